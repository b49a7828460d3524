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

//------------------------------------------------------------------------------
//----- VstatGraphTemperatureK ------------------------------------------------
//------------------------------------------------------------------------------

/**
*	VSTAT temperature K-value graph, which consists basically of a line
*	graph of the visible profiles against pressure. This class is the
*	JPanel, and it can also draw the same graph onto Powerpoint slides.
*
**/
public class VstatGraphTemperatureK extends JPanel implements MouseMotionListener {

//----- Member variables -------------------------------------------------

	private PdispWindow parent;
	/**
	 * Null means the next paintComponent rebuilds the image.
	 */
	private Image offscreen_image;
	private Graphics2D offscreen_g;
	private int width;
	private int height;
	/**
	 * The ui_graph_* fields are set only in setBounds and describe the on-screen plot area used
	 * for mouse mapping and tooltip positions.
	 */
	private int ui_graph_width;
	private int ui_graph_height;
	private int ui_graph_left;
	private int ui_graph_right;
	private int ui_graph_top;
	private int ui_graph_bottom;
	private VstatStatSet vstat_stat_set;
	private VstatGraphTemperatureKSettings current_settings;

	private Vector visible_profiles;
	private int num_visible_profiles;

	private String header_string_1;
	private String header_string_2;
	private String x_axis_label;
	private String x_axis_sub_label;
	private float pressures[];
	private float x_axis_values[];
	private float minimum_pressure;
	private float maximum_pressure;
	private float min_value;
	private float max_value;
	private int sample_sizes[];
	private float major_tick_spacing;
	private float minor_tick_spacing;
	/**
	 * Values are x offsets from ui_graph_left at ui_graph_width, or -32768 where there is none.
	 */
	private int profile_points[][];		// Index is pressure, then profile
	private String profile_point_strings[][];	// Index is pressure, then profile

	/**
	 * A line style s above 1 selects entry s − 1 of these seven patterns.
	 */
	private Vector dash_vector;

	private final String FONT_NAME = "SansSerif";
	private final int FONT_STYLE = Font.PLAIN;
	private final int MINIMUM_FONT_SIZE = 10;
	private final int TOOLTIP_LIMIT = 20;


	private final double HEADER_HEIGHT_PCT = 0.08;
	private final double X_AXIS_HEIGHT_PCT = 0.12;
	private final double PRESSURE_AXIS_WIDTH_PCT = 0.1;
	private final double SAMPLE_SIZE_AXIS_WIDTH_PCT = 0.1;

//----- Constructor ---------------------------------------------------------

	/**
	*	Creates a new VSTAT temperature K data plot.
	*
	*	@param		parent		The PDisp window in which this graph is being displayed
	**/
	public VstatGraphTemperatureK (PdispWindow parent) {
		this.parent = parent;

		setBackground (Color.white);
		addMouseMotionListener (this);

		header_string_1 = "NPROVS Vertical Statistics";
		header_string_2 = "";
		pressures = new float[0];
		sample_sizes = new int[0];
		x_axis_label = "";
		x_axis_sub_label = "";
		x_axis_values = new float[0];
		min_value = -5;
		max_value = 5;
		minimum_pressure = 0.1f;	// Pressure in hPa
		maximum_pressure = 1000;	// Pressure in hPa

		// All the different dash styles

		dash_vector = new Vector (7);

		float dash_pattern_1[] = {5f, 1f};
		dash_vector.add (dash_pattern_1);
		float dash_pattern_2[] = {2f, 1f};
		dash_vector.add (dash_pattern_2);
		float dash_pattern_3[] = {1f, 1f};
		dash_vector.add (dash_pattern_3);
		float dash_pattern_4[] = {5f, 1f, 1f, 1f};
		dash_vector.add (dash_pattern_4);
		float dash_pattern_5[] = {5f, 1f, 1f, 1f, 1f, 1f};
		dash_vector.add (dash_pattern_5);
		float dash_pattern_6[] = {5f, 1f, 5f, 1f, 1f, 1f};
		dash_vector.add (dash_pattern_6);
		float dash_pattern_7[] = {1f, 1f, 1f, 1f, 1f, 1f, 5f, 1f};
		dash_vector.add (dash_pattern_7);

		// No visible profiles yet

		visible_profiles = new Vector();

		// Initialize the tooltip stuff

		profile_points = null;
		profile_point_strings = null;

		// Show tooltips without delay while the mouse is over the graph,
		// and restore the default delay when it leaves

		addMouseListener (new MouseAdapter() {
			// Read once, when the listener is created. The delay is set to zero only while the
			// pointer is over this panel, and the saved value is put back on exit.
			final int defaultTimeout = ToolTipManager.sharedInstance().getInitialDelay();
			public void mouseEntered (MouseEvent e) {
				ToolTipManager.sharedInstance().setInitialDelay (0);
				}
			public void mouseExited (MouseEvent e) {
				ToolTipManager.sharedInstance().setInitialDelay (defaultTimeout);
				}
			});
	}


//----- Mouse Events -----------------------------------------------------------

	public void mouseDragged (MouseEvent e) {}

	/**
	*	This method implements the MouseMotionListener interface. It handles 
	*	mouse motion events. For the main traces in the VSTAT graph, it tells 
	*	which profile is nearest to the mouse pointer.
	**/
	public void mouseMoved (MouseEvent e) {

		// Bail if the mouse is off the graph or in the text area on the left

		int x = e.getX();
		int y = e.getY();
		// These bounds are set only in setBounds; until then they are all 0.
		if (x < ui_graph_left ||  x > ui_graph_right
		|| y < ui_graph_top || y > ui_graph_bottom) {
			setToolTipText (null);
			return;
			}

		// Find which profile is nearest the pointer and within a certain distance

		int local_x = x - ui_graph_left;
		int local_y = y - ui_graph_top;
		float pressure = getPressureAtPoint (local_y, ui_graph_height);
		String nearest_string = findNearestValueString (pressure, local_x);
		setToolTipText (nearest_string);
	}


//----- Graphics ---------------------------------------------------------------

	/**
	*	Lets Java know how big we want to make this component, in pixels.
	*	This also causes a redraw by firing off a paintComponent() event.
	**/
	public void setBounds (int x, int y, int width, int height) {

		// Give Java our width and height

		super.setBounds (x, y, width, height);
		this.width = width;		// Total width (incuding header, pressure axis, etc.)
		this.height = height;	// Total height (incuding header, x axis, etc.)

		// Calculate how big to make the main graph area

		Graphics2D g = (Graphics2D) getGraphics();

		Dimension minimum_header_size = getMinimumHeaderSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_pressure_axis_size = getMinimumPressureAxisSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_sample_size_axis_size = getMinimumSampleSizeAxisSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_x_axis_size = getMinimumXAxisSize (g, MINIMUM_FONT_SIZE);

		// This layout must match makeImage without a legend. The mouse mapping and the tooltip
		// positions assume the on-screen graph area is exactly ui_graph_*.
		int header_height = Math.max (minimum_header_size.height, (int) (this.height * HEADER_HEIGHT_PCT));
		int x_axis_height = Math.max (minimum_x_axis_size.height, (int) (this.height * X_AXIS_HEIGHT_PCT));
		ui_graph_height = this.height - (header_height + x_axis_height);

		int pressure_axis_width = Math.max (minimum_pressure_axis_size.width, (int) (this.width * PRESSURE_AXIS_WIDTH_PCT));
		int sample_size_axis_width = Math.max (minimum_sample_size_axis_size.width, (int) (this.width * SAMPLE_SIZE_AXIS_WIDTH_PCT));
		ui_graph_width = this.width - (pressure_axis_width + sample_size_axis_width);

		ui_graph_left = pressure_axis_width;	// X coordinate in pixels
		ui_graph_right = ui_graph_left + ui_graph_width;	// X coordinate in pixels
		ui_graph_top = header_height;	// Y coordinate in pixels
		ui_graph_bottom = ui_graph_top + ui_graph_height;	// Y coordinate in pixels

		// Recalculate all the tooltip values to fit our new sized graph

		updateTooltipValues();

		// Causes us to redraw the image

		offscreen_image = null;
		paintComponent (g);
		g.dispose();
	}



	/**
	*	Redraw when requested by Java.
	**/
	public void paintComponent (Graphics graphics) {
		// Nothing is drawn while the panel is off screen or before a size is known.
		if (! isShowing()) return;
		if (width <= 0 || height <= 0) return;
		// The cached image is reused until setBounds or drawGraph sets it to null.
		if (offscreen_image == null) {
			if (offscreen_g != null) offscreen_g.dispose();
			offscreen_image = createImage (width, height);
			offscreen_g = (Graphics2D) offscreen_image.getGraphics();
			makeImage (offscreen_g, 0, 0, width, height);
		}

		graphics.drawImage (offscreen_image, 0, 0, this);
	}



	/**
	*	Update the Java image and repaint the graph.
	**/
	private void drawGraph() {

		offscreen_image = null;
		Graphics graphics = getGraphics();
		paintComponent (graphics);
		if (graphics != null) graphics.dispose();
	}



	/**
	*	Make a Java image of a UPA graph over the given rectangle of the given 
	*	Graphics2D. Graphics attributes may be changed at the end.
	*
	*	@param	g		Graphics2D to use.
	*	@param	x			X position of the upper left corner of the image.
	*	@param	y			Y position of the upper lef corner of the image.
	*	@param	width		Width of the image in pixels.
	*	@param	height	Height of the image in pixels.
	**/
	public void makeImage (Graphics2D g, int x, int y, int width, int height) {
		makeImage (g, x, y, width, height, false);
	}

