import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Shows one of ten precomputed globe views and marks the station position on it with a white cross
 * outlined in black.
 */
public class Globe extends JPanel
{
    /**
     * The strip holds the ten square views stacked vertically; buildImage picks one by shifting
     * the whole strip upward.
     */
    private ImageIcon earth_strip = new ImageIcon(Toolkit.getDefaultToolkit().
        getImage(getClass().getResource("images/earth_strip.gif")));
    private double latitude, longitude;
    private double fLat[], fLon[];
    /**
     * Degrees to radians, pi/180.
     */
    private double deg2rad = 0.017453292;
    private int cross_size = 5;
    /**
     * From the default cross_size of 5 this gives 2, which the constructor makes odd, so 3.
     */
    private int line_width = cross_size/2;

    public Globe()
    {
        // Kept odd so the white bars in drawLocation are exactly line_width pixels wide and
        // centred on the station.
        if(line_width%2 == 0) line_width++;

        // Index i holds the projection centre of view i in the strip; pickFrame returns these same
        // indexes.
        fLat = new double[10];
        fLon = new double[10];

        // Latitude of the center of each of the planar projections (radians)
        fLat[0] = 0.08726646;
        fLat[1] = 0.244346088;
        fLat[2] = 0.2914699764;
        fLat[3] = 0.314159256;
        fLat[4] = 0.34906584;
        fLat[5] = -0.3612831444;
        fLat[6] = -0.04363323;
        fLat[7] = -0.532325406;
        // Views 8 and 9 are centred on +pi/2 and -pi/2, the poles.
        fLat[8] = 1.57079628;
        fLat[9] = -1.57079628;

        // Longitude of the center of each of the planar projections (radians)
        fLon[0] = -1.65806274;
        fLon[1] = -0.74176491;
        fLon[2] =  0.820304724;
        fLon[3] =  2.35619442;
        fLon[4] = -1.850048952;
        fLon[5] = -1.038470874;
        fLon[6] =  0.34906585;
        fLon[7] =  2.26892796;
        fLon[8] =  0.0;
        fLon[9] =  0.0;

        // -999.9 marks "no location set"; it is tested by exact equality, so only this value shows
        // view 0 with no cross.
        latitude = -999.9;
        longitude = -999.9;
    }


    // ----------------------------------------------- //
    //   Override methods inherited from JPanel class  //
    // ----------------------------------------------- //

