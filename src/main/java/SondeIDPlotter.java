import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;
import java.util.Vector;

/**
 * Draws a dot and an ID label (six characters, unless setIdLength says otherwise) for each
 * displayed sonde. Dots are colored by terrain type or by one fixed color, depending on which
 * constructor set process_terrain.
 */
public class SondeIDPlotter extends PdispObjectPlotter {

    /**
     * Contains the input file names
     */
    private String lat_file;
    private String lon_file;
    private String id_file;

    /**
     * Contains the number of chars each ID takes in the id file
     */
    private int id_length = 6;

    /**
     * Contains the terrain input file name
     */
    private String terrain_file;

    /**
     * Contains the input file terrain type information
     */
    private Vector terrain_info;

    /**
     * Contains the color used for all sondes when terrain is not processed
     */
    private Color color_to_use;
  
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
     * A flag determining if terrain needs to be processed
     */    
    private boolean process_terrain;

    /**
     * Contains the colors to use for drawing
     */    
    private Color[] terrain_colors;

    /**
     * Contains the adjustment made to the overall size of sondes.
     */
    private int size_adjustment;

    /**
     * An int identifier which the group manager uses to refer to this object. 
     */
    private int group_number;

    /**
     * Default read buffer size used by this object
     */
    private static final int BUFFER_SIZE = 100;

    
    /**
     * Object constructor.
     *
     * @param lat_file Name of the file containing the latitude data.
     * @param lon_file Name of the file containing the longitude data.
     * @param id_file Name of the file containing the station ID data.
     * @param terrain_file Name of the file containing the terrain data.
     * @param terrain_info Info about terrain types.
     * @param num_collocations The number of collocations.
     */
    public SondeIDPlotter(String lat_file, String lon_file, String id_file, String terrain_file,
			  Vector terrain_info, int num_collocations) {
	this.lat_file = lat_file;
	this.lon_file = lon_file;
	this.id_file = id_file;
	this.terrain_file = terrain_file;
	this.terrain_info = terrain_info;
	this.num_collocations = num_collocations;
	size_adjustment = 1;
	// The group number stays -32768 until setGroupNumber is called.
	group_number = -32768;

	// Set up the terrain color array
	int[] ids = (int[]) this.terrain_info.elementAt(0);
	// Element 0 of terrain_info must be an int[] of non-negative ids, and element 2 a Color[]
	// paired with it by index and at least as long. Anything else throws here.
	Color[] colors = (Color[]) this.terrain_info.elementAt(2);
	int max = 0;

	for (int i = 0; i < ids.length; i++) {
	    max = Math.max(max, ids[i]);
	}

	// This is a lookup table indexed by terrain id. For ids {1, 4} it has 5 slots, and slots 0, 2
	// and 3 stay black.
	this.terrain_colors = new Color[max + 1];

	for (int i = 0; i < this.terrain_colors.length; i++) {
	    this.terrain_colors[i] = Color.black;
	}

	for (int i = 0; i < ids.length; i++) {
	    // A repeated id keeps the color of its last occurrence.
	    this.terrain_colors[ids[i]] = colors[i];
	}

	this.process_terrain = true;
    }
    
    /**
     * Object constructor.
     *
     * @param lat_file Name of the file containing the latitude data.
     * @param lon_file Name of the file containing the longitude data.
     * @param id_file Name of the file containing the station ID data.
     * @param color_to_use The color to use in the plot.
     * @param num_collocations The number of collocations.
     */
    public SondeIDPlotter(String lat_file, String lon_file, String id_file, Color color_to_use, int num_collocations) {
	this.lat_file = lat_file;
	this.lon_file = lon_file;
	this.id_file = id_file;
	this.color_to_use = color_to_use;
	this.num_collocations = num_collocations;
	// terrain_colors and terrain_file stay null here, which is why every terrain step below is
	// guarded by process_terrain.
	group_number = -32768;
	size_adjustment = 1;
	this.process_terrain = false;
    }
    

