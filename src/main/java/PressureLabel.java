import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.text.AttributedString;

import javax.swing.JPanel;

/**
 *  Title: PressureLabel
 *  <p>
 *  Description: This class is responsible for creating the image with the string
 *  'Pressure (hPa)' written at the 90 degree angle to the side of the level axis.
 *  <p>
 */
public class PressureLabel extends JPanel {

    /** The font size that the label will be written in */
    private int font_size;

    /**
     * Constructor.
     */
    public PressureLabel() {
        font_size = 12;
    }

    /**
     * Over rides the setBounds() method so we can set the preferred size to be exactly
     * what the user is asking for.
     */
    public void setBounds(int x, int y, int width, int height) {
        // Preferred size follows the bounds so layouts that ask for it keep this size.
        super.setBounds(x, y, width, height);
        Dimension d = new Dimension(width, height);
        setPreferredSize(d);
    }

    /**
     * This method determines the largest font which will fit in the width and
     * height passed as its parameters.
     *
     * @param   width  the width available for drawing
     * @param   height  the height available for drawing
     * @return  the largest font size which will fit in the area
     */
    public int getMaximumFontSize(int width, int height) {

        int max_font = 20;

        boolean found = false;

        // getGraphics returns null when the panel is not displayable.
        Graphics graphics = getGraphics();

        // Keep making the font smaller until it fits inside the height
        // available for it and one character fits in the width.
        while((found == false) && (max_font > 5)) {
            max_font--;
            graphics.setFont(new Font("SansSerif", Font.BOLD, max_font));
            FontMetrics fm = graphics.getFontMetrics();

            // Needs room for eight text lines in the height and one "P" in the width; sizes 19
            // down to 5 are tried, and 5 is returned if none fits.
            if((8*fm.getHeight()) < height) // this means it is not too tall
                if(fm.stringWidth("P") < width)
                    found = true;
        }

        graphics.dispose();

        return max_font;
    }

    /**
     * Force the pressure label to use a certain font size and repaint it.
     * This will normally be used when putting up print previews, or writing a
     * "powerpoint-sized" image to a GIF file.
     *
     * @param font_size  the font size to use
     */
    public void setFontSize(int font_size) {
        this.font_size = font_size;
        // If the panel is not displayable, getGraphics gives null, and paintComponent then skips
        // drawing because isShowing is false.
        Graphics graphics = getGraphics();
        paintComponent(graphics);
        if(graphics != null)
            graphics.dispose();
    }

    /**
     * Overrides the paint method so we can draw the label directly onto this
     * panel.
     */
    public void paintComponent(Graphics graphics) {

        // super.paintComponent is not called, so the fillRect in buildImage is what clears the
        // panel.
        if(isShowing()) { // perform no work if component not showing
            Dimension sized = getSize();
            buildImage((Graphics2D)graphics, 0, 0, sized.width, sized.height);
        }

    }

