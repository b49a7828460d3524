import java.awt.Point;
import java.util.Vector;

/*
 * CartesianProjection.java
 *
 * The CartesianProjection class contains the methods which are specific to a plate
 * carree Cartesian projection.
 *
 * @see ProjectionData
 */
public class CartesianProjection {

   private float fwidth, fheight;
   private float center_lon;
   private float zoom_factor;
   private float image_center_lat, image_center_lon, image_shift_x, image_shift_y;
   private float normal_x, normal_y;

   /**
    * Constructor
    *
    * @param base_projection_data   the projection information of the lookat
    *        image which was shown when this window was opened
    * @param fwidth   width of this image
    * @param fheight   height of this image
    */
   public CartesianProjection(ProjectionData base_projection_data, int fwidth,
                              int fheight) {
      this.fwidth = (float) fwidth;
      this.fheight = (float) fheight;
      this.center_lon = base_projection_data.getCenterLon();
      this.zoom_factor = base_projection_data.getZoomFactor();
      this.image_center_lat = base_projection_data.getImageCenterLat();
      this.image_center_lon = base_projection_data.getImageCenterLon();

      if (zoom_factor == 1) {
         image_shift_x = (float) 0;
         image_shift_y = (float) 0;
      }
      else {
         // normal_x and normal_y are shared scratch fields. They are read at once here, before the
         // getXY calls below overwrite them.
         getNormalXY(image_center_lat, image_center_lon);
         float zoomed_center_x = normal_x * zoom_factor;
         float zoomed_center_y = normal_y * zoom_factor;
         image_shift_x = zoomed_center_x - (fwidth / 2f);
         image_shift_y = zoomed_center_y - (fheight / 2f);
         Point north_pole = this.getXY(90f, 0f);
         Point south_pole = this.getXY(-90f, 0f);

         // After centering, the poles may fall inside the frame. This moves the shift so the north
         // pole sits at y 0. The south pole test then sees the already adjusted shift, so the
         // order of these two checks matters.
         if (north_pole.y > 0) {
            image_shift_y += (float) north_pole.y;
         }
         if (south_pole.y < fheight) {
            image_shift_y -= (float) (fheight - south_pole.y);
         }
      }

   } // constructor


   /**
    * This method returns a Point (x, y) for a lat/lon.
    *
    * @param lat      the latitude of the point for which to calculate the x,y
    * @param lon      the longitude of the point for which to calculate the x,y
    *
    * @return p       the (x, y) for the given lat/lon
    */
   public Point getXY(float lat, float lon) {
      int x = -32768;
      int y = -32768;

      getNormalXY(lat, lon);

      if ((normal_x == -32768f) || (normal_y == -32768f)) {
         return new Point(x, y);
      }
      else {
         // Apply the zoom and shift to the unzoomed x and y
         if (zoom_factor > 1) {
            normal_x = (normal_x * zoom_factor) - image_shift_x;
            normal_y = (normal_y * zoom_factor) - image_shift_y;
         }
         x = (int)normal_x;
         y = (int)normal_y;
         return new Point(x, y);
      }

   } // getXY


   /**
    * This method calculates the x and y of a given lat/lon, without regard to the
    * current zoom factor.
    *
    * @param lat      the latitude of the point for which to calculate the x,y
    * @param lon      the longitude of the point for which to calculate the x,y
    */
   private void getNormalXY(float lat, float lon) {
      // -32768 marks a missing value on both input and output, and getXY passes it through as the
      // point (-32768, -32768).
      normal_x = -32768f;
      normal_y = -32768f;

      if ((lat == -32768f) || (lon == -32768f)) {
         return;
      }
      else {
         // Calculate x and adjust it if it is too big or small
         float adjustment = ((center_lon + 180f) / 360f);
         // This shifts x so center_lon lands at fwidth/2. For example, with fwidth 360 and
         // center_lon 90, delta_x is -90, and lon 90 maps to 270 - 90 = 180.
         float delta_x = (fwidth / 2f) - (fwidth * adjustment);
         normal_x = (fwidth * ((lon + 180f) / 360f)) + delta_x;
         // Only one wrap is applied, which keeps x in 0..fwidth for lon in -180..180. For example,
         // lon -180 with center_lon 90 gives -90 and then 270.
         if (normal_x > fwidth) {
            normal_x = normal_x - fwidth;
         }
         else if (normal_x < 0f) {
            normal_x = fwidth + normal_x;
         }

         // Calculate y
         normal_y = fheight - (fheight * ((lat + 90f) / 180f));
      }

   } // getNormalXY


