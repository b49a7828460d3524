import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.Vector;

/** Plots latitude and longitude gridlines on a graph. */

public class LatLonGridlinePlotter extends ObjectPlotter {

private ProjectionData proj_data;
private Color line_color;
private int size_adjustment;

/**
 * This constructor saves the necessary projection data for
 * generating latitude and longitude gridlines.
 */

public LatLonGridlinePlotter(ProjectionData proj_data) {
  this.proj_data = proj_data;
  size_adjustment = 1;
  line_color = Color.black;
}

/**
 * Determines how much the size of plotted objects is to be adjusted.
 */

public void setSizeAdjustment(int size_adjustment) {
  this.size_adjustment = size_adjustment;
}

/**
 * This method plots the gridlines on a Graphics object.
 * This method is to be called from a Panel's paintComponent method.
 * The offsets for the x and y coordinates are 0.
 */

public void plotData(Graphics2D g, int x, int y, int width, int height) {

  plotData(g, x, y, width, height, 0, 0);

}

/**
 * This method plots the gridlines on a Graphics object.
 * This method is to be called from a Panel's paintComponent method.
 * Offsets for the x and y coordinates to be used in the drawing are passed.
 */

public void plotData(Graphics2D g, int x, int y,
                     int width, int height, int xoffset, int yoffset) {

  plotGridlines(g, x, y, width, height, xoffset, yoffset);

}

/**
 * This method draws latitude and longitude gridlines.
 * The offsets for the x and y coordinates are passed.
 *
 * @param g the Graphics object on which to draw the gridlines.
 * @param x the leftmost x coordinate of the drawing region.
 * @param y the topmost y coordinate of the drawing region.
 * @param width the width of the drawing region.
 * @param height the height of the drawing region.
 * @param dx the x translation value.
 * @param dy the y translation value.
 */

private void plotGridlines(Graphics2D g, int x, int y,
                           int width, int height, int dx, int dy) {

  // The caller's color is saved here and restored at the very end. The caller's stroke is restored
  // before the labels are drawn, so the label boxes use it rather than the dash.
  Color old_color = g.getColor();
  g.setColor(line_color);
  g.translate(dx, dy);

  // Set the stroke to draw gridlines

  float[] dash = new float[2];
  // Dash pattern of 2 pixels drawn and 2 skipped, at a line width of 1.
  dash[0] = 2;
  dash[1] = 2;
  BasicStroke stroke =
    new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 5, dash, 0);
  Stroke old_stroke = g.getStroke();
  g.setStroke(stroke);
  
  Projection projection;

  // A new Projection is built on every paint from the current proj_data and region size, so
  // setProjectionData and resizes take effect on the next paint.
  projection = new Projection(proj_data, width, height);

  /* Determine the number of parallels and meridians to draw */

  float west_longitude = projection.getLongitude(x, y);
  float east_longitude = projection.getLongitude(x + width, y);
  float top_latitude = projection.getLatitude(x, y);
  int number_of_parallels;
  boolean parallels_done = false;
  float parallel_separation = 1.0f;
  // Tries spacings of 1, 2.5, 5, 10, 15, ... degrees until no more than 10 parallels land inside
  // the region's height, measured along the west edge. The cap is checked before counting, so when
  // 30 still gives too many, the next value, 35, is kept without being counted. The spacing never
  // exceeds 35.
  while (!parallels_done) {
    if (parallel_separation > 30.0f) {
      parallels_done = true;
      continue;
    }
    number_of_parallels = 0;
    // A parallel counts when its projected y lies within y..y+height inclusive.
    for (float lat=-90.0f; lat<90.0f; lat+=parallel_separation) {
      Point pt = projection.getXY(lat, west_longitude);
      pt.translate(x, y);
      if (pt.y >= y && pt.y <= y + height) number_of_parallels++;
    }
    if (number_of_parallels <= 10) {
      parallels_done = true;
    } else {
      if (parallel_separation == 1.0f) {
        parallel_separation = 2.5f;
      } else if (parallel_separation == 2.5f) {
        parallel_separation = 5.0f;
      } else {
        parallel_separation = parallel_separation + 5.0f;
      }
    }
  }
  boolean meridians_done = false;
  float meridian_separation = 1.0f;
  // Same search for meridians, counted along the latitude of the top-left corner against the
  // region's width.
  while (!meridians_done) {
    if (meridian_separation > 30.0f) {
      meridians_done = true;
      continue;
    }
    int number_of_meridians = 0;
    for (float lon=-180.0f; lon<180.0f; lon+=meridian_separation) {
      Point pt = projection.getXY(top_latitude, lon);
      pt.translate(x, y);
      if (pt.x >= x && pt.x <= x + width) number_of_meridians++;
    }
    if (number_of_meridians <= 10) {
      meridians_done = true;
    } else {
      if (meridian_separation == 1.0f) {
        meridian_separation = 2.5f;
      } else if (meridian_separation == 2.5f) {
        meridian_separation = 5.0f;
      } else {
        meridian_separation = meridian_separation + 5.0f;
      }
    }
  }

