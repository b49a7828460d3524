import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;
import org.apache.commons.math3.util.FastMath;

/**
 * <p>Title: EDGE</p>
 * <p>Description: Polar projection used by PlotPanel to position and scale
 * features plotted on the map.  The map is centered on either the North Pole
 * or the South Pole, with latitude rings spaced evenly out to the configured
 * latitude extent.</p>
 */
public class PolarProjection {

    // in constructor
    private int width;
    private int height;
    /**
     * Half sizes are kept as floats so the projected center keeps its half pixel on odd sizes,
     * e.g. width 401 gives 200.5.
     */
    private float fwidth_div2;
    private float fheight_div2;

    // getXY()
    private float normal_x;
    /**
     * getNormalXY writes its result into these and each call overwrites them, so read them before
     * the next call.
     */
    private float normal_y;

    // EDGE control parameters
    private int hemisphere;
    private float lat_extent;
    /**
     * Exactly 1 means no zoom; getXY, getLatitude and getLongitude only apply zoom when it is
     * above 1.
     */
    private float zoom_factor;
    private float image_center_lat;
    private float image_center_lon;
    /** The plot_northern boolean describes which type of polar stereographic
        projection we are using, either centered at a point at a specific
        latitude in the northern hemisphere, or centered at a point at a
        specific latitude in the southern hemisphere (which is the same as
        centering at an equal and opposite latitude in the northern hemisphere,
        but rotating 180 degrees about the origin). */
    private boolean plot_northern;

    // misc.
    private float adjustment;
    private float image_shift_x;
    private float image_shift_y;

    /**
     * Read the projection settings, choose the hemisphere to plot from and
     * compute the scaling and zoom shift used when converting coordinates.
     *
     * @param data ProjectionData MapProjection object with information about
     *             the projection
     * @param width  width of the image in pixels
     * @param height height of the image in pixels
     */
    public PolarProjection(ProjectionData data, int width, int height) {
    	this.width = width;
    	this.height = height;
    	fwidth_div2 = (float)width/2;
        fheight_div2 = (float)height/2;

        hemisphere = data.getHemisphere();
        lat_extent = data.getLatExtent();
    	zoom_factor = data.getZoomFactor();
    	image_center_lat = data.getImageCenterLat();
    	image_center_lon = data.getImageCenterLon();

    	// Configuration Check:  If the center point is North of the equator
    	// and the projection is configured to plot from the South Pole, update
    	// the hemisphere to reflect projecting from the North Pole.  And Vice-versa
    	// (0 = north, 1 = south)
    	if(image_center_lat > 0f){
    		hemisphere = 0;
    	} else if(image_center_lat < 0f){
    		hemisphere = 1;
    	}

        // Any hemisphere value other than 0 plots from the South Pole.
        if(hemisphere == 0){
    		plot_northern = true;
    	} else {
    		plot_northern = false;
    	}

    	// calculate adjustment for the plotting area
    	// this is the smallest grid square which will fit
    	// inside the LatLonGrid.  Need to cutoff the grid
    	// squares not sent to getXY()
    	int userMax = (int)(90f-lat_extent);
        // Pixels per degree from the pole. The span is twice 90 minus lat_extent, each side
        // truncated toward zero. Example: lat_extent 30 and a 404 x 600 image give (404-4)/120 =
        // 3.33, so the lat_extent ring has radius 200, the same max_radius getLatitude uses. With
        // a non-integer extent the truncation makes the ring slightly larger than that. lat_extent
        // must stay below 90 or the span is zero.
        int userMin = (int)(-1f*(90f-lat_extent));
        adjustment = (float)(FastMath.min(width, height)-4)/(userMax-userMin);

    	// create shift for zoom
        if (zoom_factor == 1.0f) {
          image_shift_x = 0f;
          image_shift_y = 0f;
        }
        else {
        	// Shift chosen so the zoomed center point lands in the image middle. Example: center
        	// at normal (300, 250), zoom 2 and a 400 x 300 image give shift (400, 350), and getXY
        	// then maps the center to (200, 150). If the center lies outside the plotted cap, the
        	// -32768 marker itself is scaled into the shift.
        	getNormalXY(image_center_lat, image_center_lon);
        	float x = normal_x;
        	float y = normal_y;
        	x = x*zoom_factor;
        	y = y*zoom_factor;
        	image_shift_x = x - (float)width/2;
        	image_shift_y = y - (float)height/2;
        }
    }

