/*
 * Draws one surface marker on a profile graph: a thick horizontal bar coloured by terrain code,
 * labelled with the group name in bold. plotData saves the Graphics2D font, stroke and colour,
 * then draws in one of two ways: an XY layout with a choice of pressure-axis scalings when
 * graph_type is below 6, otherwise a skew-T layout. It restores the saved settings afterwards. Set
 * the graph type and the temperature and pressure ranges before plotting. The skew-T path stores
 * the plot rectangle and calls setMapping to fill the shared mapping fields that get_xy reads. A
 * surface pressure of -32768 draws nothing.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

public class ProfileSurfacePlotter extends GraphObjectPlotter
{
  private String group_name;
  private float min_temperature;
  private float max_temperature;
  private float min_pressure;
  private float max_pressure;
  private float surface_pressure;
  private float surface_temperature;
  private int surface_terrain;
  private int graph_type;

  /**
   * Bounds of the skew-T log-pressure axis; they default to 1000 and 100 until setPressureRange
   * replaces them.
   */
  private double high_pressure;
  private double low_pressure;
  /**
   * Filled by setMapping: mlpl is ln(high_pressure), p_to_y is pixels per unit of log pressure,
   * and t_to_x_at_p_lower is pixels per degree along the bottom edge.
   */
  private double mlpl;
  private double p_to_y;
  private double t_to_x_at_p_lower;
  /**
   * Pixel bounds of the skew-T plot, set by plotSkewTSurfaceData before setMapping reads them.
   */
  private int x_lower;
  private int x_upper;
  private int y_lower;
  private int y_upper;

  public ProfileSurfacePlotter( String group_name,
                                float surface_pressure,
                                float surface_temperature,
                                int   surface_terrain )
  {
    this.group_name = group_name;
    this.surface_pressure = surface_pressure;
    this.surface_temperature = surface_temperature;
    this.surface_terrain = surface_terrain;

    high_pressure = 1000;
    low_pressure  = 100;
  }

  public void setSizeAdjustment( int size ){}

  public void setProjectionData( ProjectionData p ){}

  public void setGraphType( int graph_type )
  {
    this.graph_type = graph_type;
  }

  public void setTemperatureRange( float min_t, float max_t )
  {
    min_temperature = min_t;
    max_temperature = max_t;
  }

  /**
   * One range serves both layouts: the XY linear scaling uses min/max, and the skew-T mapping uses
   * low/high.
   */
  public void setPressureRange( float min_p, float max_p )
  {
    min_pressure = min_p;
    max_pressure = max_p;
    low_pressure = min_p;
    high_pressure = max_p;
  }

  public void plotData( Graphics2D g, int x, int y, int width, int height )
  {
    plotSurfaceData( g, x, y, width, height );
  }

  private void plotSurfaceData(Graphics2D g, int x, int y, int width, int height)
  {
    Color  color = g.getColor();
    Stroke stroke = g.getStroke();
    Font   font = g.getFont();

    BasicStroke s;

    float thick_width = 1.5f;
    // width, cap, join
    s = new BasicStroke(thick_width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
    g.setStroke(s);

    if ( graph_type < 6 )
      plotXYSurfaceData(g, x, y, width, height);
    else
      plotSkewTSurfaceData(g, x, y, width, height);
    
    g.setFont(font);
    g.setStroke(stroke);
    g.setColor(color);
  }

  private void plotXYSurfaceData(Graphics2D g, int x, int y, int width, int height)
  {

    // -32768 marks a missing surface pressure, so no marker or label is drawn.
    if ( surface_pressure != -32768.0f ) {
      Color color = Color.black;
      // Only terrain codes 0, 1, 2, 10 and 11 have colours; any other code stays black.
      if      ( surface_terrain == 0 ) color = Color.blue;
      else if ( surface_terrain == 1 ) color = Color.green;
      else if ( surface_terrain == 2 ) color = Color.orange;
      else if ( surface_terrain == 10 ) color = Color.lightGray;
      else if ( surface_terrain == 11 ) color = Color.cyan;

      g.setColor(color);

      BasicStroke s;
      float thick_width = 3.0f;
      // width, cap, join
      s = new BasicStroke(thick_width, BasicStroke.CAP_BUTT,
			  BasicStroke.JOIN_ROUND);
      g.setStroke(s);

      // The bar reaches 10% of the width either side of the temperature point; a width of 500
      // gives dx 50 and a 100-pixel bar.
      int dx = (int)(width * 0.10f);
      // A missing surface temperature (-32768) puts the marker at 273.15 K.
      float marker_temperature = ( surface_temperature == -32768.0f ) ? 273.15f : surface_temperature;
      int x1 = x + getXPoint( marker_temperature, width );
      int x2 = x1 - dx;
      x1 += dx;

      y += getYPoint( surface_pressure, height );
      g.drawLine(x2,y,x1,y);

      g.setFont( new Font( "Dialog", Font.BOLD, 14 ) );
      FontMetrics fm = g.getFontMetrics();
      int xl = x1; // label start
      int wl = fm.stringWidth(group_name);
      // The label sits right of the bar unless it would pass the right edge, in which case it ends
      // at the bar's left end.
      if (x1 + wl > x + width)
        xl = x2 - wl;
      g.setColor(Color.black);
      g.drawString(group_name,xl,y);
    }
  }

  private void plotSkewTSurfaceData(Graphics2D g, 
				    int xlower, int yupper, 
				    int width, int height)
  {
    if ( surface_pressure != -32768.0f ) {
      x_lower = xlower;
      x_upper = x_lower + width;
      // The bottom of the pressure axis sits at 98% of the height; a height of 400 puts y_lower
      // 392 pixels below the top.
      y_lower = yupper + (int)(0.98*height);
      y_upper = yupper;
      // Must run after the four bounds above are set, since the mapping is computed from them.
      setMapping();
      Color color = Color.black;
      if      ( surface_terrain == 0 ) color = Color.blue;
      else if ( surface_terrain == 1 ) color = Color.green;
      else if ( surface_terrain == 2 ) color = Color.orange;
      else if ( surface_terrain == 10 ) color = Color.lightGray;
      else if ( surface_terrain == 11 ) color = Color.cyan;

      g.setColor(color);

      BasicStroke s;
      float thick_width = 3.0f;
      // width, cap, join
      s = new BasicStroke(thick_width, BasicStroke.CAP_BUTT,
			  BasicStroke.JOIN_ROUND);
      g.setStroke(s);

      int dx = (int)(width * 0.10f);
      // A missing surface temperature (-32768) puts the marker at 0 C.
      float marker_temperature = ( surface_temperature == -32768.0f ) ? 273.15f : surface_temperature;
      // get_xy expects Celsius, so Kelvin is converted; a missing temperature lands at 0 C.
      Point pt = get_xy( surface_pressure, 
			 marker_temperature - 273.15f);
      int x2 = pt.x - dx;
      int x1 = pt.x + dx;
      g.drawLine(x2,pt.y,x1,pt.y);

      g.setFont( new Font( "Dialog", Font.BOLD, 14 ) );
      FontMetrics fm = g.getFontMetrics();
      int xl = x1; // label start
      int wl = fm.stringWidth(group_name);
      if (x1 + wl > xlower + width)
        xl = x2 - wl;
      g.setColor(Color.black);
      g.drawString(group_name,xl,pt.y);
    }
  }

 /*
  *       Calculate the x coordinate corresponding to the temperature
  */
  public int getXPoint( float temperature, int width )
  {
    // Pads the range by 5 degrees each side; with min 200 and max 300, a temperature of 250 gives
    // td = (195-250)/(195-305) = 0.5, the middle of the width.
    float t0 = min_temperature - 5;
    float t1 = max_temperature + 5;
    float td = (t0 - temperature)/(t0-t1);
    return (int)(td * width);
  }

 /*
  *       Calculate the y coordinate corresponding to the pressure
  */
  public int getYPoint( float pressure, int height )
  {
    float normalized_y_pos;
    // Types 1 to 5 give a fraction of the height; other types below 6 fall to 1.0, the bottom.
    // Skew-T types use get_xy at 0 C, which relies on the mapping from the last skew-T plot.
    if ( graph_type < 6 ) {
      if      ( graph_type == 1 )
	       normalized_y_pos = calcPosP27( pressure );
      else if ( graph_type == 2 )
               normalized_y_pos = calcPosLinear( pressure );
      else if ( graph_type == 3 )
               normalized_y_pos = calcPosLogarithmic( pressure );
      else if ( graph_type == 4 )
               normalized_y_pos = calcPosSpecial1( pressure );
      else if ( graph_type == 5 )
               normalized_y_pos = calcPosSpecial2( pressure );
      else
	normalized_y_pos = 1.0f;

      return (int)(normalized_y_pos * height);
    } else{
      return get_xy( pressure, 0.0 ).y;
    }
  }

  private float calcPosLinear( float pressure )
  {
    float normalized_y_pos;
    // With min 0 and max 1000, a pressure of 500 gives (49.5 + 1)/100 = 0.505; min_pressure maps
    // to 0.01.
    normalized_y_pos = 
      ((pressure-min_pressure)*99/max_pressure + 1)/100;
    return normalized_y_pos;
  }

  private float calcPosLogarithmic( float pressure )
  {
    float normalized_y_pos;
    // The position rises with ln(pressure); a pressure of 1 gives (2.3*99/9.26 + 1)/100, about
    // 0.256.
    normalized_y_pos =
      (((float)Math.log(pressure) + 2.3f)*99/9.26f + 1.0f)/100.0f;
    return normalized_y_pos;
  }

  private float calcPosP27( float pressure )
  {
    float normalized_y_pos;

    float S = 6.77f; // scale normalization (min-max)
    // Uses pressure to the power 2/7; 1000 gives 7.197, then (6.677*99/6.77 + 1)/100, about 0.986.
    normalized_y_pos =
      (((float)Math.pow(pressure, 0.2857142857142857) - 0.52f)*99/S + 1.0f)/100.0f;
  
    return normalized_y_pos;
  }

  private float calcPosSpecial1( float pressure )
  {
    float normalized_y_pos;
    // Piecewise linear with breaks at 500 (50%), 100 (25%) and 10 (10%); 1050 reaches 50 + 550/11
    // = 100%.
    if ( pressure >= 500 )
      normalized_y_pos = 50 + (pressure - 500)/11;
    else if ( pressure >= 100 )
      normalized_y_pos = 25 + (pressure - 100)/16;
    else if ( pressure >= 10 )
      normalized_y_pos = 10 + (pressure - 10)/6;
    else
      normalized_y_pos = 1 + (pressure - 0.1f)/1.1f;
    return normalized_y_pos/100;
  }

  private float calcPosSpecial2( float pressure )
  {
    float normalized_y_pos;
    // Breaks at 100 (33%) and 10 (10%); 1050 reaches 33 + 950*67/950 = 100%.
    if ( pressure >= 100 )
      normalized_y_pos = 33 +  (pressure - 100)*67/950;
    else if ( pressure >= 10 )
      normalized_y_pos = 10 +  (pressure - 10)*23/90;
    else
      normalized_y_pos = 1  + (pressure - 0.1f)/1.1f;
    return normalized_y_pos/100;
  }
 
 /**
 * Function Purpose:
 * Convert (Pressure, Temperature) into (x,y) screen coordinates.
 * Input Parameters:
 * Pressure    pressure as measured on the standard Skew-T diagram scale
 *             (which is logarithmic in pressure).
 * Temperature temperature in Celsius.
 * Return Value:
 * The Point object defining on-screen coordinates.
 */
  public Point get_xy(double pressure, double temperature)
  {
    Point xy = new Point(0,0);

                                 // map pressure (y) along log approximation
    double dy = p_to_y * (Math.log(pressure) - mlpl);
    int i = (int)dy;
    xy.y = y_lower - i;
    // Adding dy shifts x right by one pixel for each pixel of height, which skews the isotherms.
    xy.x = (int)(t_to_x_at_p_lower * (temperature - min_temperature) +
		       x_lower + dy);
    return(xy);
  }

  public void setMapping()
  {
    mlpl               = Math.log(high_pressure);
    // With 392 pixels between y_upper and y_lower and pressures 1000 and 100, p_to_y = 392/(ln100
    // - ln1000), about -170.2.
    p_to_y             = (y_lower-y_upper)/(Math.log(low_pressure)-mlpl);
    t_to_x_at_p_lower  = ((double)(x_upper-x_lower))/
                         (max_temperature - min_temperature);
  }

}
