import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.ProgressMonitor;

import ucar.ma2.ArrayByte;
import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayInt;
import ucar.ma2.ArrayShort;
import ucar.nc2.Group;
import ucar.nc2.Variable;

/**
 * Has no instance fields, so every helper depends only on its arguments and the static markers,
 * and the no-argument constructor has nothing to set up.
 */
public abstract class Platform
{
   /**
    * Plain int codes; AVAILABILITY and RETRIEVAL share the value 1, so a comparison against one of
    * them also matches the other.
    */
   public static final int   AVAILABILITY   = 1;
   public static final int   SYSTEM         = 0;
   public static final int   RETRIEVAL      = 1;
   public static final int   FIRST_GUESS    = 2;
   public static final int   FORECAST       = 3;
   public static final int   IR_MW          = 4;
   public static final int   MICROWAVE      = 5;
   public static final int   INFRARED       = 6;
   public static final int   RAW_DRY        = 7;
   public static final int   AFTER_REGRESS  = 8;
   public static final int   UNCORRECTED    = 90;
   public static final int   RAOB_ANALYSIS  = 91;
   public static final int   CFSR_FORECAST  = 92;
   public static final int   CFSR_BACK      = 93;
   public static final int   FROSTPOINT     = 94;
   public static final int   RADCOR         = 97;
   public static final int   ANALYSIS       = 98;
   public static final int   REANALYSIS     = 99;
   public static final int   FROM_ECMWF     = 1000;
   public static final int   FROM_AVN       = 1001;


   /**
    * Markers for absent values: the readers below start from these and return them unchanged when
    * a variable is missing or a read fails, and cleanString compares against them to print "na".
    * MISSING_BYTE equals Byte.MIN_VALUE, and -32768 equals Short.MIN_VALUE, which is what lets
    * readShort and readShortArray store MISSING_INT in a short.
    */
   public static final int     MISSING_INT   = -32768;
   public static final float   MISSING_FLOAT = -32768.0f;
   public static final byte    MISSING_BYTE  = -128;

   /**
    * Missing-value markers, -32768, that subclasses (GrasNCRecord) use by their bare names.
    * NO_DATA_SHORT is an int within the short range.
    */
   public static final float   NO_DATA_FLOAT = EdgeUtils.NO_DATA_FLOAT;
   public static final int     NO_DATA_INT   = -32768;
   public static final int     NO_DATA_SHORT = -32768;


   public Platform()
   {
      ;
   }


   public abstract void   addDataBuffer(short[] sbuf);


   /**
    * Every method from here to getDataForNarcs is abstract with no default, so a concrete subclass
    * must implement all of them.
    */
   public abstract void      addData(Group work_group, int record_index);
   public abstract void      setNumberOfCollocations(int num_collocs);
   public abstract void      prepareForDataExtraction(int num_ipfile_collocs);
   public abstract void      extractData(short []sbuf);

   public abstract int       extractData(Group work_group, ProgressMonitor pmeter, int max_collocations, int collocation_counter,
                                               int progress_bottom, int progress_top);
   public abstract void      addFillerToTemporaryFiles(int number_of_records);


   public abstract void      finishDataExtraction();

   public abstract BitSet    redecideWhichToDisplay(int number_of_records, PlatformPanel p_panel);
   public abstract BitSet    decideWhichToDisplay(int filter_type, PlatformPanel p_panel);

   public abstract void      turnAllCollocationsOn();

   public abstract BitSet    decideWhichToUseForAutoVstat(int num_netcdf_files, boolean vstat_radios_visible, boolean autoreg_radios_visible, boolean is_ncar_vuots, boolean use_jdict);


   public abstract boolean   containsData();


   public abstract void      setIsBaselinePlatform(boolean ibp);


   public abstract int       getPlatformType();
   public abstract String    getPlatformDescription();
   public abstract String    getExtraPlatformInfo();

   public abstract float     getLatitude();
   public abstract float     getLongitude();
   public abstract String    getDateString();
   public abstract int       getDate();
   public abstract int       getTime();
   public abstract String    getTimeString();
   public abstract float     getTimeDifference(int which_one);
   public abstract float     getDistanceDifference(int which_one);