    /**
     * Convert a latitude and longitude into x and y values on the projection.
     * When the point lies outside the plotted hemisphere, or a bad value is
     * passed in, both coordinates are set to -32768.  This lets the calling
     * routine know that specified lat/lon is not visible from this projection.
     *
     * @param lat latitude of grid point
     * @param lon longitude of grid point
     * @return Point with the x and y values
     *
     * -32768 is used in EDGE to indicate a bad value.
     */
    public Point getXY(float lat, float lon) {

    	// -32768 in both coordinates is the "not visible" marker callers test for.
    	int x = -32768;
    	int y = -32768;

    	// get normal x,y w/0 zoom
    	getNormalXY(lat, lon);

    	// check for bad value being returned
    	if (normal_x==-32768f || normal_y==-32768f) return new Point(x,y);

    	// now adjust by zoom
        if (zoom_factor > 1f) {
        	// Scale about the origin, then subtract the constructor's shift; zoom factors of 1 or
        	// below pass through unscaled.
        	normal_x = normal_x*zoom_factor - image_shift_x;
        	normal_y = normal_y*zoom_factor - image_shift_y;
        }

        // The cast truncates toward zero rather than rounding.
        x = (int)normal_x;
        y = (int)normal_y;

    	return new Point(x,y);
    }

    /**
     *  Obtain normal appearance x,y values from latitude over the domain of
     *  the polarstereographic projection.  This method does not take into account
     *  zoom factors.  The result is stored in normal_x and normal_y.
     *
     *  @param lat latitude of grid point
     *  @param lon longitude of grid point
     */
    private void getNormalXY(float lat, float lon) {

    	// Default to the marker so every early return reports a bad value.
    	normal_x = -32768;
    	normal_y = -32768;

    	if (lat==-32768f || lon==-32768f) return;

    	float latitude = lat;

        // Only the polar cap is projected: north needs lat >= lat_extent, south needs lat <=
        // -lat_extent, so lat_extent is a positive bound for both hemispheres.
        if (!((plot_northern && latitude >= lat_extent) ||
        	(!plot_northern && latitude <= -lat_extent))) return;

        // North mirrors longitude as 360 - lon and the south branch mirrors it back to lon. Since
        // screen y grows downward, north puts lon 0 right of center and lon 90 above it, while
        // south puts lon 90 below it.
        float longitude = 360f - lon;

        if (!plot_northern) {
        	latitude = FastMath.abs(latitude);
        	longitude = 360f - longitude;
        }

        // calculate the product of the number of elements each gridsquare
        // takes * (90 - latitude)
        // so we will get a proportional value for total number of elements * 90
        // (from the very middle to the outside edge value)
        // this product will serve as the radius, instead of the regular length
        // that would be calculated from the equator in the original EDGE method
        float calc_radius = 90f - latitude;

        // Radius is degrees from the pole times pixels per degree. Example: 60 N, lon 0 with
        // adjustment 3.33 gives x = width/2 + 100, y = height/2.
        normal_x = fwidth_div2 +
                        adjustment *
                        (float)(calc_radius *
                                FastMath.cos(FastMath.toRadians(longitude)));

        normal_y = fheight_div2 +
                        adjustment *
                        (float)(calc_radius *
                                FastMath.sin(FastMath.toRadians(longitude)));

        return;
    }

