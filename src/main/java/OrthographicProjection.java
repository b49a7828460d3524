import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;
import org.apache.commons.math3.util.FastMath;

/**
 * This takes in lat/lon points and returns pixel X/Y points on the satnav image with the given center point
 */
public class OrthographicProjection {
	
	// Image size
	private float fwidth;    // Width of image
	/**
	 * The two image-size fields are floats so the pixel maths below stays in float;
	 * center_adjust_x/y hold the integer half-sizes instead.
	 */
	private float fheight;   // Height of image
	
	// Projection description
	private float center_lat;// The latitude of the center of the projection
	private float center_lon;// The longitude of the center of the projection
	/**
	 * Only a value of exactly 1 skips the shift set-up in the constructor, while getXY and the
	 * inverse methods apply zoom only when it is above 1.
	 */
	private float zoom_factor; // 1=no zoom, 2=double
	
	// Image description (may be different from projection description when we have a zoom value greater than 1)
	private float image_center_lat;// Latitude of the image center
	private float image_center_lon;// Longitude of the image center
	private float image_shift_x;   // How far right to shift the image past the normal center
	private float image_shift_y;   // How high to shift the image past the normal center
	
	// Image size adjustment variables
	private float center_adjust_x; // Amount to shift the X point of the image
	private float center_adjust_y; // Amount to shift the Y point of the image
	private float adjustment_x;    // Amount to adjust the X point by
	private float adjustment_y;    // Amount to adjust the Y point by
	
	// Image normal variables
	private float normal_x;
	private float normal_y;
	
	// constants
	private final double DEGRAD  = 0.0174532925;
	/**
	 * Mean Earth radius in kilometres; calculateDistance returns its result in the same unit.
	 */
	private final double EMEANR = 6371.004;
	private final double BOUND1 = 3.141592653589793;
	private final double BOUND2 = -3.141592653589793;
    private final double DIF360 = 6.283185307179586;


	
	/**
	 * Constructor that takes in the projection data file and a width and height for the image
	 * @param data The projection data
	 * @param width Width of the image
	 * @param height Height of the image
	 */
	public OrthographicProjection( ProjectionData data, int width, int height ){
		
		// grab the projection image size
		fwidth 		= width; 
		fheight 	= height;
		
		// grab the projection parameters
		center_lat  = data.getCenterLat();
		center_lon = data.getCenterLon();
		zoom_factor = data.getZoomFactor();
		// grab the projection image parameters
		image_center_lat = data.getImageCenterLat();
		image_center_lon = data.getImageCenterLon();
		

		// Integer division, so an odd size drops the half pixel: a width of 401 gives 200.
		center_adjust_x = (width/ 2);
		center_adjust_y = (height/ 2);
		
		// find the smaller of the two image sizes and set the default adjusts to that so we don't need separate X and Y variables
      	int ddim=Math.min(width,height)-4;
      	//Calculate the basic adjustment number that changes the circle size from 1 to n 
		double lnr = Math.toRadians( -90 );
		double l0r = 0;
		double l1r = Math.toRadians( 90);
		// The denominator works out to cos(0)*sin(90°) - cos(0)*sin(-90°) = 1 - (-1) = 2. For a
		// 400x300 image, ddim = 296 and adjustment_x = 148, so the unit globe from -1 to 1 spans
		// 296 pixels with a 2-pixel margin on each side.
		adjustment_x = ( 1.0f * (float)ddim) / (float)(Math.cos(l0r)*Math.sin(l1r) - Math.cos(l0r)*Math.sin(lnr));

		lnr = Math.toRadians(90);
		l0r = 0;
     	l1r = Math.toRadians(-90);
					
		// This denominator is also |1 - (-1)| = 2, so adjustment_y equals adjustment_x (148 in the
		// 400x300 example) and the globe stays a circle.
		adjustment_y = (float)ddim / (1.0f * (float)Math.abs(Math.cos(l0r)*Math.sin(lnr) - Math.sin(l0r)*Math.cos(lnr)*Math.cos(l1r)-
				    (Math.cos(l0r)*Math.sin(l1r) - Math.sin(l0r)*Math.cos(l1r)*Math.cos(l1r))));

		// if zoom is greater than 1, we must calculate the offsets for the top left of the zoomed image
		if( zoom_factor==1.0f ){
			image_shift_x = 0f;
			image_shift_y = 0f;
		}else{
			// use the image center data rather than the projection center data
			getNormalXY( image_center_lat, image_center_lon );
			// multiply out these normal values with the zoom factor to find the absolute image center coordinates at this zoom
			float zoomed_x = normal_x * zoom_factor;
			float zoomed_y = normal_y * zoom_factor;
			// subtract out the width and height from the center points to find the offsets for the top left pixel
			image_shift_x  = zoomed_x - fwidth/2f;
			image_shift_y  = zoomed_y - fheight/2f;
		}
		
		
	}
	
	
	
