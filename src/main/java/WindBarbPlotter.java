import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;

/* This class plots wind barbs at the pressure levels and sets its x position to the right hand side of
 * the adiabatic chart. The pressure profile is read in, and the Y axis is set with that information. If data at a specific
 * pressure level do not exist, the level is skipped over.
 */

public class WindBarbPlotter
  extends GraphObjectPlotter
{
   private Color barb_color;

   private int graph_type;
   private float min_pressure;
   private float max_pressure;
   private float min_temperature;
   private float max_temperature;

   private float pressure[];
   private short wind_direction[];
   private short wind_speed[];

   private int size_adjustment;

   private double mlpl;
   private double p_to_y;
   private double t_to_x_at_p_lower;
   private int x_lower;
   private int x_upper;
   private int y_lower;
   private int y_upper;



   /**
    * Constructor
    */

   public WindBarbPlotter(float pressure[], short wind_direction[], short wind_speed[], short profile_data[])
   {
      this.pressure = pressure;
      this.wind_direction = wind_direction;
      this.wind_speed = wind_speed;

      min_pressure = 100.f;
      max_pressure = 1000.f;

      size_adjustment = 1;

      barb_color = Color.black;
   }

   /**
    * This method is called before plotData is called.
    */

   public void setSizeAdjustment(int size_adjustment)
   {
      this.size_adjustment = size_adjustment;
   }

   /**
    * This method is called before plotData is called. It sends the plotter data that may be needed
    * to plot the data correctly. Since this plotter does not need to convert coordinates, the data
    * is unneeded. This method has no effect.
    */

   public void setProjectionData(ProjectionData projection_data)
   {
   }

   /**
    * This method is used to set the color that the wind barbs will be drawn in.
    */

   public void setColor(Color barb_color)
   {
      this.barb_color = barb_color;
   }

   /**
    * Sets the type of plotting scheme used to place the data on the adiabatic chart. The
    * y position of each wind barb depends on this value.
    */

   public void setGraphType(int graph_type)
   {
      this.graph_type = graph_type;
   }

   /**
    * This method is called before plotData is called. It sends the plotter the temperature range of
    * the adiabatic chart.
    */

   public void setTemperatureRange(float min_temperature, float max_temperature)
   {
      this.min_temperature = min_temperature;
      this.max_temperature = max_temperature;

      setMapping();
   }

   /**
    * This method is called before plotData is called. It sends the plotter the pressure range of
    * the adiabatic chart.
    */

   public void setPressureRange(float min_pressure, float max_pressure)
   {
      this.min_pressure = min_pressure;
      this.max_pressure = max_pressure;

      setMapping();
   }

   /**
    * This method is called by the parent plotter to have this plotter plot the data that it has.
    * This method will place the wind barbs to the far right side of the chart. The wind barbs
    * will be drawn centered at the pressure levels. However, the x point of the base of the
    * barbs will be the same for all barbs.
    */

   public void plotData(Graphics2D g, int x, int y, int width, int height)
   {
      plotWindBarbs(g, x, y, width, height);
   }



   ///////////////////////////////////////////////////////////////////////////
   //                                                                       //
   // Internal methods                                                      //
   //                                                                       //
   ///////////////////////////////////////////////////////////////////////////

   /**
    * This method plots the wind barbs on the adiabatic chart.
    */

   private void plotWindBarbs(Graphics2D g, int x, int y, int width, int height)
   {
      Color original_color = g.getColor();
      Stroke original_stroke = g.getStroke();

      float line_width = 1.5f;
      g.setStroke(new BasicStroke(line_width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));

      // Each 50-knot flag takes two segment positions, each 10-knot barb and the 5-knot half barb
      // one each, plus one spare. For example, 135 knots needs 2*2 + 3 + 1 + 1 = 9 positions, so
      // the barb grows by one segment. Negative speeds give at most 1 and keep the minimum of 8.
      // wind_speed must be at least as long as pressure.
      int num_segments = 8; // will be increased later if needed

      // determine how many segment positions the strongest wind requires

      for (int i = 0; i < pressure.length; ++i)
         num_segments = Math.max(num_segments, ((wind_speed[i] / 50) * 2 + ((wind_speed[i] % 50) / 10) + ((wind_speed[i] % 10) / 5)) + 1);

      // Initialize parameters

      int barb_length = width / 20;
      // The spacing truncates: a width of 400 gives barb_length 20 and dist_seg 2, so eight
      // segments span 16 of the 20 pixels. Widths below 160 make dist_seg 0, and every feature
      // lands on the tip.
      int dist_seg = (int) (barb_length / 8.f);

      // extend wind barbs as needed
      for (int i = 8; i < num_segments; ++i)
         barb_length += dist_seg;

      // offsets of each segment position along the barb shaft
      int seg_pos[] = new int[num_segments];
      // Position 0 is the shaft tip, and higher indexes step back toward the center, so features
      // fill from the tip inward.
      for (int i = 0; i < seg_pos.length; ++i)
         seg_pos[i] = barb_length - (i * dist_seg);

      int flag_length = barb_length / 3;
      int radius = (int) (line_width * 4);

      // initialize points used to calculate values
      x_lower = 0;
      // These bounds must be set before the setMapping call below, which reads them. The pressure
      // and temperature setters build the mapping from whatever bounds are current, all zero
      // before the first plot.
      x_upper = width;
      y_lower = ((int) (height * 0.98d));
      y_upper = 0;

      // initialize mapping variables used for calculations

      setMapping();

      /*
       * for each value in the lists, adjust the orientation and direction of the wind barb to correspond with
       * the wind direction and speed specified.
       */

      for (int i = 0; i < pressure.length; ++i)
      {
         // check to make sure there are valid data before plotting wind barbs. Missing values are negative.

         if (wind_direction[i] >= 0 && wind_speed[i] >= 0)
         {
            // calculate x and y position of this wind barb

            int x_pos = x + (width - 10 - barb_length);
            int y_pos = y + getYPoint(pressure[i], height);

            Point center = new Point(x_pos, y_pos);

            // plot center of wind barb, or wind vane compass

            g.setColor(barb_color);
            g.fillOval(center.x - radius/2, center.y - radius/2, radius, radius);

            // calculate rotation angle, in radians

            double radian_angle = wind_direction[i] - 90; // need to subtract 90 since default orientation is due east
            // On screen y grows downward, so direction 0 becomes 270 degrees and turns the
            // east-pointing shaft straight up. 90 leaves it east and 180 points it down, so the
            // shaft points toward the direction given.
            if (radian_angle < 0)
               radian_angle += 360;
            radian_angle *= (Math.PI / 180.d);

            // plot main line

            Point right = rotatePoint(center, radian_angle, x_pos + barb_length, y_pos);
            g.drawLine(x_pos, y_pos, right.x, right.y);

            // Now that we have the direction that we need to move, plot the flags and other wind barb
            // features for the given wind speed.

            int sp = wind_speed[i];

            // index at which to draw the first wind component.
            int index = 0;

            // start with the filled triangles, 50 knots each

            while (sp >= 50)
            {
               // draw simple polygon

               int nvertices = 3;      // a triangle

               int px[] = new int[nvertices];
               int py[] = new int[nvertices];

               px[0] = x_pos + seg_pos[index];
               py[0] = y_pos;

               px[1] = px[0];
               py[1] = py[0] + flag_length;

               px[2] = x_pos + seg_pos[index + 1];
               py[2] = py[0];

               // adjust axis for rotation

               for (int j = 0; j < nvertices; ++j)
               {
                  Point p = rotatePoint(center, radian_angle, px[j], py[j]);
                  px[j] = p.x;
                  py[j] = p.y;
               }

               // draw flag

               g.fillPolygon(new Polygon(px, py, nvertices));

               // update location and array index

               index += 2;

               // Because num_segments reserves two positions per flag, index + 1 in the flag
               // triangle stays within seg_pos.
               if (index >= seg_pos.length)
               {
                  // out of segment positions; stay on the last one and mark the rest in red
                  index = seg_pos.length - 1;

                  g.setColor(Color.red);
               }

               // update strength

               sp -= 50;
            }

            // full barbs, 10 knots each

            while (sp >= 10)
            {
               // update strength

               sp -= 10;

               // line specifics

               int x1 = x_pos + seg_pos[index];
               int y1 = y_pos;

               int x2 = x1 + dist_seg;
               // A full barb leans one segment toward the tip and reaches flag_length off the
               // shaft, on the same side as the flags.
               int y2 = y_pos + flag_length;

               // adjust axis for rotation

               Point left = rotatePoint(center, radian_angle, x1, y1);
               Point right2 = rotatePoint(center, radian_angle, x2, y2);

               // draw line

               g.drawLine(left.x, left.y, right2.x, right2.y);

               // update location and array index

               index += 1;

               if (index >= seg_pos.length)
               {
                  // out of segment positions; stay on the last one and mark the rest in red
                  index = seg_pos.length - 1;

                  g.setColor(Color.red);
               }
            }

            // half barb, 5 knots

            if (sp >= 5)
            {
               // if index is currently zero, we need to adjust. This is if the wind strengths are between 5
               // and 10 knots only.
               if (index == 0)
                  index = 1;

               // Index 1 keeps a lone half barb one segment back from the tip. num_segments is at
               // least 2 in that case.
               int x1 = x_pos + seg_pos[index];
               int y1 = y_pos;

               int x2 = x1 + (dist_seg / 2);
               int y2 = y_pos + (flag_length / 2);

               // adjust axis for rotation

               Point left = rotatePoint(center, radian_angle, x1, y1);
               Point right2 = rotatePoint(center, radian_angle, x2, y2);

               // draw line

               g.drawLine(left.x, left.y, right2.x, right2.y);
            }

            // The next valid barb sets barb_color again before drawing, so a red color left from
            // running out of positions does not carry over.
            g.setColor(Color.black);
         }
      }

      g.setStroke(original_stroke);
      g.setColor(original_color);
   }

   /**
    * This method rotates a point about another point, by a degree that is measured clockwise and should be given in radians.
    * Since a line is defined by two points. It can also be used to rotate a line.
    */

   private Point rotatePoint(Point center, double radian_angle, int x, int y)
   {
      // need to use different origins in order to correctly rotate points. Turn all points into
      // vectors.

      int x_origin = 0 - center.x;
      int y_origin = 0 - center.y;

      x += x_origin; // vector since x_origin is a constant
      y += y_origin; // vector since y_origin is a constant

      // rotate vector about the origin clockwise

      int ret_x = (int) ((x * Math.cos(radian_angle)) - (y * Math.sin(radian_angle)));
      // With y growing downward this turns points clockwise as seen. The int casts truncate toward
      // zero and can shift a point by a pixel.
      int ret_y = (int) ((y * Math.cos(radian_angle)) + (x * Math.sin(radian_angle)));

      // shift points by negative amount so that point rotates about the given point and graph origin, instead
      // of the given point and coordinates origin

      return new Point(ret_x - x_origin, ret_y - y_origin);
   }

   /**
    * Gets the y point corresponding to the given pressure.
    */

   private int getYPoint(float pressure, int height)
   {
      int y_value = 0;

      // Types 1 to 5 use the relative scales below, and 6 or above uses the logarithmic mapping
      // from setMapping. Type 0 or a negative type leaves rel_y_value at 1, which puts every barb
      // at the bottom.
      if (graph_type < 6)
      {
         float rel_y_value = 1.f;

         if (graph_type == 1)
            rel_y_value = calcPosP27(pressure);
         else if (graph_type == 2)
            rel_y_value = calcPosLinear(pressure);
         else if (graph_type == 3)
            rel_y_value = calcPosLogarithmic(pressure);
         else if (graph_type == 4)
            rel_y_value = calcPosSpecial1(pressure);
         else if (graph_type == 5)
            rel_y_value = calcPosSpecial2(pressure);

         // The relative scales span the full height, not the 98% used by get_xy.
         y_value = (int) (rel_y_value * height);
      }
      else
      {
         Point p = get_xy(pressure, 0.d); // temperatures are assumed to have no effect on the Y value calculated.
         y_value = p.y;
      }

      return y_value;
   }

   /**
    * Calculates the location on the y axis given a pressure level using a linear scale.
    * The data will be linearly allocated to the 100th of the axis.
    */

   private float calcPosLinear(float pressure)
   {
      // The span is divided by max_pressure alone: with 100 to 1000 mb, 1000 mb maps to 0.901 and
      // 100 mb to 0.01.
      float pos = (pressure - min_pressure) * 99.f / max_pressure;
      pos += 1.f; // offset by one tick.
      pos /= 100.f;

      return pos;
   }

   /**
    * Calculates the location on the y axis given a pressure level using a logarithmic scale.
    * The data will be allocated to the 100th of the allocated space using the
    * natural log scale.
    */

   private float calcPosLogarithmic(float pressure)
   {
      // 1000 mb gives 0.994 and 100 mb gives 0.748. A pressure of zero or below gives a non-finite
      // position.
      float pos = ((float) Math.log(pressure) + 2.3f) * 99.f / 9.26f;
      pos += 1.f; // offset by one tick.
      pos /= 100.f;

      return pos;
   }

   /**
    * Calculates the location on the y axis given a pressure level using a
    * pressure to the power 2/7 scale. The data will be allocated to the 100th
    * of the allocated space.
    */

   private float calcPosP27(float pressure)
   {
      // 2 / 7.d must stay floating point; integer 2 / 7 is 0 and would give every level the same
      // height. For example, 1000 mb gives 7.197 before the offset, so a position of 0.986.
      float pos = (((float) Math.pow(pressure, 2 / 7.d)) - 0.52f) * 99.f / 6.77f;
      pos += 1.f; // offset by one tick.
      pos /= 100.f;

      return pos;
   }

   /**
    * Calculates the location on the Y axis given a pressure level using a piecewise linear
    * scale with breaks at 500 mb, 100 mb and 10 mb.
    */

   private float calcPosSpecial1(float pressure)
   {
      float pos;

      // The pieces meet at each break: 500 mb gives 50, 100 mb 25 and 10 mb 10 from either side.
      // 1000 mb gives 95.45, so 0.95.
      if (pressure >= 500.f)
         pos = ((pressure - 500.f) / 11.f) + 50.f;
      else if (pressure >= 100.f)
         pos = ((pressure - 100.f) / 16.f) + 25.f;
      else if (pressure >= 10.f)
         pos = ((pressure - 10.f) / 6.f) + 10.f;
      else // (pressure >= 0.1f)
         pos = ((pressure - 0.1f) / 1.1f) + 1.f;

      pos /= 100.f;

      return pos;
   }

   /**
    * Calculates the location on the Y axis given a pressure level using a piecewise linear
    * scale with breaks at 100 mb and 10 mb.
    */

   private float calcPosSpecial2(float pressure)
   {
      float pos;

      // The pieces meet at 100 mb (33) and 10 mb (10), and 1050 mb reaches 100, the full height.
      if (pressure >= 100.f)
         pos = ((pressure - 100.f) * 67.f / 950.f) + 33.f;
      else if (pressure >= 10.f)
         pos = ((pressure - 10.f) * 23.f / 90.f) + 10.f;
      else // (pressure >= 0.1f)
         pos = ((pressure - 0.1f) / 1.1f) + 1.f;

      pos /= 100.f;

      return pos;
   }

   /**
    * Get the coordinate position corresponding with the given pressure and temperature
    */

   private Point get_xy(double pressure, double temperature)
   {
      Point p = new Point(0, 0);

      // first determine the upper limit of the space allocated for calculations

      double yd_pressure = p_to_y * (Math.log(pressure) - mlpl);
      // p_to_y is negative because ln(min_pressure) < ln(max_pressure). max_pressure lands on
      // y_lower and min_pressure on y_upper. With 100 to 1000 mb, a height of 500 (y_lower 490)
      // and y_upper 0, 316.2 mb lands at y 245.
      p.y = y_lower - (int) yd_pressure;

      // getYPoint uses only y, so the temperature of 0 it passes has no effect on the barbs.
      p.x = (int) (x_lower + (t_to_x_at_p_lower * (temperature - min_temperature)) + yd_pressure);

      return p;
   }

   /**
    * Sets the mapping component used for calculating coordinate positions based on the
    * pressure and temperature values.
    */

   private void setMapping()
   {
      // set up mapping

      // determine conversion scales by finding the distance between
      // the system coordinate points at equidistant values of each
      // data point

      // p_pixels_per_mbar
      mlpl = Math.log(max_pressure);
      // Equal minimum and maximum pressures give an infinite or NaN scale in double arithmetic
      // rather than an exception.
      p_to_y = (y_lower - y_upper) / (Math.log(min_pressure) - mlpl);
      t_to_x_at_p_lower = (double) (x_upper - x_lower) / (max_temperature - min_temperature);
   }
}
