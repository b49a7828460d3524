/*
 * Draws a horizontal temperature scale, either into an offscreen image shown as this label's icon
 * (createScale) or straight onto a caller's Graphics2D inside a clip (makeImage); both routes go
 * through buildImage. Tick and label positions come from PlotPanel.getXPoint. For plot types below
 * 6, buildImage picks the smallest major interval whose labels do not crowd each other and stores
 * it, together with the minor interval, so getMajorTick and getMinorTick report the last drawing.
 * An optional blue k axis row of labels is added above or below the scale.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class TemperatureAxis extends JLabel
{
private int                                             font_size;
private float                                           min_temperature;
private float                                           max_temperature;
/**
 * These start at 10 and 5, and each buildImage pass for plot types below 6 replaces them with the
 * intervals it actually drew.
 */
private float                                           major_tick;
private float                                           minor_tick;
/**
 * When true, buildImage adds the blue k axis row, and getMaximumFontSize requires two lines of
 * text to fit in the height.
 */
private boolean                                         show_k_axis;


public TemperatureAxis(float min_t, float max_t)
    {
    min_temperature = min_t;
    max_temperature = max_t;

    font_size = 12;
    major_tick = 10.f;
    minor_tick = 5.f;
    show_k_axis = true;
    }
    
    
/**
 * Tries bold SansSerif sizes from 19 down to 5, decrementing before each test. It returns the
 * first size whose line height, doubled when the k axis is shown, is below max_height, and returns
 * 5 if none fits. For example, with max_height 30 and the k axis on, the first size whose height
 * is 14 or less is accepted. The 10-pixel-wide image is used only to obtain font metrics.
 */
public int getMaximumFontSize(int max_width, int max_height)
    {
    int font_size = 20;
    boolean found_max = false;
    Image i = createImage(10,max_height);
    Graphics gr_h = i.getGraphics();
    while((found_max == false) && (font_size > 5))
        {
        font_size--;
        gr_h.setFont(new Font("SansSerif", Font.BOLD, font_size));
        FontMetrics fm_h = gr_h.getFontMetrics();
        if(show_k_axis == true)
            {
            if(fm_h.getHeight()*2 < max_height) found_max = true;
            }
        else
            {
            if(fm_h.getHeight() < max_height) found_max = true;
            }
        }

    gr_h.dispose();

    return font_size;
    }


public void setFontSize(int fs)
    {
    font_size = fs;
    }
    

public void setShowKAxis(boolean show)
    {
    show_k_axis = show;
    }


/**
 * Renders the whole axis at origin 0,0 with no border into a new image the size of the graph;
 * Component.createImage gives an image only once this label is displayable.
 */
public void createScale(int graph_width, int graph_height, PlotPanel pp)
    {

    // Create an Image to draw into
    //
    Image i = createImage(graph_width,graph_height);

    // Draw into the Image
    //
    Graphics2D gr2_h = (Graphics2D) i.getGraphics();
    buildImage(gr2_h, 0, 0, graph_width, graph_height, 0, graph_width, pp);
    gr2_h.dispose();

    setIcon(new ImageIcon(i));
    }