	/**
	 * This takes in a latitude/longitude coordinate and returns a java.awt.Point object containing the pixels
	 * Missing values are returned as -32768
	 * @param lat The latitude of the point being requested
	 * @param lon The longitude of the point being requested
	 * @return Point object containing the X and Y variables for the point on the projection where the given lat/lon appears
	 */
	public Point getXY( float lat, float lon ){
		// create the variables to hold the values 
		int x = -32768;
		int y = -32768;
		
		// get the points and return those false-infinity values if there is no point on the projection here
		getNormalXY( lat, lon );
		// The sentinel is returned for points on the far side of the globe and for -32768 inputs.
		// It lies outside any on-screen rectangle, so callers can drop such points with a bounds
		// test.
		if( normal_x==-32768f || normal_y==-32768f ) return new Point(x, y);
		
		// if our zoom factor is greater than 1, multiply the shift values by it
		if( zoom_factor>1f ){
			// Zooming scales the position around the pixel origin, and the shift from the
			// constructor moves the image centre back into view.
			normal_x = (normal_x * zoom_factor) - image_shift_x;
			normal_y = (normal_y * zoom_factor) - image_shift_y;
		}
		
		// convert the floats back to integers
		x = (int)normal_x;
		y = (int)normal_y;

		// build the return object
		return new Point(x, y);
	}//public Point getXY( float lat, float lon )
	
