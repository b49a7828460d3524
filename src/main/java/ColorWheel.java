import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JPanel;

/**
 *  A hue/saturation colour wheel. The angle around the centre is the hue (red at the right,
 *  then yellow, green, cyan, blue and magenta counter-clockwise) and the distance from the
 *  centre the saturation (grey at the centre, full colour at the rim); the whole wheel is drawn
 *  at the current brightness. A ring marks the current colour. Pressing or dragging the mouse on
 *  the wheel picks the colour there, keeping the brightness, and tells the ColorWheelListeners.
 *  Colours set by the program are not reported.
 */

public class ColorWheel extends JPanel
{
  static final long serialVersionUID = 1L;

  // Pixels kept free around the wheel
  private static final int MARGIN = 4;

  // The current colour, each part 0 to 1
  private float hue;
  private float saturation;
  private float brightness;

  // Whether lines from the centre divide the wheel into twelve 30 degree hue sectors
  private boolean hue_divider = false;

  // The wheel drawn last, kept until the size or the brightness changes
  private BufferedImage wheel_image;
  private float wheel_image_brightness;

  private Vector<ColorWheelListener> listeners = new Vector<ColorWheelListener>();

  /**
   *  Constructor.
   *
   *  @param red    red of the starting colour, 0 to 255
   *  @param green  green of the starting colour, 0 to 255
   *  @param blue   blue of the starting colour, 0 to 255
   */

  public ColorWheel(int red, int green, int blue)
  {
    setPreferredSize(new Dimension(200, 200));
    setRGBColor(red, green, blue);

    MouseAdapter mouse_adapter = new MouseAdapter()
      {
        public void mousePressed(MouseEvent e)
        {
          pickColor(e.getX(), e.getY(), false);
        }

        public void mouseDragged(MouseEvent e)
        {
          pickColor(e.getX(), e.getY(), true);
        }
      };
    addMouseListener(mouse_adapter);
    addMouseMotionListener(mouse_adapter);
  }

  /**
   *  Set the colour from red, green and blue, each 0 to 255.
   */

  public void setRGBColor(int red, int green, int blue)
  {
    float[] hsb = Color.RGBtoHSB(red, green, blue, null);
    hue = hsb[0];
    saturation = hsb[1];
    brightness = hsb[2];
    repaint();
  }

  /**
   *  Set the colour from hue (0 to 359), saturation and brightness (each 0 to 100).
   */

  public void setHSBColor(int hue, int saturation, int brightness)
  {
    this.hue = hue / 360.0f;
    this.saturation = saturation / 100.0f;
    this.brightness = brightness / 100.0f;
    repaint();
  }

  /**
   *  Set the brightness (0 to 100) that the wheel is drawn at, keeping hue and saturation.
   */

  public void setbrightness(int brightness)
  {
    this.brightness = brightness / 100.0f;
    repaint();
  }

  /**
   *  Show or hide the lines that divide the wheel into 30 degree hue sectors.
   */

  public void setHueDivider(boolean hue_divider)
  {
    this.hue_divider = hue_divider;
    repaint();
  }

  /**
   *  Add a listener for picked colours; adding one twice has no effect.
   */

  public synchronized void addColorWheelListener(ColorWheelListener listener)
  {
    if (!listeners.contains(listener))
      {
        listeners.addElement(listener);
      }
  }

  /**
   *  Remove a listener.
   */

  public synchronized void removeColorWheelListener(ColorWheelListener listener)
  {
    listeners.removeElement(listener);
  }

  /**
   *  Draw the wheel, the hue dividers and the ring on the current colour. A disabled wheel is
   *  drawn faded.
   */

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    int diameter = Math.min(getWidth(), getHeight()) - 2 * MARGIN;
    if (diameter <= 0)
      {
        return;
      }
    int radius = diameter / 2;
    int center_x = getWidth() / 2;
    int center_y = getHeight() / 2;

