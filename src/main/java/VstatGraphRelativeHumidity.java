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

public class VstatGraphRelativeHumidity extends JPanel implements MouseMotionListener {
	private Image offscreen_image;
	private Graphics2D offscreen_g;
	private PdispWindow parent;
	private int width, height;				//overall width and height of component
	private int ui_graph_width, ui_graph_height;
	private int ui_graph_left, ui_graph_right, ui_graph_top, ui_graph_bottom;
	private VstatStatSet vstat_stat_set;			//holds data
	private VstatGraphRelativeHumiditySettings current_settings;
	private Vector visible_profiles;
	private Vector visible_r2_profiles;
	private int num_visible_profiles;
	private String header_string_1, header_string_2;		//text appearing in the header
	private String x_axis_label;				//text below bottom of graph
	private String x_axis_sub_label;			//additional text below x axis label
	private float pressures[];					//the pressure level descriptors
	private float x_axis_values[];			//list of x axis values to display below graph
	private float minimum_pressure, maximum_pressure;		//min and max pressure levels set in user interface
	private float min_value, max_value;
	private float r2_min_value, r2_max_value;	//min and max values of r2 x axis
	private int sample_sizes[];
	private boolean rsquared_axis_is_visible;
	private float major_tick_spacing, minor_tick_spacing;
	private int profile_points[][];				//coordinates of points on screen for profiles, for tooltips
	private String profile_point_strings[][];	//description of each point for tooltips
	private Vector dash_vector;
	
	//constants
	private final String FONT_NAME = "SansSerif";
	private final int FONT_STYLE = Font.PLAIN;
	private final int MINIMUM_FONT_SIZE = 10;
	private final int TOOLTIP_LIMIT = 20;
	//constants for layout percentages
	private final double HEADER_HEIGHT_PCT = 0.08;
	private final double X_AXIS_HEIGHT_PCT = 0.12;
	private final double PRESSURE_AXIS_WIDTH_PCT = 0.1;
	private final double SAMPLE_SIZE_AXIS_WIDTH_PCT = 0.1;
	