    /**
     * Convert x and y values on the projection into a latitude.  The
     * inverse of this is getXY().
     *
     * @param x  x value on the projection
     * @param y  y value on the projection
     * @return   latitude of point, or -32768 if outside the plotted circle
     */
    public float getLatitude(int x, int y) {

    	float latitude = -32768f;

     	// if there is a zoom factor, first adjust to normal x and y values
        if (zoom_factor > 1f) {

            // Undo getXY's zoom and shift; the int casts can move the point by a pixel, so a round
            // trip through getXY need not return the exact input.
            x = (int)((x+image_shift_x)/zoom_factor);
            y = (int)((y+image_shift_y)/zoom_factor);
        }

        int centerX = width/2;
        int centerY = height/2;

        int x_diff = FastMath.abs(x-centerX);
        int y_diff = FastMath.abs(y-centerY);
        // Integer centers sit half a pixel from the float center getNormalXY uses when a size is
        // odd.
        float calc_radius = (float)FastMath.sqrt((x_diff*x_diff)+(y_diff*y_diff));

        // Same circle as the constructor's adjustment: the lat_extent ring before zoom.
        int max_radius = (FastMath.min(width, height)-4)/2;

        // Points outside the ring return -32768.
        if (calc_radius > max_radius) return latitude;

        // 90 - lat_extent indicates the difference between the highest
        // possible latitude and the lowest possible latitude
        float lat_difference = (calc_radius/(float)max_radius)*(90f - lat_extent);

        // Latitude falls linearly with radius. Example: lat_extent 30 and radius 100 of max 200
        // give a difference of 30, so 60 N or 60 S.
        if (plot_northern)
        	latitude = 90f - lat_difference;
        else
        	latitude = -90f + lat_difference;

     	return latitude;
    }

    /**
     * Convert x and y values on the projection into a longitude.  The
     * inverse of this is getXY().
     *
     * @param x  x value on the projection
     * @param y  y value on the projection
     * @return   longitude of point
     */
    public float getLongitude(int x, int y) {

    	float longitude = -32768f;

     	// if there is a zoom factor, first adjust to normal x and y values
        if (zoom_factor > 1f) {

        	x = (int)((x+image_shift_x)/zoom_factor);
        	y = (int)((y+image_shift_y)/zoom_factor);
        }

        int centerX = width/2;
        int centerY = height/2;

        int x_diff = x-centerX;
        // Screen y grows downward; negate it so a positive y_diff means above center.
        int y_diff = -1*(y-centerY);

        // atan only covers -90..90; x_diff 0 gives +-90 through infinity. The exact center is the
        // pole, where 0/0 would give NaN, so it gets longitude 0.
        if (x_diff == 0 && y_diff == 0) return 0f;
        longitude = (float)FastMath.toDegrees(FastMath.atan(((double)y_diff)/x_diff));

        // Move left-half results into the other two quadrants, giving (-180, 180]. Example: x_diff
        // -10, y_diff 10 gives atan -45, plus 180 is 135.
        if (x_diff < 0) {

        	if (y_diff >= 0)
        		longitude+=180f;
        	else
        		longitude-=180f;
        }

        // This reduces to -longitude, undoing the south branch of getNormalXY, whose screen is
        // mirrored top to bottom. Example: a point below center reads -90 and is returned as 90.
        if (!plot_northern) longitude = 360f - (longitude + 180f) - 180f;

    	return longitude;
    }

    /**
     * Construct a set of points which outline the area viewable from this
     * projection, following the outermost latitude ring.
     *
     * @return  Vector of Point objects describing outline
     */
    public Vector<Point> getOutline() {

    	Vector<Point> points = new Vector<Point>();

        // The outer ring is +lat_extent in the north and -lat_extent in the south.
        float outerlat = lat_extent;
        if(!plot_northern){
        	outerlat = -lat_extent;
        }

        // Float steps of 0.1 give roughly 3600 points; with zoom many of them can fall outside the
        // image.
        for(float i = -180; i <= 180; i+=.1f) {
        	points.add(getXY(outerlat, i));
        }

        return points;
    }