	/**
	*	Make a Java image of a UPA graph over the given rectangle of the given Graphics2D.
	*	Graphics attributes may be changed at the end.
	*
	*	@param	g		Graphics2D to use.
	*	@param	x			X position of the upper left corner of the image.
	*	@param	y			Y position of the upper lef corner of the image.
	*	@param	width		Width of the image in pixels.
	*	@param	height	Height of the image in pixels.
	*	@param	b_draw_legend_box	If true, reserve the bottom of the area for the legend
	*								and draw it there (when there is data).
	**/
	public void makeImage (Graphics2D g, int x, int y, int width, int height, boolean b_draw_legend_box) {

		// Fill the whole rectangle first

		g.setColor (Color.white);
		g.fillRect (x, y, width, height);
		g.setColor (Color.black);

		// How big to make the 4 pieces of the main graph area, and the legend

		Dimension minimum_header_size = getMinimumHeaderSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_pressure_axis_size = getMinimumPressureAxisSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_sample_size_axis_size = getMinimumSampleSizeAxisSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_x_axis_size = getMinimumXAxisSize (g, MINIMUM_FONT_SIZE);

		int legend_height = 0;
		int graph_height = height;
		if (b_draw_legend_box) {
			// The legend takes the bottom 15%, and the header and x-axis percentages apply to what
			// remains. Height 600 gives a legend of 90 and a graph of 510. The header is then at
			// least 40 and the x axis at least 61, or their minimum sizes if larger.
			legend_height = (int) (height * 0.15);
			graph_height = height - legend_height;
			}

		int header_height = Math.max (minimum_header_size.height, (int) (graph_height * HEADER_HEIGHT_PCT));
		int x_axis_height = Math.max (minimum_x_axis_size.height, (int) (graph_height * X_AXIS_HEIGHT_PCT));
		int inside_graph_height = graph_height - (header_height + x_axis_height);

		int pressure_axis_height = inside_graph_height;
		int sample_size_axis_height = inside_graph_height;

		int header_width = width;
		int pressure_axis_width = Math.max (minimum_pressure_axis_size.width, (int) (width * PRESSURE_AXIS_WIDTH_PCT));
		int sample_size_axis_width = Math.max (minimum_sample_size_axis_size.width, (int) (width * SAMPLE_SIZE_AXIS_WIDTH_PCT));
		int inside_graph_width = width - (pressure_axis_width + sample_size_axis_width);

		int x_axis_width = inside_graph_width;

		int header_y = y;
		int header_x = x;
		int pressure_axis_y = y + header_height;
		int pressure_axis_x = x;
		int inside_graph_x = pressure_axis_x + pressure_axis_width;
		int inside_graph_y = y + header_height;
		int sample_size_axis_y = y + header_height;
		// The +1 places the sample size axis one pixel past the graph's right border, and the x
		// axis below one pixel past its bottom.
		int sample_size_axis_x = inside_graph_x + inside_graph_width + 1;
		int x_axis_x = inside_graph_x;
		int x_axis_y = inside_graph_y + inside_graph_height + 1;

		// Find the largest possible font sizes for the 4 pieces

		int header_font_size = findLargestFontSizeInHeader (g, header_width, header_height);
		int pressure_axis_font_size = findLargestFontSizeInPressureAxis (g, pressure_axis_width, pressure_axis_height);
		int sample_size_axis_font_size = findLargestFontSizeInSampleSizeAxis (g, sample_size_axis_width, sample_size_axis_height);
		int x_axis_font_size = findLargestFontSizeInXAxis (g, x_axis_width, x_axis_height);

		// Find the smallest of the sizes, and make all 4 the same

		int font_size = Math.min (header_font_size, pressure_axis_font_size);
		font_size = Math.min (font_size, sample_size_axis_font_size);
		font_size = Math.min (font_size, x_axis_font_size);
		Font font = new Font ("SansSerif", Font.PLAIN, font_size);
		// Set after the measuring calls, because each of them leaves its own trial font on g.
		g.setFont (font);
		
		// Draw the 4 pieces

		drawHeader (g, header_x, header_y, header_width, header_height);
		drawPressureAxis (g, pressure_axis_x, pressure_axis_y, pressure_axis_width, pressure_axis_height);
		// An empty label means no data has been loaded, and then the x-axis numbers are skipped
		// too.
		if (! x_axis_label.equals ("")) {
			drawXAxis (g, x_axis_x, x_axis_y, x_axis_width, x_axis_height);
		}
		drawSampleSizeAxis (g, sample_size_axis_x, sample_size_axis_y, sample_size_axis_width, sample_size_axis_height);

		// Draw the graph background and the main graph

		drawGraphBackground (g, inside_graph_x, inside_graph_y, inside_graph_width, inside_graph_height);
		drawMainGraph (g, inside_graph_x, inside_graph_y, inside_graph_width, inside_graph_height);

		// Draw the legend if there's room for it and data to show

		if (b_draw_legend_box && (vstat_stat_set != null)) {
			// The legend reads vstat_stat_set, so it needs data.
			drawLegend (g, x, y + graph_height, width, legend_height);
			}
	}



	/**
	*	Draw the UPA graph header in the space given.
	*
	*	@param	g		Graphics2D to use.
	*	@param	x			X position of the upper left corner of the area.
	*	@param	y			Y position of the upper lef corner of the area.
	*	@param	width		Width of the area in pixels.
	*	@param	height	Height of the area in pixels.
	**/
	private void drawHeader (Graphics2D g, int x, int y, int width, int height) {
		FontMetrics fm = g.getFontMetrics();

		g.setColor (Color.black);
		int text_x = x + width / 2 - fm.stringWidth (header_string_1) / 2;
		int text_y = y + 2 + fm.getAscent();
		g.drawString (header_string_1, text_x, text_y);
		text_x = x + width / 2 - fm.stringWidth (header_string_2) / 2;
		text_y = y + height - 2 - fm.getDescent();
		g.drawString (header_string_2, text_x, text_y);
	}



	/**
	*	Draw the UPA pressure axis labels in the space given.
	*
	*	@param	g		Graphics2D to use.
	*	@param	x			X position of the upper left corner of the area.
	*	@param	y			Y position of the upper lef corner of the area.
	*	@param	width		Width of the area in pixels.
	*	@param	height	Height of the area in pixels.
	**/
	private void drawPressureAxis (Graphics2D g, int x, int y, int width, int height) {
		FontMetrics fm = g.getFontMetrics();

		// Axis title, then all the pressure labels we'll need

		g.setColor (Color.black);
		String label = "Pressure (hPa)";
		Image image = EdgeUtils.rotateText (g, -90, label);
		g.drawImage (image, x + 2, y + height / 2 - fm.stringWidth (label) / 2, null);
		float default_labels[] = {0.01f, 0.05f, 0.1f, 0.5f, 1, 5, 10, 20, 40, 60, 80, 100, 200,
			300, 400, 500, 600, 700, 800, 900, 1000 };

		// Draw the top and bottom pressure labels first, no matter what. Only draw the
		// others if there is enough space to squeeze them in.

		float minimum_displayed_pressure = 0.01f;
		float maximum_displayed_pressure = 1000f;
		if (vstat_stat_set != null) {
			float x_axis_min_max[] = current_settings.getSelectedPressureRange();
			minimum_displayed_pressure = x_axis_min_max[0];
			maximum_displayed_pressure = x_axis_min_max[1];
		}


		// Top pressure label

		g.drawLine (x + width - 2, y, x + width, y);
		label = buildPressureLabel (minimum_displayed_pressure);
		g.drawString (label, x + width - 2 - fm.stringWidth (label), y + (int) (fm.getAscent() / 2.));
		// The top and bottom labels always mark the ends of the selected range. min_y is the
		// lowest point the top label's text reaches.
		int min_y = y + (int) (fm.getAscent() / 2.) + 2;

		// Bottom pressure label

		g.drawLine (x + width - 2, y + height, x + width, y + height);
		label = buildPressureLabel (maximum_displayed_pressure);
		g.drawString (label, x + width - 2 - fm.stringWidth (label), y + height + (int) (fm.getAscent() / 2.));
		int max_y = y + height + (int) (fm.getAscent() / 2.) - fm.getAscent() - 2;

		// Other pressure labels (if there's room)

		for (int p = default_labels.length - 1; p >= 0; --p) {
			int big_y = y + getPressureYPosition (default_labels[p], height);
			int top_y = big_y - (int) (fm.getAscent() / 2.);
			int bottom_y = big_y + (int) (fm.getAscent() / 2.);
			if (top_y <= min_y) continue;	// Would go too high
			if (bottom_y >= max_y) continue;	// Would cram in with the label below
			g.drawLine (x + width - 2, big_y, x + width, big_y);
			label = buildPressureLabel (default_labels[p]);
			g.drawString (label, x + width - 2 - fm.stringWidth (label), big_y + (int) (fm.getAscent() / 2.));
			max_y = big_y + (int) (fm.getAscent() / 2.) - fm.getAscent() - 2;
		}
}




	/**
	*	Draw the UPA x axis labels in the space given.
	*
	*	@param	g		Graphics2D to use.
	*	@param	x			X position of the upper left corner of the area.
	*	@param	y			Y position of the upper lef corner of the area.
	*	@param	width		Width of the area in pixels.
	*	@param	height	Height of the area in pixels.
	**/
	private void drawXAxis (Graphics2D g, int x, int y, int width, int height) {
		FontMetrics fm = g.getFontMetrics();
		g.setClip (null);

		// The 2 labels

		g.setColor (Color.black);
		g.drawString (x_axis_label, x + width / 2 - fm.stringWidth (x_axis_label) / 2, y + 2 * fm.getAscent() + 4);
		g.drawString (x_axis_sub_label, x + width / 2 - fm.stringWidth (x_axis_sub_label) / 2, y + 2 * fm.getAscent() + 4 + fm.getHeight());

		// The first number

		int text_x = x;
		if (text_x >= x && text_x <= x + width) {
			g.drawString (EdgeUtils.oneDigit (x_axis_values[0]), text_x, y + 2 + fm.getAscent());
		}
		// The next label must start at least 4 pixels past the right end of the first label.
		int text_left = text_x + fm.stringWidth (EdgeUtils.oneDigit (x_axis_values[0])) + 4;

		// The last number

		int text_width = fm.stringWidth (EdgeUtils.oneDigit (x_axis_values[x_axis_values.length-1]));
		text_x = x + getXAxisPosition (x_axis_values[x_axis_values.length-1], width) - text_width / 2;
		// The last label is centred on its value but pulled left so it ends at the right edge.
		if (text_x + text_width > x + width) { text_x = x + width - fm.stringWidth (EdgeUtils.oneDigit (x_axis_values[x_axis_values.length-1])); }
		if (text_x >= x && text_x <= x + width) {
			g.drawString (EdgeUtils.oneDigit (x_axis_values[x_axis_values.length-1]), text_x, y + 2 + fm.getAscent());
		}
		// Middle labels must end at least 4 pixels before the last label.
		int text_right = text_x - 4;

		// Other numbers in between

		for (int c = 1; c < x_axis_values.length-1; ++c) {

			// Calcualte where we'd draw this number

			String string = EdgeUtils.oneDigit (x_axis_values[c]);
			int string_width = fm.stringWidth (string);
			int string_x = x + getXAxisPosition (x_axis_values[c], width) - string_width / 2;

			// If there's room, draw it

			if (string_x > text_left
			&&  string_x + string_width < text_right
			&&  string_x >= x && string_x <= x + width) {
				g.drawString (string, string_x, y + 2 + fm.getAscent());

				// Step over that much more

				text_left = string_x + string_width + 4;

			}

		}


		// Small marks above each number

		for (float f = min_value; f <= max_value; f += major_tick_spacing) {
			int big_x = x + getXAxisPosition (f, width);
			if (big_x >= x && big_x <= x + width) {
				g.drawLine (big_x, y, big_x, y + 5);
				g.drawLine (big_x - 1, y, big_x - 1, y + 5);
			}
	 	}


		// Very small marks above each number

		for (float f = min_value; f <= max_value; f += minor_tick_spacing) {
			int big_x = x + getXAxisPosition (f, width);
			if (big_x >= x && big_x <= x + width) {
				g.drawLine (big_x, y, big_x, y + 2);
			}
	 	}
	}



