/*
 * Renders temperature vertical statistics as curves over a pressure axis, both in a Swing panel
 * and as shapes on a PowerPoint slide. addVstatData and updateGraph run settingsChanged, which
 * rebuilds the visible curve lists, the pressure and x ranges, tick spacing, axis labels, the
 * tooltip table and the header, and then redraws. On screen, paintComponent caches an offscreen
 * image that makeImage fills. makeImage lays out the header, side axes, x axis, plot and optional
 * legend, picks one font size for all of them, and calls the draw helpers in a fixed order.
 * makePowerpointImage repeats that layout with one group shape per region. mouseMoved reads the
 * tooltip table to show the value of the nearest curve.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;

/**
 * The panel registers itself as its own mouse-motion listener, so every pointer move inside it
 * feeds the tooltip lookup; drags do nothing.
 */
public class VstatGraphTemperature extends JPanel implements MouseMotionListener {

  // variables
  //----------

  // parent
  private PdispWindow parent;

  // canvas and images
  private Image offscreen_image;
  /**
   * Graphics context of offscreen_image; paintComponent disposes the old context before it creates
   * a new image, so each rebuild releases the previous one.
   */
  private Graphics2D offscreen_g;

  // coordinate space of my panel
  private int width;
  /**
   * width and height copy the values from the last setBounds call. They stay 0 until then, and
   * paintComponent draws nothing while either of them is 0.
   */
  private int height;

  // coordinate space of user area of my panel, the actual graphing area
  private int ui_graph_width;
  /**
   * Plot rectangle in panel coordinates, set only in setBounds. mouseMoved hit-tests against it.
   * updateTooltipValues maps values with ui_graph_width so the cached x positions match the
   * pointer's plot-relative x. The baseline-mean drawing divides by these sizes to scale line
   * widths for output of other sizes.
   */
  private int ui_graph_height;
  private int ui_graph_left;
  private int ui_graph_right;
  private int ui_graph_top;
  private int ui_graph_bottom;

  // vstat data
  private VstatStatSet vstat_stat_set;

  // current vstat graph settings for this time series graph
  // this value will be a live object reference.  don't alter it!
  private VstatGraphTemperatureSettings current_settings;

  // vstat data - derived from source data
  private Vector visible_profiles;  // subset of profiles not of type R-Squared
  /**
   * Both vectors are rebuilt by getVisibleProfiles. R-Squared curves are kept apart because they
   * are placed on the r2_min_value..r2_max_value scale rather than on min_value..max_value.
   */
  private Vector visible_r2_profiles;  // subset of profiles of type R-Squared

  // vstat data - convenience data - derived
  private int num_visible_profiles;
  private String header_string_1;
  private String header_string_2;
  private String x_axis_label;
  private String x_axis_sub_label;
  /**
   * Pressure levels of the data set in index order. The sample-size labels, the baseline value
   * labels and the tooltip rows all read index i of their own arrays as belonging to pressures[i].
   */
  private float[] pressures;
  private float[] x_axis_values;
  private float minimum_pressure;
  private float maximum_pressure;
  /**
   * x range spread across the plot width by getXAxisPosition. The tick spacing and x_axis_values
   * derive from it, so a change here needs findBestTickSpacing and findXAxisValues to run again,
   * as settingsChanged does.
   */
  private float min_value;
  private float max_value;
  private float r2_min_value;
  private float r2_max_value;
  private int[] sample_sizes;
  private boolean rsquared_axis_is_visible;
  /**
   * Set by findBestTickSpacing to nice numbers near one fifth and one twenty-fifth of the x range;
   * they drive the ticks, the vertical grid lines and x_axis_values.
   */
  private float major_tick_spacing;
  private float minor_tick_spacing;
  // tool tip values
  private int[][] profile_points;
  /**
   * Indexed [pressure index][curve slot]. Slots run over visible_profiles first and then over
   * visible_r2_profiles. Both arrays are null when there are no pressures or no visible curves,
   * and cells without data hold -32768 and an empty string.
   */
  private String[][] profile_point_strings;

  //
  private Vector dash_vector;

  // constants
  private final String FONT_NAME = "SansSerif";
  private final int FONT_STYLE = Font.PLAIN;
  private final int MINIMUM_FONT_SIZE = 10;
  /**
   * Largest horizontal pixel distance between the pointer and a cached curve x at which that
   * curve's value is still offered as the tooltip.
   */
  private final int TOOLTIP_LIMIT = 20;
  /**
   * Share of the height (header, x axis) or width (side axes) given to each margin. Each share is
   * raised to the size measured at MINIMUM_FONT_SIZE when the text needs more room. For example, a
   * panel 600 high gives the header 48 pixels.
   */
  private final double HEADER_HEIGHT_PCT = 0.08;
  private final double X_AXIS_HEIGHT_PCT = 0.12;
  private final double PRESSURE_AXIS_WIDTH_PCT = 0.10;
  private final double SAMPLE_SIZE_AXIS_WIDTH_PCT = 0.10;


  // constructor
  //-------------
  public VstatGraphTemperature(PdispWindow parent) {

    // set parent
    this.parent = parent;

    // The constructor sets placeholder header text and ranges that show until a data set is
    // attached; settingsChanged overwrites them.
    setBackground(Color.white);

    addMouseMotionListener(this);

    header_string_1 = "NPROVS Vertical Statistics";
    header_string_2 = "";
    pressures = new float[0];
    sample_sizes = new int[0];
    x_axis_label = "";
    x_axis_sub_label = "";
    x_axis_values = new float[0];
    min_value = -5;
    max_value = 5;
    r2_min_value = 0;
    r2_max_value = 1;
    minimum_pressure = (float)0.1;
    maximum_pressure = 1000;

    // Seven dash patterns in units of line thickness. The drawing code takes element style-1 for
    // line styles above 1 and multiplies it by the thickness, so style 2 uses {2,1} and style 1 or
    // lower draws a solid line.
    dash_vector = new Vector(7);
    float[] d0 = { 5.0f, 1.0f };
    dash_vector.add( d0 );
    float[] d1 = { 2.0f, 1.0f };
    dash_vector.add( d1 );
    float[] d2 = { 1.0f, 1.0f };
    dash_vector.add( d2 );
    float[] d3 = { 5.0f, 1.0f, 1.0f, 1.0f };
    dash_vector.add( d3 );
    float[] d4 = { 5.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f };
    dash_vector.add( d4 );
    float[] d5 = { 5.0f, 1.0f, 5.0f, 1.0f, 1.0f, 1.0f };
    dash_vector.add( d5 );
    float[] d6 = { 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 5.0f, 1.0f };
    dash_vector.add( d6 );

    // visible profiles
    visible_profiles = new Vector();
    visible_r2_profiles = new Vector();

    // tool-tip data
    profile_points = null;
    profile_point_strings = null;

    // tooltip manger
    addMouseListener( new MouseAdapter() {
            // The shared tooltip delay is read once, when the panel is built. Entering the panel
            // sets the delay to 0 so tooltips appear at once, and leaving restores the saved
            // value. Because the manager is shared, the zero delay applies to every component
            // while the pointer is inside this panel.
            final int defaultTimeout = ToolTipManager.sharedInstance().getInitialDelay();
            public void mouseEntered( MouseEvent e ) {
                ToolTipManager.sharedInstance().setInitialDelay( 0 );
            }
            public void mouseExited( MouseEvent e ) {
                ToolTipManager.sharedInstance().setInitialDelay( defaultTimeout );
            }
        } );
  }


  // mouse events
  //-------------
  public void mouseDragged(MouseEvent e) {
  }

  /**
   * Only points inside the plot rectangle get a tooltip. The pointer's y is snapped to the nearest
   * pressure level by getPressureAtPoint, and its x is matched against the cached curve positions
   * by findNearestValueString. A null result, or a pointer outside the plot, clears the tooltip.
   */
  public void mouseMoved(MouseEvent e) {

    // make sure we have a data set and tool-tip values;
    if (vstat_stat_set == null || profile_points == null || profile_point_strings == null) {
    }

    // get mouse position
    int mouse_x = e.getX();
    int mouse_y = e.getY();

    // make sure we are over the graph area
    if (mouse_x >= ui_graph_left &&
        mouse_x <= ui_graph_right &&
        mouse_y >= ui_graph_top &&
        mouse_y <= ui_graph_bottom) {

      // get relative y
      int mouse_y_rel = mouse_y - ui_graph_top;
      // Both coordinates are made relative to the plot's top-left corner, because profile_points
      // and getPressureYPosition work in plot-local pixels.
      int mouse_x_rel = mouse_x - ui_graph_left;
      setToolTipText(findNearestValueString(getPressureAtPoint(mouse_y_rel, ui_graph_height),
                                            mouse_x_rel));
    } else {
      setToolTipText(null);
    }
  }


  // screen events
  //--------------

  public void setBounds(int x, int y, int width, int height) {

    // reset bounds, and record width and height
    super.setBounds(x, y, width, height);
    // The layout repeats makeImage's scheme without a legend and stores the result in the ui_graph
    // fields, which mouse handling and the tooltip table depend on.
    this.width = width;
    this.height = height;

    // get a graphics context
    Graphics2D g = (Graphics2D)getGraphics();

    // get minimum sizes
    int font_size = MINIMUM_FONT_SIZE;
    // These helpers measure text at the 10-point minimum, and each one also sets g's font as a
    // side effect.
    Dimension min_header_size = getMinimumHeaderSize(g, font_size);
    Dimension min_pressure_axis_size = getMinimumPressureAxisSize(g, font_size);
    Dimension min_sample_size_axis_size = getMinimumSampleSizeAxisSize(g, font_size);
    Dimension min_x_axis_size = getMinimumXAxisSize(g, font_size);

    // calculate layout parameters
    int header_height = Math.max(min_header_size.height, (int)(this.height * HEADER_HEIGHT_PCT));
    int x_axis_height = Math.max(min_x_axis_size.height, (int)(this.height * X_AXIS_HEIGHT_PCT));
    // Example: a height of 600 whose minima fall below the shares gives a 48-pixel header and a
    // 72-pixel x axis, leaving 480 pixels for the plot.
    ui_graph_height = this.height - (header_height + x_axis_height);
    int pressure_axis_width = Math.max(min_pressure_axis_size.width, (int)(this.width * PRESSURE_AXIS_WIDTH_PCT));
    int sample_size_axis_width = Math.max(min_sample_size_axis_size.width, (int)(this.width * SAMPLE_SIZE_AXIS_WIDTH_PCT));
    // The width follows the same scheme: a width of 1000 gives 100 pixels to each side axis and
    // leaves 800 for the plot, starting at x 100.
    ui_graph_width = this.width - (pressure_axis_width + sample_size_axis_width);
    ui_graph_left = pressure_axis_width;
    ui_graph_right = ui_graph_left + ui_graph_width;
    ui_graph_top = header_height;
    // The plot rectangle must be final before the tooltip table is rebuilt next, because the
    // cached x positions are computed from ui_graph_width.
    ui_graph_bottom = ui_graph_top + ui_graph_height;

    // update tooltip values
    updateTooltipValues();

    // redraw image
    offscreen_image = null;

    // draw graph
    paintComponent(g);

    // clean up
    g.dispose();
  }


  // screen draw events
  //-------------------

  public void paintComponent(Graphics g) {

    // The whole offscreen image is drawn over the panel at the origin. It is rebuilt only after
    // setBounds or drawGraph has cleared offscreen_image. Nothing is drawn while the panel is not
    // showing or before setBounds has set a size.
    if (isShowing() && width > 0 && height > 0) {

      // make image
      if (offscreen_image == null) {
        // The old context is released before its image is replaced, so repeated rebuilds do not
        // keep earlier contexts alive.
        if (offscreen_g != null) {
          offscreen_g.dispose();
        }
        // The image is sized from the recorded width and height rather than from the current
        // component size, so it matches the last setBounds call.
        offscreen_image = createImage(width, height);
        offscreen_g = (Graphics2D)offscreen_image.getGraphics();
        makeImage(offscreen_g, 0, 0, width, height);
      }

      // paint
      g.drawImage(offscreen_image, 0, 0, this);
    }
  }

  /**
   * Forces an immediate repaint by clearing the cached image and painting through getGraphics.
   * getGraphics returns null when the component is not displayable; in that case isShowing is
   * false, so paintComponent never touches the null context, and the null check only guards the
   * dispose.
   */
  private void drawGraph() {

    // redraw image
    offscreen_image = null;

    // paint
    Graphics g = getGraphics();
    paintComponent(g);
    if (g != null) {
      g.dispose();
    }
  }

  /**
   * Screen variant: the legend is left out, and the whole area is shared among the header, the
   * axes and the plot.
   */
  public void makeImage(Graphics2D g, int x, int y, int width, int height) {

    // make image
    makeImage(g, x, y, width, height, false);
  }