    if (wheel_image == null || wheel_image.getWidth() != 2 * radius ||
        wheel_image_brightness != brightness)
      {
        wheel_image = makeWheelImage(radius);
        wheel_image_brightness = brightness;
      }

    Graphics2D g2 = (Graphics2D)g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.drawImage(wheel_image, center_x - radius, center_y - radius, null);

    if (hue_divider)
      {
        g2.setColor(Color.gray);
        for (int degrees = 0; degrees < 360; degrees += 30)
          {
            double angle = Math.toRadians(degrees);
            g2.drawLine(center_x, center_y,
                        center_x + (int)Math.round(radius * Math.cos(angle)),
                        center_y - (int)Math.round(radius * Math.sin(angle)));
          }
      }

    // The ring is black on a light wheel and white on a dark one.
    double angle = hue * 2.0 * Math.PI;
    int mark_x = center_x + (int)Math.round(saturation * radius * Math.cos(angle));
    int mark_y = center_y - (int)Math.round(saturation * radius * Math.sin(angle));
    g2.setColor(brightness > 0.5f ? Color.black : Color.white);
    g2.drawOval(mark_x - 5, mark_y - 5, 10, 10);

    if (!isEnabled())
      {
        Color background = getBackground();
        g2.setColor(new Color(background.getRed(), background.getGreen(), background.getBlue(),
                              160));
        g2.fillOval(center_x - radius, center_y - radius, 2 * radius, 2 * radius);
      }

    g2.dispose();
  }

  /*
   * Draws the wheel of the given radius at the current brightness; pixels outside the circle
   * stay transparent.
   */

  private BufferedImage makeWheelImage(int radius)
  {
    int size = 2 * radius;
    BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);

    for (int y = 0; y < size; y++)
      {
        for (int x = 0; x < size; x++)
          {
            double dx = x + 0.5 - radius;
            double dy = radius - (y + 0.5);
            double distance = Math.sqrt(dx * dx + dy * dy);
            if (distance <= radius)
              {
                float pixel_hue = (float)(Math.atan2(dy, dx) / (2.0 * Math.PI));
                float pixel_saturation = (float)(distance / radius);
                image.setRGB(x, y, Color.HSBtoRGB(pixel_hue, pixel_saturation, brightness));
              }
          }
      }

    return image;
  }

  /*
   * Takes the hue and saturation at the mouse position and reports the colour. A press outside
   * the wheel is ignored; a drag past the rim picks full saturation in that direction.
   */

  private void pickColor(int x, int y, boolean dragged)
  {
    int radius = (Math.min(getWidth(), getHeight()) - 2 * MARGIN) / 2;
    if (!isEnabled() || radius <= 0)
      {
        return;
      }

    double dx = x - getWidth() / 2;
    double dy = getHeight() / 2 - y;
    double distance = Math.sqrt(dx * dx + dy * dy);
    if (distance > radius)
      {
        if (!dragged)
          {
            return;
          }
        distance = radius;
      }

    // atan2 gives -pi to pi; the hue runs 0 to 1 from the right, counter-clockwise.
    double turn = Math.atan2(dy, dx) / (2.0 * Math.PI);
    if (turn < 0.0)
      {
        turn += 1.0;
      }
    hue = (float)turn;
    saturation = (float)(distance / radius);
    repaint();

    int rgb = Color.HSBtoRGB(hue, saturation, brightness);
    fireEvent((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff);
  }

  /*
   * Tells every listener; the list is copied first, so a listener may add or remove listeners.
   */

  private void fireEvent(int red, int green, int blue)
  {
    ColorWheelEvent event = new ColorWheelEvent(this, red, green, blue);
    Vector<ColorWheelListener> targets;
    synchronized (this)
      {
        targets = new Vector<ColorWheelListener>(listeners);
      }

    for (int i = 0; i < targets.size(); i++)
      {
        targets.elementAt(i).colorChanged(event);
      }
  }
}