	/**
	*	Draw the UPA sample size axis labels in the space given.
	*
	*	@param	g		Graphics2D to use.
	*	@param	x			X position of the upper left corner of the area.
	*	@param	y			Y position of the upper lef corner of the area.
	*	@param	width		Width of the area in pixels.
	*	@param	height	Height of the area in pixels.
	**/
	private void drawSampleSizeAxis (Graphics2D g, int x, int y, int width, int height) {
		FontMetrics fm = g.getFontMetrics();

		// Axis title, then the sample sizes only if there is data

		g.setColor (Color.black);
		String label = "Sample Size";
		Image image = EdgeUtils.rotateText (g, 90, label);
		g.drawImage (image, x + width - 2 - fm.getHeight(), y + height / 2 - fm.stringWidth (label) / 2, null);
		if (vstat_stat_set == null)  return;

		// Draw the other sample sizes, starting from the bottom

		int max_y = y + height;
		for (int p = sample_sizes.length - 1; p >= 0; --p) {
			// pressures and sample_sizes share indexing, so pressures must be at least as long as
			// sample_sizes.
			int big_y = y + getPressureYPosition (pressures[p], height);
			int bottom_y = big_y + (int) (fm.getAscent() / 2.);
			if (bottom_y + 2 < max_y
			&&  vstat_stat_set.isSampleSizeAboveCutoff (pressures[p])) {
				if (big_y >= y && big_y <= y + height) {
					g.drawLine (x, big_y, x + 2, big_y);
				}
				int text_x = x + 3;
				int bottom_text_y = big_y + (int) (fm.getAscent() / 2.);
				int top_text_y = bottom_text_y - fm.getAscent();
				// The tick may be drawn even when the number above it doesn't fit.
				if (top_text_y >= y) {
 					g.drawString ("" + sample_sizes[p], text_x, bottom_text_y);
					max_y = top_text_y;
				}
			}
		}
	}



	/**
	*	Draw the UPA graph background. No lines are drawn, just the gray 
	*	rectangles for the pressure layers (if On), the background white, and 
	*	the gray grid lines (if On).
	**/
	private void drawGraphBackground (Graphics2D g, int x, int y, int width, int height) {
		g.setClip (x, y, width, height);
		g.setColor (Color.white);
		g.fillRect (x, y, width, height);

		drawPressureLayers (g, x, y, width, height);
		drawGridLines (g, x, y, width, height);

		// Final border around everything

		g.setColor (Color.black);
		g.drawRect (x, y, width - 1, height - 1);
	}



	/**
	*	Draw the gray/white pressure layers if "Show pressure boundaries" is checked.
	*
	*	@param		g			Graphics context to draw in
	*	@param		x			X pixel position of the left edge of the usable area
	*	@param		y			Y pixel position of the top edge of the usable area
	*	@param		width		Size of the usable area in pixels
	*	@param		height		Size of the usable area in pixels
	**/
	private void drawPressureLayers (Graphics2D g, int x, int y, int width, int height) {
		if (parent.window_settings.showVstatPressureLayers()) {
			Color c = new Color (200, 200, 200);	// Light gray
			int pixel_x = x;
			int pixel_right = x + width;

			float pressures[] = PressureLevels.getTemperatureLayerBoundaryPressures();
			float pressure_1 = pressures[0];
			for (int p=1; p<pressures.length; ++p) {
				float pressure_2 = pressures[p];
				int pixel_y_1 = y + getPressureYPosition (pressure_1, height);
				int pixel_y_2 = y + getPressureYPosition (pressure_2, height);
				g.setColor (Color.white);
				// Layers alternate: odd-numbered ones are gray and even-numbered ones white.
				if (p % 2 != 0) {
					g.setColor (c);
				}
				g.fillRect (pixel_x, pixel_y_1, pixel_right - pixel_x, pixel_y_2 - pixel_y_1);
				pressure_1 = pressure_2;
			}
		}
	}



	/**
	*	Draw the gray grid lines if "Show grid lines" is checked.
	*
	*	@param		g			Graphics context to draw in
	*	@param		x			X pixel position of the left edge of the usable area
	*	@param		y			Y pixel position of the top edge of the usable area
	*	@param		width		Size of the usable area in pixels
	*	@param		height		Size of the usable area in pixels
	**/
	private void drawGridLines (Graphics2D g, int x, int y, int width, int height) {

		if (parent.window_settings.showVstatGridLines()) {
			g.setColor (Color.gray);

			// Horizontal gray lines

			int pixel_x = x;
			int pixel_right = x + width;
			// Horizontal lines sit at the same levels as the pressure labels. Levels outside the
			// selected range fall outside the area and are clipped.
			float default_labels[] = {0.01f, 0.05f, 0.1f, 0.5f, 1, 5, 10, 20, 40, 60, 80, 100, 200,
				300, 400, 500, 600, 700, 800, 900, 1000};
			for (int p=0; p<default_labels.length; ++p) {
				int pixel_y = y + getPressureYPosition (default_labels[p], height);
				g.drawLine (pixel_x, pixel_y, pixel_right, pixel_y);
			}

			// Vertical gray lines on the negative side

			int pixel_y = y;
			int pixel_bottom = y + height;
			// Stepping outward from zero makes one line always fall exactly on 0. Lines beyond the
			// axis range are hidden by the clip set in drawGraphBackground.
			for (float f = 0; f >= min_value; f -= minor_tick_spacing) {
				int pixel_x_2 = x + getXAxisPosition (f, width);
				g.drawLine (pixel_x_2, pixel_y, pixel_x_2, pixel_bottom);
			}

			// Vertical gray lines on the positive side

			for (float f = 0; f <= max_value; f += minor_tick_spacing) {
				int pixel_x_2 = x + getXAxisPosition (f, width);
				g.drawLine (pixel_x_2, pixel_y, pixel_x_2, pixel_bottom);
			}

			// Back to the color we started with

			g.setColor (Color.black);
		}
	}



	/**
	*	Draw the main line graph.
	*
	*	@param	g		Graphics2D to use.
	*	@param	x			X position of the upper left corner of the area.
	*	@param	y			Y position of the upper lef corner of the area.
	*	@param	width		Width of the area in pixels.
	*	@param	height	Height of the area in pixels.
	**/
	private void drawMainGraph (Graphics2D g, int x, int y, int width, int height) {
		FontMetrics fm = g.getFontMetrics();

		// Set the clip so that anything drawn outside this area will not appear

		g.setClip (x, y, width, height);

		// Draw each profile

		for (int p = 0; p < visible_profiles.size(); ++p) {
			Profile profile = (Profile) visible_profiles.elementAt (p);
			drawProfile (profile, g, x, y, width, height);
		}

		// Unbound the clip

		g.setClip (null);

		// Draw the baseline values

		if (vstat_stat_set != null) {
			if (current_settings.getShowBaselineValues()) {
				g.setColor (Color.gray);
				float values[] = vstat_stat_set.getTemperatureKBaselineMean().getValues();
				int max_y = y + height;
				int bottom_text_y;
				int top_text_y;
				// Baseline values are drawn from the bottom up. Each one is drawn only if its text
				// is inside the area and clears the previous one by 2 pixels. values[c] is taken
				// to belong to pressures[c].
				for (int c = values.length - 1; c >= 0; --c) {
					if (values[c] == -32768f) continue;
					int text_x = x + 2;
					bottom_text_y = y + getPressureYPosition (pressures[c], height) + fm.getAscent() / 2;
					top_text_y = bottom_text_y - fm.getAscent();
					if (top_text_y >= y && bottom_text_y < max_y) {
 						g.drawString (EdgeUtils.twoDigits (values[c]), text_x, bottom_text_y);
						max_y = top_text_y - 2;
					}
				}
			}
		}

		g.setClip (null);
	}



