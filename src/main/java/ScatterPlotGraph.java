import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFPictureData;
import org.apache.poi.hslf.usermodel.HSLFPictureShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.sl.usermodel.PictureData;

/*******************************************************************************
 * 
 * This class represents a scatter plot graph.
 *  
 ******************************************************************************/

public class ScatterPlotGraph extends JPanel implements MouseListener, MouseMotionListener {

  /** Hold a reference to the window holding this graph. */
  private PdispWindow parent;
  
  /** The settings for this scatter plot. */
  private ScatterPlotData scatter_plot_data;
  
  /** The image to draw the graph on - then painting it to the screen helps the component update faster. */
  private Image offscreen_image;
  
  /** The offscreen image's Graphics2D. */
  private Graphics2D offscreen_g;
  
  /** The last x,y of the graph and its width and height - used to see if the graph needs redrawn on setBounds(). */
  private int last_x, last_y, last_width, last_height;
    
  /** 
   * The file holding the scatter plot information, found in the
   * "pdisp_dir/windows/<window name>" directory. The point values are stored
   * by level, each point holding (2 + number of profiles) floats:
   *     - value[0] = pair number
   *     - value[1] = baseline
   *     - value[2..] = one value per profile
   */
  private String file_name;
  
  
  /** The names of the profiles found in the file. */
  private String[] profile_names;
  
  /** The codes of the profiles found in the file. */
  private int[] profile_codes;
  
  
  /** The number of profiles found in the file. */
  private int num_profiles;
  
  /** The number of levels found in the file. */
  private int num_levels;
  
  /** The number of values found in the file. */
  private int num_values;
  
  /** The offset in the pdisp_data file where the stat block lies for the given variable. */
  private int stat_block_offset;
  
  /** The offset to each level's point values in the file for the given variable. */
  private long[] level_offset;
  
  /** The sample size in the file for the given variable and level. */
  private int[][] sample_sizes;
  
  /** The scaling factor read from the file. */
  private float scaling_factor;
  
  
  /** The pressures found in the file. */
  private float[] pressures;
  
  /** The minimum y-values for each pressure level. */
  private float[] minimums;
  
  /** The maximum y-values for each pressure level. */
  private float[] maximums;
  
  /** The name of the given variable in the file. */
  private String data_type_string;
  
  /** The name of the given variable's unit in the file. */
  private String unit;
  
  /** The date range of the data in the file. */
  private String date_range_string;
  
  
  /** The minimum value displayed. */
  private float minimum_value;
  
  /** The maximum value displayed. */
  private float maximum_value;
  
  
  /** The polygon currently being drawn. */
  private Polygon current_polygon;
  
  /** The starting x,y of the box being drawn, relative to the plot area. */
  private int box_start_x, box_start_y;
  
  /** The last x,y of the box being drawn, relative to the plot area. */
  private int box_last_x, box_last_y;
  
  /** The polygon starting x,y where the line is coming from (for drawing the rubber-band line). */
  private int polygon_start_x, polygon_start_y;
  
  /** The last mouse x,y while drawing a polygon, relative to the plot area. */
  private int polygon_last_x, polygon_last_y;
  
  /** The x,y of the top-left corner of the plot area. */
  private int plot_x, plot_y;
  
  /** The width and height of the plot area. */
  private int plot_width, plot_height;
  
  /** The bias, stddev, rms, etc., for the profiles and pressure levels. */
  private float[][] bias, stddev, rms, rsquared, slopes, intercepts, min_values, max_values;
  
   
  
  /** If polygon drawing is prohibited. */
  private boolean polygon_drawing_prohibited;
  
  /** The current action being performed on the scatter plot. */
  private int current_action;
  
  
  /** The list of listeners. */
  private Vector listeners = new Vector();
  
  
  /** Constant for no action being performed on the scatter plot. */
  private final static int NO_ACTION = 0;
  
  /** Constant for drawing boxes around point on the graph. */
  private final static int DRAW_BOXES = 1;
  
  /** Constant for drawing polygons around point on the graph. */
  private final static int DRAW_POLYGON = 2;
  
  /** Constant for when a polygon is being drawn. */
  private final static int DRAWING_POLYGON = 3;
  
  /** How many values to read at once (while reading data from PDispFile - memory protection). */
  private final static int BUFFER_SIZE = 100;
  
  /** Constant for when temperature is the variable being displayed on the graph. */
  private final static int TEMPERATURE = 0;
  
  /** Constant for when water vapor is the variable being displayed on the graph. */
  private final static int WATER_VAPOR = 1;
  
  
  
  
  /***************************************************************************
   * Creates a ScatterPlotGraph.
   * 
   * @param parent a reference to the window that this graph belongs to
   **************************************************************************/
  
