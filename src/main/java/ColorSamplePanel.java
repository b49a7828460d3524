import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 *  A panel that shows one colour over its whole area.
 */

public class ColorSamplePanel extends JPanel
{
  static final long serialVersionUID = 1L;

  /**
   *  Constructor.
   *
   *  @param red    red, 0 to 255
   *  @param green  green, 0 to 255
   *  @param blue   blue, 0 to 255
   */

  public ColorSamplePanel(int red, int green, int blue)
  {
    setOpaque(true);
    setBorder(BorderFactory.createLineBorder(Color.gray));
    setPreferredSize(new Dimension(60, 30));
    setColor(red, green, blue);
  }

  /**
   *  Show another colour.
   */

  public void setColor(int red, int green, int blue)
  {
    // The panel's background is the sample, so setBackground also repaints it.
    setBackground(new Color(red, green, blue));
  }
}