	/**
	 * Converts a latitude/longitude as floats into X/Y pixel values as stored within; the pixel values may be too large
	 * @param lat The latitude
	 * @param lon The longitude
	 */
	private void getNormalXY( float lat, float lon ){
		

		// reinitialize our variables to the false-infinity values to designate a break in continuity
		normal_x=-32768f;
		normal_y=-32768f;
		
		// no x/y pair found, so don't continue calculating
		if( lat==-32768f || lon==-32768f ) return;
		
		// quick check: if this point is more than 10,018 km from the center point of the projection, there's no chance we could find an X/Y pair
		if( calculateDistance(lat, lon, center_lat, center_lon)>10018 ) return;
		
		// subtract the center longitude from the given longitude
		float long_dif = (lon - center_lon);
		// wrap the longitude difference back into the -180..180 range
		if( long_dif > 180f) long_dif = -180f + (long_dif-180f);
		else if( long_dif < -180f) long_dif = 180f - (-180f - long_dif);
	
		//calculate the x and y values for the given spots
	     double x1 = FastMath.toRadians( lat );
			double y1 = FastMath.toRadians( long_dif );
			double x0 = 0.0;
			double y0 = Math.toRadians( center_lat );
			// a and ss are the unit-sphere orthographic x and y: x = cos(lat)sin(dlon), y =
			// cos(lat0)sin(lat) - sin(lat0)cos(lat)cos(dlon). The projection centre gives (0, 0).
			double a  =( FastMath.cos(x1) * FastMath.sin(y1 - x0));
			double ss  = (FastMath.cos(y0) * FastMath.sin(x1) -  FastMath.sin(y0)*FastMath.cos(x1)*FastMath.cos(y1 - x0));

			//Now adjust the circle to be width number of pixels ...
			normal_x = center_adjust_x + (float)(a*adjustment_x);

		    // Screen y grows downward, so y is subtracted from center_adjust_y to put north at the top.
		    normal_y = center_adjust_y - (float)(ss*adjustment_y);
	}//private void getNormalXY( float lat, float lon )
	
	
	// great circle distance in kilometers between 2 lat/lon points
	private double calculateDistance(float lat1, float lon1, float lat2, float lon2) {
	    double lat1Rads = lat1 * DEGRAD;
	    double lon1Rads = lon1 * DEGRAD;
	    double lat2Rads = lat2 * DEGRAD;
	    double lon2Rads = lon2 * DEGRAD;
	    double d = 999.99; // bad value set to "good" default
	    
	    double dlon = lon1Rads - lon2Rads;
	    if(dlon > BOUND1)  dlon -= DIF360;
	    if(dlon < BOUND2)  dlon += DIF360;
	    
	    // Spherical law of cosines. The argument is clamped to [-1, 1] because rounding can push
	    // it slightly past 1 for near-identical points, and acos would then return NaN.
	    d = EMEANR * 
	                 FastMath.acos(FastMath.min(FastMath.max(FastMath.sin(lat1Rads) * 
	                             FastMath.sin(lat2Rads) + 
	                             FastMath.cos(lat1Rads) * 
	                             FastMath.cos(lat2Rads) *
	                             FastMath.cos(dlon), -1d),1d));
	    return d;
	  }
	
	
	
	
	/**
	 * This takes in an X/Y pair and returns the latitude of the point there
	 * Missing values are returned as -32768
	 * @param x X pixel of the latitude desired
	 * @param y Y pixel of the latitude desired
	 * @return Latitude of given X/Y pixel pair (or -32768 if this point is not visible on the projection and thus has no latitude)
	 */
	public float getLatitude( int x, int y ){

		float lat = -32768f;//if this doesnt have  a valid lat lon return this number
		
		//Modify x and y as needed if we are zoomed in
		float fx = x;
		float fy = y;
		if( zoom_factor>1f ){
			// This reverses getXY's zoom step: add the shift back, then divide by the zoom.
			fx = ( fx + image_shift_x ) / zoom_factor;
			fy = ( fy + image_shift_y ) / zoom_factor;
		}
		float x1 = (fx -  center_adjust_x);
		// The sign is flipped because screen y points down and projection y points up.
		float y1 = -1 *  (fy -	center_adjust_y);
		
		//this is doing the inverse of the getXY() code.
		
		double y0 = FastMath.toRadians( center_lat ); 
		double xn = ((double)x1/adjustment_x);
		double yn = ((double)y1/adjustment_y);

		// lambdan is the distance from the globe centre on the unit disc, and zn = asin(lambdan)
		// is the angular distance from the projection centre.
		double lambdan = FastMath.sqrt(xn*xn + yn*yn);
		double zn = FastMath.asin(lambdan);
		
		//now calculate the lat/lon using spherical trig
		if( lambdan<1 )
				lat = (float)FastMath.toDegrees(FastMath.asin(FastMath.cos(zn)*FastMath.sin(y0) + (lambdan==0 ? 0 : yn*FastMath.sin(zn)*FastMath.cos(y0)/lambdan)));

		return lat;
	}//public float getLatitude( int x, int y )
	
	
	/**
	 * This takes in an X/Y pair and returns the longitude of the point there
	 * Missing values are returned as -32768
	 * @param x X pixel of the longitude desired
	 * @param y Y pixel of the longitude desired
	 * @return Longitude of the given X/Y pixel pair (or -32768 if this point is not visible on the projection and thus has no longitude)
	 */
	public float getLongitude( int x, int y ){
		
		float lon = -32768f;

		// Modify x and y as needed if we are zoomed in
		float fx = x;
		float fy = y;
		if( zoom_factor>1f ){
			fx = ( fx + image_shift_x ) / zoom_factor;
			fy = ( fy + image_shift_y ) / zoom_factor;
		}
		
		double x1 = (fx-center_adjust_x);
		double y1 = -1 * (fy-center_adjust_y);
		
		double y0 = FastMath.toRadians( center_lat ); 

		double xn = x1/(double)adjustment_x;
		double yn = y1/(double)adjustment_y;
				
		double lambdan = FastMath.sqrt(xn*xn + yn*yn);
		
		double zn = FastMath.asin(lambdan);
		
		
		//calculate the lat/lon using spherical trig
	
		if(lambdan<1){
				// atan2 is used here, so the offset added to center_lon lies within
				// -180..180 degrees.
				lon = (float) FastMath.toDegrees(
	                     FastMath.atan2(xn*FastMath.sin(zn), lambdan*FastMath.cos(y0)*FastMath.cos(zn)-yn*FastMath.sin(y0)*FastMath.sin(zn))) + center_lon;
		
				// wrap the longitude back into the -180..180 range
				if( lon > 180f) lon = -180f + (lon-180f);
				else if( lon < -180f) lon = 180f - (-180f - lon);
		}
		else lon = -32768f;
		
		return lon;

	}//public float getLongitude( int x, int y )
	
	
	