  /**
   * Lays out the regions for the given rectangle, picks a single font size and draws the regions
   * in order. The background and grid come before the curves so the curves lie on top. The
   * R-Squared axis is drawn over the background but under the curves.
   */
  public void makeImage(Graphics2D g, int x, int y, int width, int height, boolean legend_visible) {

    // paint background
    g.setColor(Color.white);
    g.fillRect(x, y, width, height);

    // put text Color.black to start
    g.setColor(Color.black);

    // get minimum sizes
    int font_size = MINIMUM_FONT_SIZE;
    Dimension min_header_size = getMinimumHeaderSize(g, font_size);
    Dimension min_pressure_axis_size = getMinimumPressureAxisSize(g, font_size);
    Dimension min_sample_size_axis_size = getMinimumSampleSizeAxisSize(g, font_size);
    Dimension min_x_axis_size = getMinimumXAxisSize(g, font_size);

    // set dimension variables
    int local_width = width;
    int local_ui_height = height;
    int local_ui_width = 0;
    int local_left_pad = 0;
    int local_right_pad = 0;
    int local_xaxis_pad = 0;
    int local_header_height = 0;
    int local_header_width = local_width;
    int local_legend_height = 0;

    // calculate height of layout components
    if (legend_visible) {
      // The legend takes the bottom 15 percent, e.g. 90 of 600 pixels, and the header, x axis and
      // plot share the remaining 510.
      local_legend_height = (int)(height * 0.15);
      local_ui_height = height - local_legend_height;
    }
    local_header_height = Math.max(min_header_size.height, (int)(local_ui_height * HEADER_HEIGHT_PCT));
    local_xaxis_pad = Math.max(min_x_axis_size.height, (int)(local_ui_height * X_AXIS_HEIGHT_PCT));
    // Example: with 510 pixels left and small minima, the header takes 40, the x axis 61, and the
    // plot gets 409.
    local_ui_height = local_ui_height - (local_header_height + local_xaxis_pad);

    // calculate width of layout components
    local_width = width;
    local_left_pad = Math.max(min_pressure_axis_size.width, (int)(width * PRESSURE_AXIS_WIDTH_PCT));
    local_right_pad = Math.max(min_sample_size_axis_size.width, (int)(width * SAMPLE_SIZE_AXIS_WIDTH_PCT));
    // The plot width is what remains after both side axes take their share of the full width.
    local_ui_width = width - (local_left_pad + local_right_pad);

    // x coord
    int local_header_x = x;
    int local_ui_x = x + local_left_pad;
    // The sample-size axis starts one pixel right of the plot's right edge, so it does not overlap
    // the plot border.
    int local_right_pad_x = x + local_left_pad + local_ui_width + 1;
    int local_xaxis_pad_x = x + local_left_pad;
    int local_legend_x = x;

    // y coord
    int local_header_y = y;
    int local_ui_y = y + local_header_height;
    int local_right_pad_y = y + local_header_height;
    // The x-axis strip also starts one pixel below the plot, for the same reason.
    int local_xaxis_pad_y = y + local_header_height + local_ui_height + 1;
    // The legend sits flush with the bottom of the rectangle; when no legend is shown its height
    // is 0 and this y equals the bottom edge.
    int local_legend_y = y + (height - local_legend_height);

    // calculate maximum font sizes available
    int header_font_size = findLargestFontSizeInHeader(g, local_header_width, local_header_height);
    int pressure_axis_font_size = findLargestFontSizeInPressureAxis(g, local_left_pad, local_ui_height);
    int sample_size_axis_font_size = findLargestFontSizeInSampleSizeAxis(g, local_right_pad, local_ui_height);
    int x_axis_font_size = findLargestFontSizeInXAxis(g, local_ui_width, local_xaxis_pad);

    // find smallest font size that allows everyone to draw their components
    font_size = header_font_size;
    if (pressure_axis_font_size < font_size) {
      font_size = pressure_axis_font_size;
    }
    if (sample_size_axis_font_size < font_size) {
      font_size = sample_size_axis_font_size;
    }
    if (x_axis_font_size < font_size) {
      font_size = x_axis_font_size;
    }

    // set minimum font parameters
    g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));

    // draw header
    drawHeader(g, local_header_x, local_header_y, local_header_width, local_header_height);

    // draw pressures axis
    drawPressureAxis(g, x, local_ui_y, local_left_pad, local_ui_height);

    // draw x axis text
    if (!x_axis_label.equals("")) {
      // The x axis is drawn only when a label exists; settingsChanged sets the label to empty when
      // there is no data, so a blank graph shows no x-axis numbers.
      drawXAxis(g, local_xaxis_pad_x, local_xaxis_pad_y, local_ui_width, local_xaxis_pad);
    }

    // draw sample size axis
    drawSampleSizeAxis(g, local_right_pad_x, local_right_pad_y, local_right_pad, local_ui_height);

    // draw graph background
    drawGraphBackground(g, local_ui_x, local_ui_y, local_ui_width, local_ui_height);

    // draw r-squared axis
    if (rsquared_axis_is_visible) {
      // The R-Squared axis is drawn inside the plot's top edge after the background, because it
      // shares the plot rectangle.
      drawRSquaredAxis(g, local_ui_x, local_ui_y, local_ui_width, local_ui_height);
    }

    // draw main graph
    drawMainGraph(g, local_ui_x, local_ui_y, local_ui_width, local_ui_height);

    // draw legend
    if (legend_visible && vstat_stat_set != null) {
      // The legend needs a data set because it reads the baseline description and the names from
      // it.
      drawLegend(g, local_legend_x, local_legend_y, local_width, local_legend_height);
    }
  }

  private void drawHeader(Graphics2D g, int x, int y, int width, int height) {

    FontMetrics fm = g.getFontMetrics();

    // put text Color.black to start
    g.setColor(Color.black);

    // draw strings
    int x1 = x + (width / 2) - (fm.stringWidth(header_string_1) / 2);
    // The ascent puts the text baseline just under the top padding; the descent in the next line
    // keeps descenders of the second line inside the header.
    int y1 = y + 2 + (fm.getAscent());
    g.drawString(header_string_1, x1, y1);
    int x2 = x + (width / 2) - (fm.stringWidth(header_string_2) / 2);
    int y2 = y + height - 2 - (fm.getDescent());
    g.drawString(header_string_2, x2, y2);
  }

  /**
   * Draws the rotated title at the left and labels fixed pressure candidates along the right edge.
   * The selected minimum and maximum are always labelled, at the top and bottom; other candidates
   * are labelled only where they clear every label already drawn.
   */
  private void drawPressureAxis(Graphics2D g, int x, int y, int width, int height) {

    FontMetrics fm = g.getFontMetrics();

    // put text Color.black to start
    g.setColor(Color.black);

    // draw vertical text
    String title_text = "Pressure (hPa)";
    // EdgeUtils.rotateText turns the title by -90 degrees, and it is centred vertically in the
    // strip using its unrotated string width.
    g.drawImage(EdgeUtils.rotateText(g, -1 * 90.0, title_text),
                x + 2,
                y + ((height / 2) - (fm.stringWidth(title_text) / 2)),
                null);

    // define pressure defaults
    float[] pressures = new float[] {(float)0.01,
                                     (float)0.05,
                                     (float)0.10,
                                     (float)0.50,
                                     (float)1.00,
                                     (float)5.00,
                                     (float)10.00,
                                     (float)20.00,
                                     (float)40.00,
                                     (float)60.00,
                                     (float)80.00,
                                     100,
                                     200,
                                     300,
                                     400,
                                     500,
                                     600,
                                     700,
                                     800,
                                     900,
                                     1000};

    // find min and max values for pressure curves
    float min_pres = (float).01;
    // Without data, the labelled span falls back to 0.01..1000. Otherwise it is the selected range
    // from the live settings, whose first element is the minimum.
    float max_pres = (float)1000;
    if (vstat_stat_set != null) {
      float[] range = current_settings.getSelectedPressureRange();
      min_pres = range[0];
      max_pres = range[1];
    }

    // draw text for minimum
    g.drawLine(x + width - 2, y, x + width - 2 + 2, y);
    String min_lbl = buildPressureLabel(min_pres);
    int txt_x = x + width - 2 - fm.stringWidth(min_lbl);
    int txt_y = y + (fm.getAscent() / 2);
    g.drawString(min_lbl, txt_x, txt_y);
    // Bottom limit of the top label plus 2 pixels; candidate labels must start below it.
    int last_hi_extent = txt_y + 2;

    // draw text for maximum
    g.drawLine(x + width - 2, y + height, x + width - 2 + 2, y + height);
    String max_lbl = buildPressureLabel(max_pres);
    txt_x = x + width - 2 - fm.stringWidth(max_lbl);
    txt_y = y + height + (fm.getAscent() / 2);
    g.drawString(max_lbl, txt_x, txt_y);
    // Top limit of the bottom label minus 2 pixels; candidates must end above it, and this limit
    // moves up as labels are drawn.
    int last_lo_extent = txt_y - fm.getAscent() - 2;

    // draw text
    for (int i = pressures.length - 1; i >= 0; i--) {
      // Candidates are walked from the highest pressure down, which on screen runs bottom-up, so
      // each accepted label lowers last_lo_extent for the next one. Example: with ascent 10, a
      // candidate at y1 60 spans 55..65 and is skipped if last_lo_extent is 64.
      int y1 = y + getPressureYPosition(pressures[i], height);
      int hi_extent = y1 - (fm.getAscent() / 2);
      int lo_extent = y1 + (fm.getAscent() / 2);
      if (hi_extent > last_hi_extent && lo_extent < last_lo_extent) {
        g.drawLine(x + width - 2, y1, x + width- 2 + 2, y1);
        String pres_lbl = buildPressureLabel(pressures[i]);
        txt_x = x + width - 2 - fm.stringWidth(pres_lbl);
        txt_y = y1 + (fm.getAscent() / 2);
        g.drawString(pres_lbl, txt_x, txt_y);
        // After drawing, the limit becomes 2 pixels above this label's top, which keeps the next
        // label from touching it.
        last_lo_extent = txt_y - fm.getAscent() - 2;
      }
    }
  }

  /**
   * Writes the axis title and sub-label below the number row, then the tick labels outward from
   * zero, then 5-pixel major and 2-pixel minor ticks along the top edge. Labels and ticks outside
   * the strip are skipped.
   */
  private void drawXAxis(Graphics2D g, int x, int y, int width, int height) {

    FontMetrics fm = g.getFontMetrics();

    // reset original clipping region
    g.setClip(null);

    // put text Color.black to start
    g.setColor(Color.black);

    // draw strings
    int x1 = 0;
    int y1 = 0;
    int x2 = 0;
    int y2 = 0;
    x1 = x + (width / 2) - (fm.stringWidth(x_axis_label) / 2);
    // The title sits one text line below the number row, and the sub-label goes one font height
    // lower.
    y1 = y + (2 * (fm.getAscent())) + 4;
    g.drawString(x_axis_label, x1, y1);
    x2 = x + (width / 2) - (fm.stringWidth(x_axis_sub_label) / 2);
    y2 = y1 + fm.getHeight();
    g.drawString(x_axis_sub_label, x2, y2);

    // draw zero
    String zero_label = "0";
    // If no entry equals zero, every entry is labelled as left of zero.
    int zero_idx = x_axis_values.length;
    for (int i = 0; i < x_axis_values.length; i++) {
      if (x_axis_values[i] == 0) {
        zero_idx = i;
      }
    }
    // The zero label is centred on the x of value 0 and drawn only if it starts inside the strip;
    // its bounds seed both overlap limits even when it is not drawn.
    x1 = x + getXAxisPosition((float)0.0, width) - (fm.stringWidth(zero_label) / 2);
    // y1 is reused from here on as the baseline of the number row.
    y1 = y + 2 + (fm.getAscent());
    if (x1 >= x && x1 <= x + width) {
      g.drawString(zero_label, x1, y1);
    }
    int last_new_lt_x = x1 - 2;
    int last_new_rt_x = x1 + fm.stringWidth(zero_label) + 2;

    // draw text that fits in to left of zero
    for (int i = zero_idx - 1; i >= 0; i--) {
      // Labels left of zero are accepted only if text_x plus half the label width lies more than
      // 10 pixels left of the last recorded left bound, so crowded values are thinned out.
      String x_label = EdgeUtils.significantDigits(x_axis_values[i]);
      int text_x = x + getXAxisPosition(x_axis_values[i], width) - (fm.stringWidth(x_label) / 2);
      int new_rt_x = text_x + (fm.stringWidth(x_label) / 2);
      if (new_rt_x < last_new_lt_x - 10 &&
          text_x >= x &&
          text_x <= x + width) {
        g.drawString(x_label, text_x, y1);
        last_new_lt_x = text_x - (fm.stringWidth(x_label) / 2);
      }
    }

    // draw text that fits in to right of zero
    for (int i = zero_idx + 1; i < x_axis_values.length; i++) {
      // The right side mirrors the left: the accepted label's left bound must be more than 10
      // pixels beyond the last recorded right bound.
      String x_label = EdgeUtils.significantDigits(x_axis_values[i]);
      int text_x = x + getXAxisPosition(x_axis_values[i], width) - (fm.stringWidth(x_label) / 2);
      int new_lt_x = text_x - (fm.stringWidth(x_label) / 2);
      if (new_lt_x > last_new_rt_x + 10 &&
          text_x >= x &&
          text_x <= x + width) {
        g.drawString(x_label, text_x, y1);
        last_new_rt_x = text_x + (fm.stringWidth(x_label) / 2);
      }
    }

    // set tick variables
    int major_tick_y1 = y;
    int major_tick_y2 = y + 5;

    // draw negative ticks
    for (float curr = (float)0.0; curr >= min_value; curr -= major_tick_spacing) {
      // Major ticks step out from 0 by major_tick_spacing in each direction while they stay within
      // min_value..max_value; each tick is two pixels wide.
      int x1a = x + getXAxisPosition(curr, width);
      if (x1a >= x && x1a <= x + width) {
        g.drawLine(x1a, major_tick_y1, x1a, major_tick_y2);
        g.drawLine(x1a - 1, major_tick_y1, x1a - 1, major_tick_y2);
      }
    }

    // draw postive ticks
    for (float curr = (float)0.0; curr <= max_value; curr += major_tick_spacing) {
      int x1a = x + getXAxisPosition(curr, width);
      if (x1a >= x && x1a <= x + width) {
        g.drawLine(x1a, major_tick_y1, x1a, major_tick_y2);
        g.drawLine(x1a - 1, major_tick_y1, x1a - 1, major_tick_y2);
      }
    }

    // set tick variables
    int minor_tick_y1 = y;
    int minor_tick_y2 = y + 2;

    // draw negative minor ticks
    for (float curr = (float)0.0; curr >= min_value; curr -= minor_tick_spacing) {
      // Minor ticks use minor_tick_spacing and are a single pixel wide and 2 pixels tall.
      int x1a = x + getXAxisPosition(curr, width);
      if (x1a >= x && x1a <= x + width) {
        g.drawLine(x1a, minor_tick_y1, x1a, minor_tick_y2);
      }
    }

    // draw postive minor ticks
    for (float curr = (float)0.0; curr <= max_value; curr += minor_tick_spacing) {
      int x1a = x + getXAxisPosition(curr, width);
      if (x1a >= x && x1a <= x + width) {
        g.drawLine(x1a, minor_tick_y1, x1a, minor_tick_y2);
      }
    }
  }

  /**
   * Draws the R-Squared scale along the inside top of the plot in its own colour, clipped to the
   * plot. Ticks step down from r2_max_value, and labels are thinned right to left.
   */
  private void drawRSquaredAxis(Graphics2D g, int x, int y, int width, int height) {

    FontMetrics fm = g.getFontMetrics();

    // clip our drawable area
    g.setClip(x, y, width, height);

    // set the R-Squared axis color
    g.setColor(new Color(0, 150, 150));

    // draw title strings
    String text = "R-Squared";
    // The title sits two text lines below the plot top, which leaves the first line for the tick
    // numbers.
    g.drawString(text, x + (width / 2) - (fm.stringWidth(text) / 2), y + (2 * (fm.getAscent())) + 4);

    // recook pretty range values for R-Squared axis
    int min_text_pos = x + fm.stringWidth("MMM.MMM") + 2;
    float real_range = r2_max_value - r2_min_value;
    // Example for the range 0..1: a fifth is 0.2, so major ticks fall every 0.2; a twenty-fifth is
    // 0.04, which niceNum turns into minor ticks every 0.05.
    float major_tick_incr = niceNum(real_range / 5.0f, true);
    float minor_tick_incr = niceNum(real_range / 25.0f, true);

    // draw emphasized max text
    text = EdgeUtils.oneDigit(r2_max_value);
    // The maximum label is right-aligned to the plot edge and seeds last_r2_text_left, so the tick
    // labels that follow must end 5 pixels left of it.
    int text_x = x + width - fm.stringWidth(text);
    int text_y = y + 5 + (fm.getAscent());
    g.drawString(text, text_x, text_y);
    int last_r2_text_left = text_x;

    // initilize ticks
    int y1 = y;
    int y2 = y + 5;

    // draw ticks and text
    for (float curr_val = r2_max_value; curr_val >= r2_min_value; curr_val -= major_tick_incr) {
      // Each major tick is drawn even when its label is dropped for lack of room.
      int x1 = x + getXAxisR2Position(curr_val, width);
      g.drawLine(x1, y1, x1, y2);
      g.drawLine(x1 - 1, y1, x1 - 1, y2);
      text = EdgeUtils.oneDigit(curr_val);
      text_x = x1 - (fm.stringWidth(text) / 2);
      if (text_x + fm.stringWidth(text) + 5 < last_r2_text_left &&
          text_x > min_text_pos) {
        g.drawString(text, text_x, text_y);
        last_r2_text_left = text_x;
      }
    }

    // draw minor ticks
    y1 = y;
    y2 = y + 2;
    // The minor ticks follow the same downward walk from r2_max_value with the smaller step.
    for (float curr_val = r2_max_value; curr_val >= r2_min_value; curr_val -= minor_tick_incr) {
      int x1 = x + getXAxisR2Position(curr_val, width);
      g.drawLine(x1, y1, x1, y2);
    }

    // set color back
    g.setColor(Color.black);

    // clear clipping path
    g.setClip(null);
  }

  /**
   * Draws the rotated title near the right edge and labels sample sizes next to their pressure
   * rows, bottom-up. A row is labelled only when isSampleSizeAboveCutoff accepts its pressure and
   * the label clears the one below it.
   */
  private void drawSampleSizeAxis(Graphics2D g, int x, int y, int width, int height) {

    FontMetrics fm = g.getFontMetrics();

    // put text Color.black to start
    g.setColor(Color.black);

    // draw vertical text
    String title_text = "Sample Size";
    // Turned +90 degrees, the opposite way from the pressure title, and placed one font height in
    // from the outer edge.
    g.drawImage(EdgeUtils.rotateText(g, 1 * 90.0, title_text),
                x + width - 2 - fm.getHeight(),
                y + ((height / 2) - (fm.stringWidth(title_text) / 2)),
                null);

    // draw sample size labels
    if (vstat_stat_set != null) {
      int last_lo_extent = y + height;
      // The loop runs over sample_sizes' length but reads pressures[i], so both arrays must have
      // the same length and order.
      for (int i = sample_sizes.length - 1; i >= 0; i--) {

        int x1 = x;
        int y1 = y + getPressureYPosition(pressures[i], height);
        // Bottom of the candidate label plus 2 pixels; it must be above the top of the last label
        // drawn.
        int lo_extent = y1 + (fm.getAscent() / 2) + 2;

        // draw text if won't fit above cutoff stuff
        if (lo_extent < last_lo_extent &&
            vstat_stat_set.isSampleSizeAboveCutoff(pressures[i])) {
          // The tick is drawn only when its row lies inside the axis strip.
          if (y1 >= y && y1 <= y + height) {
            g.drawLine(x1, y1, x1 + 2, y1);
          }
          int ss_text_x = x1 + 3;
          int ss_text_y = y1 + (fm.getAscent() / 2);
          // The text is drawn only if its top stays inside the strip, and only drawn labels move
          // last_lo_extent up.
          if (ss_text_y - fm.getAscent() >= y) {
            g.drawString("" + sample_sizes[i], ss_text_x, ss_text_y);
            last_lo_extent = ss_text_y - fm.getAscent();
          }
        }
      }
    }
  }

  /**
   * Fills the plot, then adds the optional pressure bands, optional grid lines, the zero line and
   * a 1-pixel border, in that order so each layer lies on the previous one. The clip set here is
   * left in place for the drawing that follows.
   */
  private void drawGraphBackground(Graphics2D g, int x, int y, int width, int height) {

    // clip our drawable area
    g.setClip(x, y, width, height);

    // fill background white
    g.setColor(Color.white);
    // The border is drawn at width-1 and height-1 so it stays inside the clip.
    g.fillRect(x, y, width, height);

    // draw pressure background
    drawPressureLayers(g, x, y, width, height);

    // draw pressure guidelines
    drawGridLines(g, x, y, width, height);

    // draw line a zero
    drawZeroLine(g, x, y, width, height);

    // put Color.black to start
    g.setColor(Color.black);

    // draw rectangle around area
    g.drawRect(x, y, width - 1, height - 1);
  }

  /**
   * When enabled in the window settings, shades alternating bands between consecutive boundary
   * pressures from PressureLevels; bands at odd indexes are grey and the others white.
   */
  private void drawPressureLayers(Graphics2D g, int x, int y, int width, int height) {

    // see if we want to show layers
    if (parent.window_settings.showVstatPressureLayers()) {
      
      // define color
      Color alt_color = new Color(200, 200, 200);
      
      // calculate edges
      int left = x;
      int right = x + width;
      
      // get pressure levels
      float[] pres_levels = PressureLevels.getTemperatureLayerBoundaryPressures();
      
      // draw boxes
      for (int i = 1; i < pres_levels.length; i++) {
        
        float lo_pres = pres_levels[i - 1];
        float hi_pres = pres_levels[i];
        // The top edge comes from the lower pressure of the pair, because lower pressures map
        // higher up the plot.
        int top = y + getPressureYPosition(lo_pres, height);
        int bottom = y + getPressureYPosition(hi_pres, height);
        
        // set color
        Color c = Color.white;
        if (i % 2 != 0) {
          c = alt_color;
        }
        g.setColor(c);
        
        // fill range in with current color
        g.fillRect(left, top, right - left, bottom - top);
      }
    }
  }

  /**
   * When enabled, draws grey horizontal lines at the fixed candidate pressures and vertical lines
   * at every minor tick step outward from zero.
   */
  private void drawGridLines(Graphics2D g, int x, int y, int width, int height) {

    // see if we want to show grid lines
    if (parent.window_settings.showVstatGridLines()) {
      
      // set color
      g.setColor(Color.gray);
      
      // calculate pressure grid line edges
      int ln_left = x;
      int ln_right = x + width;
      
      // draw pressure grid lines
      float[] pressures = new float[] {(float)0.01,
                                       (float)0.05,
                                       (float)0.10,
                                       (float)0.50,
                                       (float)1.00,
                                       (float)5.00,
                                       (float)10.00,
                                       (float)20.00,
                                       (float)40.00,
                                       (float)60.00,
                                       (float)80.00,
                                       100,
                                       200,
                                       300,
                                       400,
                                       500,
                                       600,
                                       700,
                                       800,
                                       900,
                                       1000};
      // Lines outside the plot fall on clipped space, because drawGraphBackground has already set
      // the clip.
      for (int i = 0; i < pressures.length; i++) {
        int ln_y = y + getPressureYPosition(pressures[i], height);
        g.drawLine(ln_left, ln_y, ln_right, ln_y);
      }
      
      // calculate pressure grid line edges
      int ln_top = y;
      int ln_bottom = y + height;
      
      // draw negative x grid lines
      for (float curr = (float)0.0; curr >= min_value; curr -= minor_tick_spacing) {
        int ln_x = x + getXAxisPosition(curr, width);
        g.drawLine(ln_x, ln_top, ln_x, ln_bottom);
      }
      
      // draw postive x grid lines
      for (float curr = (float)0.0; curr <= max_value; curr += minor_tick_spacing) {
        int ln_x = x + getXAxisPosition(curr, width);
        g.drawLine(ln_x, ln_top, ln_x, ln_bottom);
      }
      
      // set color
      g.setColor(Color.black);
    }
  }

  /**
   * Draws a dashed vertical line at value 0, but only when zero falls strictly inside the plot.
   * With grid lines on, the dash becomes 3 pixels wide with longer segments so it stands out from
   * the grey grid.
   */
  private void drawZeroLine(Graphics2D g, int x, int y, int width, int height) {

    // set color
    g.setColor(Color.black);

    // calculate x
    int x1 = x + getXAxisPosition( (float)0.0, width);
    if (x1 > x &&
        x1 < x + width) {

      // calculate y's
      int y1 = y;
      int y2 = y + height;

      // save original pen
      Stroke original_stroke = g.getStroke();

      // set dash stroke
      float[] segs = new float[] {2.0f, 1.0f};
      float line_width = 1.0f;
      if (parent.window_settings.showVstatGridLines()) {
        segs = new float[] {4.0f, 2.0f};
        line_width = 3.0f;
      }
      // The stroke is replaced only for this line and restored right after, so later drawing keeps
      // the caller's stroke.
      BasicStroke dash_stroke = new BasicStroke(line_width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10.0f, segs, 0.0f);
      g.setStroke(dash_stroke);
      
      // draw zero
      g.drawLine(x1, y1, x1, y2);

      // reset stroke
      g.setStroke(original_stroke);
    }
  }

  /**
   * Draws the ordinary curves, then the R-Squared curves over them, then the baseline mean curve,
   * all clipped to the plot. After clearing the clip, it can write the baseline values at the
   * plot's left edge.
   */
  private void drawMainGraph(Graphics2D g, int x, int y, int width, int height) {

    FontMetrics fm = g.getFontMetrics();

    // clip our drawable area
    g.setClip(x, y, width, height);

    // go through arrays and draw eveything
    for (int i = 0; i < visible_profiles.size(); i++) {

      // get profile and draw
      Profile profile = (Profile)visible_profiles.elementAt(i);
      drawProfile(profile, g, x, y, width, height);
    }

    // go through arrays and draw r-squared stuff over top
    for (int i = 0; i < visible_r2_profiles.size(); i++) {

      // get profile and draw
      Profile profile = (Profile)visible_r2_profiles.elementAt(i);
      drawProfile(profile, g, x, y, width, height);
    }

    // potentially draw baseline mean
    if (vstat_stat_set != null && current_settings.getPlotBaselineValues()) {
      // The baseline curve needs a data set because it reads its profile from vstat_stat_set.
      drawBaselineMeanProfile(g, x, y, width, height);
    }

    // reset original clipping region
    g.setClip(null);

    // potentially draw baseline values
    if (vstat_stat_set != null &&
        current_settings.getShowBaselineValues()) {
      g.setColor(Color.gray);
      // Baseline values are labelled bottom-up, and index i is assumed to match pressures[i];
      // values equal to -32768 are skipped.
      float[] baseline_values = vstat_stat_set.getTemperatureBaselineMean().getValues();
      int last_lo_extent = y + height - 0;
      for (int i = baseline_values.length - 1; i >= 0; i--) {
        if (baseline_values[i] != -32768.0f) {
          int str_x = x + 2;
          int str_y = y + getPressureYPosition(pressures[i], height) + (fm.getAscent() / 2);
          // A label is drawn only if its top is inside the plot and its baseline is above the last
          // label's top, which is then moved 2 pixels further up.
          if (str_y - fm.getAscent() >= y &&
              str_y < last_lo_extent) {
            g.drawString(EdgeUtils.twoDigits(baseline_values[i]), str_x, str_y);
            last_lo_extent = str_y - fm.getAscent() - 2;
          }
        }
      }
    }

    // reset original clipping region
    g.setClip(null);
  }

  /**
   * Draws one statistic curve. Its colour and thickness come from the window settings by profile
   * ID, its dash pattern from the profile's line style. Points whose sample size is below the
   * cutoff, or whose value is -32768, are dropped, and the polyline joins the kept points directly
   * across the gaps.
   */
  private void drawProfile(Profile profile, Graphics2D g, int x, int y, int width, int height) {

    // see if we want to draw data points
    boolean draw_data_points = parent.window_settings.showVstatDataPoints();

    // save original stroke
    Stroke original_stroke = g.getStroke();

    // declare this graphs points
    Vector this_profiles_points = new Vector();

    // look at points
    int num_data_points = profile.getNumberOfPoints();

    // get characteristics
    int i_temp = 0;
    Color line_color = profile.getLineColor();
    Color curve_color = Color.white;

    int i_lineType = profile.getLineStyle();

    i_temp = profile.getLineThickness();
    int profile_id = profile.getID();

    curve_color = parent.window_settings.getProfileColor(profile_id);
    i_temp = parent.window_settings.getProfileThickness(profile_id);
    if (i_temp == 0) {
      // A stored thickness of 0 means automatic: half a percent of the drawing width, but at least
      // 1 pixel, e.g. 2 pixels for a width of 400.
      i_temp = Math.max((int)(width * 0.005), 1);
    }

    // set data point line thickness
    int data_point_line_thickness = i_temp * 2;

    // set stroke
    BasicStroke temp_stroke = new BasicStroke(i_temp, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    if (i_lineType > 1) {
      // Dash lengths scale with the thickness; for example style 4 at thickness 3 picks {5,1,1,1}
      // and becomes {15,3,3,3}.
      float[] dash_segments = (float[])dash_vector.elementAt(i_lineType - 1);
      float[] use_segments = new float[dash_segments.length];
      for (int i_s = 0; i_s < dash_segments.length; i_s++) {
        use_segments[i_s] = dash_segments[i_s] * i_temp;
      }
      temp_stroke = new BasicStroke(i_temp, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10.0f, use_segments, 0.0f);
    }
    g.setStroke(temp_stroke);
    g.setColor(curve_color);

    // draw points and put in this graphs points
    int last_graph_x = -32768;
    int last_graph_y = -32768;

    for (int i = 0; i < num_data_points; i++) {
      if (vstat_stat_set.isSampleSizeAboveCutoff(profile.getPressure(i))) {
        if (profile.getVal(i) != -32768.0f) {

          // use mean to find x; profile type 16 is R-Squared
          int graph_x = -32768;
          // R-Squared curves use the R-Squared scale and all other profile types use the main x
          // scale, so both can share the plot.
          if (profile.getProfileType() != 16) {
            graph_x = x + getXAxisPosition( profile.getVal(i), width);
          } else {
            graph_x = x + getXAxisR2Position( profile.getVal(i), width);
          }
          // The sentinel checks that follow rarely trigger, because the position helpers clamp x
          // to ±2 widths and y returns -100 rather than -32768 when there is no range.
          int graph_y = y + getPressureYPosition( profile.getPressure(i), height);

          // add point to points array
          if (graph_x != -32768 &&
              graph_y != -32768) {
            Point this_point = new Point(graph_x, graph_y);
            this_profiles_points.add(this_point);
          }

          // draw data point
          if (draw_data_points &&
              graph_x != -32768 &&
              graph_y != -32768) {
            g.fillOval(graph_x - (data_point_line_thickness / 2),
                       graph_y - (data_point_line_thickness / 2),
                       data_point_line_thickness,
                       data_point_line_thickness);
          }
        }
      }
    }

    // convert points to arrays
    int[] graph_xs = new int[this_profiles_points.size()];
    // The kept points are copied into parallel arrays for drawPolyline; with fewer than two points
    // no line segment results.
    int[] graph_ys = new int[this_profiles_points.size()];
    for (int i = 0; i < this_profiles_points.size(); i++) {
      Point this_point = (Point)this_profiles_points.elementAt(i);
      graph_xs[i] = this_point.x;
      graph_ys[i] = this_point.y;
    }

    // draw lines
    g.drawPolyline(graph_xs, graph_ys, this_profiles_points.size());

    // draw error bars, if needed (profile type 13)
    if (vstat_stat_set.getTemperatureGraphSettings().getShowErrorBars() &&
        profile.getProfileType() == 13) {
      // For error-bar profiles with error bars switched on, a horizontal bar spans the value ±2
      // standard errors. Example: value 1.5 and standard error 0.25 give a bar from 1.0 to 2.0.
      // Points with a -32768 standard error get no bar.
      for (int i = 0; i < num_data_points; i++) {
        if (vstat_stat_set.isSampleSizeAboveCutoff(profile.getPressure(i))) {
          if (profile.getVal(i) != -32768.0f) {
            int graph_y = y + getPressureYPosition( profile.getPressure(i), height);
            float std_err = profile.getStandardError(i);
            if (std_err != -32768.0f) {
              float min = profile.getVal(i) - ((float)2.0 * std_err);
              float max = profile.getVal(i) + ((float)2.0 * std_err);
              int graph_x_1 = x + getXAxisPosition( min, width);
              int graph_x_2 = x + getXAxisPosition( max, width);
              g.drawLine(graph_x_1, graph_y, graph_x_2, graph_y);
            }
          }
        }
      }
    }

    // reset color
    g.setColor(Color.black);

    // reset original stroke
    g.setStroke(original_stroke);
  }

  /**
   * Draws the baseline mean in black with the profile's own style and thickness, filtered like
   * drawProfile. Dot sizes are scaled by how much larger the target area is than the on-screen
   * plot.
   */
  private void drawBaselineMeanProfile(Graphics2D g, int x, int y, int width, int height) {

    // save original pen
    Stroke original_pen = g.getStroke();

    // see if we want to draw data points
    boolean draw_data_points = parent.window_settings.showVstatDataPoints();

    // get profile and baseline mean
    Profile profile = vstat_stat_set.getTemperatureBaselineMean();

    // declare this graphs points
    Vector this_profiles_points = new Vector();

    // look at points
    int num_data_points = profile.getNumberOfPoints();

    // get characteristics
    Color curve_color = Color.black;

    int i_lineType = profile.getLineStyle();

    int i_temp = profile.getLineThickness();

    // set stroke
    BasicStroke temp_stroke = new BasicStroke(i_temp, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    if (i_lineType > 1) {
      float[] dash_segments = (float[])dash_vector.elementAt(i_lineType - 1);
      float[] use_segments = new float[dash_segments.length];
      for (int i_s = 0; i_s < dash_segments.length; i_s++) {
        use_segments[i_s] = dash_segments[i_s] * i_temp;
      }
      // Dashed baseline lines use butt caps rather than round ones, so the dash gaps stay open.
      temp_stroke = new BasicStroke(i_temp, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10.0f, use_segments, 0.0f);
    }
    g.setStroke(temp_stroke);
    g.setColor(curve_color);

    // set data point line thickness, scaled to the drawing area
    int data_point_line_thickness = Math.max((int)((float)i_temp * Math.min((float)width / (float)ui_graph_width,
                                                                            (float)height / (float)ui_graph_height)), 2) * 2;

    // draw points and put in this graphs points
    int last_graph_x = -32768;
    int last_graph_y = -32768;

    for (int i = 0; i < num_data_points; i++) {
      if (vstat_stat_set.isSampleSizeAboveCutoff(profile.getPressure(i))) {
        if (profile.getVal(i) != -32768.0f) {

          // use mean to find x
          int graph_x = x + getXAxisPosition( profile.getVal(i), width);
          int graph_y = y + getPressureYPosition( profile.getPressure(i), height);

          // add point to points array
          if (graph_x != -32768 &&
              graph_y != -32768) {
            Point this_point = new Point(graph_x, graph_y);
            this_profiles_points.add(this_point);
          }

          // draw data point
          if (draw_data_points &&
              graph_x != -32768 &&
              graph_y != -32768) {
            g.fillOval(graph_x - (data_point_line_thickness / 2),
                       graph_y - (data_point_line_thickness / 2),
                       data_point_line_thickness,
                       data_point_line_thickness);
          }
        }
      }
    }

    // convert points to arrays
    int[] graph_xs = new int[this_profiles_points.size()];
    int[] graph_ys = new int[this_profiles_points.size()];
    for (int i = 0; i < this_profiles_points.size(); i++) {
      Point this_point = (Point)this_profiles_points.elementAt(i);
      graph_xs[i] = this_point.x;
      graph_ys[i] = this_point.y;
    }

    // draw lines
    g.drawPolyline(graph_xs, graph_ys, this_profiles_points.size());

    // reset original stroke
    g.setStroke(original_pen);
  }

  /**
   * The rows are the column headers, one row per distinct profile ID, and the baseline line at the
   * bottom. Profiles are deduplicated by ID because each contributes several statistic curves. The
   * first column is a label column of 25% width, followed by one equal column per enabled
   * statistic, each with a sample line in that statistic's style. With no statistic enabled,
   * col_width divides by 1.
   */
  private void drawLegend(Graphics2D g, int x, int y, int width, int height) {

    // put text Color.black to start
    g.setColor(Color.black);

    // set legend text
    String baseline_desc = vstat_stat_set.getBaselineSystemDescription();
    // The baseline description is written along the legend's bottom row.
    String legend_text_1 = "Baseline: " + baseline_desc;
    String[] legend_text_2 = vstat_stat_set.getProfileNames();

    // build profile ids and labels from visible profiles arrays
    Vector legend_profile_ids = new Vector();
    Vector legend_profile_labels = new Vector();
    // Each profile contributes one entry per statistic, so the first occurrence of each ID
    // supplies its label; the order follows visible_profiles, which getVisibleProfiles fills from
    // the last profile to the first.
    for (int i = 0; i < visible_profiles.size(); i++) {
      Profile profile = (Profile)visible_profiles.elementAt(i);
      Integer profile_id = profile.getID();
      if (!legend_profile_ids.contains(profile_id)) {
        legend_profile_ids.add(profile_id);
        legend_profile_labels.add(profile.getLabel());
      }
    }
    for (int i = 0; i < visible_r2_profiles.size(); i++) {
      Profile profile = (Profile)visible_r2_profiles.elementAt(i);
      Integer profile_id = profile.getID();
      if (!legend_profile_ids.contains(profile_id)) {
        legend_profile_ids.add(profile_id);
        legend_profile_labels.add(profile.getLabel());
      }
    }

    // set number of rows and columns
    int number_of_rows = 3 + legend_profile_ids.size();
    VstatGlobals globals = new VstatGlobals();
    Vector legend_col_header = new Vector();
    Vector legend_col_draw_style = new Vector();
    // The column order and the style indexes mirror the statistic order in getVisibleProfiles;
    // R-Squared takes style 5 and the later columns take 6 and 7.
    if (current_settings.getShowMean()) {
      legend_col_header.add("Mean");
      legend_col_draw_style.add(new Integer(globals.getProfileStyle(0)));
    }
    if (current_settings.getShowBias()) {
      legend_col_header.add("Bias");
      legend_col_draw_style.add(new Integer(globals.getProfileStyle(1)));
    }
    if (current_settings.getShowStdDev()) {
      legend_col_header.add("StdDev");
      legend_col_draw_style.add(new Integer(globals.getProfileStyle(2)));
    }
    if (current_settings.getShowRMS()) {
      legend_col_header.add("RMS");
      legend_col_draw_style.add(new Integer(globals.getProfileStyle(3)));
    }
    if (current_settings.getShowR2()) {
      legend_col_header.add("R^2");
      legend_col_draw_style.add(new Integer(globals.getProfileStyle(5)));
    }
    if (current_settings.getShowNegDiff()) {
      legend_col_header.add("Max Neg");
      legend_col_draw_style.add(new Integer(globals.getProfileStyle(6)));
    }
    if (current_settings.getShowPosDiff()) {
      legend_col_header.add("Max Pos");
      legend_col_draw_style.add(new Integer(globals.getProfileStyle(7)));
    }
    int number_of_cols = 1 + legend_col_header.size();

    // calculate parameters
    int done = 0;
    int row_height = height / number_of_rows;
    int first_col_x_offset = (int)(width * 0.25);
    int remaining_col_width = width - first_col_x_offset;
    int col_width = remaining_col_width / Math.max(number_of_cols - 1, 1);
    int sample_width = (int)(col_width * 0.75);

    // calculate font size
    int font_size = 5;
    g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
    FontMetrics fm = g.getFontMetrics();
    // Grows the font from 6 until something overflows, then steps back one size. The checks are:
    // text taller than a row, the baseline text or a name wider than the label column, or a header
    // wider than its column.
    while (done == 0) {
      font_size++;
      g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
      fm = g.getFontMetrics();
      // Height overflow ends the search at once; the width checks set done but still let the
      // current pass finish.
      if (fm.getHeight() > row_height) {
        done = 1;
        continue;
      }
      if (fm.stringWidth(legend_text_1) > first_col_x_offset - 4) {
        done = 1;
      }
      for (int i = 0; i < legend_profile_labels.size(); i++) {
        String profile_label = (String)legend_profile_labels.elementAt(i);
        if (fm.stringWidth(profile_label) > first_col_x_offset - 4) {
          done = 1;
        }
      }
      for (int i = 0; i < legend_col_header.size(); i++) {
        if (fm.stringWidth((String)legend_col_header.elementAt(i)) > col_width - 4) {
          done = 1;
        }
      }
    }

    // reset font using last legible font size
    font_size = font_size - 1;
    g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
    fm = g.getFontMetrics();

    // draw column headers
    for (int i = 0; i < legend_col_header.size(); i++) {
      String col_header = (String)legend_col_header.elementAt(i);
      // Each header is centred over its column, on the first text line of the legend.
      int txt_x = x + first_col_x_offset + (i * col_width) + (col_width / 2) - (fm.stringWidth(col_header) / 2);
      int txt_y = y + fm.getAscent();
      g.drawString(col_header, txt_x, txt_y);
    }

    // save original pen
    Stroke original_stroke = g.getStroke();

    // draw profile labels and styles
    for (int i = 0; i < legend_profile_labels.size(); i++) {
      String profile_label = (String)legend_profile_labels.elementAt(i);
      int profile_id = ((Integer)legend_profile_ids.elementAt(i)).intValue();

      // draw text in the profile color
      g.setColor(parent.window_settings.getProfileColor(profile_id));
      int txt_x = x + 2;
      // Profile row i has its text baseline at the end of row 2+i, which leaves the header row
      // above it.
      int txt_y = y + (2 * row_height) + (i * row_height);
      g.drawString(profile_label, txt_x, txt_y);

      // draw profiles
      int line_center_y = txt_y - (fm.getAscent() / 2);

      // calculate profile thickness
      int i_temp = parent.window_settings.getProfileThickness(profile_id);
      if (i_temp == 0) {
        // Thickness follows the same automatic rule as drawProfile, but relative to the legend
        // width.
        i_temp = Math.max((int)(width * 0.005), 1);
      }

      // draw line for each style
      for (int j = 0; j < legend_col_draw_style.size(); j++) {

        // get draw style
        int i_lineType = ((Integer)legend_col_draw_style.elementAt(j)).intValue();

        // set stroke
        BasicStroke temp_stroke = new BasicStroke(i_temp, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        if (i_lineType > 1) {
          // The dash patterns are built as in drawProfile, so each sample line matches the plotted
          // curves of that statistic.
          float[] dash_segments = (float[])dash_vector.elementAt(i_lineType - 1);
          float[] use_segments = new float[dash_segments.length];
          for (int i_s = 0; i_s < dash_segments.length; i_s++) {
            use_segments[i_s] = dash_segments[i_s] * i_temp;
          }
          temp_stroke = new BasicStroke(i_temp, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10.0f, use_segments, 0.0f);
        }
        g.setStroke(temp_stroke);

        // calculate line x position
        int line_x_1 = x + first_col_x_offset + (j * col_width) + (col_width / 2) - (sample_width / 2);
        int line_x_2 = line_x_1 + sample_width;

        // draw line
        g.drawLine(line_x_1, line_center_y, line_x_2, line_center_y);
      }
    }

    // reset pen
    g.setStroke(original_stroke);

    // draw baselinet text
    int txt_x = x + 2;
    // The baseline text sits on the legend's bottom edge, raised by the descent so descenders stay
    // inside.
    int txt_y = y + height - fm.getDescent();
    g.setColor(Color.black);
    g.drawString(legend_text_1, txt_x, txt_y);

    // potentially draw baseline mean
    if (current_settings.getPlotBaselineValues()) {

      // draw text
      txt_x = x + first_col_x_offset;
      g.drawString("Baseline Mean:", txt_x, txt_y);

      // draw line
      int line_x_1 = txt_x + fm.stringWidth("Baseline Mean:") + 10;
      int line_y = txt_y - (fm.getAscent() / 2);
      // The sample line begins 10 pixels after the caption and is 20 percent of the legend width
      // long.
      int line_x_2 = line_x_1 + (int)(width * 0.20);

      // save original pen
      Stroke saved_stroke = g.getStroke();

      // get profile and baseline mean
      Profile profile = vstat_stat_set.getTemperatureBaselineMean();

      // get characteristics
      Color curve_color = Color.black;

      // set line style
      int i_lineType = profile.getLineStyle();

      // set thickness
      int i_temp = profile.getLineThickness();
      // The width is scaled like the dots in drawBaselineMeanProfile, with a floor of 2 pixels.
      i_temp = Math.max((int)((float)i_temp * Math.min((float)width / (float)ui_graph_width,
                                                       (float)height / (float)ui_graph_height)), 2);

      // create, if necc, and set stroke
      BasicStroke temp_stroke = new BasicStroke(i_temp, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
      if (i_lineType > 1) {
        float[] dash_segments = (float[])dash_vector.elementAt(i_lineType - 1);
        float[] use_segments = new float[dash_segments.length];
        for (int i_s = 0; i_s < dash_segments.length; i_s++) {
          use_segments[i_s] = dash_segments[i_s] * i_temp;
        }
        temp_stroke = new BasicStroke(i_temp, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10.0f, use_segments, 0.0f);
      }
      g.setStroke(temp_stroke);
      g.setColor(curve_color);

      // draw line
      g.drawLine(line_x_1, line_y, line_x_2, line_y);

      // reset original pen
      g.setStroke(saved_stroke);
    }
  }

  /**
   * Builds the same layout as makeImage with the legend always reserved. Each region is drawn
   * through its own group shape anchored at that region's rectangle, and the helpers receive
   * absolute slide coordinates. Shapes are added in drawing order: axes, background and R-Squared
   * axis first, then the baseline labels and curve, the curves, and the legend last.
   */
  public void makePowerpointImage(HSLFSlide slide, int width, int height) {

    // make group shape
    HSLFGroupShape group = new HSLFGroupShape();

    // set spatial values of shape
    group.setAnchor( new Rectangle(0, 0, width, height) );

    // add shape to slide
    slide.addShape( group );

    // get graphics a
    Graphics2D g = new PPGraphics2D(group);

    // get minimum sizes
    int font_size = MINIMUM_FONT_SIZE;
    Dimension min_header_size = getMinimumHeaderSize(g, font_size);
    Dimension min_pressure_axis_size = getMinimumPressureAxisSize(g, font_size);
    Dimension min_sample_size_axis_size = getMinimumSampleSizeAxisSize(g, font_size);
    Dimension min_x_axis_size = getMinimumXAxisSize(g, font_size);

    // calculate height of layout components
    int local_width = width;
    // The legend share is fixed at 15 percent here, because slides always get a legend.
    int local_legend_height = (int)(height * 0.15);
    int local_ui_height = height - local_legend_height;
    int local_header_height = Math.max(min_header_size.height, (int)(local_ui_height * HEADER_HEIGHT_PCT));
    int local_xaxis_pad = Math.max(min_x_axis_size.height, (int)(local_ui_height * X_AXIS_HEIGHT_PCT));
    local_ui_height = local_ui_height - (local_header_height + local_xaxis_pad);

    // calculate width of layout components
    local_width = width;
    int local_header_width = local_width;
    int local_left_pad = Math.max(min_pressure_axis_size.width, (int)(width * PRESSURE_AXIS_WIDTH_PCT));
    int local_right_pad = Math.max(min_sample_size_axis_size.width, (int)(width * SAMPLE_SIZE_AXIS_WIDTH_PCT));
    int local_ui_width = width - (local_left_pad + local_right_pad);

    // x coord
    int local_header_x = 0;
    int local_ui_x = 0 + local_left_pad;
    int local_right_pad_x = 0 + local_left_pad + local_ui_width + 1;
    int local_xaxis_x = 0 + local_left_pad;
    int local_legend_x = 0;

    // y coord
    int local_header_y = 0;
    int local_ui_y = 0 + local_header_height;
    int local_right_pad_y = 0 + local_header_height;
    int local_xaxis_y = 0 + local_header_height + local_ui_height + 1;
    // All x and y values are slide coordinates starting at 0, so each group anchor and the
    // coordinates passed to its draw helper describe the same rectangle.
    int local_legend_y = 0 + (height - local_legend_height);

    // calculate maximum font sizes available
    int header_font_size = findLargestFontSizeInHeader(g, local_header_width, local_header_height);
    int pressure_axis_font_size = findLargestFontSizeInPressureAxis(g, local_left_pad, local_ui_height);
    int sample_size_axis_font_size = findLargestFontSizeInSampleSizeAxis(g, local_right_pad, local_ui_height);
    // The smallest of the four fitted sizes is chosen, as on screen.
    int x_axis_font_size = findLargestFontSizeInXAxis(g, local_ui_width, local_xaxis_pad);

    // find smallest font size that allows everyone to draw their components
    font_size = header_font_size;
    if (pressure_axis_font_size < font_size) {
      font_size = pressure_axis_font_size;
    }
    if (sample_size_axis_font_size < font_size) {
      font_size = sample_size_axis_font_size;
    }
    if (x_axis_font_size < font_size) {
      font_size = x_axis_font_size;
    }

    // set minimum font parameters
    Font standard_font = new Font(FONT_NAME, FONT_STYLE, font_size);
    // The same Font object is applied to each region's graphics, because each new PPGraphics2D
    // starts without the measured font.
    g.setFont(standard_font);

    // set font metrics
    FontMetrics fm = g.getFontMetrics();

    //////////////////////////////////////////////////////////////////
    //
    // header
    //
    //////////////////////////////////////////////////////////////////
    HSLFGroupShape header_shape = new HSLFGroupShape();
    header_shape.setAnchor( new Rectangle(local_header_x, local_header_y, local_header_width, local_header_height) );
    slide.addShape( header_shape );
    Graphics2D header_g = new PPGraphics2D(header_shape);
    header_g.setFont( standard_font );
    drawHeader(header_g, local_header_x, local_header_y, local_header_width, local_header_height);
    header_g.dispose();

    //////////////////////////////////////////////////////////////////
    //
    // pressure axis
    //
    //////////////////////////////////////////////////////////////////
    HSLFGroupShape pressure_axis_shape = new HSLFGroupShape();
    pressure_axis_shape.setAnchor( new Rectangle(local_ui_x - local_left_pad, local_ui_y, local_left_pad, local_ui_height) );
    slide.addShape( pressure_axis_shape );
    Graphics2D pressure_axis_g = new PPGraphics2D(pressure_axis_shape);
    pressure_axis_g.setFont( standard_font );
    // The slide variant of the pressure axis rotates the graphics transform for its title instead
    // of drawing a rotated image.
    drawPowerpointPressureAxis(pressure_axis_g, local_ui_x - local_left_pad, local_ui_y, local_left_pad, local_ui_height);
    pressure_axis_g.dispose();

    //////////////////////////////////////////////////////////////////
    //
    // sample size axis
    //
    //////////////////////////////////////////////////////////////////
    HSLFGroupShape sample_shape = new HSLFGroupShape();
    sample_shape.setAnchor( new Rectangle(local_right_pad_x, local_right_pad_y, local_right_pad, local_ui_height) );
    slide.addShape( sample_shape );
    Graphics2D sample_g = new PPGraphics2D(sample_shape);
    sample_g.setFont( standard_font );
    drawPowerpointSampleSizeAxis(sample_g, local_right_pad_x, local_right_pad_y, local_right_pad, local_ui_height);
    sample_g.dispose();

    //////////////////////////////////////////////////////////////////
    //
    // x axis
    //
    //////////////////////////////////////////////////////////////////
    if (!x_axis_label.equals("")) {
      // As on screen, there is no x-axis shape while the label is empty.
      HSLFGroupShape xaxis_shape = new HSLFGroupShape();
      xaxis_shape.setAnchor( new Rectangle(local_xaxis_x, local_xaxis_y, local_ui_width, local_xaxis_pad) );
      slide.addShape( xaxis_shape );
      Graphics2D xaxis_g = new PPGraphics2D(xaxis_shape);
      xaxis_g.setFont( standard_font );
      drawXAxis(xaxis_g, local_xaxis_x, local_xaxis_y, local_ui_width, local_xaxis_pad);
      xaxis_g.dispose();
    }

    //////////////////////////////////////////////////////////////////
    //
    // graph background
    //
    //////////////////////////////////////////////////////////////////
    HSLFGroupShape graph_bkg_shape = new HSLFGroupShape();
    graph_bkg_shape.setAnchor( new Rectangle(local_ui_x, local_ui_y, local_ui_width, local_ui_height) );
    slide.addShape( graph_bkg_shape );
    Graphics2D graph_bkg_g = new PPGraphics2D(graph_bkg_shape);
    graph_bkg_g.setFont( standard_font );
    drawGraphBackground(graph_bkg_g, local_ui_x, local_ui_y, local_ui_width, local_ui_height);
    graph_bkg_g.dispose();

    //////////////////////////////////////////////////////////////////
    //
    // r squared axis
    //
    //////////////////////////////////////////////////////////////////
    if (rsquared_axis_is_visible) {
      HSLFGroupShape r2_shape = new HSLFGroupShape();
      r2_shape.setAnchor( new Rectangle(local_ui_x, local_ui_y, local_ui_width, local_ui_height) );
      slide.addShape( r2_shape );
      Graphics2D r2_g = new PPGraphics2D(r2_shape);
      r2_g.setFont( standard_font );
      drawRSquaredAxis(r2_g, local_ui_x, local_ui_y, local_ui_width, local_ui_height);
      r2_g.dispose();
    }

    // draw baselines
    if (vstat_stat_set != null) {

      // potentially draw baseline values
      if (vstat_stat_set != null &&
          current_settings.getShowBaselineValues()) {

        HSLFGroupShape baseline_draw_shape = new HSLFGroupShape();
        baseline_draw_shape.setAnchor( new Rectangle(local_ui_x, local_ui_y, local_ui_width, local_ui_height) );
        slide.addShape( baseline_draw_shape );
        Graphics2D baseline_draw_g = new PPGraphics2D(baseline_draw_shape);
        baseline_draw_g.setFont( standard_font );

        baseline_draw_g.setColor(Color.gray);
        // The baseline values are labelled with the outer metrics fm and thinned bottom-up exactly
        // as in drawMainGraph.
        float[] baseline_values = vstat_stat_set.getTemperatureBaselineMean().getValues();
        int last_lo_extent = local_ui_y + local_ui_height;
        for (int i = baseline_values.length - 1; i >= 0; i--) {
          if (baseline_values[i] != -32768.0f) {
            int str_x = local_ui_x + 2;
            int str_y = local_ui_y + getPressureYPosition(pressures[i], local_ui_height) + (fm.getAscent() / 2);
            if (str_y - fm.getAscent() >= local_ui_y &&
                str_y < last_lo_extent) {
              baseline_draw_g.drawString(EdgeUtils.twoDigits(baseline_values[i]), str_x, str_y);
              last_lo_extent = str_y - fm.getAscent() - 2;
            }
          }
        }
        baseline_draw_g.dispose();
      }

      // potentionally draw baseline mean curve
      if (current_settings.getPlotBaselineValues()) {

        HSLFGroupShape baseline_draw_shape = new HSLFGroupShape();
        baseline_draw_shape.setAnchor( new Rectangle(local_ui_x, local_ui_y, local_ui_width, local_ui_height) );
        slide.addShape( baseline_draw_shape );
        Graphics2D baseline_draw_g = new PPGraphics2D(baseline_draw_shape);
        // The clip keeps the baseline curve inside the plot, as the screen clip does.
        baseline_draw_g.setClip(local_ui_x, local_ui_y, local_ui_width, local_ui_height);

        // draw baseline curve
        drawBaselineMeanProfile(baseline_draw_g, local_ui_x, local_ui_y, local_ui_width, local_ui_height);
        baseline_draw_g.dispose();
      }

      for (int i = 0; i < visible_profiles.size(); i++) {
        Profile profile = (Profile)visible_profiles.elementAt(i);
        // Null entries in the curve lists are skipped here, and each curve gets its own clipped
        // shape.
        if (profile != null) {
          HSLFGroupShape profile_shape = new HSLFGroupShape();
          profile_shape.setAnchor( new Rectangle(local_ui_x, local_ui_y, local_ui_width, local_ui_height) );
          slide.addShape( profile_shape );
          Graphics2D profile_g = new PPGraphics2D(profile_shape);
          profile_g.setClip(local_ui_x, local_ui_y, local_ui_width, local_ui_height);
          drawProfile(profile, profile_g, local_ui_x, local_ui_y, local_ui_width, local_ui_height);
          profile_g.dispose();
        }
      }

      for (int i = 0; i < visible_r2_profiles.size(); i++) {
        Profile profile = (Profile)visible_r2_profiles.elementAt(i);
        if (profile != null) {
          HSLFGroupShape profile_shape = new HSLFGroupShape();
          profile_shape.setAnchor( new Rectangle(local_ui_x, local_ui_y, local_ui_width, local_ui_height) );
          slide.addShape( profile_shape );
          Graphics2D profile_g = new PPGraphics2D(profile_shape);
          profile_g.setClip(local_ui_x, local_ui_y, local_ui_width, local_ui_height);
          drawProfile(profile, profile_g, local_ui_x, local_ui_y, local_ui_width, local_ui_height);
          profile_g.dispose();
        }
      }
    }

    // draw legend
    HSLFGroupShape legend_shape = new HSLFGroupShape();
    legend_shape.setAnchor( new Rectangle(local_legend_x, local_legend_y, width, local_legend_height) );
    slide.addShape( legend_shape );
    Graphics2D legend_g = new PPGraphics2D(legend_shape);
    legend_g.setFont( standard_font );
    // The legend shape is added to the slide even when there is no data set, and then stays empty.
    if (vstat_stat_set != null) {
      drawLegend(legend_g, local_legend_x, local_legend_y, width, local_legend_height);
    }
    legend_g.dispose();

    // dispose
    g.dispose();
  }

  /**
   * Same labelling rules as drawPressureAxis. The title is drawn by rotating the transform -90
   * degrees about its start point, chosen one font height in and half the text width below centre
   * so the rotated text reads upward, centred. The transform is then restored.
   */
  private void drawPowerpointPressureAxis(Graphics2D g, int x, int y, int width, int height) {

    // get font metrics
    FontMetrics fm = g.getFontMetrics();

    // put text Color.black to start
    g.setColor(Color.black);

    // draw vertical text
    String title_text = "Pressure (hPa)";
    AffineTransform saved_transform = g.getTransform();
    g.rotate(-1.0 * (Math.PI / 2.0), x + fm.getHeight(), y + ((height / 2 + (fm.stringWidth(title_text) / 2))));
    g.drawString(title_text,
                 x + fm.getHeight(),
                 y + ((height / 2 + (fm.stringWidth(title_text) / 2))));
    g.setTransform( saved_transform );

    // define pressure defaults
    float[] pressures = new float[] {(float)0.01,
                                     (float)0.05,
                                     (float)0.10,
                                     (float)0.50,
                                     (float)1.00,
                                     (float)5.00,
                                     (float)10.00,
                                     (float)20.00,
                                     (float)40.00,
                                     (float)60.00,
                                     (float)80.00,
                                     100,
                                     200,
                                     300,
                                     400,
                                     500,
                                     600,
                                     700,
                                     800,
                                     900,
                                     1000};

    // find min and max values for pressure curves
    float min_pres = (float).01;
    float max_pres = (float)1000;
    if (vstat_stat_set != null) {
      float[] range = current_settings.getSelectedPressureRange();
      min_pres = range[0];
      max_pres = range[1];
    }

    // draw text for minimum
    g.drawLine(x + width - 2, y, x + width - 2 + 2, y);
    String min_lbl = buildPressureLabel(min_pres);
    int txt_x = x + width - 2 - fm.stringWidth(min_lbl);
    int txt_y = y + (fm.getAscent() / 2);
    g.drawString(min_lbl, txt_x, txt_y);
    int last_hi_extent = txt_y + 2;

    // draw text for maximum
    g.drawLine(x + width - 2, y + height, x + width - 2 + 2, y + height);
    String max_lbl = buildPressureLabel(max_pres);
    txt_x = x + width - 2 - fm.stringWidth(max_lbl);
    txt_y = y + height + (fm.getAscent() / 2);
    g.drawString(max_lbl, txt_x, txt_y);
    int last_lo_extent = txt_y - fm.getAscent() - 2;

    // draw text
    for (int i = pressures.length - 1; i >= 0; i--) {
      int y1 = y + getPressureYPosition(pressures[i], height);
      int hi_extent = y1 - (fm.getAscent() / 2);
      int lo_extent = y1 + (fm.getAscent() / 2);
      if (hi_extent > last_hi_extent && lo_extent < last_lo_extent) {
        g.drawLine(x + width - 2, y1, x + width- 2 + 2, y1);
        String pres_lbl = buildPressureLabel(pressures[i]);
        txt_x = x + width - 2 - fm.stringWidth(pres_lbl);
        txt_y = y1 + (fm.getAscent() / 2);
        g.drawString(pres_lbl, txt_x, txt_y);
        last_lo_extent = txt_y - fm.getAscent() - 2;
      }
    }
  }

  /**
   * Mirrors drawSampleSizeAxis with a +90 degree transform for the title. Each tick is drawn
   * whenever its row clears the last label; the label also needs isSampleSizeAboveCutoff to accept
   * the index i.
   */
  private void drawPowerpointSampleSizeAxis(Graphics2D g, int x, int y, int width, int height) {

    // get font metrics
    FontMetrics fm = g.getFontMetrics();

    // put text Color.black to start
    g.setColor(Color.black);

    // draw vertical text
    String title_text = "Sample Size";
    AffineTransform saved_transform = g.getTransform();
    g.rotate(1.0 * (Math.PI / 2.0), x + width - 2 - fm.getHeight(), y + ((height / 2) - (fm.stringWidth(title_text) / 2)));
    g.drawString(title_text,
                 x + width - 2 - fm.getHeight(),
                 y + ((height / 2) - (fm.stringWidth(title_text) / 2)));
    g.setTransform( saved_transform );

    // draw sample size labels
    if (vstat_stat_set != null) {
      int last_lo_extent = y + height;
      for (int i = sample_sizes.length - 1; i >= 0; i--) {
        int x1 = x;
        int y1 = y + getPressureYPosition(pressures[i], height);
        int lo_extent = y1 + (fm.getAscent() / 2) + 2;

        // draw text if won't fit above cutoff stuff
        if (lo_extent < last_lo_extent) {
          if (y1 >= y && y1 <= y + height) {
            g.drawLine(x1, y1, x1 + 2, y1);
          }
          if (vstat_stat_set.isSampleSizeAboveCutoff(i)) {
            int ss_text_x = x1 + 3;
            int ss_text_y = y1 + (fm.getAscent() / 2);
            if (ss_text_y - fm.getAscent() >= y) {
              g.drawString("" + sample_sizes[i], ss_text_x, ss_text_y);
              last_lo_extent = ss_text_y - fm.getAscent();
            }
          }
        }
      }
    }
  }

  // public methods
  //---------------
  public void addVstatData(VstatStatSet vstat_stat_set) {

    // get vstat stuff
    this.vstat_stat_set = vstat_stat_set;

    // update graph
    settingsChanged();
  }

  /**
   * Recomputes everything derived from the live settings and redraws.
   */
  public void updateGraph() {

    // update graph
    settingsChanged();
  }

  /**
   * Only redraws; colours and thicknesses are read from the window settings at draw time, so no
   * derived state needs recomputing.
   */
  public void updateColors() {

    // redraw graph
    drawGraph();
  }


  // private methods
  //----------------

  private void settingsChanged() {

    // set current settings
    if (vstat_stat_set != null) {
      // The order matters: the visible curves must exist before the value ranges are scanned; the
      // ranges come before the tooltip table and tick spacing, whose positions depend on them;
      // x_axis_values needs the spacing. The settings object is kept as a live reference, not a
      // copy.
      this.current_settings = vstat_stat_set.getTemperatureGraphSettings();

      // set visible profiles
      getVisibleProfiles();

      // set vstat set stuff that changes according to settings
      this.pressures = vstat_stat_set.getTemperaturePressures();
      float[] pres_range = current_settings.getSelectedPressureRange();
      this.minimum_pressure = pres_range[0];
      this.maximum_pressure = pres_range[1];

      // set sample sizes
      this.sample_sizes = vstat_stat_set.getTemperatureSampleSizes(0);

      // determine minimum and maximum x data values
      determineMinAndMaxDataValues();

      // update tooltip values
      updateTooltipValues();

      // find good x increments
      findBestTickSpacing();
      findXAxisValues();

      // set temperature units
      String[] axis_strings = vstat_stat_set.getXAxisDescription();
      // The description supplies the x title first and the sub-label second.
      this.x_axis_label = axis_strings[0];
      this.x_axis_sub_label = axis_strings[1];

      // find rsquared visibility
      this.rsquared_axis_is_visible = current_settings.getShowR2();

      // update header strings
      updateHeaderStrings();

    } else {

      // clear profiles arrays
      visible_profiles = new Vector();
      visible_r2_profiles = new Vector();

      // reset local data to default values
      this.pressures = new float[0];
      this.minimum_pressure = (float)0.1;
      this.maximum_pressure = (float)1000;
      this.sample_sizes = new int[0];
      this.min_value = -10;
      // Example: the range -10..10 gives a major spacing of 5 and a minor spacing of 1, and
      // findXAxisValues then produces -10, -5, 0, 5, 10.
      this.max_value = 10;

      // update tooltip values
      updateTooltipValues();

      // find good x increments
      findBestTickSpacing();
      findXAxisValues();

      // set temperature units
      this.x_axis_label = "";
      this.x_axis_sub_label = "";

      // find rsquared visibility
      this.rsquared_axis_is_visible = false;

      // update header strings
      updateHeaderStrings();
    }

    // redraw graph
    drawGraph();
  }

  /**
   * Walks the profiles from last to first. For each shown one it adds the enabled statistics in a
   * fixed order, with R-Squared going to its own list. This order sets the tooltip slots and the
   * legend row order.
   */
  private void getVisibleProfiles() {

    // clear out current visible profiles
    visible_profiles = new Vector();
    visible_r2_profiles = new Vector();

    for (int i = vstat_stat_set.getNumberOfProfiles() - 1; i >= 0; i--) {
      if (vstat_stat_set.getShowProfile(i)) {
        if (current_settings.getShowMean()) {
          visible_profiles.add(vstat_stat_set.getTemperatureMean(i));
        }
        if (current_settings.getShowBias()) {
          visible_profiles.add(vstat_stat_set.getTemperatureBias(i));
        }
        if (current_settings.getShowStdDev()) {
          visible_profiles.add(vstat_stat_set.getTemperatureStdDev(i));
        }
        if (current_settings.getShowRMS()) {
          visible_profiles.add(vstat_stat_set.getTemperatureRMS(i));
        }
        if (current_settings.getShowR2()) {
          visible_r2_profiles.add(vstat_stat_set.getTemperatureR2(i));
        }
        if (current_settings.getShowNegDiff()) {
          visible_profiles.add(vstat_stat_set.getTemperatureNegDiff(i));
        }
        if (current_settings.getShowPosDiff()) {
          visible_profiles.add(vstat_stat_set.getTemperaturePosDiff(i));
        }
      }
    }
  }

  /**
   * With data, the header reads "Temperature" plus a span built from the data set's two range
   * values. When either value is -32768, the second line keeps its previous text.
   */
  private void updateHeaderStrings() {

    // see if we have a vstat set
    if (vstat_stat_set != null) {

      // set the first header string
      header_string_1 = "Temperature";

      // get date range from data
      long[] date_range = vstat_stat_set.getDateRange();

      // make sure have dates
      if (date_range[0] != -32768L &&
          date_range[1] != -32768L) {

        // find date string values
        int yr_1 = (int)(date_range[0] / 10000000000L);
        // Fields are cut from each long by decimal place: division by 10^10 gives yr, and the next
        // two-digit groups give mo and day.
        int mo_1 = (int)((date_range[0] % 10000000000L) / 100000000L);
        int day_1 = (int)((date_range[0] % 100000000L) / 1000000L);
        int yr_2 = (int)(date_range[1] / 10000000000L);
        int mo_2 = (int)((date_range[1] % 10000000000L) / 100000000L);
        int day_2 = (int)((date_range[1] % 100000000L) / 1000000L);

        // check for same day values
        if (day_1 == day_2 &&
            mo_1 == mo_2 &&
            yr_1 == yr_2) {

          // check for same day, but want hour timestamps
          int hr_1 = (int)(date_range[0] % 1000000L);
          int hr_2 = (int)(date_range[1] % 1000000L);
          header_string_2 = EdgeUtils.dateToString(yr_1, mo_1, day_1) + " " + hr_1 + "Z  to  " + EdgeUtils.dateToString(yr_2, mo_2, day_2) + " " + hr_2 + "Z";

        } else {

          // set header strings
          header_string_2 = EdgeUtils.dateToString(yr_1, mo_1, day_1) + "  to  " + EdgeUtils.dateToString(yr_2, mo_2, day_2);
        }
      }
    } else {
      header_string_1 = "NPROVS Vertical Statistics";
      header_string_2 = "";
    }
  }

  /**
   * Builds the table mouseMoved reads: for every pressure level and visible curve, the curve's x
   * in plot pixels and its value text. Cells for levels below the cutoff or with missing values
   * stay at -32768, which is far beyond TOOLTIP_LIMIT from any pointer x.
   */
  private void updateTooltipValues() {

    // reset values that may have been set by previous data
    profile_points = null;
    profile_point_strings = null;

    // get numbers
    int number_of_pressures = pressures.length;
    int number_of_profiles = visible_profiles.size() + visible_r2_profiles.size();
    // This count bounds the slot loop in findNearestValueString, and it is set even when the
    // arrays end up null.
    this.num_visible_profiles = number_of_profiles;

    // make sure we have vstat set and profile points
    if (number_of_pressures > 0 &&
        number_of_profiles > 0) {

      // create arrays
      this.profile_points = new int[number_of_pressures][number_of_profiles];
      this.profile_point_strings = new String[number_of_pressures][number_of_profiles];

      // initilize points and strings to strings of non-sense values
      for (int i = 0; i < number_of_pressures; i++) {
        for (int j = 0; j < number_of_profiles; j++) {
          profile_points[i][j] = -32768;
          profile_point_strings[i][j] = "";
        }
      }

      // increment for r next set of profiles
      int offset = -1;

      // go through visible profiles
      for (int j = 0; j < visible_profiles.size(); j++) {
        Profile profile = (Profile)visible_profiles.elementAt(j);
        offset++;
        for (int i = 0; i < pressures.length; i++) {
          // The cutoff is checked by pressure index here, and values are looked up by pressure
          // rather than by point index.
          if (vstat_stat_set.isSampleSizeAboveCutoff(i)) {
            float curr_float = profile.getVal(pressures[i]);
            if (curr_float != -32768.0f) {
              // The x positions use ui_graph_width, so they are only valid for the plot size from
              // the last setBounds call.
              int x = getXAxisPosition(curr_float, ui_graph_width);
              profile_points[i][offset] = x;
              profile_point_strings[i][offset] = profile.getValueString(pressures[i]);
            }
          }
        }
      }
      for (int j = 0; j < visible_r2_profiles.size(); j++) {
        Profile profile = (Profile)visible_r2_profiles.elementAt(j);
        // offset continues from the ordinary curves, so R-Squared slots follow them in the same
        // row.
        offset++;
        for (int i = 0; i < pressures.length; i++) {
          if (vstat_stat_set.isSampleSizeAboveCutoff(i)) {
            float curr_float = profile.getVal(pressures[i]);
            if (curr_float != -32768.0f) {
              int x = getXAxisR2Position(curr_float, ui_graph_width);
              profile_points[i][offset] = x;
              profile_point_strings[i][offset] = profile.getValueString(pressures[i]);
            }
          }
        }
      }

    } else {

      // else, set profile and string arrays to null
      this.profile_points = null;
      this.profile_point_strings = null;
    }
  }

  /**
   * Chooses the x range and the R-Squared range from the settings: option 1 uses the defaults,
   * option 2 the manual values, and any other option scans the visible curves within the selected
   * pressure range. Invalid results fall back to fixed ranges at the end.
   */
  private void determineMinAndMaxDataValues() {

    // assign vstat graph settings for temperature
    VstatGraphTemperatureSettings temp_settings = vstat_stat_set.getTemperatureGraphSettings();

    // set initial range, might be overridden below
    this.min_value = (float)-5;
    // These values survive only when a scan finds no usable data.
    this.max_value = (float)5;

    // check temperature to see if we have defaults (option 1)
    if (temp_settings.getXAxisOption() == 1) {

      // use default min and max values
      this.min_value = temp_settings.getXAxisDefaultMin();
      this.max_value = temp_settings.getXAxisDefaultMax();

      // check temperature to see if we have manual (option 2)
    } else if (temp_settings.getXAxisOption() == 2) {

      // use manual min and max values
      this.min_value = temp_settings.getXAxisManualMin();
      this.max_value = temp_settings.getXAxisManualMax();

    } else {

      // go through every shown profile to find min and max values for all visible profiles

      // set initial range
      float temp_min = Float.MAX_VALUE;
      // The sentinels stay in place when no value was seen, and the checks below then keep -5..5.
      float temp_max = -Float.MAX_VALUE;

      // set pressure range
      float[] pres_range = temp_settings.getSelectedPressureRange();
      float min_pres = pres_range[0];
      float max_pres = pres_range[1];

      // go through profile
      for (int i = 0; i < visible_profiles.size(); i++) {
        Profile profile = (Profile)visible_profiles.elementAt(i);

        // go through each point and check values
        int num_points = profile.getNumberOfPoints();
        for (int j = 0; j < num_points; j++) {
          float curr_pres = profile.getPressure(j);
          // Only points inside the selected pressure range count, so off-screen levels do not
          // stretch the axis. Example: in-range values -2.3, 0.4 and 4.1 give a range of
          // -2.3..4.1.
          if (curr_pres >= min_pres &&
              curr_pres <= max_pres) {
            float curr_val = profile.getVal(j);
            if (curr_val != -32768.0f) {
              temp_min = Math.min(temp_min, curr_val);
              temp_max = Math.max(temp_max, curr_val);
            }
          }
        }
      }

      // potentially add in baseline mean stuff as well
      if (temp_settings.getPlotBaselineValues()) {
        // The baseline mean joins the scan only when it is plotted, so it always fits on the axis.
        Profile profile = vstat_stat_set.getTemperatureBaselineMean();

        // go through each point and check values
        int num_points = profile.getNumberOfPoints();
        for (int j = 0; j < num_points; j++) {
          float curr_pres = profile.getPressure(j);
          if (curr_pres >= min_pres &&
              curr_pres <= max_pres) {
            float curr_val = profile.getVal(j);
            if (curr_val != -32768.0f) {
              temp_min = Math.min(temp_min, curr_val);
              temp_max = Math.max(temp_max, curr_val);
            }
          }
        }
      }

      // see if we found usefure values
      if (temp_min != Float.MAX_VALUE) {
        this.min_value = temp_min;
      }
      if (temp_max != -Float.MAX_VALUE) {
        this.max_value = temp_max;
      }
    }

    // set initial range, might be overridden below
    this.r2_min_value = (float)0;
    // The R-Squared range starts at 0..100 when none of the options below replaces it.
    this.r2_max_value = (float)100;

    // check r_squared to see if we have defaults (option 1)
    if (temp_settings.getXAxisR2Option() == 1) {

      // use default min and max values
      this.r2_min_value = temp_settings.getXAxisR2DefaultMin();
      this.r2_max_value = temp_settings.getXAxisR2DefaultMax();

      // check r_squared to see if we have manual (option 2)
    } else if (temp_settings.getXAxisR2Option() == 2) {

      // use manual min and max values
      this.r2_min_value = temp_settings.getXAxisR2ManualMin();
      this.r2_max_value = temp_settings.getXAxisR2ManualMax();

    } else {

      // go through every shown profile to find min and max values for all visible profiles

      // set initial range
      float temp_min = Float.MAX_VALUE;
      float temp_max = Float.MIN_VALUE;

      // set pressure range
      float[] pres_range = temp_settings.getSelectedPressureRange();
      float min_pres = pres_range[0];
      float max_pres = pres_range[1];

      // go through profile
      for (int i = 0; i < visible_r2_profiles.size(); i++) {
        Profile profile = (Profile)visible_r2_profiles.elementAt(i);

        // go through each point and check values
        int num_points = profile.getNumberOfPoints();
        for (int j = 0; j < num_points; j++) {
          float curr_pres = profile.getPressure(j);
          if (curr_pres >= min_pres &&
              curr_pres <= max_pres) {
            float curr_val = profile.getVal(j);
            if (curr_val != -32768.0f) {
              temp_min = Math.min(temp_min, curr_val);
              temp_max = Math.max(temp_max, curr_val);
            }
          }
        }
      }

      // see if we found usefure values
      if (temp_min != Float.MAX_VALUE) {
        this.r2_min_value = temp_min;
      }
      if (temp_max != Float.MIN_VALUE) {
        this.r2_max_value = temp_max;
      }
    }

    // check values for validity
    if (this.min_value == Float.POSITIVE_INFINITY ||
        this.min_value == Float.NEGATIVE_INFINITY ||
        this.min_value != this.min_value ||
        this.max_value == Float.POSITIVE_INFINITY ||
        this.max_value == Float.NEGATIVE_INFINITY ||
        this.max_value != this.max_value ||
        this.min_value == this.max_value) {
      // Infinite, NaN or equal bounds fall back to -10..10; NaN is the only value unequal to itself.
      this.min_value = (float)-10;
      this.max_value = (float)10;
    }
    // Equal R-Squared bounds fall back to the default R-Squared range.
    if (this.r2_min_value == this.r2_max_value) {
      // The default R-Squared range also replaces a zero-width range, which would otherwise divide
      // by zero in getXAxisR2Position.
      this.r2_min_value = temp_settings.getXAxisR2DefaultMin();
      this.r2_max_value = temp_settings.getXAxisR2DefaultMax();
    }
  }

  /**
   * Example: range -2.3..4.1 is 6.4 wide; a fifth, 1.28, rounds to a major spacing of 1, and a
   * twenty-fifth, 0.256, rounds to a minor spacing of 0.2.
   */
  private void findBestTickSpacing() {

    // find pretty range values for temperature axis
    float realRange = max_value - min_value;
    major_tick_spacing = niceNum(realRange / 5.0f, true);
    minor_tick_spacing = niceNum(realRange / 25.0f, true);
  }

  /**
   * Collects multiples of the major spacing from below zero down to min_value, reversed into
   * ascending order, followed by zero and the positive multiples up to max_value. Example: spacing
   * 5 and range -12..7 give -10, -5, 0, 5.
   */
  private void findXAxisValues() {

    // negative vector
    Vector negative_vector = new Vector();
    for (float curr_x = (float)0.0 - major_tick_spacing; curr_x >= min_value; curr_x -= major_tick_spacing) {
      negative_vector.add(new Float(curr_x));
    }

    // positive vector
    Vector positive_vector = new Vector();
    for (float curr_x = (float)0.0; curr_x <= max_value; curr_x += major_tick_spacing) {
      positive_vector.add(new Float(curr_x));
    }

    // calculate values from vectors
    x_axis_values = new float[ negative_vector.size() + positive_vector.size() ];
    x_axis_values[0] = (float)0.0;
    int j = -1;
    for (int i = negative_vector.size() - 1; i >= 0; i--) {
      j++;
      x_axis_values[j] = ((Float)negative_vector.elementAt(i)).floatValue();
    }
    for (int i = 0; i < positive_vector.size(); i++) {
      j++;
      x_axis_values[j] = ((Float)positive_vector.elementAt(i)).floatValue();
    }
  }

  /**
   * Linear map from value to plot pixels, clamped to ±2 plot widths so values far off scale still
   * give drawable coordinates. Example: range -10..10 over 400 pixels puts 5 at 300, while 40
   * would map to 1000 and is clamped to 800.
   */
  private int getXAxisPosition(float value, int width) {

    return Math.max( Math.min( (int)(((value - min_value) / (max_value - min_value))  * width), (width * 2)), -1 * (width * 2));
  }

  /**
   * Same mapping on the R-Squared range; e.g. range 0..1 over 400 pixels puts 0.5 at 200.
   */
  private int getXAxisR2Position(float value, int width) {

    return Math.max( Math.min( (int)(((value - r2_min_value) / (r2_max_value - r2_min_value)) * width), (width * 2)), -1 * (width * 2));
  }

  /**
   * Whole pressures print as integers, e.g. "1000". Fractional pressures above 5 are truncated to
   * integers, and smaller ones go through EdgeUtils.significantDigits with 2.
   */
  private String buildPressureLabel(float pres) {
    String this_lbl = "";
    if (pres % (float)1.0 == 0) {
      this_lbl = "" + (int)pres;
    } else {
      if (pres > (float)5.0) {
        this_lbl = "" + (int)pres;
      } else {
        this_lbl = "" + EdgeUtils.significantDigits(pres, 2);
      }
    }
    return this_lbl;
  }

  /**
   * Returns the pressure level whose y is closest to the given plot-relative y, keeping the first
   * level on a tie. With no pressures it returns 0, which findNearestValueString does not match
   * unless a level equals 0.
   */
  private float getPressureAtPoint(int y, int height) {

    // set starting distance and pressure
    int min_dist = 9999;
    float curr_pres = (float)0.0;

    // find all possible pressures, and test for minimum y distance from point (y)
    for (int i = 0; i < pressures.length; i++) {
      int mouse_y = getPressureYPosition(pressures[i], height);
      if (Math.abs(y - mouse_y) < min_dist) {
        min_dist = Math.abs(y - mouse_y);
        curr_pres = pressures[i];
      }
    }

    // return current pressure
    return curr_pres;
  }

  /**
   * Returns a plot-relative y as a fraction of height from the selected axis mapping. Unknown axis
   * types leave the fraction at 1.0, the bottom. When neither range end is positive, it returns
   * -100, above the plot.
   */
  private int getPressureYPosition(float pressure, int height) {

    // default pos
    int pos = -100;

    // see if we have pressures
    if (minimum_pressure > 0 ||
        maximum_pressure > 0) {

      // declare temporary pos
      float posPercent = (float)1.0;

      // get y position based on current y axis type
      int g_vstat_yaxis_type = parent.window_settings.getVstatYaxis();
      if (g_vstat_yaxis_type == 0) {
        posPercent = calcPosP27(pressure);
      } else if (g_vstat_yaxis_type == 1) {
        posPercent = calcPosLinear(pressure);
      } else if (g_vstat_yaxis_type == 2) {
        posPercent = calcPosLogarithmic(pressure);
      } else if (g_vstat_yaxis_type == 3) {
        posPercent = calcPosSpecial1(pressure);
      } else if (g_vstat_yaxis_type == 4) {
        posPercent = calcPosSpecial2(pressure);
      }

      // set new position
      pos = (int)(posPercent * height);
    }

    // return pos
    return pos;
  }

  /**
   * Maps the minimum to 1 percent and the maximum to 100 percent. Example: range 100..1000 and
   * pressure 550 give 1 + 450·99/900 = 50.5, so the fraction is 0.505.
   */
  private float calcPosLinear(float pressure) {

    float result = 1 + (pressure - minimum_pressure) * 99 / (maximum_pressure - minimum_pressure);

    return result / 100;
  }

  private float calcPosLogarithmic(float pressure) {

    int top = 100;
    int bottom = 0;
    double log_max_pressure = Math.log((double) maximum_pressure);
    // The fraction of the log distance from the maximum is truncated to whole percent, so
    // positions move in 1-percent steps. Example: range 1..1000 and pressure 10 give 66, so the
    // fraction is 0.34; the maximum lands at 1.0 and the minimum at 0.
    int result = (int) ((top - bottom) / (Math.log((double) minimum_pressure) - log_max_pressure) * (Math.log((double) pressure) - log_max_pressure));

    return (top - result) / 100.0f;
  }

  private float calcPosP27(float pressure) {

    // Uses the pressure raised to the power 1/3.5 and fits it between the minimum and maximum like
    // calcPosLinear, which stretches the low-pressure end compared with a linear axis.
    float lpres = (float)Math.pow(pressure, (float)(1.0 / 3.5));
    float pmin = (float)Math.pow(minimum_pressure, (float)(1.0 / 3.5));
    float pmax = (float)Math.pow(maximum_pressure, (float)(1.0 / 3.5));
    float result = 1 + (lpres - pmin) * 99 / (pmax - pmin);

    return result / 100;
  }

  /**
   * A fixed piecewise-linear scale that ignores the selected range. Example: 0.1 maps to 0.01, 10
   * to 0.10, 100 to 0.25, 500 to 0.50 and 1000 to about 0.95; the pieces meet at each break, so
   * the axis is continuous.
   */
  private float calcPosSpecial1(float pressure) {

    float result = (pressure - .1f) / 1.1f + 1.0f;
    if (pressure >= 500) {
      result = ((pressure - 500.0f) / 11.0f) + 50.0f;
    } else if (pressure >= 100) {
      result = ((pressure - 100.0f) / 16.0f) + 25.0f;
    } else if (pressure >= 10) {
      result = ((pressure - 10.0f) / 6.0f) + 10.0f;
    }

    return result / 100.0f;
  }

  /**
   * Another fixed piecewise scale: 10 maps to 0.10 and 100 to 0.33, and from there to 1050 at
   * 1.00, so 1000 lands near 0.965. The pieces join at 10 and 100.
   */
  private float calcPosSpecial2(float pressure) {

    float result = (pressure - .1f) / 1.1f + 1.0f;
    if (pressure >= 100.0f) {
      result = ((pressure - 100.0f) * 67.0f / 950.0f) + 33.0f;
    } else if (pressure >= 10) {
      result = ((pressure - 10.0f) * 23.0f / 90.0f) + 10.0f;
    }

    return result / 100.0f;
  }

  private String findNearestValueString(float pres, int graph_x) {

    // default return
    String return_val = null;

    // look at pressures and find index
    int p_index = -1;
    // Looks for an exact match, which holds because pres comes straight from the pressures array;
    // with duplicates, the last index wins.
    for (int i = 0; i < pressures.length; i++) {
      if (pres == pressures[i]) {
        p_index = i;
      }
    }

    // check for found pressure index
    if (p_index >= 0) {

      // set properties
      int min_distance = 999999;
      int min_profile_index = -32768;

      // look through x's (profiles) to find x value that matches this id
      for (int i = 0; i < num_visible_profiles; i++) {

        // calculate distance
        int curr_distance = Math.abs(graph_x - profile_points[p_index][i]);

        // check to see if within reason of defined minimum and minimum distance
        if (curr_distance < TOOLTIP_LIMIT &&
            curr_distance < min_distance) {
          min_distance = curr_distance;
          min_profile_index = i;
        }
      }

      // check to make sure we found something
      if (min_profile_index != -32768) {
        return_val = profile_point_strings[p_index][min_profile_index];
      }
    }

    // return value
    return return_val;
  }

  /**
   * The header needs the wider of its two strings plus 2 pixels on each side, and one line height
   * plus 3 pixels above and below. Setting g's font here is a side effect that callers overwrite
   * later.
   */
  private Dimension getMinimumHeaderSize(Graphics2D g, int font_size) {

    // set font
    Font my_font = null;
    my_font = new Font(FONT_NAME, FONT_STYLE, font_size);
    g.setFont(my_font);
    FontMetrics fm = g.getFontMetrics();

    // calculate size of current header
    int width = 2 + 2 + Math.max(fm.stringWidth(header_string_1), fm.stringWidth(header_string_2));
    int height = 3 + 3 + fm.getHeight();
    return new Dimension(width, height);
  }

  private Dimension getMinimumPressureAxisSize(Graphics2D g, int font_size) {

    // set font
    Font my_font = null;
    my_font = new Font(FONT_NAME, FONT_STYLE, font_size);
    g.setFont(my_font);
    FontMetrics fm = g.getFontMetrics();

    float[] pressures = new float[] {(float)0.01,
                                     (float)0.05,
                                     (float)0.10,
                                     (float)0.50,
                                     (float)1.00,
                                     (float)5.00,
                                     (float)10.00,
                                     (float)20.00,
                                     (float)40.00,
                                     (float)60.00,
                                     (float)80.00,
                                     100,
                                     200,
                                     300,
                                     400,
                                     500,
                                     600,
                                     700,
                                     800,
                                     900,
                                     1000};
    int numberOfPressures = pressures.length;
    String[] pressure_labels = new String[numberOfPressures];

    // make all pressure labels
    for (int i = 0; i < pressure_labels.length; i++) {
      pressure_labels[i] = buildPressureLabel(pressures[i]);
    }

    // calculate max pressure label size
    int max_width = 0;
    for (int i = 0; i < pressure_labels.length; i++) {
      max_width = Math.max(max_width, fm.stringWidth(pressure_labels[i]));
    }

    // calculate size of current header
    int width = fm.getHeight() + max_width + 3 + 3;
    int height = Math.max(fm.stringWidth("Pressure (hPa)"), 5 * fm.getHeight());
    return new Dimension(width, height);
  }

  private Dimension getMinimumSampleSizeAxisSize(Graphics2D g, int font_size) {

    // set font
    Font my_font = null;
    my_font = new Font(FONT_NAME, FONT_STYLE, font_size);
    g.setFont(my_font);
    FontMetrics fm = g.getFontMetrics();

    // make all pressure labels
    int max_width = 0;
    for (int i = 0; i < sample_sizes.length; i++) {
      // Sized from the current sample sizes, so before data arrives only the title decides the
      // size.
      max_width = Math.max(max_width, fm.stringWidth("" + sample_sizes[i]));
    }

    // calculate size of current header
    int width = fm.getHeight() + max_width + 3 + 3;
    int height = Math.max(fm.stringWidth("Sample Size"), 5 * fm.getHeight());
    return new Dimension(width, height);
  }

  private Dimension getMinimumXAxisSize(Graphics2D g, int font_size) {

    // set font
    Font my_font = null;
    my_font = new Font(FONT_NAME, FONT_STYLE, font_size);
    g.setFont(my_font);
    FontMetrics fm = g.getFontMetrics();

    // calculate size of current header
    int width = 2 + 2 + Math.max(5 * fm.stringWidth("MMMM"), Math.max(fm.stringWidth(x_axis_label), fm.stringWidth(x_axis_sub_label)));
    int height = 3 + 3 + (3 * fm.getHeight());
    return new Dimension(width, height);
  }

  /**
   * Starts at 10 and grows by 1 until a line no longer fits half the padded height or a header
   * string gets too wide, then returns the previous size. The result is therefore at least 9, even
   * when 10 already fails.
   */
  private int findLargestFontSizeInHeader(Graphics2D g, int width, int height) {

    // calculate maxes
    int max_height = (height - (3 + 3)) / 2;
    int max_width = width - 2 - 2;

    // calculate font size
    int font_size = 9;
    boolean done = false;
    while (!done) {
      font_size++;
      g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
      FontMetrics fm = g.getFontMetrics();
      if (fm.getHeight() > max_height) {
        done = true;
      }
      if (fm.stringWidth(header_string_1) > max_width) {
        done = true;
      }
      if (fm.stringWidth(header_string_2) > max_width) {
        done = true;
      }
    }

    // reset font size to last legible
    font_size = font_size - 1;

    return font_size;
  }

  private int findLargestFontSizeInPressureAxis(Graphics2D g, int width, int height) {

    // calculate font size
    int font_size = 9;
    boolean done = false;

    // make up pressure labels
    float[] pressures = new float[] {(float)0.01,
                                     (float)0.05,
                                     (float)0.10,
                                     (float)0.50,
                                     (float)1.00,
                                     (float)5.00,
                                     (float)10.00,
                                     (float)20.00,
                                     (float)40.00,
                                     (float)60.00,
                                     (float)80.00,
                                     100,
                                     200,
                                     300,
                                     400,
                                     500,
                                     600,
                                     700,
                                     800,
                                     900,
                                     1000};
    int numberOfPressures = pressures.length;
    String[] pressure_labels = new String[numberOfPressures];
    for (int i = 0; i < pressure_labels.length; i++) {
      pressure_labels[i] = buildPressureLabel(pressures[i]);
    }

    // test different font sizes for pressure axis
    while (!done) {
      font_size++;
      g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
      FontMetrics fm = g.getFontMetrics();

      // test title string
      if (fm.stringWidth("Pressure (hPa)") > height - 4) {
        done = true;
      }

      // test height pressure label text
      if (!done) {
        for (int i = 0; i < pressure_labels.length; i++) {
          if (4 + fm.getHeight() + fm.stringWidth(pressure_labels[i]) > width) {
            done = true;
          }
        }
      }
    }

    // reset font size to last legible
    font_size = font_size - 1;

    return font_size;
  }

  private int findLargestFontSizeInSampleSizeAxis(Graphics2D g, int width, int height) {

    // calculate font size
    int font_size = 9;
    boolean done = false;

    // test different font sizes for pressure axis
    while (!done) {
      font_size++;
      g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
      FontMetrics fm = g.getFontMetrics();

      // test title string
      if (fm.stringWidth("Sample Size") > height - 4) {
        done = true;
      }

      // test height pressure label text
      if (!done) {
        for (int i = 0; i < sample_sizes.length; i++) {
          String curr_string = "" + sample_sizes[i];
          // Same test as the pressure axis, but with 8 pixels of padding around each sample-size
          // number.
          if (8 + fm.getHeight() + fm.stringWidth(curr_string) > width) {
            done = true;
          }
        }
      }
    }

    // reset font size to last legible
    font_size = font_size - 1;

    return font_size;
  }

  private int findLargestFontSizeInXAxis(Graphics2D g, int width, int height) {

    // calculate maxes
    int max_height = (height / 3) - 3;

    // calculate font size
    int font_size = 9;
    boolean done = false;
    while (!done) {
      font_size++;
      g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
      FontMetrics fm = g.getFontMetrics();
      if (fm.getHeight() > max_height) {
        done = true;
      }
      if (fm.stringWidth(x_axis_label) > width - 4) {
        done = true;
      }
      if (fm.stringWidth(x_axis_sub_label) > width - 4) {
        done = true;
      }
      if (!done) {
        // Every tick label plus 4 pixels is added up, and the sum must fit the width. Whole values
        // are counted as integers, others in Float's default text form.
        int total_width = 0;
        for (int i = 0; i < x_axis_values.length; i++) {
          String this_label = "" + x_axis_values[i];
          if (x_axis_values[i] % (float)1.0 == 0) {
            this_label = "" + (int)x_axis_values[i];
          }
          total_width += 4 + fm.stringWidth(this_label);
        }
        if (total_width > width) {
          done = true;
        }
      }
    }

    // reset font size to last legible
    font_size = font_size - 1;

    return font_size;
  }

  /**
   * Rounds range to 1, 2, 5 or 10 times a power of ten. With round set, the fraction picks the
   * nearest step: 1.28 gives 1, 4 gives 5, 0.256 gives 0.2. Without it, the next step up is taken.
   * Every call in this class sets round.
   */
  private float niceNum(float range, boolean round) {

    double exponent; /** exponent of range */
    double fraction; /** fractional part of range */
    double niceFraction; /** nice, rounded fraction */

    exponent = Math.floor(Math.log10(range));
    fraction = range / Math.pow(10., exponent);

    if (round) {
      if (fraction < 1.5) {
        niceFraction = 1.;
      } else if (fraction < 3.0) {
        niceFraction = 2.;
      } else if (fraction < 7.0) {
        niceFraction = 5.;
      } else {
        niceFraction = 10.;
      }
    } else {
      if (fraction <= 1.) {
        niceFraction = 1.;
      } else if (fraction <= 2.) {
        niceFraction = 2.;
      } else if (fraction <= 5.) {
        niceFraction = 5.;
      } else {
        niceFraction = 10.;
      }
    }

    return (float)(niceFraction * Math.pow(10., exponent));
  }
}
