import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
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
 * Panel that plots water vapor statistic profiles against pressure. A pressure axis sits on the
 * left, sample sizes on the right, and the data axis below. An optional R-squared scale runs along
 * the graph's top edge and an optional legend sits underneath. The rendering is cached in an
 * off-screen image and can also be exported as PowerPoint groups.
 */
public class VstatGraphWaterVapor extends JPanel implements MouseMotionListener
{

//----------------------------------------------------------------------
// Class Member Variables
//----------------------------------------------------------------------

	private PdispWindow parent;
	/**
	 * Holds the last rendered graph; null means it must be rebuilt on the next paint.
	 */
	private Image offscreen_image;
	private Graphics2D offscreen_g;

	/**
	 * Component size recorded in setBounds; paintComponent sizes the buffer from it.
	 */
	private int width, height;
	/**
	 * On-screen graph area set in setBounds. It is used for mouse hit tests, tooltip pixels and
	 * the export scale in drawBaselineMeanProfile.
	 */
	private int ui_graph_width, ui_graph_height;
	private int ui_graph_left, ui_graph_right;
	private int ui_graph_top, ui_graph_bottom;

	private VstatStatSet vstat_stat_set;
	private VstatGraphWaterVaporSettings current_settings;
	/**
	 * Profiles plotted against the main x-axis; visible_r2_profiles holds those plotted against
	 * the R-squared scale.
	 */
	private Vector visible_profiles;
	private Vector visible_r2_profiles;
	/**
	 * Tooltip array column count: the sum of both vector sizes at the last rebuild.
	 */
	private int num_visible_profiles;

	private String header_string_1;
	private String header_string_2;
	private String x_axis_label;
	private String x_axis_sub_label;
	/**
	 * Indexed in step with sample_sizes; drawing assumes smallest to largest pressure.
	 */
	private float[] pressures;
	private float[] x_axis_values;
	private float minimum_pressure;
	private float maximum_pressure;
	private float min_value;
	private float max_value;
	private float r2_min_value;
	private float r2_max_value;
	private int[] sample_sizes;
	private boolean rsquared_axis_is_visible;

	/**
	 * Set from min_value and max_value by findBestTickSpacing.
	 */
	private float major_tick_spacing;
	private float minor_tick_spacing;

	/**
	 * Indexed [level][profile column]. Each cell is an x pixel relative to the graph's left edge,
	 * or -32768 where there is no point.
	 */
	private int[][] profile_points;
	private String[][] profile_point_strings;

	private Vector dash_vector;

//----------------------------------------------------------------------
// Class Constants
//----------------------------------------------------------------------

	private final String FONT_NAME = "SansSerif";
	private final int FONT_STYLE = Font.PLAIN;
	private final int MINIMUM_FONT_SIZE = 10;
	private final int TOOLTIP_LIMIT = 20;  //maximum number of pixels in X direction to allow tool tips to popup

	//Note:  the following can add up to 0.35;  the remaining space is
	//       for an optional color legend at the bottom of the graph
	private final double HEADER_HEIGHT_PCT     = 0.08;
	private final double X_AXIS_HEIGHT_PCT     = 0.12;

	private final double PRESSURE_AXIS_WIDTH_PCT    = 0.10;
	private final double SAMPLE_SIZE_AXIS_WIDTH_PCT = 0.10;

//----------------------------------------------------------------------

   public VstatGraphWaterVapor (PdispWindow parent)
   {
      super();

      this.parent = parent;

      setBackground (Color.white);

      addMouseMotionListener (this);

      //initialize strings
      header_string_1 = "NPROVS Vertical Statistics";
      header_string_2 = "";

      //initialize float arrays
      pressures    = new float[0];
      sample_sizes = new int[0];

      x_axis_label     = "";
      x_axis_sub_label = "";
      x_axis_values    = new float[0];

      //initialize min and max data values
      min_value        = -5;
      // Defaults used until data arrives.
      max_value        = 5;
      r2_min_value     = 0;
      r2_max_value     = 1;
      minimum_pressure = 0.1f;
      maximum_pressure = 1000;

      // initialize dash vector
      dash_vector = new Vector(7);

      // Dash entries are on/off lengths in units of line thickness. Drawing multiplies them by the
      // thickness, so {5, 1} at thickness 3 becomes {15, 3}. A line style n above 1 selects entry
      // n - 1, so styles 2 through 7 are in range.
      float[] dash1 = {5, 1};
      dash_vector.add(dash1);

      float[] dash2 = {2, 1};
      dash_vector.add(dash2);

      float[] dash3 = {1, 1};
      dash_vector.add(dash3);

      float[] dash4 = {5, 1, 1, 1};
      dash_vector.add(dash4);

      float[] dash5 = {5, 1, 1, 1, 1, 1};
      dash_vector.add(dash5);

      float[] dash6 = {5, 1, 5, 1, 1, 1};
      dash_vector.add(dash6);

      float[] dash7 = {1, 1, 1, 1, 1, 1, 5, 1};
      dash_vector.add(dash7);

      //initialize other variables
		visible_profiles   = new Vector();
		visible_r2_profiles= new Vector();
		// Tooltip arrays stay null until updateTooltipValues has both levels and visible profiles.
		profile_points     = null;
		profile_point_strings = null;

      //allow tooltips to be shown immediately while the mouse is over the graph
      addMouseListener (new MouseAdapter ()
      {
	      // Captured once when the listener is created, so exiting restores the delay in effect at
	      // construction. The shared ToolTipManager is global, so the zero delay applies to every
	      // component while the mouse is over this one.
	      final int defaultTimeout = ToolTipManager.sharedInstance().getInitialDelay();

	      public void mouseEntered (MouseEvent e)
	      {
		      ToolTipManager.sharedInstance().setInitialDelay (0);
	      }

	      public void mouseExited (MouseEvent e)
	      {
		      ToolTipManager.sharedInstance().setInitialDelay (defaultTimeout);
	      }
      });
   }

//----------------------------------------------------------------------
// MouseMotionListener Methods
//----------------------------------------------------------------------

	public void mouseDragged (MouseEvent e) { }

	/**
	 * Shows the value of the nearest plotted point on the nearest pressure level, and only within
	 * TOOLTIP_LIMIT pixels horizontally.
	 */
	public void mouseMoved (MouseEvent e)
	{
		//find x and y screen coordinates
		int x = e.getX();
		int y = e.getY();

		//if in the graph area
		if (x >= ui_graph_left && x <= ui_graph_right && y >= ui_graph_top && y <= ui_graph_bottom)
		{
			//get graph X-Y coordinates of mouse location
			x = x - ui_graph_left;
			// Coordinates are now relative to the graph area, the frame used by profile_points and
			// getPressureYPosition.
			y = y - ui_graph_top;

			//try and find a point that is close to the mouse location
			String tooltip_string = findNearestValueString (getPressureAtPoint (y, ui_graph_height), x);

			//set tooltip text
			setToolTipText (tooltip_string);
		}

		//not in the graph area...  clear current tooltip
		else
			setToolTipText (null);
	}

//----------------------------------------------------------------------
// Other Overriden Component Methods
//----------------------------------------------------------------------

   public void setBounds (int x, int y, int width, int height)
   {
      super.setBounds (x, y, width, height);

      //record object width and height
      this.width  = width;
      // paintComponent sizes the backing image from these values.
      this.height = height;

      //obtain a graphics context
      Graphics2D graphics = (Graphics2D) getGraphics();

      //calculate minimum sizes for different regions of graph
      Dimension minimum_header_size        = getMinimumHeaderSize (graphics, MINIMUM_FONT_SIZE);
      Dimension minimum_pressure_axis_size = getMinimumPressureAxisSize (graphics, MINIMUM_FONT_SIZE);
      Dimension minimum_sample_size_axis_size = getMinimumSampleSizeAxisSize (graphics, MINIMUM_FONT_SIZE);
      Dimension minimum_x_axis_size        = getMinimumXAxisSize (graphics, MINIMUM_FONT_SIZE);

      //size window
      int header_height  = Math.max (minimum_header_size.height, (int) (this.height * HEADER_HEIGHT_PCT));
      int x_axis_height  = Math.max (minimum_x_axis_size.height, (int) (this.height * X_AXIS_HEIGHT_PCT));
      // Graph height is what the header and x-axis leave. Each takes its share of the height or
      // its size at the minimum font, whichever is larger. With height 600 the header gets
      // max(min, 48) and the x-axis max(min, 72).
      ui_graph_height = this.height - (header_height + x_axis_height);

      int pressure_axis_width = Math.max (minimum_pressure_axis_size.width,    (int) (this.width * PRESSURE_AXIS_WIDTH_PCT));
      int sample_size_width   = Math.max (minimum_sample_size_axis_size.width, (int) (this.width * SAMPLE_SIZE_AXIS_WIDTH_PCT));
      // Same rule across: with width 800 both side axes get at least 80, leaving 640 for the
      // graph.
      ui_graph_width  = this.width - (pressure_axis_width + sample_size_width);

      //now record the location of the graph area
      ui_graph_left   = pressure_axis_width;
      // These bounds are what mouseMoved tests against. The tooltip rebuild below and the scaling
      // in drawBaselineMeanProfile also measure against them.
      ui_graph_right  = ui_graph_left   + ui_graph_width;
      ui_graph_top    = header_height;
      ui_graph_bottom = ui_graph_top + ui_graph_height;

		//update all tooltip values
		updateTooltipValues();

      //redraw everything at the new window size
      offscreen_image = null;  //NOTE: This call causes the backing image buffer to be reallocated.
      // offscreen_image was cleared above, so this paint allocates a buffer at the new size.
      paintComponent (graphics);

      // The context came from getGraphics and is released once painting is done.
      graphics.dispose();
   }

//----------------------------------------------------------------------

   public void paintComponent (Graphics graphics)
   {
      // createImage needs a positive size and a displayable component. The buffer stays null in
      // that case and the next paint builds it.
      if (!isShowing() || width <= 0 || height <= 0)
         return;

      if (offscreen_image == null)  //NOTE: offscreen_image is reset to null whenever user resizes window...
      {
         offscreen_image = createImage (width, height);  //allocate image buffer
         if (offscreen_g != null)
            offscreen_g.dispose();
         offscreen_g = (Graphics2D) offscreen_image.getGraphics();
         // Built once per data or size change; other repaints only copy it. Anything that changes
         // appearance must clear offscreen_image first, as drawGraph does.
         makeImage (offscreen_g, 0, 0, width, height);
      }

      graphics.drawImage (offscreen_image, 0, 0, this);
   }

	private void drawGraph ()
	{
		offscreen_image = null;  //NOTE: This call causes the backing image buffer to be reallocated.
		// Paints at once through getGraphics instead of scheduling a repaint.
		Graphics graphics = getGraphics();
		paintComponent (graphics);
		if (graphics != null)
			graphics.dispose();
	}

//----------------------------------------------------------------------
// Public Methods
//----------------------------------------------------------------------

	public void makeImage (Graphics2D g, int x, int y, int w, int h)
	{
		makeImage (g, x, y, w, h, false);
	}

	/**
	 * Lays out header, pressure axis, graph, sample-size axis and x-axis inside the given
	 * rectangle, plus an optional legend band below. Regions are sized for the rectangle passed
	 * in, so the same code serves the screen buffer and other targets.
	 */
	public void makeImage (Graphics2D g, int x, int y, int w, int h, boolean show_color_legend)
	{
		//clear to white
		g.setColor (Color.white);
		g.fillRect (x, y, w, h);

		//set the base color to black
		g.setColor (Color.black);

		//calculate minimum sizes for different regions of graph
		Dimension minimum_header_size        = getMinimumHeaderSize (g, MINIMUM_FONT_SIZE);
		// Each size helper sets the minimum font on g as a side effect; the final font is set
		// after the search below.
		Dimension minimum_pressure_axis_size = getMinimumPressureAxisSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_sample_size_axis_size = getMinimumSampleSizeAxisSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_x_axis_size        = getMinimumXAxisSize (g, MINIMUM_FONT_SIZE);

		//-------------------------------------------------------------
		//  Size bounds of legend and subtract its height, if necessary
		//-------------------------------------------------------------

		//get expected color legend height
		int header_plus_xaxis_heights, color_legend_height = 0;
		// The legend takes 15 percent of h, and the other shares apply to what remains. With h 600
		// the legend gets 90 and the rest 510.
		if (show_color_legend)
			color_legend_height = (int) (h * 0.15);

		//calculate height available for plotting area
		header_plus_xaxis_heights = h - color_legend_height;

		//------------------------------------
		//  Size bounds of graph components
		//------------------------------------

		//size window
		int header_height  = Math.max (minimum_header_size.height, (int) (header_plus_xaxis_heights * HEADER_HEIGHT_PCT));
		int x_axis_height  = Math.max (minimum_x_axis_size.height, (int) (header_plus_xaxis_heights * X_AXIS_HEIGHT_PCT));

		// With 510 left, a header of 40 and an x-axis of 61 (or their minimums) leave 409 for the
		// graph.
		int graph_height = header_plus_xaxis_heights - (header_height + x_axis_height);
		int pressure_axis_height = graph_height;
		int sample_size_axis_height = graph_height;

		int header_width   = w;

		int pressure_axis_width = Math.max (minimum_pressure_axis_size.width,    (int) (w * PRESSURE_AXIS_WIDTH_PCT));
		int sample_size_width   = Math.max (minimum_sample_size_axis_size.width, (int) (w * SAMPLE_SIZE_AXIS_WIDTH_PCT));
		// With w 800, 80 for each side axis leaves 640, unless the minimum widths are larger.
		int graph_width = w - (pressure_axis_width + sample_size_width);
		int x_axis_width   = graph_width;

		//-------------------------------------------------------------
		//  Calculate XY locations of graph and color legend components
		//-------------------------------------------------------------

		int header_x = x;
		int header_y = y;
		int pressure_axis_x = x;
		int pressure_axis_y = header_y     + header_height;
		int graph_x    = pressure_axis_x + pressure_axis_width;
		int graph_y    = header_y        + header_height;
		// The sample-size axis starts one pixel right of the graph and the x-axis one pixel below
		// it, clear of the frame drawn by drawGraphBackground.
		int sample_size_axis_x = graph_x + graph_width + 1;
		int sample_size_axis_y = header_y + header_height;
		int x_axis_x = graph_x;
		int x_axis_y = graph_y + graph_height + 1;

		int color_legend_x     = x;
		int color_legend_y     = y + header_plus_xaxis_heights;
		int color_legend_width = w;

		//--------------------------------------
		//  Calculate best font size for labels
		//--------------------------------------

		//find best font size for header
		int header_font_size = findLargestFontSizeInHeader (g, header_width, header_height);

		//find best font size for pressure axis
		int pressure_axis_font_size = findLargestFontSizeInPressureAxis (g, pressure_axis_width, pressure_axis_height);

		//find best font size for sample size axis
		int sample_size_axis_font_size =  findLargestFontSizeInSampleSizeAxis (g, sample_size_width, sample_size_axis_height);

		//find best font size for x axis
		int x_axis_font_size = findLargestFontSizeInXAxis (g, x_axis_width, x_axis_height);

		//pick the overall smallest font size
		int font_size = Math.min (Math.min (Math.min (header_font_size, pressure_axis_font_size),
                                          sample_size_axis_font_size), x_axis_font_size);

		//  Note:  It would be acceptable to set the font size individually in
		//         each of the sections,  but this will give a more uniform look.

		//update graphics font
		g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));

		//----------------------------------------------
		//  Draw all parts of the graph and color legend
		//----------------------------------------------

		//draw header
		drawHeader (g, header_x, header_y, header_width, header_height);

		//draw the y-axis
		drawPressureAxis (g, pressure_axis_x, pressure_axis_y, pressure_axis_width, pressure_axis_height);

		//draw the x-axis
		if (!x_axis_label.equals (""))
			drawXAxis (g, x_axis_x, x_axis_y, x_axis_width, x_axis_height);

		//draw the sample size axis
		drawSampleSizeAxis (g, sample_size_axis_x, sample_size_axis_y, sample_size_width, sample_size_axis_height);

		//draw the background of the graph
		drawGraphBackground (g, graph_x, graph_y, graph_width, graph_height);

		//draw other portions of the graph
		if (rsquared_axis_is_visible)
			drawRSquaredAxis (g, graph_x, graph_y, graph_width, graph_height);
		// Drawn last so profiles sit on top of background, grid and R-squared ticks.
		// drawGraphBackground leaves its clip set; drawMainGraph sets its own.
		drawMainGraph (g, graph_x, graph_y, graph_width, graph_height);

		//draw the color legend
		if (show_color_legend && vstat_stat_set != null)
			drawLegend (g, color_legend_x, color_legend_y, color_legend_width, color_legend_height);
	}