    /**
     * This method is where the pressure label gets built.  This process has
     * to be done in a separate method as it will be done either to create
     * the image when the program is running, or to create the image when
     * constructing a "powerpoint-sized" image, or to put a label on a print
     * preview.
     *
     * @param graphics  the <code>Graphics2D</code> object where the pressure
     *                  label will be written.
     * @param x         the starting x value (left side) where the pressure
     *                  label will be written
     * @param y         the starting y value (top side) where the pressure
     *                  label will be written
     * @param width     the width of the area available for the pressure label
     * @param height    the height of the area available for the pressure label
     */
    private void buildImage(Graphics2D graphics, int x, int y, int width, int height) {

        String press_label = "Pressure (hPa)";

        PdispGlobals pdispUIGlobals = new PdispGlobals();
        Color profile_panel_color = pdispUIGlobals.getProfileGraphBackgroundColor();
        graphics.setColor(profile_panel_color);
        graphics.fillRect(x, y, width, height);

        String font_name = "SansSerif";
        // Uses the size from setFontSize, or 12, not getMaximumFontSize.
        graphics.setFont(new Font(font_name, Font.BOLD, font_size));
        FontMetrics fm = graphics.getFontMetrics();

        if(profile_panel_color.equals(Color.white))
            graphics.setColor(Color.black);
        else
            graphics.setColor(Color.white);

        // Set the transformation rotation to write the rotated font to the screen
        // Key thing here is that we are not rotating the canvas, we just put the
        // rotated font in and write the label that way.  No worries; no matter how
        // often this method is called, we always end up with the string written
        // vertically.
        Font temp_font = graphics.getFont();
        // Rotating by -90 degrees makes the text read from bottom to top.
        AffineTransform af = AffineTransform.getRotateInstance(-1*Math.PI/2.0);
        Font newFont = temp_font.deriveFont(af);
        graphics.setFont(newFont);

        if(profile_panel_color.equals(Color.white))
            graphics.setColor(Color.black);
        else
            graphics.setColor(Color.white);

        // Compute our string height and width so we know how far to manoever
        // our (x,y) values to draw the string right in the middle of the
        // label bounds.
        x = x+fm.getHeight();
        y = y+(height/2+fm.stringWidth(press_label)/2);

        // The label is drawn with the rotated font via an AttributedString's
        // Iterator.
        AttributedString aString = new AttributedString(press_label);
        // The rotated font travels with the text, so drawString does not depend on the graphics
        // font.
        aString.addAttribute(TextAttribute.FONT, newFont);

        // Write the label
        graphics.drawString(aString.getIterator(), x, y);

        // Write font back to what it was before rotating this panel
        graphics.setFont(temp_font);

    }

    /**
     * Draw the pressure label rotated by setting a rotation transform on the
     * graphics object, using its current font.  This method is used for
     * writing the pressure label to a "powerpoint-sized" image.
     *
     * @param graphics  the <code>Graphics2D</code> object to write the pressure
     *                  label onto.
     * @param x         starting x value (left side) where the pressure label
     *                  will be written
     * @param y         starting y value (top side) where the pressure label
     *                  will be written
     * @param width     width of the pressure label area
     * @param height    height of the pressure label area
     */
    public void drawPowerpointPressureLabel(Graphics2D graphics, int x, int y, int width, int height) {

        PdispGlobals pdispUIGlobals = new PdispGlobals();
        Color profile_panel_color = pdispUIGlobals.getProfileGraphBackgroundColor();
        FontMetrics fm = graphics.getFontMetrics();

        // The caller's clip is put back before the method returns.
        Shape old_clip = graphics.getClip();
        graphics.setClip(x, y, width, height);

        if(profile_panel_color.equals(Color.white))
            graphics.setColor(Color.black);
        else
            graphics.setColor(Color.white);

        String string = "Pressure (hPa)";

        // translate and rotate add to the caller's transform, so the old one is saved and put back
        // after drawing.
        AffineTransform af = graphics.getTransform();
        graphics.translate(x+fm.getHeight(), y+(height/2+fm.stringWidth(string)/2));
        graphics.rotate(-1*Math.PI/2.0);
        graphics.drawString(string, 0, 0);
        graphics.setTransform(af);
        graphics.setClip(old_clip);
    }

    /**
     * This method allows us to write the image non-destructively just one time.
     * This is normally associated with writing the main panel image, an image
     * corresponding to the animation/loading area, or a "powerpoint-sized"
     * image to a file.
     *
     * @param g         the <code>Graphics2D</code> object to write the pressure
     *                  label onto.
     * @param x         starting x value (left side) where the pressure label
     *                  will be written
     * @param y         starting y value (top side) where the pressure label
     *                  will be written
     * @param width     width of the pressure label area
     * @param height    height of the pressure label area
     */
    public void makeImage(Graphics2D g, int x, int y, int width, int height) {
        Shape old_clip = g.getClip();
        // Clip to the label area so the background fill stays inside it, then restore the caller's
        // clip.
        g.setClip(x, y, width, height);
        buildImage(g, x, y, width, height);

        // reset
        g.setClip(old_clip);
    }

}  // end PressureLabel class
