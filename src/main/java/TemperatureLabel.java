/*
 * Shows a one-line centred axis title naming the dewpoint/temperature plot and its temperature
 * unit. The title is built from ProfileGlobals at construction and rebuilt by changeUnitLabels. It
 * is painted by paintComponent through buildImage, or onto another Graphics2D by makeImage, at a
 * font size set through setFontSize.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;

import javax.swing.JPanel;

public class TemperatureLabel extends JPanel
{
private String label_text;
private int font_size;


public TemperatureLabel()
    {
    ProfileGlobals profile_globals = new ProfileGlobals();
    
    // Plot types up to 6 get the plain title and higher types the skewed one; a unit suffix is
    // added only for the three unit codes checked below.
    if(profile_globals.getProfilePlotType() <= 6)
        {
        label_text = "Dewpoint / Temperature";
        }
    else
        {
        label_text = "Skewed Dewpoint / Temperature";
        }

    // Unit codes: 0 = Kelvin, 1 = Celsius, 2 = Fahrenheit
    if(profile_globals.getTemperatureUnit() == PdispGlobals.KELVIN)
        {
        label_text += " (deg K)";
        }

    if(profile_globals.getTemperatureUnit() == PdispGlobals.CELSIUS)
        {
        label_text += " (deg C)";
        }
    else if(profile_globals.getTemperatureUnit() == PdispGlobals.FAHRENHEIT)
        {
        label_text += " (deg F)";
        }

    font_size = 12;
    }


/**
 * Also sets the preferred size, so a layout manager keeps the size given here.
 */
public void setBounds(int sx, int sy, int width, int height)
    {
    super.setBounds(sx, sy, width, height);
    setPreferredSize(new Dimension(width,height));
    }


/**
 * Rebuilds label_text the same way the constructor does, but does not repaint; the new text
 * appears at the next paint.
 */
public void changeUnitLabels()
    {
    ProfileGlobals profile_globals = new ProfileGlobals();

    if(profile_globals.getProfilePlotType() <= 6)
        {
        label_text = "Dewpoint / Temperature";
        }
    else
        {
        label_text = "Skewed Dewpoint / Temperature";
        }
    
    if(profile_globals.getTemperatureUnit() == PdispGlobals.KELVIN)
        {
        label_text += " (deg K)";
        }

    if(profile_globals.getTemperatureUnit() == PdispGlobals.CELSIUS)
        {
        label_text += " (deg C)";
        }
    else if(profile_globals.getTemperatureUnit() == PdispGlobals.FAHRENHEIT)
        {
        label_text += " (deg F)";
        }

    }


/**
 * Tries sizes 19 down to 5 and returns the first one whose line height and title width are both
 * below the limits, or 5 if none is. getGraphics gives a context only while the panel is
 * displayable.
 */
public int getMaximumFontSize(int max_width, int max_height)
    {
    int font_size = 20;
    boolean found_max = false;
    
    Graphics gr_h = getGraphics();
    while((found_max == false) && (font_size > 5))
        {
        font_size--;
        gr_h.setFont(new Font("SansSerif", Font.BOLD, font_size));
        FontMetrics fm_h = gr_h.getFontMetrics();
        if(fm_h.getHeight() < max_height && fm_h.stringWidth(label_text) < max_width) found_max = true;
        }

    gr_h.dispose();

    return font_size;
    }

    
public void setFontSize(int fs)
    {
    font_size = fs;
    }

    
public void paintComponent(Graphics gr_h)
    {
    // Paints only while the panel is on screen.
    if(isShowing() == true)
        {
        Dimension d = getSize();
        
        buildImage((Graphics2D) gr_h, 0, 0, d.width, d.height);
        }
    }


private void buildImage(Graphics2D gr2_h, int sx, int sy, int width, int height)
    {
    Color c;
    int x_label, y_label;
    
    c = (new PdispGlobals()).getProfileGraphBackgroundColor();
    gr2_h.setColor(c);
    gr2_h.fillRect(sx,sy,width,height);


    if(c.equals(Color.white) == true)
        {
        gr2_h.setColor(Color.black);
        }
    else
        {
        gr2_h.setColor(Color.white);
        }
        
    gr2_h.setFont(new Font("SansSerif", Font.BOLD, font_size));
    FontMetrics fm_h = gr2_h.getFontMetrics();

    // Centres the text horizontally; for example, width 300 and text width 180 put it at 60
    // pixels. The baseline sits 2 pixels plus the descent above the bottom.
    x_label = sx + (width/2 - fm_h.stringWidth(label_text)/2);
    y_label = sy + height - 2 - fm_h.getDescent();

    gr2_h.drawString(label_text,x_label,y_label);


    }


public void makeImage(Graphics2D gr2_h, int sx, int sy, int width, int height)
    {
    Shape old_clip;

    // Draws within a clip of the given rectangle and then restores the caller's clip, so nothing
    // spills outside it.
    old_clip = gr2_h.getClip();
        
    gr2_h.setClip(sx, sy, width, height);
    buildImage(gr2_h, sx, sy, width, height);
    gr2_h.setClip(old_clip);
    }


}
