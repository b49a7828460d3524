import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * <b>
 * Title: PressureAxis
 * </b>
 * <p>
 * Description:  This class is a separate Swing component which is
 * responsible for writing a y axis representing pressure.  Only the
 * pressure labels that fit in the available space are drawn, and the
 * ones drawn are remembered in <code>visible_pressures</code>.
 */
public class PressureAxis extends JLabel {

    private int font_size;
    private float min_pressure;
    private float max_pressure;
    /**
     * Only the entries written by the latest build are current; buildImage writes from index 0 and
     * sets all later slots to 0.
     */
    private float[] visible_pressures;

    /**
     * Default Constructor.
     *
     * @param   min     the smallest pressure value possible
     * @param   max     the largest pressure value possible
     */
    public PressureAxis(float min, float max) {
        min_pressure = min;
        max_pressure = max;
        font_size = 12;
        // 42 slots, while at most 16 labels are written per build.
        visible_pressures = new float[42];
        for(int i = 0; i < 42; i++)
            visible_pressures[i] = 0f;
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

        // Sizes 19 down to 5 are tried and the first whose "88888" fits is returned; if none fits,
        // 5 is returned.
        int max_font = 20;

        boolean found = false;

        int temp_width = Math.max(width, 10);

        Image image = createImage(temp_width, 10); // width, height

        // JComponent.getGraphics returns null when the component is not displayable, so call this
        // only once the axis is on screen.
        Graphics graphics = getGraphics();

        while((found == false) && (max_font > 5)) {
            max_font--;
            graphics.setFont(new Font("SansSerif", Font.BOLD, max_font));
            FontMetrics fm = graphics.getFontMetrics();

            if(fm.stringWidth("88888") < temp_width)  // a little larger than any number on the axis (letter 8 is normally pretty wide)
                found = true;
        }

        graphics.dispose();

        return max_font;
    }

    /**
     * Force the pressure axis to use a certain font size.  This will normally
     * be used when putting up print previews, or writing a "powerpoint-sized"
     * image to a GIF file.  Every later build draws at this size, or smaller
     * where a label would not fit the width.
     *
     * @param font_size  the font size to use
     * @see #makeImage
     */
    public void setFontSize(int font_size) {
        this.font_size = font_size;
    }

    /**
     * Construct the pressure axis image and use it as this label's icon.
     *
     * @param width             the width of the image
     * @param height            the height of the image
     * @param pdispprofilepanel the definitions of the pixel range for the
     *                          profile panel
     */
    public void createScale(int width, int height, PlotPanel pdispprofilepanel) {

        // createImage returns null for a component that is not displayable. The scale covers the
        // whole height from row 0.
        Image image = createImage(width, height);
        Graphics image_graphics = image.getGraphics();
        buildImage((Graphics2D)image_graphics, 0, 0, width, height, 0, height, pdispprofilepanel);
        image_graphics.dispose();
        setIcon(new ImageIcon(image));
    }