   public abstract int       getSeaNonSea();

   public abstract Profile[]   getTemperatureProfiles();
   public abstract Profile[]   getDewpointProfiles();

   public abstract Profile[]   getTemperatureKProfiles(Profile a_prof);
   public abstract Profile[]   getMoistureKProfiles(Profile a_prof);


   public abstract Vector            getDataForVstats(int which_one);

   public abstract VstatProfileData  getVstatProfileData(int which_one);

   public abstract VstatProfileData  getVstatProfileData(Group work_group, int profile_code, int record_index);

   public abstract String[]          getProfileNames();
   public abstract int[]             getProfileTypes();
   public abstract boolean[]         getProfileHasUncertaintyFlags();
   public abstract boolean[]         getProfileHasDistributionID();
   public abstract Vector            getPlatformDateRange();
   public abstract Vector            getUpdatedDateRange(int number_of_records);

   public abstract Vector            getPlatformCollocationInfo();
   public abstract Vector            getProfileData();
   public abstract Vector            getPlatformData();


   public abstract Vector            createMapPlotters(PlatformPanel p_panel);
   public abstract Vector            createGraphPlotters(PlatformPanel p_panel);

   public abstract boolean           getQCFlag();


   public abstract NarcsData         getDataForNarcs(int [] profile_types);
   public abstract NarcsData         getDataForNarcs();


