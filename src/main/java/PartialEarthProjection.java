import java.awt.Point;
import java.util.Vector;

// this is a plate carree projection with special parameters that allow
// different zooming and panning.

public class PartialEarthProjection {

    private int width;
    private int height;
    private float fwidth;
    private float fheight;
    /**
     * Longitudes are stored shifted by 180 and latitudes by 90, so the math works on non-negative
     * values and converts back only at the edges.
     */
    private float left_lon; // 0 - 360
    private float right_lon; // 0 - 360
    private float top_lat; // 0 - 180
    private float bottom_lat; // 0 - 180
    private float zoom_factor;
    private float image_center_lat; // -90 to 90
    private float image_center_lon; // -180 to 180
    private float image_shift_x;
    private float image_shift_y;
    private boolean crosses_dateline;
    private float dateline_x; // image x position of the dateline

    /**
     * getNormalXY returns its result through these fields. Read them before the next call, since
     * getXY and the constructor overwrite them.
     */
    private float normal_x, normal_y;


    public PartialEarthProjection(ProjectionData data, int width, int height) {
	this.width = width;
	this.height = height;
	fwidth = width;
	fheight = height;
	left_lon = data.getMaxLeftLon() + 180;
	right_lon = data.getMaxRightLon() + 180;
	top_lat = data.getMaxTopLat() + 90;
	bottom_lat = data.getMaxBottomLat() + 90;
	// An equal left and right longitude also counts as crossing, so that view spans the full 360
	// degrees.
	if (left_lon >= right_lon)
	    crosses_dateline = true;
	else
	    crosses_dateline = false;
	// Share of the width left of the dateline. For example, left 350 and right 10 give 10 / 20,
	// which puts the dateline at half the width. It is computed even when the view does not cross.
	dateline_x = (360 - left_lon) / (360 - left_lon + right_lon) * fwidth;
	zoom_factor = data.getZoomFactor();
	image_center_lat = data.getImageCenterLat();
	image_center_lon = data.getImageCenterLon();
	if (zoom_factor == 1) {
	    image_shift_x = 0;
	    image_shift_y = 0;
	}
	else {
	    // Zoom first, then shift so that the requested center lands in the middle of the image.
	    getNormalXY(image_center_lat, image_center_lon);
	    float zoom_normal_lat_x = normal_x * zoom_factor;
	    float zoom_normal_lat_y = normal_y * zoom_factor;
	    image_shift_x = zoom_normal_lat_x - fwidth / 2;
	    image_shift_y = zoom_normal_lat_y - fheight / 2;
	    
	    // The clamps below call getXY, which already applies the shift set so far, so each check
	    // sees the previous adjustment. Keep this order.
	    Point p = getXY(top_lat - 90, 0);
	    if (p.y > 0)
		image_shift_y += p.y;	// don't go higher than top
	    
	    p = getXY(bottom_lat - 90, 0);
	    if (p.y < height)  
		image_shift_y -= (height - p.y); // don't go lower than bottom
	    
	    p = getXY(0, left_lon - 180);
	    if (p.x > 0)
		image_shift_x += p.x;	// don't go to the left of the left lon
	    
	    p = getXY(0, right_lon - 180);
	    if (p.x < width) 
		image_shift_x -= (width - p.x); // don't go to the right of the right lon
	}

    }

    /**
     * Returns -32768 for both coordinates when either input is -32768. Coordinates are truncated
     * to whole pixels.
     */
    public Point getXY(float lat, float lon) {
	int x = -32768, y = -32768;
	getNormalXY(lat, lon);
	if (normal_x != -32768 && normal_y != -32768) {
	    // Zoom and shift apply only above 1. A factor below 1 gives the plain projection.
	    if (zoom_factor > 1) {
		normal_x = normal_x * zoom_factor - image_shift_x;
		normal_y = normal_y * zoom_factor - image_shift_y;
	    }
	    x = (int)normal_x;
	    y = (int)normal_y;
	}
	return new Point(x, y);
    }

