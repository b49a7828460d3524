/*
 * Static helpers that parse numbers with 0 as the fallback, round values to a number of decimals
 * with a range check, pad rounded text to a width, and draw a string with an optional background
 * box. Intermediate values are kept in static fields that every call shares, not in locals.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/** Class to provide some handy arithmetic utilities.
 *
 *
 */

public final class SkewTUtils {

    /**
     * blanks[n] holds n spaces for n from 0 to 10, which caps right-justified padding at 10.
     */
    private static String [] blanks = {"",            " ",           "  ",          "   ",
                                         "    ",        "     ",         "      ",        "       ",
                                         "        ",      "         ",        "          "};

    /**
     * zeros[n] holds n zeros for n from 0 to 6, which caps zero padding at 6.
     */
    private static String [] zeros  = {"", "0", "00", "000", "0000", "00000", "000000"};

    private static Color old_color;
    private static java.awt.Font old_font;
    private static FontMetrics fm;
    private static int val_height, val_width, delta, result, top, leading;
    private static float fresult;
    private static double roundedValue, rounded, factor;
    private static String out;
    private static boolean leftJustify;

    /**
     * Unparseable input, including null, returns 0, so "0" and "abc" give the same result.
     */
    public static int atoi(String s) {
        result = 0;
        try {
            result = Integer.parseInt(s);
        } catch(NumberFormatException e) {}
        return result;
    }


    public static float atof(String s) {
        fresult = 0;
        try {
            fresult = Float.valueOf(s).floatValue();
        } catch (NumberFormatException e) {}
        return fresult;
    }

    /**
     * Values outside [min, max] return bad. Otherwise the value is rounded half up at dec
     * decimals, e.g. 3.14159 with dec 2 gives top 314 and returns 3.14.
     */
    public static double goodRound(double in, double min, double max, int bad, int dec) {
        if (in < min || in > max)
            return bad;
        factor = Math.pow(10.0, dec);
        top = (int)Math.round(in * factor);
        roundedValue = top / factor;
        return roundedValue;
    }


    public static String goodRoundString(double in, double min, double max, String bad_out, int dec) {
        // -99999 marks out-of-range input, so an in-range value that rounds to exactly -99999 also
        // returns bad_out.
        rounded = goodRound(in, min, max, -99999, dec);

        if (rounded == -99999)
            return bad_out;
        else if (dec == 0)
            return String.valueOf((int)rounded);
        else
            return String.valueOf(rounded);
    }


    public static String
          goodRoundString(double in, double min, double max, String bad_out, int dec, int width) {

        leftJustify = false;
        out = goodRoundString(in, min, max, bad_out, dec);

        leading = 0;

        // A negative width means pad with zeros. "12" with width -5 gives "00012", "-12" gives
        // "-0012", and "1.5" gets trailing zeros, giving "1.500". A positive width pads with
        // leading spaces, so "12" with width 5 gives "   12".
        if (width < 0) {
            leftJustify = true;
            width = -width;
        }

        if (out.length() >= width)
            return out;

        leading = Math.min(width - out.length(), blanks.length - 1);

        if (leftJustify) {
            leading = Math.min(leading, zeros.length - 1);
            if (out.indexOf(".") == -1)
                return out.startsWith("-") ? "-" + zeros[leading] + out.substring(1) : zeros[leading] + out;
            else
                return out + zeros[leading];
        } else
            return blanks[leading] + out;
    }

    /**
     * Same as the nine-argument form with vert_frac 0.
     */
    public static void draw_clean_string(String str,
                                         Graphics g,
                                         Font f,
                                         int xcenter,
                                         int ycenter,
                                         double horiz_frac,
                                         Color text_color,
                                         Color back_box_color) {

        draw_clean_string(str, g, f, xcenter, ycenter, horiz_frac, text_color, back_box_color, 0.0);

    }

    public static void drawCleanString(String str,
                                       Graphics g,
                                       Font f,
                                       int xcenter,
                                       int ycenter,
                                       double horiz_frac,
                                       Color text_color,
                                       Color back_box_color) {

        draw_clean_string(str, g, f, xcenter, ycenter, horiz_frac, text_color, back_box_color, 0.0);

    }
    public static void
         draw_clean_string(String str,
                           Graphics g,
                           Font f,
                           int xcenter,
                           int ycenter,
                           double horiz_frac,
                           Color text_color,
                           Color back_box_color,
                           double vert_frac) {
       
        // The caller's color and font are saved and restored, so the Graphics state is unchanged
        // afterwards.
        old_color = g.getColor();
        old_font = g.getFont();
        
        fm = g.getFontMetrics(f);
        val_height = fm.getHeight();

        val_width = fm.stringWidth(str);

        delta = (int)Math.round(.2 * val_height);

        g.setFont(f);

        int x_start;

        // horiz_frac is the share of the text width placed left of xcenter: 0.5 centers the text,
        // and 0 starts it at xcenter.
        x_start = xcenter - (int)(val_width * horiz_frac);

        // The baseline is moved by vert_frac line heights and raised by delta (20% of the height),
        // e.g. for a 20 px line with vert_frac 0 it sits at ycenter - 4.
        int y_start = ycenter + (int) Math.round(vert_frac * val_height) - delta;

        if (back_box_color != null) {
            g.setColor(back_box_color);
            // The box extends 3 px past each side of the text and starts 0.8 of the line height
            // above the baseline, so it roughly covers the glyphs.
            g.fillRect(x_start - 3, y_start - (int) (.8 * val_height), val_width + 6, val_height);
        }

        g.setColor(text_color);
        g.drawString(str, x_start, y_start);

        // set back to previous color and font

        g.setColor(old_color);
        g.setFont(old_font);
    }

    public static void
         drawCleanString(String str,
                           Graphics g,
                           Font f,
                           int xcenter,
                           int ycenter,
                           double horiz_frac,
                           Color text_color,
                           Color back_box_color,
                           double vert_frac) {

        draw_clean_string(str, g, f, xcenter, ycenter, horiz_frac, text_color, back_box_color, vert_frac);
    }
}