//----------------------------------------------------------------------
// Draw Methods
//----------------------------------------------------------------------

	private void drawHeader (Graphics2D g, int x, int y, int width, int height)
	{
		//obtain reference to graphics context's font metrics
		FontMetrics font_metrics = g.getFontMetrics();

		//set color
		g.setColor (Color.black);

		//calculate location of first header string
		int text_x = x + width/2 - font_metrics.stringWidth (header_string_1) / 2;
		// The first line sits 2 pixels below the top and the second 2 pixels above the bottom.
		int text_y = y + 2 + font_metrics.getAscent();

		//draw first header string
		g.drawString (header_string_1, text_x, text_y);

		//calculate location of second header string
		text_x = x + width/2 - font_metrics.stringWidth (header_string_2) / 2;
		text_y = y + height - 2 - font_metrics.getDescent();

		//draw second header string
		g.drawString (header_string_2, text_x, text_y);
	}

//----------------------------------------------------------------------

	private void drawPressureAxis (Graphics2D g, int x, int y, int width, int height)
	{
		//obtain reference to graphics context's font metrics
		FontMetrics font_metrics = g.getFontMetrics();

		//set color
		g.setColor (Color.black);

		//draw label on Y Axis
		String label = "Pressure (hPa)";
		int text_x = x + 2;
		// The label is rotated, so its string width runs vertically and is centered on the axis
		// height.
		int text_y = y + height/2 - font_metrics.stringWidth (label) / 2;

		g.drawImage(EdgeUtils.rotateText(g, -90, label), text_x, text_y, null);

		// default pressure range
		float[] pressure_levels = {0.01f, 0.05f,
		                           0.1f,  0.5f, 1.0f, 5.0f, 10.0f, 20.0f, 40.0f, 60.0f, 80.0f,
		                           100.0f, 200.0f, 300.0f, 400.0f, 500.0f, 600.0f, 700.0f, 800.0f, 900.0f, 1000.0f};
		// Without data the axis spans 0.01 to 1000 hPa.
		float minimum_pressure = 0.01f;
		float maximum_pressure = 1000.0f;

		//if data is available, use the selected pressure range
		if (vstat_stat_set != null)
		{
			//get min and max pressure values
			float[] selected_pressure_range = current_settings.getSelectedPressureRange();
			minimum_pressure = selected_pressure_range[0];
			maximum_pressure = selected_pressure_range[1];
		}

		int text_x1 = 0;
		int text_y1 = 0;
		int text_x2 = 0;
		int text_y2 = 0;

		// The minimum-pressure tick sits on the top edge, two pixels long, ending at the graph's
		// left border.
		text_x1 = x + width - 2;
		text_y1 = y;
		text_x2 = text_x1 + 2;
		text_y2 = text_y1;
		g.drawLine (text_x1, text_y1, text_x2, text_y2);

		//draw minimum pressure label at the top
		label = buildPressureLabel (minimum_pressure);
		text_x = x + width -2 - font_metrics.stringWidth (label);
		// The baseline sits half the ascent below the tick, so the text is centered on it.
		text_y = y + font_metrics.getAscent() / 2;

		g.drawString (label, text_x, text_y);

	  //calculate bounds for elimination of minor pressure label values
	  //  Note: 2 pixels is the space found between labels
	  int bottom_pressure_label_y_pixel_value_buffer             = text_y + 2;

		text_x1 = x + width - 2;
		text_y1 = y + height;
		text_x2 = text_x1 + 2;
		text_y2 = text_y1;
		g.drawLine (text_x1, text_y1, text_x2, text_y2);

		//draw maximum pressure label at the bottom
		label = buildPressureLabel (maximum_pressure);
		text_x = x + width -2 - font_metrics.stringWidth (label);
		text_y = y + height + font_metrics.getAscent() / 2;

		g.drawString (label, text_x, text_y);

	  //calculate bounds for elimination of minor pressure label values
	  //  Note: 2 pixels is the space found between labels
	  int top_pressure_label_y_pixel_value_buffer             = text_y - font_metrics.getAscent() - 2;

		//draw pressure levels from bottom up until top label is reached
		for (int i = pressure_levels.length - 1; i >= 0; i--)
		{
			//calculate line and label location
			int y_pixel = y + getPressureYPosition (pressure_levels[i], height);
			// An intermediate label is skipped when its half-ascent band reaches the
			// minimum-pressure label at the top or the last label drawn below it. Drawing runs
			// bottom up, so lower levels win.
			int upper_y_boundry_for_line = y_pixel - font_metrics.getAscent() / 2;
			int lower_y_boundry_for_line = y_pixel + font_metrics.getAscent() / 2;

			//skip pressure values that are too close to min or max to be drawn
			if ( upper_y_boundry_for_line <= bottom_pressure_label_y_pixel_value_buffer
					|| lower_y_boundry_for_line >= top_pressure_label_y_pixel_value_buffer)
				continue;

			//draw line
			text_x1 = x + width - 2;
			text_y1 = y_pixel;
			text_x2 = text_x1 + 2;
			text_y2 = text_y1;
			g.drawLine (text_x1, text_y1, text_x2, text_y2);

			//draw label
			label = buildPressureLabel (pressure_levels[i]);
			text_x = x + width - 2 - font_metrics.stringWidth (label);
			text_y = y_pixel + font_metrics.getAscent() / 2;

			g.drawString (label, text_x, text_y);

			//calculate bounds for elimination of minor pressure label values
			//  NOTE: 2 ensures a little space between the labels
			top_pressure_label_y_pixel_value_buffer = text_y - font_metrics.getAscent() - 2;
		}
	}

//----------------------------------------------------------------------

	private void drawXAxis (Graphics2D g, int x, int y, int width, int height)
	{
		FontMetrics font_metrics;

		// The x-axis lies outside the graph, so any earlier clip is removed.
		g.setClip (null);

		//set base color
		g.setColor (Color.black);

		//obtain a reference to the font metrics
		font_metrics = g.getFontMetrics();

		//draw upper label
		int label_x = x + width / 2 - font_metrics.stringWidth (x_axis_label) / 2;
		// The first text row is left for tick labels; the title takes the second row and the
		// sub-label the line below.
		int label_y = y + 2*font_metrics.getAscent() + 4;
		g.drawString (x_axis_label, label_x, label_y);

		//draw lower label
		label_x = x + width / 2 - font_metrics.stringWidth (x_axis_sub_label) / 2;
		label_y += font_metrics.getHeight();
		g.drawString (x_axis_sub_label, label_x, label_y);

		//----------------- draw 0 as the x-axis tick label --------------------

		String label = "0";

		// If several entries are zero the last one wins; with none, every entry lies left of zero.
		int index_of_zero = x_axis_values.length;
		for (int i = 0; i < x_axis_values.length; i++)
			if (x_axis_values[i] == 0)
				index_of_zero = i;

		//draw zero
		label_x = x + getXAxisPosition (0f, width) - font_metrics.stringWidth (label) / 2;
		label_y = y + 2 + font_metrics.getAscent();

		// A label whose left edge falls outside the axis is not drawn.
		if (label_x >= x && label_x <= x + width)
			g.drawString (label, label_x, label_y);

		//----------------- draw x-axis tick labels to right and left of zero value --------------------

		//set label boundries based on size of "0" tick label value   Note:  2 ensures a little space between labels
		int most_recently_drawn_label_left_x_boundry  = label_x - 2;
		// Working outward from zero, each later label must clear these bounds by 10 more pixels.
		// Crowded labels are dropped instead of overlapping.
		int most_recently_drawn_label_right_x_boundry = label_x + font_metrics.stringWidth (label) + 2;

		//draw values to left of the zero value
		for (int i = index_of_zero - 1; i >= 0; i--)
		{
			label = EdgeUtils.significantDigits (x_axis_values[i]);

			label_x = x + getXAxisPosition (x_axis_values[i], width) - font_metrics.stringWidth (label) / 2;

			//skip the drawing of this x-axis label if it is too close to the previously drawn label
			if (label_x + font_metrics.stringWidth(label)/2 < most_recently_drawn_label_left_x_boundry - 10 && label_x >= x && label_x <= x + width)
			{
				g.drawString (label, label_x, label_y);
				most_recently_drawn_label_left_x_boundry = label_x - font_metrics.stringWidth (label) / 2;
			}
		}

		//draw values to right of the zero value
		for (int i = index_of_zero + 1; i < x_axis_values.length; i++)
		{
			label = EdgeUtils.significantDigits (x_axis_values[i]);

			label_x = x + getXAxisPosition (x_axis_values[i], width) - font_metrics.stringWidth (label) / 2;

			//skip the drawing of this x-axis label if it is too close to the previously drawn label
			if (label_x - font_metrics.stringWidth(label)/2 > most_recently_drawn_label_right_x_boundry + 10 && label_x >= x && label_x <= x + width)
			{
				g.drawString (label, label_x, label_y);
				most_recently_drawn_label_right_x_boundry = label_x + font_metrics.stringWidth (label) / 2;
			}
		}                                // for (int i = index_of_zero + 1; i < x_axis_values.length; i++)

		//=================================== draw tick marks ==============================================

		//draw X-axis major tick marks
		int tick_mark_upper_y = y;
		// Major ticks are 5 pixels long and two pixels wide; minor ticks below are 2 pixels long
		// and one wide.
		int tick_mark_lower_y = y + 5;

		// Both loops start at zero, so zero's tick is drawn twice.
		for (float f = 0; f >= min_value; f -= major_tick_spacing)
		{
			int x_pixel = x + getXAxisPosition (f, width);

			if (x_pixel >= x && x_pixel <= x + width)
			{
				g.drawLine (x_pixel, tick_mark_upper_y, x_pixel, tick_mark_lower_y);
				g.drawLine (x_pixel - 1, tick_mark_upper_y, x_pixel - 1, tick_mark_lower_y);
			}
		}

		for (float f = 0; f <= max_value; f += major_tick_spacing)
		{
			int x_pixel = x + getXAxisPosition (f, width);

			if (x_pixel >= x && x_pixel <= x + width)
			{
				g.drawLine (x_pixel, tick_mark_upper_y, x_pixel, tick_mark_lower_y);
				g.drawLine (x_pixel - 1, tick_mark_upper_y, x_pixel - 1, tick_mark_lower_y);
			}
		}

		//draw X-axis minor tick marks
		tick_mark_upper_y = y;
		tick_mark_lower_y = y + 2;

		for (float f = 0; f >= min_value; f -= minor_tick_spacing)
		{
			int x_pixel = x + getXAxisPosition (f, width);

			if (x_pixel >= x && x_pixel <= x + width)
				g.drawLine (x_pixel, tick_mark_upper_y, x_pixel, tick_mark_lower_y);
		}

		for (float f = 0; f <= max_value; f += minor_tick_spacing)
		{
			int x_pixel = x + getXAxisPosition (f, width);

			if (x_pixel >= x && x_pixel <= x + width)
				g.drawLine (x_pixel, tick_mark_upper_y, x_pixel, tick_mark_lower_y);
		}
	}