    /**
     * Maps to unzoomed pixels with y growing downward, so top_lat maps to 0 and bottom_lat to
     * fheight.
     */
    private void getNormalXY(float lat, float lon) {

	normal_x = -32768;
	normal_y = -32768;

	if (lat == -32768 || lon == -32768)
	    return;

	// transform lat, lon to lat (0-180), lon (0-360)

	lon += 180;
	lat += 90;

	if (!crosses_dateline) {
	    // lon is linear from left edge to right edge
	    float x_range = right_lon - left_lon;
	    float x_percent = (lon - left_lon) / x_range;
	    normal_x = fwidth * x_percent;
	}
	else { // crosses dateline
	    // East of the dateline, internal longitudes 0 to right_lon fill dateline_x to the right
	    // edge. West of it, left_lon to 360 fill 0 to dateline_x.
	    if (lon <= right_lon) { // lon is on right hemisphere
		// lon is linear with right edge
		float x_range = fwidth - dateline_x;
		float x_percent = (lon / right_lon);
		normal_x = dateline_x + x_range * x_percent;
	    }
	    else {
		// lon is linear with left edge
		float x_range = dateline_x;
		float x_percent = (lon - left_lon) / (360 - left_lon);
		normal_x = x_range * x_percent;
	    }
	}
	// lat is linear from bottom edge to top edge
	float y_range = top_lat - bottom_lat;
	float y_percent = (lat - bottom_lat) / y_range;
	normal_y = fheight - fheight * y_percent;
    }

    /**
     * Inverse of the y mapping, and x is ignored. Because getXY truncates to int, a round trip can
     * drift by one pixel divided by the zoom.
     */
    public float getLatitude(int x, int y) {
	float temp_y = y;
	if (zoom_factor > 1) {
	    temp_y = (temp_y + image_shift_y) / zoom_factor;
	    // don't need x value for latitude
	}
	// reverse because top of image is north
	float y_percent = (fheight - temp_y) / fheight; // from bottom

	// add bottom lat to adjust for 180 degrees
	// subtract 90 degrees to get real latitude
	float lat = bottom_lat + y_percent * (top_lat - bottom_lat) - 90;
	return lat;
    }

    public float getLongitude(int x, int y) {
	float temp_x = x;
	if (zoom_factor > 1) {
	    temp_x = (temp_x + image_shift_x) / zoom_factor;
	    // don't need y value for longitude
	}
	float lon = -32768;
	if (!crosses_dateline) {
	    float x_percent = temp_x / fwidth; // from left
	    // add left lon to adjust for 360 degrees
	    // subtract 180 degrees to get real longitude
	    lon = left_lon + x_percent * (right_lon - left_lon);
	}
	else { // crosses dateline
	    // Pixels at or right of the dateline are treated as east, matching getNormalXY.
	    if (temp_x >= dateline_x) { // image x is on right hemisphere
		float x_percent = ((temp_x - dateline_x) / (fwidth - dateline_x));
		// again, no adjustment necessary because lon starts at 0
		lon = (x_percent * right_lon); 
	    }
	    else { // image x is on left hemisphere
		float x_percent = (temp_x / dateline_x);
		// add left lon because it starts at that position
		lon = left_lon + x_percent * (360 - left_lon);
	    }
	}

	// adjust longitude by 180 degrees so it is -180 to 180
	lon -= 180;
	return lon;
    }
    
    public Vector getOutline() {
	return null; // not yet implemented
    }

    /**
     * Returns three parallel vectors: labels, anchor points, and "lon" or "lat" types, all in the
     * same order. Steps must be positive or the loops never end. The width parameter is unused,
     * and height shadows the field.
     */
    public Vector<Vector> getGridlineNumbers(int width, int height, float lat_step, float lon_step) {
	Vector result = new Vector();
	Vector grid_numbers = new Vector();
	Vector grid_points = new Vector();
	Vector grid_types = new Vector();

	// right longitudes
	for (float i = 0; i <= 180; i += lon_step) {
	    Point p = getXY(0, i);
	    grid_points.add(new Point(p.x, (height - 1)));
	    // Truncates toward zero at two decimals, so 12.345 gives "12.34". Whole steps print as
	    // integers.
	    String lon_string = "" + (int)(i * 100) / (float)100;
	    if ((lon_step % 1) == 0) // exclude fractional values if not fractional step
		lon_string = "" + (int)i;
	    grid_numbers.add(lon_string);
	    grid_types.add("lon");
	}
	// left longitudes
	for (float i = 0; i >= -180; i -= lon_step) {
	    // Zero was already emitted by the previous loop.
	    if (i == 0)
		continue;
	    Point p = getXY(0, i);
	    grid_points.add(new Point(p.x, (height - 1)));
	    String lon_string = "" + (int)(i * 100) / (float)100;
	    if ((lon_step % 1) == 0) // exclude fractional values if not fractional step
		lon_string = "" + (int)i;
	    grid_numbers.add(lon_string);
	    grid_types.add("lon");
	}
	// left latitudes
	for (float i = 0; i < 90; i += lat_step) {
	    Point p = getXY(i, 0);
	    grid_points.add(new Point(1, p.y));
	    String lat_string = "" + (int)(i * 100) / (float)100;
	    if ((lat_step % 1) == 0) // exclude fractional step values
		lat_string = "" + (int)i;
	    grid_numbers.add(lat_string);
	    grid_types.add("lat");
	}
	// right latitudes
	for (float i = 0; i > -90; i -= lat_step) {
	    if (i == 0)
		continue;
	    Point p = getXY(i, 0);
	    grid_points.add(new Point(1, p.y));
	    String lat_string = "" + (int)(i * 100) / (float)100;
	    if ((lat_step % 1) == 0) // exclude fractional step values
		lat_string = "" + (int)i;
	    grid_numbers.add(lat_string);
	    grid_types.add("lat");
	}

	result.add(grid_numbers);
	result.add(grid_points);
	result.add(grid_types);

	return result;
    }


