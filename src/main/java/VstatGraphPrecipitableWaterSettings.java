/*
 * Keeps display options for two parallel groups of graph settings, prefixed tpw and lpw, and
 * persists them. Each group has seven boolean show flags, an integer x-axis option, and default
 * and manual min/max floats. The no-arg constructor fills fixed defaults through initialize, and
 * the copy constructor pulls each value through the source's getters. Plain getters and setters
 * read and write single fields. writeExternal packs every field into one HashMap keyed by field
 * name, and readExternal loads that map back, changing only the fields whose key is present.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

public class VstatGraphPrecipitableWaterSettings implements Externalizable {
  /**
   * Compared with the stream's recorded class version when an instance is read back, so changing
   * it makes previously written data fail to load with InvalidClassException.
   */
  static final long serialVersionUID = 1;
    // tpw field and parameter settings
  private boolean tpw_show_bias;
  private boolean tpw_show_stddev;
  private boolean tpw_show_rms;
  private boolean tpw_show_max_neg;
  private boolean tpw_show_max_pos;
  private boolean tpw_show_mean;
  private boolean tpw_show_baseline_mean;
  /**
   * Set to 0 by initialize, and its setter stores any int without a range check.
   */
  private int     tpw_xaxis_option;
  /**
   * The default min and max of both groups have getters but no setters, so they change only
   * through initialize, the copy constructor or readExternal.
   */
  private float   tpw_default_min;
  private float   tpw_default_max;
  /**
   * Manual bounds are stored as given, and nothing here checks that min stays below max.
   */
  private float   tpw_manual_min;
  private float   tpw_manual_max;
    // lpw field and parameter settings
  private boolean lpw_show_bias;
  private boolean lpw_show_stddev;
  private boolean lpw_show_rms;
  private boolean lpw_show_max_neg;
  private boolean lpw_show_max_pos;
  private boolean lpw_show_mean;
  private boolean lpw_show_baseline_mean;
  private int     lpw_xaxis_option;
  private float   lpw_default_min;
  private float   lpw_default_max;
  private float   lpw_manual_min;
  private float   lpw_manual_max;

  /**
   * Externalizable requires this public no-arg constructor, which deserialization runs before
   * readExternal. Because of that order, the defaults set by initialize survive for every key the
   * stored map lacks.
   */
  public VstatGraphPrecipitableWaterSettings()
  {
    initialize();
  }

  /**
   * Copies all 24 fields through the source's getters, leaving the two objects independent since
   * every field is a primitive. A null source throws NullPointerException on the first getter
   * call.
   */
  public VstatGraphPrecipitableWaterSettings(VstatGraphPrecipitableWaterSettings s)
  {
    tpw_show_bias = s.getTPWShowBias();
    tpw_show_stddev = s.getTPWShowStdDev();
    tpw_show_rms = s.getTPWShowRMS();
    tpw_show_max_neg = s.getTPWShowMaxNeg();
    tpw_show_max_pos = s.getTPWShowMaxPos();
    tpw_show_mean = s.getTPWShowMean();
    tpw_show_baseline_mean = s.getTPWShowBaselineMean();
    tpw_xaxis_option = s.getTPWXAxisOption();
    tpw_default_min = s.getTPWDefaultMin();
    tpw_default_max = s.getTPWDefaultMax();
    tpw_manual_min = s.getTPWManualMin();
    tpw_manual_max = s.getTPWManualMax();

    lpw_show_bias = s.getLPWShowBias();
    lpw_show_stddev = s.getLPWShowStdDev();
    lpw_show_rms = s.getLPWShowRMS();
    lpw_show_max_neg = s.getLPWShowMaxNeg();
    lpw_show_max_pos = s.getLPWShowMaxPos();
    lpw_show_mean = s.getLPWShowMean();
    lpw_show_baseline_mean = s.getLPWShowBaselineMean();
    lpw_xaxis_option = s.getLPWXAxisOption();
    lpw_default_min = s.getLPWDefaultMin();
    lpw_default_max = s.getLPWDefaultMax();
    lpw_manual_min = s.getLPWManualMin();
    lpw_manual_max = s.getLPWManualMax();
  }

  /**
   * Gives both groups identical starting values: bias and standard deviation shown, the other five
   * flags hidden, axis option 0, and both the default and manual ranges spanning -5 to 5.
   */
  private void initialize()
  {
    tpw_show_bias = true;
    tpw_show_stddev = true;
    tpw_show_rms = false;
    tpw_show_max_neg = false;
    tpw_show_max_pos = false;
    tpw_show_mean = false;
    tpw_show_baseline_mean = false;
    tpw_xaxis_option = 0; // default
    tpw_default_min = -5;
    tpw_default_max = 5;
    tpw_manual_min = -5;
    tpw_manual_max = 5;

    lpw_show_bias = true;
    lpw_show_stddev = true;
    lpw_show_rms = false;
    lpw_show_max_neg = false;
    lpw_show_max_pos = false;
    lpw_show_mean = false;
    lpw_show_baseline_mean = false;
    lpw_xaxis_option = 0; // default
    lpw_default_min = -5;
    lpw_default_max = 5;
    lpw_manual_min = -5;
    lpw_manual_max = 5;
  }

  public void setTPWShowBias(boolean v)
  {
    tpw_show_bias = v;
  }

  public boolean getTPWShowBias()
  {
    return tpw_show_bias;
  }

  public void setTPWShowStdDev(boolean v)
  {
    tpw_show_stddev = v;
  }

  public boolean getTPWShowStdDev()
  {
    return tpw_show_stddev;
  }

  public void setTPWShowRMS(boolean v)
  {
    tpw_show_rms = v;
  }

  public boolean getTPWShowRMS()
  {
    return tpw_show_rms;
  }

  public void setTPWShowMaxNeg(boolean v)
  {
    tpw_show_max_neg = v;
  }

  public boolean getTPWShowMaxNeg()
  {
    return tpw_show_max_neg;
  }

  public void setTPWShowMaxPos(boolean v)
  {
    tpw_show_max_pos = v;
  }

  public boolean getTPWShowMaxPos()
  {
    return tpw_show_max_pos;
  }

  public void setTPWShowMean(boolean v)
  {
    tpw_show_mean = v;
  }

  public boolean getTPWShowMean()
  {
    return tpw_show_mean;
  }

  public void setTPWShowBaselineMean(boolean v)
  {
    tpw_show_baseline_mean = v;
  }

  public boolean getTPWShowBaselineMean()
  {
    return tpw_show_baseline_mean;
  }

  public void setTPWXAxisOption(int v)
  {
    tpw_xaxis_option = v;
  }

  public int getTPWXAxisOption()
  {
    return tpw_xaxis_option;
  }

  /**
   * Read-only accessors; callers can override the range only through the manual setters.
   */
  public float getTPWDefaultMin()
  {
    return tpw_default_min;
  }

  public float getTPWDefaultMax()
  {
    return tpw_default_max;
  }

  public void setTPWManualMin(float v)
  {
    tpw_manual_min = v;
  }

  public float getTPWManualMin()
  {
    return tpw_manual_min;
  }

  public void setTPWManualMax(float v)
  {
    tpw_manual_max = v;
  }

  public float getTPWManualMax()
  {
    return tpw_manual_max;
  }

  public void setLPWShowBias(boolean v)
  {
    lpw_show_bias = v;
  }

  public boolean getLPWShowBias()
  {
    return lpw_show_bias;
  }

  public void setLPWShowStdDev(boolean v)
  {
    lpw_show_stddev = v;
  }

  public boolean getLPWShowStdDev()
  {
    return lpw_show_stddev;
  }

  public void setLPWShowRMS(boolean v)
  {
    lpw_show_rms = v;
  }

  public boolean getLPWShowRMS()
  {
    return lpw_show_rms;
  }

  public void setLPWShowMaxNeg(boolean v)
  {
    lpw_show_max_neg = v;
  }

  public boolean getLPWShowMaxNeg()
  {
    return lpw_show_max_neg;
  }

  public void setLPWShowMaxPos(boolean v)
  {
    lpw_show_max_pos = v;
  }

  public boolean getLPWShowMaxPos()
  {
    return lpw_show_max_pos;
  }

  public void setLPWShowMean(boolean v)
  {
    lpw_show_mean = v;
  }

  public boolean getLPWShowMean()
  {
    return lpw_show_mean;
  }

  public void setLPWShowBaselineMean(boolean v)
  {
    lpw_show_baseline_mean = v;
  }

  public boolean getLPWShowBaselineMean()
  {
    return lpw_show_baseline_mean;
  }

  public void setLPWXAxisOption(int v)
  {
    lpw_xaxis_option = v;
  }

  public int getLPWXAxisOption()
  {
    return lpw_xaxis_option;
  }

  public float getLPWDefaultMin()
  {
    return lpw_default_min;
  }

  public float getLPWDefaultMax()
  {
    return lpw_default_max;
  }

  public void setLPWManualMin(float v)
  {
    lpw_manual_min = v;
  }

  public float getLPWManualMin()
  {
    return lpw_manual_min;
  }

  public void setLPWManualMax(float v)
  {
    lpw_manual_max = v;
  }

  public float getLPWManualMax()
  {
    return lpw_manual_max;
  }

  /**
   * Each primitive is autoboxed on put, so booleans become Boolean, the axis option becomes
   * Integer and the bounds become Float. readExternal casts back to exactly these types, so
   * changing a field's type requires changing its cast there too.
   */
  public void writeExternal(ObjectOutput stream) throws IOException
  {
    HashMap data = new HashMap();

    // Keys must match the strings readExternal looks up; a key spelled differently on either side
    // is silently dropped, and that field keeps its constructor default after reading.
    data.put("tpw_show_bias", tpw_show_bias);
    data.put("tpw_show_stddev", tpw_show_stddev);
    data.put("tpw_show_rms", tpw_show_rms);
    data.put("tpw_show_max_neg", tpw_show_max_neg);
    data.put("tpw_show_max_pos", tpw_show_max_pos);
    data.put("tpw_show_mean", tpw_show_mean);
    data.put("tpw_show_baseline_mean", tpw_show_baseline_mean);
    data.put("tpw_xaxis_option", tpw_xaxis_option);
    data.put("tpw_default_min", tpw_default_min);
    data.put("tpw_default_max", tpw_default_max);
    data.put("tpw_manual_min", tpw_manual_min);
    data.put("tpw_manual_max", tpw_manual_max);

    data.put("lpw_show_bias", lpw_show_bias);
    data.put("lpw_show_stddev", lpw_show_stddev);
    data.put("lpw_show_rms", lpw_show_rms);
    data.put("lpw_show_max_neg", lpw_show_max_neg);
    data.put("lpw_show_max_pos", lpw_show_max_pos);
    data.put("lpw_show_mean", lpw_show_mean);
    data.put("lpw_show_baseline_mean", lpw_show_baseline_mean);
    data.put("lpw_xaxis_option", lpw_xaxis_option);
    data.put("lpw_default_min", lpw_default_min);
    data.put("lpw_default_max", lpw_default_max);
    data.put("lpw_manual_min", lpw_manual_min);
    data.put("lpw_manual_max", lpw_manual_max);

    // The whole map goes out as one object, so the order of the puts above has no effect on the
    // stored form.
    stream.writeObject(data);
  }

  /**
   * Reads the map written by writeExternal and applies each key independently. Missing keys leave
   * the value set by the no-arg constructor; for example, a map without lpw_manual_max leaves it
   * at 5. Keys not listed here are ignored. A key mapped to a value of another type throws
   * ClassCastException, and one mapped to null throws NullPointerException when unboxed. Either
   * exception leaves the fields handled before it already updated.
   */
  public void readExternal(ObjectInput stream) throws IOException, ClassNotFoundException
  {
    // The stream must hold a HashMap at this point, or the cast throws ClassCastException before
    // any field changes.
    HashMap data = (HashMap)stream.readObject();

    if (data.containsKey("tpw_show_bias"))
      tpw_show_bias = ((Boolean)data.get("tpw_show_bias")).booleanValue();

    if (data.containsKey("tpw_show_stddev"))
      tpw_show_stddev = ((Boolean)data.get("tpw_show_stddev")).booleanValue();

    if (data.containsKey("tpw_show_rms"))
      tpw_show_rms = ((Boolean)data.get("tpw_show_rms")).booleanValue();

    if (data.containsKey("tpw_show_max_neg"))
      tpw_show_max_neg = ((Boolean)data.get("tpw_show_max_neg")).booleanValue();

    if (data.containsKey("tpw_show_max_pos"))
      tpw_show_max_pos = ((Boolean)data.get("tpw_show_max_pos")).booleanValue();

    if (data.containsKey("tpw_show_mean"))
      tpw_show_mean = ((Boolean)data.get("tpw_show_mean")).booleanValue();

    if (data.containsKey("tpw_show_baseline_mean"))
      tpw_show_baseline_mean = ((Boolean)data.get("tpw_show_baseline_mean")).booleanValue();

    // Requires an Integer, matching the boxing of the int field on write.
    if (data.containsKey("tpw_xaxis_option"))
      tpw_xaxis_option = ((Integer)data.get("tpw_xaxis_option")).intValue();

    // Requires a Float; a map storing these bounds as Double would throw ClassCastException here.
    if (data.containsKey("tpw_default_min"))
      tpw_default_min = ((Float)data.get("tpw_default_min")).floatValue();

    if (data.containsKey("tpw_default_max"))
      tpw_default_max = ((Float)data.get("tpw_default_max")).floatValue();

    if (data.containsKey("tpw_manual_min"))
      tpw_manual_min = ((Float)data.get("tpw_manual_min")).floatValue();

    if (data.containsKey("tpw_manual_max"))
      tpw_manual_max = ((Float)data.get("tpw_manual_max")).floatValue();

    // The lpw group is restored by the same per-key rules as the tpw group above.
    if (data.containsKey("lpw_show_bias"))
      lpw_show_bias = ((Boolean)data.get("lpw_show_bias")).booleanValue();

    if (data.containsKey("lpw_show_stddev"))
      lpw_show_stddev = ((Boolean)data.get("lpw_show_stddev")).booleanValue();

    if (data.containsKey("lpw_show_rms"))
      lpw_show_rms = ((Boolean)data.get("lpw_show_rms")).booleanValue();

    if (data.containsKey("lpw_show_max_neg"))
      lpw_show_max_neg = ((Boolean)data.get("lpw_show_max_neg")).booleanValue();

    if (data.containsKey("lpw_show_max_pos"))
      lpw_show_max_pos = ((Boolean)data.get("lpw_show_max_pos")).booleanValue();

    if (data.containsKey("lpw_show_mean"))
      lpw_show_mean = ((Boolean)data.get("lpw_show_mean")).booleanValue();

    if (data.containsKey("lpw_show_baseline_mean"))
      lpw_show_baseline_mean = ((Boolean)data.get("lpw_show_baseline_mean")).booleanValue();

    if (data.containsKey("lpw_xaxis_option"))
      lpw_xaxis_option = ((Integer)data.get("lpw_xaxis_option")).intValue();

    if (data.containsKey("lpw_default_min"))
      lpw_default_min = ((Float)data.get("lpw_default_min")).floatValue();

    if (data.containsKey("lpw_default_max"))
      lpw_default_max = ((Float)data.get("lpw_default_max")).floatValue();

    // Manual bounds are restored without any ordering check, just as their setters apply none.
    if (data.containsKey("lpw_manual_min"))
      lpw_manual_min = ((Float)data.get("lpw_manual_min")).floatValue();

    if (data.containsKey("lpw_manual_max"))
      lpw_manual_max = ((Float)data.get("lpw_manual_max")).floatValue();
  }
}
