import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * A window owned by the application frame that shows an image inside a white border, with version
 * text and an optional date. It appears as soon as it is constructed and closes itself when the
 * frame is first activated.
 */
public class SplashWindow extends Window {

    /**
     * Contains the image for the splash image.
     */
    private Image splash_image;

    /**
     * The version of the program.
     */
    private String version;

    /**
     * The date of the application.
     */
    private String date;

    /**
     * The width of the splash image.
     */
    private int image_width;

    /**
     * The height of the splash image.
     */
    private int image_height;


    /**
     * The size of the white border
     */
    private static final int BORDERSIZE = 5;


  /**
   * The color of the border
   */
    private static final Color BORDERCOLOR = Color.white;


    /**
     * Constructor method.
     *
     * @param f The applications frame window.
     * @param image_filename The name of the splash image.
     * @param version The version number of the program.
     */
    public SplashWindow(JFrame f, String image_filename, String version) {
	super(f);

	this.version = "version " + version;
	this.date = null;

	splash_image = loadSplashImage(image_filename);
	showSplashScreen();

	// Closing is left to the frame, whose listener disposes this window when the frame is
	// activated.
	f.addWindowListener(new WindowListener());
    }


    /**
     * Constructor method.
     *
     * @param f The applications frame window.
     * @param image_filename The name of the splash image.
     * @param version The version number of the program.
     * @param date The date associated with this application.
     */
    public SplashWindow(JFrame f, String image_filename, String version, String date) {
	super(f);

	this.version = "version " + version;
	this.date = date;

	splash_image = loadSplashImage(image_filename);
	showSplashScreen();

	f.addWindowListener(new WindowListener());
    }


    /**
     * Gets the splash image.
     *
     * @param filename The name of the splash image.
     * @return A splash image.
     */
    public Image loadSplashImage(String filename) {
	Image image;

	// The name is resolved relative to this class. ImageIcon waits for the image to load, so the
	// width and height read next are known.
	image = (new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(filename)))).getImage();

	image_width = image.getWidth(this);
	image_height = image.getHeight(this);

	return(image);
    }


    /**
     * Displays the splash screen.
     */
    public void showSplashScreen() {
	Dimension screen_size;
	int w, h, min_w, min_h, max_w, max_h;

	screen_size = Toolkit.getDefaultToolkit().getScreenSize();

	// Set background color (colored border)
	setBackground(BORDERCOLOR);

	// Example: a 400 by 300 image becomes a 410 by 310 window. The window is capped at three
	// quarters of the screen in each direction and centred.
	w = image_width + (2*BORDERSIZE);
	h = image_height + (2*BORDERSIZE);
	max_w = (int)(0.75 * screen_size.width);
	max_h = (int)(0.75 * screen_size.height);
	min_w = Math.min(w, max_w);
	min_h = Math.min(h, max_h);

	setBounds((screen_size.width-min_w) / 2, (screen_size.height-min_h) / 2, min_w, min_h);
	setVisible(true);
    }


    /**
     * Paints method for the Window
     *
     * @param g The Graphics instance on which the icon image is drawn.
     */
    public void paint(Graphics g) {
	Dimension dim = getSize();
	int w, h;

	// The image is drawn from the border offset and stretched to fill the window inside the border.
	g.drawImage(splash_image, BORDERSIZE, BORDERSIZE, dim.width - (2*BORDERSIZE), dim.height - (2*BORDERSIZE), this);

	String s = version;
	{
	    if(date != null) { s = s + "  -  " + date; }
	}

	g.setFont(new Font("Helvetica", Font.PLAIN, 12));
	FontMetrics fm = g.getFontMetrics();
	// The text is right-aligned to end BORDERSIZE short of the image width, with its baseline 2
	// pixels above the image height. For example, 120-pixel text on a 400-pixel image starts at x
	// 275.
	w = image_width - fm.stringWidth(s) - BORDERSIZE;
	h = image_height - 2;
	g.setColor(Color.white);
	g.drawString(s, w, h);
    }


    /**
     * Closes the splash window once the application frame is activated.
     */
    class WindowListener extends WindowAdapter {

	public void windowActivated(WindowEvent e) {
	    e.getWindow().removeWindowListener(this);
	    SplashWindow.this.setVisible(false);
	    // Dropping the reference lets the image be reclaimed once the window is disposed.
	    SplashWindow.this.splash_image = null;

	    SplashWindow.this.dispose();
	}
    }
}
