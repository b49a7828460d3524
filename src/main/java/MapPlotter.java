import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

/** Plots a map on a graph. */

public class MapPlotter extends ObjectPlotter {

private ProjectionData proj_data;
private String map_file_name;
private Color map_color;

/**
 * This constructor saves the necessary projection data for
 * drawing data onto the graph.
 */

public MapPlotter(ProjectionData proj_data, String map_file_name) {
  this.proj_data = proj_data;
  this.map_file_name = map_file_name;
  map_color = Color.black;
}

/**
 * Determines how much the size of plotted objects is to be adjusted.
 * This method does nothing and is only needed to implement the ObjectPlotter
 * abstract method.
 */

public void setSizeAdjustment(int i) {
}

/**
 * This method plots the map on a Graphics object.
 * This method is to be called from a Panel's paintComponent method.
 * The offsets for the x and y coordinates are 0.
 */

public void plotData(Graphics2D g, int x, int y, int width, int height) {

  plotData(g, x, y, width, height, 0, 0);

}

/**
 * This method plots the map on a Graphics object.
 * This method is to be called from a Panel's paintComponent method.
 * Offsets for the x and y coordinates to be used in the drawing are passed.
 */

public void plotData(Graphics2D g, int x, int y,
                     int width, int height, int xoffset, int yoffset) {

  plotMap(g, x, y, width, height, xoffset, yoffset);

}

/**
 * This method plots a map on a graph.
 *
 * @param g the Graphics object on which to draw the map.
 * @param x the leftmost x coordinate of the image.
 * @param y the topmost y coordinate of the image.
 * @param width the width of the drawing region.
 * @param height the height of the drawing region.
 * @param dx the x translation value.
 * @param dy the y translation value.
 */

private void plotMap(Graphics2D g, int x, int y,
                     int width, int height, int dx, int dy) {

  Projection projection;

  projection = new Projection(proj_data, width, height);
  // Short.MIN_VALUE as a float marks a missing point. Because last_lat starts there, the first
  // point draws nothing, and a point whose latitude equals it breaks the line on both sides.
  float last_lat = (float)Short.MIN_VALUE;
  float last_lon = (float)Short.MIN_VALUE;
  float current_lat = (float)Short.MIN_VALUE;
  float current_lon = (float)Short.MIN_VALUE;
  int last_x = -1;
  int last_y = -1;
  int current_x = -1;
  int current_y = -1;
  int last_drawn_x2 = -1;
  int last_drawn_y2 = -1;
  int last_drawn_x1 = -1;
  int last_drawn_y1 = -1;

  g.setColor(map_color);
  try {
    InputStream mapfile = getClass().getResourceAsStream(map_file_name);
    BufferedInputStream bis = new BufferedInputStream(mapfile, 65536);
    DataInputStream dis = new DataInputStream(bis);
    float lon, lat;
    Point pt;
    int i, number_of_points;
    // The stream starts with an int count of float values, halved into points, each then read as
    // longitude followed by latitude. For example, 200 gives 100 points, and an odd count drops
    // the last value.
    number_of_points = dis.readInt() / 2;
    for (i=0; i<number_of_points; i++) {
      lon = dis.readFloat();
      lat = dis.readFloat();
      current_lat = lat;  current_lon = lon;
      pt = projection.getXY(lat, lon);
      current_x = pt.x;   current_y = pt.y;
      if (last_lat != (float)Short.MIN_VALUE && current_lat != (float)Short.MIN_VALUE) {
        // A segment is skipped when it repeats the last one drawn, or when its ends are a third of
        // the width or more apart horizontally, e.g. 300 pixels on a 900-pixel map. This keeps
        // lines that wrap around the map edge from being drawn across it.
        if ((last_x != last_drawn_x1 || current_x != last_drawn_x2 ||
             last_y != last_drawn_y1 || current_y != last_drawn_y2) &&
             Math.abs(last_x - current_x) < width / 3) {
          // Projected points are relative to the region, so x and y are added back, plus the offsets.
          g.drawLine(x+dx+last_x, y+dy+last_y, x+dx+current_x, y+dy+current_y);
          last_drawn_x1 = last_x;  last_drawn_y1 = last_y;
          last_drawn_x2 = current_x;  last_drawn_y2 = current_y;
        }
      }
      last_lat = current_lat;  last_lon = current_lon;
      last_x = current_x;  last_y = current_y;
    }
    dis.close();
  } catch (Exception e) {
    ErrorHandler.handleError("An error occurred while drawing the map: " + map_file_name,
                "MapPlotter", "plotMap", e, false);
  }

  // The color is left at black, not restored to the caller's color.
  g.setColor(Color.black);

}

/**
 * Sets the ProjectionData object to be used for overlays.
 * @param proj_data the ProjectionData object.
 */

public void setProjectionData(ProjectionData proj_data) {
  this.proj_data = proj_data;
}

/**
 * Sets the Color to be used to draw the map.
 * @param map_color the Color to be used to draw the map.
 */

public void setMapColor(Color map_color) {
  this.map_color = map_color;
}

} // end class MapPlotter