    /**
     * Sets the adjustment made to the overall size of sondes.
     *
     * @param size_adjustment The size of sonde symbols.
     */
    public void setSizeAdjustment(int size_adjustment) {
	this.size_adjustment = size_adjustment;
    }


    /**
     * Sets the number of chars each ID takes in the id file.
     *
     * @param id_length The number of chars per ID, 6 unless set.
     */
    public void setIdLength(int id_length) {
	this.id_length = id_length;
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
     * Plot data with fallback graphics mode.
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
	    plotLocations(g2d, x_pos, y_pos, margin_width, margin_height, region_width, region_height);
	}
    }
    

    /**
     * Plot the given data
     *
     * @param g2d The graphics instance we will use for plotting.
     * @param x_pos The x position of the left edge the image we are plotting on.
     * @param y_pos The y position of the top edge the image we are plotting on.
     * @param margin_width The width of the left and right margins surrounding the plots.
     * @param margin_height The height of the top and bottom margins surrounding the plots.
     * @param region_width Width of the region we will plot in
     * @param region_height Height of the region we will plot in
     */
    private void plotLocations(Graphics2D g2d, int x_pos, int y_pos, int margin_width, int margin_height, int region_width, int region_height) {
	DataInputStream lon_values = null, lat_values = null, id_values = null;
	DataInputStream lon_page, lat_page, id_page;
	float lon, lat;
	short terrain_id;
	int x, y, row;
	int num_collocations_on_this_page;
	Projection proj;
	String id;
	// This is the temporary buffer into which the input file binary
	// data is read before processing.
	byte[] b;
	Point p2d;

	DataInputStream terrain_values = null;
	DataInputStream terrain_page = null;

	// Restored after the catch, so the original color comes back even after a read failure.
	Color previousColor = g2d.getColor();
	float zf = proj_data.getZoomFactor() * size_adjustment;
	g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
	Font f = g2d.getFont();
	String font_name = f.getFontName();
	int font_style = f.getStyle();
	// Font size grows with zoom and size adjustment but is capped at 19. A zf of 3.5 gives 10 and
	// a zf of 20 gives 19.
	int font_size = Math.min(7 + (int)zf, 19);
	Font plot_font = new Font(font_name, font_style, font_size);
	g2d.setFont(plot_font);
	// Half the ascent is added to the dot's y so the label sits roughly centred on it vertically.
	int h = (g2d.getFontMetrics()).getAscent() / 2;
  
	// This attempts to keep the size big when zoomed out 
	// and appropriate when zoomed in.
	int diameter = (int)( (float)margin_width * 0.01f * Math.pow(zf, 0.3) );

	// Example for diameter: margin_width 800 and zf 1 give 8 pixels, while zf 32 gives 800 * 0.01
	// * 2.83, truncated to 22. Any read failure ends plotting and only prints the stack trace.
	try {
	    lat_values = new DataInputStream(new FileInputStream(lat_file));
	    lon_values = new DataInputStream(new FileInputStream(lon_file));
	    id_values = new DataInputStream(new FileInputStream(id_file));
	    
	    // Opened only when colors come from terrain. Otherwise it stays null and is never read.
	    if (process_terrain) {
	        terrain_values = new DataInputStream(new FileInputStream(terrain_file));
	    }

	    proj = new Projection(proj_data, margin_width, margin_height);
	    
	    //--------------------------------------------------------
	    // Process all location data in input data groups.
	    //--------------------------------------------------------
	    row = 0;
	    
	    // Rows are read in pages of BUFFER_SIZE. For 250 collocations the pages hold 100, 100 and
	    // 50 rows.
	    while(row < num_collocations) {

		//--------------------------------------------------------
		// Determine how many sonde locations are on this page.
		//--------------------------------------------------------
		if(row + BUFFER_SIZE >= num_collocations) {
		    num_collocations_on_this_page = num_collocations - row;
		}
		else {
		    num_collocations_on_this_page = BUFFER_SIZE;
		}
		
		// Lon and lat rows are 4-byte floats, and each page is taken in a single read per file.
		b = new byte[num_collocations_on_this_page * 4];
		lon_values.readFully(b);
		lon_page = new DataInputStream(new ByteArrayInputStream(b));
		b = new byte[num_collocations_on_this_page * 4];
		lat_values.readFully(b);
		lat_page = new DataInputStream(new ByteArrayInputStream(b));
		// Each ID is id_length 2-byte chars, which is 12 bytes per row for six chars.
		b = new byte[num_collocations_on_this_page * id_length * 2];
		id_values.readFully(b);
		id_page = new DataInputStream(new ByteArrayInputStream(b));

		if (process_terrain) {
		    // Each terrain id is one 2-byte short.
		    b = new byte[num_collocations_on_this_page * 2];
		    terrain_values.readFully(b);
		    terrain_page = new DataInputStream(new ByteArrayInputStream(b));
		}

		//--------------------------------------------------------
		// For each sonde location on this page...
		//--------------------------------------------------------
		for(int loc = 0; loc < num_collocations_on_this_page; loc++) {
		    lat = lat_page.readFloat();
		    lon = lon_page.readFloat();

		    // Each readChar takes two bytes, big-endian, so exactly this row's bytes are
		    // consumed whether or not the location is drawn.
		    id = "";
		    for(int c = 0; c < id_length; c++) {
			id = id + id_page.readChar();
		    }

		    if (process_terrain) {
		        terrain_id = terrain_page.readShort();
		    } else {
		        // Not consulted when process_terrain is false, because the fixed color is used
		        // instead.
		        terrain_id = 0;
		    }

		    // Indexed by the row number across all pages.
		    if(display_on_map.get(row)) {
			// This is the (x,y) pixel position in the map
			// for this location
			p2d = proj.getXY(lat, lon);
			
			// Offset into the image coordinates
			x = x_pos + p2d.x;
			y = y_pos + p2d.y;

			// Points projected outside the rectangle from x_pos, y_pos to x_pos+margin_width,
			// y_pos+margin_height are skipped. The edges count as inside.
			if (x >= x_pos && x <= x_pos + margin_width && 
			   y >= y_pos && y <= y_pos + margin_height) {

			    g2d.setFont(plot_font);
			    if (!process_terrain) {
			        g2d.setColor(this.color_to_use);
			    } else {
			        Color c = Color.black;

			        // Ids outside the table, including negative shorts, fall back to black.
			        if (terrain_id >= 0 && terrain_id < this.terrain_colors.length) {
			            c = this.terrain_colors[terrain_id];
			        }

			        g2d.setColor(c);
			    }

			    // The dot is centred on the point, and the label starts one pixel right of its
			    // edge.
			    g2d.fillOval(x-(diameter/2), y-(diameter/2), diameter, diameter);
			    g2d.drawString(id, x+(diameter/2)+1, y+h);
			}
		    }
		    // Advances for every row, so the bit index stays in step with the files.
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
	        if (id_values != null) id_values.close();
	        if (terrain_values != null) terrain_values.close();
	    }
	    catch(IOException e) {
	        e.printStackTrace();
	    }
	}
	g2d.setColor(previousColor);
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
    

    /**
     * Sets the object's group number.
     *
     * @param group_number An int representing this objects group.
     */
    public void setGroupNumber(int group_number) {
	this.group_number = group_number;
    }
    

    /**
     * Gets the object's group number.
     *
     * @return An int representing this objects group.
     */
    public int getGroupNumber() {
	return group_number;
    }
    
    /**
     * Sets the color used when terrain is not processed.
     *
     * @param color The color to use in the plot.
     */
    public void setColor(Color color) {
	this.color_to_use = color;
   	}


    /**
     * Gets the object's terrain_info
     * 
     * @return A Vector containing the terrain information.
     */
    public Vector getTerrainInfo() {
	return terrain_info;
   	}

}