   /**
    * Reads one float at index which_profile of a one-dimensional float variable by requesting a
    * section with origin {which_profile} and shape {1}. Returns MISSING_FLOAT without a message
    * when the variable is absent; an index out of range or a variable that is not a 1-D float
    * makes the read or the D1 cast throw, which is printed, and MISSING_FLOAT is returned as well.
    */
   public float readFloat(Group work_group, int which_profile, String var_name)
   {
      float    ret = MISSING_FLOAT;

     try {
        ArrayFloat.D1   tmp_array;

        Variable   tmp_var = work_group.findVariable(var_name);

        if (tmp_var != null)
        {
           tmp_array = (ArrayFloat.D1)tmp_var.read(new int[] {which_profile}, new int[] {1});

           ret = tmp_array.get(0);
        }
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      return ret;
   }


   /**
    * Reads row which_profile of a two-dimensional float variable into a new array whose length is
    * the variable's second dimension. For a variable of shape {500, 100} and which_profile 7, the
    * section has origin {7, 0} and shape {1, 100}, giving 100 floats. Returns null when the
    * variable is absent or any step throws, so callers must check for null.
    */
   public float[] readFloatArray(Group work_group, int which_profile, String var_name)
   {
     float[]  ret = null;

     try {
        ArrayFloat.D1   tmp_array;
        ArrayFloat.D2   in_array;

        Variable   tmp_var = work_group.findVariable(var_name);

        if (tmp_var != null)
        {
           int []  shape = tmp_var.getShape();

           // The row has shape {1, shape[1]}. The reduce(0) that follows drops only the first
           // dimension, so the D1 cast holds for any shape[1], including a single element.
           in_array = (ArrayFloat.D2)tmp_var.read(new int[] {which_profile, 0}, new int[] {1, shape[1]});

           // get rid of the unneeded dimension...
           tmp_array = (ArrayFloat.D1)in_array.reduce(0);

           ret = new float[shape[1]];

           for (int jj = 0; jj < shape[1]; jj++)
              ret[jj] = tmp_array.get(jj);

        } // if variable is not null...
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      return ret;
   }


   /**
    * Never returns null: it starts with buf_size MISSING_FLOAT entries and returns those when the
    * variable is absent or the read throws. After a successful read the result is replaced by an
    * array of length shape[1], so buf_size sets the length only in the missing case; buf_size 50
    * with a variable of shape {n, 40} gives 40 values.
    */
   public float[] readFloatArray(Group work_group, int which_profile, String var_name, int buf_size)
   {
     float[]  ret = new float[buf_size];


     Arrays.fill(ret, MISSING_FLOAT);

     try {
        ArrayFloat.D1   tmp_array;
        ArrayFloat.D2   in_array;

        Variable   tmp_var = work_group.findVariable(var_name);

        if (tmp_var != null)
        {
           int []  shape = tmp_var.getShape();

           in_array = (ArrayFloat.D2)tmp_var.read(new int[] {which_profile, 0}, new int[] {1, shape[1]});

           // get rid of the unneeded dimension...
           tmp_array = (ArrayFloat.D1)in_array.reduce(0);

           ret = new float[shape[1]];

           for (int jj = 0; jj < shape[1]; jj++)
              ret[jj] = tmp_array.get(jj);

        } // if variable is not null...
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      return ret;
   }


   /**
    * Same single-element section read as readFloat, with MISSING_BYTE as the fallback and a 1-D
    * byte variable required.
    */
   public byte readByte(Group work_group, int which_profile, String var_name)
   {
      byte  ret = MISSING_BYTE;

      try {
         ArrayByte.D1  tmp_array;

         Variable   tmp_var = work_group.findVariable(var_name);


         if (tmp_var != null)
         {
            tmp_array = (ArrayByte.D1)tmp_var.read(new int[] {which_profile}, new int[] {1});

            ret = tmp_array.get(0);
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      return ret;
   }


   /**
    * Same rules as the buf_size readFloatArray: buf_size MISSING_BYTE entries on failure,
    * otherwise a fresh array sized by the variable's second dimension.
    */
   public byte[] readByteArray(Group work_group, int which_profile, String var_name, int buf_size)
   {
      byte[]  ret = new byte[buf_size];

      Arrays.fill(ret, MISSING_BYTE);

      try {
         ArrayByte.D1  tmp_array;
         ArrayByte.D2  in_array;

         Variable   tmp_var = work_group.findVariable(var_name);


         if (tmp_var != null)
         {
            int []  shape = tmp_var.getShape();

            in_array = (ArrayByte.D2)tmp_var.read(new int[] {which_profile, 0}, new int[] {1, shape[1]});

            // get rid of the unneeded dimension...
            tmp_array = (ArrayByte.D1)in_array.reduce(0);

            ret = new byte[shape[1]];

            for (int jj = 0; jj < shape[1]; jj++)
               ret[jj] = tmp_array.get(jj);

         } // if variable is not null...
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      return ret;
   }


   /**
    * Single int at index which_profile; MISSING_INT on an absent variable or any exception.
    */
   public int readInteger(Group work_group, int which_profile, String var_name)
   {
      int  ret = MISSING_INT;

      try {
         ArrayInt.D1  tmp_array;

         Variable   tmp_var = work_group.findVariable(var_name);


         if (tmp_var != null)
         {
            tmp_array = (ArrayInt.D1)tmp_var.read(new int[] {which_profile}, new int[] {1});

            ret = tmp_array.get(0);
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      return ret;
   }


   public short readShort(Group work_group, int which_profile, String var_name)
   {
      // MISSING_INT is a compile-time constant whose value fits in a short, so it can initialise a
      // short without a cast.
      short  ret = MISSING_INT;

      try {
         ArrayShort.D1  tmp_array;

         Variable   tmp_var = work_group.findVariable(var_name);


         if (tmp_var != null)
         {
            tmp_array = (ArrayShort.D1)tmp_var.read(new int[] {which_profile}, new int[] {1});

            ret = tmp_array.get(0);
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      return ret;
   }


   /**
    * Same rules as the buf_size readFloatArray, for a 2-D short variable.
    */
   public short[] readShortArray(Group work_group, int which_profile, String var_name, int buf_size)
   {
      short[]  ret = new short[buf_size];


      // The cast is needed because Arrays.fill for short[] takes a short value.
      Arrays.fill(ret, (short)MISSING_INT);


      try {
        ArrayShort.D1   tmp_array;
        ArrayShort.D2   in_array;

        Variable   tmp_var = work_group.findVariable(var_name);

        if (tmp_var != null)
        {
           int []  shape = tmp_var.getShape();

           in_array = (ArrayShort.D2)tmp_var.read(new int[] {which_profile, 0}, new int[] {1, shape[1]});

           // get rid of the unneeded dimension...
           tmp_array = (ArrayShort.D1)in_array.reduce(0);

           ret = new short[shape[1]];

           for (int jj = 0; jj < shape[1]; jj++)
              ret[jj] = tmp_array.get(jj);

        } // if variable is not null...
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      return ret;
   }


   /**
    * Reads the whole variable into a flat Object array and picks entry which_profile, so each call
    * pays for a full read of the variable. Returns "" when the variable is absent, and also when
    * the index is out of range or the data do not copy to an Object array, since the resulting
    * exception is caught.
    */
   public String readString(Group work_group, int which_profile, String var_name)
   {
      String  ret = "";

      try {
         Object[] java_array;

         Variable   tmp_var = work_group.findVariable(var_name);


         if (tmp_var != null)
         {
            java_array = (Object[]) tmp_var.read().copyTo1DJavaArray();
            ret = (String) java_array[which_profile];
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      return ret;
   }


   /**
    * These whole-variable readers return null only when the variable is absent and pass
    * IOException on; a variable whose type or rank differs from the declared return type causes a
    * ClassCastException that is not caught here.
    */
   public ArrayFloat.D1 readFloatArrayD1(Group work_group, String var_name) throws IOException
   {
      ArrayFloat.D1  ret = null;

      Variable   tmp_var = work_group.findVariable(var_name);

      if (tmp_var != null)
         ret = (ArrayFloat.D1)tmp_var.read();

      return ret;
   }


   /**
    * Requires a rank-2 float variable; the first index runs over profiles as in the row readers
    * above.
    */
   public ArrayFloat.D2 readFloatArrayD2(Group work_group, String var_name) throws IOException
   {
      ArrayFloat.D2  ret = null;

      Variable   tmp_var = work_group.findVariable(var_name);

      if (tmp_var != null)
         ret = (ArrayFloat.D2)tmp_var.read();

      return ret;
   }


   public ArrayInt.D1 readIntArrayD1(Group work_group, String var_name) throws IOException
   {
      ArrayInt.D1  ret = null;

      Variable   tmp_var = work_group.findVariable(var_name);

      if (tmp_var != null)
         ret = (ArrayInt.D1)tmp_var.read();

      return ret;
   }


   public ArrayShort.D1 readShortArrayD1(Group work_group, String var_name) throws IOException
   {
      ArrayShort.D1  ret = null;

      Variable   tmp_var = work_group.findVariable(var_name);

      if (tmp_var != null)
         ret = (ArrayShort.D1)tmp_var.read();

      return ret;
   }



   /**
    * Rank-2 short counterpart; the same null and exception rules apply.
    */
   public ArrayShort.D2 readShortArrayD2(Group work_group, String var_name) throws IOException
   {
      ArrayShort.D2  ret = null;

      Variable   tmp_var = work_group.findVariable(var_name);

      if (tmp_var != null)
         ret = (ArrayShort.D2)tmp_var.read();

      return ret;
   }


   public ArrayByte.D1 readByteArrayD1(Group work_group, String var_name) throws IOException
   {
      ArrayByte.D1  ret = null;

      Variable   tmp_var = work_group.findVariable(var_name);

      if (tmp_var != null)
         ret = (ArrayByte.D1)tmp_var.read();

      return ret;
   }



   /**
    * Rank-2 byte counterpart; the same null and exception rules apply.
    */
   public ArrayByte.D2 readByteArrayD2(Group work_group, String var_name) throws IOException
   {
      ArrayByte.D2  ret = null;

      Variable   tmp_var = work_group.findVariable(var_name);

      if (tmp_var != null)
         ret = (ArrayByte.D2)tmp_var.read();

      return ret;
   }


   /**
    * Appends a space and the units only to a real value, so a missing value stays "na" without
    * units; 12.5f with "K" gives "12.50 K".
    */
   public String cleanString(float ff, String units)
   {
      String   ret = cleanString(ff);

      if (!ret.equals("na"))
         ret += " " + units;

      return ret;
   }


   /**
    * Chooses the number of decimals from the magnitude so small values keep significant digits,
    * and prints "na" for MISSING_FLOAT.
    */
   public String cleanString(float ff)
   {
      String   ret = "na";


      // Exact comparison: only a value equal to MISSING_FLOAT is treated as missing, so a nearby
      // value such as -32767.9f is formatted normally.
      if (ff != Platform.MISSING_FLOAT)
      {
         // The eleven formats are rebuilt on every call; index k gives k decimals.
         DecimalFormat   df[] = new DecimalFormat[11];

         df[0] = new DecimalFormat("0");
         df[1] = new DecimalFormat("0.0");
         df[2] = new DecimalFormat("0.00");
         df[3] = new DecimalFormat("0.000");
         df[4] = new DecimalFormat("0.0000");
         df[5] = new DecimalFormat("0.00000");
         df[6] = new DecimalFormat("0.000000");
         df[7] = new DecimalFormat("0.0000000");
         df[8] = new DecimalFormat("0.00000000");
         df[9] = new DecimalFormat("0.000000000");
         df[10] = new DecimalFormat("0.0000000000");


         // pick the number of decimals from the magnitude of the value
         boolean   flag = false;
         // ii starts at 1 and limit at 1000; each pass divides limit by 10 before testing, so
         // values of 100 or more get one decimal, 10 up to 100 two, 1 up to 10 three, and so on.
         // For 5.5 the tests against 100 and 10 fail and 1 passes with ii 3, giving "5.500"; 0.05
         // passes at 0.01 with ii 5, giving "0.05000". A value below about 1e-6 fails every test
         // and ends with ii 10, ten decimals.
         int       ii = 1;
         float     limit = 1000.0f, tmp_ff = Math.abs(ff);

         // Zero would fail every test and print ten zeros after the point, so it is sent straight
         // to the plain "0" format.
         if (tmp_ff == 0.0f)
            ii = 0;
         else
         {
            while (!flag && (ii < 10))
            {
               flag = (tmp_ff >= (limit /= 10.0f));

               if (!flag)
                  ii++;
            }
         }

         // Only the decimals come from the absolute value; ff keeps its sign, so -5.5 prints
         // "-5.500".
         ret = df[Math.min(ii, 10)].format(ff);
      }


      return ret;
   }


   /**
    * Units are added only when the value is not MISSING_INT, as in the float overload.
    */
   public String cleanString(int ii, String units)
   {
      String   ret = cleanString(ii);

      if (!ret.equals("na"))
         ret += " " + units;

      return ret;
   }


   /**
    * Only MISSING_INT maps to "na"; every other int, including other negatives, prints as is.
    */
   public String cleanString(int ii)
   {
      String   ret = "na";


      if (ii != Platform.MISSING_INT)
         ret = "" + ii;

      return ret;
   }


   /**
    * Units are added only when the value is not MISSING_BYTE.
    */
   public String cleanString(byte bb, String units)
   {
      String   ret = cleanString(bb);

      if (!ret.equals("na"))
         ret += " " + units;



      return ret;
   }


   /**
    * Compares against MISSING_BYTE, -128; every other byte value prints as a signed decimal.
    */
   public String cleanString(byte bb)
   {
      String   ret = "na";


      if (bb != Platform.MISSING_BYTE)
         ret = "" + bb;


      return ret;
   }



   /**
    * Units are added only when the short is not the missing marker.
    */
   public String cleanString(short ss, String units)
   {
      String   ret = cleanString(ss);

      if (!ret.equals("na"))
         ret += " " + units;



      return ret;
   }


   /**
    * The short is widened to int before comparing with MISSING_INT, so a short of -32768 maps to
    * "na".
    */
   public String cleanString(short ss)
   {
      String   ret = "na";


      if (ss != Platform.MISSING_INT)
         ret = "" + ss;


      return ret;
   }
}