	//CONSTRUCTOR
	public VstatGraphRelativeHumidity(PdispWindow pw) {
		parent = pw;
		setBackground(Color.white);
		addMouseMotionListener(this);
		header_string_1 = "NPROVS Vertical Statistics";
		header_string_2 = "";
		pressures = new float[0];
		sample_sizes = new int[0];
		x_axis_label = "";
		x_axis_sub_label = "";
		x_axis_values = new float[0];
		// Starting range before any data arrives; settingsChanged replaces it.
		min_value = -5;
		max_value = 5;
		r2_min_value = 0;
		r2_max_value = 1;
		minimum_pressure = 0.1f;
		maximum_pressure = 1000;
		// Dash patterns are in units of line thickness, and the drawing code multiplies each
		// length by the thickness. A line style n above 1 uses entry n-1, so styles 2 to 7 use d2
		// to d7 and style 1 draws solid.
		dash_vector = new Vector(7);
		float d1[] = {5.0f, 1.0f};
		dash_vector.add(d1);
		float d2[] = {2.0f, 1.0f};
		dash_vector.add(d2);
		float d3[] = {1.0f, 1.0f};
		dash_vector.add(d3);
		float d4[] = {5.0f, 1.0f, 1.0f, 1.0f};
		dash_vector.add(d4);
		float d5[] = {5.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
		dash_vector.add(d5);
		float d6[] = {5.0f, 1.0f, 5.0f, 1.0f, 1.0f, 1.0f };
		dash_vector.add(d6);
		float d7[] = {1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 5.0f, 1.0f };
		dash_vector.add(d7);
		visible_profiles = new Vector();
		visible_r2_profiles = new Vector();
		profile_points = null;
		profile_point_strings = null;
		// The tooltip delay belongs to the shared ToolTipManager and affects every component. It
		// is set to 0 only while the mouse is over this panel and is restored on exit.
		// defaultTimeout is captured once, when this listener is created.
		addMouseListener(new MouseAdapter() {
			final int defaultTimeout = ToolTipManager.sharedInstance().getInitialDelay();
			public void mouseEntered(MouseEvent evt) {
				ToolTipManager.sharedInstance().setInitialDelay(0);
			}
			public void mouseExited(MouseEvent evt) {
				ToolTipManager.sharedInstance().setInitialDelay(defaultTimeout);
			}
		});
	}
	
	//MOUSE MOTION METHODS
	public void mouseDragged(MouseEvent evt) {}
	/**
	 * Tooltip positions are stored relative to the graph's left edge, so the mouse x is converted
	 * the same way. The y lookup snaps to the nearest pressure level, and the x search then looks
	 * only along that level.
	 */
	public void mouseMoved(MouseEvent evt) {
		//set tooltip string to appropriate text
		int x, y;
		x = evt.getX();					//x is x coordinate of mouse movement on screen
		y = evt.getY();					//y is y coordinate of mouse movement on screen
		//if mouse cursor is not over graph area, tooltip will be turned off
		if ( x < ui_graph_left || x > ui_graph_right ||
			 y < ui_graph_top || y > ui_graph_bottom ) {
			setToolTipText(null);
			return;
		}
		int plot_x = x - ui_graph_left;
		float pressure_y = getPressureAtPoint(y - ui_graph_top, ui_graph_height);		//of nearest data point
		setToolTipText(findNearestValueString(pressure_y, plot_x));
	}
	
	//METHODS TO MAKE THE GRAPH AND ITS COMPONENTS
	//setBounds
	//	a convenience method for handling resize
	//paintComponent
	//	handles all the actual drawing to the screen for the component
	//drawGraph
	//	called by methods that want to force a graph repaint (e.g. method that hands in new data)
	//makeImage
	//	a convenience method - but is also publicly accessible
	//	calculates layout for graph components, calls specialized methods to handle drawing each component
	//makePowerpointImage
	//	draws graph image to a powerpoint slide
	
	//drawHeader - draw the header, which say the graph's title
	//drawPressureAxis - draws pressure labels and pressure lines
	//drawXAxis - draws the horizontal scale, with x values and labels
	//drawRSquaredAxis - draws the r-squared scale that appears at the top when r-squared is checked
	//drawSampleSizeAxis - draws sample size labels and tick marks, possibly missing entries because of overlap
	//drawGraphBackground - draws background fill and grid lines themselves
	//drawMainGraph - draws graph line profiles and the baseline profile
	//drawProfile - draws a single graph line profile
	//drawLegend - draws the legend
	//drawPowerpointPressureAxis - the pressure axis label is rotated with a transform instead of an image
	//drawPowerpointSampleSizeAxis - the sample size axis label is rotated with a transform instead of an image
	
	public void setBounds(int x, int y, int w, int h) {
		// Recomputes the on-screen graph rectangle used for mouse hit testing and tooltip
		// positions. makeImage repeats the same layout arithmetic for drawing, and tooltips line
		// up with plotted points only while the two stay in step.
		super.setBounds(x, y, w, h);
		width = w;
		height = h;
		//calculate the positions and things for the drawing region
		Graphics2D g = (Graphics2D)getGraphics();		//use this for calculating font metrics
		//get various minimum sizes
		Dimension min_header_size = getMinimumHeaderSize(g, MINIMUM_FONT_SIZE);
		Dimension min_pressure_axis_size = getMinimumPressureAxisSize(g, MINIMUM_FONT_SIZE);
		Dimension min_sample_size_axis_size = getMinimumSampleSizeAxisSize(g, MINIMUM_FONT_SIZE);
		Dimension min_x_axis_size = getMinimumXAxisSize(g, MINIMUM_FONT_SIZE);
		//calculate layout
		int ui_header_height = Math.max(min_header_size.height, (int)(height * HEADER_HEIGHT_PCT));
		int ui_x_axis_height = Math.max(min_x_axis_size.height, (int)(height * X_AXIS_HEIGHT_PCT));
		ui_graph_height = height - (ui_header_height + ui_x_axis_height);
		int ui_pressure_axis_width = Math.max(min_pressure_axis_size.width, (int)(width * PRESSURE_AXIS_WIDTH_PCT));
		int ui_sample_size_axis_width = Math.max(min_sample_size_axis_size.width, (int)(width * SAMPLE_SIZE_AXIS_WIDTH_PCT));
		ui_graph_width = width - (ui_pressure_axis_width + ui_sample_size_axis_width);
		ui_graph_left = ui_pressure_axis_width;
		ui_graph_right = ui_graph_left + ui_graph_width;
		ui_graph_top = ui_header_height;
		ui_graph_bottom = ui_graph_top + ui_graph_height;
		// Must follow the layout above, because the tooltip x positions depend on ui_graph_width.
		updateTooltipValues();
		offscreen_image = null;					//force a repaint
		paintComponent(g);
		g.dispose();
	}
	/**
	 * Draws from a cached offscreen image, which is rebuilt only after offscreen_image has been
	 * set to null (by setBounds or drawGraph). Nothing is drawn while the panel is not showing, or
	 * before setBounds has given a positive width and height.
	 */
	public void paintComponent(Graphics g) {
		if (!isShowing()) {
			return;
		} else if (width > 0 && height > 0) {
			if (offscreen_image == null) {			//if first time, need to create image
				if (offscreen_g != null) {
					offscreen_g.dispose();
				}
				offscreen_image = createImage(width, height);
				offscreen_g = (Graphics2D)offscreen_image.getGraphics();
				makeImage(offscreen_g, 0, 0, width, height);
			}
			g.drawImage(offscreen_image, 0, 0, this);
		}
    }
	private void drawGraph() {
		offscreen_image = null;				//force the image to be re-done
		Graphics g = getGraphics();
		paintComponent(g);
		if (g != null) {
			g.dispose();
		}
	}
	public void makeImage(Graphics2D g, int left, int top, int w, int h) {	//overloaded for other methods
		makeImage(g, left, top, w, h, false);
	}
	/**
	 * The header goes on top, the x axis below the graph, the pressure axis to its left and the
	 * sample size axis to its right. Each part gets at least its size at MINIMUM_FONT_SIZE,
	 * otherwise a fixed share of the area. With include_legend, the bottom 15% is taken first: an
	 * h of 400 leaves 340 for the graph parts and 60 for the legend.
	 */
	public void makeImage(Graphics2D g, int left, int top, int w, int h, boolean include_legend) {		//include_legend reserves space below the graph for a legend
		//used by paintComponent
		//draws all graph components onto the screen at specified location
		//this is where the size of a component is auto-adjusted (such as the size of the pressure axis)
		g.setColor(Color.white);
		g.fillRect(left, top, w, h);				//fill background with white
		g.setColor(Color.black);
		//get various minimum sizes
		Dimension min_header_size = getMinimumHeaderSize(g, MINIMUM_FONT_SIZE);
		Dimension min_pressure_axis_size = getMinimumPressureAxisSize(g, MINIMUM_FONT_SIZE);
		Dimension min_sample_size_axis_size = getMinimumSampleSizeAxisSize(g, MINIMUM_FONT_SIZE);
		Dimension min_x_axis_size = getMinimumXAxisSize(g, MINIMUM_FONT_SIZE);
		//calculate size of various components
		int parts_h = h;
		int h_legend = 0;
		if (include_legend) {
			h_legend = (int)(h * 0.15);
			parts_h = h - h_legend;
		}
		int creation_header_height = Math.max(min_header_size.height, (int)(parts_h * HEADER_HEIGHT_PCT));
		int creation_x_axis_height = Math.max(min_x_axis_size.height, (int)(parts_h * X_AXIS_HEIGHT_PCT));
		int creation_graph_height = parts_h - (creation_header_height + creation_x_axis_height);
		int creation_pressure_axis_height = creation_graph_height;
		int creation_sample_size_axis_height = creation_graph_height;
		int creation_header_width = w;
		int creation_pressure_axis_width = Math.max(min_pressure_axis_size.width, (int)(w * PRESSURE_AXIS_WIDTH_PCT));
		int creation_sample_size_axis_width = Math.max(min_sample_size_axis_size.width, (int)(w * SAMPLE_SIZE_AXIS_WIDTH_PCT));
		int creation_graph_width = w - (creation_pressure_axis_width + creation_sample_size_axis_width);
		int creation_x_axis_width = creation_graph_width;
		//position the components
		int creation_header_x = left;
		int creation_header_y = top;
		int creation_pressure_axis_x = left;
		int creation_pressure_axis_y = top + creation_header_height;
		int creation_graph_x = creation_pressure_axis_x + creation_pressure_axis_width;
		int creation_graph_y = top + creation_header_height;
		int creation_sample_size_axis_x = creation_graph_x + creation_graph_width + 1;
		int creation_sample_size_axis_y = top + creation_header_height;
		int creation_x_axis_x = creation_graph_x;
		int creation_x_axis_y = creation_graph_y + creation_graph_height + 1;
		//figure out a good font size for the different components
		int maximum_header_font_size = findLargestFontSizeInHeader(g, creation_header_width, creation_header_height);
		int maximum_pressure_axis_font_size = findLargestFontSizeInPressureAxis(g, creation_pressure_axis_width, creation_pressure_axis_height);
		int maximum_sample_size_axis_font_size = findLargestFontSizeInSampleSizeAxis(g, creation_sample_size_axis_width, creation_sample_size_axis_height);
		int maximum_x_axis_font_size = findLargestFontSizeInXAxis(g, creation_x_axis_width, creation_x_axis_height);
		// One font size is shared by every part: the smallest of the four largest sizes that fit.
		int overall_creation_font_size = Math.min(Math.min(Math.min(maximum_header_font_size, maximum_pressure_axis_font_size), maximum_sample_size_axis_font_size), maximum_x_axis_font_size);
		//use this font size whenever doing a parts of graph
		g.setFont(new Font(FONT_NAME, FONT_STYLE, overall_creation_font_size));
		//draw the components
		drawHeader(g, creation_header_x, creation_header_y, creation_header_width, creation_header_height);
		drawPressureAxis(g, creation_pressure_axis_x, creation_pressure_axis_y, creation_pressure_axis_width, creation_pressure_axis_height);
		if (!x_axis_label.equals("")) {
			drawXAxis(g, creation_x_axis_x, creation_x_axis_y, creation_x_axis_width, creation_x_axis_height);
		}
		drawSampleSizeAxis(g, creation_sample_size_axis_x, creation_sample_size_axis_y, creation_sample_size_axis_width, creation_sample_size_axis_height);
		// The background is drawn after the axes but before the R-squared axis and the profiles,
		// so those appear over the grid and the layer bands.
		drawGraphBackground(g, creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height);
		if (rsquared_axis_is_visible) {
			drawRSquaredAxis(g, creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height);
		}
		drawMainGraph(g, creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height);
		if (include_legend && vstat_stat_set != null) {
			drawLegend(g, left, top + parts_h, w, h_legend);
		}
	}
	/**
	 * The first header line hangs from the top margin and the second sits on the bottom margin, so
	 * the header height must hold both. findLargestFontSizeInHeader gives each line half the
	 * height.
	 */
	private void drawHeader(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		//used by makeImage
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		int x = ui_x + (ui_w/2) - (fm.stringWidth(header_string_1)/2);		//centered
		int y = ui_y + 2 + fm.getAscent();
		g.drawString(header_string_1, x, y);
		x = ui_x + (ui_w/2) - (fm.stringWidth(header_string_2)/2);			//centered
		y = ui_y + ui_h - 2 - fm.getDescent();
		g.drawString(header_string_2, x, y);
	}
	/**
	 * The end labels come from the selected pressure range. The rest of the fixed list is placed
	 * from the bottom up, and a label is drawn only if it clears both the top label and the last
	 * label drawn below it. Levels outside the range fail one of these checks and are skipped.
	 */
	private void drawPressureAxis(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		//used by makeImage
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		String label = "Pressure (hPa)";
		g.drawImage(EdgeUtils.rotateText(g, -90, label), ui_x + 2, ui_y + (ui_h/2) - (fm.stringWidth(label)/2), null);
		float pressures_to_use[] = {0.01f, 0.05f, 0.1f, 0.5f, 1.0f, 5.0f, 10.0f, 20.0f, 40.0f, 60.0f, 80.0f, 100.0f, 200.0f,
			300.0f, 400.0f, 500.0f, 600.0f, 700.0f, 800.0f, 900.0f, 1000.0f};
		// Without data, the end labels span the full 0.01 to 1000 hPa.
		float highest_p = 0.01f;
		float lowest_p = 1000.0f;
		if (vstat_stat_set != null) {
			float sub_pressures[] = current_settings.getSelectedPressureRange();
			highest_p = sub_pressures[0];
			lowest_p = sub_pressures[1];
		}
		//			topmost label
		int hline_x = ui_x + ui_w - 2;
		int hline_y = ui_y;
		int tag_length = 2;
		g.drawLine(hline_x, hline_y, hline_x + tag_length, hline_y);
		String description = buildPressureLabel(highest_p);
		int x = ui_x + ui_w - 2 - fm.stringWidth(description);
		int y = ui_y + fm.getAscent()/2;
		g.drawString(description, x, y);
		int top_label_bottom = y + 2;
		//		bottommost label
		hline_x = ui_x + ui_w - 2;
		hline_y = ui_y + ui_h;
		g.drawLine(hline_x, hline_y, hline_x + tag_length, hline_y);
		description = buildPressureLabel(lowest_p);
		x = ui_x + ui_w - 2 - fm.stringWidth(description);
		y = ui_y + ui_h + fm.getAscent()/2;
		g.drawString(description, x, y);
		int lowest_label_top = y - fm.getAscent() - 2;
		int virtical_position;
		//		the rest of the labels
		for (int t = pressures_to_use.length - 1; t >= 0; t--) {
			virtical_position = ui_y + getPressureYPosition(pressures_to_use[t], ui_h);
			int label_top = virtical_position - fm.getAscent()/2;
			int label_bottom = virtical_position + fm.getAscent()/2;
			if (label_top > top_label_bottom && label_bottom < lowest_label_top) {		//if it fits
				hline_x = ui_x + ui_w - 2;
				hline_y = virtical_position;
				g.drawLine(hline_x, hline_y, hline_x + tag_length, hline_y);
				description = buildPressureLabel(pressures_to_use[t]);
				x = ui_x + ui_w - 2 - fm.stringWidth(description);
				y = virtical_position + fm.getAscent()/2;
				g.drawString(description, x, y);
				lowest_label_top = y - fm.getAscent() - 2;
			}
		}
	}
	/**
	 * The 0 label is placed first and the others fan out from it. Each must keep a 10-pixel gap
	 * from the last label drawn on its side, and labels whose left edge falls outside the axis are
	 * skipped. Ticks step outward from 0, so one always lands on 0.
	 */
	private void drawXAxis(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		//draw the axis below the graph, showing numerical values
		//used by makeImage
		FontMetrics fm = g.getFontMetrics();
		// Clears any clip left by earlier parts, so the labels below the graph are not cut off.
		g.setClip(null);						//reset any clip
		//draw text descriptions
		g.setColor(Color.black);
		int x = ui_x + (ui_w/2) - (fm.stringWidth(x_axis_label)/2);
		int y = ui_y + 2*fm.getAscent() + 4;
		g.drawString(x_axis_label, x, y);
		x = ui_x + (ui_w/2) - (fm.stringWidth(x_axis_sub_label)/2);
		y = y + fm.getHeight();
		g.drawString(x_axis_sub_label, x, y);
		//numerical labels
		String s = "0";
		int zero_index = x_axis_values.length;
		//find the zero index
		for (int t = 0; t < x_axis_values.length; t++) {
			if (x_axis_values[t] == 0) {
				zero_index = t;
			}
		}
		//draw zero label, note width of zero is often needed
		x = ui_x + getXAxisPosition((float)0, ui_w) - fm.stringWidth(s)/2;
		y = ui_y + 2 + fm.getAscent();
		if (x >= ui_x && x <= ui_x + ui_w) {
			g.drawString(s, x, y);
		}
		int label_left_bound = x - 2;
		int label_right_bound = x + fm.stringWidth(s) + 2;
		//draw the negative side
		for (int t = zero_index - 1; t >= 0; t--) {
			s = EdgeUtils.significantDigits(x_axis_values[t]);
			x = ui_x + getXAxisPosition(x_axis_values[t], ui_w) - fm.stringWidth(s)/2;
			if (x + fm.stringWidth(s)/2 < label_left_bound - 10 && x >= ui_x && x <= ui_x + ui_w) {		//if it fits and does't comprimise the zero label
				g.drawString(s, x, y);
				label_left_bound = x - (fm.stringWidth(s)/2);
			}
		}
		//draw the positive side
		for (int t = zero_index + 1; t < x_axis_values.length; t++) {
			s = EdgeUtils.significantDigits(x_axis_values[t]);
			x = ui_x + getXAxisPosition(x_axis_values[t], ui_w) - fm.stringWidth(s)/2;
			if (x - fm.stringWidth(s)/2 > label_right_bound + 10  && x >= ui_x && x <= ui_x + ui_w) {	//if it fits and does't comprimise the previous label
				g.drawString(s, x, y);
				label_right_bound = x + (fm.stringWidth(s)/2);
			}
		}
		//draw major ticks
		int y1 = ui_y;
		int y2 = ui_y + 5;
		for (float v = (float)0; v >= min_value; v = v - major_tick_spacing) {
			x = ui_x + getXAxisPosition(v, ui_w);
			if (x >= ui_x && x <= ui_x + ui_w) {
				g.drawLine(x, y1, x, y2);
				g.drawLine(x - 1, y1, x - 1, y2);
			}
		}
		for (float v = (float)0; v <= max_value; v = v + major_tick_spacing) {
			x = ui_x + getXAxisPosition(v, ui_w);
			if (x >= ui_x && x <= ui_x + ui_w) {
				g.drawLine(x, y1, x, y2);
				g.drawLine(x - 1, y1, x - 1, y2);
			}
		}
		//draw minor ticks
		y1 = ui_y;
		y2 = ui_y + 2;
		for (float v = (float)0; v >= min_value; v = v - minor_tick_spacing) {
			x = ui_x + getXAxisPosition(v, ui_w);
			if (x >= ui_x && x <= ui_x + ui_w) {
				g.drawLine(x, y1, x, y2);
			}
		}
		for (float v = (float)0; v <= max_value; v = v + minor_tick_spacing) {
			x = ui_x + getXAxisPosition(v, ui_w);
			if (x >= ui_x && x <= ui_x + ui_w) {
				g.drawLine(x, y1, x, y2);
			}
		}
	}
	/**
	 * Drawn inside the top of the graph area and clipped to it. The maximum label goes at the
	 * right edge first. Tick labels then run right to left from r2_max_value; each must end 5
	 * pixels left of the previous label and start right of the width of "MMM.MMM" from the left
	 * edge.
	 */
	private void drawRSquaredAxis(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		//used by makeImage
		//draws numerical labels at the top of the graph
		g.setClip(ui_x, ui_y, ui_w, ui_h);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(new Color(0, 150, 150));			//a turquoise color
		//description
		String s = "R-Squared";
		int x = ui_x + (ui_w/2) - (fm.stringWidth(s)/2);
		int y = ui_y + 2*fm.getAscent() + 4;
		g.drawString(s, x, y);
		int label_left_bound = ui_x + fm.stringWidth("MMM.MMM") + 2;
		//calculate major and minor tick mark spacing
		float delta = r2_max_value - r2_min_value;
		float major_ticks = niceNum(delta/5.0f, true);
		float minor_ticks = niceNum(delta/25.0f, true);
		//draw the labels
		s = EdgeUtils.oneDigit(r2_max_value);
		x = ui_x + ui_w - fm.stringWidth(s);	 //make sure it fits
		y = ui_y + 5 + fm.getAscent();
		g.drawString(s, x, y);
		int label_right_bound = x;
		//draw major ticks
		int y1 = ui_y;
		int y2 = ui_y + 5;
		for (float v = r2_max_value; v >= r2_min_value; v = v - major_ticks) {
			x = ui_x + getXAxisR2Position(v, ui_w);
			g.drawLine(x, y1, x, y2);
			g.drawLine(x - 1, y1, x - 1, y2);
			s = EdgeUtils.oneDigit(v);
			x = x - fm.stringWidth(s)/2;	//center under tick mark
			if (x + fm.stringWidth(s) + 5 < label_right_bound && x > label_left_bound) {		//if it fits
				g.drawString(s, x, y);
				label_right_bound = x;
			}
		}
		//draw minor ticks
		y1 = ui_y;
		y2 = ui_y + 2;
		for (float v = r2_max_value; v >= r2_min_value; v = v - minor_ticks) {
			x = ui_x + getXAxisR2Position(v, ui_w);
			g.drawLine(x, y1, x, y2);
		}
		g.setColor(Color.black);
		g.setClip(null);
	}
	/**
	 * Labels go from the last index to the first, and prev_lowest_draw_point starts at the bottom.
	 * The overlap check therefore assumes that higher indices lie lower on the graph, that is,
	 * that pressures increase with index. Levels failing isSampleSizeAboveCutoff get neither a
	 * tick nor a label.
	 */
	private void drawSampleSizeAxis(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		//used by makeImage
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		String label = "Sample Size";
		g.drawImage(EdgeUtils.rotateText(g, 90, label), ui_x + ui_w - 2 - fm.getHeight(), ui_y + (ui_h/2) - (fm.stringWidth(label)/2), null);
		if (vstat_stat_set == null) {		//no data loaded
			return;
		}
		//draw data points labels
		//iterate through points
		int prev_lowest_draw_point = ui_y + ui_h;		//bottom of the graph
		for (int t = sample_sizes.length - 1; t >= 0; t--) {
			int hline_x = ui_x;
			int hline_y = ui_y + getPressureYPosition(pressures[t], ui_h);		//virtical position of this label
			
			if (hline_y + (fm.getAscent()/2) + 2 < prev_lowest_draw_point && vstat_stat_set.isSampleSizeAboveCutoff(pressures[t])) {
				//draw the horizontal line
				int tag_length = 2;
				if (hline_y >= ui_y && hline_y <= ui_y + ui_h) {
					g.drawLine(hline_x, hline_y, hline_x + tag_length, hline_y);
				}
				//draw the label
				int x = hline_x + tag_length + 1;		//text is displayed to the right of the horizontal line
				int y = hline_y + (fm.getAscent()/2);
				if (y - fm.getAscent() >= ui_y) {
					g.drawString("" + sample_sizes[t], x, y);
					prev_lowest_draw_point = y - fm.getAscent();
				}
			}
		}
	}
	private void drawGraphBackground(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		//used by makeImage
		g.setClip(ui_x, ui_y, ui_w, ui_h);
		g.setColor(Color.white);
		g.fillRect(ui_x, ui_y, ui_w, ui_h);		//distinct background color (same as background color right now)
		drawPressureLayers(g, ui_x, ui_y, ui_w, ui_h);
		drawGridLines(g, ui_x, ui_y, ui_w, ui_h);
		drawZeroLine(g, ui_x, ui_y, ui_w, ui_h);
		g.setColor(Color.black);
		g.drawRect(ui_x, ui_y, ui_w - 1, ui_h - 1);
	}
	/**
	 * Bands run between consecutive boundary pressures: odd bands are gray and even bands white.
	 * The boundary list needs at least two entries to draw anything.
	 */
	private void drawPressureLayers(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		//used by drawGraphBackground
		//draws alternating colored bands that signify different pressure layers in earth's vertical structure
		if (!parent.window_settings.showVstatPressureLayers()) {			//return if user doesn't want to show the pressure layers
			return;
		}
		Color gray_level = new Color(200, 200, 200);
		int left_bound = ui_x;
		int right_bound = ui_x + ui_w;
		int y1, y2;
		Color color_to_use;
		float pressures_to_use[] = PressureLevels.getMoistureLayerBoundaryPressures();
		float prev_pressure = pressures_to_use[0];
		float current_pressure;
		for (int t = 1; t < pressures_to_use.length; t++) {
			current_pressure = pressures_to_use[t];
			y1 = ui_y + getPressureYPosition(prev_pressure, ui_h);
			y2 = ui_y + getPressureYPosition(current_pressure, ui_h);
			color_to_use = Color.white;
			if (t % 2 != 0) {
				color_to_use = gray_level;
			}
			g.setColor(color_to_use);
			g.fillRect(left_bound, y1, right_bound - left_bound, y2 - y1);
			prev_pressure = current_pressure;
		}
	}
	/**
	 * Vertical lines use the minor tick spacing and step outward from 0, as the x-axis ticks do,
	 * so the grid meets those ticks.
	 */
	private void drawGridLines(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		//used by drawGraphBackground
		//the faint grid lines seen in the graph area
		if (parent.window_settings.showVstatGridLines()) {
			g.setColor(Color.gray);
			int left_bound = ui_x;
			int right_bound = ui_x + ui_w;
			float pressures_to_use[] = {0.01f, 0.05f, 0.1f, 0.5f, 1.0f, 5.0f, 10.0f, 20.0f, 40.0f, 60.0f, 80.0f, 100.0f, 200.0f,
				300.0f, 400.0f, 500.0f, 600.0f, 700.0f, 800.0f, 900.0f, 1000.0f};
			int virtical_position;
			for (int t = 0; t < pressures_to_use.length; t++) {
				virtical_position = ui_y + getPressureYPosition(pressures_to_use[t], ui_h);
				g.drawLine(left_bound, virtical_position, right_bound, virtical_position);
			}
			int y1 = ui_y;
			int y2 = ui_y + ui_h;
			for (float v = (float)0; v >= min_value; v = v - minor_tick_spacing) {
				int x = ui_x + getXAxisPosition(v, ui_w);
				g.drawLine(x, y1, x, y2);
			}
			for (float v = (float)0; v <= max_value; v = v + minor_tick_spacing) {
				int x = ui_x + getXAxisPosition(v, ui_w);
				g.drawLine(x, y1, x, y2);
			}
			g.setColor(Color.black);
		}
	}
	/**
	 * Drawn only when 0 lies strictly inside the graph, so it never covers the border. When grid
	 * lines are shown it gets a wider stroke and longer dashes so it stands out from them. The
	 * caller's stroke is restored afterwards.
	 */
	private void drawZeroLine(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		//used by drawGraphBackground
		g.setColor(Color.black);
		int zero_x = ui_x + getXAxisPosition((float)0, ui_w);
		if (zero_x > ui_x && zero_x < ui_x + ui_w) {		//only draw line if zero is inside the graph horizontally
			int y1 = ui_y;
			int y2 = ui_y + ui_h;
			Stroke temp_stroke = g.getStroke();
			float stroke_width = 1.0f;
			float dash_pattern[] = {2.0f, 1.0f};
			if (parent.window_settings.showVstatGridLines()) {			//if grid lines are being shown, make the zero line stand out
				stroke_width = 3.0f;
				dash_pattern[0] = 4.0f;
				dash_pattern[1] = 2.0f;
			}
			g.setStroke(new BasicStroke(stroke_width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10.0f, dash_pattern, 0.0f));
			g.drawLine(zero_x, y1, zero_x, y2);
			g.setStroke(temp_stroke);
		}
	}
	/**
	 * Profiles and the baseline line are clipped to the graph, and the clip is then cleared so the
	 * baseline value labels can be drawn. Those labels run from the last level upward, and each is
	 * skipped if it would overlap the label below or rise above the graph top.
	 */
	private void drawMainGraph(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		//used by makeImage
		FontMetrics fm = g.getFontMetrics();
		g.setClip(ui_x, ui_y, ui_w, ui_h);		//set the clip to the graph's area
		//draw all the profile graphs
		for (int t = 0; t < visible_profiles.size(); t++) {
			drawProfile((Profile)visible_profiles.elementAt(t), g, ui_x, ui_y, ui_w, ui_h);
		}
		for (int t = 0; t < visible_r2_profiles.size(); t++) {
			drawProfile((Profile)visible_r2_profiles.elementAt(t), g, ui_x, ui_y, ui_w, ui_h);
		}
		//draw the baseline profile
		if (vstat_stat_set != null) {
			if (current_settings.getPlotBaselineValues()) {
				drawBaselineMeanProfile(g, ui_x, ui_y, ui_w, ui_h);
			}
		}
		g.setClip(null);			//reset the clip
		//draw the baseline mean values if desired, independent of whether the baseline line is shown
		if (vstat_stat_set != null) {
			if (current_settings.getShowBaselineValues()) {
				int x, y;
				g.setColor(Color.gray);
				//get the values
				float baseline_mean_values[] = vstat_stat_set.getRelativeHumidityBaselineMean().getValues();
				//draw the label for each pressure field
				int previous_y = ui_y + ui_h;
				// Fill values of -32768 get no label.
				for (int t = baseline_mean_values.length - 1; t >= 0; t--) {
					if (baseline_mean_values[t] != -32768.0f) {
						x = ui_x + 2;
						y = ui_y + getPressureYPosition(pressures[t], ui_h);
						y = y + fm.getAscent()/2;
						if (y - fm.getAscent() >= ui_y && y < previous_y) {
							g.drawString(EdgeUtils.twoDigits(baseline_mean_values[t]), x, y);
							previous_y = y - fm.getAscent() - 2;
						}
					}
				}
			}
		}
		//reset clip
		g.setClip(null);
	}
	/**
	 * Color and thickness come from the window settings for the profile's ID, not from the
	 * profile. A thickness of 0 scales with graph width: a 600-pixel graph gives 3 pixels, and
	 * anything under 400 pixels gives 1. Profile type 16 is plotted on the R-squared axis and
	 * every other type on the main axis. Levels failing isSampleSizeAboveCutoff and fill values
	 * are left out, and the polyline joins the remaining points directly across any gaps.
	 */
	private void drawProfile(Profile profile, Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		//used by drawMainGraph
		//draws a single graph line profile
		boolean draw_points = parent.window_settings.showVstatDataPoints();
		Stroke backup_stroke = g.getStroke();
		//prepare data for display
		Vector point_vector = new Vector();		//this will just hold the actual points so they can drawn in a polyline
		int num_points = profile.getNumberOfPoints();
		profile.getLineColor();
		Color line_color = Color.black;
		int profile_line_style = profile.getLineStyle();
		int profile_line_thickness = profile.getLineThickness();
		//get profile ID 
		int profile_id = profile.getID();
		//get color and thickness to use from settings
		line_color = parent.window_settings.getProfileColor(profile_id);
		profile_line_thickness = parent.window_settings.getProfileThickness(profile_id);
		if (profile_line_thickness == 0) {		//a thickness of 0 scales with the graph width
			profile_line_thickness = Math.max((int)(ui_w * 0.005), 1);
		}
		// Used as a diameter: each dot is twice the line thickness across and is centred on its
		// point.
		int radius = profile_line_thickness*2;
		//create the stroke - used for thickness and dashes
		BasicStroke temp_stroke = new BasicStroke(profile_line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		//create a dash pattern if necessary
		if (profile_line_style > 1) {
			//it is a dashed line
			float dash_lengths[] = (float[])dash_vector.elementAt(profile_line_style - 1);
			float scaled_lengths[] = new float[dash_lengths.length];
			for (int t = 0; t < dash_lengths.length; t++) {
				scaled_lengths[t] = dash_lengths[t] * profile_line_thickness;
			}
			temp_stroke = new BasicStroke(profile_line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10.0f, scaled_lengths, 0);
		}
		//set graphics tools to use the profile values
		g.setStroke(temp_stroke);
		g.setColor(line_color);
		//calculate the data points
		int last_x = -32768;
		int last_y = -32768;
		int x = -32768,
			y = -32768;
		//put every point in, unless it is above the cutoff line
		for (int t = 0; t < num_points; t++) {
			if (vstat_stat_set.isSampleSizeAboveCutoff(profile.getPressure(t))) {
				if (profile.getVal(t) != -32768.0f) {
					if (profile.getProfileType() != 16) {
						x = ui_x + getXAxisPosition(profile.getVal(t), ui_w);
					} else {
						x = ui_x + getXAxisR2Position(profile.getVal(t), ui_w);
					}
					y = ui_y + getPressureYPosition(profile.getPressure(t), ui_h);
					if (x != -32768 && y != -32768) {
						point_vector.add(new Point(x, y));
					}
					if (draw_points && x != -32768 && y != -32768) {
						g.fillOval(x - radius/2, y - radius/2, radius, radius);
					}
				}
			}
		}
		int x_points[] = new int[point_vector.size()];
		int y_points[] = new int[point_vector.size()];
		for (int t = 0; t < point_vector.size(); t++) {
			Point p = (Point)point_vector.elementAt(t);
			x_points[t] = p.x;
			y_points[t] = p.y;
		}
		g.drawPolyline(x_points, y_points, point_vector.size());
		//draw error bars at each point if enabled in the settings, only for profile type 13
		if (vstat_stat_set.getRelativeHumidityGraphSettings().getShowErrorBars()) {
			if (profile.getProfileType() == 13) {
				for (int t = 0; t < num_points; t++) {
					if (vstat_stat_set.isSampleSizeAboveCutoff(profile.getPressure(t))) {
						if (profile.getVal(t) != -32768.0f) {
							int y_position = ui_y + getPressureYPosition(profile.getPressure(t), ui_h);
							float standard_error_value = profile.getStandardError(t);
							if (standard_error_value != -32768.0f) {
								float lower_value = profile.getVal(t) - (2 * standard_error_value);		//two standard errors
								float upper_value = profile.getVal(t) + (2 * standard_error_value);		//two standard errors
								g.drawLine(ui_x + getXAxisPosition(lower_value, ui_w), y_position, ui_x + getXAxisPosition(upper_value, ui_w), y_position);
							}
						}
					}
				}
			}
		}
		//reset stuff
		g.setColor(Color.black);
		g.setStroke(backup_stroke);
	}
	/**
	 * The baseline uses its own line style and thickness and is always drawn in black. Its dot
	 * size scales with how much larger this drawing area is than the on-screen graph, with a
	 * floor: thickness 1 on an area twice the screen size gives max(2, 2)*2 = 4 pixels.
	 */
	private void drawBaselineMeanProfile(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		//used by drawMainGraph
		Stroke backup_stroke = g.getStroke();
		boolean draw_points = parent.window_settings.showVstatDataPoints();			//draw the points of the lines
		//prepare data for display
		Profile baseline_profile = vstat_stat_set.getRelativeHumidityBaselineMean();
		int num_points = baseline_profile.getNumberOfPoints();
		Color line_color = Color.black;
		//line style
		int profile_line_style = baseline_profile.getLineStyle();
		int profile_line_thickness = baseline_profile.getLineThickness();
		BasicStroke temp_stroke = new BasicStroke(profile_line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		if (profile_line_style > 1) {
			//it is a dashed line
			float dash_lengths[] = (float[])dash_vector.elementAt(profile_line_style - 1);
			float scaled_lengths[] = new float[dash_lengths.length];
			for (int t = 0; t < dash_lengths.length; t++) {
				scaled_lengths[t] = dash_lengths[t] * profile_line_thickness;
			}
			temp_stroke = new BasicStroke(profile_line_thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10.0f, scaled_lengths, 0);
		}
		//set graphics tools to use the profile values
		g.setStroke(temp_stroke);
		g.setColor(line_color);
		int radius = Math.max((int)(profile_line_thickness * Math.min(((float)ui_w/ui_graph_width), ((float)ui_h/ui_graph_height))), 2)*2;		//depends upon thickness and zoom
		Vector point_vector = new Vector();		//this will just hold the actual points so they can drawn in a polyline
		int last_x = -32768;
		int last_y = -32768;
		int x, y;
		//put every point in, unless it is above the cutoff line
		for (int t = 0; t < num_points; t++) {
			if (vstat_stat_set.isSampleSizeAboveCutoff(baseline_profile.getPressure(t))) {
				if (baseline_profile.getVal(t) != -32768.0f) {
					x = ui_x + getXAxisPosition(baseline_profile.getVal(t), ui_w);
					y = ui_y + getPressureYPosition(baseline_profile.getPressure(t), ui_h);
					if (x != -32768 && y != -32768) {
						point_vector.add(new Point(x, y));
					}
					if (draw_points && x != -32768 && y != -32768) {
						g.fillOval(x - radius/2, y - radius/2, radius, radius);
					}
				}
			}
		}
		//put points into two arrays
		int x_points[] = new int[point_vector.size()];
		int y_points[] = new int[point_vector.size()];
		for (int t = 0; t < point_vector.size(); t++) {
			Point p = (Point)point_vector.elementAt(t);
			x_points[t] = p.x;
			y_points[t] = p.y;
		}
		//draw the shapes and lines
		g.drawPolyline(x_points, y_points, point_vector.size());
		g.setStroke(backup_stroke);
	}
	/**
	 * One row per distinct profile ID, in first-seen order (regular profiles, then R-squared),
	 * plus rows for the column heads and the baseline line. Each column shows a sample line in
	 * that statistic's style, drawn in the profile's color.
	 */
	private void drawLegend(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		//used by makeImage
		//draw the legend
		g.setColor(Color.black);
		String baseline_system_description = vstat_stat_set.getBaselineSystemDescription();
		String baseline_label = "Baseline: " + baseline_system_description;
		//put together some information
		Vector id_list = new Vector();			//for keeping track of which identifies so far
		Vector labels_at_left = new Vector();		//this will be what's shown on the left of the table
		for (int t = 0; t < visible_profiles.size(); t++) {
			Profile p = (Profile)visible_profiles.elementAt(t);
			Integer i = p.getID();
			if (!id_list.contains(i)) {				//if id is not in id list yet
				id_list.add(i);
				labels_at_left.add(p.getLabel());
			}
		}
		for (int t = 0; t < visible_r2_profiles.size(); t++) {
			Profile p = (Profile)visible_r2_profiles.elementAt(t);
			Integer i = p.getID();
			if (!id_list.contains(i)) {				//if id is not in id list yet
				id_list.add(i);
				labels_at_left.add(p.getLabel());
			}
		}
		int count = id_list.size();				//rows for profiles
		//figure out what column heads to show
		VstatGlobals vg = new VstatGlobals();
		
		Vector column_labels = new Vector();
		Vector column_styles = new Vector();
		if (current_settings.getShowMean()) {
			column_labels.add("Mean");
			column_styles.add(Integer.valueOf(vg.getProfileStyle(0)));
		}
		if (current_settings.getShowBias()) {
			column_labels.add("Bias");
			column_styles.add(Integer.valueOf(vg.getProfileStyle(1)));
		}
		if (current_settings.getShowStdDev()) {
			column_labels.add("StdDev");
			column_styles.add(Integer.valueOf(vg.getProfileStyle(2)));
		}
		if (current_settings.getShowRMS()) {
			column_labels.add("RMS");
			column_styles.add(Integer.valueOf(vg.getProfileStyle(3)));
		}
		if (current_settings.getShowR2()) {
			column_labels.add("R^2");
			column_styles.add(Integer.valueOf(vg.getProfileStyle(5)));
		}
		if (current_settings.getShowNegDiff()) {
			column_labels.add("Max Neg");
			column_styles.add(Integer.valueOf(vg.getProfileStyle(6)));
		}
		if (current_settings.getShowPosDiff()) {
			column_labels.add("Max Pos");
			column_styles.add(Integer.valueOf(vg.getProfileStyle(7)));
		}
		// With 3 profiles and a 90-pixel legend there are 6 rows of 15 pixels. The profile rows
		// start on the second row's baseline.
		int num_rows = count + 3;		//extra rows for column heads and baseline system
		int num_columns = column_labels.size() + 1;		//one extra for the labels
		int row_h = ui_h/num_rows;
		int profile_key_width = (int)(ui_w * 0.25);		//width of the column for labels in the table itself
		int column_w = (ui_w - profile_key_width)/Math.max(num_columns - 1, 1);
		int sample_width = (int)(column_w * 0.75);		//width of the sample line
		//draw the profile descriptions
		int font_size = 5;		//first pass will be one up from here
		g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
		FontMetrics fm = g.getFontMetrics();
		int row_sizes_ok = 1;
		while (row_sizes_ok != 0) {
			font_size++;
			g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
			fm = g.getFontMetrics();
			if (fm.getHeight() > row_h) {		//row height is set, not font height
				row_sizes_ok = 0;
				continue;
			}
			if (fm.stringWidth(baseline_label) > profile_key_width - 4) {
				row_sizes_ok = 0;
			}
			for (int t = 0; t < labels_at_left.size(); t++) {
				String str = (String) labels_at_left.elementAt(t);
				if (fm.stringWidth(str) > profile_key_width - 4) {
					row_sizes_ok = 0;
				}
			}
			for (int t = 0; t < column_labels.size(); t++) {
				if (fm.stringWidth((String)column_labels.elementAt(t)) > column_w - 4) {
					row_sizes_ok = 0;
				}
			}
		}
		font_size = font_size - 1;
		g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
		fm = g.getFontMetrics();
		//draw the first row labels
		for (int t = 0; t < column_labels.size(); t++) {
			String description = (String)column_labels.elementAt(t);
			int x = ui_x + profile_key_width + (t * column_w) + (column_w/2) - (fm.stringWidth(description)/2);
			int y = ui_y + fm.getAscent();
			g.drawString(description, x, y);
		}
		//draw the entries and markers
		Stroke temp_stroke = g.getStroke();
		for (int t = 0; t < labels_at_left.size(); t++) {
			String description = (String)labels_at_left.elementAt(t);
			int t_id = ((Integer)id_list.elementAt(t)).intValue();
			g.setColor(parent.window_settings.getProfileColor(t_id));
			int x = ui_x + 2;
			int y = ui_y + (row_h*2) + (t*row_h);
			g.drawString(description, x, y);
			//draw lines for those profiles
			y = y - fm.getAscent()/2;
			int line_thickness = parent.window_settings.getProfileThickness(t_id);
			// Same rule as in drawProfile, where 0 means scale with width, so legend lines match
			// the plotted thickness.
			if (line_thickness == 0) {
				line_thickness = Math.max((int)(ui_w * 0.005), 1);
			}
			for (int sz = 0; sz < column_styles.size(); sz++) {
				int some_style = ((Integer)column_styles.elementAt(sz)).intValue();
				BasicStroke custom_temp_stroke = new BasicStroke(line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
				if (some_style > 1) {
					//it is a dashed line
					float dash_lengths[] = (float[])dash_vector.elementAt(some_style - 1);
					float scaled_lengths[] = new float[dash_lengths.length];
					for (int f = 0; f < dash_lengths.length; f++) {
						scaled_lengths[f] = dash_lengths[f] * line_thickness;
					}
					custom_temp_stroke = new BasicStroke(line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10.0f, scaled_lengths, 0);
				}
				g.setStroke(custom_temp_stroke);
				int left_bound = ui_x + profile_key_width + (sz*column_w) + (column_w/2) - (sample_width/2);
				g.drawLine(left_bound, y, left_bound + sample_width, y);
			}
		}
		g.setStroke(temp_stroke);
		//draw baseline system description
		int x = ui_x + 2;
		int y = ui_y + ui_h - fm.getDescent();
		g.setColor(Color.black);
		g.drawString(baseline_label, x, y);
		//draw the baseline means if a baseline is being shown (otherwise don't show this extra stuff)
		if (current_settings.getPlotBaselineValues()) {
			//draw "Baseline Means" first
			x = ui_x + profile_key_width;
			String label = "Baseline Mean:";
			g.drawString(label, x, y);
			//draw some sort of line next to "Baseline Mean"
			int line_start_x = x + fm.stringWidth("Baseline Mean:") + 10;
			int line_y = y - fm.getAscent()/2;
			int line_end_x = line_start_x + (int)(ui_w * 0.2);
			temp_stroke = g.getStroke();
			Profile baseline_profile = vstat_stat_set.getRelativeHumidityBaselineMean();
			Color line_color = Color.black;
			//line style
			int profile_line_style = baseline_profile.getLineStyle();
			int profile_line_thickness = baseline_profile.getLineThickness();
			// Scaled as in drawBaselineMeanProfile, with a minimum of 2 pixels.
			profile_line_thickness = Math.max((int)(profile_line_thickness * Math.min(((float)ui_w/ui_graph_width), ((float)ui_h/ui_graph_height))), 2);	
				//scale thickness based on viewing area, but not too much to where it's invisible
			BasicStroke custom_temp_stroke = new BasicStroke(profile_line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
			if (profile_line_style > 1) {
				//it is a dashed line
				float dash_lengths[] = (float[])dash_vector.elementAt(profile_line_style - 1);
				float scaled_lengths[] = new float[dash_lengths.length];
				for (int f = 0; f < dash_lengths.length; f++) {
					scaled_lengths[f] = dash_lengths[f] * profile_line_thickness;
				}
				custom_temp_stroke = new BasicStroke(profile_line_thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10.0f, scaled_lengths, 0);
			}
			//set graphics tools to use the profile values
			g.setStroke(custom_temp_stroke);
			g.setColor(line_color);
			g.drawLine(line_start_x, line_y, line_end_x, line_y);
			g.setStroke(temp_stroke);
		}
	}
	/**
	 * Builds the graph on a slide as separate group shapes, one per part, each anchored to that
	 * part's rectangle; the draw methods receive slide coordinates. A legend band of 15% of h is
	 * always reserved here. The parts that draw text get font_to_use set on their own graphics, so
	 * they share the single size chosen below.
	 */
	public void makePowerpointImage(HSLFSlide slide, int w, int h) {
		HSLFGroupShape group_shape = new HSLFGroupShape();
		group_shape.setAnchor(new Rectangle(0, 0, w, h));
		slide.addShape(group_shape);
		Graphics2D g = new PPGraphics2D(group_shape);
		//get various minimum sizes
		Dimension min_header_size = getMinimumHeaderSize(g, MINIMUM_FONT_SIZE);
		Dimension min_pressure_axis_size = getMinimumPressureAxisSize(g, MINIMUM_FONT_SIZE);
		Dimension min_sample_size_axis_size = getMinimumSampleSizeAxisSize(g, MINIMUM_FONT_SIZE);
		Dimension min_x_axis_size = getMinimumXAxisSize(g, MINIMUM_FONT_SIZE);
		//calculate size of various components
		int h_legend = (int)(h * 0.15);
		int parts_h = h - h_legend;
		int creation_header_height = Math.max(min_header_size.height, (int)(parts_h * HEADER_HEIGHT_PCT));
		int creation_x_axis_height = Math.max(min_x_axis_size.height, (int)(parts_h * X_AXIS_HEIGHT_PCT));
		int creation_graph_height = parts_h - (creation_header_height + creation_x_axis_height);
		int creation_pressure_axis_height = creation_graph_height;
		int creation_sample_size_axis_height = creation_graph_height;
		int creation_header_width = w;
		int creation_pressure_axis_width = Math.max(min_pressure_axis_size.width, (int)(w * PRESSURE_AXIS_WIDTH_PCT));
		int creation_sample_size_axis_width = Math.max(min_sample_size_axis_size.width, (int)(w * SAMPLE_SIZE_AXIS_WIDTH_PCT));
		int creation_graph_width = w - (creation_pressure_axis_width + creation_sample_size_axis_width);
		int creation_x_axis_width = creation_graph_width;
		//position the components
		int creation_header_x = 0;
		int creation_header_y = 0;
		int creation_pressure_axis_x = 0;
		int creation_pressure_axis_y = creation_header_y + creation_header_height;
		int creation_graph_x = creation_pressure_axis_x + creation_pressure_axis_width;
		int creation_graph_y = creation_header_y + creation_header_height;
		int creation_sample_size_axis_x = creation_graph_x + creation_graph_width + 1;
		int creation_sample_size_axis_y = creation_header_y + creation_header_height;
		int creation_legend_x = 0;
		int creation_legend_y = h - h_legend;
		int creation_legend_width = w;
		int creation_x_axis_x = creation_graph_x;
		int creation_x_axis_y = creation_graph_y + creation_graph_height + 1;
		int maximum_header_font_size = findLargestFontSizeInHeader(g, creation_header_width, creation_header_height);
		int maximum_pressure_axis_font_size = findLargestFontSizeInPressureAxis(g, creation_pressure_axis_width, creation_pressure_axis_height);
		int maximum_sample_size_axis_font_size = findLargestFontSizeInSampleSizeAxis(g, creation_sample_size_axis_width, creation_sample_size_axis_height);
		int maximum_x_axis_font_size = findLargestFontSizeInXAxis(g, creation_x_axis_width, creation_x_axis_height);
		int overall_creation_font_size = Math.min(Math.min(Math.min(maximum_header_font_size, maximum_pressure_axis_font_size), maximum_sample_size_axis_font_size), maximum_x_axis_font_size);
		//use this font size whenever doing a parts of graph
		Font font_to_use = new Font(FONT_NAME, FONT_STYLE, overall_creation_font_size);
		g.setFont(font_to_use);
		FontMetrics fm = g.getFontMetrics();		//get metrics for the font that will be used
		//draw the components
		HSLFGroupShape header_group_shape = new HSLFGroupShape();
		header_group_shape.setAnchor(new Rectangle(creation_header_x, creation_header_y, creation_header_width, creation_header_height));
		slide.addShape(header_group_shape);
		Graphics2D header_graphics = new PPGraphics2D(header_group_shape);
		header_graphics.setFont(font_to_use);
		drawHeader(header_graphics, creation_header_x, creation_header_y, creation_header_width, creation_header_height);
		header_graphics.dispose();
		//draw pressure axis
		HSLFGroupShape pressure_axis_group_shape = new HSLFGroupShape();
		pressure_axis_group_shape.setAnchor(new Rectangle(creation_pressure_axis_x, creation_pressure_axis_y, creation_pressure_axis_width, creation_pressure_axis_height));
		slide.addShape(pressure_axis_group_shape);
		Graphics2D pressure_axis_graphics = new PPGraphics2D(pressure_axis_group_shape);
		pressure_axis_graphics.setFont(font_to_use);
		drawPowerpointPressureAxis(pressure_axis_graphics, creation_pressure_axis_x, creation_pressure_axis_y, creation_pressure_axis_width, creation_pressure_axis_height);
		pressure_axis_graphics.dispose();
		//draw sample size axis
		HSLFGroupShape sample_size_axis_group_shape = new HSLFGroupShape();
		sample_size_axis_group_shape.setAnchor(new Rectangle(creation_sample_size_axis_x, creation_sample_size_axis_y, creation_sample_size_axis_width, creation_sample_size_axis_height));
		slide.addShape(sample_size_axis_group_shape);
		Graphics2D sample_size_axis_graphics = new PPGraphics2D(sample_size_axis_group_shape);
		sample_size_axis_graphics.setFont(font_to_use);
		drawPowerpointSampleSizeAxis(sample_size_axis_graphics, creation_sample_size_axis_x, creation_sample_size_axis_y, creation_sample_size_axis_width, creation_sample_size_axis_height);
		sample_size_axis_graphics.dispose();
		//draw general x axis
		if (!x_axis_label.equals("")) {
			HSLFGroupShape x_axis_group_shape = new HSLFGroupShape();
			x_axis_group_shape.setAnchor(new Rectangle(creation_x_axis_x, creation_x_axis_y, creation_x_axis_width, creation_x_axis_height));
			slide.addShape(x_axis_group_shape);
			Graphics2D x_axis_graphics = new PPGraphics2D(x_axis_group_shape);
			x_axis_graphics.setFont(font_to_use);
			drawXAxis(x_axis_graphics, creation_x_axis_x, creation_x_axis_y, creation_x_axis_width, creation_x_axis_height);
			x_axis_graphics.dispose();
		}
		//draw graph background
		HSLFGroupShape graph_group_shape = new HSLFGroupShape();
		graph_group_shape.setAnchor(new Rectangle(creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height));
		slide.addShape(graph_group_shape);
		Graphics2D graph_graphics = new PPGraphics2D(graph_group_shape);
		graph_graphics.setFont(font_to_use);
		drawGraphBackground(graph_graphics, creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height);
		graph_graphics.dispose();
		//draw r squared axis
		if (rsquared_axis_is_visible) {
			HSLFGroupShape r2_axis_group_shape = new HSLFGroupShape();
			r2_axis_group_shape.setAnchor(new Rectangle(creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height));
			slide.addShape(r2_axis_group_shape);
			Graphics2D r2_axis_graphics = new PPGraphics2D(r2_axis_group_shape);
			r2_axis_graphics.setFont(font_to_use);
			drawRSquaredAxis(r2_axis_graphics, creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height);
			r2_axis_graphics.dispose();
		}
		if (vstat_stat_set != null) {
			//get the values at the top of the graph and display them, if it's set to be displayed
			if (current_settings.getShowBaselineValues()) {
				HSLFGroupShape baseline_mean_labels_group_shape = new HSLFGroupShape();
				baseline_mean_labels_group_shape.setAnchor(new Rectangle(creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height));
				slide.addShape(baseline_mean_labels_group_shape);
				Graphics2D baseline_mean_labels_graphics = new PPGraphics2D(baseline_mean_labels_group_shape);
				baseline_mean_labels_graphics.setFont(font_to_use);
				int x, y;
				baseline_mean_labels_graphics.setColor(Color.gray);
				//get the values
				float baseline_mean_values[] = vstat_stat_set.getRelativeHumidityBaselineMean().getValues();
				//draw the label for each pressure field
				int previous_y = creation_graph_y + creation_graph_height;
				for (int t = baseline_mean_values.length - 1; t >= 0; t--) {
					if (baseline_mean_values[t] != -32768.0f) {
						x = creation_graph_x + 2;
						y = creation_graph_y + getPressureYPosition(pressures[t], creation_graph_height);
						y = y + fm.getAscent()/2;
						if (y - fm.getAscent() >= creation_graph_y && y < previous_y) {
							baseline_mean_labels_graphics.drawString(EdgeUtils.twoDigits(baseline_mean_values[t]), x, y);
							previous_y = y - fm.getAscent() - 2;
						}
					}
				}
				baseline_mean_labels_graphics.dispose();
			}
			//draw baseline profile(s) if baseline is shown
			if (current_settings.getPlotBaselineValues()) {
				HSLFGroupShape baseline_profile_group_shape = new HSLFGroupShape();
				baseline_profile_group_shape.setAnchor(new Rectangle(creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height));
				slide.addShape(baseline_profile_group_shape);
				Graphics2D baseline_profile_graphics = new PPGraphics2D(baseline_profile_group_shape);
				// drawProfile and drawBaselineMeanProfile set no clip of their own, so it is set
				// here to keep their lines inside the graph.
				baseline_profile_graphics.setClip(creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height);
				drawBaselineMeanProfile(baseline_profile_graphics, creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height);
				baseline_profile_graphics.dispose();
			}
			//draw each visible profile
			for (int t = 0; t < visible_profiles.size(); t++) {
				Profile current_profile = (Profile)visible_profiles.elementAt(t);
				if (current_profile != null) {
					HSLFGroupShape profile_group_shape = new HSLFGroupShape();
					profile_group_shape.setAnchor(new Rectangle(creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height));
					slide.addShape(profile_group_shape);
					Graphics2D profile_graphics = new PPGraphics2D(profile_group_shape);
					profile_graphics.setClip(creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height);
					drawProfile(current_profile, profile_graphics, creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height);
					profile_graphics.dispose();
				}
			}
			for (int t = 0; t < visible_r2_profiles.size(); t++) {
				Profile current_profile = (Profile)visible_r2_profiles.elementAt(t);
				if (current_profile != null) {
					HSLFGroupShape profile_group_shape = new HSLFGroupShape();
					profile_group_shape.setAnchor(new Rectangle(creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height));
					slide.addShape(profile_group_shape);
					Graphics2D profile_graphics = new PPGraphics2D(profile_group_shape);
					profile_graphics.setClip(creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height);
					drawProfile(current_profile, profile_graphics, creation_graph_x, creation_graph_y, creation_graph_width, creation_graph_height);
					profile_graphics.dispose();
				}
			}
		}
		//draw legend
		HSLFGroupShape legend_group_shape = new HSLFGroupShape();
		legend_group_shape.setAnchor(new Rectangle(creation_legend_x, creation_legend_y, creation_legend_width, h_legend));
		slide.addShape(legend_group_shape);
		Graphics2D legend_graphics = new PPGraphics2D(legend_group_shape);
		legend_graphics.setFont(font_to_use);
		if (vstat_stat_set != null) {
			drawLegend(legend_graphics, creation_legend_x, creation_legend_y, creation_legend_width, h_legend);
		}
		legend_graphics.dispose();
		//dispose of the main graphics
		g.dispose();
	}
	/**
	 * Follows the same placement rules as drawPressureAxis. The title is drawn through a rotation
	 * transform, and the previous transform is restored before the tick labels are drawn.
	 */
	private void drawPowerpointPressureAxis(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		String description = "Pressure (hPa)";
		AffineTransform old_transform = g.getTransform();
		g.rotate(-Math.PI/2, ui_x + fm.getHeight(), ui_y + (ui_h/2) + (fm.stringWidth(description)/2));
		g.drawString(description, ui_x + fm.getHeight(), ui_y + (ui_h/2) + (fm.stringWidth(description)/2));
		g.setTransform(old_transform);
		float pressures_to_use[] = {0.01f, 0.05f, 0.1f, 0.5f, 1.0f, 5.0f, 10.0f, 20.0f, 40.0f, 60.0f, 80.0f, 100.0f, 200.0f,
				300.0f, 400.0f, 500.0f, 600.0f, 700.0f, 800.0f, 900.0f, 1000.0f};
		float highest_p = 0.01f;
		float lowest_p = 1000.0f;
		if (vstat_stat_set != null) {
			float sub_pressures[] = current_settings.getSelectedPressureRange();
			highest_p = sub_pressures[0];
			lowest_p = sub_pressures[1];
		}
		//			topmost label
		int hline_x = ui_x + ui_w - 2;
		int hline_y = ui_y;
		int tag_length = 2;
		g.drawLine(hline_x, hline_y, hline_x + tag_length, hline_y);
		description = buildPressureLabel(highest_p);
		int x = ui_x + ui_w - 2 - fm.stringWidth(description);
		int y = ui_y + fm.getAscent()/2;
		g.drawString(description, x, y);
		int top_label_bottom = y + 2;
		//		bottommost label
		hline_x = ui_x + ui_w - 2;
		hline_y = ui_y + ui_h;
		g.drawLine(hline_x, hline_y, hline_x + tag_length, hline_y);
		description = buildPressureLabel(lowest_p);
		x = ui_x + ui_w - 2 - fm.stringWidth(description);
		y = ui_y + ui_h + fm.getAscent()/2;
		g.drawString(description, x, y);
		int lowest_label_top = y - fm.getAscent() - 2;
		int virtical_position;
		//		the rest of the labels
		for (int t = pressures_to_use.length - 1; t >= 0; t--) {
			virtical_position = ui_y + getPressureYPosition(pressures_to_use[t], ui_h);
			int label_top = virtical_position - fm.getAscent()/2;
			int label_bottom = virtical_position + fm.getAscent()/2;
			if (label_top > top_label_bottom && label_bottom < lowest_label_top) {		//if it fits
				hline_x = ui_x + ui_w - 2;
				hline_y = virtical_position;
				g.drawLine(hline_x, hline_y, hline_x + tag_length, hline_y);
				description = buildPressureLabel(pressures_to_use[t]);
				x = ui_x + ui_w - 2 - fm.stringWidth(description);
				y = virtical_position + fm.getAscent()/2;
				g.drawString(description, x, y);
				lowest_label_top = y - fm.getAscent() - 2;
			}
		}
	}
	/**
	 * Unlike drawSampleSizeAxis, the tick is drawn for every level that fits and only the number
	 * depends on isSampleSizeAboveCutoff, which is passed the index here.
	 */
	private void drawPowerpointSampleSizeAxis(Graphics2D g, int ui_x, int ui_y, int ui_w, int ui_h) {
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		String description = "Sample Size";
		AffineTransform old_transform = g.getTransform();
		g.rotate(Math.PI/2, ui_x + ui_w - 2 - fm.getHeight(), ui_y + (ui_h/2) - (fm.stringWidth(description)/2));
		g.drawString(description, ui_x + ui_w - 2 - fm.getHeight(), ui_y + (ui_h/2) - (fm.stringWidth(description)/2));
		g.setTransform(old_transform);
		//draw data points labels
		if (vstat_stat_set == null) {		//no data loaded
			return;
		}
		//iterate through points
		int prev_lowest_draw_point = ui_y + ui_h;		//bottom of the graph
		for (int t = sample_sizes.length - 1; t >= 0; t--) {		//top to bottom, ends up going bottom to top because of the y calculation
			//draw the horizontal line
			int hline_x = ui_x;
			int hline_y = ui_y + getPressureYPosition(pressures[t], ui_h);		//virtical position of this label
			if (hline_y + (fm.getAscent()/2) + 2 < prev_lowest_draw_point) {
				int tag_length = 2;
				if (hline_y >= ui_y && hline_y <= ui_y + ui_h) {
					g.drawLine(hline_x, hline_y, hline_x + tag_length, hline_y);
				}
				//draw the label
				if (vstat_stat_set.isSampleSizeAboveCutoff(t)) {
					//draw a number to the right of the horizontal line
					int x = hline_x + tag_length + 1;
					int y = hline_y + (fm.getAscent()/2);
					if (y - fm.getAscent() >= ui_y) {
						g.drawString("" + sample_sizes[t], x, y);
						prev_lowest_draw_point = y - fm.getAscent();
					}
				}
			}
		}
	}
	/**
	 * Passing null clears the graph back to its empty state.
	 */
	public void addVstatData(VstatStatSet vss) {
		vstat_stat_set = vss;
		settingsChanged();
	}
	public void updateGraph() {
		settingsChanged();
	}
	public void updateColors() {
		drawGraph();
	}
	/**
	 * Order matters here. current_settings must be set before getVisibleProfiles and the range
	 * reads. The data range must be found before updateTooltipValues, which maps values to pixels
	 * with min_value and max_value. Tick spacing must be found before findXAxisValues steps by it.
	 * With no data, the branch below restores an empty graph with a -10 to 10 range.
	 */
	private void settingsChanged() {
		if (vstat_stat_set != null) {
			current_settings = vstat_stat_set.getRelativeHumidityGraphSettings();
			getVisibleProfiles();
			pressures = vstat_stat_set.getWaterVaporPressures();
			float sub_pressures[] = current_settings.getSelectedPressureRange();
			minimum_pressure = sub_pressures[0];
			maximum_pressure = sub_pressures[1];
			sample_sizes = vstat_stat_set.getRelativeHumiditySampleSizes(0);
			determineMinAndMaxDataValues();
			updateTooltipValues();
			findBestTickSpacing();
			findXAxisValues();
			String x_axis_desc[] = vstat_stat_set.getXAxisDescription();
			x_axis_label = x_axis_desc[0];
			x_axis_sub_label = x_axis_desc[1];
			rsquared_axis_is_visible = current_settings.getShowR2();
			updateHeaderStrings();
		} else {
			visible_profiles = new Vector();
			visible_r2_profiles = new Vector();
			pressures = new float[0];
			minimum_pressure = 0.1f;
			maximum_pressure = 1000;
			sample_sizes = new int[0];
			min_value = -10;
			max_value = 10;
			updateTooltipValues();
			findBestTickSpacing();
			findXAxisValues();
			x_axis_label = "";
			x_axis_sub_label = "";
			rsquared_axis_is_visible = false;
			updateHeaderStrings();
		}
		drawGraph();
	}
	/**
	 * R-squared profiles go into their own list because they are ranged and plotted on the
	 * separate R-squared axis. Profiles are taken from the highest index down, which sets the
	 * drawing order and the legend order.
	 */
	private void getVisibleProfiles() {
		visible_profiles = new Vector();
		visible_r2_profiles = new Vector();
		for (int profile_index = vstat_stat_set.getNumberOfProfiles() - 1; profile_index >= 0; profile_index--) {
			if (!vstat_stat_set.getShowProfile(profile_index)) {
				continue;
			}
			if (current_settings.getShowMean()) {
				visible_profiles.add(vstat_stat_set.getRelativeHumidityMean(profile_index));
			}
			if (current_settings.getShowBias()) {
				visible_profiles.add(vstat_stat_set.getRelativeHumidityBias(profile_index));
			}
			if (current_settings.getShowStdDev()) {
				visible_profiles.add(vstat_stat_set.getRelativeHumidityStdDev(profile_index));
			}
			if (current_settings.getShowRMS()) {
				visible_profiles.add(vstat_stat_set.getRelativeHumidityRMS(profile_index));
			}
			if (current_settings.getShowR2()) {
				visible_r2_profiles.add(vstat_stat_set.getRelativeHumidityR2(profile_index));
			}
			if (current_settings.getShowNegDiff()) {
				visible_profiles.add(vstat_stat_set.getRelativeHumidityNegDiff(profile_index));
			}
			if (current_settings.getShowPosDiff()) {
				visible_profiles.add(vstat_stat_set.getRelativeHumidityPosDiff(profile_index));
			}
		}
	}
	/**
	 * date_range packs each time as digits. value/10^10 gives the first field, the next two pairs
	 * of digits give the second and third fields, and the last six digits give the hour field
	 * shown with Z. Hours appear only when both ends fall on the same day. If either end is
	 * -32768, header_string_2 keeps its previous text.
	 */
	private void updateHeaderStrings() {
		if (vstat_stat_set != null) {
			header_string_1 = "Relative Humidity";
			long date_range[] = vstat_stat_set.getDateRange();
			if (date_range[0] != -32768L && date_range[1] != -32768L) {
				int lower_date[] = new int[3];
				lower_date[0] = (int)(date_range[0]/10000000000L);
				lower_date[1] = (int)((date_range[0]%10000000000L)/100000000L);
				lower_date[2] = (int)((date_range[0]%100000000L)/1000000L);
				int upper_date[] = new int[3];
				upper_date[0] = (int)(date_range[1]/10000000000L);
				upper_date[1] = (int)((date_range[1]%10000000000L)/100000000L);
				upper_date[2] = (int)((date_range[1]%100000000L)/1000000L);
				if (lower_date[2] == upper_date[2] && lower_date[1] == upper_date[1] && lower_date[0] == upper_date[0]) {
					//same day, so the hours are shown too
					int lower_date_hours, upper_date_hours;		//carries detailed hours for the header
					lower_date_hours = (int)(date_range[0]%1000000L);
					upper_date_hours = (int)(date_range[1]%1000000L);
					header_string_2 = EdgeUtils.dateToString(lower_date[0], lower_date[1], lower_date[2]) + " " + lower_date_hours + "Z  to  " + EdgeUtils.dateToString(upper_date[0], upper_date[1], upper_date[2]) + " " + upper_date_hours + "Z";
				} else {
					header_string_2 = EdgeUtils.dateToString(lower_date[0], lower_date[1], lower_date[2]) + "  to  " + EdgeUtils.dateToString(upper_date[0], upper_date[1], upper_date[2]);
				}
			}
		} else {
			header_string_1 = "NPROVS Vertical Statistics";
			header_string_2 = "";
		}
	}
	/**
	 * Builds a grid indexed [pressure level][visible profile] holding x pixels, measured from the
	 * graph's left edge, plus the matching tooltip text. Columns hold visible_profiles first, then
	 * visible_r2_profiles, so findNearestValueString can scan one row. Cells with no value keep
	 * -32768, which is far enough from any on-graph x that it never falls within TOOLTIP_LIMIT.
	 * Pixel positions use ui_graph_width from setBounds, so they are recomputed there after every
	 * resize.
	 */
	private void updateTooltipValues() {
		profile_points = null;
		profile_point_strings = null;
		int levels = pressures.length;
		num_visible_profiles = visible_profiles.size() + visible_r2_profiles.size();
		if (levels > 0 && num_visible_profiles > 0) {
			profile_points = new int[levels][num_visible_profiles];
			profile_point_strings = new String[levels][num_visible_profiles];
			for (int row = 0; row < levels; row++) {
				for (int col = 0; col < num_visible_profiles; col++) {
					profile_points[row][col] = -32768;		//fill value
					profile_point_strings[row][col] = "";
				}
			}
			int visible_profile_index = -1;
			for (int col = 0; col < visible_profiles.size(); col++) {
				//get data value string for this entry
				Profile temp_profile = (Profile)visible_profiles.elementAt(col);
				visible_profile_index++;
				for (int row = 0; row < pressures.length; row++) {
					// Here isSampleSizeAboveCutoff is called with the level index, while the
					// drawing methods pass the pressure.
					if (vstat_stat_set.isSampleSizeAboveCutoff(row)) {
						float data_val = temp_profile.getVal(pressures[row]);
						if (data_val != -32768.0f) {
							int ui_x = getXAxisPosition(data_val, ui_graph_width);
							profile_points[row][visible_profile_index] = ui_x;
							profile_point_strings[row][visible_profile_index] = temp_profile.getValueString(pressures[row]);
						}
					}
				}
			}
			for (int col = 0; col < visible_r2_profiles.size(); col++) {
				//get data value string for this entry
				Profile temp_profile = (Profile)visible_r2_profiles.elementAt(col);
				visible_profile_index++;
				for (int row = 0; row < pressures.length; row++) {
					if (vstat_stat_set.isSampleSizeAboveCutoff(row)) {
						float data_val = temp_profile.getVal(pressures[row]);
						if (data_val != -32768.0f) {
							int ui_x = getXAxisR2Position(data_val, ui_graph_width);
							profile_points[row][visible_profile_index] = ui_x;
							profile_point_strings[row][visible_profile_index] = temp_profile.getValueString(pressures[row]);
						}
					}
				}
			}
		} else {
			profile_points = null;
			profile_point_strings = null;
		}
	}
	/**
	 * X-axis option 1 takes the default range, option 2 the manual range, and anything else fits
	 * the range to the data. The fit counts only values whose pressure lies between the two
	 * selected bounds, where index 0 is the smaller pressure, and it skips the -32768 fill value.
	 * If nothing qualifies, the -5 to 5 start range stays.
	 */
	private void determineMinAndMaxDataValues() {
		min_value = -5;
		max_value = 5;
		if (current_settings.getXAxisOption() == 1) {		//default range
			min_value = current_settings.getXAxisDefaultMin();
			max_value = current_settings.getXAxisDefaultMax();
		} else if (current_settings.getXAxisOption() == 2) {		//manual range
			min_value = current_settings.getXAxisManualMin();
			max_value = current_settings.getXAxisManualMax();
		} else {
			//fit to the data
			float max_val = -Float.MAX_VALUE;
			float min_val = Float.MAX_VALUE;
			float sub_pressures[] = current_settings.getSelectedPressureRange();
			float highest_p = sub_pressures[0];
			float lowest_p = sub_pressures[1];
			//iterate through profiles
			for (int profile_index = 0; profile_index < visible_profiles.size(); profile_index++) {
				Profile temp_profile = (Profile)visible_profiles.elementAt(profile_index);
				int num_pressures = temp_profile.getNumberOfPoints();
				for (int pres_index = 0; pres_index < num_pressures; pres_index++) {
					float current_pressure = temp_profile.getPressure(pres_index);
					if (current_pressure >= highest_p && current_pressure <= lowest_p) {
						float value = temp_profile.getVal(pres_index);
						if (value != -32768.0f) {
							min_val = Math.min(min_val, value);
							max_val = Math.max(max_val, value);
						}
					}
				}
			}
			//iterate through baseline profile 
			if (current_settings.getPlotBaselineValues()) {
				Profile baseline_profile = vstat_stat_set.getRelativeHumidityBaselineMean();
				int num_pressures = baseline_profile.getNumberOfPoints();
				for (int pres_index = 0; pres_index < num_pressures; pres_index++) {
					float current_pressure = baseline_profile.getPressure(pres_index);
					if (current_pressure >= highest_p && current_pressure <= lowest_p) {
						float value = baseline_profile.getVal(pres_index);
						if (value != -32768.0f) {
							min_val = Math.min(min_val, value);
							max_val = Math.max(max_val, value);
						}
					}
				}
			}
			if (min_val != Float.MAX_VALUE) {		//if it was set
				min_value = min_val;
			}
			if (max_val != -Float.MAX_VALUE) {
				max_value = max_val;
			}
		}
		// The R-squared range restarts at 0 to 100 on every call, unlike the 0 to 1 set in the
		// constructor. An empty fit leaves that 0 to 100.
		r2_min_value = 0;
		r2_max_value = 100;
		if (current_settings.getXAxisR2Option() == 1) {		//default range
			r2_min_value = current_settings.getXAxisR2DefaultMin();
			r2_max_value = current_settings.getXAxisR2DefaultMax();
		} else if (current_settings.getXAxisR2Option() == 2) {		//manual range
			r2_min_value = current_settings.getXAxisR2ManualMin();
			r2_max_value = current_settings.getXAxisR2ManualMax();
		} else {
			//fit to the data
			float max_val = Float.MIN_VALUE;
			float min_val = Float.MAX_VALUE;
			float sub_pressures[] = current_settings.getSelectedPressureRange();
			float highest_p = sub_pressures[0];
			float lowest_p = sub_pressures[1];
			//iterate through profiles
			for (int profile_index = 0; profile_index < visible_r2_profiles.size(); profile_index++) {
				Profile temp_profile = (Profile)visible_r2_profiles.elementAt(profile_index);
				int num_pressures = temp_profile.getNumberOfPoints();
				for (int pres_index = 0; pres_index < num_pressures; pres_index++) {
					float current_pressure = temp_profile.getPressure(pres_index);
					if (current_pressure >= highest_p && current_pressure <= lowest_p) {
						float value = temp_profile.getVal(pres_index);
						if (value != -32768.0f) {
							min_val = Math.min(min_val, value);
							max_val = Math.max(max_val, value);
						}
					}
				}
			}
			if (min_val != Float.MAX_VALUE) {		//if it was set
				r2_min_value = min_val;
			}
			if (max_val != Float.MIN_VALUE) {
				r2_max_value = max_val;
			}
		}
		//in case somehow looks like nan or infinity, or the range is empty
		if (min_value == Float.POSITIVE_INFINITY || min_value == Float.NEGATIVE_INFINITY || min_value != min_value || 
			max_value == Float.POSITIVE_INFINITY || max_value == Float.NEGATIVE_INFINITY || max_value != max_value ||
			min_value == max_value) {
			min_value = -10;
			max_value = 10;
		}
		//an empty r-squared range falls back to the default r-squared range
		if (r2_min_value == r2_max_value) {
			r2_min_value = current_settings.getXAxisR2DefaultMin();
			r2_max_value = current_settings.getXAxisR2DefaultMax();
		}
	}
	/**
	 * Aims for about 5 major and 25 minor divisions, so a 10-unit range gives majors of 2 and
	 * minors of 0.5.
	 */
	private void findBestTickSpacing() {
		float delta = max_value - min_value;
		major_tick_spacing = niceNum(delta/5.0f, true);
		minor_tick_spacing = niceNum(delta/25.0f, true);
	}
	/**
	 * Produces an ascending list that includes 0 whenever max_value is at least 0. The negatives
	 * come first, farthest first, then 0 and the positives. For -5 to 5 with spacing 2 it gives
	 * -4, -2, 0, 2, 4. The values come from repeated addition, so they can carry small float
	 * error.
	 */
	private void findXAxisValues() {
		Vector previous_values = new Vector();
		//find the values to the left of 0
		for (float v = (float)0 - major_tick_spacing; v >= min_value; v = v - major_tick_spacing) {
			previous_values.add(Float.valueOf(v));
		}
		//find the values to the right of 0
		Vector after_values = new Vector();
		for (float v = (float)0; v <= max_value; v = v + major_tick_spacing) {
			after_values.add(Float.valueOf(v));
		}
		x_axis_values = new float[previous_values.size() + after_values.size()];
		x_axis_values[0] = (float)0;
		int index = -1;
		//copy values to x_axis_values
		for (int t = previous_values.size() - 1; t >= 0; t--) {
			index++;
			x_axis_values[index] = ((Float) previous_values.elementAt(t)).floatValue();
		}
		for (int t = 0; t < after_values.size(); t++) {
			index++;
			x_axis_values[index] = ((Float) after_values.elementAt(t)).floatValue();
		}
	}
	/**
	 * Linear map of min_value..max_value onto 0..ui_width. With a range of -5 to 5 and a width of
	 * 400, 0 maps to 200 and 2.5 maps to 300. Results are clamped to plus or minus 2*ui_width, so
	 * values far outside the range still give bounded coordinates for clipped drawing.
	 */
	private int getXAxisPosition(float data_value, int ui_width) {
		//data_value is in same units as defined by min_value and max_value
		//data_value should be somewhere between min_value and max_value, although it doesn't have to be between max and min
		//position is relative to the currently displayed graph area
		int x = -1;
		x = ((int)(((data_value - min_value)/(max_value - min_value)) * ui_width));
		return Math.max(Math.min(x, ui_width*2), -ui_width*2);		//keeps value from getting out of control big or small
	}
	/**
	 * Same mapping and clamp as getXAxisPosition, over r2_min_value..r2_max_value.
	 */
	private int getXAxisR2Position(float data_value, int ui_width) {
		//use this for graphing r2 values
		int x = -1;
		x = ((int)(((data_value - r2_min_value)/(r2_max_value - r2_min_value)) * ui_width));
		return Math.max(Math.min(x, ui_width*2), -ui_width*2);		//keeps value from getting out of control big or small
	}
	/**
	 * Whole pressures print as integers. Other values above 5 are truncated to integers, and
	 * values of 5 or less go through EdgeUtils.significantDigits with 2.
	 */
	private String buildPressureLabel(float prssure_value) {
		String temp = "";
		if (prssure_value % 1.0f == (float)0) {
			temp = "" + ((int)prssure_value);			//no fooling around with clipping
		} else {
			if (prssure_value > 5) {
				temp = "" + ((int)prssure_value);		//no fooling around with clipping
			} else {
				temp = "" + EdgeUtils.significantDigits(prssure_value, 2);
			}
		}
		return temp;
	}
	private float getPressureAtPoint(int y_pixels, int ui_height) {
		//returns the pressure closest to the specified y position inside the graph
		//useful for finding pressure at the location of the mouse cursor
		int closest_y_entry = 9999;
		float closest_pressure = (float)0;
		int yy;
		for (int pressure_index = 0; pressure_index < pressures.length; pressure_index++) {
			yy = getPressureYPosition(pressures[pressure_index], ui_height);
			if (Math.abs(y_pixels - yy) < closest_y_entry) {
				closest_y_entry = Math.abs(y_pixels - yy);
				closest_pressure = pressures[pressure_index];
			}
		}
		return closest_pressure;
	}
	/**
	 * Turns a fraction of ui_height into pixels, with 0 at the top. The axis option is read from
	 * the window settings at draw time, so changing it needs only a redraw. An unrecognised option
	 * leaves temp at 1, which puts every pressure at the bottom. The -100 result occurs only when
	 * neither pressure bound is positive.
	 */
	private int getPressureYPosition(float pressure_value, int ui_height) {
		//pressure value should be somewhere between max and min
		//position is relative to top of graph (0 being top)
		//this method is set up to handle the user selecting to use a linear scale
		int y = -100;
		if (!(minimum_pressure > 0 || maximum_pressure > 0)) {
			return y;			//will return the value of -100
		}
		float temp = (float)1;
		int vstat_yaxis = parent.window_settings.getVstatYaxis();
				//vertical axes
				//		0: p^(2/7)
				//		1: linear
				//		2: logarithmic
				//		3: special
				//		4: special 2
		if (vstat_yaxis == 0) {
			temp = calcPosP27(pressure_value);
		} else if (vstat_yaxis == 1) {
			temp = calcPosLinear(pressure_value);
		} else if (vstat_yaxis == 2) {
			temp = calcPosLogarithmic(pressure_value);
		} else if (vstat_yaxis == 3) {
			temp = calcPosSpecial1(pressure_value);
		} else if (vstat_yaxis == 4) {
			temp = calcPosSpecial2(pressure_value);
		}
		y = (int)(temp * ui_height);
		return y;
	}
	/**
	 * Maps minimum_pressure to 0.01 and maximum_pressure to 1.0, so the smallest pressure sits 1%
	 * below the top and the largest at the bottom. With a 0.1 to 1000 range, 500 hPa gives
	 * (499.9*99/999.9 + 1)/100, about 0.505.
	 */
	private float calcPosLinear(float pres) {
		//calc position for graph in range of 0 to 100, the 100 should be the top of the graph
		float start, end;
		float midpoint;
		start = 1;		//bottom of graphable area
		end = 100;		//top of graphable area
		midpoint = (pres - minimum_pressure)*(end-start)/(maximum_pressure - minimum_pressure) + start;
		midpoint = midpoint/100;
		return midpoint;
	}
	/**
	 * Maps maximum_pressure to 1.0 and minimum_pressure to 0. The int cast truncates the offset to
	 * whole percents, so positions move in steps of 1% of the graph height. Both bounds must be
	 * positive, since the log of zero or less is not finite.
	 */
	private float calcPosLogarithmic(float pres) {
		float midpoint;
		int lower_scale_bound = 0;		//bottom of graphable area
		int upper_scale_bound = 100;		//top of graphable area
		double log_highest = Math.log(maximum_pressure);
		double log_lowest = Math.log(minimum_pressure);
		midpoint = upper_scale_bound - (int)(((upper_scale_bound-lower_scale_bound)/(log_lowest-log_highest)) * (Math.log(pres)-log_highest));
		midpoint = midpoint/100;
		return midpoint;
	}
	/**
	 * Spaces levels by pressure to the power 2/7, mapping minimum_pressure to 0.01 and
	 * maximum_pressure to 1.0 as calcPosLinear does.
	 */
	private float calcPosP27(float pres) {
		float power = (float)0.2857142984867096;
		float pos, pos_bottom;
		float start, end;
		start = 1;
		end = 100;
		pos = (float)Math.pow(pres, power);
		pos_bottom = (float)Math.pow(minimum_pressure, power);
		float pos_top = (float)Math.pow(maximum_pressure, power);
		pos = (pos - pos_bottom)*(end-start)/(pos_top - pos_bottom) + start;
		pos = pos/100;
		return pos;
	}
	/**
	 * A fixed piecewise scale that ignores the selected pressure range. The segments join: 10 hPa
	 * gives 10 from both sides, 100 gives 25 and 500 gives 50. 1000 hPa gives about 95.5, so it
	 * sits at roughly 95% of the height.
	 */
	private float calcPosSpecial1(float pres) {
		float midpoint = (pres - 0.1f) / 1.1f + 1.0f;
		if (pres >= 500) {
			midpoint = (pres - 500) / 11 + 50;
		} else if (pres >= 100) {
			midpoint = (pres - 100) / 16 + 25;
		} else if (pres >= 10) {
			midpoint = (pres - 10) / 6 + 10;
		}
		midpoint = midpoint / 100f;
		return midpoint;
	}
	/**
	 * A fixed piecewise scale that ignores the selected pressure range. 10 hPa maps to 10 and 100
	 * hPa maps to 33 from both neighbouring segments. 1000 hPa maps to about 96.5, and 1050 would
	 * reach the bottom.
	 */
	private float calcPosSpecial2(float pres) {
		float midpoint = (pres - 0.1f) / 1.1f + 1.0f;
		if (pres >= 100) {
			midpoint = (pres - 100)*67/950f + 33;
		} else if (pres >= 10) {
			midpoint = (pres - 10)*23/90f + 10;
		}
		midpoint = midpoint / 100f;
		return midpoint;
	}
	/**
	 * pressure_value comes from getPressureAtPoint, which returns an element of pressures itself,
	 * so the exact float comparison can match. If a level repeats, the last index wins. Returns
	 * null, which hides the tooltip, when no profile point lies within TOOLTIP_LIMIT pixels.
	 */
	private String findNearestValueString(float pressure_value, int x_pixels) {
		String nearest_value_string = null;
		int pressure_index = -1;		//which index corresponds to the pressure value desired
		for (int t = 0; t < pressures.length; t++) {
			if (pressure_value == pressures[t]) {
				pressure_index = t;
			}
		}
		if (pressure_index >= 0) {		//if was able to find that pressure value
			//search for closest value
			int closest_matching_value = 999999;
			int x_pos = -32768;
			for (int col = 0; col < num_visible_profiles; col++) {
				int distance_from_value = Math.abs(x_pixels - profile_points[pressure_index][col]);
				if (distance_from_value < TOOLTIP_LIMIT && distance_from_value < closest_matching_value) {
					closest_matching_value = distance_from_value;
					x_pos = col;
				}
			}
			if (x_pos != -32768) {
				nearest_value_string = profile_point_strings[pressure_index][x_pos];
			}
		}
		return nearest_value_string;
	}
	/**
	 * The minimum-size methods measure at the given font size and leave that font set on g. Width
	 * is the wider header line plus 2-pixel margins.
	 */
	private Dimension getMinimumHeaderSize(Graphics2D g, int font_size) {
		g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
		FontMetrics fm = g.getFontMetrics();
		int min_w = 2 + 2 + Math.max(fm.stringWidth(header_string_1), fm.stringWidth(header_string_2));
		int min_h = fm.getHeight() + 2 + 2 + 2;
		return new Dimension(min_w, min_h);
	}
	/**
	 * Width is one text height for the rotated title, plus the widest tick label and 6 pixels of
	 * margin. Height is the larger of five lines and the length of the rotated title.
	 */
	private Dimension getMinimumPressureAxisSize(Graphics2D g, int font_size) {
		g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
		FontMetrics fm = g.getFontMetrics();
		float pressures_to_use[] = {0.01f, 0.05f, 0.1f, 0.5f, 1.0f, 5.0f, 10.0f, 20.0f, 40.0f, 60.0f, 80.0f, 100.0f, 200.0f,
			300.0f, 400.0f, 500.0f, 600.0f, 700.0f, 800.0f, 900.0f, 1000.0f};
		String temp_strings[] = new String[pressures_to_use.length];
		for (int t = 0; t < temp_strings.length; t++) {
			temp_strings[t] = buildPressureLabel(pressures_to_use[t]);
		}
		int w = 0;
		for (int t = 0; t < temp_strings.length; t++) {
			w = Math.max(w, fm.stringWidth(temp_strings[t]));
		}
		int min_w = fm.getHeight() + w + 2 + 2 + 2;
		int min_h = 5*fm.getHeight();
		String test = "Pressure (hPa)";
		min_h = Math.max(fm.stringWidth(test), min_h);	//vertical, thus element of height
		return new Dimension(min_w, min_h);
	}
	/**
	 * Width is one text height for the rotated title, plus the widest sample size and 6 pixels of
	 * margin. With no sample sizes only the title height and margins count.
	 */
	private Dimension getMinimumSampleSizeAxisSize(Graphics2D g, int font_size) {
		g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
		FontMetrics fm = g.getFontMetrics();
		int w = 0;
		for (int t = 0; t < sample_sizes.length; t++) {
			w = Math.max(w, fm.stringWidth("" + sample_sizes[t]));
		}
		int min_w = fm.getHeight() + w + 2 + 2 + 2;
		int min_h = 5*fm.getHeight();
		String test = "Sample Size";
		min_h = Math.max(fm.stringWidth(test), min_h);	//vertical, thus element of height
		return new Dimension(min_w, min_h);
	}
	/**
	 * Height fits three lines (tick numbers, label and sub-label) plus margins. Width is at least
	 * five times "MMMM".
	 */
	private Dimension getMinimumXAxisSize(Graphics2D g, int font_size) {
		//height has preference, sets minimum width if needed
		g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
		FontMetrics fm = g.getFontMetrics();
		int min_w = 4 + Math.max(5*fm.stringWidth("MMMM"), Math.max(fm.stringWidth(x_axis_label), fm.stringWidth(x_axis_sub_label)));
		int min_h = 2*fm.getHeight() + 2 + fm.getHeight() + 2 + 2;
		return new Dimension(min_w, min_h);
	}
	/**
	 * Grows from MINIMUM_FONT_SIZE until a line no longer fits in half the height less margins, or
	 * a header line is wider than the width less 4. It then returns the first failing size minus
	 * one, so if MINIMUM_FONT_SIZE itself fails the result is one below it.
	 */
	private int findLargestFontSizeInHeader(Graphics2D g, int ui_w, int ui_h) {
		int text_h = (ui_h - 2 - 2 - 2)/2;			//includes margins
		int max_text_w = ui_w - 2 - 2;			//includes margins
		int font_size = MINIMUM_FONT_SIZE - 1;
		FontMetrics fm;
		int boundary_reached = 1;
		while (boundary_reached != 0) {
			font_size = font_size + 1;
			g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
			fm = g.getFontMetrics();
			if (fm.getHeight() > text_h) {
				boundary_reached = 0;
			}
			if (fm.stringWidth(header_string_1) > max_text_w) {
				boundary_reached = 0;
			}
			if (fm.stringWidth(header_string_2) > max_text_w) {
				boundary_reached = 0;
			}
		}
		font_size = font_size - 1;
		return font_size;
	}
	/**
	 * A size fails when the rotated title is longer than the height less 4, or when any tick label
	 * plus a text height and 4 pixels is wider than the axis.
	 */
	private int findLargestFontSizeInPressureAxis(Graphics2D g, int ui_w, int ui_h) {
		//how many ticks and label fit at this size (don't worry about overlapping labels)
		int font_size = MINIMUM_FONT_SIZE - 1;
		FontMetrics fm;
		float pressures_to_use[] = {0.01f, 0.05f, 0.1f, 0.5f, 1.0f, 5.0f, 10.0f, 20.0f, 40.0f, 60.0f, 80.0f, 100.0f, 200.0f,
			300.0f, 400.0f, 500.0f, 600.0f, 700.0f, 800.0f, 900.0f, 1000.0f};
		String temp_strings[] = new String[pressures_to_use.length];
		for (int t = 0; t < temp_strings.length; t++) {
			temp_strings[t] = buildPressureLabel(pressures_to_use[t]);
		}
		int boundary_reached = 1;
		while (boundary_reached != 0) {
			font_size = font_size + 1;
			g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
			fm = g.getFontMetrics();
			String test_string = "Pressure (hPa)";
			int string_max_w = fm.stringWidth(test_string);
			if (string_max_w > ui_h - 2 - 2) {
				boundary_reached = 0;
			}
			if (boundary_reached == 1) {
				for (int t = 0; t < temp_strings.length; t++) {
					if (2 + fm.getHeight() + 2 + fm.stringWidth(temp_strings[t]) > ui_w) {
						boundary_reached = 0;
					}
				}
			}
		}
		font_size = font_size - 1;
		return font_size;
	}
	/**
	 * A size fails when the rotated title is longer than the height less 4, or when any sample
	 * size plus a text height and 8 pixels is wider than the axis.
	 */
	private int findLargestFontSizeInSampleSizeAxis(Graphics2D g, int ui_w, int ui_h) {
		//how many ticks and label fit at this size (don't worry about overlapping labels)
		int font_size = MINIMUM_FONT_SIZE - 1;
		FontMetrics fm;
		int boundary_reached = 1;
		while (boundary_reached != 0) {
			font_size = font_size + 1;
			g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
			fm = g.getFontMetrics();
			String test_string = "Sample Size";
			int string_max_w = fm.stringWidth(test_string);
			if (string_max_w > ui_h - 2 - 2) {
				boundary_reached = 0;
			}
			if (boundary_reached == 1) {
				for (int t = 0; t < sample_sizes.length; t++) {
					String temp = "" + sample_sizes[t];
					if (4 + 2 + fm.getHeight() + 2 + fm.stringWidth(temp) > ui_w) {
						boundary_reached = 0;
					}
				}
			}
		}
		font_size = font_size - 1;
		return font_size;
	}
	/**
	 * Each line gets a third of the height less margins. The tick values must also fit side by
	 * side with 2 pixels on each side, so a narrow axis with many values keeps the font small.
	 */
	private int findLargestFontSizeInXAxis(Graphics2D g, int ui_w, int ui_h) {
		int text_h = (ui_h/3) - 2 - 2 - 2;		//includes margins
		int font_size = MINIMUM_FONT_SIZE - 1;
		FontMetrics fm;
		int boundary_reached = 1;
		while (boundary_reached != 0) {
			font_size = font_size + 1;
			g.setFont(new Font(FONT_NAME, FONT_STYLE, font_size));
			fm = g.getFontMetrics();
			if (fm.getHeight() > text_h) {
				boundary_reached = 0;
			}
			if (fm.stringWidth(x_axis_label) > ui_w - 2 - 2) {
				boundary_reached = 0;
			}
			if (fm.stringWidth(x_axis_sub_label) > ui_w - 2 - 2) {
				boundary_reached = 0;
			}
			if (boundary_reached == 1) {
				int temp_total_w = 0;
				for (int t = 0; t < x_axis_values.length; t++) {
					String temp = "" + x_axis_values[t];
					if (x_axis_values[t] % 1.0f == 0.0f) {
						temp = "" + ((int) x_axis_values[t]);
					}
					temp_total_w = temp_total_w + 2 + fm.stringWidth(temp) + 2;
				}
				if (temp_total_w > ui_w) {			// margins already taken care of
					boundary_reached = 0;
				}
			}
		}
		font_size = font_size - 1;
		return font_size;
	}
	/**
	 * Rounds range to 1, 2, 5 or 10 times a power of ten. With rounding on, 2 stays 2 (fraction 2
	 * < 3) and 0.4 becomes 0.5 (fraction 4 < 7); these are the major and minor spacings for a -5
	 * to 5 axis. The range must be positive for log10 to give a usable exponent.
	 */
	private float niceNum(float range, boolean round) {
	    float nice_fraction = 0;
	    float nice_range = 0;
	    double exponent = Math.floor(Math.log10(range));
	    double fraction = range / Math.pow(10, exponent);
	    if (round) {
	        if (fraction < 1.5) {
	            nice_fraction = 1;
	        }
	        else if (fraction < 3) {
	            nice_fraction = 2;
	        }
	        else if (fraction < 7) {
	            nice_fraction = 5;
	        }
	        else {
	            nice_fraction = 10;
	        }
	    }
	    else {
	        if (fraction <= 1)
	            nice_fraction = 1;
	        else if (fraction <= 2)
	            nice_fraction = 2;
	        else if (fraction <= 5)
	            nice_fraction = 5;
	        else
	            nice_fraction = 10;
	    }
	    nice_range = (float) (nice_fraction * Math.pow(10, exponent));
	    return nice_range;
	}
}
