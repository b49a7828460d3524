/**
 *  Placeholder for a plot panel that Mirs02Record declares as a local variable and only ever sets
 *  to null; nothing builds or uses one.
 */

public class TweenPlotPanel
{
}
