/*
 * Draws one group of matchup locations on a projected map and bins those locations into a coarse
 * grid. Latitude and longitude, plus terrain codes when a terrain file is given, are streamed from
 * parallel binary files in chunks of BUFFER_SIZE records. Each record whose bit is set in
 * display_on_map is projected with proj_data, and if it lands inside the target rectangle it gets
 * a filled circle or a cross, coloured either by a fixed colour or by a terrain lookup and
 * labelled with the description. setProjectionData and setDisplayOnMap must be called before
 * plotting or gridding, and plotData draws nothing until both are set. gridLocations returns
 * parallel latitude, longitude and count arrays for occupied cells of a 200 by 100 grid.
 */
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
 * This class plots the location of a group of profiles on a map.
 *
 */

public class PdispLocationPlotter extends PdispObjectPlotter {


  /**
   * Paths of binary files read as big-endian values, one per collocation in the same order: 4-byte
   * floats for latitude and longitude, and 2-byte shorts for terrain.
   */
  private String lat_file;
  private String lon_file;
  private String terrain_file;
  /**
   * Element 0 is an int[] of terrain codes and element 2 a parallel Color[]; these are the only
   * two elements the constructor reads.
   */
  private Vector terrain_info;
  private String description;
  private Color color_to_use;
  private int num_collocations;
  private boolean is_baseline_group;

  private ProjectionData proj_data;
  /**
   * Bit i selects collocation i for drawing and gridding.
   */
  private BitSet display_on_map;

  private boolean process_terrain;
  /**
   * Lookup from terrain code to colour, indexed directly by the value read from the terrain file.
   */
  private Color[] terrain_colors;

  /**
   * Multiplies the projection zoom factor when sizing fonts and markers.
   */
  private int size_adjustment;
  private int group_number;

  /**
   * Records read per chunk; a full chunk pulls 400 bytes from each coordinate file and 200 bytes
   * from the terrain file.
   */
  private static final int BUFFER_SIZE = 100;



  /**
   * Create the plotter, determine colors for drawing based on
   * the terrain information for each location.
   *
   */

  public PdispLocationPlotter(String lat_file,
			      String lon_file,
			      String terrain_file,
			      Vector terrain_info,
			      String description,
			      int num_collocations,
			      boolean is_baseline_group) {

    this.lat_file = lat_file;
    this.lon_file = lon_file;
    this.terrain_file = terrain_file;
    this.terrain_info = terrain_info;
    this.description = description;
    this.num_collocations = num_collocations;
    this.is_baseline_group = is_baseline_group;

    this.size_adjustment = 1;
    this.group_number = -32768;

    int[] indices = (int[]) this.terrain_info.elementAt(0);
    Color[] colors = (Color[]) this.terrain_info.elementAt(2);

    // Builds a table as long as the largest code plus one, defaulting to black. Codes {1, 4} with
    // colours {a, b} give length 5, with a at 1, b at 4 and black at 0, 2 and 3. max_index starts
    // at 0, so the table always has at least one slot.
    int max_index = 0;
    for (int i = 0; i < indices.length; i++) max_index = Math.max(max_index, indices[i]);

    terrain_colors = new Color[max_index + 1];
    for (int i = 0; i < terrain_colors.length; i++) terrain_colors[i] = Color.black;
    for (int i = 0; i < indices.length; i++) terrain_colors[indices[i]] = colors[i];

    process_terrain = true;

  }



  /**
   * Create the plotter.  No terrain information is read or used.
   *
   */

  public PdispLocationPlotter(String lat_file,
			      String lon_file,
			      Color color_to_use,
			      String description,
			      int num_collocations,
			      boolean is_baseline_group) {

    // The terrain file, terrain info and colour table stay null here; with process_terrain false,
    // every point uses color_to_use.
    this.lat_file = lat_file;
    this.lon_file = lon_file;
    this.color_to_use = color_to_use;
    this.description = description;
    this.num_collocations = num_collocations;
    this.is_baseline_group = is_baseline_group;

    this.group_number = -32768;
    this.size_adjustment = 1;

    process_terrain = false;

  }



  /**
   * Adjust the size of circles and the text label size here.
   *
   */

  public void setSizeAdjustment(int adj) {
    size_adjustment = adj;
  }



  /**
   * Plot the locations.
   *
   */

  public void plotData(Graphics2D g, int x, int y, int w, int h) {
    plotData(g, x, y, w, h, 0, 0);
  }



  /**
   * Plot the locations.  The two label offsets are not used.
   *
   */

  public void plotData(Graphics2D g, int x, int y, int w, int h, int label_x_offset, int label_y_offset) {
    if (display_on_map != null) {
      if (proj_data != null) {
        plotLocations(g, x, y, w, h, label_x_offset, label_y_offset);
      }
    }
  }



  /**
   * Plot the location points of all matchups.
   *
   * The label_(x|y)_offset arguments are accepted
   * but not applied to the label position.
   *
   */