   /**
    * This method returns the latitude for a given x and y.
    *
    * @param x   the x value for which to calculate the latitude
    * @param y   the y value for which to calculate the latitude
    *
    * @return lat   the latitude for this x and y
    */
   public float getLatitude(int x, int y) {
      float true_y = (float) y;
      if (zoom_factor > 1) {
         true_y = (true_y + image_shift_y) / zoom_factor;
      }

      // This is the inverse of the y formula in getNormalXY, so only y is used. With fheight 180,
      // y 45 gives 135 - 90 = 45.
      float lat = 180f - ((true_y / fheight) * 180f);
      lat = lat - 90f;

      return lat;

   } // getLatitude


   /**
    * This method returns the longitude for a given x and y.
    *
    * @param x   the x value for which to calculate the longitude
    * @param y   the y value for which to calculate the longitude
    *
    * @return lon   the longitude for this x and y
    */
   public float getLongitude(int x, int y) {
      float true_x = (float) x;
      if (zoom_factor > 1) {
         true_x = (true_x + image_shift_x) / zoom_factor;
      }

      // Only x is used. Adding center_lon and wrapping into 0..360 before subtracting 180 undoes
      // getNormalXY. With fwidth 360 and center_lon 90, x 180 gives 270 - 180 = 90.
      float lon = ((true_x / fwidth) * 360f) + center_lon;
      if (lon < 0f) {
         lon = 360f + lon;
      }
      else if (lon > 360f) {
         lon = lon - 360f;
      }
      lon = lon - 180f;

      return lon;

   } // getLongitude


   /**
    * This method always returns null.
    *
    * @return null
    */
   public Vector getOutline() {
      // This projection has no outline, so callers must accept null.
      return null;

   } // getOutline


   /**
    * This method returns the latitude, longitude, and type information necessary to
    * draw the gridline numbers.
    *
    * @param x_resolution   the width of this lookat image when it was opened
    * @param y_resolution   the height of this lookat image when it was opened
    * @param lat_increment   the number of degrees of latitude positioned between the
    * two gridlines
    * @param lon_increment   the number of degrees of longitude positioned
    * between the two gridlines
    *
    * @return numbers_data   all of the gridline info necessary in a vector
    */
   public Vector<Vector> getGridlineNumbers(int x_resolution, int y_resolution,
                                    float lat_increment, float lon_increment) {
      Vector numbers_data = new Vector();
      Vector numbers = new Vector();
      Vector points = new Vector();
      Vector type = new Vector();

      // lat_increment and lon_increment must be positive or these loops never end. Zero is emitted
      // only once per axis, and latitude stops short of the poles.
      for (float longitude = 0; longitude <= 180f; longitude += lon_increment) {
         Point pt = getXY(0f, longitude);
         // Longitude labels sit on the bottom row and latitude labels at x 1.
         points.add(new Point(pt.x, y_resolution - 1));
         String lon_string = "" + (((int)(longitude * 100)) / 100f);
         // Whole-number increments drop the ".0", so 30 prints "30". Other increments are
         // truncated to two decimals, so 2.5 prints "2.5".
         if (lon_increment % 1f == 0f) {
            lon_string = "" + (int)longitude;
         }
         numbers.add(lon_string);
         type.add("lon");
      }
      for (float longitude = 0f; longitude >= -180f; longitude -= lon_increment) {
         if (longitude != 0f) {
            Point pt = getXY(0f, longitude);
            points.add(new Point(pt.x, y_resolution - 1));
            String lon_string = "" + (((int)(longitude * 100)) / 100f);
            if (lon_increment % 1f == 0f) {
               lon_string = "" + (int)longitude;
            }
            numbers.add(lon_string);
            type.add("lon");
         }
      }
      for (float latitude = 0f; latitude < 90f; latitude += lat_increment) {
         Point pt = getXY(latitude, 0f);
         points.add(new Point(1, pt.y));
         String lat_string = "" + (((int)(latitude * 100)) / 100f);
         if (lat_increment % 1f == 0f) {
            lat_string = "" + (int)latitude;
         }
         numbers.add(lat_string);
         type.add("lat");
      }
      for (float latitude = 0f; latitude > -90f; latitude -= lat_increment) {
         if (latitude != 0f) {
            Point pt = getXY(latitude, 0f);
            points.add(new Point(1, pt.y));
            String lat_string = "" + (((int)(latitude * 100)) / 100f);
            if (lat_increment % 1f == 0f) {
               lat_string = "" + (int)latitude;
            }
            numbers.add(lat_string);
            type.add("lat");
         }
      }
      // Callers read three parallel vectors in this order: label text, position, and "lat" or
      // "lon".
      numbers_data.add(numbers);
      numbers_data.add(points);
      numbers_data.add(type);

      return numbers_data;

   } // getGridlineNumbers


