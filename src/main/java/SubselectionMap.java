import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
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

/**
 * The SubselectionMap class draws a map with a coastline and a set of points
 * representing geographic locations of data. Functionality is also provided
 * for selecting a portion of the map for later plotting.
 */
public class SubselectionMap extends JPanel implements MouseListener, MouseMotionListener {
  /** the main window */
  private PdispWindow parent;

  /** the coastline map plotter */
  private MapPlotter coastline_map;

  /** the political boundaries map plotter */
  private MapPlotter political_map;

  /** the lat,lon plotter */
  private LatLonGridlinePlotter gridline_plotter;

  /** a vector group of a vector vector of map plotters */
  private Vector[] data_group_plotter_vector;

  /** a flag indicating whether to display the locations */
  private boolean display_locations;

  /** a flag indicating whether to display the contour */
  private boolean display_contour;

  /** the projection data for drawing the maps */
  private ProjectionData proj_data;

  /** the width of the map */
  private int width;

  /** the height of the map */
  private int height;

  /** the height of the legend */
  private int legend_height;

  /** the height of the map */
  private int map_height;

  /** the top y coordinate of the map area (legend_height) */
  private int map_y;

  /** the starting x coord of the drawn box */
  private int startX;

  /** the starting y coord of the drawn box */
  private int startY;

  /** the last x coord of the drawn box */
  private int lastX;

  /** the last y coord of the drawn box */
  private int lastY;

  /** a vector of the currently drawn selected boxes */
  private Vector boxes = new Vector();

  /** the current action */
  private int current_action;

  /** a flag indicating whether the grid lines are displayed in the map */
  private boolean display_grid_lines;

  /** an image of all the components on the map */
  private Image offscreen_image;

  /** an image of the background components on the map */
  private Image offscreen_background;

  /** an image of all the components on the contour map */
  private Image offscreen_contour_image;

  /** the width of the distance tooltip */
  private int tooltip_width;

  /** the height of the distance tooltip */
  private int tooltip_height;

  /** the font of the distance tooltip */
  private Font tooltip_font;

  /** the event listeners */
  private Vector listeners = new Vector();

  /** constant for the draw boxes action */
  private static final int DRAW_BOXES = 0;

  /** constant for the draw polygon action */
  private static final int DRAW_POLYGON = 1;

  /** constant for the zoom in action */
  private static final int ZOOM_IN = 2;

  /** constant for the zoom out action */
  private static final int ZOOM_OUT = 3;

  /** constant for the show entire Earth action */
  private static final int SHOW_ENTIRE_EARTH = 4;

  /** constant for the show distance action */
  private static final int SHOW_DISTANCE = 5;

  /**
   * Constructor
   *
   * @param parent  the main window
   */
  public SubselectionMap(PdispWindow parent) {
    this.parent = parent;

    // add mouse listener
    addMouseListener(this);
    addMouseMotionListener(this);

    // set the initial display
    display_locations = true;
    display_contour = false;

    // if there is pdisp file data, get the projection data and draw the boxes
    if(parent.pdisp_file_data != null) {
      // A file is already loaded, so the view and any default selection come from its settings.
      proj_data = parent.window_settings.getProjectionData();
      // if the cfgfile had a default geographic box in it put it into the
      // vector of geoboxes
      boxes = parent.window_settings.getGeographicMapBoxes();
    } else {
      proj_data = new ProjectionData();
      // initialize the vector of boxes
      boxes = new Vector();
    }

    // initialize the map plotter
    coastline_map = new MapPlotter(proj_data, "coastline.map");
    coastline_map.setMapColor(Color.black);

    political_map = new MapPlotter(proj_data, "political.map");
    political_map.setMapColor(new Color(100,100,100));

    // initialize the gridline plotter
    gridline_plotter = new LatLonGridlinePlotter(proj_data);

    // create the data plotter vector for one group
    data_group_plotter_vector = new Vector[1];
    // One empty group keeps the plotter loops safe before any file is opened.
    data_group_plotter_vector[0] = new Vector();

    // set the offscreen image to null
    offscreen_image = null;
    offscreen_background = null;
    offscreen_contour_image = null;

    // set the initial action
    setAction(DRAW_BOXES);

    // set the flag indicating whether the grid lines are displayed
    display_grid_lines = parent.window_settings.getGeogMapGridLines();
  }

  ///// MouseListener and MouseMotionListener Interface Methods /////

  /**
   * This method gets called when the mouse is moved.
   *
   * @param event  the mouse event
   */
  public void mouseMoved(MouseEvent event) {
  }

  /**
   * This method gets called when the mouse enters the component.
   *
   * @param event  the mouse event
   */
  public void mouseEntered(MouseEvent event) {
  }

  /**
   * This method gets called when the mouse exits the component.
   *
   * @param event  the mouse event
   */
  public void mouseExited(MouseEvent event) {
  }

  /**
   * This method gets called when the mouse is clicked.
   *
   * @param event  the mouse event
   */
  public void mouseClicked(MouseEvent event) {
    // if we are supposed to zoom, do so when the mouse is clicked
    if(current_action == ZOOM_IN || current_action == ZOOM_OUT) {
      // get the lat and lon form the mouse coords
      int x = event.getX();
      // The projection covers only the map area below the legend, so y is shifted by map_y. x
      // needs no shift.
      int y = event.getY()-map_y;
      Projection projection = new Projection(proj_data, width, map_height);
      float lat = projection.getLatitude(x, y);
      float lon = projection.getLongitude(x, y);
      processZoom(lat, lon);

      // fire an event to notify listeners that the action has changed
      fireEvent();
    }
  }

  /**
   * This method gets called when the mouse is pressed on the component.
   *
   * @param event  the mouse event
   */
  public void mousePressed(MouseEvent event) {
    // if the mouse press for the drawing box action, save the starting x
    // and y positions. Also clear the previous selection list if the
    // shift key isn't down
    if(current_action == DRAW_BOXES) {
      startX = event.getX();
      startY = event.getY();
      lastX = event.getX();
      lastY = event.getY();

      // Holding shift keeps earlier boxes, so several regions can be selected. Without shift, a
      // new drag starts a fresh selection.
      if(!event.isShiftDown()) {
        boxes = new Vector();
      }
    }

    // if the mouse press for the distance action, save the starting x
    // and y position.
    else if(current_action == SHOW_DISTANCE) {
      startX = event.getX();
      startY = event.getY();
      lastX = event.getX();
      lastY = event.getY();
    }
  }