  // Parallels start at the equator and step outward both ways, so every line sits on a multiple of
  // the spacing. Northward stops before 90; southward reaches -90 when the spacing divides 90.
  for (float lat=0.0f; lat<90.0f; lat+=parallel_separation) {
    Point pt1 = projection.getXY(lat, west_longitude);
    pt1.translate(x, y);
    Point pt2 = projection.getXY(lat, east_longitude);
    pt2.translate(x, y);
    g.drawLine(pt1.x, pt1.y, pt2.x, pt2.y);
  }
  for (float lat=0.0f; lat>=-90.0f; lat-=parallel_separation) {
    Point pt1 = projection.getXY(lat, west_longitude);
    pt1.translate(x, y);
    Point pt2 = projection.getXY(lat, east_longitude);
    pt2.translate(x, y);
    g.drawLine(pt1.x, pt1.y, pt2.x, pt2.y);
  }
  // Each meridian runs pole to pole. Both loops stop short of 180 and -180.
  for (float lon=0.0f; lon<180.0f; lon+=meridian_separation) {
    Point pt1 = projection.getXY(90.0f, lon);
    pt1.translate(x, y);
    Point pt2 = projection.getXY(-90.0f, lon);
    pt2.translate(x, y);
    g.drawLine(pt1.x, pt1.y, pt2.x, pt2.y);
  }
  for (float lon=0.0f; lon>-180.0f; lon-=meridian_separation) {
    Point pt1 = projection.getXY(90.0f, lon);
    pt1.translate(x, y);
    Point pt2 = projection.getXY(-90.0f, lon);
    pt2.translate(x, y);
    g.drawLine(pt1.x, pt1.y, pt2.x, pt2.y);
  }

  // Set the stroke back to what it originally was

  g.setStroke(old_stroke);

  /*
   * Now the gridline numbers.
   */

  Vector gridline_numbers;

  // The result holds three Vectors kept in step by index: label text, label Point and type string.
  // When it is null, no labels are drawn.
  gridline_numbers =
    projection.getGridlineNumbers(width, height, parallel_separation,
                                  meridian_separation);
  if (gridline_numbers != null) {
    Vector number_vector = (Vector)gridline_numbers.elementAt(0);
    Vector position_vector = (Vector)gridline_numbers.elementAt(1);
    Vector type_vector = (Vector)gridline_numbers.elementAt(2);
    g.setFont(new Font("SansSerif", Font.PLAIN, 12));
    FontMetrics fm = g.getFontMetrics();
    int string_width, string_height;
    int new_x, new_y;
    String gridline_number;
    String gridline_type;
    Point location;
    Rectangle[] gridline_bounds = new Rectangle[number_vector.size()];
    int lastarrayindex = -1;
    for (int index=0; index<number_vector.size(); index++) {
      gridline_number = (String)number_vector.elementAt(index);
      location = (Point)position_vector.elementAt(index);
      location.translate(x, y);
      gridline_type = (String)type_vector.elementAt(index);
      // The box is the text width plus 2 pixels on each side, since text is drawn at new_x + 2,
      // and the ascent plus 2 pixels tall.
      string_width = fm.stringWidth(gridline_number) + 4;
      string_height = fm.getAscent() + 2;
      // A label in the top-right corner is given an off-screen position so the bounds check below
      // drops it.
      if (location.x >= x + width - string_width &&
          location.x <= x + width &&
          location.y <= string_height &&
          location.y >= y) {
       new_x = -100;
       new_y = -100;
      } else {
        // Near the right edge the box ends at the point, near the left edge it starts there, and
        // otherwise it is centered. Vertically, near the top the box hangs below the point, near
        // the bottom it sits on it, and otherwise it is centered.
        if (location.x >= x + width - string_width && location.x <= x + width) {
          new_x = location.x - string_width;
        } else if (location.x >= x && location.x <= x + string_width) {
          new_x = location.x;
        } else {
          new_x = location.x - string_width / 2;
        }
        if (location.y <= string_height && location.y >= 0) {
          new_y = location.y + string_height;
        } else if (location.y <= y + height &&
                   location.y >= y + height - string_height) {
          new_y = location.y;
        } else {
          new_y = location.y + string_height / 2;
        }
      }
      // Boxes that would extend past the region are skipped, not clipped.
      if ((new_x >= x) &&
          (new_x + string_width <= x + width) &&
          (new_y - string_height >= y) &&
          (new_y <= y + height)) {
        Rectangle label_bounds =
          new Rectangle(new_x, new_y - string_height,
                        string_width, string_height);
        boolean overlap = false;
        // Only entries 0..lastarrayindex are filled, one per label already drawn. A box touching
        // any of them is skipped, so earlier labels in the Vector take priority.
        for (int index1 = 0; index1 <= lastarrayindex; index1++) {
          if (label_bounds.intersects(gridline_bounds[index1])) {
            overlap = true;
          }
        }
        if (!overlap) {
          // The white fill hides the gridlines under the label. Longitude labels are black and all
          // others blue.
          g.setColor(Color.white);
          g.fillRect(new_x, new_y - string_height, string_width, string_height);
          if (gridline_type.equals("lon")) {
            g.setColor(Color.black);
          } else {
            g.setColor(Color.blue);
          }
          g.drawRect(new_x, new_y - string_height, string_width, string_height);
          g.drawString(gridline_number, new_x + 2, new_y - string_height + fm.getAscent());
          lastarrayindex = lastarrayindex + 1;
          gridline_bounds[lastarrayindex] = label_bounds;
        }
      } // end if string inside bounds
    } // end for index
  }

  // Set the color back to what it originally was

  g.setColor(old_color);
  g.translate(-dx, -dy);

}

/**
 * Sets the ProjectionData object to use for projecting the points.
 * @param proj_data the ProjectionData object.
 */

public void setProjectionData(ProjectionData proj_data) {
  this.proj_data = proj_data;
}

/**
 * Sets the color for the lines.
 */

public void setColor(Color line_color) {
  this.line_color = line_color;
}

} // end class LatLonGridlinePlotter