    /**
     * Get gridline number formatted longitude/latitude lines
     * @param imageWidth int image width
     * @param imageHeight int image height
     * @param lat float latitude increment
     * @param lon float longitude increment
     * @return Vector holding the labels, the points and the "lon"/"lat" kinds
     */
    public Vector<Vector> getGridlineNumbers(int imageWidth, int imageHeight, float lat, float lon){

		// The result holds three parallel vectors in this order: labels, points, and "lon"/"lat"
		// kinds, where entry k of each describes the same label. lat and lon must be positive or
		// the stepping loops never end.
		Vector<Vector> allGridNumbers = new Vector<Vector>();
		Vector<String> lonGridLabels = new Vector<String>();
		Vector<Point> lonGridPoints = new Vector<Point>();
		Vector<String> lonOrLat = new Vector<String>();

        // the subclass of Rectangle that is defined as
        // the inside area for gridline numbers
        Rectangle area = new Rectangle(0, 0, imageWidth, imageHeight);

        // implementation side note:
        //
        // the use of lat/lon increments in here is a little confusing perhaps
        // must translate what we see in here as "outer" latitude mins to
        // latitude mins
        // (just for extra clarity -> outer latitude is the latitude of
        // of the rings of the polar projection)

    	// gather longitude numbers
    	// go counterclockwise
        for(float i = 0f; i <= 180f; i += lon){

        	// get gridsquare on the outer latitude
        	Point point = getXY(lat_extent, i);

        	// Walk from the outer ring toward the pole in quarter-degree steps until the point
        	// falls inside the image, so a meridian whose edge is zoomed off screen is labeled
        	// where it enters. In the southern case the walk starts at +lat_extent, so points stay
        	// at -32768 until x reaches -lat_extent.
        	if(plot_northern){

        		for(float x = lat_extent; x<=90; x+=.25f, point = getXY(x, i) ){
        			if (area.contains(point.x,point.y)){
        				break;
        			}
        		}
        	}

        	else{

    			for(float x = lat_extent; x>=-90f; x-=.25f, point = getXY(x, i) ){
        			if (area.contains(point.x,point.y)){
        				break;
        			}
        		}
    		}

    		// The -32768 marker is never inside area, so a meridian that never enters the image
    		// gets no label.
    		if (area.contains(point.x,point.y)) {

    			// grab pixel coordinates
    			lonGridPoints.add(point);

    			// grab longitude value
    			String strVal = "" + (int)(i*100f)/100f;

    			// correct to 0 decimals if an integer
    			if(lon%1f==0){
    				// The format follows the increment, not i; the other branch truncates to two
    				// decimals, e.g. 22.567 becomes "22.56".
    				strVal = "" + (int)i;
    			}

    			// add string value
    			lonGridLabels.add(strVal);

    			// identify that this is longitude
    			lonOrLat.add("lon");
    		}
        }

        // go clockwise
        for(float i = 0f; i >= -180f; i -= lon){

        	// 0 and 180 (the same meridian as -180) were already labeled by the counterclockwise loop.
        	if(i != (0f) && i != (-180f)){
	

        		// get gridsquare on the outer latitude
        		Point point = getXY(lat_extent, i);

        		if(plot_northern){

        			for(float x = lat_extent; x<=90; x+=.25f, point = getXY(x, i) ){
        				if (area.contains(point.x,point.y)){
        					break;
        				}
        			}
        		}

        		else{
    				for(float x = lat_extent; x>=-90f; x-=.25f, point = getXY(x, i) ){
        				if (area.contains(point.x,point.y)){
        					break;
        				}
        			}
    			}

    			if (area.contains(point.x,point.y)) {

    				// grab pixel coordinates
    				lonGridPoints.add(point);

    				// grab longitude value
    				String strVal = "" + (int)(i*100f)/100f;

    				// correct to 0 decimals if an integer
    				if(lon%1f==0){
    					strVal = "" + (int)i;
    				}

    				// add string value
    				lonGridLabels.add(strVal);

    				// identify that this is longitude
    				lonOrLat.add("lon");
    			}
        	}
        }

		// figure out the best longitude to label latitudes for
		float longitudeSideOfScreen = -32768f;
		// Stays -32768 if no meridian shows any latitude point; getXY then rejects that longitude,
		// so no latitude labels are added.
		int longitudePoints = 0;
        // check to see how many latitude points show up for each longitude
        for(float j = 0f; j <= 180f; j+=lon) {

            int points = 0;

			for(float i = 0f; i <= 90f; i += lat) {

				Point point = getXY(i,j);
				if(area.contains(point.x,point.y)){
					points++;
				}
			}

        	for(float i = 0f; i >= -90f; i -= lat) {

				Point point = getXY(i,j);
				if(area.contains(point.x,point.y)){
					points++;
				}
			}

			// track the side of screen with the most points
			if (points > longitudePoints) {
                // Strict comparison keeps the earliest meridian on ties, and the 0..180 scan runs
                // first.
                longitudeSideOfScreen = j;
				longitudePoints = points;
			}
		}

        // check to see how many latitude points show up for each longitude
        for(float j = 0f; j >= -180f; j-=lon) {

            int points = 0;

			for(float i = 0; i < 90.0f; i += lat) {

				Point point = getXY(i,j);
				if(area.contains(point.x,point.y)){
					points++;
				}

			}

        	for(float i = 0f; i > -90; i -= lat) {

				Point point = getXY(i,j);
				if(area.contains(point.x,point.y)){
					points++;
				}
			}

			// track the side of screen with the most points
			if (points > longitudePoints) {
                longitudeSideOfScreen = j;
				longitudePoints = points;
			}
		}

		// go counterclockwise
		for(float i = 0; i < 90.0f; i += lat){

			// grab gridsquare point
			Point point = getXY(i, longitudeSideOfScreen);

			// Latitude labels sit along the chosen meridian; the range stops short of 90, so the
			// pole is never labeled.
			if (area.contains(point.x,point.y)) {

				// add point
				lonGridPoints.add(point);

				// grab latitude value
				String strVal = "" + (int)(i*100f)/100f;

				// correct to 0 decimals if an integer
				if(lat%1f==0){
					strVal = "" + (int)i;
				}

				// add string value
				lonGridLabels.add(strVal);

				// identify that this is latitude
				lonOrLat.add("lat");
			}
		}

		// go clockwise
		for(float i = 0; i > -90.0f; i -= lat){

			// 0 is labeled by the loop above.
			if(i != (0f)){

				// grab gridsquare point
				Point point = getXY(i, longitudeSideOfScreen);

				if (area.contains(point.x,point.y)) {

					// add point
					lonGridPoints.add(point);

					// grab latitude value
					String strVal = "" + (int)(i*100f)/100f;

					// correct to 0 decimals if an integer
					if(lat%1f==0){
						strVal = "" + (int)i;
					}

					// add string value
					lonGridLabels.add(strVal);

					// identify that this is latitude
					lonOrLat.add("lat");
				}
			}
		}

        allGridNumbers.add(lonGridLabels);
        allGridNumbers.add(lonGridPoints);
        allGridNumbers.add(lonOrLat);

        return allGridNumbers;
    }