private void buildImage(Graphics2D gr2_h, int sx, int sy, int width, int height, int border, int plot_width, PlotPanel pp)
    {
    // x is the left edge with the border removed and x2 is the right limit including the border;
    // labels and ticks are drawn only where they fall between sx and x2.
    int x = sx - border;
    int x2 = sx + plot_width + border;
    float temp_f;
    String temp_s;
    boolean done;
    FontMetrics fm_h;
    float class_ints[] = {1.f, 5.f, 10.f, 20.f, 25.f, 50.f, 100.f};
    int class_int_ndx;
    boolean found_tick_int;
    float major_tick_f, minor_tick_f;
    int x_label;
    int half_label_width, tick_x, next_tick_x, min_space;
    Color c;
    
    gr2_h.setFont(new Font("SansSerif", Font.BOLD, font_size));
    fm_h = gr2_h.getFontMetrics();
    
    
    // Fill the background with the user's background color.
    //
    c = (new PdispGlobals()).getProfileGraphBackgroundColor();
    gr2_h.setColor(c);
    gr2_h.fillRect(sx,sy,width,height);


    // Set the color
    //
    if(c.equals(Color.white) == true)
        {
        gr2_h.setColor(Color.black);
        }
    else
        {
        gr2_h.setColor(Color.white);
        }


    // Temperature ticks are drawn only for plot types below 6; other plot types get just the
    // optional k axis and the bottom line.
    if(pp.getPlotType() < 6)
        {
        
        // Neighbouring labels must be separated by at least the width of two digits.
        min_space = fm_h.stringWidth("88");

        // Pick the smallest class interval whose labels do not overlap
        //
        found_tick_int = false;
        class_int_ndx = -1;
        // Each pass walks from min to max at one interval from class_ints, and fails if any
        // label's left edge starts before the previous label's right edge plus min_space. For
        // example, with labels 14 pixels wide and min_space 12, the spacing must reach 26 pixels;
        // at 3 pixels per degree, intervals 1 and 5 fail and 10 (30 pixels) is chosen. If no
        // interval passes, the index ends at 6 and 100 is used.
        while((found_tick_int == false) && (class_int_ndx < 6))
            {
            class_int_ndx++;
            
            found_tick_int = true;
            next_tick_x = sx;
            for(temp_f=min_temperature; temp_f<= max_temperature; temp_f+=class_ints[class_int_ndx])
                {
                half_label_width = fm_h.stringWidth(""+(int)temp_f)/2;
                tick_x = sx + pp.getXPoint(temp_f, width) + border;
                
                if(tick_x - half_label_width < next_tick_x) found_tick_int = false;
                next_tick_x = tick_x + half_label_width + min_space;
                }
            }

        major_tick_f = class_ints[class_int_ndx];

        // Stored so that getMajorTick reports the interval actually drawn.
        major_tick = major_tick_f;

        // Draw the major ticks and then the axis values
        //
        x_label = sy+(height-5);
        // Each label is centred on its tick and skipped when it would cross sx or x2. Its tick
        // runs from just below the label baseline down to the bottom line.
        for(temp_f=min_temperature; temp_f<= max_temperature; temp_f+=major_tick_f)
            {
            temp_s = ""+(int)temp_f;
            half_label_width = fm_h.stringWidth(temp_s)/2;
            tick_x = x + pp.getXPoint(temp_f, width) + border;
            if(tick_x - half_label_width >= sx && tick_x + half_label_width <= x2)
                {
                gr2_h.drawString(temp_s, tick_x - half_label_width, x_label);
                gr2_h.drawLine(tick_x, x_label+1, tick_x, x_label+4);
                }
            }

        // Minor ticks use the next smaller class interval, or 0.25 below the smallest interval of
        // 1; for example, a major interval of 10 gives a minor interval of 5.
        if(class_int_ndx == 0)
            {
            minor_tick_f = .25f;
            }
        else
            {
            minor_tick_f = class_ints[class_int_ndx-1];
            }

        minor_tick = minor_tick_f;
            

        x_label = sy+(height-3);
        // Minor ticks are 2 pixels long, end on the bottom line, and are drawn only between sx and
        // x2.
        for(temp_f=min_temperature; temp_f<= max_temperature; temp_f+=minor_tick_f)
            {
            tick_x = x + pp.getXPoint(temp_f, width) + border;
            if(tick_x >= sx && tick_x <= x2)
                {
                gr2_h.drawLine(tick_x, x_label, tick_x, x_label+2);
                }
            }
                
        // Draw any additional tick marks and the associated lables to the
        // left of the minimum temperature
        //    
        x_label = sy+(height-5);
        temp_f = min_temperature;
        done = false;
        // Steps down from min_temperature by the major interval and stops at the first label whose
        // left edge would pass sx. The loop therefore ends only if getXPoint decreases as the
        // temperature falls.
        while(done == false)
            {
            temp_f -= class_ints[class_int_ndx];
            temp_s = ""+(int)temp_f;
            half_label_width = fm_h.stringWidth(temp_s)/2;
            tick_x = x + pp.getXPoint(temp_f, width) + border;
            if(tick_x - half_label_width >= sx)
                {
                gr2_h.drawString(temp_s, tick_x - half_label_width, x_label);
                gr2_h.drawLine(tick_x, x_label+1, tick_x, x_label+4);
                }
            else
                {
                done = true;
                }
            }

            
        // Draw any additional tick marks and the associated lables to the
        // right of the maximum temperature
        //    
        temp_f = max_temperature;
        done = false;
        // Mirrors the loop above, stepping up from max_temperature until a label's right edge
        // would pass x2.
        while(done == false)
            {
            temp_f += class_ints[class_int_ndx];
            temp_s = ""+(int)temp_f;
            half_label_width = fm_h.stringWidth(temp_s)/2;
            tick_x = x + pp.getXPoint(temp_f, width) + border;
            if(tick_x + half_label_width <= x2)
                {
                gr2_h.drawString(temp_s, tick_x - half_label_width, x_label);
                gr2_h.drawLine(tick_x, x_label+1, tick_x, x_label+4);
                }
            else
                {
                done = true;
                }
            }



        // Re-derives the same minor interval chosen earlier, for the extension loops below.
        if(class_int_ndx == 0)
            {
            minor_tick_f = .25f;
            }
        else
            {
            minor_tick_f = class_ints[class_int_ndx-1];
            }

        x_label = sy+(height-3);
            
        // Draw any additional minor ticks to the left of the min temperature
        temp_f = min_temperature;
        done = false;
        // The minor ticks beyond each end follow the same stop rule, but test the tick position
        // alone rather than a label width.
        while(done == false)
            {
            temp_f -= minor_tick_f;
            tick_x = x + pp.getXPoint(temp_f, width) + border;
            if(tick_x >= sx)
                {
                gr2_h.drawLine(tick_x, x_label, tick_x, x_label+2);
                }
            else
                {
                done = true;
                }
            }
                
        // Draw any additional minor ticks to the right of the max temperature
        temp_f = max_temperature;
        done = false;
        while(done == false)
            {
            temp_f += minor_tick_f;
            tick_x = x + pp.getXPoint(temp_f, width) + border;
            if(tick_x <= x2)
                {
                gr2_h.drawLine(tick_x, x_label, tick_x, x_label+2);
                }
            else
                {
                done = true;
                }
            }
        
        }
        


    // Draw the k temperature axis
    //
    if(show_k_axis == true)
        {
        gr2_h.setColor(Color.blue);
        
        // When the temperature scale is drawn, the k labels go on the top row, one font height
        // down; otherwise they sit at the bottom, just above the descent.
        if(pp.getPlotType() < 6)
            {
            x_label = sy + fm_h.getHeight();
            }
        else
            {
            x_label = sy + height - fm_h.getDescent();
            }
        
        // Places labels 0 to 500 in steps of 5 at i*width/50 pixels plus 5 from the left edge,
        // without using getXPoint. For example, width 500 puts the label 5 at 55 pixels and 10 at
        // 105. Labels beyond the right side are cut off by the image or the clip.
        for(int i=0; i<= 500; i+=5)
            {
            gr2_h.drawString(""+i,x+5+(int)(i*(float)width/50)+border,x_label);
            }

        // Restores the scale's text color so the bottom line is not drawn in blue.
        if(c.equals(Color.white) == true)
            {
            gr2_h.setColor(Color.black);
            }
        else
            {
            gr2_h.setColor(Color.white);
            }
        }


    // Draw a line at the bottom of the axis
    //
    gr2_h.drawLine(sx, sy+height-1, x2, sy+height-1);

    }

    
public float getMajorTick()
    {
    return major_tick;
    }


public float getMinorTick()
    {
    return minor_tick;
    }


/**
 * Clips to plot_width by height at sx,sy and restores the caller's clip afterwards. buildImage is
 * given sx-border as its origin, so its fill and labels start border pixels left of the clip and
 * are trimmed by it.
 */
public void makeImage(Graphics2D gr2_h, int sx, int sy, int width, int height, int border, int plot_width, PlotPanel pp)
    {
    Shape old_clip;


    old_clip = gr2_h.getClip();
        
    gr2_h.setClip(sx, sy, plot_width, height);
    buildImage(gr2_h, sx-border, sy, width, height, border, plot_width, pp);
    gr2_h.setClip(old_clip);
    }
}