    /**
     * This is where the image of the pressure axis gets built.  This is done in
     * a separate method as there are multiple ways to get something written to
     * this image.  If the method <code>createScale()</code> is being used, then
     * the entire pressure axis is set to use the entire assigned graphics area.
     * <p>
     * Alternately, there are times when we are trying to make only a portion of
     * the pressure axis (such as when writing a "powerpoint-sized" image, or
     * for a print preview).
     * <p>
     * Pressures which are drawn on this pressure axis are stored in the array
     * <code>visible_pressures</code>.
     *
     * @param graphics    a <code>Graphics2D</code> object where the pressure
     *                    axis will be drawn.
     * @param x           x value (starting left edge) where we are going to
     *                    start drawing
     * @param y           y value (starting top edge) where we are going to
     *                    start drawing
     * @param width       the width of the area available for the image
     * @param height      the height of the area available for the image
     * @param start_row   the row to start the associated pressure axis on
     * @param num_rows    the number of rows that this pressure axis covers
     * @param graphics_panel  the PlotPanel that converts pressures into
     *                        y positions
     */
    private void buildImage(Graphics2D graphics, int x, int y, int width, int height, int start_row, int num_rows, PlotPanel graphics_panel) {

        // start_row and num_rows is used to construct the pressure axis for
        //   only a certain chunk of level soundings that are on the screen
        // For example, displaying 100 soundings for an image which is 10000
        //   pixels high.  During drawing, only a certain number of those
        //   levels will be drawn (say 150).  If we scale the height, this
        //   chunk is just expanded.  More levels need to be drawn, but
        //   those values are "off the top or off the bottom".  Those are
        //   the ones we do not need to do work on at this time.
        //   Start and stop rows must be determined beforehand.
        int top = y-start_row;
        // top is moved up by start_row so y positions from getYPoint, counted from row 0, land
        // inside this chunk.
        int bottom = y+num_rows;

        // Initialize the variables we need to write our text strings
        float[] pressures = {1000f, 900f, 800f, 700f, 600f, 500f, 400f, 300f, 200f, 100f, 80f, 60f, 40f, 20f, 10f, 1f};
        String[] pres_str = new String[pressures.length];
        for(int i = 0; i < pressures.length; i++) {
            if(pressures[i] < 5f)
                pres_str[i] = EdgeUtils.significantDigits(pressures[i]);
            else
                pres_str[i] = EdgeUtils.oneDigit(pressures[i]);
        }

        String font_name = "SansSerif";
        // The size set through setFontSize is the largest one used.
        int forced_size = font_size;
        boolean search_for_size = true;
        // The first size tried is 6. The search stops at the first size where any label is wider
        // than width-4, then backs off one, e.g. 15 too wide means 14 is used. If 6 already fails,
        // 5 is used untested.
        font_size = 5;

        // The pressure axis displays numbers.  Grow the font until one of the
        // labels no longer fits the available width.
        while(search_for_size == true) {

            font_size++;
            graphics.setFont(new Font(font_name, Font.BOLD, font_size));
            FontMetrics fm = graphics.getFontMetrics();

            for(int i = 0; i < pressures.length; i++)
                if(fm.stringWidth(pres_str[i]) > (width-4))
                    search_for_size = false;
        }
        font_size--;
        font_size = Math.min(font_size, forced_size);

        graphics.setFont(new Font(font_name, Font.BOLD, font_size));
        FontMetrics fm = graphics.getFontMetrics();

        // Fill the background, then write the labels that fit into the 'y' range.
        PdispGlobals pdispUIGlobals = new PdispGlobals();
        Color profile_panel_color = pdispUIGlobals.getProfileGraphBackgroundColor();
        graphics.setColor(profile_panel_color);
        // The fill height is num_rows, not height.
        graphics.fillRect(x, y, width, num_rows);

        // Pick the text colour that contrasts with the background.
        if(profile_panel_color.equals(Color.white))
            graphics.setColor(Color.black);
        else
            graphics.setColor(Color.white);

        int counter_int = 0;

        int previous_y = y+num_rows+1;

        for(int i = 0; i < pressures.length; i++) {
            // Right-align the text 5 px from the right edge, leaving room for the 3 px tick.
            int x_pos = x+(width-5-fm.stringWidth(pres_str[i]));
            int y_pos = top+(graphics_panel.getYPoint(pressures[i], 0.0f, width, height));

            // skip labels that would overlap the previous one or lie above the area
            if(y_pos+fm.getAscent()/2 >= previous_y || y_pos < y)
                continue;

            // A label exactly on the top edge is moved down by its ascent so the text is not cut
            // off.
            if(y_pos == y) y_pos = y+fm.getAscent();

            // Write the string to the graphic position
            graphics.drawString(pres_str[i], x_pos, y_pos+fm.getAscent()/2);
            graphics.drawLine(x+width-3, y_pos, x+width, y_pos);

            // The next label must end at least 1 px above the top of this one.
            previous_y = y_pos-fm.getAscent()/2-1;

            visible_pressures[counter_int] = pressures[i];
            counter_int++;
        }
        for(int i = counter_int; i < visible_pressures.length; i++)
            visible_pressures[i] = 0f;

        // The axis line runs from y to y+num_rows at the rightmost pixel.
        graphics.drawLine(x+width-1, y, x+width-1, bottom);  // draw axis with labels

    }

    /**
     * Return which pressure level values were drawn on the axis the last time
     * it was built.
     *
     * @return  the pressure levels drawn on the axis
     */
    public float[] getVisiblePressures() {
        return visible_pressures;
    }

    /**
     * This method allows us to write the image non-destructively to the pressure
     * axis.  This is normally associated with writing the main panel image, an
     * image corresponding to the animation/loading area, or a "powerpoint-sized"
     * image to a file.
     */
    public void makeImage(Graphics2D g, int x, int y, int width, int height, int start_row, int num_rows, PlotPanel graphics_panel) {
        // Only the clip is restored; the font and colour set by buildImage stay on g.
        Shape old_clip = g.getClip();
        buildImage(g, x, y, width, height, start_row, num_rows, graphics_panel);

        // reset
        g.setClip(old_clip);
    }

}  // end PressureAxis class
