import java.awt.BasicStroke;
import java.awt.Color;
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
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;

public class VstatGraphPrecipitableWater extends JPanel
  implements MouseMotionListener
{
  private PdispWindow parent;

  private Image offscreen_image;	//- for double buffering
  private Graphics2D offscreen_g;	//-  "		"		"

  private int width, height;		//- panel dimensions

  private VstatStatSet	        vstat_stat_set;		//- holds the newest set of data to be plotted

  private VstatGraphPrecipitableWaterSettings 	current_settings;	//- holds current graph settings
  private int   	        tpw_sample_size;	//- this will hold the sample size

  private int   	        lpw_sample_size;	//- this will hold the lpw sample size

  private float 	        tpw_min_value;		//- this will be the min x-axis value
  private float 	        tpw_max_value;		//-    "      "   max   "    "    "

  private float 	        lpw_min_value;		//- this will be the min x-axis value
  private float 	        lpw_max_value;		//-    "      "   max   "    "    "

  private Vector 	        tpw_visible_data_points;//- holds the data points for currently visible profiles
  private Vector 	        lpw_visible_data_points;//- holds Profile objects for currently visible profiles

  private String 	        header_string_1, header_string_2;

  private String 	        tpw_x_axis_label, tpw_x_axis_sub_label;
  private String 	        lpw_x_axis_label, lpw_x_axis_sub_label;


  private float[]    	        tpw_x_axis_values;		//- this vector will hold the values for the x-axis

  private float[]    	        lpw_x_axis_values;		//- this vector will hold the values for the x-axis

  private float      	        tpw_major_tick_spacing;	//- spacing for large ticks
  private float      	        tpw_minor_tick_spacing;	//- spacing for small ticks

  private float      	        lpw_major_tick_spacing;	//- spacing for large ticks
  private float      	        lpw_minor_tick_spacing;	//- spacing for small ticks

  private Vector                data_points;
  private Vector                data_point_strings;

  /**
   * Element n-1 holds the dash pattern for line style n, with 7 entries covering styles 2 through
   * 8. Values are in units of line thickness.
   */
  private Vector                dash_vector;

  //- constants regarding the fonts
  private final String FONT_NAME    = "SansSerif";
  private final int    FONT_STYLE   = Font.PLAIN;
  private final int    MINIMUM_FONT_SIZE = 10;

  private final int    TOOLTIP_LIMIT     = 20;

  private final double HEADER_HEIGHT_PCT = 0.08d;

  /*------------------------------------------------------------------*/
  public VstatGraphPrecipitableWater(PdispWindow parent)
  {
    this.parent = parent;

    setBackground(Color.white);		//- sets background color for this component

    addMouseMotionListener(this);

    //- set some initial string values
    header_string_1    = "NPROVS Vertical Statistics";
    header_string_2    = "";
    tpw_x_axis_label      = "";
    tpw_x_axis_sub_label  = "";

    tpw_x_axis_values = new float[0];
    tpw_min_value     = (float)-10;
    tpw_max_value     = (float)10;

    lpw_min_value     = (float)-10;
    lpw_max_value     = (float)10;

    /***** Define the dash vector - all valid dash styles defined here *****/
    dash_vector = new Vector(7);	//- the vector will hold float arrays
    float[] temp;			//- each array stores the dash info

    //-- styles 0 and 1 are solid lines --> no dashes necessary; style n uses element n-1

    temp = new float[2];
    temp[0]=5; temp[1]=1;
    dash_vector.add(temp);

    temp = new float[2];
    temp[0]=2; temp[1]=1;
    dash_vector.add(temp);

    temp = new float[2];
    temp[0]=1; temp[1]=1;
    dash_vector.add(temp);

    temp = new float[4];
    temp[0]=5; temp[1]=1; temp[2]=1; temp[3]=1;
    dash_vector.add(temp);

    temp = new float[6];
    temp[0]=5; temp[1]=1; temp[2]=1; temp[3]=1; temp[4]=1; temp[5]=1;
    dash_vector.add(temp);

    temp = new float[6];
    temp[0]=5; temp[1]=1; temp[2]=5; temp[3]=1; temp[4]=1; temp[5]=1;
    dash_vector.add(temp);

    temp = new float[8];
    temp[0]=1; temp[1]=1; temp[2]=1; temp[3]=1; temp[4]=1; temp[5]=1; temp[6]=5; temp[7]=1;
    dash_vector.add(temp);


    //- create the vector to hold visible data points
    tpw_visible_data_points = new Vector();
    lpw_visible_data_points = new Vector();

    //- create the vector to hold data points
    data_points      = new Vector();
    data_point_strings = new Vector();

    addMouseListener(new MouseAdapter() {

      //- initial tool tip delay to restore when the mouse leaves
      final int defaultTimeout = ToolTipManager.sharedInstance().getInitialDelay();

      public void mouseEntered(MouseEvent e) {
        // The shared ToolTipManager's delay applies to every component, so the value saved at
        // construction is put back on exit.
        ToolTipManager.sharedInstance().setInitialDelay(0);
      }

      public void mouseExited(MouseEvent e) {
        ToolTipManager.sharedInstance().setInitialDelay(defaultTimeout);
      }
    });

  }
  /*------------------------------------------------------------------*/
  public void mouseDragged(MouseEvent e) {}
  public void mouseMoved(MouseEvent e)   {

    if (vstat_stat_set != null && data_points != null && data_point_strings != null) {}


    //- get the pointer coordinates
    int x = e.getX();
    int y = e.getY();

    Rectangle rect;

    // Short.MIN_VALUE means "no hit", since no real index is negative.
    int best_index = Short.MIN_VALUE;
    int best_x = 99999;
    int dist;

    // data_points and data_point_strings are parallel lists, so index i of one matches index i of
    // the other. They hold offscreen-image coordinates, which equal component coordinates because
    // the image is drawn at 0,0.
    for (int i=0; i<data_points.size(); i++) {
      rect = (Rectangle)data_points.elementAt(i);
      if (rect.contains(x, y)) {
	// Among overlapping hit areas the one whose center is horizontally closest wins. On a tie the
	// earlier entry is kept, because the test is strict.
	dist = Math.abs((rect.x + rect.width/2) - x);
	if (dist < best_x) {
	  best_x = dist;
	  best_index = i;
        }
      }
    }

    if (best_index != Short.MIN_VALUE) {
      setToolTipText((String)data_point_strings.elementAt(best_index));
    } else {
      setToolTipText(null);
    }

  }
  /*------------------------------------------------------------------*/
  //- On a setBounds call, update width and height instance variables
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    this.width = width;
    this.height = height;
    //- create the offscreen image, etc.
    Graphics2D g = (Graphics2D)getGraphics();
    // Dropping the image makes paintComponent rebuild it at the new size.
    offscreen_image = null;
    paintComponent(g);
    g.dispose();
  }
  /*------------------------------------------------------------------*/
  public void paintComponent(Graphics gr) {

    // The check skips drawing while hidden or zero-sized, where createImage cannot make a usable
    // image.
    if (isShowing() && width>0 && height>0) {

    // The offscreen image is built only when null. Anything that changes the picture must null it
    // first, as drawGraphs() and setBounds do.
    if (offscreen_image == null) {
      if (offscreen_g != null) {
        offscreen_g.dispose();
      }
      offscreen_image = createImage(width, height);
      offscreen_g  = (Graphics2D)offscreen_image.getGraphics();

      //- draw to the offscreen image
      makeImage(offscreen_g, 0, 0, width, height);

    }

    //- draw offscreen image onto main image
    gr.drawImage(offscreen_image, 0, 0, this);

    }

  }
  /*------------------------------------------------------------------*/
  private void drawGraphs() {
    // Forces a full redraw through a fresh offscreen image.
    offscreen_image = null;
    Graphics g = getGraphics();
    paintComponent(g);
    if (g != null) {
      g.dispose();
    }
  }
  /*------------------------------------------------------------------*/
  //------ Non-Overridden methods that can be called by main GUI -----
  /*------------------------------------------------------------------*/
  public void makeImage(Graphics2D g, int x, int y, int width, int height) {
    makeImage(g, x, y, width, height, false);
  }
  /*------------------------------------------------------------------*/
  public void makeImage(Graphics2D g, int x, int y, int width, int height, boolean include_legend) {

    //- setup background
    g.setColor(Color.white);
    g.fillRect(x, y, width, height);
    g.setColor(Color.black);

    // Only the on-screen render, without a legend, starts new tooltip lists.
    if (!include_legend) {
      //- empty the data_points Vector - stores precise data point coordinates
      data_points = new Vector();
      //- empty the data_point_strings Vector - stores data point strings for tool tips
      data_point_strings = new Vector();
    }

    //- Generate Coordinates for Three Portions of the graph
    int header_height, graph_height, legend_height;
    int header_width, graph_width;
    int header_x, header_y, graph_x, graph_y;

    //- 8%
    header_height  = (int)(height * HEADER_HEIGHT_PCT);
    // The header takes 8% of the height. With a legend, a further 15% goes to the legend. For
    // example, a height of 500 gives header 40, legend 75 and graphs 385.
    legend_height  = 0;

    graph_height = height - header_height;

    if (include_legend) {
      header_height  = (int)(height * HEADER_HEIGHT_PCT);
      legend_height  = (int)(height * 0.15d);
      graph_height   = height - header_height - legend_height;
    }

    header_width = width;
    graph_width  = width;


    header_x = x;
    header_y = y;

    graph_x  = x;
    graph_y  = y + header_height;

    //- header area
    drawHeader(g, header_x, header_y, header_width, header_height);

    //- draw graphs
    drawGraphs(g, graph_x, graph_y, graph_width, graph_height, !include_legend);

    if (include_legend) {
      if (vstat_stat_set != null) {
	drawLegend(g, x, y+height-legend_height, width, legend_height);
      }
    }

  }
  /*------------------------------------------------------------------*/
  //- private method called by makeImage() to make the header.
  //- draws the two header strings, one at the top and one at the bottom
  private void drawHeader(Graphics2D g, int x, int y, int width, int height) {

    // The header font is the largest whose two lines both fit the header box.
    int max_size = findLargestFontSizeInHeader(g, width, height);
    g.setFont(new Font(FONT_NAME, FONT_STYLE, max_size));
    FontMetrics fm = g.getFontMetrics();
    g.setColor(Color.black);

    int line_x, line_y;

    //- 1st line - top
    line_x = x + width/2 - fm.stringWidth(header_string_1)/2;
    // The top line hangs 2 pixels below the header's top, and the bottom line sits 2 pixels above
    // its bottom, matching the margins in findLargestFontSizeInHeader.
    line_y = y + 2 + fm.getAscent();
    g.drawString(header_string_1, line_x, line_y);

    //- 2nd line - bottom
    line_x = x + width/2 - fm.stringWidth(header_string_2)/2;
    line_y = y + height - 2 - fm.getDescent();
    g.drawString(header_string_2, line_x, line_y);
  }
  /*------------------------------------------------------------------*/
  //- this method is called by makeImage()
  //- the TPW graph takes the top quarter, the LPW graph the rest

  private void drawGraphs(Graphics2D g, int x, int y, int width, int height, boolean do_tool_tips) {

    //- set background
    g.setColor(Color.white);
    g.fillRect(x,y, width, height);

    g.setColor(Color.black);

    //- Divide the graph into two sections for two graphs (TPW and LPW)

    int margin    = (int)(width * 0.05d);

    int tpw_graph_width  = width;
    // The 5% margin is taken from the width but used as a vertical gap. TPW gets a quarter of what
    // is left. For example, 800x600 gives a margin of 40, TPW 140 and LPW 420, with LPW starting
    // 180 below y.
    int tpw_graph_height = (int)((height - margin) * 0.25d);

    int lpw_graph_width  = width;
    int lpw_graph_height = height - tpw_graph_height - margin;


    int tpw_graph_x      = x;
    int tpw_graph_y      = y;

    int lpw_graph_x      = x;
    int lpw_graph_y      = y+tpw_graph_height+margin;

    //-
    //- Determine a good fontsize for the graph
    //-

    double max_font_height_pct  = 0.25d;
    double max_label_x_pct      = 0.15d;
    int    max_font_height      = (int)(tpw_graph_height * max_font_height_pct);
    int    max_label_x          = (int)(width * max_label_x_pct);

    int    fontsize             = 9;

    boolean keep_going = true;

    while (keep_going) {
      fontsize++;

      g.setFont(new Font(FONT_NAME, FONT_STYLE, fontsize));
      FontMetrics fm = g.getFontMetrics();

      // Two text lines must fit in a quarter of the TPW height, and six wide letters in 15% of the
      // width.
      if (2 * fm.getHeight() > max_font_height) {
	keep_going = false;
      }
      if (fm.stringWidth("MMMMMM") > max_label_x) {
	keep_going = false;
      }
    }

    // The loop exits one size past the limit. The result is never below 9, even when 10 already
    // failed.
    fontsize--;
    g.setFont(new Font(FONT_NAME, FONT_STYLE, fontsize));

    //- keep the on-screen tool tip lists out of reach when tool tips are off
    Vector saved_points  = data_points;
    Vector saved_strings = data_point_strings;
    if (!do_tool_tips) {
      data_points        = new Vector();
      data_point_strings = new Vector();
    }

    drawTPWGraph(g, tpw_graph_x, tpw_graph_y, tpw_graph_width, tpw_graph_height);
    drawLPWGraph(g, lpw_graph_x, lpw_graph_y, lpw_graph_width, lpw_graph_height);

    if (!do_tool_tips) {
      data_points        = saved_points;
      data_point_strings = saved_strings;
    }

  }
  /*------------------------------------------------------------------*/
  //- draws the single TPW graph in the top quarter of the plot component
  private void drawTPWGraph(Graphics2D g, int x, int y, int width, int height) {

    //- set background
    g.setColor(Color.white);
    g.fillRect(x,y, width, height);
    g.setColor(Color.black);

    FontMetrics fm = g.getFontMetrics();

    //- "Total Precipitable Water" label
    g.drawString("Total Precipitable Water", x + 5, y + fm.getAscent());

    //- horizontal plot margin values
    int plot_margin_left  = (int)(width * 0.1d);
    int plot_margin_right = (int)(width * 0.1d);

    //- width of the plot region (or data region)
    int plot_width  = width - (plot_margin_left + plot_margin_right);

    //- height of the plot region (or data region)
    int plot_height = height - 3*fm.getHeight();

    //- plot rectangle dimensions
    int plot_x = x + plot_margin_left;
    // One text line is kept above the plot for the title. The plot height leaves two more below
    // for tick labels and units.
    int plot_y = y + fm.getHeight();

    //- draw plot
    g.drawRect(plot_x, plot_y, plot_width, plot_height);


    //- sample size label
    int sample_label_x = plot_x + plot_width + 5;
    int sample_label_y = plot_y + plot_height/2 + fm.getAscent()/2;
    g.drawString(""+tpw_sample_size, sample_label_x, sample_label_y);
    g.drawImage(
		EdgeUtils.rotateText(g, 90, "Sample Size"),
		plot_x + plot_width + plot_margin_right - 2*fm.getHeight(),
		plot_y + plot_height/2 - fm.stringWidth("Sample Size")/2,
		null
		);


    //- the left and right edges at which data points should be plotted
    int data_x_left  = plot_x + 10;
    // Data is inset 10 pixels from each plot edge, so a value at the min or max is not hidden by
    // the frame.
    int data_x_right = plot_x + plot_width - 10;

    //- location of label overlaps (will be set below)
    int label_0_left  = -100;
    // Far off-screen, so when zero is outside the range no tick label can overlap it.
    int label_0_right = -100;

    //- find pixel value for zero (if within min-max range)
    if ((tpw_min_value < 0) && (tpw_max_value > 0)) {
      // The fraction of the range times the data width gives the pixel offset. For example,
      // -10..10 over 200 pixels puts zero 100 pixels in from data_x_left.
      int zero_value = (int)((0 - tpw_min_value) / (tpw_max_value - tpw_min_value) * (data_x_right-data_x_left));
      zero_value += data_x_left;

      int label_y = plot_y + plot_height + 5 + fm.getAscent();


      //- get original stroke
      Stroke stroke_orig = g.getStroke();

      //- create new dash style
      float dash = 1f;
      float dash_length = 2f;

      float[] temp = new float[2];
      temp[0]=dash_length; temp[1]=dash;
      // This is a thin 2-on, 1-off dash for the zero reference line. The original stroke is put
      // back right after.
      Stroke stroke_new  = new BasicStroke(dash, BasicStroke.CAP_BUTT,
					   BasicStroke.JOIN_ROUND,
					   10f, temp, 0f);
      g.setStroke(stroke_new);
      g.drawLine(zero_value, plot_y, zero_value, plot_y + plot_height);

      g.setStroke(stroke_orig);

      label_0_left  = zero_value - fm.stringWidth("0")/2;
      label_0_right = zero_value + fm.stringWidth("0")/2;

      g.drawString("0", label_0_left, label_y);

      g.drawLine(zero_value, plot_y + plot_height, zero_value, plot_y + plot_height + 10);
    }


    //- tick mark position values
    int tick_x;
    int tick_length = 10;
    int tick_y = plot_y + plot_height;
    int tick_label_y = tick_y + tick_length/2 + fm.getAscent();

    //- tick mark label values
    String tick_label;
    int tick_label_x;


    //- draw min and max labels for the axis
    tick_label = ""+(int)(tpw_min_value*100f)/100f;

    // The label is cut, not rounded, to two decimals. For example, -3.456 becomes -345, then
    // -3.45.
    tick_x = data_x_left;
    tick_label_x = tick_x - fm.stringWidth(tick_label)/2;

    //- draw the min value tick mark/label
    tick_y = plot_y + plot_height;
    tick_label_y = tick_y + tick_length/2 + fm.getAscent();

    g.drawLine(tick_x, tick_y, tick_x, tick_y + tick_length);
    // Ticks whose labels would collide with the "0" label are skipped, so the zero marker stays
    // readable.
    if (doLabelsOverlap(fm, tick_label, tick_x, label_0_left, label_0_right)) {
      //- labels will overlap: don't draw them
    } else {
      g.drawLine(tick_x, tick_y, tick_x, tick_y + tick_length);
      g.drawString(tick_label, tick_label_x, tick_label_y);
    }

    //- draw max value tick mark/label
    tick_label = ""+(int)(tpw_max_value*100f)/100f;
    tick_x = data_x_right;
    tick_label_x = tick_x - fm.stringWidth(tick_label)/2;

    if (doLabelsOverlap(fm, tick_label, tick_x, label_0_left, label_0_right)) {
      //- labels will overlap: don't draw them
    } else {
      g.drawLine(tick_x, tick_y, tick_x, tick_y + tick_length);
      g.drawString(tick_label, tick_label_x, tick_label_y);
    }

    //- draw the inner tick marks
    for (float i=0.25f; i<=0.75f; i=i+0.250f) {

      // The steps are exact binary fractions, so the loop runs exactly three times (0.25, 0.5,
      // 0.75).
      float tick_value = tpw_min_value + (tpw_max_value-tpw_min_value)*i;

      tick_x = data_x_left + (int)((data_x_right-data_x_left)*i);
      tick_label = ""+(int)(tick_value*100f)/100f;
      tick_label_x = tick_x - fm.stringWidth(tick_label)/2;

      if (doLabelsOverlap(fm, tick_label, tick_x, label_0_left, label_0_right)) {
	//- labels will overlap: don't draw them
      } else {
	g.drawLine(tick_x, tick_y, tick_x, tick_y + tick_length);
	g.drawString(tick_label, tick_label_x, tick_label_y);
      }

    }

    //- write the units for the x-axis - millimeters
    tick_label = "millimeters";
    tick_label_x = plot_x + plot_width/2 - fm.stringWidth(tick_label)/2;
    g.drawString(tick_label, tick_label_x, tick_label_y + fm.getHeight());


    //-------- DRAW THE DATA POINTS --------

    for (int i=0; i<tpw_visible_data_points.size(); i++) {

      // Each entry is a Vector of [Float value, Integer line style, String label, Integer profile
      // ID]. drawLegend also reads element 4 as the profile name.
      Vector data_vec = (Vector)tpw_visible_data_points.elementAt(i);

      float  value    = (Float)data_vec.elementAt(0);
      int line_style  = ((Integer)data_vec.elementAt(1)).intValue();
      String label    = (String)data_vec.elementAt(2);
      int profile_id  = ((Integer)data_vec.elementAt(3)).intValue();

      // A thickness of 0 means automatic: 1.5% of the data width, at least 1. For example, 600
      // pixels gives 9.
      int profile_line_thickness = parent.window_settings.getProfileThickness(profile_id);
      if (profile_line_thickness == 0) {
        // auto select thickness
        profile_line_thickness = Math.max( (int)((data_x_right - data_x_left) * 0.015d), 1);
      }

      int point_x = data_x_left + (int)((value - tpw_min_value)/(tpw_max_value - tpw_min_value) * (data_x_right - data_x_left));
      int point_top_y = plot_y + 5;
      int point_bottom_y = plot_y + plot_height - 5;

      // Points are tested against the plot frame, not the data inset, so values up to 10 pixels
      // past the axis ends are still drawn.
      if ((point_x < plot_x) || (point_x > plot_x + plot_width)) {
        //- this point is off the plot area and cannot be drawn
      } else {

	//- draw the data point
        drawTPWDataPoint(g, point_x, point_top_y, point_bottom_y, plot_width, profile_id, profile_line_thickness, line_style, label);

      }

    }

  }
  /*------------------------------------------------------------------*/
  //- draws the single LPW graph in the lower part of the plot component
  private void drawLPWGraph(Graphics2D g, int x, int y, int width, int height) {

    //- set background
    g.setColor(Color.white);
    g.fillRect(x,y, width, height);
    g.setColor(Color.black);

    FontMetrics fm = g.getFontMetrics();

    //- "Layer Precipitable Water" label
    g.drawString("Layer Precipitable Water", x + 5, y + fm.getAscent());

    //- horizontal plot margin values
    int plot_margin_left  = (int)(width * 0.1d);
    int plot_margin_right = (int)(width * 0.1d);

    //- width of the plot region (or data region)
    int plot_width  = width - (plot_margin_left + plot_margin_right);

    //- height of the plot region (or data region)
    int plot_height = height - 4*fm.getHeight();

    //- plot rectangle dimensions
    int plot_x = x + plot_margin_left;
    // The plot height here leaves four text lines: the title above, and tick labels and units
    // below.
    int plot_y = y + fm.getHeight();



    //- draw plot
    g.drawRect(plot_x, plot_y, plot_width, plot_height);

    //- pressure labels for the y-axis

    //- create arrays to hold top y value and center y values
    int[] center_y   = new int[4];
    int[] plot_rect_y = new int[5];

    //- find the rectangles for the 4 rows
    int rect_margin = (int)(plot_height * 0.05d);
    // Four equal layer rows sit inside 5% margins. For example, a plot_height of 400 gives a
    // margin of 20 and rows of 90, with boundaries at plot_y+20, 110, 200, 290 and 380.
    int rect_height = (plot_height - 2*rect_margin) / 4;
    plot_rect_y[0]  = plot_y + rect_margin;
    plot_rect_y[1]  = plot_rect_y[0] + rect_height;
    plot_rect_y[2]  = plot_rect_y[1] + rect_height;
    plot_rect_y[3]  = plot_rect_y[2] + rect_height;
    plot_rect_y[4]  = plot_rect_y[3] + rect_height;

    center_y[0]  = plot_rect_y[0] + rect_height/2;
    center_y[1]  = plot_rect_y[1] + rect_height/2;
    center_y[2]  = plot_rect_y[2] + rect_height/2;
    center_y[3]  = plot_rect_y[3] + rect_height/2;


    //- label each layer boundary - 300, 500, 700, 850, and surface
    g.drawString("300", x + plot_margin_left - (fm.stringWidth("300") + 2),     plot_rect_y[0] + fm.getAscent()/2);
    // Labels sit on the boundaries, not the row centers, so the five labels frame four layers from
    // 300 at the top down to Surface.
    g.drawString("500", x + plot_margin_left - (fm.stringWidth("500") + 2),     plot_rect_y[1] + fm.getAscent()/2);
    g.drawString("700", x + plot_margin_left - (fm.stringWidth("700") + 2),     plot_rect_y[2] + fm.getAscent()/2);
    g.drawString("850", x + plot_margin_left - (fm.stringWidth("850") + 2),     plot_rect_y[3] + fm.getAscent()/2);
    g.drawString("Surface", x + plot_margin_left - (fm.stringWidth("Surface") + 2), plot_rect_y[4] + fm.getAscent()/2);
    g.drawImage(
		EdgeUtils.rotateText(g, -90, "Pressure Layer (hPa)"),
		x + 1 * fm.getHeight(),
		plot_y + plot_height/2 - fm.stringWidth("Pressure Layer (hPa)")/2,
		null
		);


    //- draw sample sizes for each of the 4 pressure layers

    Profile sample = (vstat_stat_set == null) ? null : vstat_stat_set.getLPWSampleSize(0);
    // One sample size is shown per layer, beside the middle of its row.
    int sample_label_x;
    int sample_label_y;
    for (int i=0; sample != null && i<center_y.length; i++) {
      sample_label_x = plot_x + plot_width + 2;
      sample_label_y = center_y[i] + fm.getAscent()/2;
      g.drawString(""+(int)(sample.getVal(i)), sample_label_x, sample_label_y);
    }

    //- draw the label level "Sample Size"
    g.drawImage(
		EdgeUtils.rotateText(g, 90, "Sample Size"),
                plot_x + plot_width + plot_margin_right - 2*fm.getHeight(),
                plot_y + plot_height/2 - fm.stringWidth("Sample Size")/2,
		null
		);


    //- the left and right edges at which data points should be plotted
    int data_x_left  = plot_x + 10;
    int data_x_right = plot_x + plot_width - 10;

    //- location of label overlaps (will be set below)
    int label_0_left  = -100;
    int label_0_right = -100;

    //- find pixel value for zero (if within min-max range)
    if ((lpw_min_value < 0) && (lpw_max_value > 0)) {
      int zero_value = (int)((0 - lpw_min_value) / (lpw_max_value - lpw_min_value) * (data_x_right-data_x_left));
      zero_value += data_x_left;

      int label_y = plot_y + plot_height + 5 + fm.getAscent();


      //- get original stroke
      Stroke stroke_orig = g.getStroke();

      //- create new dash style
      float dash = 1f;
      float dash_length = 2f;

      float[] temp = new float[2];
      temp[0]=dash_length; temp[1]=dash;
      Stroke stroke_new  = new BasicStroke(dash, BasicStroke.CAP_BUTT,
					   BasicStroke.JOIN_ROUND,
					   10f, temp, 0f);
      g.setStroke(stroke_new);
      g.drawLine(zero_value, plot_y, zero_value, plot_y + plot_height);

      g.setStroke(stroke_orig);

      label_0_left  = zero_value - fm.stringWidth("0")/2;
      label_0_right = zero_value + fm.stringWidth("0")/2;

      g.drawString("0", label_0_left, label_y);

      g.drawLine(zero_value, plot_y + plot_height, zero_value, plot_y + plot_height + 10);
    }


    //- tick mark position values
    int tick_x;
    int tick_length = 10;
    int tick_y = plot_y + plot_height;
    int tick_label_y = tick_y + tick_length/2 + fm.getAscent();

    //- tick mark label values
    String tick_label;
    int tick_label_x;


    //- draw min and max labels for the axis
    tick_label = ""+(int)(lpw_min_value*100f)/100f;

    tick_x = data_x_left;
    tick_label_x = tick_x - fm.stringWidth(tick_label)/2;

    //- draw the min value tick mark/label
    tick_y = plot_y + plot_height;
    tick_label_y = tick_y + tick_length/2 + fm.getAscent();

    g.drawLine(tick_x, tick_y, tick_x, tick_y + tick_length);
    if (doLabelsOverlap(fm, tick_label, tick_x, label_0_left, label_0_right)) {
      //- labels will overlap: don't draw them
    } else {
      g.drawLine(tick_x, tick_y, tick_x, tick_y + tick_length);
      g.drawString(tick_label, tick_label_x, tick_label_y);
    }

    //- draw max value tick mark/label
    tick_label = ""+(int)(lpw_max_value*100f)/100f;
    tick_x = data_x_right;
    tick_label_x = tick_x - fm.stringWidth(tick_label)/2;

    if (doLabelsOverlap(fm, tick_label, tick_x, label_0_left, label_0_right)) {
      //- labels will overlap: don't draw them
    } else {
      g.drawLine(tick_x, tick_y, tick_x, tick_y + tick_length);
      g.drawString(tick_label, tick_label_x, tick_label_y);
    }

    //- draw the inner tick marks
    for (float i=0.25f; i<=0.75f; i=i+0.250f) {

      float tick_value = lpw_min_value + (lpw_max_value-lpw_min_value)*i;

      tick_x = data_x_left + (int)((data_x_right-data_x_left)*i);
      tick_label = ""+(int)(tick_value*100f)/100f;
      tick_label_x = tick_x - fm.stringWidth(tick_label)/2;

      if (doLabelsOverlap(fm, tick_label, tick_x, label_0_left, label_0_right)) {
	//- labels will overlap: don't draw them
      } else {
	g.drawLine(tick_x, tick_y, tick_x, tick_y + tick_length);
	g.drawString(tick_label, tick_label_x, tick_label_y);
      }

    }

    //- write the units for the x-axis - millimeters
    tick_label = "millimeters";
    tick_label_x = plot_x + plot_width/2 - fm.stringWidth(tick_label)/2;
    g.drawString(tick_label, tick_label_x, tick_label_y + fm.getHeight());


    //- draw the horizontal lines separating the different layers
    //- get original stroke
    Stroke stroke_orig = g.getStroke();

    //- create new dash style
    float dash = 1f;
    float dash_length = 2f;
    float[] temp = new float[2];
    temp[0]=dash_length; temp[1]=dash;
    Stroke stroke_new  = new BasicStroke(dash, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND,
					 10f, temp, 0f);

    g.setStroke(stroke_new);
    //- now draw the lines
    for (int i=0; i<plot_rect_y.length; i++) {
      g.drawLine(plot_x, plot_rect_y[i], plot_x + plot_width, plot_rect_y[i]);
    }
    //- reset the stroke style
    g.setStroke(stroke_orig);

    /*-------- DRAW THE GRAPHED DATA --------*/

    //- Set clip to the plot rectangle. This way, the profile plotting doesn't
    //-   have to worry about ensuring that every data point is within the plot area.
    g.setClip(plot_x, plot_y, plot_width, plot_height);

    // The clip set above must be cleared at the end so the next drawing is not cut to this plot.
    Profile profile;

    //- display the currently selected profiles [data source is vstat_stat_set]
    for (int i=(vstat_stat_set == null) ? -1 : vstat_stat_set.getNumberOfProfiles()-1; i>=0; i--) {

      // Profiles are walked from last to first, so profile 0 is drawn last and ends up on top.
      if (vstat_stat_set.getShowProfile(i)) {

        if (current_settings.getLPWShowBias()) {
	  //- get the LPW Bias profile
	  profile = vstat_stat_set.getLPWBias(i);
	  drawLPWProfile(profile, g, data_x_left, data_x_right, center_y);
        }

        if (current_settings.getLPWShowStdDev()) {
	  //- get the LPW StdDev profile
	  profile = vstat_stat_set.getLPWStdDev(i);
	  drawLPWProfile(profile, g, data_x_left, data_x_right, center_y);
        }

        if (current_settings.getLPWShowRMS()) {
	  //- get the LPW RMS profile
	  profile = vstat_stat_set.getLPWRMS(i);
	  drawLPWProfile(profile, g, data_x_left, data_x_right, center_y);
        }

        if (current_settings.getLPWShowMaxNeg()) {
	  //- get the LPW Neg. Diff. profile
	  profile = vstat_stat_set.getLPWNegDiff(i);
	  drawLPWProfile(profile, g, data_x_left, data_x_right, center_y);
        }

        if (current_settings.getLPWShowMaxPos()) {
	  //- get the LPW Pos. Diff. profile
	  profile = vstat_stat_set.getLPWPosDiff(i);
	  drawLPWProfile(profile, g, data_x_left, data_x_right, center_y);
        }

        if (current_settings.getLPWShowMean()) {
	  //- get the LPW Mean profile
	  profile = vstat_stat_set.getLPWMean(i);
	  drawLPWProfile(profile, g, data_x_left, data_x_right, center_y);
        }

        if (current_settings.getLPWShowBaselineMean()) {
	  //- get the LPW Baseline Mean profile
	  profile = vstat_stat_set.getLPWBaselineMean(i);
	  drawLPWProfile(profile, g, data_x_left, data_x_right, center_y);
        }

      }

    }

    //- SET CLIP BACK THE COMPONENT BOUNDS
    g.setClip(null);

  }
  /*------------------------------------------------------------------*/
  //- This is simple.  If either label is contained within the other label range, return true
  private boolean doLabelsOverlap(FontMetrics fm, String tick_label, int tick_x, int label_1_left, int label_1_right) {

    int label_2_left  = tick_x - fm.stringWidth(tick_label)/2;
    int label_2_right = tick_x + fm.stringWidth(tick_label)/2;

    boolean labels_overlap = false;

    //- check to see if label_2 is within the bounds of label_1
    if ((label_2_left >= label_1_left) && (label_2_left <= label_1_right)) {
      labels_overlap = true;
    }
    if ((label_2_right >= label_1_left) && (label_2_right <= label_1_right)) {
      labels_overlap = true;
    }

    //- check for the converse of the above case
    if ((label_2_left < label_1_left) && (label_2_right > label_1_right)) {
      labels_overlap = true;
    }
    if ((label_1_left < label_2_left) && (label_1_right > label_2_right)) {
      labels_overlap = true;
    }

    return labels_overlap;

  }
  /*------------------------------------------------------------------*/
  private void drawLPWProfile(Profile profile, Graphics2D g, int left, int right, int[] center_y) {

    boolean showVstatDataPoints = parent.window_settings.showVstatDataPoints();
    Stroke stroke = g.getStroke();

    Vector point_vector = new Vector();
    int[] x_vals, y_vals;
    int x_val = 0, y_val = 0;
    int num_pts;
    Point point;

    num_pts = profile.getNumberOfPoints();

    Color  profile_color  = profile.getLineColor();
    int    style          = profile.getLineStyle();
    int    thickness      = profile.getLineThickness();

    int profile_id = profile.getID();

    //- get the profile color and thickness from the window settings (these override the profile's own values)
    profile_color = parent.window_settings.getProfileColor(profile_id);
    thickness = parent.window_settings.getProfileThickness(profile_id);
    if (thickness == 0) {
      thickness = Math.max( (int)((right - left) * 0.015d), 1); // auto select thickness
    }

    int marker_size = thickness*4;


    BasicStroke new_stroke;
    new_stroke = new BasicStroke(thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    //- if dashed, then make a temp dash-stroke
    if (style > 1) {
      float[] temp = (float[])dash_vector.elementAt(style-1);
      float[] temp_dash = new float[temp.length];
      for (int i=0; i<temp.length; i++) {
	// Dash patterns are stored in units of line thickness. For example, style 2 ({5,1}) at
	// thickness 3 becomes {15,3}.
	temp_dash[i] = temp[i] * thickness;
      }
      new_stroke  = new BasicStroke(thickness, BasicStroke.CAP_ROUND,
				    BasicStroke.JOIN_ROUND,
				    10f, temp_dash, 0f);
    }
    g.setStroke(new_stroke);

    //- now set the color
    g.setColor(profile_color);

      //- plot the first point
      if (profile.getVal(0) != -32768) {
	// Layer i is plotted at center_y[i], so a profile may have at most four points
	// (center_y.length).
	x_val = left + (int)((profile.getVal(0)-lpw_min_value)/(lpw_max_value-lpw_min_value) * (right-left));
	y_val = center_y[0];
	if ((x_val != -32768) && (y_val != -32768)) {
	  point = new Point(x_val, y_val);
	  point_vector.add(point);
	}

	if (showVstatDataPoints) {
	  if ((x_val != -32768) && (y_val != -32768)) {
	    g.fillOval(x_val-marker_size/2, y_val-marker_size/2, marker_size, marker_size);
	  }
	}
      }

      // A -32768 value is skipped entirely, so the polyline joins the neighbouring valid layers
      // straight across the gap.
      for (int i=1; i<num_pts; i++) {
	if (profile.getVal(i) != -32768) {
          x_val = left + (int)((profile.getVal(i)-lpw_min_value)/(lpw_max_value-lpw_min_value) * (right-left));
	  y_val = center_y[i];
	  if ((x_val != -32768) && (y_val != -32768)) {
            point = new Point(x_val, y_val);
	    point_vector.add(point);
          }

	  if (showVstatDataPoints) {
	    if ((x_val != -32768) && (y_val != -32768)) {
	      g.fillOval(x_val-marker_size/2, y_val-marker_size/2, marker_size, marker_size);
	    }
          }
	}
      }

      x_vals = new int[point_vector.size()];
      y_vals = new int[point_vector.size()];

      for (int i=0; i<point_vector.size(); i++) {
	point = (Point)point_vector.elementAt(i);
	x_vals[i] = point.x;
	y_vals[i] = point.y;
      }

      // Markers are filled before the line, so the line is drawn over them.
      g.drawPolyline(x_vals, y_vals, point_vector.size());

    g.setColor(Color.black);
    // The stroke and color are restored, so the next profile or label starts from the caller's
    // state.
    g.setStroke(stroke);

  }
  /*------------------------------------------------------------------*/
  private void drawTPWDataPoint(Graphics2D g, int x, int y_top, int y_bottom, int width, int profile_id, int line_thickness, int line_style, String label_string) {

    Stroke stroke = g.getStroke();

    //- grab the appropriate color for the profile
    Color color = parent.window_settings.getProfileColor(profile_id);

    BasicStroke new_stroke;

    new_stroke = new BasicStroke((float)line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    //- if dashed, then make a temp dash-stroke
    if (line_style > 1) {
      //- don't let a profile with a line_style > current indicies of dash_vector cause an error
      line_style = Math.min(line_style, dash_vector.size());
      // Styles above 7 are clamped to 7, which uses dash_vector element 6, so an unknown style
      // cannot index past the list.
      float[] temp = (float[])dash_vector.elementAt(line_style-1);
      float[] temp_dash = new float[temp.length];
      for (int i=0; i<temp.length; i++) {
  	temp_dash[i] = temp[i] * line_thickness;
      }
      new_stroke  = new BasicStroke(line_thickness,
				    BasicStroke.CAP_ROUND,
				    BasicStroke.JOIN_ROUND,
				    10f, temp_dash, 0f);
    }
    g.setStroke(new_stroke);

    //- set
    g.setColor(color);

    //- draw the data point
    g.drawLine(x, y_top, x, y_bottom);

    //- store the data info for tool-tip display
    if (label_string != null) {
      //- don't add null label data points
      Rectangle rectangle = new Rectangle(x-TOOLTIP_LIMIT, y_top-TOOLTIP_LIMIT, 2*TOOLTIP_LIMIT, 2*TOOLTIP_LIMIT+(y_bottom-y_top));
      // The hit area reaches TOOLTIP_LIMIT pixels past the line on every side. For example, x=100
      // with y 50..150 gives Rectangle(80, 30, 40, 140).
      data_points.add(rectangle);

      data_point_strings.add(label_string);
    }



    g.setColor(Color.black);
    g.setStroke(stroke);

  }
  /*------------------------------------------------------------------*/
  //- draw the legend at the bottom of the graph
  private void drawLegend(Graphics2D g, int x, int y, int width, int height) {

    g.setColor(Color.black);

    String baseline_description = vstat_stat_set.getBaselineSystemDescription();
    String baseline_description_string = "Baseline: " + baseline_description;


  /*--------------------------------------------------*/

    //- get the list of profile names and visible (currently being graphed) profile IDs
    String[] profile_names = vstat_stat_set.getProfileNames();

    Vector display_profile_IDs   = new Vector();
    Vector display_profile_names = new Vector();

    for (int i=0; i<tpw_visible_data_points.size(); i++) {
      Vector temp        = (Vector)tpw_visible_data_points.elementAt(i);
      int    id          = ((Integer)temp.elementAt(3)).intValue();
      String name        = (String)temp.elementAt(4);
      // contains() compares boxed Integers by value, so each profile ID gets only one legend row
      // even when several of its stats are visible.
      if (!display_profile_IDs.contains(id)) {
        display_profile_IDs.add(id);
        display_profile_names.add(name);
      }
    }
    int num_displayed_profiles = display_profile_IDs.size();


  /*--------------------------------------------------*/


    //- -get the list of currently visible data stats (Mean, Bias, Std Dev, etc)
    VstatGlobals vstat_globals = new VstatGlobals();
    String[] profile_names_set;
    int[]    profile_styles_set;

    Vector visible_stats_vector1 = new Vector();
    Vector visible_stats_vector2 = new Vector();

    //- make a list of all profile stats for this data source
    if ((current_settings.getTPWShowMean()) || (current_settings.getLPWShowMean()))         {visible_stats_vector1.add("Mean");           visible_stats_vector2.add(vstat_globals.getProfileStyle(0));}
    if ((current_settings.getTPWShowBias()) || (current_settings.getLPWShowBias()))         {visible_stats_vector1.add("Bias");           visible_stats_vector2.add(vstat_globals.getProfileStyle(1));}
    if ((current_settings.getTPWShowStdDev()) || (current_settings.getLPWShowStdDev()))     {visible_stats_vector1.add("StdDev");         visible_stats_vector2.add(vstat_globals.getProfileStyle(2));}
    if ((current_settings.getTPWShowRMS()) || (current_settings.getLPWShowRMS()))           {visible_stats_vector1.add("RMS");            visible_stats_vector2.add(vstat_globals.getProfileStyle(3));}
    if ((current_settings.getTPWShowMaxNeg()) || (current_settings.getLPWShowMaxNeg()))     {visible_stats_vector1.add("Max Neg");        visible_stats_vector2.add(vstat_globals.getProfileStyle(6));}
    if ((current_settings.getTPWShowMaxPos()) || (current_settings.getLPWShowMaxPos()))     {visible_stats_vector1.add("Max Pos");        visible_stats_vector2.add(vstat_globals.getProfileStyle(7));}
    if ((current_settings.getTPWShowBaselineMean()) || (current_settings.getLPWShowBaselineMean())) {visible_stats_vector1.add("Baseline Mean"); visible_stats_vector2.add(vstat_globals.getProfileStyle(0));}

    profile_names_set  = new String[visible_stats_vector1.size()];
    profile_styles_set = new int[visible_stats_vector2.size()];

    for (int i=0; i<profile_names_set.length; i++) {
      profile_names_set[i]  =  (String)visible_stats_vector1.elementAt(i);
      profile_styles_set[i] =  ((Integer)visible_stats_vector2.elementAt(i)).intValue();
    }


  /*--------------------------------------------------*/


    //- determine row/column count based on rows of profiles and number of stats.
    //- but always use 2 as the minimum column count.
    int num_rows    = 3 + num_displayed_profiles;
    // At least two columns keep the divisor (num_columns - 1) below from being zero when no stat
    // is visible.
    int num_columns = Math.max(1 + profile_names_set.length, 2);

    int row_height       = height / num_rows;

    int name_block_width = (int)(width * 0.25d);
    // For example, width 800 with three visible stats gives 4 columns, a name block of 200 and
    // grid blocks of 200, with 150-pixel line samples.
    int grid_block_width = (width - name_block_width) / (num_columns - 1);
    int line_sample_width= (int)(grid_block_width * .75d);


    //-------- determine a good font size to use to display everything within our bounds --------

    int    fontsize             = 5;

    boolean keep_going = true;

    g.setFont(new Font(FONT_NAME, FONT_STYLE, fontsize));
    FontMetrics fm = g.getFontMetrics();

    while (keep_going) {
      fontsize++;

      g.setFont(new Font(FONT_NAME, FONT_STYLE, fontsize));

      fm = g.getFontMetrics();

      if (fm.getHeight() > row_height) {
	keep_going = false;
	// Leaving at once skips the width checks, because the size is already too tall. The step-back
	// below then restores the last size that passed.
	continue;
      }

      //- check for string length overruns
      if (fm.stringWidth(baseline_description_string) > (name_block_width-4)) {
	keep_going = false;
      }

      String temp;
      //- check profile names
      for (int i=0; i<display_profile_names.size(); i++) {
	temp = (String)display_profile_names.elementAt(i);
	if (fm.stringWidth(temp) > (name_block_width-4)) {
	  keep_going = false;
        }
      }
      //- check profile data types
      for (int i=0; i<profile_names_set.length; i++) {
	if (fm.stringWidth(profile_names_set[i]) > (grid_block_width-4)) {
	  keep_going = false;
        }
      }

    }

    // The loop only stops one size past the limit, so it steps back one. The result is never below
    // 5, even if 6 already failed.
    fontsize--;
    g.setFont(new Font(FONT_NAME, FONT_STYLE, fontsize));
    fm = g.getFontMetrics();


    //-------- draw the grid marking the data colors for each profile --------

    //- draw the profile type names at the top of the grid
    for (int i=0; i<profile_names_set.length; i++) {

      String profile_name         = profile_names_set[i];

      int    real_x               = x + name_block_width + grid_block_width * i;
      int    real_x_center        = real_x + grid_block_width/2;
      real_x_center = real_x_center - fm.stringWidth(profile_name)/2;

      int    real_y               = y;

      g.drawString(profile_name, real_x_center, real_y + fm.getAscent());

    }

    Stroke stroke = g.getStroke();

    //- now fill in the colors for each profile
    for (int i=0; i<display_profile_names.size(); i++) {

      String profile_name         = (String)display_profile_names.elementAt(i);
      int    profile_id           = ((Integer)display_profile_IDs.elementAt(i)).intValue();
      Color  color                = parent.window_settings.getProfileColor(profile_id);

      int    real_x               = x + 2;
      int    real_x_center        = real_x;

      // Rows 0 and 1 are left for the stat titles. Each profile's baseline sits at the bottom of
      // its own row.
      int    real_y               = y + 2*row_height + i * row_height;
      // The sample lines are raised half an ascent so they line up with the middle of the profile
      // name text.
      int    real_y_center        = real_y - fm.getAscent()/2;

      //- draw the profile name
      g.setColor(color);
      g.drawString(profile_name, real_x, real_y);

      //- draw the profile samples for each data value
      int thickness = parent.window_settings.getProfileThickness(profile_id);
      if (thickness == 0) {
	thickness = Math.max( (int)(width * 0.005d), 1); // auto select thickness
      }
      int style     = 1;

      for (int j=0; j<profile_names_set.length; j++) {

	style = ((Integer)visible_stats_vector2.elementAt(j)).intValue();

        BasicStroke new_stroke;
        new_stroke = new BasicStroke((float)thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        //- if dashed, then make a temp dash-stroke
        if (style > 1) {
          float[] temp = (float[])dash_vector.elementAt(style-1);
          float[] temp_dash = new float[temp.length];
          for (int dash=0; dash<temp.length; dash++) {
  	    temp_dash[dash] = temp[dash] * thickness;
          }
          new_stroke  = new BasicStroke(thickness, BasicStroke.CAP_ROUND,
				    BasicStroke.JOIN_ROUND,
				    10f, temp_dash, 0f);
        }
        g.setStroke(new_stroke);

	real_x = x + name_block_width + j * grid_block_width + grid_block_width/2 - line_sample_width/2;
	g.drawLine(real_x, real_y_center, real_x+line_sample_width, real_y_center);

      }

    }

    g.setStroke(stroke);

    //-------- draw the data description string --------
    int real_x = x + 2;
    // The baseline text sits on the legend's bottom edge, lifted by the descent so descenders stay
    // inside.
    int real_y = y + height - fm.getDescent();
    int real_x_center = real_x;
    g.setColor(Color.black);
    g.drawString(baseline_description_string, real_x_center, real_y);


    //------- draw the sample example for TPW and LPW Baseline Mean ---------
    if (current_settings.getTPWShowBaselineMean() || current_settings.getLPWShowBaselineMean()) {

      //- write the string "Baseline Mean:"
      String temp_string = "Baseline Mean:";
      int    temp_x = x + name_block_width;
      g.drawString(temp_string, temp_x, real_y);

      //- draw the profile line after the label string
      int line_length     = (int)(width * 0.20d);
      int line_begin_x    = temp_x + fm.stringWidth(temp_string) + 10;
      int line_begin_y    = real_y - fm.getAscent()/2;
      int line_end_x      = line_begin_x + line_length;

      Stroke stroke_orig = g.getStroke();

      Profile TBaselineMean = vstat_stat_set.getTemperatureBaselineMean();
      Color  profile_color  = Color.black;
      int    style          = TBaselineMean.getLineStyle();
      int    thickness      = (int)(TBaselineMean.getLineThickness()*Math.min((float)width/(float)width, (float)height/(float)height));
      // The sample line is never thinner than 2 pixels.
      thickness = Math.max(thickness, 2);

      BasicStroke new_stroke;
      new_stroke = new BasicStroke(thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
      //- if dashed, then make a temp dash-stroke
      if (style > 1) {
        float[] temp = (float[])dash_vector.elementAt(style-1);
        float[] temp_dash = new float[temp.length];
        for (int dash=0; dash<temp.length; dash++) {
  	  temp_dash[dash] = temp[dash] * thickness;
        }
        new_stroke  = new BasicStroke(thickness, BasicStroke.CAP_BUTT,
			      BasicStroke.JOIN_ROUND,
			      10f, temp_dash, 0f);
      }

      g.setStroke(new_stroke);
      g.setColor(profile_color);
      g.drawLine(line_begin_x, line_begin_y, line_end_x, line_begin_y);

      g.setStroke(stroke_orig);
    }

  }
  /*------------------------------------------------------------------*/
  //- This method draws the graph onto a powerpoint slide, using separate groups
  //-   for the header, graphs and legend.
  public void makePowerpointImage(HSLFSlide slide, int width, int height) {

    //- create a powerpoint group shape
    HSLFGroupShape group = new HSLFGroupShape();
    //- set the size/location
    group.setAnchor( new Rectangle(0, 0, width, height) );
    //- add group to slide
    slide.addShape(group);

    //- there is no general "graphics" object to draw with - must create pp-specific object    
    Graphics2D g = new PPGraphics2D(group);
    
    int header_height, legend_height, graph_height;
    int header_width, graph_width;

    header_height  = (int)(height * HEADER_HEIGHT_PCT);
    legend_height  = (int)(height * 0.15d);

    graph_height   = height - header_height - legend_height;

    header_width = width;
    graph_width  = width;

    //- must determine the largest possible font-size that fits within each region
    int pp_fontsize = Math.min(findLargestFontSizeInHeader(g,header_width,header_height), findLargestFontSizeInGraph(g,graph_width,graph_height));    
    // One font, the smaller of the header and graph fits, is shared by every slide group.
    Font pp_font = new Font(FONT_NAME, FONT_STYLE, pp_fontsize);
    g.setFont(pp_font);

    //-------- Header Area (~8% height)--------
    
    //- must create a new group to hold this portion of the plot so that it can be
    //-  easily moved/resized without resizing the entire plot
    HSLFGroupShape new_group = new HSLFGroupShape();
    //- set the size/location
    new_group.setAnchor(new Rectangle(0, 0, header_width, header_height));            
    //- add new_group to slide
    slide.addShape(new_group);
    //- create a graphics object for this group
    Graphics2D g_part = new PPGraphics2D(new_group);
    // Each part gets its own group anchored at its slide region, so it can be moved or resized
    // alone.
    g_part.setFont(pp_font);

    //- now draw graphics for header
    drawHeader(g_part, 0, 0, header_width, header_height);

    g_part.dispose();
    
    //-------- Graphs Area (between header and legend)--------
    
    int graph_y = header_height;
    
    //- must create a new group to hold this portion of the plot so that it can be
    //-  easily moved/resized without resizing the entire plot
    new_group = new HSLFGroupShape();
    //- set the size/location
    new_group.setAnchor( new Rectangle(0, graph_y, width, graph_height) );            
    //- add new_group to slide
    slide.addShape(new_group);
    //- create a graphics object for this group
    g_part = new PPGraphics2D(new_group);
    g_part.setFont(pp_font);

    //- now draw graphics for graphs
    drawGraphs(g_part, 0, graph_y, graph_width, graph_height, false);

    g_part.dispose();

    //-------- Legend Area (~15% height)--------
    
    int legend_y = height - legend_height; 

    //- must create a new group to hold this portion of the plot so that it can be
    //-  easily moved/resized without resizing the entire plot
    new_group = new HSLFGroupShape();
    //- set the size/location
    new_group.setAnchor( new Rectangle(0, legend_y, width, legend_height) );            
    //- add new_group to slide
    slide.addShape(new_group);    
    //- create a graphics object for this group
    g_part = new PPGraphics2D(new_group);
    g_part.setFont(pp_font);

    //- now draw graphics for legend
    if (vstat_stat_set != null) {
      drawLegend(g_part, 0, legend_y, width, legend_height);
    }

    g_part.dispose();

    g.dispose();

  }
  /*------------------------------------------------------------------*/
  //------ visible methods that are not needed by every class  -----
  /*------------------------------------------------------------------*/
  public void addVstatData(VstatStatSet in_vstat_stat_set) {
    //- store reference for our use
    vstat_stat_set = in_vstat_stat_set;

    // Storing the set and then rebuilding everything from it means a new set always redraws at
    // once.
    settingsChanged();
  }
  /*------------------------------------------------------------------*/
  public void updateGraph() {
    settingsChanged();
  }
  /*------------------------------------------------------------------*/
  public void updateColors() {
  }

  /*------------------------------------------------------------------*/
  //-- private change methods - not visible to other classes -----
  /*------------------------------------------------------------------*/
  //- the method is called when the filters or axis ranges change
  private void settingsChanged() {
    //- extract the new settings from the stat set
    if (vstat_stat_set != null) {
      // The order matters. Settings must be read before the visible points are gathered, the
      // ranges before the tick spacing, and the spacing before the x-axis values.
      current_settings = vstat_stat_set.getPrecipitableWaterGraphSettings();

      //- gather all the data points that are currently visible
      getVisibleDataPoints();

      //- extract the sample size
      tpw_sample_size = ((Integer)vstat_stat_set.getTPWSampleSize(0).elementAt(0)).intValue();

      
      //- get the min and max values based on the graph settings and visible data types
      float[] temp_float = determineMinAndMaxDataValues(current_settings.getTPWXAxisOption(),
							current_settings.getTPWDefaultMin(),
							current_settings.getTPWDefaultMax(),
							current_settings.getTPWManualMin(),
							current_settings.getTPWManualMax(),
							tpw_visible_data_points);
      tpw_min_value = temp_float[0];
      tpw_max_value = temp_float[1];
      

      // Unlike TPW, the LPW range is not widened when min equals max.
      temp_float = determineLPWMinMaxDataValues();
      lpw_min_value = temp_float[0];
      lpw_max_value = temp_float[1];

      //- set major and minor tick spacing for scale calculations
      findBestTickSpacing();

      //- generate the array of x-values to place ticks at
      tpw_x_axis_values = findXAxisValues(tpw_major_tick_spacing, tpw_min_value, tpw_max_value);

      //- get the sub-label for the axis
      String[] x_axis_strings = vstat_stat_set.getXAxisPrecipitableWaterDescription();
      tpw_x_axis_label = x_axis_strings[0];
      tpw_x_axis_sub_label = x_axis_strings[1];

      //- generate the header strings based on the graph filter settings and date range
      updateHeaderStrings();
    } else {

      //- turn everything off if there is no stat set
      tpw_sample_size = 0;

      //- set the min and max values so that a grid can be shown
      tpw_min_value = -10f;
      // These are the same -10..10 defaults the constructor uses, so an empty graph still gets a
      // grid.
      tpw_max_value = 10f;

      //- set major and minor tick spacing for scale calculations
      findBestTickSpacing();

      //- generate the array of x-values to place ticks at
      tpw_x_axis_values = findXAxisValues(tpw_major_tick_spacing, tpw_min_value, tpw_max_value);

      //- no stat set, so there are no axis labels
      tpw_x_axis_label = "";
      tpw_x_axis_sub_label = "";

      //- generate the header strings based on the graph filter settings and date range
      updateHeaderStrings();
    }


    //- summon the changes
    drawGraphs();
  }
  /*------------------------------------------------------------------*/
  //- collects the visible TPW and LPW data for the currently shown profiles,
  //-   based on the current graph settings
  private void getVisibleDataPoints() {

    //- empty the vectors that will be sent to the graph for display
    tpw_visible_data_points = new Vector();
    // Fresh vectors replace the old ones, so the lists never carry over profiles from the previous
    // settings.
    lpw_visible_data_points = new Vector();


    //-------- Grab the data profiles based on settings --------

    //- display the currently selected profiles [data source is vstat_stat_set]
    for (int i=vstat_stat_set.getNumberOfProfiles()-1; i>=0; i--) {

      // This walks the same last-to-first order as drawLPWGraph. The order of these vectors
      // decides TPW drawing order (later on top) and the order of the legend rows.
      if (vstat_stat_set.getShowProfile(i)) {

        if (current_settings.getTPWShowMean()) {
	  tpw_visible_data_points.add(vstat_stat_set.getTPWMean(i));
        }

        if (current_settings.getTPWShowBaselineMean()) {
	  tpw_visible_data_points.add(vstat_stat_set.getTPWBaselineMean(i));
        }

	if (current_settings.getTPWShowBias()) {
	  tpw_visible_data_points.add(vstat_stat_set.getTPWBias(i));
        }

	if (current_settings.getTPWShowStdDev()) {
          tpw_visible_data_points.add(vstat_stat_set.getTPWStdDev(i));
        }

	if (current_settings.getTPWShowRMS()) {
          tpw_visible_data_points.add(vstat_stat_set.getTPWRMS(i));
        }

	if (current_settings.getTPWShowMaxNeg()) {
          tpw_visible_data_points.add(vstat_stat_set.getTPWNegDiff(i));
        }

        if (current_settings.getTPWShowMaxPos()) {
          tpw_visible_data_points.add(vstat_stat_set.getTPWPosDiff(i));
        }

        if (current_settings.getLPWShowMean()) {
          lpw_visible_data_points.add(vstat_stat_set.getLPWMean(i));
        }

        if (current_settings.getLPWShowBaselineMean()) {
	  lpw_visible_data_points.add(vstat_stat_set.getLPWBaselineMean(i));
        }

        if (current_settings.getLPWShowBias()) {
          lpw_visible_data_points.add(vstat_stat_set.getLPWBias(i));
        }

        if (current_settings.getLPWShowStdDev()) {
	  lpw_visible_data_points.add(vstat_stat_set.getLPWStdDev(i));
        }

        if (current_settings.getLPWShowRMS()) {
          lpw_visible_data_points.add(vstat_stat_set.getLPWRMS(i));
        }

        if (current_settings.getLPWShowMaxNeg()) {
	  lpw_visible_data_points.add(vstat_stat_set.getLPWNegDiff(i));
        }

        if (current_settings.getLPWShowMaxPos()) {
  	  lpw_visible_data_points.add(vstat_stat_set.getLPWPosDiff(i));
        }

      }

    }

  }
  /*------------------------------------------------------------------*/
  //- builds the header strings from the date range of the current stat set
  private void updateHeaderStrings() {
    // -32768 in either end of the range means the dates are not available, and the second line is
    // left unchanged.
    if (vstat_stat_set != null) {

      //----- first line of header
      header_string_1 = "Precipitable Water";

      //----- Second line of header
      long[] date_range = vstat_stat_set.getDateRange();


      //- make sure what is returned above is not an error
      if ((date_range[0] != -32768) && (date_range[1] != -32768)) {

        // The date is read as a decimal digit layout. The year is everything above the last ten
        // digits, then two month digits, two day digits, and six trailing digits.
        int begin_year   = (int)(date_range[0]/10000000000L);
        int begin_month  = (int)(date_range[0]%10000000000L / 100000000L);
        int begin_day    = (int)(date_range[0]%100000000L / 1000000L);

        int end_year     = (int)(date_range[1]/10000000000L);
        int end_month    = (int)(date_range[1]%10000000000L / 100000000L);
        int end_day      = (int)(date_range[1]%100000000L / 1000000L);

        //- combine the begin and end date strings based on whether days are the same or not
        if ((begin_day == end_day) && (begin_month == end_month) && (begin_year == end_year)) {
          //- if same day, then the data must be for a single time period - extract hours
          int begin_hour = (int)(date_range[0]%1000000L);
          // The six trailing digits are printed whole before the "Z", not split further.
          int end_hour   = (int)(date_range[1]%1000000L);

          header_string_2 = EdgeUtils.dateToString(begin_year, begin_month, begin_day) + " " + begin_hour + "Z  to  " +
  		            EdgeUtils.dateToString(end_year, end_month, end_day) + " " + end_hour + "Z";
        } else {
          header_string_2 = EdgeUtils.dateToString(begin_year, begin_month, begin_day) + "  to  " + EdgeUtils.dateToString(end_year, end_month, end_day);
        }

      }

    } else {

      //- there is no stat set yet,
      header_string_1 = "NPROVS Vertical Statistics";
      header_string_2 = "";

    }

  }
  /*------------------------------------------------------------------*/
  //- Minimum and maximum value are calculated based on option setting
  //-	  option = 1 means to use default values
  //-	  option = 2 means to use user defined values
  //-   	  ...otherwise: Extract the minimum/maximum based on the visible data points
  private float[] determineMinAndMaxDataValues(int option, float option_1_min, float option_1_max,
						 float option_2_min, float option_2_max, Vector data_points) {

    float min_value = (float)-32768;
    float max_value = (float)-32768;

    // With nothing visible, the default range is used whatever the option says.
    if (data_points.size() == 0) {
      //- no profiles to display, so use default values
      min_value = option_1_min;
      max_value = option_1_max;
    } else {

      if (option == 1) {
        //- use the default min and max values
        min_value = option_1_min;
        max_value = option_1_max;
      } else if (option == 2) {
	//- use the user defined min and max values
        min_value = option_2_min;
        max_value = option_2_max;
      } else {
        //- auto min/max - determine values based on current profiles being drawn.
	float auto_min = Float.MAX_VALUE;
	float auto_max = -Float.MAX_VALUE;
        float temp;
	for (int i=0; i<data_points.size(); i++) {
	  Vector temp_profile = (Vector)data_points.elementAt(i);
          temp = (Float)temp_profile.elementAt(0);
	  // -32768 marks a missing value, and both it and NaN are kept out of the auto range.
	  if ((temp != -32768f) && (!Double.isNaN((double)temp))) {
	    auto_min = Math.min(auto_min, temp);
	    auto_max = Math.max(auto_max, temp);
          }
	}
        //- only take the values that were actually found, otherwise use the default values
        if (auto_min != Float.MAX_VALUE) {min_value = auto_min;} else {min_value = option_1_min;}
        if (auto_max != -Float.MAX_VALUE) {max_value = auto_max;} else {max_value = option_1_max;}
      }
    }

    //- if max and min are the same value, plot will lock up - so fudge it
    float[] temp_float     = new float[2];
    // The pixel mapping divides by (max - min), so an equal pair is widened by one on each side.
    // For example, 5..5 becomes 4..6.
    if (min_value != max_value) {
      temp_float[0] = min_value;
      temp_float[1] = max_value;
    } else {
      temp_float[0] = min_value -1;
      temp_float[1] = max_value +1;
    }

    //- sanity check
    if ((min_value == Float.POSITIVE_INFINITY) || (min_value == Float.NEGATIVE_INFINITY) || (Double.isNaN(min_value)) ||
        (max_value == Float.POSITIVE_INFINITY) || (max_value == Float.NEGATIVE_INFINITY) || (Double.isNaN(max_value))) {
      min_value =       -10.0f;
      max_value =        10.0f;
    }

    return temp_float;
  }
  /*------------------------------------------------------------------*/
  //- Minimum and maximum value are calculated based on option setting
  private float[] determineLPWMinMaxDataValues() {

    float min_value = (float)-32768;
    float max_value = (float)-32768;

    int option = current_settings.getLPWXAxisOption();


    if (option == 1) {
      //- use the default min and max values
      min_value = current_settings.getLPWDefaultMin();
      max_value = current_settings.getLPWDefaultMax();
    } else if (option == 2) {
      //- use the user defined min and max values
      min_value = current_settings.getLPWManualMin();
      max_value = current_settings.getLPWManualMax();
    } else {


      // The infinities let the first valid value set both ends. If no value is found they survive
      // to the check below and are replaced by -10..10.
      min_value = Float.POSITIVE_INFINITY;
      max_value = Float.NEGATIVE_INFINITY;


    Vector data_points = new Vector();

      for (int i=vstat_stat_set.getNumberOfProfiles()-1; i>=0; i--) {

        if (vstat_stat_set.getShowProfile(i)) {

	  float temp;
	  Profile temp_prof;


          //- check bias
	  if (current_settings.getLPWShowBias()) {
	    //- get the LPW Bias profile
	    temp_prof = vstat_stat_set.getLPWBias(i);
	    for (int z=0; z<temp_prof.getNumberOfPoints(); z++) {
	      temp = temp_prof.getValue(z);
	      // -32768 marks a missing layer value and must not stretch the axis.
	      if ((temp != -32768f)) {
	        min_value = Math.min(temp, min_value);
	        max_value = Math.max(temp, max_value);
	      }
	    }
	  }

          //- check Std Dev
	  if (current_settings.getLPWShowStdDev()) {
	    //- get the LPW Std Dev profile
	    temp_prof = vstat_stat_set.getLPWStdDev(i);
	    for (int z=0; z<temp_prof.getNumberOfPoints(); z++) {
	      temp = temp_prof.getValue(z);
	      if ((temp != -32768f)) {
	        min_value = Math.min(temp, min_value);
	        max_value = Math.max(temp, max_value);
	      }
	    }
	  }

          //- check RMS
	  if (current_settings.getLPWShowRMS()) {
	    //- get the LPW RMS profile
	    temp_prof = vstat_stat_set.getLPWRMS(i);
	    for (int z=0; z<temp_prof.getNumberOfPoints(); z++) {
	      temp = temp_prof.getValue(z);
	      if ((temp != -32768f)) {
	        min_value = Math.min(temp, min_value);
	        max_value = Math.max(temp, max_value);
	      }
	    }
	  }

          //- check Neg Diff
	  if (current_settings.getLPWShowMaxNeg()) {
	    //- get the LPW Neg Diff profile
	    temp_prof = vstat_stat_set.getLPWNegDiff(i);
	    for (int z=0; z<temp_prof.getNumberOfPoints(); z++) {
	      temp = temp_prof.getValue(z);
	      if ((temp != -32768f)) {
	        min_value = Math.min(temp, min_value);
	        max_value = Math.max(temp, max_value);
	      }
	    }
	  }

          //- check Pos Diff
	  if (current_settings.getLPWShowMaxPos()) {
	    //- get the LPW Pos Diff profile
	    temp_prof = vstat_stat_set.getLPWPosDiff(i);
	    for (int z=0; z<temp_prof.getNumberOfPoints(); z++) {
	      temp = temp_prof.getValue(z);
	      if ((temp != -32768f)) {
	        min_value = Math.min(temp, min_value);
	        max_value = Math.max(temp, max_value);
	      }
	    }
	  }

          //- check Mean
	  if (current_settings.getLPWShowMean()) {
	    //- get the LPW Mean profile
	    temp_prof = vstat_stat_set.getLPWMean(i);
	    for (int z=0; z<temp_prof.getNumberOfPoints(); z++) {
	      temp = temp_prof.getValue(z);
	      if ((temp != -32768f)) {
	        min_value = Math.min(temp, min_value);
	        max_value = Math.max(temp, max_value);
	      }
	    }
	  }

          //- check Baseline
	  if (current_settings.getLPWShowBaselineMean()) {
	    //- get the LPW Baseline Mean profile
	    temp_prof = vstat_stat_set.getLPWBaselineMean(i);
	    for (int z=0; z<temp_prof.getNumberOfPoints(); z++) {
	      temp = temp_prof.getValue(z);
	      if ((temp != -32768f)) {
	        min_value = Math.min(temp, min_value);
	        max_value = Math.max(temp, max_value);
	      }
	    }
	  }




	}
      }



    }


    //- sanity check
    if ((min_value == Float.POSITIVE_INFINITY) || (min_value == Float.NEGATIVE_INFINITY) || (Double.isNaN(min_value)) ||
        (max_value == Float.POSITIVE_INFINITY) || (max_value == Float.NEGATIVE_INFINITY) || (Double.isNaN(max_value))) {
      min_value =       -10.0f;
      max_value =        10.0f;
    }

    float[] temp_float     = new float[2];
    temp_float[0] = min_value;
    temp_float[1] = max_value;
    return temp_float;
  }
  /*------------------------------------------------------------------*/
  //- used to select best tick label increments
  private void findBestTickSpacing() {

    float range;

    range = tpw_max_value - tpw_min_value;

    // About five major and twenty-five minor intervals across the range. For example, a range of
    // 20 gives niceNum(4) = 5 and niceNum(0.8) = 1.
    tpw_major_tick_spacing = niceNum(range/5, true);
    tpw_minor_tick_spacing = niceNum(range/25, true);

  }
  /*------------------------------------------------------------------*/
  //- returns array of Floats based on tick separation value
  private float[] findXAxisValues(float tick_spacing, float data_min, float data_max) {

    //- find the tick marks going from 0 to min_value
    Vector left_ticks = new Vector();
    float  temp_tick  = 0f - tick_spacing;
    while (temp_tick >= data_min) {
      left_ticks.add(Float.valueOf(temp_tick));
      temp_tick = temp_tick - tick_spacing;
    }

    //- find the tick marks going from 0 to max_value
    Vector right_ticks = new Vector();
    temp_tick  = 0f;
    while (temp_tick <= data_max) {
      right_ticks.add(Float.valueOf(temp_tick));
      temp_tick = temp_tick + tick_spacing;
    }

    //- now make a big vector containing these ticks and 0
    float[] big_vector  = new float[left_ticks.size() + right_ticks.size()];

    big_vector[0] = 0;

    int index = -1;
    // The left ticks were collected walking away from zero, so copying them in reverse puts the
    // whole array in ascending order.
    for (int i=left_ticks.size()-1; i>=0; i--) {
      index++;
      big_vector[index] = ((Float)left_ticks.elementAt(i)).floatValue();
    }

    for (int i=0; i<right_ticks.size(); i++) {
      index++;
      big_vector[index] = ((Float)right_ticks.elementAt(i)).floatValue();
    }

    return big_vector;
  }
  /*------------------------------------------------------------------*/
  //- given a data value, this method returns the pixel location along the x-axis,
  //-   relative to the left edge of the drawing area
  private int getXAxisPosition(float data_value, float min_x_value, float max_x_value, int width) {

    //- set the axis position
    int position_1_relative = (int)((data_value - min_x_value) / (max_x_value - min_x_value) * width);

    //- bounds checking - make sure value is not too small or large
    position_1_relative = Math.max(Math.min(position_1_relative, width*2), -1*width*2 );

    return position_1_relative;

  }
  /*------------------------------------------------------------------*/
  //- finds the largest font-size for which both header strings fit within the
  //-   specified width, and two lines fit within the specified height
  private int findLargestFontSizeInHeader(Graphics2D g, int width, int height) {

    int    fontsize             = 9;
    // This allows two pixels above, between and below the two lines, so each line gets (height -
    // 6) / 2.
    int    max_font_height_size = (height - 3*2) / 2;
    int    max_string_width     = width - 2*2;

    boolean keep_going = true;

    while (keep_going) {

      //- check the vertical height
      fontsize++;
      g.setFont(new Font(FONT_NAME, FONT_STYLE, fontsize));
      FontMetrics fm = g.getFontMetrics();
      if (fm.getHeight() > max_font_height_size) {
	keep_going = false;
      }

      //- check for string length overruns
      if (fm.stringWidth(header_string_1) > max_string_width) {
	keep_going = false;
      }
      if (fm.stringWidth(header_string_2) > max_string_width) {
	keep_going = false;
      }

    }

    // Stepping back one gives the last size tried before the failure. The result is never below 9.
    fontsize--;

    return fontsize;
  }
  /*------------------------------------------------------------------*/
  //- finds the largest font-size for which the graph labels fit within the specified area
  private int findLargestFontSizeInGraph(Graphics2D g, int width, int height) {

    int    upper_graph_height       = (int)(height * 0.5d);
    int    max_font_height_size     = upper_graph_height;
    int    max_x_axis_sub_label        = (int)(width * 0.2d) - 2*2;
    int    max_y_axis_sub_label        = (int)(width * 0.1d) - 2*2;
    int    max_y_axis_sub_label_width  = width - (max_x_axis_sub_label + max_y_axis_sub_label);


    int    fontsize             = 9;

    //- temporary variables
    int temp=0;

    boolean keep_going = true;

    while (keep_going) {

      fontsize++;
      g.setFont(new Font(FONT_NAME, FONT_STYLE, fontsize));

      FontMetrics fm = g.getFontMetrics();

      // Four text lines must fit in half of the graph height.
      if (4 * fm.getHeight() > max_font_height_size) {
	keep_going = false;
      }
      if (fm.stringWidth("TPW") > max_x_axis_sub_label) {
	keep_going = false;
      }
      if (fm.stringWidth(tpw_x_axis_label) > max_y_axis_sub_label_width) {
	keep_going = false;
      }
      if (fm.stringWidth(tpw_x_axis_sub_label) > max_y_axis_sub_label_width) {
	keep_going = false;
      }
      if (fm.stringWidth(""+tpw_sample_size) > max_y_axis_sub_label) {
	keep_going = false;
      }

      //- now check X-axis tick labels
      if (keep_going) {
	String tick_label;
        temp=0;
	for (int i=0; i<tpw_x_axis_values.length; i++) {

	  //- convert any floats that end in x.0 to simply an integer value
	  tick_label = "" + tpw_x_axis_values[i];
	  // Whole values are measured as integers, for example "5" rather than "5.0", with 4 pixels of
	  // spacing per label.
	  if ((tpw_x_axis_values[i] % 1f) == 0f) {
	    tick_label = ""+(int)tpw_x_axis_values[i];
	  }
	  temp = temp + 4 + fm.stringWidth(tick_label);
	}

	if (temp > max_y_axis_sub_label_width) {
	  keep_going = false;
	}

      }


    }

    fontsize--;

    return fontsize;
  }
  /*------------------------------------------------------------------*/
  //- rounds a value to a "nice" number (1, 2, 5 or 10 times a power of ten);
  //-   called by findBestTickSpacing()
  private float niceNum(float inNum, boolean doRound) {
    double nfrac;

    // inNum must be positive. Math.log10 gives negative infinity for zero and NaN for a negative
    // value.
    double exponent = Math.floor(Math.log10(inNum));
    double fraction = inNum / Math.pow(10.0, exponent);

    // The rounding mode picks the nearest of 1, 2, 5 or 10. For example, 4 has exponent 0 and
    // fraction 4, which rounds to 5. And 0.8 has exponent -1 and fraction 8, which rounds to 10,
    // giving 1.0.
    if (doRound) {
      if (fraction < 1.5) {
	nfrac = 1.0;
      } else if (fraction < 3.0) {
	nfrac = 2.0;
      } else if (fraction < 7.0) {
	nfrac = 5.0;
      } else {
	nfrac = 10.0;
      }
    } else {
      // The non-rounding mode picks the next nice value at or above the fraction, so 1.2 becomes 2
      // rather than 1.
      if (fraction <= 1.0) {
	nfrac = 1.0;
      } else if (fraction <= 2.0) {
	nfrac = 2.0;
      } else if (fraction <= 5.0) {
	nfrac = 5.0;
      } else {
	nfrac = 10.0;
      }
    }

    return (float)(nfrac * Math.pow(10.0, exponent));
  }

}