    /**
     * Get a string which calls out where on the Earth the image centers.  This
     * information can be put at the top of the image, as a feature within the
     * image is often too small for an analyst to know where in the world an
     * image is centered.
     *
     * @return  String location of image center
     */
    public String getLocationString() {

        // Truncates toward zero to one decimal, e.g. 45.67 gives 45.6 and -12.39 gives 12.3 once
        // the sign is dropped for the S/W suffix.
        float rounded_lat = (int)(image_center_lat*10f)/10f;
        float rounded_lon = (int)(image_center_lon*10f)/10f;

        String lat_str = ""+FastMath.abs(rounded_lat);
        String lon_str = ""+FastMath.abs(rounded_lon);

        // Exactly 0 gets no N/S or E/W letter.
        if(image_center_lat < 0f) lat_str += "S";
        else if(image_center_lat > 0f) lat_str += "N";

        if(image_center_lon < 0f) lon_str += "W";
        else if(image_center_lon > 0f) lon_str += "E";

        String center_point = "" +
            "   Center Point: " + lat_str + " / " + lon_str;

        // Unzoomed maps are centered on the pole, so the pole name replaces the coordinates.
        if(zoom_factor == 1f) {
            if(plot_northern)
                center_point = "Center Point: North Pole";
            else
                center_point = "Center Point: South Pole";
        }

        if(zoom_factor > 1f) {
            String zoom = "" +(int)zoom_factor;
            // A non-integer zoom is truncated to one decimal, e.g. 2.57 shows "2.5x".
            if(zoom_factor%1f != 0f) {
                float rounded_zoom = (int)(zoom_factor*10f)/10f;
                zoom = "" +rounded_zoom;
            }
            center_point+="  (zoom: " +zoom +"x)";
        }

        return center_point;
    }


    /**
     * Determine the size of a footprint at all latitudes.  This
     * pre-calculated footprint array speeds up the job of translating data onto
     * the screen.  For this projection every latitude gets the zoom factor.
     *
     * @return  array of footprint sizes for each possible latitude
     */
    public float[] getFootprintSizes() {

      // One entry per whole latitude 0..90, and every entry holds the zoom factor.
      float[] footprint_rad = new float[91];
      for(int i = 0; i <= 90; i++) {
          footprint_rad[i] = 1f*zoom_factor;
      }

      return footprint_rad;
    }
}