//----------------------------------------------------------------------

	private void drawRSquaredAxis (Graphics2D g, int x, int y, int width, int height)
	{
		//obtain reference to graphics context's font metrics
		FontMetrics font_metrics = g.getFontMetrics();

		//set the clip region and color of the graphics context
		g.setClip (x, y, width, height);
		// Drawn inside the graph clip along its top edge, in its own color so it reads apart from
		// the main axis.
		g.setColor (new Color (0, 150, 150));

		//----------------- draw axis title --------------------

		String label = "R-Squared";

		int label_x = x + width / 2 - font_metrics.stringWidth (label) / 2;
		int label_y = y + 2*font_metrics.getAscent() + 4;

		g.drawString (label, label_x, label_y);

		//===================== Label calculations =============================

		//leftmost position at which value labels may be drawn
		int most_recently_drawn_label_left_x_boundry  = x + font_metrics.stringWidth ("MMM.MMM") + 2;

		//get the distance between major tick marks and minor tick marks
		float range              = r2_max_value - r2_min_value;
		// Uses the same five- and 25-interval rule as findBestTickSpacing; a 0 to 100 range gives
		// major 20 and minor 5.
		float distance           = range / 5.0f;
		float major_tick_spacing = niceNum (distance, true);

		distance                 = range / 25.0f;
		float minor_tick_spacing = niceNum (distance, true);

		//draw axis maximum label and set location of most recent label
		label = EdgeUtils.oneDigit (r2_max_value);
		label_x = x + width - font_metrics.stringWidth (label);
		label_y = y + 5 + font_metrics.getAscent();
		g.drawString (label, label_x, label_y);
		// Labels are placed from the maximum leftward; each must end 5 pixels before the previous
		// label's left edge.
		int most_recent_label_left_boundry = label_x;

		//===================================== draw tick marks and labels ==========================================

		/*------------------------ Drawing X-Axis Major Tick Marks ----------------------------------*/

		//designate locations for the drawing of the X-axis major tick marks
		int tick_mark_upper_y = y;
		int tick_mark_lower_y = y + 5;

		//iteratively draw major tick marks and label along the X-Axis
		float f = r2_max_value;
		// Ticks step down from the maximum until they pass r2_min_value.
		while (f >= r2_min_value)
		{
			//calculate x-axis location
			int x_pixel = x + getXAxisR2Position (f, width);

			//draw major tick marks
			g.drawLine (x_pixel, tick_mark_upper_y, x_pixel, tick_mark_lower_y);
			g.drawLine (x_pixel - 1, tick_mark_upper_y, x_pixel - 1, tick_mark_lower_y);

			//draw label
			label = EdgeUtils.oneDigit (f);
			label_x = x_pixel - font_metrics.stringWidth (label) / 2;

			//draw label only if it does not intersect previously drawn label
			if (label_x + font_metrics.stringWidth(label) + 5 < most_recent_label_left_boundry && label_x > most_recently_drawn_label_left_x_boundry)
			{
				g.drawString (label, label_x, label_y);
				most_recent_label_left_boundry = label_x;
			}

			//go to next value
			f -= major_tick_spacing;
		}

		//===================================== draw minor tick marks ======================================

		/*------------------------ Drawing X-Axis Minor Tick Marks ----------------------------------*/
		tick_mark_upper_y = y;
		tick_mark_lower_y = y + 2;

		//iteratively draw minor tick marks along the X-Axis
		f = r2_max_value;
		while (f >= r2_min_value)
		{
			//calculate x-axis location
			int x_pixel = x + getXAxisR2Position (f, width);

			//draw minor tick marks
			g.drawLine (x_pixel, tick_mark_upper_y, x_pixel, tick_mark_lower_y);

			//go to next value
			f -= minor_tick_spacing;
		}

		//reset color and clip
		g.setColor (Color.black);
		// The clip is cleared for callers that draw outside the graph next.
		g.setClip (null);
	}

//----------------------------------------------------------------------

	private void drawSampleSizeAxis (Graphics2D g, int x, int y, int width, int height)
	{
		//obtain reference to graphics context's font metrics
		FontMetrics font_metrics = g.getFontMetrics();

		//set color
		g.setColor (Color.black);

		//draw label on Y Axis
		String label = "Sample Size";
		// The rotated label sits at the right edge, one font height plus 2 pixels in from the
		// border.
		int text_x = x + width - 2 - font_metrics.getHeight();
		int text_y = y + height/2 - font_metrics.stringWidth (label) / 2;

		g.drawImage(EdgeUtils.rotateText(g, 90, label), text_x, text_y, null);

		//if valid data exists, draw sample size labels at each pressure level
		if (vstat_stat_set != null)
		{
			//NOTE: This assumes smallest to largest pressure order

			//track lowest label extent from bottom up (ensures space between lables)
			int lowest_upper_y_boundry_for_label = y + height;

			//iterate from the bottom up
			for (int i = sample_sizes.length - 1; i >= 0; i--)
			{
				int x_pixel = x;
				// pressures and sample_sizes share an index, so both arrays must be the same
				// length.
				int y_pixel = y + getPressureYPosition (pressures[i], height);

				//calculate the lower y boundry for the label
				int lower_y_boundry_for_label = y_pixel + font_metrics.getAscent() / 2;

				//skip sample sizes associated with pressures that are too close to the next lowest pressure label,
				//and sample sizes that are below the specified cutoff
				if ( lower_y_boundry_for_label + 2 >= lowest_upper_y_boundry_for_label || !vstat_stat_set.isSampleSizeAboveCutoff (i))
					continue;

				//draw tick mark
				if (y_pixel >= y && y_pixel <= y + height)
					g.drawLine (x_pixel, y_pixel, x_pixel + 2, y_pixel);

				//draw sample size
				text_x = x_pixel + 3;
				// The baseline sits half the ascent below the tick, centering the number on its
				// level.
				text_y = y_pixel + font_metrics.getAscent() / 2;

				//check to make sure that the next label up has a place to fit
				if (text_y - font_metrics.getAscent() < y)  //doesn't fit
					continue;

				g.drawString ("" + sample_sizes[i], text_x, text_y);

				//update next lowest label space boundry condition
				lowest_upper_y_boundry_for_label = text_y - font_metrics.getAscent();
			}
		}
	}

//----------------------------------------------------------------------

	private void drawGraphBackground (Graphics2D g, int x, int y, int width, int height)
	{
		//set clip region
		g.setClip (x, y, width, height);

		//clear the back-ground
		g.setColor (Color.white);
		// The clip set above is still in place when this method returns.
		g.fillRect (x, y, width, height);

		//draw layers
		drawPressureLayers (g, x, y, width, height);

		//draw grid lines, if needed
		drawGridLines (g, x, y, width, height);

		//draw zero line
		drawZeroLine (g, x, y, width, height);

		//draw rectangle around graph background
		g.setColor (Color.black);
		// width-1 and height-1 keep the frame inside the clip.
		g.drawRect (x, y, width-1, height-1);
	}

//----------------------------------------------------------------------

	private void drawPressureLayers (Graphics2D g, int x, int y, int width, int height)
	{
		//if not plotting by pressure layer, just return
		if (!parent.window_settings.showVstatPressureLayers())
			return;

		//set the color to gray
		Color gray_color = new Color (200, 200, 200);

		//get the X boundries of the plotting area
		int line_x = x;
		int line_length = width;

		//calculate pressure layer details, and then draw each here
		Color color;
		// Each adjacent pair of boundary pressures bounds one layer.
		float[] boundary_pressures = PressureLevels.getMoistureLayerBoundaryPressures ();
		float upper_pressure, lower_pressure, previous_upper_pressure;
		int y_pixel_at_top_of_line, y_pixel_at_bottom_of_line;

		//loop through each pressure layer
		for (int i = 1; i < boundary_pressures.length; i++)
		{
			//get the pressures bounding the pressure layer
			lower_pressure = boundary_pressures[i-1];
			upper_pressure = boundary_pressures[i];

			//calculate the top and bottom Y locations
			y_pixel_at_top_of_line    = y + getPressureYPosition (lower_pressure, height);
			y_pixel_at_bottom_of_line = y + getPressureYPosition (upper_pressure, height);

			//alternate gray and white depending on layer
			color = Color.white;
			// Odd layers are gray and even ones white, so neighbors alternate, starting with gray.
			if (i % 2 != 0)
				color = gray_color;
			g.setColor (color);

			//highlight layer
			g.fillRect (line_x, y_pixel_at_top_of_line, line_length, y_pixel_at_bottom_of_line - y_pixel_at_top_of_line);

			//update variables
			previous_upper_pressure = upper_pressure;
		}
	}

//----------------------------------------------------------------------

	private void drawGridLines (Graphics2D g, int x, int y, int width, int height)
	{
		//if not drawing grid lines, just return
		if (!parent.window_settings.showVstatGridLines())
			return;

		//set the color to gray
		g.setColor (Color.gray);

		//draw actual isobaric pressure lines
		int line_start_x  = x;
		int line_end_x    = x + width;
		int line_y;
		float[] pressure_levels = {0.01f, 0.05f,
		                           0.1f,  0.5f, 1.0f, 5.0f, 10.0f, 20.0f, 40.0f, 60.0f, 80.0f,
		                           100.0f, 200.0f, 300.0f, 400.0f, 500.0f, 600.0f, 700.0f, 800.0f, 900.0f, 1000.0f};

		//loop through all known pressure levels
		for (int i = 0; i < pressure_levels.length; i++)
		{
			// Lines follow the fixed level list regardless of the data levels; any outside the
			// graph are cut by the clip.
			line_y = y + getPressureYPosition (pressure_levels[i], height);
			g.drawLine (line_start_x, line_y, line_end_x, line_y);
		}

		//-------------- draw lines for X axis -----------

		//draw X-axis minor grid lines
		int grid_upperline_y = y;
		int grid_lowerline_y = y + height;

		//iteratively draw minor tick marks along the X-Axis
		float f = 0;
		// Vertical lines at each minor spacing, stepping out from zero in both directions.
		while (f >= min_value)
		{
			//calculate x-axis location
			int x_pixel = x + getXAxisPosition (f, width);

			//draw minor tick marks
			g.drawLine (x_pixel, grid_upperline_y, x_pixel, grid_lowerline_y);

			//go to next value
			f -= minor_tick_spacing;
		}

		f = 0;
		while (f <= max_value)
		{
			//calculate x-axis location
			int x_pixel = x + getXAxisPosition (f, width);

			//draw minor tick marks
			g.drawLine (x_pixel, grid_upperline_y, x_pixel, grid_lowerline_y);

			//go to next value
			f += minor_tick_spacing;
		}

		//reset color;
		g.setColor (Color.black);
	}

//----------------------------------------------------------------------

	private void drawZeroLine (Graphics2D g, int x, int y, int width, int height)
	{
		// Nothing is drawn when zero falls on or beyond either border, so the line never overdraws
		// the frame.
		g.setColor (Color.black);

		//calculate zero X value
		int zero_x = x + getXAxisPosition (0, width);

		//if the zero line is off graph to the right or left, then just return
		if (zero_x <= x || zero_x >= x + width)
			return;

		//get the upper and lower Y locations of the line
		int line_top_y    = y;
		int line_bottom_y = y + height;

		//save starting stroke
		Stroke save_stroke = g.getStroke();

		//get grid line width
		float width_of_line = 1.0f;
		// A thin 2-on, 1-off dash normally. With grid lines shown it becomes a 3-pixel 4-on, 2-off
		// dash so it stands out from the grid.
		float[] dash_pattern = {2f, 1f};
		if (parent.window_settings.showVstatGridLines())
		{
			width_of_line = 3.0f;
			dash_pattern = new float[2];
			dash_pattern[0] = 4;
			dash_pattern[1] = 2;
		}

		//draw the zero line
		g.setStroke (new BasicStroke (width_of_line, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, dash_pattern, 0f));
		g.drawLine (zero_x, line_top_y, zero_x, line_bottom_y);

		//restore starting stroke
		g.setStroke (save_stroke);
	}

//----------------------------------------------------------------------

	private void drawMainGraph (Graphics2D g, int x, int y, int width, int height)
	{
		FontMetrics font_metrics;
		int label_x, label_y;

		//obtain reference to font metrics
		font_metrics = g.getFontMetrics();

		//set the clip, so nothing is drawn outside the bounds of the graph area
		g.setClip (x, y, width, height);

		//-------------- draw profiles for X-axes -----------

		for (int i = 0; i < visible_profiles.size(); i++)
			drawProfile ((Profile) visible_profiles.elementAt(i), g, x, y, width, height);

		// R-squared profiles are drawn after the main ones and land on top.
		for (int i = 0; i < visible_r2_profiles.size(); i++)
			drawProfile ((Profile) visible_r2_profiles.elementAt(i), g, x, y, width, height);

		//-------------- draw baseline mean values ------------

		if (vstat_stat_set != null && current_settings.getPlotBaselineValues())
			drawBaselineMeanProfile (g, x, y, width, height);

		//remove clipping
		g.setClip (null);

		//-------------- draw baseline values along the y-axis  ------------

		if (vstat_stat_set != null && current_settings.getShowBaselineValues())
		{
			//set color
			g.setColor (Color.gray);

			//set boundries based on first label at the bottom -- Note: only draw if there is space
			float[] baseline_profile_values = vstat_stat_set.getWaterVaporBaselineMean ().getValues ();
			// Baseline labels stack upward from the bottom edge. The buffer tracks the top of the
			// last label drawn, less 2 pixels.
			int bottom_temperature_label_y_pixel_value_buffer = y + height;

			for (int i = baseline_profile_values.length - 1; i >= 0; i--)
			{
				//don't draw anything if value is missing
				if (baseline_profile_values[i] == -32768.0f)
					continue;

				//calculate label location
				label_x = x + 2;
				// Baseline values must share their indexes with pressures.
				label_y = y + getPressureYPosition (pressures[i], height) + font_metrics.getAscent() / 2;

				//calculate the upper boundry, determine if the label fits
				int upper_y_boundry_for_label = label_y - font_metrics.getAscent();

				//skip this value if it can not be drawn because it would draw off the graph to the top
				if (upper_y_boundry_for_label < y)
					continue;

				//skip this value if it is too close to the previously drawn label
				if ( label_y >= bottom_temperature_label_y_pixel_value_buffer)
					continue;

				//draw the label
				String label = EdgeUtils.twoDigits (baseline_profile_values[i]);
				g.drawString (label, label_x, label_y);

				//update next boundry condition
				bottom_temperature_label_y_pixel_value_buffer = upper_y_boundry_for_label - 2;  // leaving a 2 pixel buffer
			}
		}

		//remove clipping
		g.setClip (null);
	}

