/*
 * Shared font and profile-style settings kept in static fields: the first instance fills them and
 * later instances reuse them once the flag is true. getProfileStyle maps data-type indexes 0, 1
 * and 2 to styles 6, 0 and 2, while indexes 3 to 7 keep their own index, so type 5 gives 5. Types
 * outside 0 to 7 fall back to style 1.
 */
import java.awt.Font;

public class VstatGlobals {

    private static boolean variables_initialized = false;

    private static String font_name;

    private static int font_style;

    private static int minimum_font_size;

    private static int profile_style[];

    public VstatGlobals() {
        if (variables_initialized == false) {
            initialize();
        }
    }

    private void initialize() {
        font_name = "Sans-Serif";

        font_style = Font.PLAIN;

        minimum_font_size = 5;

        profile_style = new int[8];
        for (int i = 0; i < profile_style.length; i++) {
            profile_style[i] = i;
        }

        profile_style[0] = 6;

        profile_style[1] = 0;

        profile_style[2] = 2;

        variables_initialized = true;
    }

    public String getFontName() {
        return font_name;
    }

    public int getFontStyle() {
        return font_style;
    }

    public int getMinimumFontSize() {
        return minimum_font_size;
    }

    public int getProfileStyle(int data_type) {
        int value = 1;

        if ((data_type >= 0) && (data_type < profile_style.length)) {
            value = profile_style[data_type];
        }

        return value;
    }

}