  private void plotLocations(Graphics2D g, int x, int y, int w, int h, int label_x_offset, int label_y_offset) {

    Color saved_color = g.getColor();
    // The font size is 7 plus the whole part of the zoom, capped at 19, so a zoom of 2.5 gives 9.
    // The marker size is 0.5% of the width times zoom^0.3, truncated: w = 800 gives 4 pixels at
    // zoom 1 and (int)7.98 = 7 at zoom 10.
    float zoom_factor = proj_data.getZoomFactor() * size_adjustment;

    g.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));

    Font f_to_use = g.getFont();
    String fname = f_to_use.getFontName();
    int fstyle = f_to_use.getStyle();
    int fsize = Math.min(7 + (int) zoom_factor, 19);
    f_to_use = new Font(fname, fstyle, fsize);
    g.setFont(f_to_use);
    // Half the ascent is added to the label baseline so the text sits roughly level with the
    // marker's centre.
    int halfspace = g.getFontMetrics().getAscent() / 2;

    int circle_size = (int) (((float) w) * 0.005f * Math.pow((double) zoom_factor, 0.3));
    int cross_size = circle_size * 1;

    // The terrain reader is opened only when terrain is processed; try-with-resources closes each
    // stream that was opened.
    try (DataInputStream lat_reader = new DataInputStream(new FileInputStream(lat_file));
         DataInputStream lon_reader = new DataInputStream(new FileInputStream(lon_file));
         DataInputStream terrain_reader =
           process_terrain ? new DataInputStream(new FileInputStream(terrain_file)) : null) {

      Projection proj = new Projection(proj_data, w, h);
      Point tmp = new Point(0, 0);
      Color c_to_use = null;

      // Walks the files in chunks of BUFFER_SIZE, with the last chunk taking only what is left, so
      // 250 collocations are read as 100, 100 and 50.
      for (int k = 0; k < num_collocations; k += BUFFER_SIZE) {

        int bufcount = BUFFER_SIZE;
        if ((k + bufcount) >= num_collocations) bufcount = (num_collocations - k);

        // First, read chunk of latitude and longitude data.

        byte[] buf = new byte[bufcount * 4];
        // readFully throws if a file holds fewer records than num_collocations; the empty catch
        // below then ends plotting at that point and keeps what was already drawn.
        lat_reader.readFully(buf);
        DataInputStream lat_data_ds = new DataInputStream(new ByteArrayInputStream(buf));

        buf = new byte[bufcount * 4];
        lon_reader.readFully(buf);
        DataInputStream lon_data_ds = new DataInputStream(new ByteArrayInputStream(buf));

        // Second, read chunk of terrain data.

        DataInputStream terrain_data_ds = null;

        if (process_terrain) {
          buf = new byte[bufcount * 2];
          terrain_reader.readFully(buf);
          terrain_data_ds = new DataInputStream(new ByteArrayInputStream(buf));
        }

        // Third, process points.

        for (int i = 0; i < bufcount; i++) {

          float lat = lat_data_ds.readFloat();
          float lon = lon_data_ds.readFloat();

          // The terrain value is read for every record, drawn or not, so the three streams stay
          // aligned record by record.
          short terr_val = 0;
          if (process_terrain) {
            terr_val = terrain_data_ds.readShort();
          }

          if (display_on_map.get(k + i)) {

            tmp = proj.getXY(lat, lon);
            int x_pt = x + tmp.x;
            int y_pt = y + tmp.y;

            // Only points whose projected position falls inside the rectangle, edges included, are
            // drawn.
            if ((x_pt >= x) && (x_pt <= (x + w)) && (y_pt >= y) && (y_pt <= (y + h))) {

              // Set the font.

              g.setFont(f_to_use);

              // Set this location's color.

              if (!process_terrain) {
                g.setColor(color_to_use);
              } else {
                // Terrain codes outside the table, negative ones included, are drawn black.
                c_to_use = Color.black;
                if ((terr_val >= 0) && (terr_val < terrain_colors.length)) {
                  c_to_use = terrain_colors[terr_val];
                }
                g.setColor(c_to_use);
              }

              // Draw the circle or cross.

              if (is_baseline_group) {
                // Baseline-group points are filled circles centred on the point; other groups get
                // X crosses spanning the same size.
                g.fillOval(x_pt - circle_size / 2, y_pt - circle_size / 2, circle_size, circle_size);
              } else {
                int x_pt_min = x_pt - cross_size / 2;
                int x_pt_max = x_pt + cross_size / 2;
                int y_pt_min = y_pt - cross_size / 2;
                int y_pt_max = y_pt + cross_size / 2;

                g.drawLine(x_pt_min, y_pt_min, x_pt_max, y_pt_max);
                g.drawLine(x_pt_min, y_pt_max, x_pt_max, y_pt_min);
              }

              // And finally, draw the description.

              g.drawString(description,
			   x_pt + circle_size / 2 + 1,
			   y_pt + halfspace);

            }  // between (x, y) and (x + w, y + h)

          }  // display this point

        }  // for bufcount

      }  // for num_collocations

    } catch (IOException ioe) {
    }

    // Restores only the caller's colour; the stroke and font set above stay on g afterwards.
    g.setColor(saved_color);
  }



  public void setProjectionData(ProjectionData proj_data) {
    this.proj_data = proj_data;
  }



  public void setDisplayOnMap(BitSet display_on_map) {
    this.display_on_map = display_on_map;
  }



  public void setGroupNumber(int group_number) {
    this.group_number = group_number;
  }



  public int getGroupNumber() {
    return group_number;
  }



  public void setColor(Color c) {
    this.color_to_use = c;
  }



  public Vector getTerrainInfo() {
    return terrain_info;
  }



  /**
   * Returns a vector containing the latitude, longitude, and number of points
   * at each location in the display area specified by the width and height.
   *
   */

  public Vector gridLocations(int w, int h) {

    // The result holds three parallel float arrays, in the order latitude, longitude, count.
    Vector ret_vector = new Vector(3);

    // These empty arrays are returned if reading fails, because they are only replaced after every
    // chunk has been read.
    float[] lats = new float[0];
    float[] lons = new float[0];
    float[] counts = new float[0];

    // Create the 200 x 100 grid arrays, initialize all values to missing.

    float[][] lat_grid = new float[200][100];
    float[][] lon_grid = new float[200][100];
    float[][] count_grid = new float[200][100];

    // The grids are indexed [x][y] over 200 columns and 100 rows of the display; -32768 marks a
    // cell that has no position yet.
    for (int y = 0; y < 100; y++) {
      for (int x = 0; x < 200; x++) {
        lat_grid[x][y] = -32768.0f;
        lon_grid[x][y] = -32768.0f;
        count_grid[x][y] = 0.0f;
      }
    }

    float zoom_factor = proj_data.getZoomFactor() * size_adjustment;

    try (DataInputStream lat_reader = new DataInputStream(new FileInputStream(lat_file));
         DataInputStream lon_reader = new DataInputStream(new FileInputStream(lon_file))) {

      // Points are projected at the requested w by h as in plotLocations, but no x or y offset is
      // applied.
      Projection proj = new Projection(proj_data, w, h);
      Point tmp = new Point(0, 0);

      for (int k = 0; k < num_collocations; k += BUFFER_SIZE) {

        int bufcount = BUFFER_SIZE;
        if ((k + bufcount) >= num_collocations) bufcount = (num_collocations - k);

        // First, read chunk of latitude and longitude data.

        byte[] buf = new byte[bufcount * 4];
        lat_reader.readFully(buf);
        DataInputStream lat_data_ds = new DataInputStream(new ByteArrayInputStream(buf));

        buf = new byte[bufcount * 4];
        lon_reader.readFully(buf);
        DataInputStream lon_data_ds = new DataInputStream(new ByteArrayInputStream(buf));

        // Second, process points.

        for (int i = 0; i < bufcount; i++) {

          float lat = lat_data_ds.readFloat();
          float lon = lon_data_ds.readFloat();

          if (display_on_map.get(k + i)) {

            tmp = proj.getXY(lat, lon);

            // Translate the x and y coordinates to grid locations.

            int grid_x = (int) (((float) tmp.x / (float) w ) * 200.0f);
            int grid_y = (int) (((float) tmp.y / (float) h ) * 100.0f);

            // The pixel position is scaled to a cell: with w = 800 and h = 400, a point at (410,
            // 95) lands in cell (102, 23). Points projected outside the area give out-of-range
            // cells and are skipped.
            if ((grid_x >= 0) && (grid_x < 200) &&
                (grid_y >= 0) && (grid_y < 100)) {

              count_grid[grid_x][grid_y] = count_grid[grid_x][grid_y] + 1.0f;

              // Each cell counts all of its points but keeps only the latitude and longitude of
              // the last one read.
              lat_grid[grid_x][grid_y] = lat;
              lon_grid[grid_x][grid_y] = lon;

            }

          }  // display this point

        }  // for bufcount

      }  // for num_collocations

      // Single out the grid locations that have data.

      int num_locs = 0;
      // A first pass counts the occupied cells to size the output; the second pass fills them in
      // row-major order, with y outer and x inner.
      for (int y = 0; y < 100; y++) {
        for (int x = 0; x < 200; x++) {
          if (count_grid[x][y] > 0) num_locs++;
        }
      }

      lats = new float[num_locs];
      lons = new float[num_locs];
      counts = new float[num_locs];

      int ctr = -1;
      for (int y = 0; y < 100; y++) {
        for (int x = 0; x < 200; x++) {
          if (count_grid[x][y] > 0) {
            ctr++;
            lats[ctr] = lat_grid[x][y];
            lons[ctr] = lon_grid[x][y];
            counts[ctr] = count_grid[x][y];
          }
        }
      }

    } catch (IOException ioe) {
      ioe.printStackTrace();
    }

    // Stick each array into the vector here.

    ret_vector.add(lats);
    ret_vector.add(lons);
    ret_vector.add(counts);

    return ret_vector;
  }



}
