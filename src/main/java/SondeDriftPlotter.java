import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;

/**
 * Draws each displayed sonde's drift track as line segments on the map, reading three binary files
 * row by row. Row k of each file belongs to collocation k.
 */
public class SondeDriftPlotter extends PdispObjectPlotter {

    /**
     * Contains the input file names
     */
    private String lat_file;
    private String lon_file;
    private String drift_file;
  
    /**
     * Contains the number of rows in the input file
     */
    private int num_collocations;
  
    /**
     * Contains the projection parameters
     */
    private ProjectionData proj_data;

    /**
     * A flag for each collocation determining if it is displayed inside the subselection box
     */    
    private BitSet display_on_map;

    /**
     * Contains the adjustment made to the overall size of sondes.
     */
    private int size_adjustment;

    /**
     * Default read buffer size used by this object
     */
    private static final int BUFFER_SIZE = 100;

    
    /**
     * Object constructor.
     *
     * @param lat_file The latitude drift file.
     * @param lon_file The longitude drift file.
     * @param drift_file The drift file.
     * @param num_collocations The number of collocations.
     */
    public SondeDriftPlotter(String lat_file, String lon_file, String drift_file, int num_collocations) {
	this.lat_file = lat_file;
	this.lon_file = lon_file;
	this.drift_file = drift_file;
	this.num_collocations = num_collocations;
	size_adjustment = 1;
    }
    

    /**
     * Sets the adjustment made to the overall size of sondes.
     *
     * @param size_adjustment The size of sonde drift values.
     */
    public void setSizeAdjustment(int size_adjustment) {
	this.size_adjustment = size_adjustment;
    }
    

    /**
     * Plot data with fallback graphics enabled by default
     *
     * @param g2d The graphics instance we will use for plotting.
     * @param x_pos The x position of the left edge the image we are plotting on.
     * @param y_pos The y position of the top edge the image we are plotting on.
     * @param margin_width The width of the left and right margins surrounding the plots.
     * @param margin_height The height of the top and bottom margins surrounding the plots.
     */
    public void plotData(Graphics2D g2d, int x_pos, int y_pos, int margin_width, int margin_height) {
	plotData(g2d, x_pos, y_pos, margin_width, margin_height, 0, 0);
    }

    
    /**
     * Plot data with fallback graphics mode
     *
     * @param g2d The graphics instance we will use for plotting.
     * @param x_pos The x position of the left edge the image we are plotting on.
     * @param y_pos The y position of the top edge the image we are plotting on.
     * @param margin_width The width of the left and right margins surrounding the plots.
     * @param margin_height The height of the top and bottom margins surrounding the plots.
     * @param region_width Width of the region we will plot in
     * @param region_height Height of the region we will plot in
     */
    public void plotData(Graphics2D g2d, int x_pos, int y_pos, int margin_width, int margin_height, 
			 int region_width, int region_height) {

	// Nothing is drawn until both setDisplayOnMap and setProjectionData have supplied values.
	if(display_on_map != null && proj_data != null) {
	    plotDrifts(g2d, x_pos, y_pos, margin_width, margin_height, region_width, region_height);
	}
    }
    