  public ScatterPlotGraph(PdispWindow parent) {
    this.parent = parent;
    addScatterPlotGraphListener(parent.window_settings);
    
    // The box corners and the last bounds start at the Short.MIN_VALUE sentinel, meaning no box
    // and no layout yet.
    current_polygon = new Polygon();
    minimum_value = 200;
    maximum_value = 300;
    
    profile_names = new String[1];
    profile_names[0] = "";
    
    date_range_string = "";    
    box_start_x = Short.MIN_VALUE;
    box_start_y = Short.MIN_VALUE;
    box_last_x = Short.MIN_VALUE;
    box_last_y = Short.MIN_VALUE;
    last_x = Short.MIN_VALUE;
    last_y = Short.MIN_VALUE;
    last_width = Short.MIN_VALUE;
    last_height = Short.MIN_VALUE;
    current_action = DRAW_BOXES;
    
    // Drawing stays off until addScatterPlotData supplies the data and the allowed mode.
    polygon_drawing_prohibited = true;
    
    addMouseListener(this);
    addMouseMotionListener(this);
  }
  
  
  
  
  /***************************************************************************
   * Set the bounds of the ScatterPlotGraph. On this event, needs to see if
   * graph must be refreshed.
   * 
   * @param x The x of the location of the ScatterPlotGraph in its parent window
   * @param y The y location
   * @param width The width of the ScatterPlotGraph
   * @param height The height of the ScatterPlotGraph
   **************************************************************************/
  
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    // The layout and the offscreen image are rebuilt only when position or size actually change.
    // The Short.MIN_VALUE defaults ensure the first call always rebuilds. For example, 800x600
    // gives header 45, axis height 55, axis width 80, plot area 715x500 at (80, 46).
    if (x != last_x || y != last_y || width != last_width || height != last_height) {      
      int header_height = (int)(height*0.075);
      int axis_height = (height-header_height)/10;
      int axis_width = width/10;
      int plot_top = header_height + 1;      
      plot_width = width - axis_width - 5;
      plot_height = height - (header_height + axis_height);
      plot_x = axis_width;
      plot_y = plot_top;
      last_x = x;
      last_y = y;
      last_width = width;
      last_height = height;
      
      // The offscreen image is sized to the whole component. paintComponent only copies it, so any
      // change to the plot must go through drawGraph.
      offscreen_image = createImage(width, height);
      offscreen_g = (Graphics2D)offscreen_image.getGraphics();      
      drawGraph();
    }
  }
  
  
  
  
  /***************************************************************************
   * Overrides the JPanel paintComponent() method so can draw contents to the
   * screen.
   * 
   * @param g The graphics object used to draw
   **************************************************************************/
  
  public void paintComponent(Graphics g) {
    // Nothing is painted until setBounds has created the offscreen image.
    if (isShowing() && offscreen_image != null) {
      g.drawImage(offscreen_image, 0, 0, this);
    }
  }  
    
   
  
  
  /***************************************************************************
   * Called when the mouse enters the ScatterPlotGraph.
   *
   * @param evt The MouseEvent that occurred
   **************************************************************************/
  
  public void mouseEntered(MouseEvent evt) {
    // Do Nothing
  }
  
  
  
  
  /***************************************************************************
   * Called when the mouse leaves the ScatterPlotGraph.
   * 
   * @param evt The MouseEvent that occurred
   **************************************************************************/
  
  public void mouseExited(MouseEvent evt) {
    // Do Nothing
  }
  
  
  
  
  /***************************************************************************
   * Called when a mouse button is clicked.
   * 
   * @param evt The MouseEvent that occurred
   **************************************************************************/
  
  public void mouseClicked(MouseEvent evt) {
    // Do Nothing.
  }
  
  
  
  
  /***************************************************************************
   * Called when the mouse is moved over the ScatterPlotGraph.
   *
   * @param evt The MouseEvent that occurred
   **************************************************************************/
  
  public void mouseMoved(MouseEvent evt) {
    // The graphics are in XOR mode, so drawing the previous rubber-band line a second time erases
    // it. Then the line to the new mouse position is drawn. The erase must use the old end point,
    // so it happens before polygon_last is updated.
    if (current_action == DRAWING_POLYGON && !polygon_drawing_prohibited) {
      Graphics graphics = getGraphics();
      graphics.setXORMode(getBackground());
      graphics.drawLine(polygon_start_x+plot_x, polygon_start_y+plot_y, 
                        polygon_last_x+plot_x, polygon_last_y+plot_y);
      polygon_last_x = evt.getX() - plot_x;
      polygon_last_y = evt.getY() - plot_y;
      graphics.drawLine(polygon_start_x+plot_x, polygon_start_y+plot_y, 
                        polygon_last_x+plot_x, polygon_last_y+plot_y);
      graphics.dispose();
    }
  }
  
  
  
  
  /***************************************************************************
   * Called when a mouse button is pressed.
   * 
   * @param evt The MouseEvent that occurred
   **************************************************************************/
  
  public void mousePressed(MouseEvent evt) {
    
    // Without Shift, a new press clears earlier selections, and Shift adds to them. While a
    // polygon is in progress nothing is cleared, or its finished part would vanish.
    if (evt.isShiftDown() == false && current_action != DRAWING_POLYGON)
      removeAllPolygons();
    
    if (current_action == DRAW_BOXES && !polygon_drawing_prohibited) {    
      int current_x = evt.getX() - plot_x;
      int current_y = evt.getY() - plot_y;
      // A box can only start inside the plot area. A press outside it leaves the start at the
      // sentinel, so the following drag and release are ignored.
      if (current_x >= 0 && current_x <= plot_width && current_y >= 0 && current_y <= plot_height) {
        box_start_x = current_x;
        box_start_y = current_y;
        box_last_x = box_start_x;
        box_last_y = box_start_y;
      }
    }
    this.grabFocus(); // Grab focus when user clicks the graph.
  }
  
  
  
  
  /***************************************************************************
   * Called when the mouse is dragged; redraws the box or polygon line being
   * drawn.
   * 
   * @param evt The MouseEvent that occurred
   **************************************************************************/
  
  public void mouseDragged(MouseEvent evt) {
    if (current_action == DRAW_BOXES && !polygon_drawing_prohibited) {
      if (box_start_x != Short.MIN_VALUE && box_start_y != Short.MIN_VALUE) {        
        Graphics graphics = getGraphics();
        // In XOR mode the first drawRect erases the rectangle drawn on the previous drag, and the
        // second draws the new one. On the first drag box_last equals box_start, so a zero-size
        // rectangle is erased.
        graphics.setXORMode(getBackground());
        int width = Math.abs(box_start_x - box_last_x);
        int height = Math.abs(box_start_y - box_last_y);
        int x = Math.min(box_start_x, box_last_x);
        int y = Math.min(box_start_y, box_last_y);
        // A box whose last corner was reset to the sentinel has nothing on screen, so there is
        // nothing to erase.
        if (box_last_x != Short.MIN_VALUE && box_last_y != Short.MIN_VALUE)
          graphics.drawRect(x + plot_x, y + plot_y, width, height);
        
        box_last_x = evt.getX() - plot_x;
        box_last_y = evt.getY() - plot_y;
        
        // Keep box within plot area.
        box_last_x = Math.max(box_last_x, 0);
        box_last_y = Math.max(box_last_y, 0);
        box_last_x = Math.min(box_last_x, plot_width);        
        box_last_y = Math.min(box_last_y, plot_height); 
        
        width = Math.abs(box_start_x - box_last_x);
        height = Math.abs(box_start_y - box_last_y);
        x = Math.min(box_start_x, box_last_x);
        y = Math.min(box_start_y, box_last_y);
        graphics.drawRect(x + plot_x, y + plot_y, width, height);
        graphics.dispose();
      }
    }
    else if (current_action == DRAWING_POLYGON && !polygon_drawing_prohibited) { 
      Graphics graphics = getGraphics();
      graphics.setXORMode(getBackground());
      graphics.drawLine(polygon_start_x+plot_x, polygon_start_y+plot_y, 
                        polygon_last_x+plot_x, polygon_last_y+plot_y);
      polygon_last_x = evt.getX() - plot_x;
      polygon_last_y = evt.getY() - plot_y;
      graphics.drawLine(polygon_start_x+plot_x, polygon_start_y+plot_y, 
                        polygon_last_x+plot_x, polygon_last_y+plot_y);
      graphics.dispose();
    }
  }
  
  
  
  
  /***************************************************************************
   * Called when a mouse button is released.
   * 
   * @param evt The MouseEvent that occurred
   **************************************************************************/
  
  public void mouseReleased(MouseEvent evt) {
            
    if (current_action == DRAW_BOXES && !polygon_drawing_prohibited) {
      if (box_start_x != Short.MIN_VALUE && box_start_y != Short.MIN_VALUE) {
        Graphics graphics = getGraphics();
        graphics.setXORMode(getBackground());
        int width = Math.abs(box_start_x - box_last_x);
        int height = Math.abs(box_start_y - box_last_y);
        int x = Math.min(box_start_x, box_last_x);
        int y = Math.min(box_start_y, box_last_y);
        // Erases the last dotted rectangle before the box is turned into a polygon and the graph
        // is redrawn.
        graphics.drawRect(x + plot_x, y + plot_y, width, height);        
        graphics.dispose();
        int last_x = evt.getX() - plot_x;
        int last_y = evt.getY() - plot_y;        
        // A box is stored only when the release point differs from the start in both x and y.
        // Otherwise existing polygons are removed and nothing is added.
        if (last_x != box_start_x && last_y != box_start_y) {
          // The rectangle is stored as five points with the last repeating the first, which
          // matches the closed form used for hand-drawn polygons.
          int[] polygon_x = new int[5];
          int[] polygon_y = new int[5];
          polygon_x[0] = x;
          polygon_y[0] = y;
          polygon_x[1] = x;
          polygon_y[1] = y + height;
          polygon_x[2] = x + width;
          polygon_y[2] = y + height;
          polygon_x[3] = x + width;
          polygon_y[3] = y;
          polygon_x[4] = x;
          polygon_y[4] = y;
          scatter_plot_data.addPolygon(convertPolygonToPercentage(new Polygon(polygon_x, polygon_y, 5)));
        }
        else
          scatter_plot_data.removePolygons();
        
        // draw box on graph in non-dotted mode
        drawGraph();
        paintComponent(getGraphics());
        
        // Resetting the box to the sentinel makes later drag and release events ignore the mouse
        // until the next press inside the plot area.
        box_start_x = Short.MIN_VALUE;
        box_start_y = Short.MIN_VALUE;
        box_last_x = Short.MIN_VALUE;
        box_last_y = Short.MIN_VALUE;
        generateBoxEvent();
      }
    }
    else if (current_action == DRAW_POLYGON && !polygon_drawing_prohibited) {
      int current_mouse_x = evt.getX() - plot_x;
      int current_mouse_y = evt.getY() - plot_y;
      current_polygon.addPoint(current_mouse_x, current_mouse_y);
      current_action = DRAWING_POLYGON;
      
      Graphics graphics = getGraphics();
      graphics.setColor(Color.green);
      graphics.fillRect(current_mouse_x+plot_x-5, current_mouse_y+plot_y-5, 10, 10);
      graphics.dispose();
      polygon_start_x = current_mouse_x;
      polygon_start_y = current_mouse_y;
      polygon_last_x = current_mouse_x;
      polygon_last_y = current_mouse_y;
    }
    else if (current_action == DRAWING_POLYGON && !polygon_drawing_prohibited) {
      int current_mouse_x = evt.getX() - plot_x;
      int current_mouse_y = evt.getY() - plot_y;
      current_polygon.addPoint(current_mouse_x, current_mouse_y);
      Graphics graphics = getGraphics();
      graphics.setColor(Color.orange);
      graphics.fillRect(current_mouse_x+plot_x-5, current_mouse_y+plot_y-5, 10, 10);      
      polygon_start_x = current_mouse_x;
      polygon_start_y = current_mouse_y;
      polygon_last_x = current_mouse_x;
      polygon_last_y = current_mouse_y;      
      int size = current_polygon.npoints;
      if (size > 1) {
        int[] x_points = current_polygon.xpoints;
        int[] y_points = current_polygon.ypoints;
        graphics.setColor(Color.black);
        graphics.drawLine(x_points[size-2]+plot_x, y_points[size-2]+plot_y, 
                          current_mouse_x+plot_x, current_mouse_y+plot_y);
        // The polygon closes when a click lands within 5 pixels of the first vertex after at least
        // two earlier vertices. The first vertex is appended again so the stored polygon is
        // explicitly closed.
        if (size > 2 && Math.abs(current_mouse_x - x_points[0]) < 5 && Math.abs(current_mouse_y - y_points[0]) < 5) {
          current_polygon.addPoint(x_points[0], y_points[0]);
          scatter_plot_data.addPolygon(convertPolygonToPercentage(current_polygon));
          current_polygon = new Polygon();
          // draw the polygon on the graph in non-dotted mode
          drawGraph();
          paintComponent(getGraphics());
          current_action = DRAW_POLYGON;
          if (polygon_drawing_prohibited)
            current_action = NO_ACTION;
          generateBoxEvent();
        }
      }
      graphics.dispose();
    }
  }
  
  
  
  
  /***************************************************************************
   * Adds the settings for the ScatterPlotGraph.
   *
   * @param window_name The name of the window that this ScatterPlotGraph belongs to
   * @param scatter_plot_data The ScatterPlotData class holding info. about the plot
   * @param polygon_drawing_prohibited If polygons should be prohibited from being drawn
   **************************************************************************/
  
  public void addScatterPlotData(String window_name, ScatterPlotData scatter_plot_data, boolean polygon_drawing_prohibited) {    
    this.scatter_plot_data = scatter_plot_data;    
    
    String file_separator = System.getProperty("file.separator");
    // The data file path is user.dir/pdisp_dir/windows/<window_name>/<data file name>.
    // readStatBlockInfo and every point read open this path.
    file_name = System.getProperty("user.dir") + file_separator + "pdisp_dir" + file_separator +
                "windows" + file_separator + window_name + file_separator + scatter_plot_data.getDataFileName();
    
    profile_names = scatter_plot_data.getProfileNames();
    profile_codes = scatter_plot_data.getProfileCodes();
    this.polygon_drawing_prohibited = polygon_drawing_prohibited;
    int[] date_range = scatter_plot_data.getDateRange();
    // Dates are packed as yyyymmdd ints. For example, 20050317 splits into year 2005, month 3 and
    // day 17.
    date_range_string = EdgeUtils.dateToString(date_range[0] / 10000, (date_range[0] % 10000)/100, date_range[0] %100);
    int end_year = date_range[1] / 10000;
    int end_month = (date_range[1] % 10000) / 100;
    int end_day = date_range[1] % 100;
    date_range_string += "  to  " + EdgeUtils.dateToString(end_year, end_month, end_day);
    // The stat block must be read before the level minimums and maximums below are indexed.
    readStatBlockInfo();
    
    // Calculate minimum and maximum manually
    minimum_value = 200;
    maximum_value = 300;
    if (file_name != null) {
      int pressure_level_index = scatter_plot_data.getPressureLevelIndex(scatter_plot_data.getDataType());
      if (minimums[pressure_level_index] != Short.MIN_VALUE && maximums[pressure_level_index] != Short.MIN_VALUE) {
        minimum_value = minimums[pressure_level_index];
        maximum_value = maximums[pressure_level_index];
      }
    }
        
    // removeAllPolygons also fires a selection event, so listeners start from the full, unfiltered
    // set for the new data.
    removeAllPolygons();    
    settingsChanged();
  }
  
  
  
  
  /***************************************************************************
   * Rereads the stat block and recalculates the displayed minimum and
   * maximum values from the current settings.
   **************************************************************************/
  
  private void settingsChanged() {
    int data_type = scatter_plot_data.getDataType();
    int pressure_level_index = scatter_plot_data.getPressureLevelIndex(data_type);
    readStatBlockInfo();
    
    // Calculate minimum and maximum manually
    minimum_value = (float)0;
    maximum_value = (float)300;
    
    if (scatter_plot_data.useLevelMinMax(data_type)) {
      if (minimums[pressure_level_index] != Short.MIN_VALUE && maximums[pressure_level_index] != Short.MIN_VALUE) {
        minimum_value = minimums[pressure_level_index];
        maximum_value = maximums[pressure_level_index];
      }
    }
    else {
      if (scatter_plot_data.useAllLevelMinMax(data_type)) {
        minimum_value = Float.MAX_VALUE;
        maximum_value = -Float.MAX_VALUE;
        // Levels whose bound is the Short.MIN_VALUE sentinel are skipped. If every level is
        // missing, the sentinel is kept as the bound.
        for (int i = minimums.length-1; i >= 0; i--) {
          if (minimums[i] != Short.MIN_VALUE)
            minimum_value = Math.min(minimum_value, minimums[i]);
          if (maximums[i] != Short.MIN_VALUE)
            maximum_value = Math.max(maximum_value, maximums[i]);
        }
        if (minimum_value == Float.MAX_VALUE)
          minimum_value = Short.MIN_VALUE;
        if (maximum_value == -Float.MAX_VALUE)
          maximum_value = Short.MIN_VALUE;
      }
      else if (scatter_plot_data.useManualMinMax(data_type)) {
        minimum_value = scatter_plot_data.getManualMinimum(data_type);
        maximum_value = scatter_plot_data.getManualMaximum(data_type);
      }
    }
    
    // offscreen_g exists only after the first setBounds, so no drawing happens before the
    // component has a size.
    if (offscreen_g != null) {      
      drawGraph();      
    }
  }
  
  
  
  
  /***************************************************************************
   * Returns the ScatterPlotData class holding information about this class.
   * 
   * @return ScatterPlotData - The settings for this scatter plot graph
   **************************************************************************/
  
  public ScatterPlotData getScatterPlotData() {
    return scatter_plot_data;
  }
  
  
  
  
  /***************************************************************************
   * Tell the graph that the colors have been updated.
   **************************************************************************/
  
  public void updateColors() {
    updateGraph();
  }
  
  
  
  
  /***************************************************************************
   * Updates the ScatterPlotGraph when the settings have been changed. Will
   * only update if the ScatterPlotGraph is visible.
   **************************************************************************/
  
  public void updateGraph() {
    if (isVisible()) {
      settingsChanged();
      drawGraph();
    }
  }
  
  
  
  
  /***************************************************************************
   * Draw the contents of the ScatterPlotGraph on its offscreen image before being painted.
   **************************************************************************/
  
  private void drawGraph() {
    Dimension size = getSize();
    makeImage(offscreen_g, 0, 0, size.width, size.height);
    paintComponent(getGraphics());
  }
  
  
  
  
  /***************************************************************************
   * Fill the Graphics2D with contents of this ScatterPlotGraph.
   * 
   * @param g Graphics2D to paint to
   * @param x Starting x
   * @param y Starting y
   * @param width Width of ScatterPlotGraph
   * @param height Height of ScatterPlotGraph
   **************************************************************************/
  
  public void makeImage(Graphics2D g, int x, int y, int width, int height) {    
    g.setColor(Color.white);
    g.fillRect(x, y, width, height);
    g.setColor(Color.black);
    
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);      
    
    int header_height = (int)(height*0.075);
    int full_width = width;
    int axis_width = width/10;
    int axis_height = (height-header_height)/10;
    int plot_height = height - header_height - axis_height;
    int plot_width = width - axis_width - 5;
    int header_x = x;
    int header_y = y;
    int comparison_x = x;
    int comparison_y = y + header_height + 1;
    int baseline_x = x + axis_width;
    int baseline_y = y + header_height + 1 + plot_height;
    int scatter_width = plot_width;
    int scatter_height = plot_height;
    int scatter_x = x + axis_width;
    int scatter_y = y + header_height + 1;
    
    // The font grows from 10 until two lines no longer fit the axis height or six 'M's no longer
    // fit the axis width. It then steps back one size, so the result is the largest size that
    // fits, but never less than 9.
    int font_size = 9;
    boolean fits = true;
    while (fits) {
      font_size++;
      g.setFont(new Font("SansSerif", Font.BOLD, font_size));        
      FontMetrics font_metrics = g.getFontMetrics();
      if (font_metrics.getAscent() * 2 > axis_height - 4)
        fits = false;
      if (font_metrics.stringWidth("MMMMMM") > axis_width - 4)
        fits = false;
    }  
    font_size--;
    g.setFont(new Font("SansSerif", Font.BOLD, font_size));        
    g.getFontMetrics();
    
    if (scatter_plot_data != null) {
      drawHeader(g, header_x, header_y, full_width, header_height);
      drawScatterPlot(g, scatter_x, scatter_y, scatter_width, scatter_height);
    }
    drawBaselineAxis(g, baseline_x, baseline_y, plot_width, axis_height, font_size);
    drawComparisonAxis(g, comparison_x, comparison_y, axis_width, plot_height, font_size);
  }
  
  
  
  
  /***************************************************************************
   * Draws the header of the ScatterPlotGraph using the given graphics object.
   * 
   * @param g The graphics object to draw to
   * @param x The top left starting x
   * @param y The top left starting y
   * @param width The width of the header
   * @param height The height of the header
   **************************************************************************/
  
  private void drawHeader(Graphics2D g, int x, int y, int width, int height) {
    String graph_title = "Scatter Plot Display";
    int data_type = scatter_plot_data.getDataType();
    int pressure_level_index = scatter_plot_data.getPressureLevelIndex(data_type);
    if (file_name != null) {
      String title = data_type_string + " (" + unit + ")";
      String pressure = "" + pressures[pressure_level_index];
      // Whole pressures show without a decimal, so 500.0 shows as "500" and 287.5 stays "287.5".
      if (pressures[pressure_level_index] % 1 == 0)
        pressure = "" + (int)pressures[pressure_level_index];
      graph_title = title + "  --  " + pressure + " mb";
    }
    
    g.setColor(Color.white);
    g.fillRect(x, y, width, height);
    
    // The header font shrinks from 24 down to a floor of 5 until two lines, the title and the date
    // range all fit. If nothing fits, size 5 is used anyway.
    int font_size = 25;
    boolean fits = false;
    FontMetrics font_metrics = g.getFontMetrics();
    while (!fits && font_size > 5) {
      font_size--;
      g.setFont(new Font("SansSerif", Font.BOLD, font_size));   
      font_metrics = g.getFontMetrics();
      if (font_metrics.getHeight() * 2 < height - 4 && font_metrics.stringWidth(graph_title) < width - 4 && 
          font_metrics.stringWidth(date_range_string) < width - 4) {
        fits = true;
      }
    }
    
    int title_x = x + ((width/2) - (font_metrics.stringWidth(graph_title)/2));
    int title_y = y + 2 + font_metrics.getAscent();
    g.setColor(Color.black);
    g.drawString(graph_title, title_x, title_y);
        
    int date_range_x = x + ((width/2) - (font_metrics.stringWidth(date_range_string)/2));
    int date_range_y = y + (height - 2 - font_metrics.getDescent());
    g.drawString(date_range_string, date_range_x, date_range_y);
  }
  
  
  
  
  /***************************************************************************
   * Draws the baseline axis of the ScatterPlotGraph using the given graphics
   * object.
   * 
   * @param g The graphics object to draw to
   * @param x The top left starting x
   * @param y The top left starting y
   * @param width The width of the baseline axis
   * @param height The height of the baseline axis
   * @param font_size The size of the font
   **************************************************************************/
  
  private void drawBaselineAxis(Graphics2D g, int x, int y, int width, int height, int font_size) {    
    g.setFont(new Font("SansSerif", Font.BOLD, font_size));   
    FontMetrics font_metrics = g.getFontMetrics();
    g.setColor(Color.black);    
       
    float[] tick_marks = findBestTickSpacing(minimum_value, maximum_value, 10);
    float min_tick = tick_marks[1];
    float max_tick = tick_marks[2];
            
    int last_x = x;
    
    int baseline_y = y + 10 + font_metrics.getHeight();
    
    // The top tick is not labelled on this axis. A label is skipped when it would start before the
    // previous label plus 5 pixels, or would run past the right edge.
    for (float i = min_tick; i < max_tick; i += tick_marks[0]) {    
      int baseline_x = x + (int)((i - min_tick) / (max_tick - min_tick) * width);
      
      String label = "" + (int)i;
      if (i % 1 != 0)
        label = "" + EdgeUtils.twoDigits(i);
      
      int baseline_x2 = baseline_x - (font_metrics.stringWidth(label)/2);
      if (baseline_x2 > last_x && baseline_x2 + font_metrics.stringWidth(label) + 5 < x + width) {
        g.drawString(label, baseline_x2, baseline_y);
        // baseline_x is moved to the label's left edge, so the tick is drawn back at the label's
        // centre.
        baseline_x = baseline_x2;    
        last_x = baseline_x + font_metrics.stringWidth(label) + 5;
        g.drawLine(baseline_x+(font_metrics.stringWidth(label)/2), y,
            baseline_x+(font_metrics.stringWidth(label)/2), y+10);
      }
    }
    
    // Draw the profile name on the baseline axis
    int profile_name_x = x + ((width/2) - (font_metrics.stringWidth(profile_names[0])/2));    
    int profile_name_y = baseline_y + font_metrics.getHeight() + 5;
    g.drawString(profile_names[0], profile_name_x, profile_name_y);
  }
  
  
  
  
  /***************************************************************************
   * Draws the comparison axis of the ScatterPlotGraph using the given graphics
   * object.
   * 
   * @param g The graphics object to draw to
   * @param x The top left starting x
   * @param y The top left starting y
   * @param width The width of the comparison axis
   * @param height The height of the comparison axis
   * @param font_size The size of the font
   **************************************************************************/
  
  private void drawComparisonAxis(Graphics2D g, int x, int y, int width, int height, int font_size) {
    g.setFont(new Font("SansSerif", Font.BOLD, font_size));
    FontMetrics font_metrics = g.getFontMetrics();    
    
    g.setColor(Color.black);  
    
    float[] tick_marks = findBestTickSpacing(minimum_value, maximum_value, 10);
    float min_tick = tick_marks[1];
    float max_tick = tick_marks[2];
    float spacing = tick_marks[0];
    
    // Unlike the baseline axis, this axis includes the top tick. Labels are shifted down by half
    // the ascent so the text is centred on its tick.
    for (float i = min_tick; i <= max_tick; i += spacing) {
      int comparison_y = y + height - (int)((i - min_tick) / (max_tick - min_tick) * height) +
                         (font_metrics.getAscent()/2);
      
      String label = "" + (int)i;
      if (i % 1 != 0)
        label = "" + EdgeUtils.twoDigits(i);
      
      g.drawString(label, x + width - 15 - font_metrics.stringWidth(label), comparison_y);
      g.drawLine(x + width - 10, comparison_y-(font_metrics.getAscent()/2), 
                 x + width, comparison_y-(font_metrics.getAscent()/2));
    }    
  }
  
    
  
  
  /***************************************************************************
   * Draws the scatter plot part of the ScatterPlotGraph using the given
   * graphics object.
   * 
   * @param g The graphics object to draw to
   * @param x The top left starting x
   * @param y The top left starting y
   * @param width The width of the scatter plot part
   * @param height The height of the scatter plot part
   **************************************************************************/
  
  private void drawScatterPlot(Graphics2D g, int x, int y, int width, int height) {    
    g.setColor(Color.white);
    g.fillRect(x, y, width, height);
    
    // Don't draw outside of the region.
    Shape old_clip = g.getClip();
    // Drawing is clipped to the plot area so spots and fit lines outside the value range don't
    // spill onto the axes. The previous clip is restored at the end.
    g.setClip(x, y, width, height);
        
    Vector polygons = scatter_plot_data.getPolygons();
    
    // Draw shading first so border polygon lines aren't hidden
    if (polygons.size() > 0)
      shadeUnselectedAreas(g, x, y, width, height);
    
    drawGridlines(g, x, y, width, height);
    
    // Draw the diagonal line.
    g.setColor(Color.black);    
    g.drawLine(x, y+height, x+width, y);     
    
    if (file_name == null) {
      // nothing is drawn
    }
    else {
      int data_type = scatter_plot_data.getDataType();
      int pressure_level_index = scatter_plot_data.getPressureLevelIndex(data_type);
      Color[] colors = new Color[profile_codes.length];
      Arrays.fill(colors, Color.black);
      for (int i = 0; i < profile_codes.length; i++) {
        colors[i] = parent.window_settings.getProfileColor(profile_codes[i]);
      }
      
      if (scatter_plot_data.showSpots(data_type)) {
        drawSpots(g, x, y, width, height);
      }
      if (scatter_plot_data.showBestFitLines(data_type)) {
        drawBestFitLines(g, x, y, width, height);
      }
      
      // Make the label have a bold font.
      Font old_font = g.getFont();            
      g.setFont(new Font(old_font.getFontName(), Font.BOLD, old_font.getSize()));
      FontMetrics font_metrics = g.getFontMetrics();
       
      int label_x = x + 5;
      int label_y = y + 5;
    
      // Index 0 is the baseline profile, which is named on the x-axis, so labels start at 1.
      // Statistics are indexed i-1 because their tables have no baseline row. The label takes the
      // form "name (n / bias=... / sd=...)", with "NA" for a missing statistic.
      for (int i = 1; i < profile_names.length; i++) {
        if (scatter_plot_data.isProfileSelected(data_type, i)) {
          g.setColor(colors[i]);
          label_y += font_metrics.getHeight();
          String label = profile_names[i];
          boolean parentheses_drawn = false;
        
          if (scatter_plot_data.showSampleSize(data_type)) {
            if (!parentheses_drawn) {
              label += " (";            
            }            
            label += sample_sizes[i-1][pressure_level_index];
            parentheses_drawn = true;
          }
          if (scatter_plot_data.showBias(data_type)) {
            label += (parentheses_drawn) ? " / bias=" : " (bias=";
            if (bias[i-1][pressure_level_index] != Short.MIN_VALUE) {
              label += EdgeUtils.twoDigits(bias[i-1][pressure_level_index]);
            }            
            else {
              label += "NA";
            }            
            parentheses_drawn = true;          
          }
          if (scatter_plot_data.showStdDev(data_type)) {
            label += (parentheses_drawn) ? " / sd=" : " (sd=";
            if (stddev[i-1][pressure_level_index] != Short.MIN_VALUE) {
              label += EdgeUtils.twoDigits(stddev[i-1][pressure_level_index]);
            }
            else {
              label += "NA";
            }
            parentheses_drawn = true;
          }
          if (scatter_plot_data.showRMS(data_type)) {
            label += (parentheses_drawn) ? " / rms=" : " (rms=";
            if (rms[i-1][pressure_level_index] != Short.MIN_VALUE) {
              label += EdgeUtils.twoDigits(rms[i-1][pressure_level_index]);
            }
            else {
              label += "NA";
            }
            parentheses_drawn = true;
          }
          if (scatter_plot_data.showR2(data_type)) {
            label += (parentheses_drawn) ? " / r2=" : " (r2=";
            if (rsquared[i-1][pressure_level_index] != Short.MIN_VALUE) {
              label += EdgeUtils.twoDigits(rsquared[i-1][pressure_level_index]);
            }
            else {
              label += "NA";
            }
            parentheses_drawn = true;
          }
          if (scatter_plot_data.showSlopeAndIntercept(data_type)) {
            label += (parentheses_drawn) ? " / ab=" : " (ab=";
            if (slopes[i-1][pressure_level_index] != Short.MIN_VALUE &&
                intercepts[i-1][pressure_level_index] != Short.MIN_VALUE) {
              label += EdgeUtils.twoDigits(slopes[i-1][pressure_level_index]) + ", " +
                       EdgeUtils.oneDigit(intercepts[i-1][pressure_level_index]);
            }
            else {
              label += "NA";
            }
            parentheses_drawn = true;
          }
          if (parentheses_drawn) {
            label += ")";
          }
          g.drawString(label, label_x, label_y);
        }
      }
      
      g.setFont(old_font);
    } // end of else
    
    // Overlay the selected areas.
    if (polygons.size() > 0)
      highlightSelectedAreas(g, x, y, width, height);    
    
    g.setColor(Color.black);
    g.drawRect(x, y, width-1, height-1);
    
    // Set clip back to normal.
    g.setClip(old_clip);
  }
  
  
  
  
  /***************************************************************************
   * Draws the scatter plot spots.
   * 
   * @param g The graphics object to draw to
   * @param x The top left starting x
   * @param y The top left starting y
   * @param width The width of the scatter plot part
   * @param height The height of the scatter plot part
   **************************************************************************/
  
  private void drawSpots(Graphics2D g, int x, int y, int width, int height) {    
    Color[] colors = new Color[profile_codes.length];
    Arrays.fill(colors, Color.black);
    for (int i = 0; i < profile_codes.length; i++) {
      colors[i] = parent.window_settings.getProfileColor(profile_codes[i]);
    }
    int data_type = scatter_plot_data.getDataType();
    int spot_size = scatter_plot_data.getSpotSize(data_type);        
    int pressure_level_index = scatter_plot_data.getPressureLevelIndex(data_type);    
    // spot_size is the radius, so spot_size 3 gives a 6-pixel circle shifted 3 pixels up and left
    // to centre it.
    int diameter = 2*spot_size;
    int draw_adjustment = diameter/2;
        
    try (DataInputStream dis = new DataInputStream(new FileInputStream(file_name))) {
      dis.skip(level_offset[pressure_level_index]);
      
      // Each point record is (2 + num_profiles) floats of 4 bytes each. With 3 profiles that is 20
      // bytes, so one chunk of BUFFER_SIZE records is 2000 bytes.
      int collocations_bytes = (2 + num_profiles) * 4;
      int buffer_size_left = this.num_values;
      // Read in blocks of collocations from the file so can't eat up memory.
      while (buffer_size_left > 0) {
        int current_size = Math.min(BUFFER_SIZE, buffer_size_left);
        byte[] byte_buffer = new byte[current_size*collocations_bytes];      
        dis.readFully(byte_buffer);
        DataInputStream sub_dis = new DataInputStream(new ByteArrayInputStream(byte_buffer));
        
        float[] pieces = new float[2 + num_profiles];
        for (int i = 0; i < current_size; i++) {
          for (int j = 0; j < pieces.length; j++) {        
            pieces[j] = sub_dis.readFloat();
          }
          
          // if both are valid, draw a dot at the intersection
          if (pieces[1] != Short.MIN_VALUE) {         
            for (int j = 2; j < pieces.length; j++) {
              // if only want to draw selected profiles
              if (scatter_plot_data.isProfileSelected(data_type, j-1)) {
                if (pieces[j] != Short.MIN_VALUE) {
                  // Both values go through the same minimum/maximum scale, so a point where the
                  // profile equals the baseline falls on the diagonal.
                  Point point = calculatePointOnGraph(pieces[1], pieces[j], x, y, width, height);
                  int adjusted_x = point.x - draw_adjustment;
                  int adjusted_y = point.y - draw_adjustment;
                              
                  // draw the point in the correct color
                  g.setColor(colors[j-1]);
                  
                  g.fillOval(adjusted_x, adjusted_y, diameter, diameter);
                }
              }
            }
          } // end of if (pieces[1] != ...
        } // end of for i
        
        buffer_size_left = buffer_size_left - current_size;
      } // end of while remaining
      
      dis.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  
  
  
  /***************************************************************************
   * Draws the best fit line of each selected profile.
   * 
   * @param g The graphics object to draw to
   * @param x The top left starting x
   * @param y The top left starting y
   * @param width The width of the scatter plot part
   * @param height The height of the scatter plot part
   **************************************************************************/
  
  private void drawBestFitLines(Graphics2D g, int x, int y, int width, int height) {
    Stroke old_stroke = g.getStroke();    
       
    Color[] colors = new Color[profile_codes.length];
    Arrays.fill(colors, Color.black);
    for (int i = 0; i < profile_codes.length; i++) {
      colors[i] = parent.window_settings.getProfileColor(profile_codes[i]);
    }
    
    int data_type = scatter_plot_data.getDataType();
    int pressure_level_index = scatter_plot_data.getPressureLevelIndex(data_type);    
    // spot_size is raised to at least 1, so the band and its stroke are never zero width.
    float spot_size = Math.max(scatter_plot_data.getSpotSize(data_type), 1);
    float stroke_size = Math.max(spot_size/2, 1);
    
    g.setStroke(new BasicStroke(stroke_size, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    
    
    for (int i = 0; i < num_profiles; i++) {
      // Don't draw best fit line if any of the values are MISSING
      if (scatter_plot_data.isProfileSelected(data_type, i+1) &&
          slopes[i][pressure_level_index] != Short.MIN_VALUE && 
          intercepts[i][pressure_level_index] != Short.MIN_VALUE) {
        
        // The fit line runs from the profile's smallest to largest x value at this level, with y =
        // slope * x + intercept.
        float point1_y = slopes[i][pressure_level_index] * min_values[i][pressure_level_index] +
                         intercepts[i][pressure_level_index];
        float point2_y = slopes[i][pressure_level_index] * max_values[i][pressure_level_index] +
                         intercepts[i][pressure_level_index];
        
        Point point1 = calculatePointOnGraph(min_values[i][pressure_level_index], point1_y, x, y, width, height);
        Point point2 = calculatePointOnGraph(max_values[i][pressure_level_index], point2_y, x, y, width, height);
        
        // The line is drawn as a band reaching spot_size above and below it, filled in the profile
        // colour and outlined in black.
        Polygon polygon_1 = new Polygon();
        polygon_1.addPoint(point1.x, (int)(point1.y-spot_size));
        polygon_1.addPoint(point2.x, (int)(point2.y-spot_size));
        polygon_1.addPoint(point2.x, (int)(point2.y+spot_size));
        polygon_1.addPoint(point1.x, (int)(point1.y+spot_size));
        
        // colors is indexed by profile number, which is one more than the statistics index i.
        g.setColor(colors[i+1]);
        g.fillPolygon(polygon_1);
        g.setColor(Color.black);
        g.drawPolygon(polygon_1);        
      } // end of if (scatter_plot_data...
    }    
    
    g.setStroke(old_stroke);
  }
  
  
  /***************************************************************************
   * Draws the grid lines if they are turned on.
   * 
   * @param g a reference to the Graphics2D object to use while drawing the graph
   * @param x The top left starting x
   * @param y The top left starting y
   * @param width The width of the scatter plot part
   * @param height The height of the scatter plot part
   **************************************************************************/
  
  private void drawGridlines(Graphics2D g, int x, int y, int width, int height) {
    if (parent.window_settings.showScatterPlotGridLines()) {
      // Grid lines are darker when polygons exist so they remain visible over the grey shading.
      if (scatter_plot_data.getPolygons().size() == 0)
        g.setColor(Color.lightGray);
      else
        g.setColor(Color.darkGray);
      float[] tick_marks = findBestTickSpacing(minimum_value, maximum_value, 10);
      float min_tick = tick_marks[1];
      float max_tick = tick_marks[2];
      // The first and last ticks are skipped because they fall on the plot border. Both axes share
      // one scale, so one loop draws the matching horizontal and vertical lines.
      for (float i = min_tick + tick_marks[0]; i < max_tick; i += tick_marks[0]) {
        int y_position = y + height - (int)((i - min_tick) / (max_tick - min_tick) * height);
        g.drawLine(x, y_position, x + width, y_position);
        int x_position = x + (int)((i - min_tick) / (max_tick - min_tick) * width);
        g.drawLine(x_position, y, x_position, y + height);
      }
    } // end of if (parent.window_settings.showScatterPlotGridLines())
  }
  
  
  
  
  /***************************************************************************
   * Shades the plot area, leaving the area inside the polygons white.
   * 
   * @param g a reference to the Graphics2D object to use while drawing the graph
   * @param offset_x
   * @param offset_y
   * @param width
   * @param height
   **************************************************************************/
  
  private void shadeUnselectedAreas(Graphics2D g, int offset_x, int offset_y, int width, int height) {
    g.setColor(new Color(200, 200, 200));
    g.fillRect(offset_x, offset_y, width, height);
    g.setColor(Color.white);
    Vector polygons = scatter_plot_data.getPolygons();
    for (int i = 0; i < polygons.size(); i++) {
      Polygon polygon = convertPolygonFromPercentage((Polygon)polygons.elementAt(i));
      // When drawing at the on-screen plot size, the polygon is used as is. The polygon is a fresh
      // copy, so it is translated back afterwards only to leave it unchanged.
      if (width == plot_width && height == plot_height) {
        // draw normally
        polygon.translate(offset_x, offset_y);
        g.fillPolygon(polygon);
        polygon.translate(-offset_x, -offset_y);
      }
      else {      
        int[] x_points = polygon.xpoints;
        int[] y_points = polygon.ypoints;
        // For any other target size, for example an export twice as wide, every vertex is scaled
        // by target/plot size (2.0) before the offset is applied.
        float multiplier_x = (float)width/plot_width;
        float multiplier_y = (float)height/plot_height;
        Polygon new_polygon = new Polygon();
        for (int j = 0; j < x_points.length; j++) {
          new_polygon.addPoint((int)(x_points[j]*multiplier_x), (int)(y_points[j]*multiplier_y));
        }
        if (y_points.length > 4)
          System.out.println("SHADE:  " + y_points[0] + "   " + y_points[1]+ "   " + y_points[2]+ "   " + y_points[3]+ "   " + y_points[4]);
        new_polygon.translate(offset_x, offset_y);
        g.fillPolygon(new_polygon);
      } // end of else
    } // end of for i
  }
  
  
  
  
  /***************************************************************************
   * Draws the outline of each polygon.
   * 
   * @param g a reference to the Graphics2D object to use while drawing the graph
   * @param offset_x
   * @param offset_y
   * @param width
   * @param height
   **************************************************************************/
  
  private void highlightSelectedAreas(Graphics2D g, int offset_x, int offset_y, int width, int height) {
    g.setColor(Color.black);    
    Stroke old_stroke = g.getStroke();
    // The outline stroke scales with the drawing width, 1/250 of it but at least 1. For example, a
    // width of 500 gives a stroke of 2.
    float stroke_size = Math.max(width/250f, 1);
    g.setStroke(new BasicStroke(stroke_size, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    Vector polygons = scatter_plot_data.getPolygons();
    for (int i = 0; i < polygons.size(); i++) {
      Polygon polygon = convertPolygonFromPercentage((Polygon)polygons.elementAt(i));
      if (width == plot_width && height == plot_height) {
        // draw normally
        polygon.translate(offset_x, offset_y);
        g.drawPolygon(polygon);
        polygon.translate(-offset_x, -offset_y);
      }
      else {
        int[] x_points = polygon.xpoints;
        int[] y_points = polygon.ypoints;
        float multiplier_x = (float)width/plot_width;
        float multiplier_y = (float)height/plot_height;
        Polygon new_polygon = new Polygon();
        for (int j = 0; j < polygon.npoints; j++) 
          new_polygon.addPoint((int)(x_points[j]*multiplier_x), (int)(y_points[j]*multiplier_y));
        new_polygon.translate(offset_x, offset_y);
        g.drawPolygon(new_polygon);        
      } // end of else
    } // end of for i
    g.setStroke(old_stroke);
  }
  
  
  
  
  /***************************************************************************
   * Makes a Powerpoint image by drawing a PNG to a Powerpoint Slide.
   * 
   * @param slide_show The HSLFSlideShow holding the slide
   * @param slide The HSLFSlide that the graphic should be added to
   * @param width The width of the graphic
   * @param height The height of the graphic
   **************************************************************************/
  
  public void makePowerpointImage(HSLFSlideShow slide_show, HSLFSlide slide, int width, int height) {
    
    int full_x = 0;
    int full_y = 0;
    int header_height = (int)(height*0.075);
    int full_width = width;
    int axis_width = width/10;
    int axis_height = (height-header_height)/10;
    int plot_height = height - header_height - axis_height;
    int plot_width = width - axis_width - 5;

    int header_x = full_x;
    int header_y = full_y;
    int comparison_x = full_x;
    int comparison_y = full_y + header_height + 1;
    int baseline_x = full_x + axis_width;
    int baseline_y = full_y + header_height + 1 + plot_height;
    int scatter_width = plot_width;
    int scatter_height = plot_height;
    int scatter_x = full_x + axis_width;
    int scatter_y = full_y + header_height + 1;
    
    try {
      // Only the plot area is rasterised to PNG. The header, axes and labels are drawn as separate
      // group shapes placed around it.
      BufferedImage bufferedImage = new BufferedImage(scatter_width, scatter_height, BufferedImage.TYPE_INT_RGB);
      Graphics2D g2d = (Graphics2D) bufferedImage.getGraphics();      
      g2d.setColor(Color.white);
      g2d.fillRect(0, 0, scatter_width, scatter_height);
      Vector polygons = scatter_plot_data.getPolygons();
      if (polygons.size() > 0) {
        shadeUnselectedAreas(g2d, 0, 0, scatter_width, scatter_height);
      }
      g2d.setColor(Color.black);
      
      g2d.drawRect(0, 0, scatter_width-1, scatter_height-1);      
      g2d.drawLine(0, scatter_height, scatter_width, 0);
      drawGridlines(g2d, 0, 0, scatter_width, scatter_height);
      
      if (file_name == null) {
        // nothing is drawn
      }
      else {
        int data_type = scatter_plot_data.getDataType();
        scatter_plot_data.getPressureLevelIndex(data_type);
        Color[] colors = new Color[profile_codes.length];
        Arrays.fill(colors, Color.black);
        for (int i = 0; i < profile_codes.length; i++) {
          colors[i] = parent.window_settings.getProfileColor(profile_codes[i]);
        }
        
        if (scatter_plot_data.showSpots(data_type)) {
          drawSpots(g2d, 0, 0, scatter_width, scatter_height);
        }
        if (scatter_plot_data.showBestFitLines(data_type)) {
          drawBestFitLines(g2d, 0, 0, scatter_width, scatter_height);
        }
      } // end of else
      
      // Overlay the selected areas.
      if (polygons.size() > 0) {
        highlightSelectedAreas(g2d, 0, 0, scatter_width, scatter_height);
      }
      
      // The PNG goes to a temporary file under pdisp_dir, relative to the working directory. It is
      // deleted only after the slide show has added it.
      File file = new File("pdisp_dir/scatter.png");
      ImageIO.write(bufferedImage, "png", file);
      g2d.dispose();
      
      HSLFPictureData pd
            = slide_show.addPicture(new File("pdisp_dir/scatter.png"), PictureData.PictureType.PNG);
      HSLFPictureShape shape = new HSLFPictureShape(pd);
      shape.setAnchor(new Rectangle(scatter_x, scatter_y, scatter_width, scatter_height));
      slide.addShape(shape);
      file.delete();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
    // Draws the comparison axis for the Powerpoint image.
    HSLFGroupShape groupShape2 = new HSLFGroupShape();
    groupShape2.setAnchor(new Rectangle(comparison_x, comparison_y, axis_width, plot_height));
    slide.addShape(groupShape2);
    Graphics2D g2 = new PPGraphics2D(groupShape2);
    
    g2.setColor(Color.black);
    
    // This uses the same fitting rule as makeImage, but starting at 5 with a floor of 4.
    int font_size = 4;
    boolean fits = true;
    while (fits) {
      font_size++;
      g2.setFont(new Font("SansSerif", Font.BOLD, font_size));        
      FontMetrics font_metrics = g2.getFontMetrics();
      if (font_metrics.getAscent() * 2 > axis_height - 4)
        fits = false;
      if (font_metrics.stringWidth("MMMMMM") > axis_width - 4)
        fits = false;
    }  
    font_size--;
    
    drawComparisonAxis(g2, comparison_x, comparison_y, axis_width, plot_height, font_size);
    
    g2.dispose();
    
    // Draw the baseline axis for the Powerpoint image.
    HSLFGroupShape groupShape3 = new HSLFGroupShape();
    groupShape3.setAnchor(new Rectangle(baseline_x, baseline_y, plot_width, axis_height));
    slide.addShape(groupShape3);
    Graphics2D g3 = new PPGraphics2D(groupShape3);
    
    drawBaselineAxis(g3, baseline_x, baseline_y, plot_width, axis_height, font_size);
    
    g3.dispose();
    
    // Draw the header for the Powerpoint image.
    HSLFGroupShape groupShape1 = new HSLFGroupShape();
    groupShape1.setAnchor(new Rectangle(header_x, header_y, full_width, header_height));
    slide.addShape(groupShape1);
    Graphics2D g1 = new PPGraphics2D(groupShape1);
            
    String graph_title = "Scatter Plot Display";
    int data_type = scatter_plot_data.getDataType();
    int pressure_level_index = scatter_plot_data.getPressureLevelIndex(data_type);
    if (file_name != null) {
      String title = data_type_string + " (" + unit + ")";
      String pressure = "" + pressures[pressure_level_index];
      if (pressures[pressure_level_index] % 1 == 0)
        pressure = "" + (int)pressures[pressure_level_index];
      graph_title = title + "  --  " + pressure + " mb";
    }
        
    font_size = 4;
    fits = true;
    FontMetrics font_metrics;
    // The header font grows until any of the three limits is exceeded, then steps back one size.
    while (fits) {
      font_size++;
      g1.setFont(new Font("SansSerif", Font.BOLD, font_size));   
      font_metrics = g1.getFontMetrics();
      if (font_metrics.getHeight() * 2 > header_height - 4 || font_metrics.stringWidth(graph_title) > full_width - 4 || 
          font_metrics.stringWidth(date_range_string) > full_width - 4) {
        fits = false;
      }
    }
    font_size--;
    g1.setFont(new Font("SansSerif", Font.BOLD, font_size));   
    font_metrics = g1.getFontMetrics();
    
    int title_x = full_x + ((full_width/2) - (font_metrics.stringWidth(graph_title)/2));
    int title_y = full_y + 2 + font_metrics.getAscent();
    g1.setColor(Color.black);
    g1.drawString(graph_title, title_x, title_y);
        
    int date_range_x = full_x + ((full_width/2) - (font_metrics.stringWidth(date_range_string)/2));
    int date_range_y = full_y + (header_height - 2 - font_metrics.getDescent());
    g1.drawString(date_range_string, date_range_x, date_range_y);
    
    g1.dispose();
    
    // Draw the profile label to the Powerpoint image.
    HSLFGroupShape groupShape4 = new HSLFGroupShape();
    slide.addShape(groupShape4);
    
    int left = 0;
    int top = 0;
    
    Graphics2D g4 = new PPGraphics2D(groupShape4);
    Color[] colors = new Color[profile_codes.length];
    Arrays.fill(colors, Color.black);
    for (int i = 0; i < profile_codes.length; i++) {
      colors[i] = parent.window_settings.getProfileColor(profile_codes[i]);
    }
    
    // Make the label have a bold font.
    g4.setColor(Color.black);
    Font old_font = g4.getFont();            
    g4.setFont(new Font(old_font.getFontName(), Font.BOLD, font_size));
    font_metrics = g4.getFontMetrics();
     
    int label_x = scatter_x + 5;
    int label_y = scatter_y + 5;
  
    for (int i = 1; i < profile_names.length; i++) {
      if (scatter_plot_data.isProfileSelected(data_type, i)) {
        g4.setColor(colors[i]);
        label_y += font_metrics.getHeight();
        String label = profile_names[i];
        boolean parentheses_drawn = false;
      
        if (scatter_plot_data.showSampleSize(data_type)) {
          if (!parentheses_drawn) {
            label += " (";            
          }            
          label += sample_sizes[i-1][pressure_level_index];
          parentheses_drawn = true;
        }
        if (scatter_plot_data.showBias(data_type)) {
          label += (parentheses_drawn) ? " / bias=" : " (bias=";
          if (bias[i-1][pressure_level_index] != Short.MIN_VALUE) {
            label += EdgeUtils.twoDigits(bias[i-1][pressure_level_index]);
          }            
          else {
            label += "NA";
          }            
          parentheses_drawn = true;          
        }
        if (scatter_plot_data.showStdDev(data_type)) {
          label += (parentheses_drawn) ? " / sd=" : " (sd=";
          if (stddev[i-1][pressure_level_index] != Short.MIN_VALUE) {
            label += EdgeUtils.twoDigits(stddev[i-1][pressure_level_index]);
          }
          else {
            label += "NA";
          }
          parentheses_drawn = true;
        }
        if (scatter_plot_data.showRMS(data_type)) {
          label += (parentheses_drawn) ? " / rms=" : " (rms=";
          if (rms[i-1][pressure_level_index] != Short.MIN_VALUE) {
            label += EdgeUtils.twoDigits(rms[i-1][pressure_level_index]);
          }
          else {
            label += "NA";
          }
          parentheses_drawn = true;
        }
        if (scatter_plot_data.showR2(data_type)) {
          label += (parentheses_drawn) ? " / r2=" : " (r2=";
          if (rsquared[i-1][pressure_level_index] != Short.MIN_VALUE) {
            label += EdgeUtils.twoDigits(rsquared[i-1][pressure_level_index]);
          }
          else {
            label += "NA";
          }
          parentheses_drawn = true;
        }
        if (scatter_plot_data.showSlopeAndIntercept(data_type)) {
          label += (parentheses_drawn) ? " / ab=" : " (ab=";
          if (slopes[i-1][pressure_level_index] != Short.MIN_VALUE &&
              intercepts[i-1][pressure_level_index] != Short.MIN_VALUE) {
            label += EdgeUtils.twoDigits(slopes[i-1][pressure_level_index]) + ", " +
                     EdgeUtils.oneDigit(intercepts[i-1][pressure_level_index]);
          }
          else {
            label += "NA";
          }
          parentheses_drawn = true;
        }
        if (parentheses_drawn) {
          label += ")";
        }
        g4.drawString(label, label_x, label_y);
        
        left = Math.max(left, font_metrics.stringWidth(label));
        top += font_metrics.getHeight();
      }
    }
    
    g4.dispose();
    
    // The label group is anchored to the widest label and the total label height. With no labels
    // shown, it falls back to the plot size.
    if (left == 0) left = scatter_width;
    if (top == 0) top = scatter_height;
    groupShape4.setAnchor(new Rectangle(scatter_x + 5, scatter_y + 5, left, top));
  }
  
  
  
  
  /***************************************************************************
   * Reads in the stat_block from the given file name at the specified
   * stat_block_offset.
   **************************************************************************/
  
  private void readStatBlockInfo() {
    try (RandomAccessFile data_file = new RandomAccessFile(this.file_name, "r")) {
      data_file.seek(72*6);
      int tp_stat_block_offset = data_file.readInt();
      int wv_stat_block_offset = data_file.readInt();
      int lo_stat_block_offset = data_file.readInt();      
      // The header holds three stat-block offsets in data-type order, and getDataType() picks one
      // of them. Only 0 and 1 have named constants here (TEMPERATURE, WATER_VAPOR). Any value
      // outside 0..2 throws ArrayIndexOutOfBoundsException, and this method does not catch it.
      stat_block_offset = new int[]{tp_stat_block_offset, wv_stat_block_offset, lo_stat_block_offset}[scatter_plot_data.getDataType()];
      data_file.seek(112*8);
      num_profiles = data_file.readInt();      
      data_file.seek(stat_block_offset + 4);
      String data_name = "";
      for (int i = 0; i < 36; i++)
        data_name += (char)data_file.readInt();
      data_type_string = data_name.trim();
      unit = "";
      for (int i = 0; i < 10; i++)
        unit += (char)data_file.readInt();
      unit = unit.trim();      
      scaling_factor = data_file.readInt();
      num_levels = data_file.readInt();
      num_values = data_file.readInt();
      
      pressures = new float[num_levels];
      for (int i = 0; i < num_levels; i++)
        pressures[i] = data_file.readFloat();
      
      // Every per-profile table is stored level-major: all profiles for level 0, then all profiles
      // for level 1, and so on. The arrays are indexed [profile][level], so the loops read with
      // level outer and profile inner. Swapping the loops would transpose the tables without any
      // error.
      sample_sizes = new int[num_profiles][num_levels];
      for (int i = 0; i < num_levels; i++)
        for (int j = 0; j < num_profiles; j++)
          sample_sizes[j][i] = data_file.readInt();
      
      bias = new float[num_profiles][num_levels];
      for (int i = 0; i < num_levels; i++)
        for (int j = 0; j < num_profiles; j++)
          bias[j][i] = data_file.readFloat();
      
      stddev = new float[num_profiles][num_levels];
      for (int i = 0; i < num_levels; i++)
        for (int j = 0; j < num_profiles; j++)
          stddev[j][i] = data_file.readFloat();
      
      rms = new float[num_profiles][num_levels];
      for (int i = 0; i < num_levels; i++)
        for (int j = 0; j < num_profiles; j++)
          rms[j][i] = data_file.readFloat();
      
      rsquared = new float[num_profiles][num_levels];
      for (int i = 0; i < num_levels; i++)
        for (int j = 0; j < num_profiles; j++)
          rsquared[j][i] = data_file.readFloat();
      
      slopes = new float[num_profiles][num_levels];
      for (int i = 0; i < num_levels; i++)
        for (int j = 0; j < num_profiles; j++)
          slopes[j][i] = data_file.readFloat();
      
      intercepts = new float[num_profiles][num_levels];
      for (int i = 0; i < num_levels; i++)
        for (int j = 0; j < num_profiles; j++)
          intercepts[j][i] = data_file.readFloat();
      
      min_values = new float[num_profiles][num_levels];
      for (int i = 0; i < num_levels; i++)
        for (int j = 0; j < num_profiles; j++)
          min_values[j][i] = data_file.readFloat();
      
      max_values = new float[num_profiles][num_levels];
      for (int i = 0; i < num_levels; i++)
        for (int j = 0; j < num_profiles; j++)
          max_values[j][i] = data_file.readFloat();      
      
      minimums = new float[num_levels];
      for (int i = 0; i < num_levels; i++)
        minimums[i] = data_file.readFloat();
      
      maximums = new float[num_levels];
      for (int i = 0; i < num_levels; i++)
        maximums[i] = data_file.readFloat();
      
      // Each level's range is widened by 5% of its span on both sides, and the lower end is
      // clamped at 0. For example, 210..250 becomes 208..252. A level is left untouched when its
      // bounds are the 200/300 pair. Short.MIN_VALUE marks a missing bound, and a missing bound is
      // never moved.
      for (int i = 0; i < num_levels; i++) {
        if (!(minimums[i] == 200 && maximums[i] == 300)) {
          float buffer_space = (maximums[i] - minimums[i])*.05f;
          if (minimums[i] != Short.MIN_VALUE)
            minimums[i] = Math.max(minimums[i]-buffer_space,0f);
            
          if (maximums[i] != Short.MIN_VALUE)
            maximums[i] = maximums[i]+buffer_space;
        }
      } // end of for i
      
      // Offsets are stored as 4-byte ints but kept as long because they are passed to skip(). Each
      // offset is counted from the start of the file.
      level_offset = new long[num_levels];
      for (int i = 0; i < num_levels; i++)
        level_offset[i] = data_file.readInt();
      
      data_file.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  
  
  
  /***************************************************************************
   * Removes the plot's polygons.
   **************************************************************************/
  
  private void resetScatterPlot() {
    scatter_plot_data.removePolygons();
  }
  
  
  
  
  /***************************************************************************
   * Put the scatter plot into a mode where no polygons can be drawn on the
   * scatter plot.
   **************************************************************************/
  
  public void polygonDrawingProhibited() {    
    polygon_drawing_prohibited = true;
    current_action = NO_ACTION;
    resetScatterPlot();
    updateGraph();
  }
  
  
  
  
  /***************************************************************************
   * Put the scatter plot into a mode where boxes can be drawn on the scatter
   * plot.
   **************************************************************************/
  
  public void drawBoxes() {
    if (!polygon_drawing_prohibited) {
      // Switching mode in the middle of a polygon discards that polygon first.
      if (current_action == DRAWING_POLYGON)
        stopDrawingPolygon();
      current_action = DRAW_BOXES;
      
      Image cursor = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
          this.getClass().getResource("images/cursor_draw_box.gif"))).getImage();
      // The cursor hotspot is 4 pixels in from the top-left of the cursor image.
      Point p = new Point(4, 4);
      setCursor(Toolkit.getDefaultToolkit().createCustomCursor(cursor, p, "Draw Box"));
    }
  }
  
  
  
  
  /***************************************************************************
   * Put the scatter plot into a mode where polygons can be drawn on the
   * scatter plot.
   **************************************************************************/
  
  public void drawPolygons() {
    if (!polygon_drawing_prohibited) {
      if (current_action == DRAWING_POLYGON)
        stopDrawingPolygon();
      current_action = DRAW_POLYGON;
      
      Image cursor = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
          this.getClass().getResource("images/cursor_draw_polygon.gif"))).getImage();
      Point p = new Point(4, 4);
      setCursor(Toolkit.getDefaultToolkit().createCustomCursor(cursor, p, "Draw Polygon"));
    }
  }
  
  
  
  
  /***************************************************************************
   * Stops the current polygon from being drawn and will draw the area covered
   * by the polygon with the unselected shading in the areas that are now not
   * contained in any polygon.
   **************************************************************************/
  
  private void stopDrawingPolygon() {
   // The unfinished polygon is discarded, and redrawing removes its markers and XOR lines from the
   // screen.
   current_polygon.reset();    
   current_action = DRAW_POLYGON;
   if (polygon_drawing_prohibited)
     current_action = NO_ACTION;
   
   // draws the unselected shading on the graph
   drawGraph();
   paintComponent(getGraphics());
  }
  
  
  
  
  /***************************************************************************
   * Removes all polygons from the scatter plot.
   **************************************************************************/
  
  public void removeAllPolygons() {
    scatter_plot_data.removePolygons();
    box_start_x = Short.MIN_VALUE;
    box_start_y = Short.MIN_VALUE;
    box_last_x = Short.MIN_VALUE;
    box_last_y = Short.MIN_VALUE;
    // generateBoxEvent reads the collocation count from parent.pdisp_file_data, so the event is
    // sent only once that data exists.
    if (parent.pdisp_file_data != null)
      generateBoxEvent();
  }
  
  
  
  
  /***************************************************************************
   * Returns a Point representing where the x_value and y_value should be
   * placed on the scatter plot. If either is missing, the returned point will
   * be Short.MIN_VALUE, Short.MIN_VALUE.
   * 
   * @param x_value the value along the x-axis (collocation_meta_info_data)
   * @param y_value the value along the y-axis (spot)
   * @param x the x-position to start to draw the scatter plot at
   * @param y the y-position to start to draw the scatter plot at
   * @param width the width of the scatter plot
   * @param height the height of the scatter plot
   * @return the point representing where the x_value and y_value are placed on the graph
   **************************************************************************/
  
  private Point calculatePointOnGraph(float x_value, float y_value, int x, int y, int width, int height) {
    // If either value is missing, the Short.MIN_VALUE sentinel point is returned. Callers filter
    // missing values before calling, so this point is not normally drawn.
    int draw_x = Short.MIN_VALUE;
    int draw_y = Short.MIN_VALUE;

    // if both are valid, draw a dot at the intersection
    if (x_value != Short.MIN_VALUE && y_value != Short.MIN_VALUE) {    
      // Both axes share the tick range tick_marks[1]..tick_marks[2] that the axes and grid lines
      // are drawn over, so a value sits at its label. For example, with 200..300 and width 500,
      // x_value 250 maps to x + 250. Screen y grows downward, so y is measured up from the bottom
      // edge (y + height).
      float[] tick_marks = findBestTickSpacing(minimum_value, maximum_value, 10);
      draw_x = x + (int)((x_value - tick_marks[1]) / (tick_marks[2] - tick_marks[1]) * width);
      draw_y = y + height - (int)((y_value - tick_marks[1]) / (tick_marks[2] - tick_marks[1]) * height);
    }
    return new Point(draw_x, draw_y);
  }
  

  
  
  /***************************************************************************
   * If point lies in a polygon, return true.
   * 
   * @param draw_x the x-position of the point to test if it lies inside the polygon
   * @param draw_y the y-position of the point to test if it lies inside the polygon
   **************************************************************************/
  
  private boolean pointIsWithinAPolygon(int draw_x, int draw_y) {
    boolean contained_by_polygon = false;
    draw_x = draw_x - plot_x;
    draw_y = draw_y - plot_y;
    Vector polygons = scatter_plot_data.getPolygons();
    for (int i = 0; i < polygons.size(); i++) {
      if (convertPolygonFromPercentage((Polygon)polygons.elementAt(i)).contains(draw_x, draw_y))
        contained_by_polygon = true;
    }
    return contained_by_polygon;
  }
  
  
  
  
  /***************************************************************************
   * Converts a Polygon (with x,y as actual values) to a Polygon that stores
   * the polygon differently. Each x and y is the percentage of the total
   * actual value and is multiplied by 100,000 to try and maintain accuracy.
   * 
   * @param polygon the Polygon to convert
   * @return the converted Polygon where the x and y stored as percentages (accurate to 5 places)
   **************************************************************************/
  
  private Polygon convertPolygonToPercentage(Polygon polygon) {
    // Polygons are stored as fractions of the plot size scaled by 100000 so they stay in place
    // after a resize. For example, x 357 of plot_width 715 is stored as 49930. Both directions
    // truncate, so converting back gives 356, which can be one pixel short.
    int number_of_points = polygon.npoints;
    int[] x_points = polygon.xpoints;
    int[] y_points = polygon.ypoints;
    int[] new_x_points = new int[number_of_points];
    int[] new_y_points = new int[number_of_points];
    for (int i = 0; i < number_of_points; i++) {
      new_x_points[i] = (int)(((float)x_points[i]/(float)plot_width)*100000);
      new_y_points[i] = (int)(((float)y_points[i]/(float)plot_height)*100000);
    }
    return new Polygon(new_x_points, new_y_points, number_of_points);
  }
  
  
  
  
  /***************************************************************************
   * Converts a Polygon stored as percentages (multiplied by 100,000) back to
   * a Polygon with x,y as actual values in the plot area.
   * 
   * @param polygon the Polygon to convert
   * @return the converted Polygon
   **************************************************************************/
  
  private Polygon convertPolygonFromPercentage(Polygon polygon) {
    // The result uses the current on-screen plot_width/plot_height. Drawing at another size must
    // rescale it afterwards, as shadeUnselectedAreas and highlightSelectedAreas do.
    int number_of_points = polygon.npoints;
    int[] x_points = polygon.xpoints;
    int[] y_points = polygon.ypoints;
    int[] new_x_points = new int[number_of_points];
    int[] new_y_points = new int[number_of_points];
    for (int i = 0; i < number_of_points; i++) {
      new_x_points[i] = (int)((float)x_points[i]/(float)100000*(float)plot_width);
      new_y_points[i] = (int)((float)y_points[i]/(float)100000*(float)plot_height);
    }
    return new Polygon(new_x_points, new_y_points, number_of_points);
  }
  
  
  
  
  /***************************************************************************
   * Finds a nice tick spacing and the tick range covering the data.
   * 
   * @param min_data_point the minimum value found in the data
   * @param max_data_point the maximum value found in the data
   * @param max_number_of_ticks the maximum number of ticks to have
   * @return array represents values for: [tick spacing, tick_min, tick_max]
   **************************************************************************/
  
  private float[] findBestTickSpacing(float min_data_point, float max_data_point, int max_number_of_ticks) {
    // This takes the data range up to a nice value, then picks about a tenth of it as spacing and
    // widens the ends to whole multiples of the spacing. For example, 200..300 gives range 100,
    // spacing 10, ticks 200..300, and 208..252 gives range 50, spacing 5, ticks 205..255. The
    // range must be positive for the logarithm in niceNum.
    float true_range = niceNum(max_data_point - min_data_point, false);
    float spacing = niceNum(true_range / (max_number_of_ticks), true);
    float tick_min = (float)(Math.floor(min_data_point / spacing) * spacing);
    float tick_max = (float)(Math.ceil(max_data_point / spacing) * spacing);
    return new float[] {spacing, tick_min, tick_max};
  }
  
  
  
  
  /***************************************************************************
   * Finds a "nice" number (1, 2, 5 or 10 times a power of ten) near the range.
   * 
   * @param range input range that has to be covered
   * @param round whether to round or take ceiling
   * @return nice number approximately equal to range, rounded if round true, ceiling otherwise
   **************************************************************************/
  
  private float niceNum(float range, boolean round) {
    double exponent;    // exponent of range
    double fraction;    // fractional part of range
    double niceFraction;   // nice, rounded fraction
    
    // Splits the range into a fraction in [1, 10) and a power of ten. For example, 0.37 gives
    // exponent -1 and fraction 3.7.
    exponent = Math.floor(Math.log10(range));
    fraction = range / Math.pow(10, exponent);
    
    // Rounding picks the nearest nice fraction (3.7 -> 5). Otherwise the nice fraction is the
    // smallest one not below the fraction (1.2 -> 2), so the full range is still covered.
    if (round) {
      if (fraction < 1.5)
        niceFraction = 1;
      else if (fraction < 3)
        niceFraction = 2;
      else if (fraction < 7)
        niceFraction = 5;
      else
        niceFraction = 10;
    }
    else {
      if (fraction <= 1)
        niceFraction = 1;
      else if (fraction <= 2)
        niceFraction = 2;
      else if (fraction <= 5)
        niceFraction = 5;
      else
        niceFraction = 10;
    }
    
    return (float)(niceFraction * Math.pow(10, exponent));
  }
  
  
  
  
  /***************************************************************************
   * Generates a BoxEvent that goes to all the classes that are listening for
   * the BoxEvents from the ScatterPlotGraph. The BoxEvent contains a BitSet
   * with all the points that lie within each polygon.
   **************************************************************************/
  
  private void generateBoxEvent() {
    if (file_name != null) {
      // parent.pdisp_file_data must be non-null here. removeAllPolygons checks it before calling
      // this method.
      int num_collocations = parent.pdisp_file_data.getNumberOfCollocations();
    
      BitSet bitset = new BitSet(num_collocations);
      bitset.clear();
    
      if (scatter_plot_data.getPolygons().size() > 0) {
       
        try (DataInputStream dis = new DataInputStream(new FileInputStream(file_name))) {
          int data_type = scatter_plot_data.getDataType();          
          int pressure_level_index = scatter_plot_data.getPressureLevelIndex(data_type);          
          dis.skip(level_offset[pressure_level_index]);
          
          int collocations_bytes = (2 + num_profiles) * 4;
          int buffer_size_left = this.num_values;
          // Read in blocks of collocations from the file so can't eat up memory.
          while (buffer_size_left > 0) {
            int current_size = Math.min(BUFFER_SIZE, buffer_size_left);
            byte[] byte_buffer = new byte[current_size*(collocations_bytes)];      
            dis.readFully(byte_buffer);
            DataInputStream sub_dis = new DataInputStream(new ByteArrayInputStream(byte_buffer));
            
            float[] pieces = new float[2 + num_profiles];
            for (int i = 0; i < current_size; i++) {
              boolean contained_by_polygon = false;
              int points_pair_number = Short.MIN_VALUE;
              for (int j = 0; j < pieces.length; j++)         
                pieces[j] = sub_dis.readFloat();
              
              // only points with a valid baseline value can be selected
              if (pieces[1] != Short.MIN_VALUE) {
           
                for (int j = 2; j < pieces.length; j++) {
                  if (scatter_plot_data.isProfileSelected(data_type, j-1)) {
                    if (pieces[j] != Short.MIN_VALUE) {
                      // Points are computed in component coordinates (plot_x, plot_y).
                      // pointIsWithinAPolygon subtracts those offsets again because stored
                      // polygons are relative to the plot area.
                      Point point = calculatePointOnGraph(pieces[1], pieces[j], plot_x, plot_y, plot_width, plot_height);
                      // A record is selected when any selected profile's point lies inside any
                      // polygon. The bit set is the record's pair number (pieces[0]), not its
                      // position in the file, and negative pair numbers are never set.
                      if (pointIsWithinAPolygon(point.x, point.y)) {
                        contained_by_polygon = true;
                        int temp_pair_number = (int)pieces[0];
                        if (temp_pair_number >= 0)
                        points_pair_number = temp_pair_number;
                      } // end of if (pointIsWithinAPolygon(point.x, point.y))                                  
                    } // end of if (pieces[j] != Short.MIN_VALUE)
                  } // end of if (scatter_plot_data.isProfileSelected(data_type, j-1))
                } // end of for j
              } // end of if (pieces[1] != Short.MIN_VALUE)
              
              if (contained_by_polygon) {
                if (points_pair_number >= 0) {
                  bitset.set(points_pair_number);
                }
              }
            } // end of for i
            
            buffer_size_left = buffer_size_left - current_size;
          } // end of while buffer_size_left > 0;
          
          dis.close();
        } // end of try
        catch (IOException e) {
          e.printStackTrace();
        }
      }
      else {
        // no polygons, so every collocation is selected
        bitset.flip(0, num_collocations);
      }
      fireEvent(bitset);
    }
  }
  
  
  
  
  /***************************************************************************
   * Allows another class to listen for polygon events that result when a new
   * polygon is created or a polygon is deleted.
   * 
   * @param listener the ScatterPlotGraphListener to add
   **************************************************************************/
  
  public synchronized void addScatterPlotGraphListener(ScatterPlotGraphListener listener) {
    // Adding a listener twice has no effect, so each listener gets one event per selection.
    if (!listeners.contains(listener))
      listeners.addElement(listener);
  }
  
  
  
  
  /***************************************************************************
   * Removes a polygon listener from the list of other classes that are
   * listening for polygon events from this scatter plot graph.
   * 
   * @param listener the ScatterPlotGraphListener to remove
   **************************************************************************/
  
  public synchronized void removeScatterPlotGraphListener(ScatterPlotGraphListener listener) {
    if (listeners.contains(listener))
      listeners.removeElement(listener);
  }
  
  
  
  
  /***************************************************************************
   * Creates and sends a ScatterPlotGraphEvent to the listeners of this
   * ScatterPlotGraph with the given BitSet holding the indexes of points that
   * lie in each polygon.
   * 
   * @param bitset the BitSet containing information on which points lie inside the polygon
   **************************************************************************/
  
  protected void fireEvent(BitSet bitset) {    
    ScatterPlotGraphEvent scatter_plot_graph_event = new ScatterPlotGraphEvent(this, bitset);
    Vector list;
    synchronized (this) {
      // Listeners are copied under the lock and called outside it, so a listener can add or remove
      // listeners during dispatch without changing this loop.
      list = (Vector)listeners.clone();
    }
    for (int i = 0, n = list.size(); i < n; i++) {
      ((ScatterPlotGraphListener)list.elementAt(i)).scatterPlotSelectionMade(scatter_plot_graph_event);
    }
  }
  
}
