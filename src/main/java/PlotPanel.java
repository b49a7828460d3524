import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;

/**
 * The panel inside PdispGraph's scroll pane on which the profiles of one collocation are drawn
 * against pressure.  The plot type of the window settings picks the pressure scale: 1 = P^2/7,
 * 2 = linear, 3 = logarithmic, 4 and 5 = the two custom scales, and 6, 7 and 8 = Skew-T/log P
 * with the top at 0.1, 10 and 100 mb.  On the first five the temperature runs linearly across
 * the width; on the Skew-T the isotherms lean to the right with height.
 * <p>
 * The panel draws the temperature and dewpoint profiles (and the K temperature and K moisture
 * profiles) that the collocation holds and the control panel selects, the gridlines, data points
 * and pressure layers the toolbar turns on, and the graph plotters of the platforms.  The
 * coordinate rules getXPoint, getYPoint and get_xy are the ones the axes, SkewTPlot and the
 * graph plotters use, so all of them line up.
 */

public class PlotPanel extends JPanel
			implements MouseListener,
				   MouseMotionListener
{
  static final long serialVersionUID = 1L;

  private PdispWindow parent;
  private PdispGraph graph;
  private SkewTPlot skew_t_plot;

  private PdispGraphData graph_data;

  /* Graph plotters of each platform, keyed by platform number */
  private HashMap plotters;

  private int width;
  private int height;

  /* Tick spacing of the temperature axis and the pressures labelled on the pressure axis; only
     the non-zero entries of visible_pressures are labels */
  private float major_tick;
  private float minor_tick;
  private float[] visible_pressures;

  /* The plot type the axes were last built for */
  private int scale_plot_type;

  /* Pressure range of the first five plot types (mb) */
  private float min_pressure;
  private float max_pressure;

  /* Temperature range of the temperature axis, in the display unit
     (0 = Kelvin, 1 = Celsius, 2 = Fahrenheit) */
  private int temperature_unit;
  private float min_temperature;
  private float max_temperature;

  /* Skew-T mapping: the bottom and top pressure, the temperature range (Celsius) along the
     bottom, and the pixel bounds set before each drawing */
  private double high_pressure;
  private double low_pressure;
  private float skew_min_temperature;
  private float skew_max_temperature;
  private double mlpl;
  private double p_to_y;
  private double t_to_x_at_p_lower;
  private int x_lower;
  private int x_upper;
  private int y_lower;
  private int y_upper;


  /**
   * Constructor.
   *
   * @param parent  the window whose settings and file data are drawn
   * @param graph   the graph holding this panel, told about mouse events in it
   */

  public PlotPanel(PdispWindow parent, PdispGraph graph)
  {
    this.parent = parent;
    this.graph = graph;

    skew_t_plot = new SkewTPlot(parent, this);
    plotters = new HashMap();

    graph_data = null;
    major_tick = 10F;
    minor_tick = 5F;
    visible_pressures = new float[0];
    scale_plot_type = -1;

    // The same ranges as PdispGraph gives its axes.
    min_pressure = 0.1F;
    max_pressure = 1000.0F;
    PdispGlobals globals = new PdispGlobals();
    temperature_unit = globals.getTemperatureUnit();
    if(temperature_unit == PdispGlobals.KELVIN)
    {
      min_temperature = 170F;
      max_temperature = 320F;
    }
    else if(temperature_unit == PdispGlobals.CELSIUS)
    {
      min_temperature = -100F;
      max_temperature = 50F;
    }
    else if(temperature_unit == PdispGlobals.FAHRENHEIT)
    {
      min_temperature = -140F;
      max_temperature = 120F;
    }

    // The Skew-T spans the same temperatures along its bottom, in Celsius.
    skew_min_temperature = toCelsius(min_temperature);
    skew_max_temperature = toCelsius(max_temperature);
    high_pressure = 1000.0;
    low_pressure = 100.0;

    setOpaque(true);
    addMouseListener(this);
    addMouseMotionListener(this);
  }


  ///// Settings from PdispGraph /////

  /**
   * Set the size of the panel; the scroll pane scrolls whatever does not fit.
   *
   * @param width   panel width
   * @param height  panel height
   */

  public void setNewSize(int width, int height)
  {
    this.width = width;
    this.height = height;
    setPreferredSize(new Dimension(width, height));
    setSize(width, height);
    revalidate();
    repaint();
  }

  /**
   * Set the tick spacing of the temperature axis and the pressures labelled on the pressure
   * axis; the gridlines are drawn at these.
   *
   * @param major_tick         major temperature tick spacing
   * @param minor_tick         minor temperature tick spacing
   * @param visible_pressures  labelled pressures (unused entries are 0)
   */

  public void setTickMarks(float major_tick, float minor_tick, float[] visible_pressures)
  {
    this.major_tick = major_tick;
    this.minor_tick = minor_tick;
    this.visible_pressures = visible_pressures;
    // PdispGraph builds its axes just before this call.
    scale_plot_type = getPlotType();
    repaint();
  }

  /**
   * Show a newly read collocation.  The platforms hold this collocation's record now, so their
   * graph plotters are made again from it.
   *
   * @param graph_data  the profiles of the collocation
   */

  public void newCollocation(PdispGraphData graph_data)
  {
    this.graph_data = graph_data;

    plotters = new HashMap();
    Platform[] platforms = parent.window_settings.getPlatforms();
    for(int i = 0; i < platforms.length; i++)
    {
      plotters.put(Integer.valueOf(i), platforms[i].createGraphPlotters(parent.window_settings.getPlatformPanel(i)));
    }

    repaint();
  }

  /**
   * Forget the collocation and the plotters of a closed file.
   */

  public void fileClosed()
  {
    graph_data = null;
    plotters = new HashMap();
    repaint();
  }

  /**
   * Redraw after a change of settings (plot type, gridlines, data points, pressure layers,
   * pressure levels).  When the plot type changed, the axes of PdispGraph are built again first,
   * since their scales depend on it.
   */

  public void updateGraph()
  {
    if(getPlotType() != scale_plot_type && graph.isShowing())
    {
      Rectangle bounds = graph.getBounds();
      graph.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }
    repaint();
  }

  /**
   * Redraw with the current profile colors.
   */

  public void updateColors()
  {
    repaint();
  }

  /**
   * Replace the graph plotters of one platform.
   *
   * @param platform_number  the platform
   * @param platform_plotters  its GraphObjectPlotters
   */

  public void updateGraphPlotters(int platform_number, Vector platform_plotters)
  {
    plotters.put(Integer.valueOf(platform_number), platform_plotters);
    repaint();
  }


  ///// Coordinate rules /////

  /**
   * Get the plot type of the window (1 to 5: pressure scales, 6 to 8: Skew-T).
   *
   * @return the plot type
   */

  public int getPlotType()
  {
    return parent.window_settings.getProfilePlotType();
  }

  /**
   * Get the x pixel of a temperature (in the display unit) on the first five plot types.  The
   * axis runs 5 degrees past the temperature range on each side.
   *
   * @param temperature  the temperature
   * @param width        width of the plot
   * @return the x pixel
   */

  public int getXPoint(float temperature, int width)
  {
    float minimum = min_temperature - 5.0F;
    float maximum = max_temperature + 5.0F;
    return (int)(((temperature - minimum) / (maximum - minimum)) * (float)width);
  }

  /**
   * Get the y pixel of a pressure.  On the first five plot types it is the pressure scale's
   * fraction of the height (the lowest pressure at the top); on the Skew-T it is the log of the
   * pressure between the top pressure at 0 and the bottom pressure at 98% of the height.
   *
   * @param pressure     pressure (mb)
   * @param temperature  temperature (does not move the y pixel)
   * @param width        width of the plot
   * @param height       height of the plot
   * @return the y pixel
   */

  public int getYPoint(float pressure, float temperature, int width, int height)
  {
    int plot_type = getPlotType();
    if(plot_type < 6)
    {
      float position = 1.0F;
      if(plot_type == 1)
        position = calcPosP27(pressure);
      else if(plot_type == 2)
        position = calcPosLinear(pressure);
      else if(plot_type == 3)
        position = calcPosLogarithmic(pressure);
      else if(plot_type == 4)
        position = calcPosSpecial1(pressure);
      else if(plot_type == 5)
        position = calcPosSpecial2(pressure);
      return (int)(position * (float)height);
    }
    else
    {
      double top_pressure = getSkewTTopPressure(plot_type);
      int bottom = (int)(0.98 * height);
      double line_offset = bottom / (Math.log(top_pressure) - Math.log(high_pressure)) *
                           (Math.log(pressure) - Math.log(high_pressure));
      return bottom - (int)line_offset;
    }
  }

  /**
   * Get the Skew-T point of a pressure and temperature in the area being drawn.
   *
   * @param pressure     pressure (mb)
   * @param temperature  temperature (Celsius)
   * @return the point
   */

  public Point get_xy(double pressure, double temperature)
  {
    Point point = new Point(0, 0);

    // The offset of the pressure from the bottom also moves the point right, which skews the
    // isotherms.
    double line_offset = p_to_y * (Math.log(pressure) - mlpl);
    point.y = y_lower - (int)line_offset;
    point.x = (int)(t_to_x_at_p_lower * (temperature - skew_min_temperature) + x_lower + line_offset);
    return point;
  }


  ///// Drawing /////

  /**
   * Draw the plot on the panel.  The viewport may make the panel larger than the size the axes
   * were built for; the plot keeps that size and the rest gets the plot background.
   */

  public void paintComponent(Graphics g)
  {
    g.setColor(new PdispGlobals().getProfileGraphBackgroundColor());
    g.fillRect(0, 0, getWidth(), getHeight());
    drawPlot((Graphics2D)g, 0, 0, width, height);
  }

  /**
   * Draw the plot for saving or printing: the whole plot is drawn at full_w x full_h with its
   * corner at pos_x, pos_y to the left of and above x, y, and only the w x h area at x, y shows.
   *
   * @param g       graphics to draw on
   * @param x       left edge of the area
   * @param y       top edge of the area
   * @param w       width of the area
   * @param h       height of the area
   * @param full_w  width of the whole plot
   * @param full_h  height of the whole plot
   * @param pos_x   part of the plot left of the area
   * @param pos_y   part of the plot above the area
   */

  public void makeImage(Graphics2D g, int x, int y, int w, int h, int full_w, int full_h, int pos_x, int pos_y)
  {
    Shape old_clip = g.getClip();
    g.setClip(x, y, w, h);
    drawPlot(g, x - pos_x, y - pos_y, full_w, full_h);
    g.setClip(old_clip);
  }

  /**
   * Draw the same picture as makeImage onto a PowerPoint slide, in a group shape covering the
   * area.
   *
   * @param slide   the slide
   * @param x       left edge of the area
   * @param y       top edge of the area
   * @param w       width of the area
   * @param h       height of the area
   * @param full_w  width of the whole plot
   * @param full_h  height of the whole plot
   * @param pos_x   part of the plot left of the area
   * @param pos_y   part of the plot above the area
   */

  public void makePowerpointImage(HSLFSlide slide, int x, int y, int w, int h, int full_w, int full_h, int pos_x, int pos_y)
  {
    HSLFGroupShape group_shape = new HSLFGroupShape();
    group_shape.setAnchor(new Rectangle(x, y, w, h));
    slide.addShape(group_shape);
    Graphics2D g2d = new PPGraphics2D(group_shape);
    makeImage(g2d, x, y, w, h, full_w, full_h, pos_x, pos_y);
    g2d.dispose();
  }

  /**
   * Draw the whole plot with its corner at x, y.
   */

  private void drawPlot(Graphics2D g, int x, int y, int w, int h)
  {
    if(w <= 0 || h <= 0) return;

    Color background = new PdispGlobals().getProfileGraphBackgroundColor();
    Color foreground = Color.white;
    if(background.equals(Color.white)) foreground = Color.black;

    int plot_type = getPlotType();
    setMapping(x, y, w, h, plot_type);

    g.setColor(background);
    g.fillRect(x, y, w, h);

    if(parent.window_settings.showProfilePressureLayers())
      drawPressureLayers(g, x, y, w, h, background);

    if(plot_type < 6)
    {
      if(parent.window_settings.showProfileGridLines())
        drawGridLines(g, x, y, w, h);
    }
    else
    {
      drawSkewTBackground(g, x, y, w, h, background, foreground);
    }

    if(graph_data != null)
      drawProfiles(g, x, y, w, h, plot_type);

    drawPlotters(g, x, y, w, h, plot_type);
  }

  /**
   * Set the Skew-T mapping for an area: the bottom pressure at 98% of its height, the top
   * pressure of the plot type at its top, and the bottom temperatures across its width.
   */

  private void setMapping(int x, int y, int w, int h, int plot_type)
  {
    low_pressure = getSkewTTopPressure(plot_type);
    x_lower = x;
    x_upper = x + w;
    y_lower = y + (int)(0.98 * h);
    y_upper = y;
    mlpl = Math.log(high_pressure);
    p_to_y = (y_lower - y_upper) / (Math.log(low_pressure) - mlpl);
    t_to_x_at_p_lower = (double)(x_upper - x_lower) / (skew_max_temperature - skew_min_temperature);
  }

  /**
   * Shade every other temperature layer, between the layer boundary pressures.
   */

  private void drawPressureLayers(Graphics2D g, int x, int y, int w, int h, Color background)
  {
    // Half way between the background and mid gray, so it shows on light and dark backgrounds.
    Color layer_color = new Color((background.getRed() + 128) / 2,
                                  (background.getGreen() + 128) / 2,
                                  (background.getBlue() + 128) / 2);
    g.setColor(layer_color);

    float[] boundaries = PressureLevels.getTemperatureLayerBoundaryPressures();
    for(int i = 1; i < boundaries.length; i += 2)
    {
      int y1 = y + getYPoint(boundaries[i - 1], 0F, w, h);
      int y2 = y + getYPoint(boundaries[i], 0F, w, h);
      g.fillRect(x, Math.min(y1, y2), w, Math.abs(y2 - y1));
    }
  }

  /**
   * Draw the gridlines of the first five plot types: vertical lines at the temperature ticks
   * (major ones solid, minor ones dotted) and horizontal lines at the labelled pressures.
   */

  private void drawGridLines(Graphics2D g, int x, int y, int w, int h)
  {
    Stroke old_stroke = g.getStroke();
    g.setColor(Color.gray);

    float first = min_temperature - 5.0F;
    float last = max_temperature + 5.0F;

    float[] dots = {1.0F, 3.0F};
    g.setStroke(new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1.0F, dots, 0.0F));
    for(float t = (float)Math.ceil(first / minor_tick) * minor_tick; t <= last; t += minor_tick)
    {
      int line_x = x + getXPoint(t, w);
      g.drawLine(line_x, y, line_x, y + h);
    }

    g.setStroke(new BasicStroke(1.0F));
    for(float t = (float)Math.ceil(first / major_tick) * major_tick; t <= last; t += major_tick)
    {
      int line_x = x + getXPoint(t, w);
      g.drawLine(line_x, y, line_x, y + h);
    }

    for(int i = 0; i < visible_pressures.length; i++)
    {
      if(visible_pressures[i] > 0F)
      {
        int line_y = y + getYPoint(visible_pressures[i], 0F, w, h);
        g.drawLine(x, line_y, x + w, line_y);
      }
    }

    g.setStroke(old_stroke);
  }

  /**
   * Draw the Skew-T/log P background: isobars at the labelled pressures, isotherms every 10
   * degrees labelled along the bottom, and dry adiabats up to 100 mb.
   */

  private void drawSkewTBackground(Graphics2D g, int x, int y, int w, int h, Color background, Color foreground)
  {
    Stroke old_stroke = g.getStroke();

    // Isobars
    g.setColor(Color.gray);
    g.setStroke(new BasicStroke(1.0F));
    for(int i = 0; i < visible_pressures.length; i++)
    {
      if(visible_pressures[i] >= low_pressure)
      {
        int line_y = get_xy(visible_pressures[i], 0.0).y;
        g.drawLine(x, line_y, x + w, line_y);
      }
    }

    // Isotherms every 10 degrees of the display unit; the coldest one drawn still reaches the
    // plot at its top.
    Font font = new Font("SansSerif", Font.BOLD, Math.max(8, Math.min(14, h / 50)));
    int span = y_lower - y_upper;
    float coldest = toDisplayUnit((float)(skew_min_temperature - span / t_to_x_at_p_lower) + 273.15F);
    for(int t = (int)Math.ceil(coldest / 10.0) * 10; t < max_temperature; t += 10)
    {
      Point bottom = get_xy(high_pressure, toCelsius(t));
      Point top = get_xy(low_pressure, toCelsius(t));
      g.setColor(Color.gray);
      g.drawLine(bottom.x, bottom.y, top.x, top.y);
      int half_label_width = g.getFontMetrics(font).stringWidth("" + t) / 2;
      if(bottom.x - half_label_width >= x && bottom.x + half_label_width <= x + w)
        SkewTUtils.draw_clean_string("" + t, g, font, bottom.x, y + h, 0.5, foreground, background);
    }

    // Dry adiabats every 10 degrees Celsius of potential temperature: T = theta * (p / 1000) ^
    // (2/7), in log steps from the bottom up to 100 mb.
    float[] dashes = {4.0F, 4.0F};
    g.setStroke(new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1.0F, dashes, 0.0F));
    g.setColor(new Color(160, 120, 80));
    int steps = 50;
    double adiabat_top = Math.max(low_pressure, 100.0);
    for(int theta = -40; theta <= 200; theta += 10)
    {
      int[] xs = new int[steps + 1];
      int[] ys = new int[steps + 1];
      for(int i = 0; i <= steps; i++)
      {
        double pressure = high_pressure * Math.pow(adiabat_top / high_pressure, (double)i / steps);
        double temperature = (theta + 273.15) * Math.pow(pressure / 1000.0, 2.0 / 7.0) - 273.15;
        Point point = get_xy(pressure, temperature);
        xs[i] = point.x;
        ys[i] = point.y;
      }
      g.drawPolyline(xs, ys, steps + 1);
    }

    g.setStroke(old_stroke);
  }

  /**
   * Draw the selected profiles of the collocation that hold data: temperature and dewpoint
   * (through SkewTPlot on the Skew-T) and the K temperature and K moisture on the 0 to 50 scale
   * of the K axis.
   */

  private void drawProfiles(Graphics2D g, int x, int y, int w, int h, int plot_type)
  {
    Profile[][] profiles = graph_data.getProfiles();
    boolean[][] availability = graph_data.getProfileAvailability();
    boolean plot_points = parent.window_settings.showProfileDataPoints();

    for(int n = 0; n < graph_data.getNumberOfProfiles(); n++)
    {
      boolean[] selections = parent.window_settings.getProfileSelections(n);
      for(int sys = 0; sys < 4; sys++)
      {
        if(selections[sys] && availability[n][sys])
        {
          if(sys >= 2)
            drawKProfile(g, x, y, w, h, n, profiles[n][sys], plot_points);
          else if(plot_type >= 6)
            skew_t_plot.plotSounding(g, n, profiles[n][sys], plot_points, w);
          else
            drawProfile(g, x, y, w, h, n, profiles[n][sys], plot_points);
        }
      }
    }
  }

  /**
   * Draw a temperature or dewpoint profile on the first five plot types.
   */

  private void drawProfile(Graphics2D g, int x, int y, int w, int h, int n, Profile profile, boolean plot_points)
  {
    float[][] levels = getPlottingLevels(profile);
    int[] xs = new int[levels[0].length];
    int[] ys = new int[levels[0].length];
    int count = 0;
    for(int i = 0; i < levels[0].length; i++)
    {
      if(levels[1][i] != -32768.0F)
      {
        xs[count] = x + getXPoint(toDisplayUnit(levels[1][i]), w);
        ys[count] = y + getYPoint(levels[0][i], 0F, w, h);
        count++;
      }
    }
    drawLine(g, xs, ys, count, n, profile, plot_points, w);
  }

  /**
   * Draw a K temperature or K moisture profile: a K value v lies at v / 50 of the width, where
   * the K axis of TemperatureAxis labels it.
   */

  private void drawKProfile(Graphics2D g, int x, int y, int w, int h, int n, Profile profile, boolean plot_points)
  {
    float[][] levels = getPlottingLevels(profile);
    int[] xs = new int[levels[0].length];
    int[] ys = new int[levels[0].length];
    int count = 0;
    for(int i = 0; i < levels[0].length; i++)
    {
      if(levels[1][i] != -32768.0F)
      {
        xs[count] = x + (int)(levels[1][i] * (float)w / 50.0F);
        ys[count] = y + getYPoint(levels[0][i], 0F, w, h);
        count++;
      }
    }
    drawLine(g, xs, ys, count, n, profile, plot_points, w);
  }

  /**
   * Draw the line of profile number n in its color, thickness and style, with a marker at each
   * point when data points are on.  As in SkewTPlot a thickness of 0 means 0.5% of the width,
   * style 0 is solid and style 1 dashed; other styles are dotted.
   */

  private void drawLine(Graphics2D g, int[] xs, int[] ys, int count, int n, Profile profile, boolean plot_points, int w)
  {
    Stroke old_stroke = g.getStroke();

    int profile_index = parent.pdisp_file_data.getProfileIndex(n);
    g.setColor(parent.window_settings.getProfileColor(profile_index));
    int thickness = parent.window_settings.getProfileThickness(profile_index);
    if(thickness == 0)
      thickness = Math.max((int)(0.005 * w), 1);

    int line_style = profile.getLineStyle();
    if(line_style == 0)
    {
      g.setStroke(new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
    }
    else if(line_style == 1)
    {
      float[] dash = {5.0F};
      g.setStroke(new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 5.0F, dash, 0.0F));
    }
    else
    {
      float[] dots = {2.0F, 4.0F};
      g.setStroke(new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 5.0F, dots, 0.0F));
    }

    g.drawPolyline(xs, ys, count);

    if(plot_points)
    {
      int marker_size = 2 * thickness;
      for(int i = 0; i < count; i++)
        g.fillOval(xs[i] - (marker_size / 2), ys[i] - (marker_size / 2), marker_size, marker_size);
    }

    g.setStroke(old_stroke);
  }

  /**
   * Get the pressures and values of a profile to plot, following the pressure levels option of
   * the window as SkewTPlot does: 0 keeps the measured levels, 1 to 4 interpolate to a standard
   * set of pressures, and 5 and 6 average into layers (moisture layers for profile types 2 and
   * 3).
   *
   * @return the pressures and the values
   */

  private float[][] getPlottingLevels(Profile profile)
  {
    float[] pressures = profile.getPressures();
    float[] values = profile.getValues();
    int option = parent.window_settings.getPressurePlottingOption();
    boolean moisture = (profile.getProfileType() == 2) || (profile.getProfileType() == 3);

    if(option == 5)
    {
      float[] bounds = PressureLevels.getTemperatureLayerBoundaryPressures();
      if(moisture) bounds = PressureLevels.getMoistureLayerBoundaryPressures();
      values = PressureConverter.convertFromLevelsToLayers(bounds, pressures, values);
      if(moisture)
        pressures = PressureLevels.getMoistureLayerMidpoints();
      else
        pressures = PressureLevels.getTemperatureLayerMidpoints();
    }
    else if(option == 6)
    {
      float[] bounds = PressureLevels.getCoarseTemperatureLayerBoundaryPressures();
      if(moisture) bounds = PressureLevels.getCoarseMoistureLayerBoundaryPressures();
      values = PressureConverter.convertFromLevelsToLayers(bounds, pressures, values);
      if(moisture)
        pressures = PressureLevels.getCoarseMoistureLayerMidpoints();
      else
        pressures = PressureLevels.getCoarseTemperatureLayerMidpoints();
    }
    else if(option != 0)
    {
      float[] p_to_use = pressures;
      if(option == 1)
        p_to_use = PressureLevels.get100LevelPressures();
      else if(option == 2)
        p_to_use = PressureLevels.getPressures();
      else if(option == 3)
        p_to_use = PressureLevels.getAnalysisPressures();
      else if(option == 4)
        p_to_use = PressureLevels.getNCDCTempPressures();

      float[] new_values = new float[p_to_use.length];
      for(int i = 0; i < p_to_use.length; i++)
        new_values[i] = EdgeUtils.interpolateTemperature(p_to_use[i], values, pressures);
      values = new_values;
      pressures = p_to_use;
    }

    float[][] levels = {pressures, values};
    return levels;
  }

  /**
   * Draw the graph plotters of every platform over the profiles.  Their temperatures are in
   * Kelvin on the first five plot types and in Celsius on the Skew-T.
   */

  private void drawPlotters(Graphics2D g, int x, int y, int w, int h, int plot_type)
  {
    float min_t = toKelvin(min_temperature);
    float max_t = toKelvin(max_temperature);
    float min_p = min_pressure;
    float max_p = max_pressure;
    if(plot_type >= 6)
    {
      min_t = skew_min_temperature;
      max_t = skew_max_temperature;
      min_p = (float)low_pressure;
      max_p = (float)high_pressure;
    }

    Iterator platform_plotters = plotters.values().iterator();
    while(platform_plotters.hasNext())
    {
      Vector plotter_vector = (Vector)platform_plotters.next();
      for(int i = 0; i < plotter_vector.size(); i++)
      {
        GraphObjectPlotter plotter = (GraphObjectPlotter)plotter_vector.elementAt(i);
        plotter.setGraphType(plot_type);
        plotter.setTemperatureRange(min_t, max_t);
        plotter.setPressureRange(min_p, max_p);
        plotter.plotData(g, x, y, w, h);
      }
    }
  }


  ///// Pressure scales of the first five plot types (fraction of the height) /////

  /* P^(2/7) */
  private float calcPosP27(float pressure)
  {
    return (((float)Math.pow(pressure, 2.0 / 7.0) - 0.52F) * 99.0F / 6.77F + 1.0F) / 100.0F;
  }

  /* Linear from min_pressure near the top to max_pressure at the bottom */
  private float calcPosLinear(float pressure)
  {
    return ((pressure - min_pressure) * 99.0F / max_pressure + 1.0F) / 100.0F;
  }

  /* Natural log, from 0.1 mb near the top to 1000 mb near the bottom */
  private float calcPosLogarithmic(float pressure)
  {
    return (((float)Math.log(pressure) + 2.3F) * 99.0F / 9.26F + 1.0F) / 100.0F;
  }

  /* Piecewise linear with 500 mb at 0.50, 100 mb at 0.25 and 10 mb at 0.10 */
  private float calcPosSpecial1(float pressure)
  {
    float position;
    if(pressure >= 500.0F)
      position = 50.0F + (pressure - 500.0F) / 11.0F;
    else if(pressure >= 100.0F)
      position = 25.0F + (pressure - 100.0F) / 16.0F;
    else if(pressure >= 10.0F)
      position = 10.0F + (pressure - 10.0F) / 6.0F;
    else
      position = 1.0F + (pressure - 0.1F) / 1.1F;
    return position / 100.0F;
  }

  /* Piecewise linear with 100 mb at 0.33 and 10 mb at 0.10 */
  private float calcPosSpecial2(float pressure)
  {
    float position;
    if(pressure >= 100.0F)
      position = 33.0F + (pressure - 100.0F) * 67.0F / 950.0F;
    else if(pressure >= 10.0F)
      position = 10.0F + (pressure - 10.0F) * 23.0F / 90.0F;
    else
      position = 1.0F + (pressure - 0.1F) / 1.1F;
    return position / 100.0F;
  }

  /* Top pressure of the Skew-T plot types: 6 = 0.1 mb, 7 = 10 mb, 8 = 100 mb */
  private double getSkewTTopPressure(int plot_type)
  {
    if(plot_type == 6) return 0.1;
    else if(plot_type == 7) return 10.0;
    else return 100.0;
  }


  ///// Temperature units /////

  /* Kelvin to the display unit */
  private float toDisplayUnit(float kelvin)
  {
    if(temperature_unit == PdispGlobals.CELSIUS) return kelvin - 273.15F;
    else if(temperature_unit == PdispGlobals.FAHRENHEIT) return (kelvin - 273.15F) * 9.0F / 5.0F + 32.0F;
    else return kelvin;
  }

  /* The display unit to Celsius */
  private float toCelsius(float temperature)
  {
    if(temperature_unit == PdispGlobals.CELSIUS) return temperature;
    else if(temperature_unit == PdispGlobals.FAHRENHEIT) return (temperature - 32.0F) * 5.0F / 9.0F;
    else return temperature - 273.15F;
  }

  /* The display unit to Kelvin */
  private float toKelvin(float temperature)
  {
    return toCelsius(temperature) + 273.15F;
  }


  ///// Mouse events, passed on to the graph /////

  /**
   * Pass a mouse press on to the graph.
   */

  public void mousePressed(MouseEvent event)
  {
    graph.mouseEventInPlotPanel(new PlotPanelEvent(this, 0, event.getX(), event.getY()));
  }

  /**
   * Pass a mouse release on to the graph.
   */

  public void mouseReleased(MouseEvent event)
  {
    graph.mouseEventInPlotPanel(new PlotPanelEvent(this, 1, event.getX(), event.getY()));
  }

  /**
   * Pass a mouse move on to the graph.
   */

  public void mouseMoved(MouseEvent event)
  {
    graph.mouseEventInPlotPanel(new PlotPanelEvent(this, 2, event.getX(), event.getY()));
  }

  /**
   * Pass a mouse drag on to the graph.
   */

  public void mouseDragged(MouseEvent event)
  {
    graph.mouseEventInPlotPanel(new PlotPanelEvent(this, 3, event.getX(), event.getY()));
  }

  public void mouseClicked(MouseEvent event) {}
  public void mouseEntered(MouseEvent event) {}
  public void mouseExited(MouseEvent event) {}
}