    public void adjustHeight(int height)
    {
        setPreferredSize(new Dimension(height, height));
    }

    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);

        // Cross scales with the panel; for example height 200 gives cross_size 20, line_width 10,
        // made odd to 11.
        cross_size = (int)(0.10 * height);
        line_width = cross_size/2;

        if(line_width%2 == 0) line_width++;
    }

    // Over-ride the default paintComponent method
    public void paintComponent(Graphics g)
    {
        // createImage returns null while the panel is not displayable, so nothing is drawn until
        // it is showing.
        if (isShowing())
        {
            // Get the dimensions of the panel
            Dimension d = getSize();

            // Build the image
            Image im = createImage(d.width, d.height);
            Graphics2D g2 = (Graphics2D) im.getGraphics();
            buildImage(g2, 0, 0, d.width, d.height, false);

            g.drawImage(im, 0, 0, this);

            g2.dispose();
        }
    }

    private void buildImage(Graphics2D g, int x, int y, int width, int height,
        boolean use_background)
    {
        // Select a frame to display
        int frame = 0;
        // No location yet, so view 0 is shown.
        if(latitude == -999.9) frame = 0;
        else                   frame = pickFrame();

        // Make a large area white
        Color bCol = Color.white;
        if ( use_background ) bCol = getBackground();

        g.setColor(bCol);
        g.fillRect(x, y, width, height);
        g.setColor(Color.black);

        // Calculate the projection square
        int side = Math.min(width, height);

        // Draw the globe
        g.drawImage(earth_strip.getImage(), x, y + (-side*frame),
           side, side*10, null);

        // Place its location on the globe
        drawLocation(g, x, y, side, side, fLat[frame], fLon[frame]);

        // Make a border
        if ( use_background )
        {
          g.setColor(getBackground().darker());
          g.drawLine(x+1, y+1, x+width-1, y+1);
          g.drawLine(x+1, y+height, x+width-1, y+height);
          g.drawLine(x+1, y+1, x+1, y+height-1);
          g.drawLine(x+width, y+1, x+width, y+height-1);

          g.setColor(getBackground().brighter());
          g.drawLine(x, y, x + width, y);
          g.drawLine(x+1, y + height - 1, x + width - 1, y + height - 1);
          g.drawLine(x, y, x, y + height - 1);
          g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
        }

        // Fill the label area with the background color
        g.setColor(bCol);
        // Covers the lower views of the strip that would show below the square when the panel is
        // taller than wide.
        g.fillRect(x, y + side, width, height-side);

        g.setColor(Color.black);
    }

    /**
     * Set the station coordinates and repaint
     */
    public void setLocation(double lat, double lon)
    {
        latitude = lat;
        longitude = lon;
        // Draws at once with the panel's current graphics rather than queueing a repaint.
        Graphics g = getGraphics();
        paintComponent(g);
        if (g != null) g.dispose();
    }

    /**
     * Set the station coordinates, but don't repaint
     */
    public void setLocation(double lat, double lon, boolean labelFilled)
    {
        latitude = lat;
        longitude = lon;
    }

    /**
     * Works in degrees and the first matching test wins; a point no test catches, such as latitude
     * 5 and longitude -180, gets view 0.
     */
    private int pickFrame()
    {
        int frame = 0;

        // Order matters: the second clause for view 3 has no latitude test and depends on view 7
        // having already taken southern points with longitude 70 to 180.
        if ( latitude <= -60.0 ) frame = 9;
        else if ( latitude >= 60.0 ) frame = 8;
        else if ( latitude <= 0.0 &&
                (
                 (longitude>=70.&&longitude<=180.) ||
                 (longitude>-180.&&longitude<=-160.)
                )
           ) frame = 7;
        else if ( latitude <= 0.0 && longitude >= -30. && longitude < 70. ) frame = 6;
        else if ( latitude < 10.0 && longitude >= -160.0 && longitude <= -30. ) frame = 5;
        else if ( latitude >= 10.0 && longitude >= -160.0 && longitude < -50. ) frame = 4;
        else if ( (latitude > 0.0 && longitude > -180.0 && longitude < -160.0 )
                   || (longitude > 90. && longitude <= 180. ) ) frame = 3;
        else if ( latitude > 0.0 && longitude > -10.0 && longitude <= 90. ) frame = 2;
        else if ( latitude > 0.0 && longitude >= -50.0 && longitude <= -10. ) frame = 1;

        return(frame);
    }

    // Draw the cross for the station location
    private void drawLocation(Graphics2D g, int x, int y, int width,
        int height, double fLat, double fLon)
    {

        if(latitude != -999.9) {
          double lat, lon;

          // Convert to longitude and latitude to radians
          lat = latitude*deg2rad;
          lon = longitude*deg2rad;

          // Integer division happens first, so width 101 gives r = 50.0.
          double r = width/2;
          int x0 = x + width/2;
          int y0 = y + height/2;

          // Calculate sin, cos and reused equation variables
          double sinfLat = Math.sin(fLat);
          double cosfLat = Math.cos(fLat);
          double sinfLon = Math.sin(fLon);
          double cosfLon = Math.cos(fLon);
          double sinfLatcosfLon = sinfLat*cosfLon;
          double sinfLatsinfLon = sinfLat*sinfLon;

          double sinLat = Math.sin(lat);
          double cosLat = Math.cos(lat);
          double sinLon = Math.sin(lon);
          double cosLon = Math.cos(lon);
          double cosLatcosLon = cosLon*cosLat;
          double sinLatcosLon = sinLon*cosLat;

          // Calculate the position of the station on the page
          double dX = (-sinfLon * cosLatcosLon + cosfLon * sinLatcosLon);
          double dY = (-sinfLatcosfLon * cosLatcosLon -
                       sinfLatsinfLon * sinLatcosLon + cosfLat * sinLat);

          // Scale dY to make a circle
          dY = (r * 0.69 * dY);

          int sX = (int)(x0 + (r * dX));
          // Subtracted because screen y grows downward and north must be up.
          int sY = (int)(y0 - dY);

          // Draw the cross on the globe
          g.setColor(Color.black);

          // One pixel outside the white bars; line_width 11 gives half 5 and lw 6.
          int lw = (line_width/2)+1;
          // These eight lines trace the outline of the plus shape; the white fill below goes
          // inside it.
          g.drawLine(sX - cross_size, sY - lw, sX + cross_size, sY - lw);
          g.drawLine(sX - cross_size, sY + lw, sX + cross_size, sY + lw);
          g.drawLine(sX - lw, sY - cross_size, sX - lw, sY + cross_size);
          g.drawLine(sX + lw, sY - cross_size, sX + lw, sY + cross_size);
          g.drawLine(sX - cross_size, sY - lw, sX - cross_size, sY + lw);
          g.drawLine(sX + cross_size, sY - lw, sX + cross_size, sY + lw);
          g.drawLine(sX - lw, sY - cross_size, sX + lw, sY - cross_size);
          g.drawLine(sX - lw, sY + cross_size, sX + lw, sY + cross_size);
          g.setColor(Color.white);

          // Odd line_width makes sX-half to sX+half span exactly line_width columns.
          int half = line_width/2;

          int start = sX - half;
          int end = sX + half;
          int top = sY - cross_size + 1;
          int bottom = sY + cross_size - 1;
          for(int i = start; i <= end; i++)
          {
             g.drawLine(i, top, i, bottom);
          }

          start = sX - cross_size + 1;
          end = sX + cross_size - 1;
          top = sY - half;
          bottom = sY + half;
          for(int i = top; i <= bottom; i++)
          {
             g.drawLine(start, i, end, i);
          }

          int c = cross_size-2;
          // Keeps the black centre lines at least 2 pixels long for very small crosses.
          if ( c < 2 ) c = 2;

          // Draw the black base of the cross
          g.setColor(Color.black);
          g.drawLine(sX, sY - c, sX, sY + c);
          g.drawLine(sX - c, sY, sX + c, sY);
      }
    }

    // --------------------------------------------------- //
    // METHODS TO CREATE BUFFERED IMAGES THAT WILL PRINT   //
    // --------------------------------------------------- //

    // Build an image of the globe
    public void makeImage(Graphics2D g, int posX, int posY, int width,
        int height)
    {
        // Build the image
        Image im = createImage(width, height);
        Graphics2D g2 = (Graphics2D)im.getGraphics();

        buildImage(g2, 0, 0, width, height, false);

        g.drawImage(im, posX, posY, this);

        g2.dispose();
    }

    // Same as the makeImage method except this will scale the cross
    // with the panel size. That is better for bigger images.
    public void getImage(Graphics2D g, int x, int y, int width,
        int height)
    {
        // Save class variables
        int tmp_cross_size = cross_size;
        int tmp_line_width = line_width;

        // Resize cross for larger frame
        cross_size = (int) (0.10 * height);
        line_width = cross_size/2;

        if(line_width%2 == 0) line_width++;

        buildImage(g, x, y, width, height, true);

        // Reset class variables
        cross_size = tmp_cross_size;
        line_width = tmp_line_width;
    }
}