   /**
    * This method constructs a string describing the current location and the
    * zoom factor.
    *
    * @return location_string   the description of the current location
    */
   public String getLocationString() {
      // This truncates toward zero to one decimal, so -12.37 shows as 12.3 with the suffix S.
      float lat = (float)((int)(image_center_lat * 10f)) / 10f;
      float lon = (float)((int)(image_center_lon * 10f)) / 10f;
      if (zoom_factor == 1f) {
         lat = 0f;
      }

      String lat_string = "" + Math.abs(lat);
      String lon_string = "" + Math.abs(lon);
      if (lat < 0f) {
         lat_string = lat_string + "S";
      }
      else if (lat > 0f) {
         lat_string = lat_string + "N";
      }
      if (image_center_lon < 0f) {
         lon_string = lon_string + "W";
      }
      else if (image_center_lon > 0f) {
         lon_string = lon_string + "E";
      }

      String location_string = "Center Point: " + lat_string + "/" +
                               lon_string;
      if (zoom_factor > 1f) {
         String zoom_string = "" + (int)zoom_factor;
         // A whole zoom prints as an integer, "3x". Otherwise it is truncated to one decimal, so
         // 2.55 shows "2.5x".
         if (zoom_factor % 1f != 0) {
            float zoom = (float)((int)(zoom_factor * 10)) / 10f;
            zoom_string = "" + zoom;
         }
         location_string = location_string + "  (zoom: " + zoom_string + "x)";
      }
      return location_string;

   } // getLocationString


   /**
    * This method returns an array of the footprint sizes for the collocation
    * points, one for each degree of latitude from 0 to 90.  The base values
    * are scaled based on the current zoom and image width.
    *
    * @return real_footprint_size_array
    */
   public float[] getFootprintSizes() {

      float[] footprint_size_array = {0.00899321f, 0.00899458f, 0.008998692f, 0.009005552f, 0.009015172f,
                                      0.009027564f, 0.009042749f, 0.00906075f, 0.009081594f, 0.0091053145f,
                                      0.009131948f, 0.0091615375f, 0.009194129f, 0.009229775f, 0.0092685325f,
                                      0.009310464f, 0.009355641f, 0.009404136f, 0.009456033f, 0.009511418f,
                                      0.009570389f, 0.009633048f, 0.009699508f, 0.009769887f, 0.009844315f,
                                      0.009922932f, 0.010005888f, 0.0100933425f, 0.010185469f, 0.010282454f,
                                      0.010384498f, 0.010491815f, 0.010604638f, 0.010723215f, 0.010847815f,
                                      0.0109787285f, 0.011116268f, 0.011260771f, 0.011412603f, 0.011572158f,
                                      0.011739864f, 0.011916186f, 0.012101627f, 0.012296736f, 0.012502111f,
                                      0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f,
                                      0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f,
                                      0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f,
                                      0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f,
                                      0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f,
                                      0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f,
                                      0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f,
                                      0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f,
                                      0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f, 0.012718401f,
                                      0.012718401f};

      // Scale the footprint sizes to the current image width and zoom
      float adjustment_factor = (fwidth / 360f) * zoom_factor;
      // There is one entry per even y from 0 to 180, so index y/2 runs 0..90 and matches the 91
      // table entries.
      float[] real_footprint_size_array = new float[91];
      for (int y = 0; y <= 180; y += 2) {
         int index = (y / 2);
         // For example, with fwidth 720 and zoom 2 the factor is 4, and entry 0 becomes 0.00899321
         // * 4 / 2 + 0.03 ≈ 0.048.
         real_footprint_size_array[index] = (footprint_size_array[index]
                                             * adjustment_factor
                                             / 2f) + .03f;
      }
      return real_footprint_size_array;

   } // getFootprintSizes

} // CartesianProjection