    public String getLocationString() {
	float lon1 = getLongitude(0, 0);
	float lon2 = getLongitude(width, 0);
	float lat1 = getLatitude(0, 0);
	float lat2 = getLatitude(0, height);

	// round
	float lon1_r = (int)(lon1 * 10) / (float)10;
	float lon2_r = (int)(lon2 * 10) / (float)10;
	float lat1_r = (int)(lat1 * 10) / (float)10;
	float lat2_r = (int)(lat2 * 10) / (float)10;

	String lon1_s = "" + Math.abs(lon1_r);
	String lon2_s = "" + Math.abs(lon2_r);
	String lat1_s = "" + Math.abs(lat1_r);
	String lat2_s = "" + Math.abs(lat2_r);

	if (lon1_r < 0) lon1_s += "W";
	else if (lon1_r > 0) lon1_s += "E";

	if (lon2_r > 0) lon2_s += "E";
	else if (lon2_r < 0) lon2_s += "W";

	if (lat1_r > 0) lat1_s += "N";
	else if (lat1_r < 0) lat1_s += "S";

	if (lat2_r < 0) lat2_s += "S";
	else if (lat2_r > 0) lat2_s += "N";

	return "(" + lon1_s + " to " + lon2_s + ") (" + lat1_s + " to " + lat2_s + ")";
    }

    /**
     * Returns 91 values, one per whole degree of latitude from 0 to 90. Table entries from 45 on
     * repeat a single value.
     */
    public float[] getFootprintSizes() {
	float conversion = 0.0f;
	float offset = 0.03f;
	// indexed by degrees of latitude, 0 to 90
	float [] conversion_errors = {
	    0.00899321f,0.00899458f,0.008998692f,0.009005552f,0.009015172f,
	    0.009027564f,0.009042749f,0.00906075f,0.009081594f,0.0091053145f,
	    0.009131948f,0.0091615375f,0.009194129f,0.009229775f,0.0092685325f,
	    0.009310464f,0.009355641f,0.009404136f,0.009456033f,0.009511418f,
	    0.009570389f,0.009633048f,0.009699508f,0.009769887f,0.009844315f,
	    0.009922932f,0.010005888f,0.0100933425f,0.010185469f,0.010282454f,
	    0.010384498f,0.010491815f,0.010604638f,0.010723215f,0.010847815f,
	    0.0109787285f,0.011116268f,0.011260771f,0.011412603f,0.011572158f,
	    0.011739864f,0.011916186f,0.012101627f,0.012296736f,0.012502111f,
	    0.012718401f,0.012718401f,0.012718401f,0.012718401f,0.012718401f,
	    0.012718401f,0.012718401f,0.012718401f,0.012718401f,0.012718401f,
	    0.012718401f,0.012718401f,0.012718401f,0.012718401f,0.012718401f,
	    0.012718401f,0.012718401f,0.012718401f,0.012718401f,0.012718401f,
	    0.012718401f,0.012718401f,0.012718401f,0.012718401f,0.012718401f,
	    0.012718401f,0.012718401f,0.012718401f,0.012718401f,0.012718401f,
	    0.012718401f,0.012718401f,0.012718401f,0.012718401f,0.012718401f,
	    0.012718401f,0.012718401f,0.012718401f,0.012718401f,0.012718401f,
	    0.012718401f,0.012718401f,0.012718401f,0.012718401f,0.012718401f,
	    0.012718401f};
	float[] errors = new float[91];

	float degrees_longitude;
	float distance_error;
	
	degrees_longitude = right_lon - left_lon;
	if (right_lon <= left_lon) {
	    // Span through the dateline, equal to 360 - left_lon + right_lon.
	    degrees_longitude = (180 - left_lon) + (right_lon + 180);
	}

	// Pixels per degree of longitude after zoom. Width 800, span 80 and zoom 2 give 20, so
	// errors[0] = 0.03 + 0.00899321 * 20 / 2, which is about 0.12.
	conversion = (float)width / degrees_longitude * zoom_factor;

	for (int i = 90; i >= 0; i--) {
	    distance_error = conversion_errors[i] * conversion;
	    errors[i] = offset + (distance_error) / 2;
	}
	return errors;
    }

}