//----------------------------------------------------------------------

	private void drawProfile (Profile profile, Graphics2D g, int x, int y, int width, int height)
	{
		//get a flag that indicates if we should draw data points
		boolean plot_datapoints = parent.window_settings.showVstatDataPoints();

		//save starting stroke
		Stroke save_stroke = g.getStroke();

		//declare X and Y values to hold current data point pixel location
		int x_pixel = -32768;
		int y_pixel = -32768;

		//initialize temporary list of points
		Vector points = new Vector();

		//get parameters important to drawing profile
		int num_points       = profile.getNumberOfPoints();
		Color line_color     = profile.getLineColor();
		int line_style       = profile.getLineStyle();
		int line_thickness   = profile.getLineThickness();
		int profile_id       = profile.getID();
		// Color and thickness from the window settings replace the profile's own.
		line_color           = parent.window_settings.getProfileColor(profile_id);
		line_thickness       = parent.window_settings.getProfileThickness(profile_id);
		if(line_thickness==0){
			// A thickness of 0 means automatic: 0.5 percent of the region width, at least 1. A
			// 640-pixel graph gives 3.
			line_thickness = Math.max((int) (width * 0.005), 1);  // scale line thickness to region width
		}
		int point_size       = line_thickness*2;      //point size is twice the line width

		//calculate and create the designated stroke
		BasicStroke bStroke = new BasicStroke(line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

  	// A style above 1 selects a dash; 0 and 1 draw solid. Dash lengths scale with thickness so the
  	// pattern keeps its shape.
  	if (line_style > 1)
		{
			float[] dash_pattern    = (float[]) dash_vector.elementAt(line_style - 1);
			float[] new_dash_pattern = new float[dash_pattern.length];
			for(int n=0; n<dash_pattern.length; n++)
				new_dash_pattern[n] = dash_pattern[n] * line_thickness;
				bStroke = new BasicStroke(line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10, new_dash_pattern, 0);
		}

		//set graphics context stroke and color
		g.setStroke (bStroke);
		g.setColor (line_color);

		//dont worry about initial x and y locations if the initial point is hidden
		x_pixel = -32768;
		y_pixel = -32768;

		//loop through all points, from the first to the last
		for (int i = 0; i < num_points; i++)
		{
			//skip this point if its sample size is too low or its value is missing
			if (!vstat_stat_set.isSampleSizeAboveCutoff (profile.getPressure(i)) || profile.getVal(i) == -32768.0f)
				continue;

			//calculate point location (profile type 16 is plotted against the R-squared axis)
			if (profile.getProfileType() != 16)
			{
				//get X location of next point in line
				x_pixel = x + getXAxisPosition (profile.getVal(i), width);
			}
			else
			{
				//get X location of next point in line
				x_pixel = x + getXAxisR2Position (profile.getVal(i), width);
			}

			y_pixel = y + getPressureYPosition (profile.getPressure(i), height);

			//if point is valid, then add it to the list of points to draw
			if ( x_pixel != -32768 && y_pixel != -32768)
				points.add (new Point (x_pixel, y_pixel));

			//draw current point if requested
			if (plot_datapoints && x_pixel != -32768 && y_pixel != -32768)
				g.fillOval (x_pixel - point_size/2, y_pixel - point_size/2, point_size, point_size);
		}  // for (int i = 0; i < num_points; i++)

		//convert points to integers and draw
		int[] x_pixels = new int[points.size()];
		int[] y_pixels = new int[points.size()];
		Point point;
		for (int i = 0; i < points.size(); i++)
		{
			point = (Point) points.elementAt(i);
			x_pixels[i] = point.x;
			y_pixels[i] = point.y;
		}
		// Missing or below-cutoff levels are left out of the list, so the polyline joins their
		// neighbors across the gap.
		g.drawPolyline (x_pixels, y_pixels, points.size());

		//------------------- draw error bars ----------------------

		//error bars are only drawn for profile type 13
		if (vstat_stat_set.getWaterVaporGraphSettings().getShowErrorBars() && profile.getProfileType() == 13)
		{
			//loop through all points
			for (int i = 0; i < num_points; i++)
			{
				//skip this point if its sample size is too low or its value is missing
				if (!vstat_stat_set.isSampleSizeAboveCutoff (profile.getPressure(i)) || profile.getVal(i) == -32768.0f)
					continue;

				//calculate point location
				y_pixel = y + getPressureYPosition (profile.getPressure(i), height);

				//get the standard error value, skipping this level if it is missing
				float standard_deviation = profile.getStandardError(i);
				if (standard_deviation == -32768.0f)
					continue;

				//calculate lower and upper bounds of error bars
				float lower_error_value = profile.getVal(i) - 2 * standard_deviation;
				// The bar spans two standard errors each side: a value of 4 with an error of 0.5
				// spans 3 to 5.
				float upper_error_value = profile.getVal(i) + 2 * standard_deviation;

				//calculate lower and upper X pixel values
				int lower_x_pixel = x + getXAxisPosition (lower_error_value, width);
				int upper_x_pixel = x + getXAxisPosition (upper_error_value, width);

				//draw line
				g.drawLine (lower_x_pixel, y_pixel, upper_x_pixel, y_pixel);
			}    // for (int i = 0; i < num_points; i++)
		}

		//restore starting drawing properties
		g.setColor (Color.black);
		// Color and stroke are reset so later drawing is unaffected.
		g.setStroke (save_stroke);
	}

//----------------------------------------------------------------------

	private void drawBaselineMeanProfile (Graphics2D g, int x, int y, int width, int height)
	{
		//save starting stroke
		Stroke save_stroke = g.getStroke();

		//get a flag that indicates if we should draw data points
		boolean plot_datapoints = parent.window_settings.showVstatDataPoints();

		//get baseline profile
		Profile profile = vstat_stat_set.getWaterVaporBaselineMean();
		int num_points = profile.getNumberOfPoints();

		//get parameters important to drawing baseline profile
		Color line_color     = Color.black;
		int line_style       = profile.getLineStyle();
		int line_thickness   = profile.getLineThickness();

		//set profile line stroke
		BasicStroke bStroke = new BasicStroke(line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

		if (line_style > 1)
		{
			float[] dash_pattern    = (float[]) dash_vector.elementAt(line_style - 1);
			float[] new_dash_pattern = new float[dash_pattern.length];
			for(int n=0; n<dash_pattern.length; n++)
				new_dash_pattern[n] = dash_pattern[n] * line_thickness;
				// Baseline dashes use butt caps, where profiles use round caps.
				bStroke = new BasicStroke(line_thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10, new_dash_pattern, 0);
		}

		g.setStroke(bStroke);
		g.setColor (line_color);

		//scale line thickness and point size to available region size
		float scale = Math.min ( ((float) width / (float) ui_graph_width), ((float) height / (float) ui_graph_height));
		// point_size follows this scaled thickness. The scale is the target region's size relative
		// to the on-screen graph, the smaller side winning, and the thickness never drops below 2.
		line_thickness = Math.max ( (int) (line_thickness * scale), 2);
		int point_size = line_thickness * 2;

		//initialize temporary list of points
		Vector points = new Vector();

		//declare X and Y values to hold current data point pixel location
		int x_pixel, previous_x_pixel = -32768;
		int y_pixel, previous_y_pixel = -32768;

		//loop through all points, from the first to the last
		for (int i = 0; i < num_points; i++)
		{
			//skip this point if its sample size is too low or its value is missing
			if (!vstat_stat_set.isSampleSizeAboveCutoff (profile.getPressure(i)) || profile.getVal(i) == -32768.0f)
				continue;

			//calculate point location
			x_pixel = x + getXAxisPosition (profile.getVal(i), width);
			y_pixel = y + getPressureYPosition (profile.getPressure(i), height);

			//add point to the list of points to draw
			if ( x_pixel != -32768 && y_pixel != -32768)
				points.add (new Point (x_pixel, y_pixel));

			//draw current point if requested
			if (plot_datapoints && x_pixel != -32768 && y_pixel != -32768)
				g.fillOval (x_pixel - point_size/2, y_pixel - point_size/2, point_size, point_size);
		}

		//convert points to integers and draw
		int[] x_pixels = new int[points.size()];
		int[] y_pixels = new int[points.size()];
		Point point;
		for (int i = 0; i < points.size(); i++)
		{
			point = (Point) points.elementAt(i);
			x_pixels[i] = point.x;
			y_pixels[i] = point.y;
		}
		// Skipped levels leave the polyline joined across the gap, as in drawProfile.
		g.drawPolyline (x_pixels, y_pixels, points.size());

		//restore starting Stroke
		g.setStroke (save_stroke);
	}

//----------------------------------------------------------------------

	private void drawLegend (Graphics2D g, int x, int y, int width, int height)
	{
		//display color and each descriptions
		g.setColor (Color.black);

		//obtain baseline information
		String baseline_system_description = vstat_stat_set.getBaselineSystemDescription();
		String baseline_system_string = "Baseline: " + baseline_system_description;

		//define a list of profile aspects
		String[] profile_names = vstat_stat_set.getProfileNames();
		Vector ids = new Vector();
		Vector labels = new Vector();

		//determine distinct line labels and line ID numbers
		for (int i = 0; i < visible_profiles.size(); i++) {

				Profile p = (Profile) visible_profiles.elementAt(i);

				// Each profile ID gets one legend row however many statistics it appears in. Rows
				// follow first appearance, main profiles before R-squared ones.
				Integer id = p.getID();
				if (!ids.contains(id)){
					ids.add(id);
					labels.add(p.getLabel());
				}
		}

		for (int i = 0; i < visible_r2_profiles.size(); i++) {

			Profile p = (Profile) visible_r2_profiles.elementAt(i);

			Integer id = p.getID();
			if (!ids.contains(id)){
				ids.add(id);
				labels.add(p.getLabel());
			}
		}

		int num_line_labels = ids.size();

		//create vstat_globals instance
		VstatGlobals g_vstat = new VstatGlobals();

		// define profile labels
		Vector<String> prof_names  = new Vector<String>();
		Vector<Integer> line_styles = new Vector<Integer>();

		// Columns follow this fixed order of statistics; each uses the line style VstatGlobals
		// gives for its index.
		if (current_settings.getShowMean())
		{
			prof_names.add ("Mean");
			line_styles.add(g_vstat.getProfileStyle(0));  
		}
		if (current_settings.getShowBiasW0())
		{
			prof_names.add ("Bias W0");
			line_styles.add(g_vstat.getProfileStyle(1));
		}
		if (current_settings.getShowBiasW1())
		{
			prof_names.add ("Bias W1");
			line_styles.add(g_vstat.getProfileStyle(1));
		}
		if (current_settings.getShowBiasW2())
		{
			prof_names.add ("Bias W2");
			line_styles.add(g_vstat.getProfileStyle(1));
		}
		if (current_settings.getShowStdDevW0())
		{
			prof_names.add ("StdDev W0");
			line_styles.add(g_vstat.getProfileStyle(2)); 
		}
		if (current_settings.getShowStdDevW1())
		{
			prof_names.add ("StdDev W1");
			line_styles.add(g_vstat.getProfileStyle(2));  
		}
		if (current_settings.getShowStdDevW2())
		{
			prof_names.add ("StdDev W2");
			line_styles.add(g_vstat.getProfileStyle(2));  
		}

		if (current_settings.getShowRMSW0())
		{
			prof_names.add ("RMS W0");
			line_styles.add(g_vstat.getProfileStyle(3)); 
		}
		if (current_settings.getShowRMSW1())
		{
			prof_names.add ("RMS W1");
			line_styles.add(g_vstat.getProfileStyle(3));  
		}
		if (current_settings.getShowRMSW2())
		{
			prof_names.add ("RMS W2");
			line_styles.add(g_vstat.getProfileStyle(3));  
		}

		if (current_settings.getShowR2())
		{
			prof_names.add ("R^2");
			line_styles.add(g_vstat.getProfileStyle(5));  
		}

		if (current_settings.getShowNegDiff()){
			prof_names.add ("Max Neg");
			line_styles.add(g_vstat.getProfileStyle(6));  
		}

		if (current_settings.getShowPosDiff()){
			prof_names.add ("Max Pos");
			line_styles.add(g_vstat.getProfileStyle(7));  
		}


		// One row per distinct profile plus three more.
		int num_rows            = num_line_labels + 3;
		int num_columns         = 1 + prof_names.size();

		// With height 90 and 3 profiles there are 6 rows of 15 pixels.
		int row_height          = height/num_rows;

		int column_1_text_width = width * 1 / 4;
		// The first quarter holds names, and the rest is split evenly among statistic columns.
		// With width 800 and 3 statistics that gives 200 for names, 200 per column and 150 per
		// sample line. The divisor is num_columns - 1, but never less than 1.
		int column_width        = (width - column_1_text_width) / Math.max (num_columns - 1, 1);
		int sample_width        = column_width * 3 / 4;

		//calculate font size and corresponding font metrics
		int font_size = 5;
		// The font grows from 6 points until the line height passes row_height or a text no longer
		// fits its column with 2 pixels each side.
		Font font = new Font (FONT_NAME, FONT_STYLE, font_size);
		g.setFont (font);
		FontMetrics font_metrics = g.getFontMetrics();

		boolean searching = true;
		while (searching)
		{
			font_size++;
			font = new Font (FONT_NAME, FONT_STYLE, font_size);
			g.setFont (font);
			font_metrics = g.getFontMetrics();

			if (font_metrics.getHeight() > row_height)  //Note: equals is good here
			{
				searching = false;
				continue;
			}

			if (font_metrics.stringWidth(baseline_system_string) > column_1_text_width - 4) 
			{
				searching = false;
			}

			for (int i = 0; i < labels.size(); i++)
			{
				String label = (String) labels.elementAt(i);
				if (font_metrics.stringWidth(label) > column_1_text_width - 4) 
				{
					searching = false;
				}
			}

			for (int i = 0; i < prof_names.size(); i++)
			{
				String label = prof_names.elementAt(i);
				if (font_metrics.stringWidth(label) > column_width - 4) 
				{
					searching = false;
				}
			}
		}

		// Steps back to the last size that fit; if 6 already failed, this leaves 5.
		font_size--;
		font = new Font (FONT_NAME, FONT_STYLE, font_size);
		g.setFont (font);
		font_metrics = g.getFontMetrics();

		//draw color legend profile names
		for (int i = 0; i < prof_names.size(); i++)
		{
			String label = prof_names.elementAt(i);
			g.drawString (label,
			              x + column_1_text_width + i * column_width + column_width/2 - font_metrics.stringWidth (label)/2,
			              y + font_metrics.getAscent());
		}

		//draw color swatches and line labels
		Stroke save_stroke = g.getStroke();

		for (int i = 0; i < labels.size(); i++)
		{

			//draw label
			String label = (String) labels.elementAt(i);

			//set color
			int profile_id = ((Integer) ids.elementAt(i)).intValue();
			g.setColor (parent.window_settings.getProfileColor(profile_id));

			//draw line and iterate across legend, one column at a time, drawing colored swatches as necessary

			g.drawString (label, x + 2, y + 2 * row_height + i * row_height);
			// Sample lines sit half an ascent above the text baseline, level with the middle of
			// the label.
			int line_y = y + 2*row_height + i * row_height - font_metrics.getAscent() / 2;

			int line_width = parent.window_settings.getProfileThickness(profile_id);
			if(line_width==0){
				// A thickness of 0 falls back to the automatic rule from drawProfile, scaled to
				// the legend width.
				line_width = Math.max((int) (width * 0.005), 1);  // scale line thickness to region width			
			}

			for (int j = 0; j < line_styles.size(); j++)
			{
				int line_style = (line_styles.elementAt(j)).intValue();

				//draw line
				BasicStroke bStroke = new BasicStroke(line_width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

				if (line_style > 1)
				{
					float[] dash_pattern    = (float[]) dash_vector.elementAt(line_style - 1);
					float[] new_dash_pattern = new float[dash_pattern.length];
					for(int n=0; n<dash_pattern.length; n++)
						new_dash_pattern[n] = dash_pattern[n] * line_width;
						bStroke = new BasicStroke(line_width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10, new_dash_pattern, 0);
				}
				g.setStroke (bStroke);

				int line_x = x + column_1_text_width + j * column_width + column_width/2 - sample_width/2;
				g.drawLine (line_x, line_y, line_x + sample_width, line_y);
			}//forj...
		}//fori...

		//draw baseline system description at bottom of legend
		g.setStroke (save_stroke);
		int baseline_system_string_x = x + 2;
		// The baseline description sits on the legend's bottom edge, above the descent.
		int baseline_system_string_y = y + height - font_metrics.getDescent();
		g.setColor (Color.black);
		g.drawString (baseline_system_string, baseline_system_string_x, baseline_system_string_y);

		//draw baseline mean line
		if (current_settings.getPlotBaselineValues())
		{
			//set color and draw label
			String baseline_mean_string = "Baseline Mean:";
			g.drawString (baseline_mean_string, x + column_1_text_width, baseline_system_string_y);

			//draw line
			int line_start_x = x + column_1_text_width + font_metrics.stringWidth (baseline_mean_string) + 10;
			// The sample line is a fifth of the legend width.
			int line_end_x   = line_start_x + width * 20 / 100;
			int line_y       = baseline_system_string_y - font_metrics.getAscent() / 2;

			Stroke save_stroke2 = g.getStroke();

			Profile profile = vstat_stat_set.getWaterVaporBaselineMean ();

			//get parameters important to drawing profile
			Color line_color     = Color.black;
			int line_style       = profile.getLineStyle();
			// Same scaling as drawBaselineMeanProfile: the legend region's size relative to the
			// on-screen graph, at least 2.
			int line_thickness   = Math.max ( (int) (profile.getLineThickness() * Math.min ( ((float) width / (float) ui_graph_width), ((float) height / (float) ui_graph_height))), 2);

			BasicStroke bStroke = new BasicStroke(line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

			if (line_style > 1)
			{
				float[] dash_pattern    = (float[]) dash_vector.elementAt(line_style - 1);
				float[] new_dash_pattern = new float[dash_pattern.length];
				for(int n=0; n<dash_pattern.length; n++)
						new_dash_pattern[n] = dash_pattern[n] * line_thickness;
						bStroke = new BasicStroke(line_thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10, new_dash_pattern, 0);
			}

			g.setStroke(bStroke);
			g.setColor (line_color);
	
			//draw line
			g.drawLine (line_start_x, line_y, line_end_x, line_y);
			
			g.setStroke (save_stroke2);

		}  // if (current_settings.getPlotBaselineValues())

	}


//----------------------------------------------------------------------
// Methods used to create PowerPoint Images
//----------------------------------------------------------------------

	public void makePowerpointImage (HSLFSlide slide, int width, int height)
	{
		//create a master group in PowerPoint
		HSLFGroupShape master_group = new HSLFGroupShape();
		// The master group spans the whole area. Each region below gets its own group anchored at
		// its rectangle, so it moves on the slide as a unit.
		master_group.setAnchor (new java.awt.Rectangle (0, 0, width, height));
		slide.addShape (master_group);

		//obtain a Java 2D Graphics context that can create PowerPoint objects
		Graphics2D g = new PPGraphics2D (master_group);

		//declare graphics2d and powerpoing group references that we will use for pieces of the plot
		Graphics2D g_piece;
		HSLFGroupShape ppt_group;

		Dimension minimum_header_size = getMinimumHeaderSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_pressure_axis_size = getMinimumPressureAxisSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_sample_size_axis_size = getMinimumSampleSizeAxisSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_x_axis_size        = getMinimumXAxisSize (g, MINIMUM_FONT_SIZE);

		//get expected color legend height
		int color_legend_height = (int) (height * 0.15);
		int header_plus_xaxis_heights = height - color_legend_height;


		//------------------------------------
		//  Size bounds of graph components
		//------------------------------------

		//size window
		int header_height  = Math.max (minimum_header_size.height, (int) (header_plus_xaxis_heights * HEADER_HEIGHT_PCT));
		int x_axis_height  = Math.max (minimum_x_axis_size.height, (int) (header_plus_xaxis_heights * X_AXIS_HEIGHT_PCT));

		// Same layout rules as makeImage, with the origin at 0, 0.
		int graph_height = header_plus_xaxis_heights - (header_height + x_axis_height);
		int pressure_axis_height = graph_height;
		int sample_size_axis_height = graph_height;

		int header_width   = width;

		int pressure_axis_width = Math.max (minimum_pressure_axis_size.width,    (int) (width * PRESSURE_AXIS_WIDTH_PCT));
		int sample_size_width   = Math.max (minimum_sample_size_axis_size.width, (int) (width * SAMPLE_SIZE_AXIS_WIDTH_PCT));
		int graph_width = width - (pressure_axis_width + sample_size_width);
		int x_axis_width   = graph_width;

		//-------------------------------------------------------------
		//  Calculate XY locations of graph and color legend components
		//-------------------------------------------------------------

		int header_x = 0;
		int header_y = 0;
		int pressure_axis_x = 0;
		int pressure_axis_y = header_y     + header_height;
		int graph_x    = pressure_axis_x + pressure_axis_width;
		int graph_y    = header_y        + header_height;
		int sample_size_axis_x = graph_x + graph_width + 1;
		int sample_size_axis_y = graph_y;
		int x_axis_x = graph_x;
		int x_axis_y = graph_y + graph_height + 1;

		int color_legend_x     = 0;
		int color_legend_y     = height - color_legend_height;
		int color_legend_width = width;

		//--------------------------------------
		//  Calculate best font size for labels
		//--------------------------------------

		//find best font size for header
		int header_font_size = findLargestFontSizeInHeader (g, header_width, header_height);

		//find best font size for pressure axis
		int pressure_axis_font_size = findLargestFontSizeInPressureAxis (g, pressure_axis_width, pressure_axis_height);

		//find best font size for sample size axis
		int sample_size_axis_font_size =  findLargestFontSizeInSampleSizeAxis (g, sample_size_width, sample_size_axis_height);

		//find best font size for x axis
		int x_axis_font_size = findLargestFontSizeInXAxis (g, x_axis_width, x_axis_height);

		//pick the overall smallest font size
		int font_size = Math.min (Math.min (Math.min (header_font_size, pressure_axis_font_size),
                                          sample_size_axis_font_size), x_axis_font_size);

		//  Note:  It would be acceptable to set the font size individually in
		//         each of the sections,  but this will give a more uniform look.

		//create a new Font and set it
		Font font = new Font (FONT_NAME, FONT_STYLE, font_size);
		g.setFont (font);
		FontMetrics font_metrics = g.getFontMetrics();

		//-----------------------------------------------------------
		//  Draw all parts of the graph and color legend on new sheet
		//-----------------------------------------------------------

		//draw header ----------------------------
		ppt_group = new HSLFGroupShape ();
		ppt_group.setAnchor (new java.awt.Rectangle (header_x, header_y, header_width, header_height));
		slide.addShape (ppt_group);
		g_piece = new PPGraphics2D (ppt_group);
		g_piece.setFont (font);
		// Draw methods receive slide coordinates, the same as the group anchor.
		drawHeader (g_piece, header_x, header_y, header_width, header_height);
		g_piece.dispose();

		//draw the y-axis ----------------------------
		ppt_group = new HSLFGroupShape ();
		ppt_group.setAnchor (new java.awt.Rectangle (pressure_axis_x, pressure_axis_y, pressure_axis_width, pressure_axis_height));
		slide.addShape (ppt_group);
		g_piece = new PPGraphics2D (ppt_group);
		g_piece.setFont (font);
		drawPowerpointPressureAxis (g_piece, pressure_axis_x, pressure_axis_y, pressure_axis_width, pressure_axis_height);
		g_piece.dispose();

		//draw the sample size axis ----------------------------
		ppt_group = new HSLFGroupShape ();
		ppt_group.setAnchor (new java.awt.Rectangle (sample_size_axis_x, sample_size_axis_y, sample_size_width, sample_size_axis_height));
		slide.addShape (ppt_group);
		g_piece = new PPGraphics2D (ppt_group);
		g_piece.setFont (font);
		drawPowerpointSampleSizeAxis (g_piece, sample_size_axis_x, sample_size_axis_y, sample_size_width, sample_size_axis_height);
		g_piece.dispose();

		//draw the x-axis ----------------------------
		if (!x_axis_label.equals (""))
		{
			ppt_group = new HSLFGroupShape ();
			ppt_group.setAnchor (new java.awt.Rectangle (x_axis_x, x_axis_y, x_axis_width, x_axis_height));
			slide.addShape (ppt_group);
			g_piece = new PPGraphics2D (ppt_group);
			g_piece.setFont (font);
			drawXAxis (g_piece, x_axis_x, x_axis_y, x_axis_width, x_axis_height);
			g_piece.dispose();
		}

		//draw rectangle around graph background ----------------------------
		ppt_group = new HSLFGroupShape ();
		ppt_group.setAnchor (new java.awt.Rectangle (graph_x, graph_y, graph_width, graph_height));
		slide.addShape (ppt_group);
		g_piece = new PPGraphics2D (ppt_group);
		g_piece.setFont (font);
		drawGraphBackground (g_piece, graph_x, graph_y, graph_width, graph_height);
		g_piece.dispose();

		//draw rsquared axis ----------------------------
		if (rsquared_axis_is_visible)
		{
			ppt_group = new HSLFGroupShape ();
			ppt_group.setAnchor (new java.awt.Rectangle (graph_x, graph_y, graph_width, graph_height));
			slide.addShape (ppt_group);
			g_piece = new PPGraphics2D (ppt_group);
			g_piece.setFont (font);
			drawRSquaredAxis (g_piece, graph_x, graph_y, graph_width, graph_height);
			g_piece.dispose();
		}

		// The data-dependent pieces in this block are produced only when a data set exists.
		if (vstat_stat_set != null)
		{
		//draw baseline data values ----------------------------
			if (current_settings.getShowBaselineValues())
			{
				ppt_group = new HSLFGroupShape ();
				ppt_group.setAnchor (new java.awt.Rectangle (graph_x, graph_y, graph_width, graph_height));
				slide.addShape (ppt_group);
				g_piece = new PPGraphics2D (ppt_group);
				g_piece.setFont (font);

				//set color
				g_piece.setColor (Color.gray);

				//set boundries based on first label at the bottom -- Note: only draw if there is space
				float[] baseline_profile_values = vstat_stat_set.getWaterVaporBaselineMean().getValues ();
				int label_x, label_y;
				int bottom_temperature_label_y_pixel_value_buffer = graph_y + graph_height;

				for (int i = baseline_profile_values.length - 1; i >= 0; i--)
				{
					//don't draw anything if value is missing
					if (baseline_profile_values[i] == -32768.0f)
						continue;

					//calculate label location
					label_x = graph_x + 2;
					// Same bottom-up stacking of baseline labels as drawMainGraph, in slide
					// coordinates.
					label_y = graph_y + getPressureYPosition (pressures[i], graph_height) + font_metrics.getAscent() / 2;

					//calculate the upper boundry, determine if the label fits
					int upper_y_boundry_for_label = label_y - font_metrics.getAscent();

					//skip this value if it can not be drawn because it would draw off the graph to the top
					if (upper_y_boundry_for_label < graph_y)
						continue;

					//skip this value if it is too close to the previously drawn label
					if ( label_y >= bottom_temperature_label_y_pixel_value_buffer)
						continue;

					//draw the label
					String label = EdgeUtils.twoDigits (baseline_profile_values[i]);
					g_piece.drawString (label, label_x, label_y);

					//update next boundry condition
					bottom_temperature_label_y_pixel_value_buffer = upper_y_boundry_for_label - 2;  // leaving a 2 pixel buffer
				}

				g_piece.dispose();
			}

			// draw baseline mean line
			if (current_settings.getPlotBaselineValues())
			{
				ppt_group = new HSLFGroupShape ();
				ppt_group.setAnchor (new java.awt.Rectangle (graph_x, graph_y, graph_width, graph_height));
				slide.addShape (ppt_group);
				g_piece = new PPGraphics2D (ppt_group);
				// The clip keeps the line inside the graph rectangle, as in drawMainGraph.
				g_piece.setClip (graph_x, graph_y, graph_width, graph_height);

				drawBaselineMeanProfile (g_piece, graph_x, graph_y, graph_width, graph_height);

				g_piece.dispose();
			}

			//draw each profile ----------------------------
			
			for (int i = 0; i < visible_profiles.size(); i++)
			{
				//draw each profile
				Profile profile = (Profile) visible_profiles.elementAt (i);
				if (profile != null)
				{
					ppt_group = new HSLFGroupShape ();
					ppt_group.setAnchor (new java.awt.Rectangle (graph_x, graph_y, graph_width, graph_height));
					slide.addShape (ppt_group);
					g_piece = new PPGraphics2D (ppt_group);
					g_piece.setClip (graph_x, graph_y, graph_width, graph_height);

					drawProfile (profile, g_piece, graph_x, graph_y, graph_width, graph_height);

					g_piece.dispose();
				}
			}
			

			for (int i = 0; i < visible_r2_profiles.size(); i++)
			{
				//draw each profile
				Profile profile = (Profile) visible_r2_profiles.elementAt (i);
				if (profile != null)
				{
					ppt_group = new HSLFGroupShape ();
					ppt_group.setAnchor (new java.awt.Rectangle (graph_x, graph_y, graph_width, graph_height));
					slide.addShape (ppt_group);
					g_piece = new PPGraphics2D (ppt_group);
					g_piece.setClip (graph_x, graph_y, graph_width, graph_height);

					drawProfile (profile, g_piece, graph_x, graph_y, graph_width, graph_height);

					g_piece.dispose();
				}
			}

		}

		// draw color legend ----------------------------
		if (vstat_stat_set != null)
		{
			ppt_group = new HSLFGroupShape ();
			ppt_group.setAnchor (new java.awt.Rectangle (color_legend_x, color_legend_y, color_legend_width, color_legend_height));
			slide.addShape (ppt_group);
			g_piece = new PPGraphics2D (ppt_group);
			g_piece.setFont (font);
			drawLegend (g_piece, color_legend_x, color_legend_y, color_legend_width, color_legend_height);
			g_piece.dispose();
		}

		//dispose of graphics
		g.dispose();
	}

//----------------------------------------------------------------------

	private void drawPowerpointPressureAxis (Graphics2D g, int x, int y, int width, int height)
	{
		//obtain reference to graphics context's font metrics
		FontMetrics font_metrics = g.getFontMetrics();

		//set color
		g.setColor (Color.black);

		//draw label on Y Axis
		String label = "Pressure (hPa)";
		int text_x = x + font_metrics.getHeight();
		// The label is offset by half its width to center it along the axis in the rotated frame.
		int text_y = y + (height/2 + font_metrics.stringWidth (label) / 2);

		AffineTransform save_transform = g.getTransform();
		// The label is rotated about its start; the saved transform is restored right after, so
		// only the label is rotated.
		g.rotate (-Math.PI / 2, text_x, text_y);
		g.drawString (label, text_x, text_y);
		g.setTransform(save_transform);

		// default pressure range
		float[] pressure_levels = {0.01f, 0.05f,
		                           0.1f,  0.5f, 1.0f, 5.0f, 10.0f, 20.0f, 40.0f, 60.0f, 80.0f,
		                           100.0f, 200.0f, 300.0f, 400.0f, 500.0f, 600.0f, 700.0f, 800.0f, 900.0f, 1000.0f};
		float minimum_pressure = 0.01f;
		float maximum_pressure = 1000.0f;

		//if data is available, use the selected pressure range
		if (vstat_stat_set != null)
		{
			//get min and max pressure values
			float[] selected_pressure_range = current_settings.getSelectedPressureRange();
			minimum_pressure = selected_pressure_range[0];
			maximum_pressure = selected_pressure_range[1];
		}

		int text_x1 = 0;
		int text_y1 = 0;
		int text_x2 = 0;
		int text_y2 = 0;

		text_x1 = x + width - 2;
		text_y1 = y;
		text_x2 = text_x1 + 2;
		text_y2 = text_y1;
		g.drawLine (text_x1, text_y1, text_x2, text_y2);

		//draw minimum pressure label at the top
		label = buildPressureLabel (minimum_pressure);
		text_x = x + width -2 - font_metrics.stringWidth (label);
		text_y = y + font_metrics.getAscent() / 2;

		g.drawString (label, text_x, text_y);

	  //calculate bounds for elimination of minor pressure label values
	  //  Note: 2 pixels is the space found between labels
	  int bottom_pressure_label_y_pixel_value_buffer             = text_y + 2;

		text_x1 = x + width - 2;
		text_y1 = y + height;
		text_x2 = text_x1 + 2;
		text_y2 = text_y1;
		g.drawLine (text_x1, text_y1, text_x2, text_y2);

		//draw maximum pressure label at the bottom
		label = buildPressureLabel (maximum_pressure);
		text_x = x + width -2 - font_metrics.stringWidth (label);
		text_y = y + height + font_metrics.getAscent() / 2;

		g.drawString (label, text_x, text_y);

	  //calculate bounds for elimination of minor pressure label values
	  //  Note: 2 pixels is the space found between labels
	  int top_pressure_label_y_pixel_value_buffer             = text_y - font_metrics.getAscent() - 2;

		//draw pressure levels from bottom up until top label is reached
		for (int i = pressure_levels.length - 1; i >= 0; i--)
		{
			//calculate line and label location
			int y_pixel = y + getPressureYPosition (pressure_levels[i], height);
			int upper_y_boundry_for_line = y_pixel - font_metrics.getAscent() / 2;
			int lower_y_boundry_for_line = y_pixel + font_metrics.getAscent() / 2;

			//skip pressure values that are too close to min or max to be drawn
			if ( upper_y_boundry_for_line <= bottom_pressure_label_y_pixel_value_buffer
					|| lower_y_boundry_for_line >= top_pressure_label_y_pixel_value_buffer)
				continue;

			//draw line
			text_x1 = x + width - 2;
			text_y1 = y_pixel;
			text_x2 = text_x1 + 2;
			text_y2 = text_y1;
			g.drawLine (text_x1, text_y1, text_x2, text_y2);

			//draw label
			label = buildPressureLabel (pressure_levels[i]);
			text_x = x + width - 2 - font_metrics.stringWidth (label);
			text_y = y_pixel + font_metrics.getAscent() / 2;

			g.drawString (label, text_x, text_y);

			//calculate bounds for elimination of minor pressure label values
			//  NOTE: 2 ensures a little space between the labels
			top_pressure_label_y_pixel_value_buffer = text_y - font_metrics.getAscent() - 2;
		}
	}

//----------------------------------------------------------------------

	private void drawPowerpointSampleSizeAxis (Graphics2D g, int x, int y, int width, int height)
	{
		//obtain reference to graphics context's font metrics
		FontMetrics font_metrics = g.getFontMetrics();

		//set color
		g.setColor (Color.black);

		//draw label on Y Axis
		String label = "Sample Size";
		int text_x = x + width - 2 - font_metrics.getHeight();
		int text_y = y + height/2 - font_metrics.stringWidth (label) / 2;

		AffineTransform save_transform = g.getTransform();
		g.rotate (Math.PI / 2, text_x, text_y);
		g.drawString (label, text_x, text_y);
		g.setTransform(save_transform);

		//if valid data exists, draw sample size labels at each pressure level
		if (vstat_stat_set != null)
		{
			//NOTE: This assumes smallest to largest pressure order

			//track lowest label extent from bottom up (ensures space between lables)
			int lowest_upper_y_boundry_for_label = y + height;

			//iterate from the bottom up
			for (int i = sample_sizes.length - 1; i >= 0; i--)
			{
				// A tick is drawn for every level that fits, even when its count is below the
				// cutoff; only the number is left out.
				int x_pixel = x;
				int y_pixel = y + getPressureYPosition (pressures[i], height);

				//calculate the lower y boundry for the label
				int lower_y_boundry_for_label = y_pixel + font_metrics.getAscent() / 2;

				//skip sample sizes associated with pressures that are too close to the next lowest pressure label
				if ( lower_y_boundry_for_label + 2 >= lowest_upper_y_boundry_for_label )
					continue;

				//draw tick mark
				if (y_pixel >= y && y_pixel <= y + height)
					g.drawLine (x_pixel, y_pixel, x_pixel + 2, y_pixel);

				//skip sample sizes that are below the specified cutoff
				if (!vstat_stat_set.isSampleSizeAboveCutoff (i))
					continue;

				//draw sample size
				text_x = x_pixel + 3;
				text_y = y_pixel + font_metrics.getAscent() / 2;

				//check to make sure that the next label up has a place to fit
				if (text_y - font_metrics.getAscent() < y)  //doesn't fit
					continue;

				g.drawString ("" + sample_sizes[i], text_x, text_y);

				//update next lowest label space boundry condition
				lowest_upper_y_boundry_for_label = text_y - font_metrics.getAscent();
			}
		}
	}

//----------------------------------------------------------------------
// Data Set Related Public Methods
//----------------------------------------------------------------------

	public void addVstatData (VstatStatSet vstat_stat_set)
	{
		// Replacing the data set recomputes every derived value and redraws; passing null clears
		// the graph.
		this.vstat_stat_set = vstat_stat_set;

		//set all new values
		settingsChanged();
	}

//----------------------------------------------------------------------

	public void updateGraph ()
	{
		// Re-reads all settings from the current data set; nothing here watches the settings, so
		// this must be called after any change.
		settingsChanged();
	}

//----------------------------------------------------------------------

	public void updateColors () { drawGraph(); }

//----------------------------------------------------------------------

	private void settingsChanged ()
	{
		//handle calculation of values based on existence of data
		if (vstat_stat_set != null)  //new data exists
		{
			//get current settings
			current_settings = vstat_stat_set.getWaterVaporGraphSettings();

			//get visible profiles
			getVisibleProfiles();

			//get new pressure and sample size values
			pressures = vstat_stat_set.getWaterVaporPressures();

			//get min and max pressure values
			float[] selected_pressure_range = current_settings.getSelectedPressureRange();
			// The steps below run in a fixed order. The pressure range is read before
			// determineMinAndMaxDataValues, which filters by it. Tooltip pixels and tick spacing
			// are derived from the new min and max. x_axis_values then comes from the major
			// spacing.
			minimum_pressure = selected_pressure_range[0];
			maximum_pressure = selected_pressure_range[1];

			//get min sample size values
			sample_sizes = vstat_stat_set.getWaterVaporSampleSizes(0);

			//determine new min and max data values for x-axes
			determineMinAndMaxDataValues ();

			//update all tooltip values
			updateTooltipValues();

			//find best tick spacing on x-axis
			findBestTickSpacing();

			//get x-axis values
			findXAxisValues();

			//get x axis labels
			String[] s = vstat_stat_set.getXAxisDescription();
			// The description must hold at least a label and a sub-label. An empty label makes
			// makeImage skip the x-axis.
			x_axis_label     = s[0];
			x_axis_sub_label = s[1];

			//update if rsquared axis is visible
			rsquared_axis_is_visible = current_settings.getShowR2();

			//update header strings
			updateHeaderStrings();
		}

		else  // new data does not exist, wipe all values
		{
			// With no data, everything returns to fixed defaults; the x range here is -10 to 10
			// rather than the constructor's -5 to 5. The same derived steps still run, so the
			// tick, label and tooltip state stays consistent.
			visible_profiles   = new Vector();
			visible_r2_profiles= new Vector();
			pressures = new float[0];
			minimum_pressure = 0.1f;
			maximum_pressure = 1000;
			sample_sizes = new int[0];
			min_value = -10;
			max_value = 10;

			//update all tooltip values
			updateTooltipValues();

			//find best tick spacing on x-axis
			findBestTickSpacing();

			//get x-axis values
			findXAxisValues();

			x_axis_label = "";
			x_axis_sub_label = "";
			rsquared_axis_is_visible = false;
			updateHeaderStrings();
		}

		//redraw graph
		drawGraph();
	}

//----------------------------------------------------------------------

	private void getVisibleProfiles ()
	{
		//re-fill visible profile vector
		visible_profiles = new Vector();
		visible_r2_profiles = new Vector();

		// Profiles are collected from the last index down. Profile 0 is added last and, because
		// drawing follows vector order, ends up on top. R-squared profiles go to their own vector
		// because they plot against the R-squared scale.
		for (int i = vstat_stat_set.getNumberOfProfiles() - 1; i >= 0; i--)
		{
			if (vstat_stat_set.getShowProfile (i))
			{
				if (current_settings.getShowMean())
					visible_profiles.add (vstat_stat_set.getWaterVaporMean (i));
				if (current_settings.getShowBiasW0())
					visible_profiles.add (vstat_stat_set.getWaterVaporW0Bias (i));
				if (current_settings.getShowBiasW1())
					visible_profiles.add (vstat_stat_set.getWaterVaporW1Bias (i));
				if (current_settings.getShowBiasW2())
					visible_profiles.add (vstat_stat_set.getWaterVaporW2Bias (i));
				if (current_settings.getShowStdDevW0())
					visible_profiles.add (vstat_stat_set.getWaterVaporW0StdDev (i));
				if (current_settings.getShowStdDevW1())
					visible_profiles.add (vstat_stat_set.getWaterVaporW1StdDev (i));
				if (current_settings.getShowStdDevW2())
					visible_profiles.add (vstat_stat_set.getWaterVaporW2StdDev (i));
				if (current_settings.getShowRMSW0())
					visible_profiles.add (vstat_stat_set.getWaterVaporW0RMS (i));
				if (current_settings.getShowRMSW1())
					visible_profiles.add (vstat_stat_set.getWaterVaporW1RMS (i));
				if (current_settings.getShowRMSW2())
					visible_profiles.add (vstat_stat_set.getWaterVaporW2RMS (i));
				if (current_settings.getShowR2())
					visible_r2_profiles.add (vstat_stat_set.getWaterVaporR2 (i));
				if (current_settings.getShowNegDiff())
					visible_profiles.add (vstat_stat_set.getWaterVaporNegDiff (i));
				if (current_settings.getShowPosDiff())
					visible_profiles.add (vstat_stat_set.getWaterVaporPosDiff (i));
			}
		}
	}

//----------------------------------------------------------------------

	private void updateHeaderStrings ()
	{
		//get new header string
		if (vstat_stat_set != null)
		{
			header_string_1 = "Water Vapor Mixing Ratio";

			//extract date information
			long[] date_range = vstat_stat_set.getDateRange();

			// -32768 at either end means there is no date range; header_string_2 then keeps its
			// previous text.
			if (date_range[0] != -32768L && date_range[1] != -32768L)
			{
				// The date is packed as decimal digits. The year sits above 10^10, followed by two
				// digits each of month and day, and six digits of time in the lowest places.
				int from_year   = (int) (date_range[0] / 10000000000L);
				int from_month  = (int) ((date_range[0] % 10000000000L) / 100000000L);
				int from_day    = (int) ((date_range[0] % 100000000L)   /   1000000L);

				int to_year   = (int) (date_range[1] / 10000000000L);
				int to_month  = (int) ((date_range[1] % 10000000000L) / 100000000L);
				int to_day    = (int) ((date_range[1] % 100000000L)   /   1000000L);

				// Times are shown only when both ends fall on the same day.
				if (from_day == to_day && from_month == to_month && from_year == to_year)
				{
					int from_time = (int) (date_range[0] % 1000000L);
					int to_time   = (int) (date_range[1] % 1000000L);

					header_string_2 = EdgeUtils.dateToString (from_year, from_month, from_day) + " " + from_time + "Z"
					                  + "  to  "
					                  + EdgeUtils.dateToString (to_year, to_month, to_day) + " " + to_time + "Z";
				}
				else
					header_string_2 = EdgeUtils.dateToString (from_year, from_month, from_day)
					                  + "  to  "
					                  + EdgeUtils.dateToString (to_year, to_month, to_day);
			}
		}

		else
		{
			header_string_1 = "NPROVS Vertical Statistics";
			header_string_2 = "";
		}
	}

//----------------------------------------------------------------------

	private void updateTooltipValues ()
	{
		// Rebuilt whenever the data, axis range or graph width changes. Each cell stores a pixel
		// position computed from min_value, max_value and ui_graph_width.
		profile_points = null;
		profile_point_strings = null;

		int num_levels = pressures.length;

		// Columns follow visible_profiles first, then visible_r2_profiles, in vector order.
		// findNearestValueString loops over num_visible_profiles as the column count.
		num_visible_profiles = visible_profiles.size() + visible_r2_profiles.size();

		if (num_levels > 0 && num_visible_profiles > 0)
		{
			profile_points        = new int[num_levels][num_visible_profiles];
			profile_point_strings = new String[num_levels][num_visible_profiles];

			for (int i = 0; i < num_levels; i++)
				for (int j = 0; j < num_visible_profiles; j++)
				{
					// -32768 marks a level with no plotted point; such cells keep an empty string.
					profile_points[i][j] = -32768;
					profile_point_strings[i][j] = "";
				}

			int k = -1;
			for (int i = 0; i < visible_profiles.size(); i++)
			{
				Profile profile = (Profile) visible_profiles.elementAt(i);
				k++;

				for (int j = 0; j < pressures.length; j++)
				{
					// Levels failing the sample-size cutoff keep the marker, so no tooltip appears
					// where no point is drawn.
					if (vstat_stat_set.isSampleSizeAboveCutoff(j))
					{
						float p = pressures[j];
						float temperature = profile.getVal (p);

						if (temperature != -32768.0f)
						{
							// Positions use ui_graph_width so they line up with the on-screen
							// graph rather than any exported image.
							int pixel = getXAxisPosition (temperature, ui_graph_width);
							profile_points[j][k] = pixel;
							profile_point_strings[j][k] = profile.getValueString (p);
						}
					}  // if (vstat_stat_set.isSampleSizeAboveCutoff(j))
				}  // for (int j = 0; j < pressures.length; j++)
			}  // for (int i = 0; i < visible_profiles.size(); i++)

			for (int i = 0; i < visible_r2_profiles.size(); i++)
			{
				Profile profile = (Profile) visible_r2_profiles.elementAt(i);
				k++;

				for (int j = 0; j < pressures.length; j++)
				{
					if (vstat_stat_set.isSampleSizeAboveCutoff(j))
					{
						float p = pressures[j];
						float temperature = profile.getVal (p);

						if (temperature != -32768.0f)
						{
							int pixel = getXAxisR2Position (temperature, ui_graph_width);
							profile_points[j][k] = pixel;
							profile_point_strings[j][k] = profile.getValueString (p);
						}
					}  // if (vstat_stat_set.isSampleSizeAboveCutoff(j))
				}  // for (int j = 0; j < pressures.length; j++)
			}  // for (int i = 0; i < visible_r2_profiles.size(); i++)
		}

		else
		{
			profile_points = null;
			profile_point_strings = null;
		}
	}

//----------------------------------------------------------------------

	private void determineMinAndMaxDataValues ()
	{
		//initialize min and max values to default size
		min_value = -5;
		max_value = 5;

		// Option 1 uses the default range, 2 the manual range, and any other value scans the data.
		if (current_settings.getXAxisOption() == 1)
		{
			//use the default axis values
			min_value = current_settings.getXAxisDefaultMin();
			max_value = current_settings.getXAxisDefaultMax();
		}

		else if (current_settings.getXAxisOption() == 2)
		{
			//if the min and max were entered manually, then use the values entered manually
			min_value = current_settings.getXAxisManualMin();
			max_value = current_settings.getXAxisManualMax();
		}

		else  //automatically calculate min and max values
		{
			// Starting from opposite extremes lets the first real value replace both. If no value
			// is found, the -5 and 5 defaults stay.
			float min = Float.MAX_VALUE;
			float max = -Float.MAX_VALUE;

			//get min and max pressure values
			float[] selected_pressure_range = current_settings.getSelectedPressureRange();
			float pmin = selected_pressure_range[0];
			float pmax = selected_pressure_range[1];

			//find min and max values amongst visible profiles
			Profile profile;
			for (int i = 0; i < visible_profiles.size(); i++)
			{
				profile = (Profile) visible_profiles.elementAt(i);

				int num_points = profile.getNumberOfPoints();
				for (int j = 0; j < num_points; j++)
				{
					float pressure = profile.getPressure (j);

					// Only levels inside the selected pressure range count, so the axis fits what
					// is visible.
					if (pressure >= pmin && pressure <= pmax)
					{
						float value = profile.getVal (j);
						// -32768 marks a missing value and is left out of the range.
						if (value != -32768.0f)
						{
							min = Math.min (min, value);
							max = Math.max (max, value);
						}
					}
				}
			}

			//include baseline mean values
			if (current_settings.getPlotBaselineValues())
			{
				profile = vstat_stat_set.getWaterVaporBaselineMean();

				int num_points = profile.getNumberOfPoints();
				for (int j = 0; j < num_points; j++)
				{
					float pressure = profile.getPressure (j);

					if (pressure >= pmin && pressure <= pmax)
					{
						float value = profile.getVal (j);
						if (value != -32768.0f)
						{
							min = Math.min (min, value);
							max = Math.max (max, value);
						}
					}
				}
			}

			//if min and max values are different from failed state, then assign them
			if (min != Float.MAX_VALUE)
				min_value = min;
			if (max != -Float.MAX_VALUE)
				max_value = max;

		}  // else

		//***** min and max values for the r-squared axis *****

		//initialize min and max values to default size
		r2_min_value = 0f;
		// The R-squared axis defaults to 0 through 100 when no option overrides it.
		r2_max_value = 100f;

		if (current_settings.getXAxisR2Option() == 1)
		{
			//use the default axis values
			r2_min_value = current_settings.getXAxisR2DefaultMin();
			r2_max_value = current_settings.getXAxisR2DefaultMax();
		}

		else if (current_settings.getXAxisR2Option() == 2)
		{
			//if the min and max were entered manually, then use the values entered manually
			r2_min_value = current_settings.getXAxisR2ManualMin();
			r2_max_value = current_settings.getXAxisR2ManualMax();
		}

		else  //automatically calculate min and max values
		{
			float min = Float.MAX_VALUE;
			float max = Float.MIN_VALUE;

			//get min and max pressure values
			float[] selected_pressure_range = current_settings.getSelectedPressureRange();
			float pmin = selected_pressure_range[0];
			float pmax = selected_pressure_range[1];

			//find min and max values amongst visible profiles
			Profile profile;
			for (int i = 0; i < visible_r2_profiles.size(); i++)
			{
				profile = (Profile) visible_r2_profiles.elementAt(i);

				int num_points = profile.getNumberOfPoints();
				for (int j = 0; j < num_points; j++)
				{
					float pressure = profile.getPressure (j);

					if (pressure >= pmin && pressure <= pmax)
					{
						float value = profile.getVal (j);
						if (value != -32768.0f)
						{
							min = Math.min (min, value);
							max = Math.max (max, value);
						}
					}
				}
			}

			//if min and max values are different from failed state, then assign them
			if (min != Float.MAX_VALUE)
				r2_min_value = min;
			if (max != Float.MIN_VALUE)
				r2_max_value = max;
		}

		//check to see if min value or max value are infinite or not a number, or the range is empty
		if ( min_value == Float.POSITIVE_INFINITY || min_value == Float.NEGATIVE_INFINITY || min_value != min_value
		         ||  max_value == Float.POSITIVE_INFINITY || max_value == Float.NEGATIVE_INFINITY || max_value != max_value
		         ||  min_value == max_value )
		{
			//set to min to default value
			min_value = -10f;
			max_value = 10f;
		}

		//an empty r-squared range falls back to the default r-squared range
		if (r2_min_value == r2_max_value)
		{
			r2_min_value = current_settings.getXAxisR2DefaultMin();
			r2_max_value = current_settings.getXAxisR2DefaultMax();
		}
	}

//----------------------------------------------------------------------

	private void findBestTickSpacing ()
	{
		//determine extent of the x-axis
		float range = max_value - min_value;

		// Aims for about five major intervals. With min -5 and max 5 the range is 10, the raw
		// distance is 2 and the spacing is 2.
		float distance = range / 5.0f;   //distance between major tick marks
		major_tick_spacing = niceNum (distance, true);

		// Aims for about 25 minor intervals: 10 / 25 = 0.4, which rounds to 0.5. Both spacings
		// must come out above zero. The tick, grid and label loops step by them until they pass
		// min_value or max_value.
		distance = range / 25.0f;   //distance between minor tick marks
		minor_tick_spacing = niceNum (distance, true);
	}

//----------------------------------------------------------------------

	private void findXAxisValues ()
	{
		//get ordered list of values that will be used for labeling
		//the x-axis.  Note: Values will span the extent of the range

		//get all negative x-values
		Vector negative_values = new Vector();
		// Negative values are collected moving away from zero and reversed below, so the array
		// ends up ascending. With min -5, max 5 and spacing 2 the result is -4, -2, 0, 2, 4.
		float f = 0 - major_tick_spacing;
		while (f >= min_value)
		{
			negative_values.add (Float.valueOf (f));
			f = f - major_tick_spacing;
		}

		//get zero and all positive x-values
		Vector positive_values = new Vector();
		// Zero is the first positive entry whenever max_value is at least 0. It is assigned
		// exactly, so drawXAxis can find it with an exact comparison. Repeated float addition can
		// leave the other steps slightly off round values.
		f = 0;
		while (f <= max_value)
		{
			positive_values.add (Float.valueOf (f));
			f = f + major_tick_spacing;
		}

		//initialize x-axis values
		x_axis_values = new float[negative_values.size() + positive_values.size()];
		x_axis_values[0] = 0;

		//combine in order into x-axis values
		int k = -1;
		for (int i = negative_values.size() - 1; i >= 0; i--)
		{
			k++;
			x_axis_values[k] = ((Float) negative_values.elementAt(i)).floatValue();
		}

		//record values
		for (int i = 0; i < positive_values.size(); i++)
		{
			k++;
			x_axis_values[k] = ((Float) positive_values.elementAt(i)).floatValue();
		}
	}

//----------------------------------------------------------------------

	private int getXAxisPosition (float value, int width)
	{
		// Maps min_value to 0 and max_value to width on a linear scale. With min -5, max 5 and
		// width 200, a value of 0 gives 100 and a value of 20 gives 500 before clamping.
		int pixel_value = (int) ((value - min_value) / (max_value - min_value) * width);

		// Clamps the result to between -2*width and 2*width, so the 500 above becomes 400.
		// Off-scale values still point the right way but stay small for the drawing calls. Points
		// past the graph edge are hidden by the clip, not dropped.
		return Math.max (Math.min (pixel_value, 2 * width), -2 * width);
	}

//----------------------------------------------------------------------

	private int getXAxisR2Position (float value, int width)
	{
		// Same mapping against r2_min_value..r2_max_value, with the same clamp.
		int pixel_value = (int) ((value - r2_min_value) / (r2_max_value - r2_min_value) * width);

		return Math.max (Math.min (pixel_value, 2 * width), -2 * width);
	}

//----------------------------------------------------------------------

	private String buildPressureLabel (float value)
	{
		String label = "";

		// Whole values such as 1000 and 10 show as integers. Non-whole values above 5 are
		// truncated. All others, such as 0.05 and 0.5, go through EdgeUtils.significantDigits with
		// 2 digits.
		if (value % 1f == 0)
			label = "" + (int) value;

		else if (value > 5f)
			label = "" + (int) value;

		else
			label = "" + EdgeUtils.significantDigits (value, 2);

		return label;
	}

//----------------------------------------------------------------------

	private float getPressureAtPoint (int y, int height)
	{
		// The starting distance caps the search. With no pressures the method returns 0, which
		// matches no level in findNearestValueString. Strict less-than keeps the first of equally
		// near levels.
		int distance = 9999;
		float pressure = 0;

		for (int i = 0; i < pressures.length; i++)
		{
			//keep the pressure whose pixel location is closest to the specified location
			int y_pixel = getPressureYPosition (pressures[i], height);

			if (Math.abs (y - y_pixel) < distance)
			{
				distance = Math.abs (y - y_pixel);
				pressure = pressures[i];
			}
		}

		return pressure;
	}

//----------------------------------------------------------------------

	private int getPressureYPosition (float pressure, int height)
	{
		// -100 is returned when neither pressure bound is above zero, which places the point above
		// the drawing area.
		int y_pos = -100;

		if (minimum_pressure > 0 || maximum_pressure > 0)
		{
			// An unrecognized scale type leaves position at 1, which puts every pressure on the
			// bottom edge.
			float position = 1;

			int type_of_scale = parent.window_settings.getVstatYaxis();
			if (type_of_scale == 0)          //pressure to the 2/7 power
				position = calcPosP27 (pressure);
			else if (type_of_scale == 1)     //linear
				position = calcPosLinear (pressure);
			else if (type_of_scale == 2)     //logarithmic
				position = calcPosLogarithmic (pressure);
			else if (type_of_scale == 3)
				position = calcPosSpecial1 (pressure);
			else if (type_of_scale == 4)
				position = calcPosSpecial2 (pressure);

			// Position is a fraction of height measured from the top, so lower pressures plot
			// higher.
			y_pos = (int) (position * height);
		}

		return y_pos;
	}

//----------------------------------------------------------------------

	private float calcPosLinear (float pressure)
	{
			// Maps minimum_pressure to 0.01 and maximum_pressure to 1.0 of the height, leaving the
			// top 1 percent empty. With 0.1 to 1000 hPa, 500 hPa lands at about 0.505.
			return ((pressure - minimum_pressure) * 99.0f / (maximum_pressure - minimum_pressure) + 1.0f) / 100.0f;
	}

//----------------------------------------------------------------------

	private float calcPosLogarithmic (float pressure)
	{
		int top    = 100;
		int bottom =  0;
		double log_max_pressure = Math.log (maximum_pressure);

		// Log scale where maximum_pressure gives 1.0 and minimum_pressure gives 0. The int cast
		// truncates to whole percent. With 1 to 1000 hPa, 10 hPa gives 66.67, truncated to 66, so
		// 0.34. Both bounds and the pressure must be above zero for Math.log.
		return (top - (int) ( (top - bottom) / (Math.log (minimum_pressure) - log_max_pressure) * (Math.log (pressure) - log_max_pressure)) ) / 100F;
	}

//----------------------------------------------------------------------

	private float calcPosP27 (float pressure)
	{
		// The exponent is 2/7 at float precision, matching the 2/7 power scale chosen in
		// getPressureYPosition.
		double exp = 0.2857142984867096;
		float p2 = (float) Math.pow (pressure, exp);
		float y1 = (float) Math.pow (minimum_pressure, exp);

		// Same 1-to-100 percent layout as calcPosLinear, applied to pressure raised to the 2/7
		// power.
		return ((p2 - y1) * 99.0f / ((float) Math.pow (maximum_pressure, exp) - y1) + 1.0f) / 100.0f;
	}

//----------------------------------------------------------------------

	private float calcPosSpecial1(float pressure)
	{
		// Fixed piecewise scale that ignores the selected pressure range. The first formula covers
		// pressures below 10 hPa, with 0.1 hPa at 1 percent. Segments meet at 10 hPa (10 percent),
		// 100 hPa (25) and 500 hPa (50). 1000 hPa lands at about 95.5 percent.
		float position =  (pressure - 0.1f) / 1.1f  +  1.0f;

		     if (pressure >= 500.0f) position =  (pressure - 500.0f) / 11.0f + 50.0f;
		else if (pressure >= 100.0f) position =  (pressure - 100.0f) / 16.0f + 25.0f;
	    else if (pressure >= 10.0f)  position =  (pressure - 10.0f) / 6.0f + 10.0f;

		return position / 100f;
	}

//----------------------------------------------------------------------

	private float calcPosSpecial2(float pressure)
	{
		// Fixed piecewise scale that ignores the selected range. Below 10 hPa it matches
		// calcPosSpecial1. Segments meet at 10 hPa (10 percent) and 100 hPa (33), and 1000 hPa
		// lands at about 96.5 percent.
		float position =  (pressure - 0.1f) / 1.1f  +  1.0f;

    	if (pressure >= 100.0f) position =  (pressure - 100.0f) * 67.0f / 950.0f + 33.0f;
    	else if (pressure >= 10.0f) position =  (pressure - 10.0f) * 23.0f / 90.0f + 10.0f;

		return position / 100f;
	}

//----------------------------------------------------------------------

	private String findNearestValueString (float pressure, int x)
	{
		String tooltip_string = null;

		//try and find the pressure level in the list of pressures documented for this graph
		int pressure_index = -1;
		for (int i = 0; i < pressures.length; i++)
		{
			// Exact float comparison works because the pressure passed in was taken from this same
			// array. If a level repeats, the last index wins.
			if (pressure == pressures[i])
				pressure_index = i;
		}

		//begin a search for the closest point to the specified x and y parameters
		if (pressure_index >= 0)
		{
			//cycle through all values at this pressure level looking for the point that is closest in terms of pixel distance
			int min_distance = 999999;
			// -32768 marks that no candidate was found. Cells holding the -32768 no-point marker
			// lie far from any mouse x, so they never pass the TOOLTIP_LIMIT test.
			int closest_index = -32768;
			for (int i = 0; i < num_visible_profiles; i++)
			{
				// profile_points holds x pixels relative to the graph's left edge, the same frame
				// as the x passed in from mouseMoved.
				int distance = Math.abs (x - profile_points[pressure_index][i]);
				if (distance < TOOLTIP_LIMIT && distance < min_distance)
				{
					min_distance = distance;
					closest_index = i;
				}
			}

			//return the tooltip value
			if (closest_index != -32768)
				tooltip_string = profile_point_strings[pressure_index][closest_index];
		}

		return tooltip_string;
	}

//----------------------------------------------------------------------
// Size methods
//----------------------------------------------------------------------

	private Dimension getMinimumHeaderSize (Graphics2D g, int font_size)
	{
		int width, height;

		//set smallest font
		g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
		FontMetrics font_metrics = g.getFontMetrics();

		// The width fits the longer header line plus 2 pixels each side; the height is one text
		// line plus 6.
		width  = 4 + Math.max (font_metrics.stringWidth(header_string_1), font_metrics.stringWidth(header_string_2));
		height = font_metrics.getHeight() + 6;

		return new Dimension (width, height);
	}

//----------------------------------------------------------------------

	private Dimension getMinimumPressureAxisSize (Graphics2D g, int font_size)
	{
		int width, height;

		//set smallest font
		g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
		FontMetrics font_metrics = g.getFontMetrics();

		// default pressure range
		float[] pressure_levels = {0.01f, 0.05f,
		                           0.1f,  0.5f, 1.0f, 5.0f, 10.0f, 20.0f, 40.0f, 60.0f, 80.0f,
		                           100.0f, 200.0f, 300.0f, 400.0f, 500.0f, 600.0f, 700.0f, 800.0f, 900.0f, 1000.0f};

		String[] lables = new String[pressure_levels.length];
		for (int i = 0; i < lables.length; i ++)
			lables[i] = buildPressureLabel (pressure_levels[i]);

		int max_label_width = 0;
		for (int i = 0; i < lables.length; i++)
		{
			max_label_width = Math.max (max_label_width, font_metrics.stringWidth (lables[i]));
		}

		// One font height for the rotated title, the widest level label, and 6 pixels of margins.
		width        = font_metrics.getHeight() + max_label_width + 6;  // 2 for space on outside, 2 for space between, 2 for space inside
		final String label       = "Pressure (hPa)";
		int label_width   = font_metrics.stringWidth (label);
		// Tall enough for the rotated title and at least five text rows.
		height       = Math.max (label_width, 5 * font_metrics.getHeight());   //NOTE: This assumes a label at least every 5th row

		return new Dimension (width, height);
	}

//----------------------------------------------------------------------

	private Dimension getMinimumSampleSizeAxisSize (Graphics2D g, int font_size)
	{
		int width, height;

		//set smallest font
		g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
		FontMetrics font_metrics = g.getFontMetrics();

		//determine the maximum possible sample size label
		int max_label_width = 0;

		for (int i = 0; i < sample_sizes.length; i++)
		{
			// The width depends on the current sample_sizes, so it changes with the data.
			max_label_width = Math.max (max_label_width, font_metrics.stringWidth ("" + sample_sizes[i]));
		}

		width        = font_metrics.getHeight() + max_label_width + 6;  // 2 for space on outside, 2 for space between, 2 for space inside
		final String label       = "Sample Size";
		int label_width   = font_metrics.stringWidth (label);
		height       = Math.max (label_width, 5 * font_metrics.getHeight());  //NOTE: This assumes a label at least every 5th row

		return new Dimension (width, height);
	}

//----------------------------------------------------------------------

	private Dimension getMinimumXAxisSize (Graphics2D g, int font_size)
	{

		int width, height;

		//find the largest possible labels
		//set smallest font
		g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
		FontMetrics font_metrics = g.getFontMetrics();

		// Five widths of "MMMM" set the smallest width the tick labels are sized for.
		final String large_label = "MMMM";

		//get widest possible numbers
		width = 4 + Math.max (5 * font_metrics.stringWidth (large_label),
                          Math.max (font_metrics.stringWidth (x_axis_label),
                                    font_metrics.stringWidth (x_axis_sub_label)));  //NOTE: This assumes a label at least every 5th characters

		height = 6 + 3 * font_metrics.getHeight();  // 2 for space on top, 2 for space in middle of labels, 2 at for space under sub label

		return new Dimension (width, height);
	}

//----------------------------------------------------------------------
// Font size related methods
//----------------------------------------------------------------------

	private int findLargestFontSizeInHeader (Graphics2D g, int width, int height)
	{
		//device a maximum text height based on half the space needed for the title labels
		int maximum_text_height = (height - 6) / 2;  // 2 for space on top, 2 for space in middle, 2 for space under, divide by two, there are two lines of labels

		// With a header height of 50, each of the two lines may be (50 - 6) / 2 = 22 pixels tall.
		int maximum_text_width = width - 4;  // 2 pixels on left, 2 piexels on right, for the labels to be drawn without getting cut off

		//initialize font size (first size tried is the minimum)
		int font_size = MINIMUM_FONT_SIZE - 1;

		//increment font size, and get the FontMetrics
		boolean searching = true;
		while (searching)
		{
			// Sizes grow from MINIMUM_FONT_SIZE until one fails any check. The loop ends because
			// text height and widths grow with the size.
			font_size++;
			g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
			FontMetrics font_metrics = g.getFontMetrics();

			if (font_metrics.getHeight() > maximum_text_height)
				searching = false;

			if (font_metrics.stringWidth(header_string_1) > maximum_text_width)
				searching = false;

			if (font_metrics.stringWidth(header_string_2) > maximum_text_width)
				searching = false;
		}

		// Steps back to the last size that passed; if MINIMUM_FONT_SIZE itself fails, the result
		// is one below it.
		font_size--;
		return font_size;
	}

//----------------------------------------------------------------------

	private int findLargestFontSizeInPressureAxis (Graphics2D g, int width, int height)
	{

		//initialize font size (first size tried is the minimum)
		int font_size = MINIMUM_FONT_SIZE - 1;

		// default pressure range
		float[] pressure_levels = {0.01f, 0.05f,
		                           0.1f,  0.5f, 1.0f, 5.0f, 10.0f, 20.0f, 40.0f, 60.0f, 80.0f,
		                           100.0f, 200.0f, 300.0f, 400.0f, 500.0f, 600.0f, 700.0f, 800.0f, 900.0f, 1000.0f};

		String[] lables = new String[pressure_levels.length];
		for (int i = 0; i < lables.length; i ++)
			lables[i] = buildPressureLabel (pressure_levels[i]);

		//increment font size, and get the FontMetrics
		boolean searching = true;
		while (searching)
		{
			font_size++;
			g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
			FontMetrics font_metrics = g.getFontMetrics();

			String label = "Pressure (hPa)";
			// The rotated title must fit the axis height with 2 pixels at each end.
			if (font_metrics.stringWidth(label) > height - 4) //note: 4 = 2 pixels for margin on each side of label
				searching = false;

			if (searching)
				for (int i = 0; i < lables.length; i++)
				{
					// Each level label, plus one font height for the rotated title and 4 pixels,
					// must fit the width.
					if (4 + font_metrics.getHeight() + font_metrics.stringWidth (lables[i]) > width)
					{
						searching = false;
						break;
					}
				}
		}

		font_size--;
		return font_size;
	}

//----------------------------------------------------------------------

	private int findLargestFontSizeInSampleSizeAxis (Graphics2D g, int width, int height)
	{
		//initialize font size (first size tried is the minimum)
		int font_size = MINIMUM_FONT_SIZE - 1;

		//increment font size, and get the FontMetrics
		boolean searching = true;
		while (searching)
		{
			font_size++;
			g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
			FontMetrics font_metrics = g.getFontMetrics();

			String label = "Sample Size";
			if (font_metrics.stringWidth(label) > height - 4) //note: 4 = 2 pixels for margin on each side of label
				searching = false;

			if (searching)
				for (int i = 0; i < sample_sizes.length; i++)
				{
					label = "" + sample_sizes[i];
					// Sample-size labels get 8 pixels of margin beside the rotated title.
					if (8 + font_metrics.getHeight() + font_metrics.stringWidth (label) > width)
					{
						searching = false;
						break;
					}
				}
		}

		font_size--;
		return font_size;
	}

//----------------------------------------------------------------------

	private int findLargestFontSizeInXAxis (Graphics2D g, int width, int height)
	{
		// Three rows of text: tick labels, title and sub-label. A height of 120 allows 37 pixels
		// per row.
		int maximum_text_height = height/3 - 3;

		//initialize font size (first size tried is the minimum)
		int font_size = MINIMUM_FONT_SIZE - 1;

		//increment font size, and get the FontMetrics
		boolean searching = true;
		while (searching)
		{
			font_size++;
			g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
			FontMetrics font_metrics = g.getFontMetrics();

			if (font_metrics.getHeight() > maximum_text_height)
				searching = false;

			if (font_metrics.stringWidth(x_axis_label) > width - 4)
				searching = false;  //NOTE: Text should not be longer, but just in case.  Note pixel buffer of two

			if (font_metrics.stringWidth(x_axis_sub_label) > width - 4)
				searching = false;  //NOTE: Text should not be longer, but just in case.  Note pixel buffer of two

			//get widest possible numbers
			if (searching)
			{
			 	int width_of_all_x_axis_values = 0;

				for (int i = 0; i < x_axis_values.length; i++)
				{
					String label = "" + x_axis_values[i];
					if (x_axis_values[i] % 1f == 0)
						label = "" + (int) x_axis_values[i];
					// Every tick label plus 4 pixels each must fit across the axis at once; whole
					// values are measured without a decimal part.
					width_of_all_x_axis_values = width_of_all_x_axis_values + 4 + font_metrics.stringWidth (label);
				}

				if (width_of_all_x_axis_values > width)
					searching = false;
			}
		}

		font_size--;
		return font_size;
	}

//****************************************************************************
//  Nice numbers for graph labels
//****************************************************************************

	private float niceNum (float x, boolean round)
	{
		double nice;

		// Splits x into a power of ten and a fraction in [1, 10). Expects x above zero; zero or
		// below gives an infinite or undefined exponent.
		double exp_part = Math.floor (Math.log10 (x));
		double frac_part = x / Math.pow (10, exp_part);

		// Rounding snaps the fraction to 1, 2, 5 or 10 by thresholds between them. 2.4 gives 2,
		// and 0.37 (fraction 3.7, exponent -1) gives 0.5.
		if (round)
		{
			if (frac_part < 1.5)
				nice = 1;
			else if (frac_part < 3)
				nice = 2;
			else if (frac_part < 7)
				nice = 5;
			else
				nice = 10;
		}

		else
		{
			// Without rounding, the fraction is raised to the next of 1, 2, 5 or 10, so 2.4 gives
			// 5.
			if (frac_part <= 1)
				nice = 1;
			else if (frac_part <= 2)
				nice = 2;
			else if (frac_part <= 5)
				nice = 5;
			else
				nice = 10;
		}

		return (float) (nice * Math.pow (10, exp_part));
	}


}  // class VstatGraphWaterVapor