	/**
	*	Draw a line graph of a profile onto the given Graphics2D.
	*
	*	@param	profile		Profile object to draw.
	*	@param	g		Graphics2D to use.
	*	@param	x			X position of the upper left corner of the area.
	*	@param	y			Y position of the upper lef corner of the area.
	*	@param	width		Width of the area in pixels.
	*	@param	height	Height of the area in pixels.
	**/
	private void drawProfile (Profile profile, Graphics2D g, int x, int y, int width, int height) {
		boolean show_vstat_data_points = parent.window_settings.showVstatDataPoints();
		Stroke stroke = g.getStroke();
		Vector line_points = new Vector();	// Used for a poly-line (instead of individual lines)
		int num_of_points = profile.getNumberOfPoints();

		// Figure out line attributes for this profile

		Color line_color = profile.getLineColor();
		int line_style = profile.getLineStyle();
		int line_thickness = profile.getLineThickness();
		int profile_id = profile.getID();
		line_color = parent.window_settings.getProfileColor (profile_id);
		line_thickness = parent.window_settings.getProfileThickness (profile_id);
		// A thickness of 0 means automatic: 0.5% of the width, at least 1. Width 600 gives 3.
		if (line_thickness == 0) {
			line_thickness = Math.max ((int) (width * .005), 1);
		}
		int marker_size = line_thickness * 2;

		// Stroke for the line itself

		BasicStroke line_stroke = new BasicStroke (line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		// A style s above 1 uses dash_vector entry s − 1, so there are entries only for styles up
		// to 7. The dash lengths scale with thickness: thickness 3 turns {5, 1} into {15, 3}.
		if (line_style > 1) {
			float pattern[] = (float[]) dash_vector.elementAt (line_style - 1);
			float new_pattern[] = new float[pattern.length];
			for (int lp = 0; lp < pattern.length; ++lp) {
				new_pattern[lp] = pattern[lp] * line_thickness;
			}
			line_stroke = new BasicStroke (line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f, new_pattern, 0f);
		}
		g.setStroke (line_stroke);
		g.setColor (line_color);

		// First points  at the top

		if (vstat_stat_set.isSampleSizeAboveCutoff (profile.getPressure (0))) {
			if (profile.getVal (0) != -32768f) {
				int x_2 = x + getXAxisPosition (profile.getVal (0), width);
				int y_2 = y + getPressureYPosition (profile.getPressure (0), height);
				if (x_2 != -32768 &&  y_2 != -32768) {
					line_points.add (new Point (x_2, y_2));
				}
				if (show_vstat_data_points) {
					if (x_2 != -32768 &&  y_2 != -32768) {
						g.fillOval (x_2 - marker_size / 2, y_2 - marker_size / 2, marker_size, marker_size);
					}
				}
			}
		}

		// Draw the real points, and collect them for the line graph

		for (int p = 1; p < num_of_points; ++p) {
			// Levels below the sample-size cutoff or holding -32768 are left out, and the line
			// joins their neighbours straight across the gap.
			if (vstat_stat_set.isSampleSizeAboveCutoff (profile.getPressure (p))) {
				float val = profile.getVal (p);
				if (val == -32768f) continue;
				int x_2 = x + getXAxisPosition (profile.getVal (p), width);
				int y_2 = y + getPressureYPosition (profile.getPressure (p), height);

				if (x_2 != -32768 && y_2 != -32768) {
					line_points.add (new Point (x_2, y_2));
				}

				if (show_vstat_data_points) {
					if (x_2 != -32768 && y_2 != -32768) {
						g.fillOval (x_2 - marker_size / 2, y_2 - marker_size / 2, marker_size, marker_size);
					}
				}
			}
		}

		// Draw the poly-line graph

		int int_array_x[] = new int[line_points.size()];
		int int_array_y[] = new int[line_points.size()];
		for (int q = 0; q < line_points.size(); ++q) {
			Point point = (Point) line_points.elementAt (q);
			int_array_x[q] = point.x;
			int_array_y[q] = point.y;
		}
		g.drawPolyline (int_array_x, int_array_y, line_points.size());

		// Back to defaults

		g.setColor (Color.black);
		g.setStroke (stroke);
	}



	/**
	*	Draw a line graph of the baseline mean profile onto the given Graphics2D.
	*
	*	@param	g		Graphics2D to use.
	*	@param	x			X position of the upper left corner of the area.
	*	@param	y			Y position of the upper lef corner of the area.
	*	@param	width		Width of the area in pixels.
	*	@param	height	Height of the area in pixels.
	**/
	private void drawBaselineMeanProfile (Graphics2D g, int x, int y, int width, int height) {
		Stroke stroke = g.getStroke();
		boolean show_vstat_data_points = parent.window_settings.showVstatDataPoints();
		Profile profile = vstat_stat_set.getTemperatureKBaselineMean();
		int num_of_points = profile.getNumberOfPoints();
		Vector line_points = new Vector();	// Used for a poly-line (instead of individual lines)

		// Figure out line attributes for this profile

		Color line_color = Color.black;
		int line_style = profile.getLineStyle();
		int line_thickness = profile.getLineThickness();

		// Select the proper stroke (dashed, thick, etc.)

		BasicStroke line_stroke = new BasicStroke (line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		if (line_style > 1) {
			float pattern[] = (float[]) dash_vector.elementAt (line_style - 1);
			float new_pattern[] = new float[pattern.length];
			for (int lp = 0; lp < pattern.length; ++lp) {
				new_pattern[lp] = pattern[lp] * line_thickness;
			}
			line_stroke = new BasicStroke (line_thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, new_pattern, 0f);
		}
		g.setStroke (line_stroke);

		// Color and thickness for the markers

		g.setColor (line_color);
		float resize_factor = Math.min ((float) width / (float) ui_graph_width, (float) height / (float) ui_graph_height);
		int actual_line_thickness = (int) (line_thickness * resize_factor);
		int marker_size = Math.max (actual_line_thickness, 2) * 2;

		// First points  at the top

		if (vstat_stat_set.isSampleSizeAboveCutoff (profile.getPressure (0))) {
			if (profile.getVal (0) != -32768f) {
				int x_2 = x + getXAxisPosition (profile.getVal (0), width);
				int y_2 = y + getPressureYPosition (profile.getPressure (0), height);
				if (x_2 != -32768 &&  y_2 != -32768) {
					line_points.add (new Point (x_2, y_2));
				}
				if (show_vstat_data_points) {
					if (x_2 != -32768 &&  y_2 != -32768) {
						g.fillOval (x_2 - marker_size / 2, y_2 - marker_size / 2, marker_size, marker_size);
					}
				}
			}
		}

		// Draw the real points, and collect them for the line graph

		for (int p = 1; p < num_of_points; ++p) {
			if (vstat_stat_set.isSampleSizeAboveCutoff (profile.getPressure (p))) {
				if (profile.getVal (p) != -32768f) {
					int x_2 = x + getXAxisPosition (profile.getVal (p), width);
					int y_2 = y + getPressureYPosition (profile.getPressure (p), height);

					if (x_2 != -32768 &&  y_2 != -32768) {
						line_points.add (new Point (x_2, y_2));
					}

					if (show_vstat_data_points) {
						if (x_2 != -32768 &&  y_2 != -32768) {
							g.fillOval (x_2 - marker_size / 2, y_2 - marker_size / 2, marker_size, marker_size);
						}
					}
				}
			}
		}

		// Draw the poly-line graph

		int int_array_x[] = new int[line_points.size()];
		int int_array_y[] = new int[line_points.size()];
		for (int q = 0; q < line_points.size(); ++q) {
			Point point = (Point) line_points.elementAt (q);
			int_array_x[q] = point.x;
			int_array_y[q] = point.y;
		}
		g.drawPolyline (int_array_x, int_array_y, line_points.size());

		// Back to defaults

		g.setStroke (stroke);
	}



	/**
	*	Draw the UPA legend in the given pixel space.
	*
	*	@param	g		Graphics2D to use.
	*	@param	x			X position of the upper left corner of the area.
	*	@param	y			Y position of the upper lef corner of the area.
	*	@param	width		Width of the area in pixels.
	*	@param	height	Height of the area in pixels.
	**/
	private void drawLegend (Graphics2D g, int x, int y, int width, int height) {

		// Always draw the baseline finally

		g.setColor (Color.black);
		String baseline_system_name = vstat_stat_set.getBaselineSystemDescription();
		String baseline_string = "Baseline: " + baseline_system_name;

		// What profiles and stats are actually shown (and how many lines)

		String profile_names[] = vstat_stat_set.getProfileNames();
		// visible_profiles can hold up to three entries with one ID (mean, min K, max K). The
		// legend lists each ID once, in first-seen order.
		Vector real_profile_ids = new Vector();
		Vector real_profile_labels = new Vector();
		for (int p = 0; p < visible_profiles.size(); ++p) {
			Profile profile = (Profile) visible_profiles.elementAt (p);
			Integer id = (Integer) profile.getID();
			if (! real_profile_ids.contains (id)) {
				real_profile_ids.add (id);
				real_profile_labels.add (profile.getLabel());
			}
		}
		int real_profile_num = real_profile_ids.size();
		// Rows are one for the stat titles, one per profile ID, and one for the baseline, plus one
		// more.
		int num_lines = 3 + real_profile_num;

		VstatGlobals vstat_globals = new VstatGlobals();
		Vector real_profile_stat_strings = new Vector();
		Vector real_profile_stat_style_ids = new Vector();
		if (current_settings.getShowMean()) {
			real_profile_stat_strings.add ("Mean");
			real_profile_stat_style_ids.add (new Integer (vstat_globals.getProfileStyle (1)));
		}
		if (current_settings.getShowMinimumK()) {
			real_profile_stat_strings.add ("Min K");
			real_profile_stat_style_ids.add (new Integer (vstat_globals.getProfileStyle (4)));
		}
		if (current_settings.getShowMaximumK()) {
			real_profile_stat_strings.add ("Max K");
			real_profile_stat_style_ids.add (new Integer (vstat_globals.getProfileStyle (3)));
		}

		// Layout of the legend rows and columns

		int num_of_columns = 1 + real_profile_stat_strings.size();
		int line_spacing = height / num_lines;
		// The name column takes 25% of the width, and the rest is split evenly among the shown
		// stats. Width 800 with two stats gives 200 for names, 300 per stat and 225-pixel sample
		// lines. With no stat shown, the width is divided by 1.
		int column_spacing = (int) (width * 0.25);
		int legend_stat_val_width = (width - column_spacing) / Math.max (num_of_columns - 1, 1) ;
		int sample_line_length = (int) (legend_stat_val_width * 0.75) ;

		// Find the largest font that'll fit

		int font_size = 5;
		g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
		FontMetrics test_fm = g.getFontMetrics();
		boolean still_looking = true;
		while (still_looking) {
			++font_size;
			g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
			test_fm = g.getFontMetrics();
			if (test_fm.getHeight() > line_spacing) {
				still_looking = false;
				continue;
			}
			if (test_fm.stringWidth (baseline_string) > (column_spacing - 4)) still_looking = false;
				for (int p = 0; p < real_profile_labels.size(); ++p) {
					String profile_name = (String) real_profile_labels.elementAt (p);
					if (test_fm.stringWidth (profile_name) > (column_spacing - 4)) still_looking = false;
				}
			for (int p = 0; p < real_profile_stat_strings.size(); ++p) {
				String profile_stat_string = (String) real_profile_stat_strings.elementAt (p);
				if (test_fm.stringWidth (profile_stat_string) > (legend_stat_val_width - 4)) still_looking = false;
			}
		}

		// Draw all the profile names and styles

		--font_size;
		g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
		FontMetrics fm = g.getFontMetrics();

		for (int p = 0; p < real_profile_stat_strings.size(); ++p) {
			String profile_stat_string = (String) real_profile_stat_strings.elementAt (p);
			g.drawString (profile_stat_string, x + column_spacing + p * legend_stat_val_width + legend_stat_val_width / 2 - fm.stringWidth (profile_stat_string) / 2, y + fm.getAscent());
		}

		Stroke stroke = g.getStroke();
		for (int p = 0; p < real_profile_labels.size(); ++p) {
			String profile_name = (String) real_profile_labels.elementAt (p);
			int profile_id = ((Integer) real_profile_ids.elementAt (p)).intValue();
			Color line_color = parent.window_settings.getProfileColor (profile_id);
			g.setColor (line_color);
			int text_x = x + 2;
			int text_y = y + 2 * line_spacing + p * line_spacing;
			g.drawString (profile_name, text_x, text_y);

			// Draw the stats, starting with the second column

			text_y = text_y - fm.getAscent() / 2;
			int line_thickness = parent.window_settings.getProfileThickness (profile_id);
			if (line_thickness == 0) {
				line_thickness = Math.max ((int) (width * .005), 1);
			}
			for (int c = 0; c < real_profile_stat_style_ids.size(); ++c) {
				int line_style = ((Integer) real_profile_stat_style_ids.elementAt (c)).intValue();

				// Same stroke rules as drawProfile, so the sample lines match the plotted ones.
				BasicStroke line_stroke = new BasicStroke (line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
				if (line_style > 1) {
					float pattern[] = (float[]) dash_vector.elementAt (line_style - 1);
					float new_pattern[] = new float[pattern.length];
					for (int lp = 0; lp < pattern.length; ++lp) {
						new_pattern[lp] = pattern[lp] * line_thickness;
					}
					line_stroke = new BasicStroke (line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f, new_pattern, 0f);
				}
				g.setStroke (line_stroke);
				text_x = x + column_spacing + c * legend_stat_val_width + legend_stat_val_width / 2 - sample_line_length / 2;
				g.drawLine (text_x, text_y, text_x + sample_line_length, text_y);
			}
		}
		g.setStroke (stroke);

		// Baseline (always the last line)

		int text_x = x + 2;
		int text_y = y + height - fm.getDescent();
		g.setColor (Color.black);
		g.drawString (baseline_string, text_x, text_y);
	}


//----- Powerpoint -------------------------------------------------------------

	/**
	*	Draw the UPA graph in a Powerpoint format on the given slide, within the 
	*	given pixel rectangle starting at the top left corner.
	*
	*	@param		hslf_slide	POI HSLFSlide object to draw into
	*	@param		width		Width on slide in pixels
	*	@param		height		Height on slide in pixels
	**/
	public void makePowerpointImage (HSLFSlide hslf_slide, int width, int height) {

		// A group shape within the slide to hold all the shapes for the graph
	
		HSLFGroupShape total_graph_group_shape = new HSLFGroupShape();
		// Each piece gets its own group shape anchored at its rectangle, and drawing still uses
		// whole-slide coordinates.
		total_graph_group_shape.setAnchor (new Rectangle (0, 0, width, height));
		hslf_slide.addShape (total_graph_group_shape);

		// A dummy Graphics2D so we get get all the size info for the various group shapes

		Graphics2D g = (Graphics2D) new PPGraphics2D (total_graph_group_shape);

		// How big to make the 4 pieces of the main graph area, and the legend

		Dimension minimum_header_size = getMinimumHeaderSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_pressure_axis_size = getMinimumPressureAxisSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_sample_size_axis_size = getMinimumSampleSizeAxisSize (g, MINIMUM_FONT_SIZE);
		Dimension minimum_x_axis_size = getMinimumXAxisSize (g, MINIMUM_FONT_SIZE);

		// The legend is always reserved here, 15% of the height.
		int legend_height = (int) (height * 0.15);
		int graph_height = height - legend_height;

		int header_height = Math.max (minimum_header_size.height, (int) (graph_height * HEADER_HEIGHT_PCT));
		int x_axis_height = Math.max (minimum_x_axis_size.height, (int) (graph_height * X_AXIS_HEIGHT_PCT));
		int inside_graph_height = graph_height - (header_height + x_axis_height);

		int pressure_axis_height = inside_graph_height;
		int sample_size_axis_height = inside_graph_height;

		int header_width = width;
		int pressure_axis_width = Math.max (minimum_pressure_axis_size.width, (int) (width * PRESSURE_AXIS_WIDTH_PCT));
		int sample_size_axis_width = Math.max (minimum_sample_size_axis_size.width, (int) (width * SAMPLE_SIZE_AXIS_WIDTH_PCT));
		int inside_graph_width = width - (pressure_axis_width + sample_size_axis_width);

		int x_axis_width = inside_graph_width;

		int header_y = 0;
		int header_x = 0;
		int pressure_axis_y = header_y + header_height;
		int pressure_axis_x = 0;
		int inside_graph_x = pressure_axis_x + pressure_axis_width;
		int inside_graph_y = header_y + header_height;
		int sample_size_axis_y = header_y + header_height;
		int sample_size_axis_x = inside_graph_x + inside_graph_width + 1;
		int x_axis_x = inside_graph_x;
		int x_axis_y = inside_graph_y + inside_graph_height + 1;

		int legend_x = 0;
		int legend_y = height - legend_height;
		int legend_width = width;

		// Find the largest possible font sizes for the 4 pieces

		int header_font_size = findLargestFontSizeInHeader (g, header_width, header_height);
		int pressure_axis_font_size = findLargestFontSizeInPressureAxis (g, pressure_axis_width, pressure_axis_height);
		int sample_size_axis_font_size = findLargestFontSizeInSampleSizeAxis (g, sample_size_axis_width, sample_size_axis_height);
		int x_axis_font_size = findLargestFontSizeInXAxis (g, x_axis_width, x_axis_height);

		// Find the smallest of the sizes, and make all 4 and the legend the same

		int font_size = Math.min (header_font_size, pressure_axis_font_size);
		font_size = Math.min (font_size, sample_size_axis_font_size);
		font_size = Math.min (font_size, x_axis_font_size);
		Font font = new Font ("SansSerif", Font.PLAIN, font_size);
		g.setFont (font);

		// Font metrics for placing the baseline values

		FontMetrics fm = g.getFontMetrics();

		// Draw the header

		HSLFGroupShape header_group_shape = new HSLFGroupShape();
		header_group_shape.setAnchor (new Rectangle (header_x, header_y, header_width, header_height));
		hslf_slide.addShape (header_group_shape);
		Graphics2D header_g = (Graphics2D) new PPGraphics2D (header_group_shape);
		header_g.setFont (font);
		drawHeader (header_g, header_x, header_y, header_width, header_height);
		header_g.dispose();

		// Draw the pressure axis

		HSLFGroupShape pressure_axis_group_shape = new HSLFGroupShape();
		pressure_axis_group_shape.setAnchor (new Rectangle (pressure_axis_x, pressure_axis_y, pressure_axis_width, pressure_axis_height));
		hslf_slide.addShape (pressure_axis_group_shape);
		Graphics2D pressure_axis_g = (Graphics2D) new PPGraphics2D (pressure_axis_group_shape);
		pressure_axis_g.setFont (font);
		drawPowerpointPressureAxis (pressure_axis_g, pressure_axis_x, pressure_axis_y, pressure_axis_width, pressure_axis_height);
		pressure_axis_g.dispose();

		// Draw the sample size axis


		HSLFGroupShape sample_size_axis_group_shape = new HSLFGroupShape();
		sample_size_axis_group_shape.setAnchor (new Rectangle (sample_size_axis_x, sample_size_axis_y, sample_size_axis_width, sample_size_axis_height));
		hslf_slide.addShape (sample_size_axis_group_shape);
		Graphics2D sample_size_axis_g = (Graphics2D) new PPGraphics2D (sample_size_axis_group_shape);
		sample_size_axis_g.setFont (font);
		drawPowerpointSampleSizeAxis (sample_size_axis_g, sample_size_axis_x, sample_size_axis_y, sample_size_axis_width, sample_size_axis_height);
		sample_size_axis_g.dispose();

		// Draw the x axis
	
		if (! x_axis_label.equals ("")) {
			HSLFGroupShape x_axis_group_shape = new HSLFGroupShape();
			x_axis_group_shape.setAnchor (new Rectangle (x_axis_x, x_axis_y, x_axis_width, x_axis_height));
			hslf_slide.addShape (x_axis_group_shape);
			Graphics2D x_axis_g = (Graphics2D) new PPGraphics2D (x_axis_group_shape);
			x_axis_g.setFont (font);
			drawXAxis (x_axis_g, x_axis_x, x_axis_y, x_axis_width, x_axis_height);
			x_axis_g.dispose();
		}

		// Draw the graph background

		HSLFGroupShape graph_background_group_shape = new HSLFGroupShape();
		graph_background_group_shape.setAnchor (new Rectangle (inside_graph_x, inside_graph_y, inside_graph_width, inside_graph_height));
		hslf_slide.addShape (graph_background_group_shape);
		Graphics2D graph_background_g = (Graphics2D) new PPGraphics2D (graph_background_group_shape);
		graph_background_g.setFont (font);
		drawGraphBackground (graph_background_g, inside_graph_x, inside_graph_y, inside_graph_width, inside_graph_height);
		graph_background_g.dispose();

		if (vstat_stat_set != null) {

			// Draw the baseline values

			if (current_settings.getShowBaselineValues()) {
				HSLFGroupShape baseline_values_group_shape = new HSLFGroupShape();
				baseline_values_group_shape.setAnchor (new Rectangle (inside_graph_x, inside_graph_y, inside_graph_width, inside_graph_height));
				hslf_slide.addShape (baseline_values_group_shape);
				Graphics2D baseline_values_g = (Graphics2D) new PPGraphics2D (baseline_values_group_shape);
				baseline_values_g.setFont (font);
				baseline_values_g.setColor (Color.gray);

				float values[] = vstat_stat_set.getTemperatureKBaselineMean().getValues();
				int text_x;
				int max_y = inside_graph_y + inside_graph_height;
				int bottom_text_y;
				int top_text_y;
				for (int c = values.length - 1; c >= 0; --c) {
					if (values[c] == -32768f) continue;
					text_x = inside_graph_x + 2;
					// Positions use the inner graph height, so they line up with the profiles
					// drawn below.
					bottom_text_y = inside_graph_y + getPressureYPosition (pressures[c], inside_graph_height) + fm.getAscent() / 2;
					top_text_y = bottom_text_y - fm.getAscent();
					if (top_text_y >= inside_graph_y && bottom_text_y < max_y) {
 						baseline_values_g.drawString (EdgeUtils.twoDigits (values[c]), text_x, bottom_text_y);
						max_y = top_text_y - 2;
					}
				}

				baseline_values_g.dispose();
			}

			// Draw each profile

			for (int p=0; p < visible_profiles.size(); ++p) {
				Profile profile = (Profile) visible_profiles.elementAt (p);
				// Null entries in visible_profiles are skipped.
				if (profile != null) {
					HSLFGroupShape profile_group_shape = new HSLFGroupShape();
					profile_group_shape.setAnchor (new Rectangle (inside_graph_x, inside_graph_y, inside_graph_width, inside_graph_height));
					hslf_slide.addShape (profile_group_shape);
					Graphics2D profile_g = (Graphics2D) new PPGraphics2D (profile_group_shape);
					profile_g.setClip (inside_graph_x, inside_graph_y, inside_graph_width, inside_graph_height);
					drawProfile (profile, profile_g, inside_graph_x, inside_graph_y, inside_graph_width, inside_graph_height);
					profile_g.dispose();
				}
			}
		}

		// Draw the legend

		if (vstat_stat_set != null) {
			HSLFGroupShape legend_group_shape = new HSLFGroupShape();
			legend_group_shape.setAnchor (new Rectangle (legend_x, legend_y, legend_width, legend_height));
			hslf_slide.addShape (legend_group_shape);
			Graphics2D legend_g = (Graphics2D) new PPGraphics2D (legend_group_shape);
			legend_g.setFont (font);
			drawLegend (legend_g, legend_x, legend_y, legend_width, legend_height);
			legend_g.dispose();
		}

		// Done

		g.dispose();
	}



	/**
	*	Draw the UPA pressure axis labels in the space given.
	*
	*	@param	g		Graphics2D to use.
	*	@param	x			X position of the upper left corner of the area.
	*	@param	y			Y position of the upper lef corner of the area.
	*	@param	width		Width of the area in pixels.
	*	@param	height	Height of the area in pixels.
	**/
	private void drawPowerpointPressureAxis (Graphics2D g, int x, int y, int width, int height) {
		FontMetrics fm = g.getFontMetrics();

		// Axis title, then all the pressure labels we'll need

		g.setColor (Color.black);
		String label = "Pressure (hPa)";
		AffineTransform old_transform = g.getTransform();
		// The title is rotated with a transform here, where the on-screen axis uses a rendered
		// image; the old transform is restored right after.
		g.rotate (-Math.PI / 2., x + fm.getHeight(), y + (height / 2  + fm.stringWidth (label) / 2));
		g.drawString (label, x + fm.getHeight(), y + (height / 2  + fm.stringWidth (label) / 2));
		g.setTransform (old_transform);
		float default_labels[] = {0.01f, 0.05f, 0.1f, 0.5f, 1, 5, 10, 20, 40, 60, 80, 100, 200,
			300, 400, 500, 600, 700, 800, 900, 1000 };

		// Draw the top and bottom pressure labels first, no matter what. Only draw the
		// others if there is enough space to squeeze them in.

		float minimum_displayed_pressure = 0.01f;
		float maximum_displayed_pressure = 1000f;
		if (vstat_stat_set != null) {
			float x_axis_min_max[] = current_settings.getSelectedPressureRange();
			minimum_displayed_pressure = x_axis_min_max[0];
			maximum_displayed_pressure = x_axis_min_max[1];
		}

		// Top pressure label

		g.drawLine (x + width - 2, y, x + width, y);
		label = buildPressureLabel (minimum_displayed_pressure);
		g.drawString (label, x + width - 2 - fm.stringWidth (label), y + (int) (fm.getAscent() / 2.));
		int min_y = y + (int) (fm.getAscent() / 2.) + 2;

		// Bottom pressure label

		g.drawLine (x + width - 2, y + height, x + width, y + height);
		label = buildPressureLabel (maximum_displayed_pressure);
		g.drawString (label, x + width - 2 - fm.stringWidth (label), y + height + (int) (fm.getAscent() / 2.));
		int max_y = y + height + (int) (fm.getAscent() / 2.) - fm.getAscent() - 2;

		// Other pressure labels (if there's room)

		for (int p = default_labels.length - 1; p >= 0; --p) {
			int big_y = y + getPressureYPosition (default_labels[p], height);
			int top_y = big_y - (int) (fm.getAscent() / 2.);
			int bottom_y = big_y + (int) (fm.getAscent() / 2.);
			if (top_y <= min_y) continue;	// Would go too high
			if (bottom_y >= max_y) continue;	// Would cram in with the label below
			g.drawLine (x + width - 2, big_y, x + width, big_y);
			label = buildPressureLabel (default_labels[p]);
			g.drawString (label, x + width - 2 - fm.stringWidth (label), big_y + (int) (fm.getAscent() / 2.));
			max_y = big_y + (int) (fm.getAscent() / 2.) - fm.getAscent() - 2;
			}
	}



	/**
	*	Draw the UPA sample size axis labels in the space given.
	*
	*	@param	g		Graphics2D to use.
	*	@param	x			X position of the upper left corner of the area.
	*	@param	y			Y position of the upper lef corner of the area.
	*	@param	width		Width of the area in pixels.
	*	@param	height	Height of the area in pixels.
	**/
	private void drawPowerpointSampleSizeAxis (Graphics2D g, int x, int y, int width, int height) {
		FontMetrics fm = g.getFontMetrics();

		// Axis title, then the sample sizes only if there is data

		g.setColor (Color.black);
		String label = "Sample Size";
		AffineTransform old_transform = g.getTransform();
		g.rotate (Math.PI / 2., x + width - 2 - fm.getHeight(), y + (height / 2  - fm.stringWidth (label) / 2));
		g.drawString (label, x + width - 2 - fm.getHeight(), y + (height / 2  - fm.stringWidth (label) / 2));
		g.setTransform (old_transform);
		if (vstat_stat_set == null) {
			return;
		}

		// Draw the other sample sizes, starting from the bottom

		int big_x, big_y, top_text_y, bottom_text_y, text_x, max_y;
		max_y = y + height;
		for (int p = sample_sizes.length - 1; p >= 0; --p) {
			big_x = x;
			big_y = y + getPressureYPosition (pressures[p], height);
			if (big_y + (int) (fm.getAscent() / 2.) + 2 < max_y) {
				if (big_y >= y && big_y <= y + height) {
					g.drawLine (big_x, big_y, big_x + 2, big_y);
				}

				if (vstat_stat_set.isSampleSizeAboveCutoff (p)) {
					text_x = x + 3;
					bottom_text_y = big_y + (int) (fm.getAscent() / 2.);
					top_text_y = bottom_text_y - fm.getAscent();
					if (top_text_y >= y) {
 						g.drawString ("" + sample_sizes[p], text_x, bottom_text_y);
						max_y = top_text_y;
					}
				}
			}
		}
	}


//----- Accessor methods -------------------------------------------------------

	/**
	*	Tells the graph that all new data is being imported.
	**/
	public void addVstatData (VstatStatSet vstat_stat_set) {
		this.vstat_stat_set = vstat_stat_set;
		settingsChanged();
	}



	/**
	*	Tells the graph that its settings have changed.
	**/
	public void updateGraph() {
		settingsChanged();
	}



	/**
	*	Tells the graph that the color config has changed
	**/
	public void updateColors() {
		drawGraph();
	}



	/**
	*	A change has been made to the VSTAT settings that may have changed what
	*	profiles are visible, the pressure range, the x axis range, etc. So
	*	recalculate everything and redraw.
	**/
	private void settingsChanged() {

		if (vstat_stat_set != null) {
			// Must be set first, because getVisibleProfiles and the pressure range read below both
			// use it.
			current_settings = vstat_stat_set.getTemperatureKGraphSettings();
			getVisibleProfiles();
			pressures = vstat_stat_set.getTemperaturePressures();

			float x_axis_min_max[] = current_settings.getSelectedPressureRange();
			minimum_pressure = x_axis_min_max[0];
			maximum_pressure = x_axis_min_max[1];
	 	 	sample_sizes = vstat_stat_set.getTemperatureKSampleSizes (0);
			determineMinAndMaxDataValues();
			// Tooltip x positions come from getXAxisPosition, which uses min_value and max_value,
			// so this must follow determineMinAndMaxDataValues.
			updateTooltipValues();
			findBestTickSpacing();
			// Steps by major_tick_spacing, so this must follow findBestTickSpacing.
			findXAxisValues();
			String x_axis_strings[] = vstat_stat_set.getXAxisDescription();
			x_axis_label = x_axis_strings[0];
			x_axis_sub_label = x_axis_strings[1];
			updateHeaderStrings();
			}

		else {
			// With no data, everything returns to the empty state, with an x range of -10 to 10 so
			// the axis still has ticks.
			visible_profiles = new Vector();
			pressures = new float[0];
			minimum_pressure = 0.1f;
			maximum_pressure = 1000f;
	 	 	sample_sizes = new int[0];
			min_value = -10;
			max_value = 10;
			updateTooltipValues();
			findBestTickSpacing();
			findXAxisValues();
			x_axis_label = "";
			x_axis_sub_label = "";
			updateHeaderStrings();
			}

		drawGraph();
	}



	/**
	*	Scan through the UPA data looking for profiles that are marked as visible.
	*/
	private void getVisibleProfiles() {
		visible_profiles = new Vector();
		for (int p = vstat_stat_set.getNumberOfProfiles() - 1; p >= 0; --p) {
			if (vstat_stat_set.getShowProfile (p)) {
				if (current_settings.getShowMean()) {	// Only draw if the user wanted mean profile lines
					visible_profiles.add (vstat_stat_set.getTemperatureKMean (p));
				}
				if (current_settings.getShowMinimumK()) {	// Only draw if the user wanted min K profile lines
					visible_profiles.add (vstat_stat_set.getTemperatureKMinK (p));
				}
				if (current_settings.getShowMaximumK()) {	// Only draw if the user wanted max K profile lines
					visible_profiles.add (vstat_stat_set.getTemperatureKMaxK (p));
				}
			}
		}
	}




	/**
	*	Generate the graph's header strings based on all the latest dates.
	*/
	private void updateHeaderStrings() {
		if (vstat_stat_set != null) {
			header_string_1 = "Temperature K-Values";
			long date_range[] = vstat_stat_set.getDateRange();
			// If either end is -32768, header_string_2 is left as it was, not cleared.
			if (date_range[0] != -32768
			&&  date_range[1] != -32768) {
				// The date is packed into one long as year × 10^10 + month × 10^8 + day × 10^6 + a
				// six-digit time. Each field is cut out by a modulus, which drops the fields above
				// it, and a division, which drops the fields below it.
				int start_year = (int) (date_range[0] / 10000000000l);
				int start_month = (int) ((date_range[0] % 10000000000l) / 100000000l);
				int start_day = (int) ((date_range[0] % 100000000l) / 1000000l);
				int end_year = (int) (date_range[1] / 10000000000l);
				int end_month = (int) ((date_range[1] % 10000000000l) / 100000000l);
				int end_day = (int) ((date_range[1] % 100000000l) / 1000000l);
				// Times are shown only when both ends fall on the same day; otherwise only the
				// dates appear. The time prints as a plain int, so leading zeros are lost: a time
				// field of 600 prints as "600Z".
				if (start_day == end_day &&  start_month == end_month &&  start_year == end_year) {
					int start_time = (int) (date_range[0] % 1000000l);
					int end_time = (int) (date_range[1] % 1000000l);
					header_string_2 = EdgeUtils.dateToString (start_year, start_month, start_day) + " " + start_time + "Z" + "  to  " +
						   		  EdgeUtils.dateToString (end_year, end_month, end_day) + " " + end_time + "Z";
					}
				else {
					header_string_2 = EdgeUtils.dateToString (start_year, start_month, start_day) + "  to  " +
						   	EdgeUtils.dateToString (end_year, end_month, end_day);
					}
			}
		}

		else {
			header_string_1 = "NPROVS Vertical Statistics";
			header_string_2 = "";
			}
	}



	/**
	*	Generate arrays filled with the plot x values of all the
	*	visible profiles and their string versions. The tooltip code 
	*	will use these.
	*/
	private void updateTooltipValues() {
		// Both arrays stay null when there are no pressures or no visible profiles. Cells stay
		// -32768 and "" where a profile has no value, or where the level is below the sample-size
		// cutoff. The x positions depend on ui_graph_width and on the current x range, so this
		// must rerun after a resize and after min_value or max_value change.
		profile_points = null;
		profile_point_strings = null;
		int num_of_points = pressures.length;
		// This is the column count of the two arrays, and findNearestValueString loops over it. It
		// must change only together with them.
		num_visible_profiles = visible_profiles.size();
		if (num_of_points > 0 && num_visible_profiles > 0) {
			profile_points = new int[num_of_points][num_visible_profiles];
			profile_point_strings = new String[num_of_points][num_visible_profiles];
			for (int p = 0; p < num_of_points; ++p) {
				for (int c = 0; c < num_visible_profiles; ++c) {
					profile_points[p][c] = -32768;
					profile_point_strings[p][c] = "";
					}
				}

			int real_profile_count = -1;
			for (int c = 0; c < visible_profiles.size(); ++c) {
				Profile profile = (Profile) visible_profiles.elementAt (c);
				++real_profile_count;
				for (int p = 0; p < pressures.length; ++p) {
					if (vstat_stat_set.isSampleSizeAboveCutoff (p)) {
						float value = profile.getVal (pressures[p]);
						if (value == -32768) continue;
						int x = getXAxisPosition (value, ui_graph_width);
						profile_points[p][real_profile_count] = x;
						profile_point_strings[p][real_profile_count] = profile.getValueString (pressures[p]);
				 		}
					}
				}
		}

		else {
			profile_points = null;
			profile_point_strings = null;
			}
	}



	/**
	*	Get the x-axis data value range, either from the settings or from
	*	the visible data within the selected pressure range.
	*/
	private void determineMinAndMaxDataValues() {
		min_value = -5;
		max_value = 5;
		// Option 1 uses the settings' default range and option 2 the manual range. Any other
		// option scans the visible profiles, counting only levels inside the selected pressure
		// range and skipping -32768 values.
		if (current_settings.getXAxisOption() == 1) {
			min_value = current_settings.getXAxisDefaultMin();
			max_value = current_settings.getXAxisDefaultMax();
		}

		else if (current_settings.getXAxisOption() == 2) {
			min_value = current_settings.getXAxisManualMin();
			max_value = current_settings.getXAxisManualMax();
		}

		else {
			float min = Float.MAX_VALUE;
			float max = -Float.MAX_VALUE;

			// How many values are we dealing with?

			float x_axis_min_max[] = current_settings.getSelectedPressureRange();
			float low_pressure = x_axis_min_max[0];
			float high_pressure = x_axis_min_max[1];

			for (int c = 0; c < visible_profiles.size(); ++c) {
				Profile profile = (Profile) visible_profiles.elementAt (c);
				int num_pressures = profile.getNumberOfPoints();
				for (int p = 0; p < num_pressures; ++p) {
					float pressure = profile.getPressure (p);
					if (pressure < low_pressure || pressure > high_pressure) continue;
					float value = profile.getVal (p);
					if (value == -32768) continue;
					min = Math.min (min, value);
					max = Math.max (max, value);
				}
			}
			// When no value passes those filters, the -5 and 5 set above stay.
			if (min != Float.MAX_VALUE) min_value = min;
			if (max != -Float.MAX_VALUE) max_value = max;
		}

		// Make sure the limits are sane before continuing

		if (min_value == Float.POSITIVE_INFINITY || min_value == Float.NEGATIVE_INFINITY || min_value != min_value
		||  max_value == Float.POSITIVE_INFINITY || max_value == Float.NEGATIVE_INFINITY || max_value != max_value
		||  max_value == min_value) {
			min_value = -10;
			max_value = 10;
		}
	}



	/**
	*	For whatever data min and max we have, determine what the appropriate
	*	tick spacing will be for the main data value axis.
	*/
	private void findBestTickSpacing() {
		// Aims for about 5 major and 25 minor intervals across the range before rounding. Needs
		// min_value and max_value set first, and must run before findXAxisValues, which steps by
		// major_tick_spacing.
		float range = max_value - min_value;
		major_tick_spacing = niceNum ((range / 5), true);
		minor_tick_spacing = niceNum ((range / 25), true);
	}



	/**
	*	Determine the label values we'll be using on the x axis. The list 
	*	of x-axis labels starts at min_value and increments by 
	*	major_tick_spacing as long as it doesn't pass max_value.
	*/
	private void findXAxisValues() {
		Vector axis_values = new Vector();

		// Labels start exactly at min_value, not at a multiple of the spacing. With min -3.7, max
		// 5 and spacing 2, they are -3.7, -1.7, 0.3, 2.3 and 4.3.
		for (float f = min_value; f <= max_value; f += major_tick_spacing) {
			axis_values.add (new Float (f));
		}
		x_axis_values = new float[axis_values.size()];
		for (int c = 0; c < axis_values.size(); ++c) {
			x_axis_values[c] = ((Float) axis_values.elementAt (c)).floatValue();
		}
	}



	/**
	*	Translate a data value into an x-axis pixel position (not including 
	*	the offset to where the graph area starts within the canvas). In 
	*	other words, get the point on the graph where this data value should 
	*	be drawn at. {@code graph_width} is the rectangular pixel width of 
	*	the available graphing area, without the label areas.
	*/
	private int getXAxisPosition (float value, int graph_width) {
		// Maps min_value to pixel 0 and max_value to graph_width, linearly. With min -5, max 5 and
		// width 400, value 0 gives 200 and value -5 gives 0. Results are held to ±2 × graph_width:
		// value 20 would give 1000 and is cut to 800. Off-scale points therefore land a bounded
		// distance outside the plot, where the clip hides them.
		return Math.max (Math.min ((int) (((value - min_value) / (max_value - min_value) * graph_width)), graph_width * 2), -(graph_width * 2));
	}



	/**
	*	Build text for a pressure axis label. Whole numbers and values above 5 
	*	are shown without decimals; smaller values are shown with two 
	*	significant digits.
	*/
	private String buildPressureLabel (float value) {
		String label = "";
		// 1000 gives "1000". A fraction above 5 is truncated, so 20.5 gives "20". Small fractions
		// such as 0.05 keep two significant digits.
		if (value % 1 == 0) {
			label = "" + (int) value;
		}
		else {
			if (value > 5) {
				label = "" + (int) value;
			}
			else {
				label = "" + EdgeUtils.significantDigits (value, 2);
			}
		}

		return label;
	}



	/**
	*	Given a pixel y and graph height, calculate what pressure that is.
	**/
	private float getPressureAtPoint (int y, int graph_height) {

		// Find the pressure nearest to the mouse y position

		int shortest_distance = 9999;
		float nearest_pressure = 0;
		for (int p = 0; p < pressures.length; ++p) {
			int pressure_y = getPressureYPosition (pressures[p], graph_height);
			if (Math.abs (y - pressure_y) < shortest_distance) {
				shortest_distance = Math.abs (y - pressure_y);
				nearest_pressure = pressures[p];
				}
		}
		return nearest_pressure;
	}



	/**
	*	Translate a pressure value into a y-axis pixel position (not including 
	*	the offset to where the graph area starts within the canvas). In 
	*	other words, get the point on the graph where this pressure value
	*	should be drawn at.
	*
	*	@param	pressure	Pressure in hPa
	*	@param	graph_height	Vertical height of the drawing area		
	*
	**/
	private int getPressureYPosition( float pressure, int graph_height ) {
		// The scale functions return a fraction of graph_height, with 0 at the top. The result is
		// -100 when neither pressure limit is positive. An axis option outside 0 to 4 keeps pos at
		// 1, which is the bottom edge.
		int position = -100;

		if( (minimum_pressure > 0 ) || (maximum_pressure > 0) ) {
			float pos = 1;
			int vstat_yaxis = parent.window_settings.getVstatYaxis();
			if (vstat_yaxis == 0) {
				pos = calcPosP27( pressure );
			}
			else if (vstat_yaxis ==1) {
				pos = calcPosLinear( pressure );
			}
			else if (vstat_yaxis ==2) {
				pos = calcPosLogarithmic( pressure );
			}
			else if (vstat_yaxis ==3) {
				pos = calcPosSpecial1( pressure );
			}
			else if (vstat_yaxis ==4) {
				pos = calcPosSpecial2( pressure );
			}
			position = (int)(pos * graph_height);
		}
		return position;
	}



	/***
	* 			Linear y-axis scaling
	****/
	private float calcPosLinear( float pressure ) {
		// Maps minimum_pressure to 0.01 and maximum_pressure to 1.0, leaving a 1% margin at the
		// top. For the range 0.1 to 1000, 500 hPa gives (1 + 99 × 499.9 / 999.9) / 100, about
		// 0.505.
		return ((1.0f + 99.0f * (pressure - minimum_pressure) / (maximum_pressure - minimum_pressure)) / 100.0f);
	}



	/***
	* 		Logarithmic y-axis scaling
	****/
	private float calcPosLogarithmic( float pressure ) {
		int vtop=100;
		int vbot=0;
		double h1=Math.log(maximum_pressure);
		double h2=Math.log(minimum_pressure);
		double tt=Math.log(pressure);
		// Maximum pressure maps to 1.0 and minimum pressure to 0, linear in log pressure, with no
		// top margin. The int cast drops to a whole hundredth. For 0.1 to 1000, 10 hPa gives (ln
		// 10 − ln 1000) / (ln 0.1 − ln 1000) = 0.5, then 100 − 50 = 50, which is 0.50.
		return (vtop - (int)((vtop-vbot)/(h2-h1)*(tt-h1)))/100.0f;
	}



	/***
	* 			Pressure to the 2/7 power y-axis scaling
	****/
	private float calcPosP27( float pressure ){
		// Uses the same 0.01 to 1.0 mapping as the linear scale, but applied to pressure^(2/7).
		// For 0.1 to 1000, 100 hPa gives roughly (1 + 99 × (3.728 − 0.518) / (7.197 − 0.518)) /
		// 100, about 0.486.
		return ((1 + 99 * ((float)Math.pow(pressure,0.2857142984867096) 
		 - (float)Math.pow(minimum_pressure,0.2857142984867096))
			/ ((float)Math.pow(maximum_pressure,0.2857142984867096) 
			- (float)Math.pow(minimum_pressure,0.2857142984867096))) / 100.00f);
	}


	/***
	* 			Special y-axis scaling
	****/
	private float calcPosSpecial1( float pressure ) {
		// Ignores the selected pressure range. Fixed linear segments meet at 10 hPa (10%), 100 hPa
		// (25%) and 500 hPa (50%). 0.1 hPa sits at 1% and 1000 hPa at about 95.5%.
		float dy = (pressure-0.1f)/1.1f + 1.0f;

		if (pressure >= 500.0) {
			dy = (pressure - 500.0f) / 11.0f + 50.0f;
		}else {
			if (pressure >= 100.0) {
				dy = (pressure - 100.0f) / 16.0f + 25.0f;
			} else {
				if (pressure >= 10.0) dy = (pressure - 10.0f) / 6.0f + 10.0f;
			}
		}
		dy = dy / 100.0f;
		return dy;
	}



	/***
	* 			Special2 y-axis scaling
	****/
	private float calcPosSpecial2( float pressure ) {
		// Ignores the selected pressure range. Fixed linear segments meet at 10 hPa (10%) and 100
		// hPa (33%). 1000 hPa sits at 33 + 900 × 67 / 950, about 96.5%, and 100% is reached only
		// at 1050 hPa.
		float dy = (pressure-0.1f)/1.1f + 1.0f;

		if (pressure >= 100.0) {
			dy = (pressure - 100.0f) * 67.0f / 950.0f + 33.0f;
		} else {
			if (pressure >= 10.0) dy = (pressure - 10.0f) * 23.0f / 90.0f + 10.0f;
		}
		dy = dy / 100.0f;
		return dy;
	}



	/**
	*	Given a pressure and an x position, find the nearest profile within limits 
	*	and return its tooltip string. The rules are that pressure must match 
	*	exactly, and the x value must be within a certain amount.
	**/
	private String findNearestValueString (float pressure, int x) {
		String tooltip = null;

		// Pressure must match exactly

		int nearest_index = -1;
		for (int p = 0; p < pressures.length; ++p) {
			// Exact float equality works because the pressure comes from getPressureAtPoint, which
			// returns an element of this same array. With duplicate pressures, the last index
			// wins.
			if (pressure == pressures[p]) {
				nearest_index = p;
			}
		}

		// No selected points if no profie or no pressure

		if (nearest_index < 0) return tooltip;

		// Get the profile with the x value that's within a certain distance

		int nearest_profile = -32768;
		int shortest_distance = 999999;
		for (int p = 0; p < num_visible_profiles; ++p) {
			int profile_x = profile_points[nearest_index][p];
			// A profile qualifies only within TOOLTIP_LIMIT (20) pixels horizontally. Cells
			// holding -32768 are always more than 32000 pixels from a pointer inside the graph, so
			// they never qualify.
			if (Math.abs (x - profile_x) < TOOLTIP_LIMIT
			&& Math.abs (x - profile_x) < shortest_distance) {
				shortest_distance = Math.abs (x - profile_x);
				nearest_profile = p;
			}
		}

		// Get the profile's tooltip string if all is OK

		if (nearest_profile != -32768) {
			tooltip = profile_point_strings[nearest_index][nearest_profile];
		}

		return tooltip;
	}



	/**
	*	Determine the smallest width and height we can use for the header portion 
	*	of the UPA graph, without going below the given minimum_font_size. Use 
	*	the Graphics that's been given us so font attributes don't get changed.
	**/
	private Dimension getMinimumHeaderSize (Graphics2D g, int minimum_font_size) {
		// This changes g's font; callers set the font they want afterwards.
		g.setFont (new Font (FONT_NAME, FONT_STYLE, minimum_font_size));
		FontMetrics fm = g.getFontMetrics();
		int minimum_width = 4 + Math.max (fm.stringWidth (header_string_1), fm.stringWidth (header_string_2));
		// One line of text plus 6 pixels of padding.
		int minimum_height = fm.getHeight() + 6;
		return new Dimension (minimum_width, minimum_height);
	}



	/**
	*	Determine the smallest width and height we can use for the pressure axis 
	*	portion of the UPA graph, without going below the given minimum_font_size. 
	*	Use the Graphics that's been given us so font attributes don't get changed.
	**/
	private Dimension getMinimumPressureAxisSize (Graphics2D g, int minimum_font_size) {
		g.setFont (new Font (FONT_NAME, FONT_STYLE, minimum_font_size));
		FontMetrics fm = g.getFontMetrics();

		// Labels for all the standard pressure tick marks

		float pressure_values[] = {0.01f, 0.05f, 0.1f, 0.5f, 1, 5, 10, 20, 40, 60, 80, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000 };
		String pressure_strings[] = new String[pressure_values.length];
		for (int c = 0; c < pressure_strings.length; ++c) {
			pressure_strings[c] = buildPressureLabel (pressure_values[c]);
		}

		// Find the widest pressure label

		int large_string_width = 0;
		for (int c = 0; c < pressure_strings.length; ++c) {
			large_string_width = Math.max (large_string_width, fm.stringWidth (pressure_strings[c]));
		}
		// The rotated title takes one line height beside the widest label, plus 6 pixels.
		int minimum_width = fm.getHeight() + large_string_width + 6;
		// At least the length of the rotated title, and at least five lines.
		int minimum_height = Math.max (fm.stringWidth ("Pressure (hPa)"), 5 * fm.getHeight());
		return new Dimension (minimum_width, minimum_height);
	}



	/**
	*	Determine the smallest width and height we can use for the sample size 
	*	axis portion of the UPA graph, without going below the given 
	*	minimum_font_size. Use the Graphics that's been given us so font 
	*	attributes don't get changed.
	**/
	private Dimension getMinimumSampleSizeAxisSize (Graphics2D g, int minimum_font_size) {
		g.setFont (new Font (FONT_NAME, FONT_STYLE, minimum_font_size));
		FontMetrics fm = g.getFontMetrics();

		// Find the widest sample size label

		int large_string_width = 0;
		for (int c = 0; c < sample_sizes.length; ++c) {
			large_string_width = Math.max (large_string_width, fm.stringWidth ("" + sample_sizes[c]));
		}
		int minimum_width = fm.getHeight() + large_string_width + 6;
		int minimum_height = Math.max (fm.stringWidth ("Sample Size"), 5 * fm.getHeight());
		return new Dimension (minimum_width, minimum_height);
	}



	/**
	*	Determine the smallest width and height we can use for the x axis 
	*	portion of the UPA graph, without going below the given minimum_font_size. 
	*	Use the Graphics that's been given us so font attributes don't get changed.
	**/
	private Dimension getMinimumXAxisSize (Graphics2D g, int minimum_font_size) {
		g.setFont (new Font (FONT_NAME, FONT_STYLE, minimum_font_size));
		FontMetrics fm = g.getFontMetrics();
		int minimum_height = 6 + 3 * fm.getHeight();	// Numbers, label and sub label
		// Room for five "MMMM" widths or the longer label, whichever is wider.
		int minimum_width = 4 + Math.max (5 * fm.stringWidth ("MMMM"), 
		Math.max (fm.stringWidth (x_axis_label), fm.stringWidth (x_axis_sub_label)));
		return new Dimension (minimum_width, minimum_height);
	}



	/**
	*	Find the largest font size that can be used in the header of this UPA 
	*	graph when it's being drawn in the given space.
	**/
	private int findLargestFontSizeInHeader (Graphics2D g, int available_width, int available_height) {
		// Two lines of text with 6 pixels of padding share the height; height 60 allows 27 pixels
		// per line.
		int minimum_height = (available_height - 6) / 2;
		int minimum_width = available_width - 4;

		// Find the largest font that'll fit

		int font_size = 9;
		boolean still_looking = true;
		while (still_looking) {
			++font_size;
			g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
			FontMetrics fm = g.getFontMetrics();
			if (fm.getHeight() > minimum_height) {
				still_looking = false;
			}
			if (fm.stringWidth (header_string_1) > minimum_width) {
				still_looking = false;
			}
			if (fm.stringWidth (header_string_2) > minimum_width) {
				still_looking = false;
			}

			}

		--font_size;
		return font_size;
	}



	/**
	*	Find the largest font size that can be used in the pressure axis portion 
	*	of this UPA graph when it's being drawn in the given space.
	**/
	private int findLargestFontSizeInPressureAxis (Graphics2D g, int available_width, int available_height) {

		// Labels for all the standard pressure tick marks

		int font_size = 9;
		float pressure_values[] = {0.01f, 0.05f, 0.1f, 0.5f, 1, 5, 10, 20, 40, 60, 80, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000 };
		String pressure_strings[] = new String[pressure_values.length];
		for (int c = 0; c < pressure_strings.length; ++c) {
			pressure_strings[c] = buildPressureLabel (pressure_values[c]);
		}

		// Find the largest font that'll fit

		boolean still_looking = true;
		while (still_looking) {
			++font_size;
			g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
			FontMetrics fm = g.getFontMetrics();
			String axis_title = "Pressure (hPa)";
			// The title is drawn rotated, so its width is checked against the available height.
			if (fm.stringWidth (axis_title) > (available_height - 4)) {
				still_looking = false;
			}
			if (still_looking) {
				for (int l = 0; l < pressure_strings.length; ++l) {
					// Each label, plus one line height for the rotated title and 4 pixels, must
					// fit the width.
					if (4 + fm.getHeight() + fm.stringWidth (pressure_strings[l]) > available_width) {
						still_looking = false;
					}
				}
			}

		}

		--font_size;
		return font_size;
	}



	/**
	*	Find the largest font size that can be used in the sample size axis 
	*	portion of the UPA graph when it's being drawn in the given space.
	**/
	private int findLargestFontSizeInSampleSizeAxis (Graphics2D g, int available_width, int available_height) {
		int font_size = 9;

		// Find the largest font that'll fit

		String axis_title = "Sample Size";
		boolean still_looking = true;
		while (still_looking) {
			++font_size;
			g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
			FontMetrics fm = g.getFontMetrics();

			if (fm.stringWidth (axis_title) > (available_height - 4)) {
				still_looking = false;
			}
			if (still_looking) {
				for (int l = 0; l < sample_sizes.length; ++l) {
					String num = "" + sample_sizes[l];
					// Sample size labels get 8 pixels of padding here, against 4 for pressure
					// labels.
					if (8 + fm.getHeight() + fm.stringWidth (num) > available_width) {
						still_looking = false;
					}
				}
			}
		}

		--font_size;
		return font_size;
	}



	/**
	*	Find the largest font size that can be used in the x axis portion of 
	*	this UPA graph when it's being drawn in the given space.
	**/
	private int findLargestFontSizeInXAxis (Graphics2D g, int available_width, int available_height) {
		// Three lines (numbers, label and sub label) share the height, each with 3 pixels; height
		// 90 allows 27.
		int maxheight = available_height / 3 - 3;

		int font_size = 9;

		// Find the largest font that'll fit

		boolean still_looking = true;
		while (still_looking) {
			++font_size;
			g.setFont (new Font (FONT_NAME, FONT_STYLE, font_size));
			FontMetrics fm = g.getFontMetrics();

			if (fm.getHeight() > maxheight) {
				still_looking = false;
			}
			if (fm.stringWidth (x_axis_label) > available_width - 4) {
				still_looking = false;
			}
			if (fm.stringWidth (x_axis_sub_label) > available_width - 4) {
				still_looking = false;
			}

			// Also see if all the x axis values will fit

			if (still_looking) {
				int width = 0;
				for (int l = 0; l < x_axis_values.length; ++l) {
					String num = "" + x_axis_values[l];
					if (x_axis_values[l] % 1 == 0) {
						num = "" + (int) x_axis_values[l];
					}
					// All value labels side by side, with 4-pixel gaps, must fit the width.
					width += (4 + fm.stringWidth (num));
				}
				if (width > available_width) still_looking = false;
			}
		}

		--font_size;
		return font_size;
	}



	/**
	*	Given a range, find a "nice" rounder number, to be used for labels. If "round"
	*	parameter is true, then round instead of truncate. If round is false, then this
	*	gives a loose range that contains the one given.
	*
	*	@param		range	Range to find a rounded number for
	* 	@param		round	Boolean, round or not round
	*
	**/
	private float niceNum (float range, boolean round) {
		double nice_float;

		// Picks 1, 2, 5 or 10 times a power of ten. Range 10 gives a major step of 10/5 = 2
		// (exponent 0, fraction 2, so 2). The minor step is 10/25 = 0.4 (exponent -1, fraction 4,
		// so 5 × 0.1 = 0.5). The range must be positive, since log10 of zero or less is not
		// finite.
		double exponent = Math.floor (Math.log10 (range));	// 10's exponent (expt-truncated)
		double fraction = range / Math.pow (10, exponent);	// 1 <= f < 10 (roughly)
		if (round) {
			if (fraction < 1.5)
				nice_float = 1;
			else if (fraction < 3)
				nice_float = 2;
			else if (fraction < 7)
				nice_float = 5;
			else
				nice_float = 10;
			}
		else {
			if (fraction <= 1)
				nice_float = 1;
			else if (fraction <= 2)
				nice_float = 2;
			else if (fraction <= 5)
				nice_float = 5;
			else
				nice_float = 10;
			}

			return (float) (nice_float * Math.pow (10, exponent));
	}


 }