  /**
   * This method gets called when the mouse is dragged on the component.
   * It lets the user drag out a box to select an area of the earth.
   *
   * @param event  the mouse event
   */
  public void mouseDragged(MouseEvent event) {
    // get the appropriate box for graphical element of the current action
    if(current_action == DRAW_BOXES) {
      // get the current graphics context
      Graphics graphics = getGraphics();
      // In XOR mode, drawing the same rectangle twice erases it. The old rectangle must therefore
      // be redrawn with the previous lastX/lastY before they are updated.
      graphics.setXORMode(getBackground());

      // remove the old rect
      int diffX = Math.abs(startX - lastX);
      int diffY = Math.abs(startY - lastY);
      graphics.drawRect(Math.min(startX, lastX), Math.min(startY, lastY),
          diffX, diffY);

      // draw the new box
      lastX = event.getX();
      lastY = event.getY();
      diffX = Math.abs(startX - lastX);
      diffY = Math.abs(startY - lastY);
      graphics.drawRect(Math.min(startX, lastX), Math.min(startY, lastY),
          diffX, diffY);

      // release the resources graphics context
      graphics.dispose();
    }

    else if(current_action == SHOW_DISTANCE) {
      Projection projection = new Projection(proj_data, width, map_height);
      // The distance is computed to the current drag point, which lastX/lastY are set to
      // below.
      float distance = EdgeUtils.calculateDistance(
          projection.getLatitude(startX, startY-map_y),
          projection.getLongitude(startX, startY-map_y),
          projection.getLatitude(event.getX(), event.getY()-map_y),
          projection.getLongitude(event.getX(), event.getY()-map_y));

      // This truncates, not rounds, to two decimals: 1234.5678 km becomes 123456, then "1234.56
      // km".
      String distance_str = ""+(int)(distance*100F)/100F+" km";

      // get the current graphics context
      Graphics graphics = getGraphics();

      // redraw the image
      paintComponent(graphics);

      // draw the lines
      lastX = event.getX();
      lastY = event.getY();
      graphics.drawLine(startX, startY, lastX, lastY);
      graphics.fillOval(startX-2, startY-2, 5, 5);
      graphics.fillOval(lastX-2, lastY-2, 5, 5);

      // put the text near the lastX,lastY point
      int tooltip_x = lastX+5;
      int tooltip_y = lastY-5-tooltip_height;

      // change the location if we may go off the edge of the screen
      if(startX > lastX) tooltip_x = lastX-(tooltip_width-5);
      if(tooltip_x < 0) tooltip_x = lastX+5;
      if(tooltip_x+tooltip_width > width) tooltip_x = lastX-(tooltip_width-5);

      // draw the distance
      graphics.setColor(Color.yellow);
      graphics.fillRect(tooltip_x, tooltip_y, tooltip_width, tooltip_height);
      graphics.setColor(Color.black);
      graphics.drawRect(tooltip_x, tooltip_y, tooltip_width, tooltip_height);
      int text_x = tooltip_x+2;
      int text_y = tooltip_y+tooltip_height-2;
      graphics.setFont(tooltip_font);
      graphics.drawString(distance_str, text_x, text_y);

      // release the resources graphics context
      graphics.dispose();
    }
  }

  /**
   * This method gets called when the mouse is released.
   *
   * @param event  the mouse event
   */
  public void mouseReleased(MouseEvent event) {
    // get the appropriate box for graphical element of the current action
    if(current_action == DRAW_BOXES) {
      // get the x and y coords
      int x = event.getX();
      int y = event.getY();

      // get the current graphics context and draw one last rect
      Graphics graphics = getGraphics();

      // remove the old rect
      int diffX = Math.abs(startX - lastX);
      int diffY = Math.abs(startY - lastY);
      graphics.drawRect(Math.min(startX, lastX), Math.min(startY, lastY),
                        diffX, diffY);
      graphics.dispose();

      // get the minimums and maximums for x and y
      if(x == startX || y == startY) {
        boxes = new Vector();
        fireEvent();
      } else {
        int minx = Math.min(startX, x);
        int maxx = Math.max(startX, x);
        int miny = Math.min(startY, y);
        int maxy = Math.max(startY, y);

        // get the corresponding lat and lons for the box
        Projection projection = new Projection(proj_data, width, map_height);
        float min_lon = projection.getLongitude(minx, miny-map_y);
        float max_lon = projection.getLongitude(maxx, maxy-map_y);
        float min_lat = projection.getLatitude(minx, miny-map_y);
        float max_lat = projection.getLatitude(maxx, maxy-map_y);

        // create the box
        // if the min is less than the max no crossing occurred
        if(min_lon < max_lon) {
          // convert lat, lon to 0-36000; 0-18000 format
          int west = (int)((min_lon+180)*100);
          int east = (int)((max_lon+180)*100);
          int south = (int)((180F-(min_lat+90F))*100);
          int north = (int)((180F-(max_lat+90F))*100);

          // create the box
          Rectangle rect = new Rectangle(west, south, east-west, north-south);
          boxes.addElement(rect);
        }
        // otherwise split it into two boxes
        else {
          // wust (westward from min_lon to -180=180)
          int west = (int)((min_lon+180)*100);
          int east = 36000;
          int south = (int)((180F-(min_lat+90F))*100);
          int north = (int)((180F-(max_lat+90F))*100);
          Rectangle wust_rect = new Rectangle(west, south,
                                              east-west, north-south);
          boxes.addElement(wust_rect);

          // eust (eastward from -180=180 to max_lon)
          west = 0;
          east = (int)((max_lon+180)*100);
          south = (int)((180F-(min_lat+90F))*100);
          north = (int)((180F-(max_lat+90F))*100);
          Rectangle eust_rect = new Rectangle(west, south,
                                              east-west, north-south);
          boxes.addElement(eust_rect);
        }

        // fire an event that a new box list is available
        fireEvent();
      }

      // redraw the map
      drawBackgroundImage();
      drawForegroundImage();
      paintComponent(getGraphics());
    }

    // if the current action is drawing a distance line, then simply
    // redraw the map
    else if(current_action == SHOW_DISTANCE) {
      // redraw the map
      paintComponent(getGraphics());
    }
  }