    /**
     * Plots sonde drifts on the map.
     *
     * @param g2d The map graphics instance.
     * @param x_pos The x value where the map starts.
     * @param y_pos The y value where the map starts.
     * @param margin_width The right side of the map.
     * @param margin_height The bottom of the map.  
     * @param region_width The width of the map
     * @param region_height The height of the map.
     */
    private void plotDrifts(Graphics2D g2d, int x_pos, int y_pos, int margin_width, int margin_height, int region_width, int region_height) {
	DataInputStream lon_values = null, lat_values = null, drift_values = null;
	DataInputStream lon_page, lat_page, drift_page;
	float drift_lat, drift_lon, lon, lat, p;
	int x, y, row, new_x, new_y;
	int num_collocations_on_this_page, color_index;
	Projection proj;
	// This is the temporary buffer into which the input file binary
	// data is read before processing.
	byte[] b;
	Point p2d;
	float[] df;
	// Six shades of one hue, darkest for the highest p band. The index is picked for each segment
	// below.
	Color[] drift_colors = new Color[6];

	drift_colors[0] = new Color(25, 0, 25);
	drift_colors[1] = new Color(75, 0, 75);
	drift_colors[2] = new Color(110, 0, 110);
	drift_colors[3] = new Color(150, 0, 150);
	drift_colors[4] = new Color(200, 0, 200);
	drift_colors[5] = new Color(255, 0, 255);

	// Any read failure ends plotting here and only prints the stack trace. That includes an
	// EOFException from a file holding fewer than num_collocations rows. Segments already drawn
	// stay on the map.
	try {
	    lat_values = new DataInputStream(new FileInputStream(lat_file));
	    lon_values = new DataInputStream(new FileInputStream(lon_file));
	    drift_values = new DataInputStream(new FileInputStream(drift_file));

	    proj = new Projection(proj_data, margin_width, margin_height);
	    
	    //--------------------------------------------------------
	    // Process all location data in input data groups.
	    //--------------------------------------------------------
	    row = 0;
	    
	    // Rows are read in pages of BUFFER_SIZE. For 250 collocations the pages hold 100, 100 and
	    // 50 rows.
	    while(row < num_collocations) {

		//--------------------------------------------------------
		// Determine how many sonde drifts are on this page.
		//--------------------------------------------------------
		if(row + BUFFER_SIZE >= num_collocations) {
		    num_collocations_on_this_page = num_collocations - row;
		}
		else {
		    num_collocations_on_this_page = BUFFER_SIZE;
		}
		
		// Each lat and lon row is one 4-byte float.
		b = new byte[num_collocations_on_this_page * 4];
		lat_values.readFully(b);
		lat_page = new DataInputStream(new ByteArrayInputStream(b));
		b = new byte[num_collocations_on_this_page * 4];
		lon_values.readFully(b);
		lon_page = new DataInputStream(new ByteArrayInputStream(b));
		// Each drift row is 359 floats, or 1436 bytes, so a page of 100 rows reads 143600 bytes in
		// one call.
		b = new byte[num_collocations_on_this_page * 359 * 4];
		drift_values.readFully(b);
		drift_page = new DataInputStream(new ByteArrayInputStream(b));

		//--------------------------------------------------------
		// For each sonde location on this page...
		//--------------------------------------------------------
		for(int loc = 0; loc < num_collocations_on_this_page; loc++) {
		    lat = lat_page.readFloat();
		    lon = lon_page.readFloat();
		    // The whole row is read even when the location is hidden, so the three streams stay on
		    // the same row.
		    df = new float[359];
		    for(int i = 0; i < 359; i++) {
			df[i] = drift_page.readFloat();
		    }
		    
		    // The bit index is the row number across all pages, not loc.
		    if(display_on_map.get(row)) {
			// This is the (x,y) pixel position in the map
			// for this location
			p2d = proj.getXY(lat, lon);
			
			// Offset into the image coordinates
			x = x_pos + p2d.x;
			y = y_pos + p2d.y;
			
			// Segments wider than half the map wrap around it and are skipped
			int xbreak = margin_width/2;

			// df[0] holds the point count. The lat, lon and p values for point i sit at 5+i, 123+i
			// and 241+i. Points are walked from the last to the first, and each segment starts
			// where the previous one ended. A count of zero or less draws nothing. Example:
			// margin_width 800 gives xbreak 400.
			for(int i = (int)df[0]-1; i >= 0; i--) {
			    drift_lat = df[5+i];
			    drift_lon = df[123+i];
			    p = df[241+i];
			    // Bands: p 300 gives index 2 and p 40 gives 5. A NaN p fails every test and falls
			    // through to index 0.
			    if(p >= 850) { color_index = 0; }
			    else if (p < 850 && p >= 500) { color_index = 1; }
			    else if (p < 500 && p >= 250) { color_index = 2; }
			    else if (p < 250 && p >= 100) { color_index = 3; }
			    else if (p < 100 && p >= 50) { color_index = 4; }
			    else if (p < 50) { color_index = 5; }
			    else { color_index = 0; }


			    g2d.setColor(drift_colors[color_index]);

			    // A point whose lat or lon equals -32768 is skipped and does not move the current
			    // position.
			    if(drift_lat != (float) -32768 && drift_lon != (float) -32768) {

				// This is the (x,y) pixel position in the map
				// for this location
				p2d = proj.getXY(drift_lat, drift_lon);
			    
				// Offset into the image coordinates
				new_x = x_pos + p2d.x;
				new_y = y_pos + p2d.y;
			    
				// A segment that stays on the same pixel is not drawn, but the position still
				// advances.
				if(x != new_x || y != new_y) {
				    // A segment whose horizontal span reaches xbreak is not drawn. The next
				    // segment still starts from its far end.
				    if ( Math.abs(x - new_x) < xbreak ) {
					g2d.drawLine(x, y, new_x, new_y);
				    }
				}
				
				x = new_x;
				y = new_y;
			    }
			}
		    }
		    // Advances for every row, shown or not, so the bit index stays in step with the files.
		    row = row + 1;
		}
	    }
	}
	catch(IOException e) {
	    e.printStackTrace();
	}
	finally {
	    try {
	        if (lat_values != null) lat_values.close();
	        if (lon_values != null) lon_values.close();
	        if (drift_values != null) drift_values.close();
	    }
	    catch(IOException e) {
	        e.printStackTrace();
	    }
	}
    }
    

    /**
     * Sets the map's projection parameters.
     *
     * @param proj_data The projection parameters.
     */
    public void setProjectionData(ProjectionData proj_data) {
	this.proj_data = proj_data;
    }
    

    /**
     * Sets which locations are currently displayed by the map.
     *
     * @param display_on_map Which locations are currently inside the subselection box.
     */
    public void setDisplayOnMap(BitSet display_on_map) {
	this.display_on_map = display_on_map;
    }
}
