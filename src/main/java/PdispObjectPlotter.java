import java.util.BitSet;

/**
 * Abstract plotter that draws objects using projection data and
 * a per-collocation display mask.
 *
 */

public abstract class PdispObjectPlotter extends ObjectPlotter {

  
  public PdispObjectPlotter() {
  }


  
  /**
   * Both are called before plotting: the projection and a mask indexed by collocation.
   */
  public abstract void setProjectionData(ProjectionData pd);

  public abstract void setDisplayOnMap(BitSet display_me);

}