  ///// JPanel Methods /////

  /**
   * This method gets called when the size of the component changes only.
   *
   * @param x  the x coord
   * @param y  the y coord
   * @param width  the new width of the component
   * @param height  the new height of the component
   */
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);

    // set the new width and height of the component
    this.width = width;
    this.height = height;
    setPreferredSize(new Dimension(width, height));

    // set the legend and map height information
    legend_height = (int)(height*0.06);
    map_height = height-legend_height;
    map_y = legend_height;

    // determine the default tooltip height and width
    tooltip_width = 75;
    tooltip_height = 35;
    tooltip_font = new Font("Helvetica", Font.PLAIN, 10);
    if(isVisible()) {
      // Measuring text needs the component's graphics context. When the component is not visible,
      // the defaults above (75x35, 10 pt) are kept.
      int font_size = 36; // start at a fairly big font size
      boolean was_small_enough = false;
      Graphics graphics = getGraphics();
      graphics.setFont(new Font("Helvetica", Font.PLAIN, font_size));
      FontMetrics metrics = graphics.getFontMetrics();

      // decrement the font size until both the height and the width fit
      while(!was_small_enough && font_size > 5) {
        font_size--;
        graphics.setFont(new Font("Helvetica", Font.PLAIN, font_size));
        metrics = graphics.getFontMetrics();

        if(metrics.getHeight() < tooltip_height &&
           metrics.stringWidth("88888.88 km") < tooltip_width) {
          was_small_enough = true;
        }
      }

      // determine the preferred tooltip dimensions
      tooltip_width = metrics.stringWidth("88888.88 km")+4;
      tooltip_height = metrics.getHeight()+4;

      // set the font
      tooltip_font = graphics.getFont();

      // release the graphics context
      graphics.dispose();
    }

    // if we are initialized draw the maps and paint the component
    if(isVisible()) {
      drawBackgroundImage();
      drawForegroundImage();
      paintComponent(getGraphics());
    }
  }

  /**
   * This method gets called when paintComponent method is called.
   * It draws the image of all the geographical features on the page.
   *
   * @param graphics  the graphics context
   */
  public void paintComponent(Graphics graphics) {
    // if the component is showing, updates cannot be ignored
    if(isShowing()) {
      // draw the image of all the map features if it isn't null
      if(display_locations && offscreen_image != null) {
        // Locations take precedence over contour. With neither image ready, nothing is drawn.
        graphics.drawImage(offscreen_image, 0, 0, width, height, this);
      }

      // draw the image for the contour if it isn't null
      else if(display_contour && offscreen_contour_image != null) {
        graphics.drawImage(offscreen_contour_image, 0, 0, width, height, this);
      }
    }
  }

  ///// ACTION METHODS /////

  /**
   * This method draws the background image on the panel.
   */
  private void drawBackgroundImage() {
    // createImage needs a displayable component. The isValid test skips drawing until the panel
    // has been laid out.
    if(isValid()) {
      // The background image is map_height tall and excludes the legend. drawForegroundImage
      // offsets it by the legend height.
      offscreen_background = createImage(width, map_height);
      Graphics2D graphics = (Graphics2D)offscreen_background.getGraphics();

      // update the flat projection
      drawBackgroundImage(graphics, 0, 0, width, map_height);

      // release the graphics context resources
      graphics.dispose();
    }
  }

  /**
   * this method draws the background image on the provided Graphics2D object
   *
   * @param g  the Graphics2D object
   * @param x  the x coordinate where to start drawing in the provided Graphics2D
   * @param y  the y coordinate where to start drawing in the provided Graphics2D
   * @param w  the width that can be drawn in the provided Graphics2D
   * @param h  the height that can be drawn in the provided Graphics2D
   */
  private void drawBackgroundImage(Graphics2D g, int x, int y, int w, int h) {
    // fill with a white background
    g.setColor(Color.white);
    g.fillRect(x, y, w, h);

    // draw the map data in the graphics buffer
    if(parent.pdisp_file_data != null) {
      ProjectionData projectionData = parent.window_settings.getProjectionData();
      coastline_map.setProjectionData(projectionData);
      political_map.setProjectionData(projectionData);
      gridline_plotter.setProjectionData(projectionData);

      // shade unselected areas lightly
      shadeUnselectedAreas(g, x, y, w, h);

      // draw the coastline map
      g.setColor(Color.black);
      coastline_map.plotData(g, x, y, w, h);

      // draw the political boundaries
      political_map.plotData(g, x, y, w, h);

      // plot the gridlines
      if(display_grid_lines) {
        gridline_plotter.plotData(g, x, y, w, h);
      }
    }
  }

  /**
   * this method draws the background image on the provided Graphics2D object
   * @param g  the Graphics2D object
   * @param x  the x coordinate where to start drawing in the provided Graphics2D
   * @param y  the y coordinate where to start drawing in the provided Graphics2D
   * @param w  the width that can be drawn in the provided Graphics2D
   * @param h  the height that can be drawn in the provided Graphics2D
   */
  private void drawBackgroundImage2(Graphics2D g, int x, int y, int w, int h) {
    // fill with a white background
    g.setColor(Color.white);
    g.fillRect(x, y, w, h);

    // determine the map height and width
    int legend_height = (int)(h*0.06);
    int my_map_height = h-legend_height;
    int my_map_y = y+legend_height;

    // draw the map data in the graphics buffer
    if(parent.pdisp_file_data != null) {
      ProjectionData projectionData = parent.window_settings.getProjectionData();
      coastline_map.setProjectionData(projectionData);
      political_map.setProjectionData(projectionData);
      gridline_plotter.setProjectionData(projectionData);

      // shade unselected areas lightly
      shadeUnselectedAreas(g, x, my_map_y, w, my_map_height);

      // draw the coastline map
      g.setColor(Color.black);
      coastline_map.plotData(g, x, my_map_y, w, my_map_height);

      // draw the political boundaries
      political_map.plotData(g, x, my_map_y, w, my_map_height);

      // plot the gridlines
      if(display_grid_lines) {
        gridline_plotter.plotData(g, x, my_map_y, w, my_map_height);
      }
    }
  }

  /**
   * This method draws the foreground image on the component.
   */
  public void drawForegroundImage() {
    if(isValid()) {
      offscreen_image = createImage(width, height);
      Graphics2D graphics = (Graphics2D)offscreen_image.getGraphics();

      // update the foreground image
      drawForegroundImage(graphics, 0, 0, width, height, offscreen_background);

      // release the resources for the graphics context
      graphics.dispose();
    }
  }

  /**
   * This method draws the foreground image on the component.
   *
   * @param g  the Graphics2D object
   * @param x  the x coordinate where to start drawing in the provided Graphics2D
   * @param y  the y coordinate where to start drawing in the provided Graphics2D
   * @param w  the width that can be drawn in the provided Graphics2D
   * @param h  the height that can be drawn in the provided Graphics2D
   * @param image  the background image to be inserted into the foreground image
   */
  public void drawForegroundImage(Graphics2D g, int x, int y, int w, int h, Image image) {
    int legend_height = (int)(h*0.06);
    int my_map_height = h-legend_height;
    int my_map_y = y+legend_height;

    // draw the background image
    g.drawImage(offscreen_background, x, my_map_y, w, my_map_height, this);

    // draw the map data in the graphics buffer
    if(parent.pdisp_file_data != null) {
      // draw the data points in the graphics buffer
      for(int g_no = 0; g_no < data_group_plotter_vector.length; g_no++) {
        if(data_group_plotter_vector[g_no] != null) {
          for(int index = 0; index < data_group_plotter_vector[g_no].size(); index++) {
            ObjectPlotter data_plotter = (ObjectPlotter)data_group_plotter_vector[g_no].elementAt(index);
            data_plotter.setSizeAdjustment(parent.window_settings.getGeogMapLocationCircleSize());
            data_plotter.plotData(g, x, my_map_y, w, my_map_height);
          }
        }
      }
    }

    // draw the rectangular boxes
    drawBoxes(g, x, my_map_y, w, my_map_height);

    // draw the legend
    drawLegend(g, x, y, w, legend_height);
  }

  /**
   * This method draws the foreground image on the component.
   *
   * @param g  the Graphics2D object
   * @param x  the x coordinate where to start drawing in the provided Graphics2D
   * @param y  the y coordinate where to start drawing in the provided Graphics2D
   * @param w  the width that can be drawn in the provided Graphics2D
   * @param h  the height that can be drawn in the provided Graphics2D
   */
  public void drawForegroundImage(Graphics2D g, int x, int y, int w, int h) {
    int legend_height = (int)(h*0.06);
    int my_map_height = h-legend_height;
    int my_map_y = y+legend_height;

    // draw the map data in the graphics buffer
    if(parent.pdisp_file_data != null) {
      // draw the data points in the graphics buffer
      for(int g_no = 0; g_no < data_group_plotter_vector.length; g_no++) {
        if(data_group_plotter_vector[g_no] != null) {
          for(int index = 0; index < data_group_plotter_vector[g_no].size(); index++) {
            ObjectPlotter data_plotter = (ObjectPlotter)data_group_plotter_vector[g_no].elementAt(index);
            data_plotter.setSizeAdjustment(parent.window_settings.getGeogMapLocationCircleSize());
            data_plotter.plotData(g, x, my_map_y, w, my_map_height);
          }
        }
      }
    }

    // draw the rectangular boxes
    drawBoxes(g, x, my_map_y, w, my_map_height);

    // draw the legend
    drawLegend(g, x, y, w, legend_height);
  }

  /**
   * This method draws the legend on the foreground image on the
   * provided Graphics2D.
   *
   * @param g  the Graphics2D object
   * @param x  the x coordinate where to start drawing in the provided Graphics2D
   * @param y  the y coordinate where to start drawing in the provided Graphics2D
   * @param w  the width that can be drawn in the provided Graphics2D
   * @param h  the height that can be drawn in the provided Graphics2D
   */
  private void drawLegend(Graphics2D g, int x, int y, int w, int h) {
    // clear the legend area
    g.setColor(Color.white);
    g.fillRect(x, y, w, h);

    // draw the legend on the buffer
    if(parent.pdisp_file_data != null) {
      // get the title and the colors from the map plotter
      // Slot 0 of the plotter groups holds the collocation locations; platform i is in slot i + 1.
      int baseline_platform_number = parent.window_settings.getBaselinePlatformNumber() + 1;
      String[] label_strings = new String[0];
      Color[] label_colors = new Color[0];
      // When the baseline platform number is outside the current groups, no labels are drawn, only
      // the bottom line.
      if(baseline_platform_number < data_group_plotter_vector.length) {
        if(data_group_plotter_vector[baseline_platform_number] != null) {
          for(int index = 0; index < data_group_plotter_vector[baseline_platform_number].size(); index++) {
            Object data_plotter = data_group_plotter_vector[baseline_platform_number].elementAt(index);
            if(data_plotter instanceof PdispLocationPlotter) {
              Vector terrain_info = ((PdispLocationPlotter)data_plotter).getTerrainInfo();
              if(terrain_info != null) {
                // Element 1 of terrain_info is the label array and element 2 the matching colour
                // array. If several plotters qualify, the last one wins.
                label_strings = (String[])terrain_info.elementAt(1);
                label_colors = (Color[])terrain_info.elementAt(2);
              }
            }
            else if(data_plotter instanceof SondeIDPlotter) {
              Vector terrain_info = ((SondeIDPlotter)data_plotter).getTerrainInfo();
              if(terrain_info != null) {
                label_strings = (String[])terrain_info.elementAt(1);
                label_colors = (Color[])terrain_info.elementAt(2);
              }
            }
            else if(data_plotter instanceof InstrumentTypePlotter) {
              Vector terrain_info = ((InstrumentTypePlotter)data_plotter).getTerrainInfo();
              if(terrain_info != null) {
                label_strings = (String[])terrain_info.elementAt(1);
                label_colors = (Color[])terrain_info.elementAt(2);
              }
            }
          }
        }
      }

      // determine a font size that fits the legend area
      int num_strings = Math.max(label_strings.length, 2);
      int max_width = w/num_strings + 4;
      int fontSize = 65;
      boolean fontSizeFound = false;
      g.setFont(new Font("Helvetica", Font.BOLD, fontSize));
      FontMetrics metrics = g.getFontMetrics();
      // The font starts at 64, since it is decremented before testing. A size fits when its line
      // height is below h - 4 and every label is narrower than w/num_strings + 4. Size 5 is the
      // floor.
      while (!fontSizeFound && fontSize > 5) {
          fontSizeFound = true;
          fontSize--;
          g.setFont(new Font("Helvetica", Font.BOLD, fontSize));
          metrics = g.getFontMetrics();
          if (metrics.getHeight() >= h - 4) {
              fontSizeFound = false;
              continue;
          }
          for (int i = 0; i < label_strings.length; i++) {
              if (metrics.stringWidth(label_strings[i]) >= max_width) {
                  fontSizeFound = false;
              }
          }
      }

      int total_width = 0;
      for(int index = 0; index < label_strings.length; index++) {
        int string_width = metrics.stringWidth(label_strings[index]);
        total_width += string_width;
      }

      // set the total between the strings
      int space_between = (w-4-total_width)/(num_strings-1);

      // draw each string separated by the computed spacing
      int text_x = x + 2;
      int text_y = y + (h/2 + metrics.getAscent()/2);
      for(int index = 0; index < label_strings.length; index++) {
        // draw the string
        g.setColor(label_colors[index]);
        g.drawString(label_strings[index], text_x, text_y);
        text_x += metrics.stringWidth(label_strings[index])+space_between;
      }
    }

    // draw a black line on the bottom of the label
    g.setColor(Color.black);
    // This line is drawn at y+h, the first row below the legend strip.
    g.drawLine(x, y+h, x+w, y+h);
  }

  /**
   * This method draws the boxes on the provided Graphics2D.
   *
   * @param g  the Graphics2D object
   * @param x  the x coordinate where to start drawing in the provided Graphics2D
   * @param y  the y coordinate where to start drawing in the provided Graphics2D
   * @param w  the width that can be drawn in the provided Graphics2D
   * @param h  the height that can be drawn in the provided Graphics2D
   */
  private void drawBoxes(Graphics2D g, int x, int y, int w, int h) {
    g.setColor(Color.red);
    // The projection is built for the target size, so boxes scale with whatever area they are
    // drawn into.
    Projection projection = new Projection(proj_data, w, h);
    int num_boxes = boxes.size();
    for(int index = 0; index < num_boxes; index++) {
      Rectangle rect = (Rectangle)boxes.elementAt(index);

      // get the compass start point from the lat and lont
      // convert rect lat, lon values to float lat, lon range values
      float flat_nw = 180F-(rect.y/100F)-90F;
      float flon_nw = (rect.x/100F)-180F;
      Point upper_left = projection.getXY(flat_nw, flon_nw);
      int lx = x+upper_left.x;
      int ly = y+upper_left.y;

      // get the compass south point from the end lat lon values
      float flat_se = 180F-((rect.y+rect.height)/100F)-90F;
      float flon_se = ((rect.x+rect.width)/100F)-180F;
      Point lower_right = projection.getXY(flat_se, flon_se);

      // draw the box outline
      g.drawRect(lx, ly, x+lower_right.x-lx, y+lower_right.y-ly);
    }
    g.setColor(Color.black);
  }

  /**
   * This method shades the unselected regions gray on the provided
   * Graphics2D.
   *
   * @param g  the Graphics2D object
   * @param x  the x coordinate where to start drawing in the provided Graphics2D
   * @param y  the y coordinate where to start drawing in the provided Graphics2D
   * @param w  the width that can be drawn in the provided Graphics2D
   * @param h  the height that can be drawn in the provided Graphics2D
   */
  private void shadeUnselectedAreas(Graphics2D g, int x, int y, int w, int h) {
    // if there are boxes draw a gray shade over the map
    if(boxes != null && boxes.size() > 0) {
      // fill the entire map area
      g.setColor(new Color(200,200,200));
      g.fillRect(x, y, w, h);

      // the selected boxes are filled white
      g.setColor(Color.white);

      // fill the boxes
      Projection projection = new Projection(proj_data, w, h);
      int num_boxes = boxes.size();
      for(int index = 0; index < num_boxes; index++) {
        Rectangle rect = (Rectangle)boxes.elementAt(index);

        // get the compass start point from the lat and lont
        // convert rect lat, lon values to float lat, lon range values
        float flat_nw = 180F-(rect.y/100F)-90F;
        float flon_nw = (rect.x/100F)-180F;
        Point upper_left = projection.getXY(flat_nw, flon_nw);
        int lx = x+upper_left.x;
        int ly = y+upper_left.y;

        // get the compass south point from the end lat lon values
        float flat_se = 180F-((rect.y+rect.height)/100F)-90F;
        float flon_se = ((rect.x+rect.width)/100F)-180F;
        Point lower_right = projection.getXY(flat_se, flon_se);

        // fill the selected box
        g.fillRect(lx, ly, x+lower_right.x-lx, y+lower_right.y-ly);
      }
    }
    g.setColor(Color.black);
  }

  /**
   * This method draws the image for the contour plot.
   */
  public void drawContourImage() {
    if(isValid()) {
      offscreen_contour_image = createImage(width, height);
      Graphics2D graphics = (Graphics2D)offscreen_contour_image.getGraphics();

      // update the flat projection
      drawContourImage(graphics, 0, 0, width, height);

      // release the graphics context resources
      graphics.dispose();
    }
  }

  /**
   * This method draws the contour image on the provided Graphics2D object.
   *
   * @param g  the Graphics2D object
   * @param x  the x coordinate where to start drawing in the provided Graphics2D
   * @param y  the y coordinate where to start drawing in the provided Graphics2D
   * @param w  the width that can be drawn in the provided Graphics2D
   * @param h  the height that can be drawn in the provided Graphics2D
   */
  public void drawContourImage(Graphics2D g, int x, int y, int w, int h) {
    // fill with a placeholder background
    Object c = null;
    g.setColor(Color.pink);
    g.fillRect(0, 0, width, height);
  }

  /**
   * This from the PdispMapTabPanel to make the combined image independent of the
   * size of the panel for drawing purposes.
   *
   * @param g  the Graphics2D
   * @param x  the x coordinate to put the image in
   * @param y  the y coordinate to put the image in
   * @param w  the width of the image
   * @param h  the height of the image
   */
  public void makeImage(Graphics2D g, int x, int y, int w, int h) {
    // determine the map area height
    int my_map_height = h-(int)(h*0.06);

    // draw the background image for the locations
    if(display_locations) {
      drawBackgroundImage2(g, x, y, w, h);
      drawForegroundImage(g, x, y, w, h);
    }
  }

  /**
   * This method exports the map to its own Powerpoint slide.
   *
   * @param ppt  the powerpoint slide show
   * @param slide  the powerpoint slide
   * @param x  the x coordinate to put the image in
   * @param y  the y coordinate to put the image in
   * @param w  the width of the image
   * @param h  the height of the image
   */
  public void makePowerpointImage(HSLFSlideShow ppt, HSLFSlide slide, int x, int y,
                                  int w, int h) {
    // determine the map area height
    int legend_height = (int)(h*0.05);
    int my_map_height = h-legend_height;

    // draw the image to a BufferedImage and add it to the slide
    try {
      // create a new image
      BufferedImage image = new BufferedImage(w, my_map_height,
          BufferedImage.TYPE_INT_RGB);
      Graphics2D g = (Graphics2D)image.getGraphics();

      // draw the map area
      drawBackgroundImage(g, 0, 0, w, my_map_height);

      // draw the map data in the graphics buffer
      if(parent.pdisp_file_data != null) {
        // draw the data points in the graphics buffer
        for(int g_no = 0; g_no < data_group_plotter_vector.length; g_no++) {
          if(data_group_plotter_vector[g_no] != null) {
            for(int index = 0; index < data_group_plotter_vector[g_no].size(); index++) {
              ObjectPlotter data_plotter = (ObjectPlotter)data_group_plotter_vector[g_no].elementAt(index);
              data_plotter.setSizeAdjustment(parent.window_settings.getGeogMapLocationCircleSize());
              data_plotter.plotData(g, 0, 0, w, my_map_height);
            }
          }
        }
      }

      // draw the rectangular boxes
      drawBoxes(g, 0, 0, w, my_map_height);

      // draw a box around the map
      g.setColor(Color.black);
      g.drawRect(0, 0, w-1, my_map_height-1);

      // write the image and read it in
      File file = new File("pdisp_dir/map.png");
      ImageIO.write(image, "png", file);
      g.dispose();
      HSLFPictureData pd = ppt.addPicture(
        new File("pdisp_dir/map.png"), PictureData.PictureType.PNG);
      HSLFPictureShape pict = new HSLFPictureShape(pd);
      pict.setAnchor(new Rectangle(x, y+legend_height, w, my_map_height));
      slide.addShape(pict);

      // delete the image
      file.delete();
    } catch(Exception e) {
      e.printStackTrace();
    }

    // draw the legend
    HSLFGroupShape legend_group = new HSLFGroupShape();
    legend_group.setAnchor(new Rectangle(x, y, w, legend_height));
    slide.addShape(legend_group);

    // The legend is drawn as shapes inside a group anchored at x,y, above the picture placed at
    // y+legend_height.
    Graphics2D legend_g = new PPGraphics2D(legend_group);
    drawLegend(legend_g, x, y, w, legend_height);
    legend_g.dispose();
  }

  /**
   * This method handles the baseline changed event. It determines the
   * new mappings to use based on the baseline profile.
   */
  public void changeBaselineProfile() {
    // instantiate the map plotters
    data_group_plotter_vector = parent.window_settings.createInitialMapPlotters();

    // initialize the plotter with the default settings
    BitSet profile_data = parent.window_settings.getDisplayOnMap();
    for(int g_no = 0; g_no < data_group_plotter_vector.length; g_no++) {
      if(data_group_plotter_vector[g_no] != null) {
        for(int index = 0; index < data_group_plotter_vector[g_no].size(); index++) {
          PdispObjectPlotter data_plotter = (PdispObjectPlotter)data_group_plotter_vector[g_no].elementAt(index);
          data_plotter.setDisplayOnMap(profile_data);
          data_plotter.setProjectionData(proj_data);
        }
      }
    }

    // update the colors
    updateColors();

    // redraw the maps
    drawForegroundImage();
    paintComponent(getGraphics());
  }

  /**
   * This method sets the map to contain icons representing geographic
   * locations of data.
   */
  public void changeToLocations() {
    // set the action to locations by setting the display flags
    display_locations = true;
    display_contour = false;
    if(isVisible()) {
      paintComponent(getGraphics());
    }
  }

  /**
   * This method sets the map to contain a contour of the data.
   */
  public void changeToContour() {
    // set the action to contour by setting the display flags
    display_locations = false;
    display_contour = true;
    if(isVisible()) {
      paintComponent(getGraphics());
    }
  }

  /**
   * This method performs the actions necessary for a new file
   * to be loaded into the application.
   */
  public void newFileOpened() {
    // get the projection data from the window and create the maps
    proj_data = parent.window_settings.getProjectionData();
    // if the cfgfile had a default geographic box in it put it into the
    // vector of geoboxes; this replaces any boxes that have been drawn
    boxes = parent.window_settings.getGeographicMapBoxes();

    // initialize the map plotters
    data_group_plotter_vector = parent.window_settings.createInitialMapPlotters();

    // update the colors
    updateColors();

    // initialize the plotter with the default settings
    BitSet profile_data = parent.window_settings.getDisplayOnMap();
    for(int g_no = 0; g_no < data_group_plotter_vector.length; g_no++) {
      if(data_group_plotter_vector[g_no] != null) {
        for(int index = 0; index < data_group_plotter_vector[g_no].size(); index++) {
          PdispObjectPlotter data_plotter = (PdispObjectPlotter)data_group_plotter_vector[g_no].elementAt(index);
          data_plotter.setDisplayOnMap(profile_data);
          data_plotter.setProjectionData(proj_data);
        }
      }
    }

    // redraw the maps
    drawBackgroundImage();
    drawForegroundImage();
    paintComponent(getGraphics());
  }

  /**
   * This method performs the actions necessary for the file to be closed.
   */
  public void fileClosed() {
    // set the projection data to a default, clear the profile Vector
    // and set the graphics labels
    proj_data = new ProjectionData();

    // set the boxes Vector to empty for a new file
    boxes = new Vector();

    // set a blank vector of map plotters
    data_group_plotter_vector = new Vector[0];

    // redraw the maps
    drawBackgroundImage();
    drawForegroundImage();
    paintComponent(getGraphics());
  }

  /**
   * This method updates the plotter for the specified group number.
   *
   * @param g_no  the group number
   * @param data_plotter_vector  the vector of plotters
   */
  public void updatePlotter(int g_no, Vector data_plotter_vector) {
    // g_no must be within the current group array. A null vector removes that group's plotters.
    data_group_plotter_vector[g_no] = data_plotter_vector;

    // set the display bits and projection data on the new plotters
    if(data_group_plotter_vector[g_no] != null) {
      BitSet profile_data = parent.window_settings.getDisplayOnMap();
      for(int index = 0; index < data_group_plotter_vector[g_no].size(); index++) {
        PdispObjectPlotter data_plotter = (PdispObjectPlotter)data_group_plotter_vector[g_no].elementAt(index);
        data_plotter.setDisplayOnMap(profile_data);
        data_plotter.setProjectionData(proj_data);
      }
    }

    // update the colors
    updateColors();

    // redraw the map
    drawForegroundImage();
    paintComponent(getGraphics());
  }

  /**
   * This method redraws the map with the new spot size.
   */
  public void changeSpotSize() {
    // Spot size affects only the data points, so the cached background is reused.
    drawForegroundImage();
    paintComponent(getGraphics());
  }

  /**
   * This method redraws the map with the new view.
   */
  public void setView() {
    // reinitialize the plotter with the new default settings
    BitSet profile_data = parent.window_settings.getDisplayOnMap();
    for(int g_no = 0; g_no < data_group_plotter_vector.length; g_no++) {
      if(data_group_plotter_vector[g_no] != null) {
        for(int index = 0; index < data_group_plotter_vector[g_no].size(); index++) {
          PdispObjectPlotter data_plotter = (PdispObjectPlotter)data_group_plotter_vector[g_no].elementAt(index);
          data_plotter.setDisplayOnMap(profile_data);
        }
      }
    }

    // reset the flat & spherical projection and redraw the image
    drawForegroundImage();
    paintComponent(getGraphics());
  }

  /**
   * This method sets the current action to the specified action. The handled
   * actions are DRAW_BOXES, ZOOM_IN, ZOOM_OUT, SHOW_ENTIRE_EARTH and
   * SHOW_DISTANCE.
   *
   * @param action  the new action
   */
  public void setAction(int action) {
    // SHOW_ENTIRE_EARTH acts at once and keeps the default cursor. While it stays current, mouse
    // presses and drags do nothing. DRAW_POLYGON likewise has no cursor or mouse handling.
    current_action = action;
    Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);

    // draw box cursor
    if(current_action == DRAW_BOXES) {
      Image image = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/cursor_draw_box.gif"))).getImage();
      // This point is the cursor hotspot within the image.
      Point point = new Point(4,4);
      cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, point, "Draw Box");
    }

    // zoom in cursor
    else if(current_action == ZOOM_IN) {
      Image image = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/zoomin_cursor.gif"))).getImage();
      Point point = new Point(7,8);
      cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, point, "Zoom In");
    }

    // zoom out cursor
    else if(current_action == ZOOM_OUT) {
      Image image = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/zoomout_cursor.gif"))).getImage();
      Point point = new Point(7,8);
      cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, point, "Zoom Out");
    }

    // show the entire Earth
    else if(current_action == SHOW_ENTIRE_EARTH) {
      showEntireEarth();
    }

    // show the distance
    else if(current_action == SHOW_DISTANCE) {
      Image image = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/cursor_distance.gif"))).getImage();
      Point point = new Point(1,1);
      cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, point, "Distance");
    }

    // set the cursor
    setCursor(cursor);
  }

  /**
   * This method changes the display by removing or adding the
   * gridlines to the map.
   *
   * @param display_grid_lines  draw the gridlines if true
   */
  public void changeDisplay(boolean display_grid_lines) {
    this.display_grid_lines = display_grid_lines;

    // redraw the maps
    drawBackgroundImage();
    drawForegroundImage();
    paintComponent(getGraphics());
  }

  /**
   * This method is called when the mouse is clicked for zooming 
   * (internal method).
   *
   * @param lat  the approximate latitude of the click point
   * @param lon  the approximate longitude of the click point
   */
  private void processZoom(float lat, float lon) {
    // set the cursor to indicate zooming in progress
    Cursor cursor = getCursor();
    // The previous cursor is saved so the action's own cursor comes back after the wait cursor.
    setCursor(new Cursor(Cursor.WAIT_CURSOR));

    // change the projection data
    if(current_action == ZOOM_IN) {
      // The zoom step is applied first, then the view is recentred on the clicked point.
      proj_data.increaseZoom();
    } else if(current_action == ZOOM_OUT) {
      proj_data.decreaseZoom();
    }
    proj_data.setCenterLon(lon);
    proj_data.setImageCenterLat(lat);
    proj_data.setImageCenterLon(lon);
    // drawBackgroundImage reads the projection from window_settings, not from proj_data, so the
    // change must be written back before the redraw.
    parent.window_settings.setProjectionData(proj_data);

    // set the flat mecator projection maps
    coastline_map.setProjectionData(proj_data);
    political_map.setProjectionData(proj_data);
    gridline_plotter.setProjectionData(proj_data);

    // set the plotters so that they have the new projection information
    for(int g_no = 0; g_no < data_group_plotter_vector.length; g_no++) {
      if(data_group_plotter_vector[g_no] != null) {
        for(int index = 0; index < data_group_plotter_vector[g_no].size(); index++) {
          PdispObjectPlotter data_plotter = (PdispObjectPlotter)data_group_plotter_vector[g_no].elementAt(index);
          data_plotter.setProjectionData(proj_data);
        }
      }
    }

    // reset the vector of boxes
    boxes = new Vector();

    // refresh the image
    drawBackgroundImage();
    drawForegroundImage();
    paintComponent(getGraphics());
    setCursor(cursor);
  }

  /**
   * This method sets the earth to the default center (internal method).
   */
  private void showEntireEarth() {
    // set the cursor to indicate work in progress
    Cursor cursor = getCursor();
    setCursor(new Cursor(Cursor.WAIT_CURSOR));

    // change the projection data
    proj_data.setCenterLon(0F);
    proj_data.setImageCenterLat(0F);
    proj_data.setImageCenterLon(0F);
    proj_data.setZoomFactor(1F);
    parent.window_settings.setProjectionData(proj_data);

    // set the flat mecator projection maps
    coastline_map.setProjectionData(proj_data);
    political_map.setProjectionData(proj_data);
    gridline_plotter.setProjectionData(proj_data);

    // set the plotters so that they have the new projection information
    for(int g_no = 0; g_no < data_group_plotter_vector.length; g_no++) {
      if(data_group_plotter_vector[g_no] != null) {
        for(int index = 0; index < data_group_plotter_vector[g_no].size(); index++) {
          PdispObjectPlotter data_plotter = (PdispObjectPlotter)data_group_plotter_vector[g_no].elementAt(index);
          data_plotter.setProjectionData(proj_data);
        }
      }
    }

    // reset the vector of boxes
    boxes = new Vector();

    // refresh the image
    drawBackgroundImage();
    drawForegroundImage();
    paintComponent(getGraphics());
    setCursor(cursor);

    // fire an event that a new box list is available
    fireEvent();
  }

  /**
   * This method resets the map to an unselected box view.
   */
  public void resetMap() {
    showEntireEarth();
    // showEntireEarth has already cleared the boxes and fired its event. This assignment leaves
    // the list empty as well.
    boxes = new Vector();
  }

  /**
   * This method updates the plotters to reflect the ColorVector
   * contained in the PdispFileData.
   */
  public void updateColors() {
    if(parent.pdisp_file_data != null) {
      // get the vector of profile indices for easy access
      int[] indices = parent.pdisp_file_data.getProfileIndices();

      // set the plotters so that they have the new color information
      for(int g_no = 0; g_no < data_group_plotter_vector.length; g_no++) {
        if(data_group_plotter_vector[g_no] != null) {
          for(int index = 0; index < data_group_plotter_vector[g_no].size(); index++) {
            PdispObjectPlotter data_plotter = (PdispObjectPlotter)data_group_plotter_vector[g_no].elementAt(index);
            if(data_plotter instanceof PdispLocationPlotter) {
              PdispLocationPlotter locationPlotter = (PdispLocationPlotter)data_plotter;
              // The colour is keyed by group number * 100 + 0, i.e. the first profile of each
              // group. Group 3 matches index 300. Only location plotters are recoloured.
              int profile_number = locationPlotter.getGroupNumber()*100+0;
              for(int i = 0; i < indices.length; i++) {
                if(profile_number == indices[i]) {
                  locationPlotter.setColor(parent.window_settings.getProfileColor(indices[i]));
                }
              }
            }
          }
        }
      }

      // regenerate the image
      drawForegroundImage();
      paintComponent(getGraphics());
    }
  }

  ///// EVENT HANDLER METHODS /////

  /**
   * This method adds the specified object as a listener for SubselectionMapEvents.
   *
   * @param listener  the listener to add to the SubselectionMap
   */
  public synchronized void addSubselectionMapListener(SubselectionMapListener listener) {
    // Adding a listener that is already registered does nothing, so each listener gets one call
    // per event.
    if(!listeners.contains(listener)) {
      listeners.addElement(listener);
    }
  }

  /**
   * This method fires an event to indicate the subselection map selection boxes
   * have changed.
   */
  protected void fireEvent() {
    // get the coordinates of the map portion not covered by the map legend
    Projection projection = new Projection(proj_data, width, map_height);
    // The visible longitude span is read from the left and right ends of the top map row.
    float min_lon = projection.getLongitude(0, 0);
    float max_lon = projection.getLongitude(width, 0);
    float min_lat = projection.getLatitude(0, 0);
    float max_lat = projection.getLatitude(0, map_height);

    // create the min/max lat/lon ranges according to their crossing
    float min_lon_range1 = min_lon;
    float max_lon_range1 = max_lon;
    float min_lon_range2 = min_lon;
    float max_lon_range2 = max_lon;
    // If the left edge's longitude is not below the right edge's, the view crosses ±180 and is
    // reported as [min_lon, 180] plus [-180, max_lon]. Otherwise both ranges carry the same
    // interval.
    if(min_lon >= max_lon) {
      min_lon_range1 = min_lon;
      max_lon_range1 = 180F;
      min_lon_range2 = -180F;
      max_lon_range2 = max_lon;
    }

    // create the event
    SubselectionMapEvent event = new SubselectionMapEvent(this, boxes,
      min_lon_range1, max_lon_range1, min_lon_range2, max_lon_range2,
      min_lat, max_lat);

    // make a copy of the listener list so that we don't have to stop other
    // threads from starting listening while we dispatch this event
    Vector tlisteners;
    synchronized(this) {
      // Dispatch works on a snapshot, so a listener added during delivery does not change the
      // loop. The add method is synchronized on the same monitor.
      tlisteners = (Vector)listeners.clone();
    }

    // deliver the event to all the listeners
    for(int n = 0; n < tlisteners.size(); n++) {
      // Listeners run on the calling thread, in the order they were added.
      SubselectionMapListener listener = (SubselectionMapListener)tlisteners.elementAt(n);
      listener.subselectionMapEvent(event);
    }
  }
}
