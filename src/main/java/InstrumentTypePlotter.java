import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;
import java.util.Vector;

/**
  * InstrumentTypePlotter is responsible for plotting
  * instrument type numbers to the map.  The locations, instrument
  * types and (optionally) terrain types are read from files.
  */
public class InstrumentTypePlotter extends PdispObjectPlotter
{
   /**
    * Each file holds num_collocations big-endian records in the same order: 4-byte floats for lat
    * and lon, 2-byte shorts for instrument and terrain type.
    */
   private String lat_file, lon_file, itype_file, terrain_file;
   private Vector terrain_info;
   private Color color_to_use;
   private int num_collocations;
   private ProjectionData proj_data;
   private BitSet display_on_map;
   private boolean process_terrain;
   /**
    * Indexed directly by terrain value.
    */
   private Color[] terrain_colors;
   private int size_adjustment;

   //group for all instrument type objects
   private int group_number;


   /**
     * Constructor for instrument type objects colored by terrain type.
     */
   public InstrumentTypePlotter(String lat_file,
                                String lon_file,
                                String itype_file,
                                String terrain_file,
                                Vector terrain_info,
                                int num_collocations)
   {
      this.lat_file = lat_file;
      this.lon_file = lon_file;
      this.itype_file = itype_file;
      this.terrain_file = terrain_file;
      this.terrain_info = terrain_info;
      this.num_collocations = num_collocations;
      this.size_adjustment = 1;
      // Group number until setGroupNumber() is called.
      this.group_number = -32768;

      // Element 0 holds the terrain values and element 2 the colors at the same indices; element 1
      // is not read here.
      int[] values = (int[])terrain_info.elementAt(0);
      Color[] colors = (Color[])terrain_info.elementAt(2);
      // Starts at 0, so the table has at least one entry; every value must be non-negative to
      // index it below.
      int max_value = 0;
      for(int i=0; i<values.length; i++)
         max_value = Math.max(max_value, values[i]);

      terrain_colors = new Color[max_value + 1];
      // Values not listed draw in black.
      for(int i=0; i<terrain_colors.length; i++)
         terrain_colors[i] = Color.black;

      // For a repeated value the later color wins.
      for(int i=0; i<values.length; i++)
         terrain_colors[values[i]] = colors[i];

      process_terrain = true;
   }


   /**
    * Constructor for instrument type objects drawn in one color; no terrain file is read.
    */
   public InstrumentTypePlotter(String lat_file,
                                String lon_file,
                                String itype_file,
                                Color color_to_use,
                                int num_collocations)
   {
      this.lat_file = lat_file;
      this.lon_file = lon_file;
      this.itype_file = itype_file;
      this.color_to_use = color_to_use;
      this.num_collocations = num_collocations;
      this.size_adjustment = 1;
      this.group_number = -32768;

      process_terrain = false;
   }


    /**
      * Sets the size adjustment of the displayed instrument types
      * on the map (default 1).
      */
   public void setSizeAdjustment(int size_adjustment)
   {
      this.size_adjustment = size_adjustment;
   }


    /**
      * Plots the data denoted by this object.
      */
    public void plotData(Graphics2D g, int x, int y, int width, int height)
    {
       plotData(g, x, y, width, height, 0, 0);
    }


    /**
      * Same as plotData(); the offsets are accepted but not used.
      */
    public void plotData(Graphics2D g, int x, int y, int width, int height, int x_offset, int y_offset)
    {
       // Nothing is drawn until both setProjectionData() and setDisplayOnMap() have been called.
       if(display_on_map != null && proj_data != null)
       {
          plotLocations(g, x, y, width, height, x_offset, y_offset);
       }
    }