	/**
	 * This generates the outline of the Earth beyond which we have no imagery
	 * @return Vector of point objects describing the outline of the projection
	 */
	public Vector<Point> getOutline(){

		// vector to hold the points of the outline
		Vector<Point> earth_edge = new Vector<Point>();
		float res_lat = .1f;

		// stash the center point of the satnav projection
		float saved_center_lat=center_lat;
		float saved_center_lon=center_lon;

		// align the projection to the center to make our calculations easier
		center_lat=0;
		center_lon=0;

		// go around the globe and grab the normal X/Y values at the edge of the globe
		for( float lat=-90; lat<=90; lat+=res_lat ) earth_edge.add( getXY( lat, 90 ));
		for( float lat=90; lat>=-90; lat-=res_lat ) earth_edge.add( getXY( lat, -90 ));

		// reset the projection center
		center_lat=saved_center_lat;
		center_lon=saved_center_lon;

		// return the completed array of points
		return earth_edge;
	}//public Vector<Point> getOutline()
	
	
	/**
	 * Generates the X/Y pixel values for latitude and longitude labels on the projection.
	 * @param window_width Width of the window
	 * @param window_height Height of the window
	 * @param lat_grid_spacing Spacing for latitude grid lines in degrees
	 * @param lon_grid_spacing Spacing for longitude grid lines in degrees  
	 * @return Vector of 3 vectors in the following order: 1, the actual labels that could be placed (i.e. "63" or "-84"); 2, the points those labels should be placed on (the X/Y coordinates for that spot); 3, what the line is along (lon/lat).
	 */
	public Vector<Vector> getGridlineNumbers( int window_width, int window_height, float lat_grid_spacing, float lon_grid_spacing ){ 
		
		//vectors to hold the resulting labels
		Vector<Vector> results = new Vector<Vector>();//vector of labels, points and types
		Vector<String> list_of_labels = new Vector<String>();//the label texts
     	Vector<Point> list_of_points = new Vector<Point>();//where the labels go
     	Vector<String> list_of_types = new Vector<String>();//whether the label is a lat or a lon label

    	//Create a rectangle for easier testing
    	Rectangle bgrid = new Rectangle(0, 0, window_width, window_height);
		
		//do the labels of the longs counting up from 0
		for( float start = 0; start<=180; start+=lon_grid_spacing ){
			Point po = getXY( 0, start );//0 is the middle of the lon line from 90 to -90.
			// The walk starts at the equator and moves toward the hemisphere of the image centre
			// in 0.25° steps, stopping at 80°. A line that is still off-screen there gets no
			// label.
			if( image_center_lat>=0 ){
				// northern hemisphere: walk north along the line until the point is onscreen
				for( float loop_lat=0; loop_lat<=80 && !bgrid.contains( po.x, po.y );
	                   loop_lat+=.25f, po = getXY( loop_lat, start ));
			}else{
				// southern hemisphere: walk south along the line until the point is onscreen
				for( float loop_lat=0; loop_lat>=-80 && !bgrid.contains( po.x, po.y );
	                   loop_lat-=.25f, po = getXY( loop_lat, start ));
			}
				
			if( bgrid.contains( po.x, po.y ) ){
				list_of_points.add( po );
				// The value is truncated to two decimals; with whole-number spacing it prints
				// without ".0", for example 15 rather than 15.0.
				String sla = ""+(int)(start*100)/100f;
				if(lon_grid_spacing%1==0) sla = ""+(int)(start);
				list_of_labels.add(sla);
				list_of_types.add("lon");
			}
		}

		//Now do the labels of the longs counting in the negative direction.
		for( float start = 0; start>=-180; start-=lon_grid_spacing ){
			if(start != 0 && start != -180 ){ // 0 and 180 (the same line as -180) were already labeled above
				Point po = getXY( 0, start );//0 is the middle of the lon line from 90 to -90.
				if( image_center_lat>=0 ){
					for( float loop_lat=0; loop_lat<=80 && !bgrid.contains( po.x, po.y );
		                   loop_lat+=.25f, po = getXY( loop_lat, start ));
				}else{
					for( float loop_lat=0; loop_lat>=-80 && !bgrid.contains( po.x, po.y );
		                   loop_lat-=.25f, po = getXY( loop_lat, start ));
				}
					
				if( bgrid.contains( po.x, po.y ) ){
					list_of_points.add( po );
					String sla = ""+(int)(start*100)/100f;
					if(lon_grid_spacing%1==0) sla = ""+(int)(start);
					list_of_labels.add(sla);
					list_of_types.add("lon");
				}
			}
		}
		
		// loop through the available lon lines and find the one with the most visible lat points
 		int most_center_lat_points_on_line_count=0;
		int count;

 		// If no line has any visible latitude point, this stays -32768. getXY then always returns
 		// the sentinel, so no latitude labels are added.
 		float is_valid_lon=-32768f;

		for( float start = 0; start<=180; start+=lon_grid_spacing ){
			count=0;		
			for( float loop_lat=0; loop_lat<=90; loop_lat+=lat_grid_spacing ){// loop through all the latitudes along the current longitude
				Point po = getXY( loop_lat, start );
				if(bgrid.contains( po.x, po.y )  )	count++;
			}
			for( float loop_lat=0; loop_lat>=-90; loop_lat-=lat_grid_spacing ){// loop through all the latitudes along the current longitude
				Point po = getXY( loop_lat, start );
				 if(bgrid.contains( po.x, po.y ))	count++;
			}
			// Strictly greater, so on a tie the first line found keeps the spot.
			if( count>most_center_lat_points_on_line_count ){// mark it for our central lon if this is the best so far
				is_valid_lon = start;
				most_center_lat_points_on_line_count = count;
			}
		}
		
		for( float start = 0; start>=-180; start-=lon_grid_spacing ){
			count=0;		
			for( float loop_lat=0; loop_lat<90; loop_lat+=lat_grid_spacing ){// loop through all the latitudes along the current longitude
				Point po = getXY( loop_lat, start );
				if(bgrid.contains( po.x, po.y )  )	count++;
			}
			for( float loop_lat=0; loop_lat>-90; loop_lat-=lat_grid_spacing ){// loop through all the latitudes along the current longitude
				Point po = getXY( loop_lat, start );
				if(bgrid.contains( po.x, po.y ))	count++;
			}
			if( count>most_center_lat_points_on_line_count ){// mark it for our central lon if this is the best so far
				is_valid_lon = start;
				most_center_lat_points_on_line_count = count;
			}
		}
						
		//label the latitudes along the chosen lon line, positive ones first
		for( float loop_lat=0; loop_lat<90; loop_lat+=lat_grid_spacing ){
			Point po = getXY( loop_lat, is_valid_lon );
		if( bgrid.contains( po.x, po.y ) ){
				list_of_points.add( po );
				String sla = ""+(int)(loop_lat*100)/100f;
				if(lat_grid_spacing%1==0) sla = ""+(int)(loop_lat);
				list_of_labels.add(sla);	
				list_of_types.add("lat");
							}
			
		}
		//and then the negative values
		for( float loop_lat=0; loop_lat>-90; loop_lat-=lat_grid_spacing ){
			if(loop_lat != 0){
				Point po = getXY( loop_lat, is_valid_lon );
				if(bgrid.contains( po.x, po.y ) ){
					list_of_points.add( po );
					String sla = ""+(int)(loop_lat*100)/100f;
					if(lat_grid_spacing%1==0) sla = ""+(int)(loop_lat);
					list_of_labels.add(sla);	
					list_of_types.add("lat");
							
				}
		}
		}	
	
		// The three vectors are parallel: entry i of each describes the same label.
		results.add( list_of_labels );
		results.add( list_of_points );
		results.add( list_of_types );
		// return the text at those points and the locations of those points
		return results;
	}//public Vector getGridlineNumbers( int window_width, int window_height, float lat_grid_spacing, float lon_grid_spacing )
	
	
	/**
	 * This method returns the location string to be displayed at the top-center of the window when the image is not being animated.
	 * Note that this assumes that the location of the center point of the image has already been set in the constructor for this class.
	 * 
	 * @return String containing the text to be displayed at the top-center of the window to describe the location
	 */
	public String getLocationString(){
	
		// round the latitude and longitude to one decimal place (this truncates them rather than rounds)
		float lat = (int)(image_center_lat * 10)/10f;
		float lon = (int)(image_center_lon * 10)/10f;
		
		// get the string representations of these values
		String lat_str = "" + Math.abs(lat);
		String lon_str = "" + Math.abs(lon);
		// attach the appropriate direction to them (i.e. N, S, E or W)
		if( image_center_lat<0 ) lat_str = lat_str + "S";
		else if( image_center_lat>0 ) lat_str = lat_str + "N";
		if( image_center_lon<0 ) lon_str = lon_str + "W";
		else if( image_center_lon>0 ) lon_str = lon_str + "E";
		
		// put together the final string object
		String message = "Center Point: " + lat_str + "/" + lon_str;
		
		// if we have a zoom factor greater than 1, display that as well
		if( zoom_factor>1f ){
			// strip out the decimal place if we don't need it
			String zoom_string = "" + (int)zoom_factor;
			// A zoom of 2.0 shows as "2"; 2.55 is truncated and shows as "2.5".
			if( (zoom_factor % 1)!=0f ){
				// round the zoom factor to one decimal place
				float rounded_zoom_factor = (int)(zoom_factor * 10)/10f;
				// create the string version of that
				zoom_string = "" + rounded_zoom_factor;
			}//if( (zoom_factor % 1)!=0f )
			// add the zoom factor to the message
			message += "  (zoom: " + zoom_string + "x)";
		}//if( zoom_factor>1f )
		
		return message;
	}//public String getLocationString()
	
	
	/**
	 * This returns an array of footprint scale values, where the array index corresponds to the latitude (0-90).
	 * Every entry equals the zoom factor.
	 * @return Array of footprint scale values
	 */
	public float[] getFootprintSizes(){
		
		// There are 91 entries, for latitudes 0 through 90 inclusive.
		float[] sizes = new float[91];
		// multiply out by the zoom factor and fill in the array
		for( int t=0; t<=90; t++ ) sizes[t] = 1f*zoom_factor;
		
		// return the filled-in array
		return sizes;
	}//public float[] getFootprintSizes()

}//public class OrthographicProjection
