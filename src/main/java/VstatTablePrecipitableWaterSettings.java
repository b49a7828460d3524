/*
 * Holds twenty-two on/off display flags, split into two groups of eleven: a tpw_ group and an lpw_
 * group with the same eleven suffixes. The no-arg constructor turns every flag on, and the copy
 * constructor copies each flag from another instance through its getter. Each flag has a plain
 * getter and setter. Serialization goes through a single HashMap keyed by field-name strings.
 * Reading back overwrites only the flags whose keys are present, so any flag missing from the
 * stream keeps the value it already holds.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

//=================================================
// Class VstatTablePrecipitableWaterSettings
//=================================================
public class VstatTablePrecipitableWaterSettings 
implements Externalizable
{
    /**
     * Java serialization still records this UID for Externalizable classes, so changing it makes
     * previously written streams unreadable, even though the field layout lives inside the map.
     */
    static final long serialVersionUID = 1L;
    
    /**
     * Each flag in this group has a twin in the lpw_ group below. Adding a flag means touching the
     * field list, initialize, the copy constructor, writeExternal, readExternal and a
     * getter/setter pair, or the new flag silently drops out of copies or saved data.
     */
    private boolean         tpw_show_baseline_mean;
    private boolean         tpw_show_mean;
    private boolean         tpw_show_bias;
    private boolean         tpw_show_stddev;
    private boolean         tpw_show_rms;
    private boolean         tpw_show_max_neg;
    private boolean         tpw_show_max_pos;
    private boolean         tpw_show_avg_time;
    private boolean         tpw_show_avg_abs_time;
    private boolean         tpw_show_avg_dist;
    private boolean         tpw_show_sample_size;
    /**
     * Mirrors the tpw_ group one-for-one, with the same eleven suffixes in the same order.
     */
    private boolean         lpw_show_baseline_mean;
    private boolean         lpw_show_mean;
    private boolean         lpw_show_bias;
    private boolean         lpw_show_stddev;
    private boolean         lpw_show_rms;
    private boolean         lpw_show_max_neg;
    private boolean         lpw_show_max_pos;
    private boolean         lpw_show_avg_time;
    private boolean         lpw_show_avg_abs_time;
    private boolean         lpw_show_avg_dist;
    private boolean         lpw_show_sample_size;

    //=================================================
    // Class Constructors
    //=================================================
    public VstatTablePrecipitableWaterSettings()
    {
    	// Externalizable deserialization calls this public no-arg constructor before readExternal.
    	// The defaults set here therefore survive for every key a saved map lacks.
    	initialize();
    }

    /**
     * Assigns all twenty-two fields itself instead of calling initialize, so the result matches
     * the source exactly, with no defaults in between. A null argument throws NullPointerException
     * at the first getter call, before any field is set.
     */
    public VstatTablePrecipitableWaterSettings(VstatTablePrecipitableWaterSettings vstatSettings)
    {
    	tpw_show_baseline_mean = vstatSettings.getTPWShowBaselineMean();
    	tpw_show_mean = vstatSettings.getTPWShowMean();
        tpw_show_bias = vstatSettings.getTPWShowBias();
        tpw_show_stddev = vstatSettings.getTPWShowStdDev();
        tpw_show_rms = vstatSettings.getTPWShowRMS();
        tpw_show_max_neg = vstatSettings.getTPWShowMaxNeg();
        tpw_show_max_pos = vstatSettings.getTPWShowMaxPos();
        tpw_show_avg_time = vstatSettings.getTPWShowAvgTime();
        tpw_show_avg_abs_time = vstatSettings.getTPWShowAvgAbsTime();
        tpw_show_avg_dist = vstatSettings.getTPWShowAvgDist();
        tpw_show_sample_size = vstatSettings.getTPWShowSampleSize();
    	lpw_show_baseline_mean = vstatSettings.getLPWShowBaselineMean();
    	lpw_show_mean = vstatSettings.getLPWShowMean();
        lpw_show_bias = vstatSettings.getLPWShowBias();
        lpw_show_stddev = vstatSettings.getLPWShowStdDev();
        lpw_show_rms = vstatSettings.getLPWShowRMS();
        lpw_show_max_neg = vstatSettings.getLPWShowMaxNeg();
        lpw_show_max_pos = vstatSettings.getLPWShowMaxPos();
        lpw_show_avg_time = vstatSettings.getLPWShowAvgTime();
        lpw_show_avg_abs_time = vstatSettings.getLPWShowAvgAbsTime();
        lpw_show_avg_dist = vstatSettings.getLPWShowAvgDist();
        lpw_show_sample_size = vstatSettings.getLPWShowSampleSize();
    }

    //=================================================
    // Initialize function
    //=================================================
    private void initialize()
    {
    	// Every flag starts true, so a fresh instance shows all eleven statistics in both groups
    	// until a setter turns one off.
    	tpw_show_baseline_mean = true;
    	tpw_show_mean = true;
	    tpw_show_bias = true;
	    tpw_show_stddev = true;
	    tpw_show_rms = true;
	    tpw_show_max_neg = true;
	    tpw_show_max_pos = true;
	    tpw_show_avg_time = true;
	    tpw_show_avg_abs_time = true;
	    tpw_show_avg_dist = true;
	    tpw_show_sample_size = true;
    	lpw_show_baseline_mean = true;
    	lpw_show_mean = true;
	    lpw_show_bias = true;
	    lpw_show_stddev = true;
	    lpw_show_rms = true;
	    lpw_show_max_neg = true;
	    lpw_show_max_pos = true;
	    lpw_show_avg_time = true;
	    lpw_show_avg_abs_time = true;
	    lpw_show_avg_dist = true;
	    lpw_show_sample_size = true;
    }

    /**
     * The accessors below store or return the field directly, with no validation or change
     * notification. A new value is visible to the next getter call and is written by the next
     * writeExternal.
     */
    public void setTPWShowBaselineMean(boolean baselineMean)
    {
        tpw_show_baseline_mean = baselineMean;
    }

    public boolean getTPWShowBaselineMean()
    {
        return tpw_show_baseline_mean;
    }

    public void setTPWShowMean(boolean mean)
    {
        tpw_show_mean = mean;
    }

    public boolean getTPWShowMean()
    {
        return tpw_show_mean;
    }

    public void setTPWShowBias(boolean bias)
    {
        tpw_show_bias = bias;
    }

    public boolean getTPWShowBias()
    {
        return tpw_show_bias;
    }

    public void setTPWShowStdDev(boolean stddev)
    {
        tpw_show_stddev = stddev;
    }

    public boolean getTPWShowStdDev()
    {
        return tpw_show_stddev;
    }

    public void setTPWShowRMS(boolean rms)
    {
        tpw_show_rms = rms;
    }

    public boolean getTPWShowRMS()
    {
        return tpw_show_rms;
    }

    public void setTPWShowMaxNeg(boolean maxNeg)
    {
        tpw_show_max_neg = maxNeg;
    }

    public boolean getTPWShowMaxNeg()
    {
        return tpw_show_max_neg;
    }

    public void setTPWShowMaxPos(boolean maxPos)
    {
        tpw_show_max_pos = maxPos;
    }

    public boolean getTPWShowMaxPos()
    {
        return tpw_show_max_pos;
    }

    public void setTPWShowAvgTime(boolean avgTime)
    {
        tpw_show_avg_time = avgTime;
    }

    public boolean getTPWShowAvgTime()
    {
        return tpw_show_avg_time;
    }

    public void setTPWShowAvgAbsTime(boolean avgAbsTime)
    {
        tpw_show_avg_abs_time = avgAbsTime;
    }

    public boolean getTPWShowAvgAbsTime()
    {
        return tpw_show_avg_abs_time;
    }

    public void setTPWShowAvgDist(boolean avgDist)
    {
        tpw_show_avg_dist = avgDist;
    }

    public boolean getTPWShowAvgDist()
    {
        return tpw_show_avg_dist;
    }

    public void setTPWShowSampleSize(boolean sampleSize)
    {
        tpw_show_sample_size = sampleSize;
    }

    public boolean getTPWShowSampleSize()
    {
        return tpw_show_sample_size;
    }

    /**
     * The lpw_ accessors follow the same pattern as the tpw_ ones and touch only their own group,
     * so changing one group never affects the other.
     */
    public void setLPWShowBaselineMean(boolean baselineMean)
    {
        lpw_show_baseline_mean = baselineMean;
    }

    public boolean getLPWShowBaselineMean()
    {
        return lpw_show_baseline_mean;
    }

    public void setLPWShowMean(boolean mean)
    {
        lpw_show_mean = mean;
    }

    public boolean getLPWShowMean()
    {
        return lpw_show_mean;
    }

    public void setLPWShowBias(boolean bias)
    {
        lpw_show_bias = bias;
    }

    public boolean getLPWShowBias()
    {
        return lpw_show_bias;
    }

    public void setLPWShowStdDev(boolean stddev)
    {
        lpw_show_stddev = stddev;
    }

    public boolean getLPWShowStdDev()
    {
        return lpw_show_stddev;
    }

    public void setLPWShowRMS(boolean rms)
    {
        lpw_show_rms = rms;
    }

    public boolean getLPWShowRMS()
    {
        return lpw_show_rms;
    }

    public void setLPWShowMaxNeg(boolean maxNeg)
    {
        lpw_show_max_neg = maxNeg;
    }

    public boolean getLPWShowMaxNeg()
    {
        return lpw_show_max_neg;
    }

    public void setLPWShowMaxPos(boolean maxPos)
    {
        lpw_show_max_pos = maxPos;
    }

    public boolean getLPWShowMaxPos()
    {
        return lpw_show_max_pos;
    }

    public void setLPWShowAvgTime(boolean avgTime)
    {
        lpw_show_avg_time = avgTime;
    }

    public boolean getLPWShowAvgTime()
    {
        return lpw_show_avg_time;
    }

    public void setLPWShowAvgAbsTime(boolean avgAbsTime)
    {
        lpw_show_avg_abs_time = avgAbsTime;
    }

    public boolean getLPWShowAvgAbsTime()
    {
        return lpw_show_avg_abs_time;
    }

    public void setLPWShowAvgDist(boolean avgDist)
    {
        lpw_show_avg_dist = avgDist;
    }

    public boolean getLPWShowAvgDist()
    {
        return lpw_show_avg_dist;
    }

    public void setLPWShowSampleSize(boolean sampleSize)
    {
        lpw_show_sample_size = sampleSize;
    }

    public boolean getLPWShowSampleSize()
    {
        return lpw_show_sample_size;
    }

    //=================================================
    // Externalizable compatibility
    //=================================================
    @Override
    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        // A raw HashMap is used, so each primitive boolean is autoboxed to Boolean on insertion.
        // The key strings, not the Java field names, are the persisted contract: renaming a field
        // is harmless, but changing a key string orphans that value in older saved data.
        HashMap data = new HashMap();
        data.put("tpw_show_baseline_mean", tpw_show_baseline_mean);
        data.put("tpw_show_mean", tpw_show_mean);
        data.put("tpw_show_bias", tpw_show_bias);
        data.put("tpw_show_stddev", tpw_show_stddev);
        data.put("tpw_show_rms", tpw_show_rms);
        data.put("tpw_show_max_neg", tpw_show_max_neg);
        data.put("tpw_show_max_pos", tpw_show_max_pos);
        data.put("tpw_show_avg_time", tpw_show_avg_time);
        data.put("tpw_show_avg_abs_time", tpw_show_avg_abs_time);
        data.put("tpw_show_avg_dist", tpw_show_avg_dist);
        data.put("tpw_show_sample_size", tpw_show_sample_size);
        data.put("lpw_show_baseline_mean", lpw_show_baseline_mean);
        data.put("lpw_show_mean", lpw_show_mean);
        data.put("lpw_show_bias", lpw_show_bias);
        data.put("lpw_show_stddev", lpw_show_stddev);
        data.put("lpw_show_rms", lpw_show_rms);
        data.put("lpw_show_max_neg", lpw_show_max_neg);
        data.put("lpw_show_max_pos", lpw_show_max_pos);
        data.put("lpw_show_avg_time", lpw_show_avg_time);
        data.put("lpw_show_avg_abs_time", lpw_show_avg_abs_time);
        data.put("lpw_show_avg_dist", lpw_show_avg_dist);
        data.put("lpw_show_sample_size", lpw_show_sample_size);
   
        // The whole state goes out as exactly one object, and readExternal reads exactly one
        // object back. Writing anything before or after it would misalign the reader.
        out.writeObject(data); 
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        // A stream holding anything other than a HashMap at this position throws
        // ClassCastException. A class that cannot be resolved surfaces as ClassNotFoundException
        // from readObject.
        HashMap data = (HashMap)in.readObject();
        // Each key is checked before use, so an absent key leaves the field unchanged. For
        // example, a map containing only the eleven tpw_ keys restores those flags and leaves all
        // eleven lpw_ flags at the true set by the no-arg constructor. A key that is present but
        // mapped to null fails when the Boolean is unboxed into the boolean field.
        if (data.containsKey("tpw_show_baseline_mean")) {
            tpw_show_baseline_mean = (Boolean)data.get("tpw_show_baseline_mean");
        }
        if (data.containsKey("tpw_show_mean")) {
            tpw_show_mean = (Boolean)data.get("tpw_show_mean");
        }
        if (data.containsKey("tpw_show_bias")) {
	        tpw_show_bias = (Boolean)data.get("tpw_show_bias");
    	}
        if (data.containsKey("tpw_show_stddev")) {
	        tpw_show_stddev = (Boolean)data.get("tpw_show_stddev");
	    }
        if (data.containsKey("tpw_show_rms")) {
	        tpw_show_rms = (Boolean)data.get("tpw_show_rms");
	    }
        if (data.containsKey("tpw_show_max_neg")) {
	        tpw_show_max_neg = (Boolean)data.get("tpw_show_max_neg");
	    }
        if (data.containsKey("tpw_show_max_pos")) {
	        tpw_show_max_pos = (Boolean)data.get("tpw_show_max_pos");
	    }
        if (data.containsKey("tpw_show_avg_time")) {
	        tpw_show_avg_time = (Boolean)data.get("tpw_show_avg_time");
	    }
        if (data.containsKey("tpw_show_avg_abs_time")) {
	        tpw_show_avg_abs_time = (Boolean)data.get("tpw_show_avg_abs_time");
	    }
        if (data.containsKey("tpw_show_avg_dist")) {
	        tpw_show_avg_dist = (Boolean)data.get("tpw_show_avg_dist");
	    }
        if (data.containsKey("tpw_show_sample_size")) {
	        tpw_show_sample_size = (Boolean)data.get("tpw_show_sample_size");
	    }
        // The lpw_ half repeats the same guard-then-cast pattern. Keys in the map that match no
        // field are never looked up, so extra entries are ignored.
        if (data.containsKey("lpw_show_baseline_mean")) {
            lpw_show_baseline_mean = (Boolean)data.get("lpw_show_baseline_mean");
        }
        if (data.containsKey("lpw_show_mean")) {
            lpw_show_mean = (Boolean)data.get("lpw_show_mean");
        }
        if (data.containsKey("lpw_show_bias")) {
	        lpw_show_bias = (Boolean)data.get("lpw_show_bias");
    	}
        if (data.containsKey("lpw_show_stddev")) {
	        lpw_show_stddev = (Boolean)data.get("lpw_show_stddev");
	    }
        if (data.containsKey("lpw_show_rms")) {
	        lpw_show_rms = (Boolean)data.get("lpw_show_rms");
	    }
        if (data.containsKey("lpw_show_max_neg")) {
	        lpw_show_max_neg = (Boolean)data.get("lpw_show_max_neg");
	    }
        if (data.containsKey("lpw_show_max_pos")) {
	        lpw_show_max_pos = (Boolean)data.get("lpw_show_max_pos");
	    }
        if (data.containsKey("lpw_show_avg_time")) {
	        lpw_show_avg_time = (Boolean)data.get("lpw_show_avg_time");
	    }
        if (data.containsKey("lpw_show_avg_abs_time")) {
	        lpw_show_avg_abs_time = (Boolean)data.get("lpw_show_avg_abs_time");
	    }
        if (data.containsKey("lpw_show_avg_dist")) {
	        lpw_show_avg_dist = (Boolean)data.get("lpw_show_avg_dist");
	    }
        if (data.containsKey("lpw_show_sample_size")) {
	        // This is the last lookup. Fields are restored independently, so the order of these
	        // blocks has no effect on the result.
	        lpw_show_sample_size = (Boolean)data.get("lpw_show_sample_size");
	    }
   }

}
//=========================== end of class ========================================