   /**
     * Actually plots the instrument type numbers to the
     * screen or buffer.  The locations and instrument types are files
     * so they have to be read through and manually color mapped.
     */
   private void plotLocations(Graphics2D g, int x, int y, int parent_width, int parent_height, int x_offset, int y_offset)
   {
      //save the old paint color
      Color old_g_color = g.getColor();

      float zoom_factor = proj_data.getZoomFactor()*size_adjustment;
      g.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));

      //scale up the font for bigger zoom factors
      Font current_font = g.getFont();
      String font_name = current_font.getFontName();
      int style = current_font.getStyle();
      // Size 7 plus the zoom, capped at 19: zoom 4 gives 11, zoom 15 gives 19.
      int size = Math.min(7 + (int)zoom_factor, 19);
      Font zoom_font = new Font(font_name, style, size);
      g.setFont(zoom_font);
      FontMetrics fm = g.getFontMetrics();
      // Added to y so the label text sits roughly centered on the dot.
      int offset = fm.getAscent()/2;

      // Dot diameter: width 1000 at zoom 8 gives 10 * 8^0.3 = 18.66, so 18.
      int size_constant = (int) ((float)parent_width * 0.01F * Math.pow(zoom_factor, 0.3));

      //open the location and instrument type files as data input streams to read
      DataInputStream lat_resource  = null;
      DataInputStream lon_resource  = null;
      DataInputStream itype_resource  = null;
      DataInputStream terrain_resource= null;

      try
      {
         // The files are reread on every plot.
         lat_resource = new DataInputStream(new FileInputStream(lat_file));
         lon_resource = new DataInputStream(new FileInputStream(lon_file));
         itype_resource = new DataInputStream(new FileInputStream(itype_file));
         if(process_terrain)
         {
            terrain_resource = new DataInputStream(new FileInputStream(terrain_file));
         }

         float latitude;
         float longitude;
         short instrument_type;
         short terrain_type = 0;

         //read the lat and lon files and plot those that are within the scaled projection
         Projection proj = new Projection(proj_data, parent_width, parent_height);

         int i = 0;
         while (i < num_collocations)
         {
             //buffer the reads, 100 records at a time
             int ibuffer_size = 100;
             // Reads in chunks of at most 100 records; 250 records give 100, 100 and 50.
             if ((i+ibuffer_size) >= num_collocations )
                 ibuffer_size = num_collocations - i;

             byte[] read_buffer_lat = new byte[ibuffer_size*4];
             // readFully throws EOFException if a file holds fewer than num_collocations records;
             // the catch below then stops drawing.
             lat_resource.readFully(read_buffer_lat);

             DataInputStream data_in_lat = new DataInputStream(new ByteArrayInputStream(read_buffer_lat));

             byte[] read_buffer_lon = new byte[ibuffer_size*4];
             lon_resource.readFully(read_buffer_lon);

             DataInputStream data_in_lon = new DataInputStream(new ByteArrayInputStream(read_buffer_lon));

             byte[] read_buffer_itype = new byte[ibuffer_size*2];
             itype_resource.readFully(read_buffer_itype);

             DataInputStream data_in_itype = new DataInputStream(new ByteArrayInputStream(read_buffer_itype));

             DataInputStream terrain_in = null;
             if(process_terrain)
             {
                byte[] read_buffer_terrain = new byte[ibuffer_size*2];
                terrain_resource.readFully(read_buffer_terrain);
                terrain_in = new DataInputStream(new ByteArrayInputStream(read_buffer_terrain));
             }

             for (int g_count = 0; g_count < ibuffer_size ; g_count++)
             {
                // Every file is read for every record, hidden or not, so record i stays aligned
                // across files and with bit i.
                latitude =  data_in_lat.readFloat();
                longitude =  data_in_lon.readFloat();
                instrument_type = data_in_itype.readShort();
                if(process_terrain)
                {
                   terrain_type = terrain_in.readShort();
                }

                //only bother plotting those points that are turned on the map
                if(display_on_map.get(i))
                {
                   Point pt = proj.getXY(latitude, longitude);
                   int t_x = x + pt.x;
                   int t_y = y + pt.y;

                   //filter out any point that might not be within the current
                   //projection bounds
                   if(t_x >= x && t_x <= (x + parent_width) && t_y >= y && t_y <= (y + parent_height))
                   {
                      g.setFont(zoom_font);

                      if(!process_terrain)
                         g.setColor(color_to_use);
                      else
                      {
                         // Terrain values outside the table draw in black.
                         Color color_to_use = Color.black;
                         if(terrain_type >= 0 && terrain_type< terrain_colors.length)
                            color_to_use = terrain_colors[terrain_type];
                         g.setColor(color_to_use);
                      }

                      g.fillOval(t_x - size_constant/2, t_y - size_constant/2, size_constant, size_constant);
                      g.drawString("" +instrument_type, t_x + (size_constant/2 + 1), t_y + offset);
                   }
                }
                i++;
             }
         }
      }
      catch(IOException exception)
      {
         // Only the paint color is restored; the stroke and font set above stay on g.
         exception.printStackTrace();
      }
      finally
      {
         EdgeUtils.closeQuietly(lat_resource);
         EdgeUtils.closeQuietly(lon_resource);
         EdgeUtils.closeQuietly(itype_resource);
         EdgeUtils.closeQuietly(terrain_resource);
      }
      //reset the paint color to the original setting
      g.setColor(old_g_color);
   }


   /**
     * Set the projection data that is used to place the pixels
     * on the map.
     */
    public void setProjectionData(ProjectionData proj_data)
    {
       this.proj_data = proj_data;
    }


   /**
     * Set the map on/off status' for the instrument type locations; each bit
     * turns the corresponding location on (1) or off (0).
     */
    public void setDisplayOnMap(BitSet display_on_map)
    {
       this.display_on_map = display_on_map;
    }


   /**
     * Sets the group number for this object.
     */
   public void setGroupNumber(int group_number)
   {
      this.group_number = group_number;
   }


   /**
     * Returns the group number for this object.
     */
   public int getGroupNumber()
   {
      return group_number;
   }


   /**
     * Sets the instrument type object's color to color.
     */
   public void setColor(Color color)
   {
      // Used only by objects built without terrain colors.
      color_to_use = color;
   }


 /**
   * Returns the terrain info.
   */
  public Vector getTerrainInfo()
  {
     return terrain_info;
  }
}
