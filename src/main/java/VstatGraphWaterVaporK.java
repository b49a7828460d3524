import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;

/**
 * Panel that plots each visible profile's value (x) against pressure (y), with a pressure axis on
 * the left, a sample size axis on the right, a header on top and the value axis below. Screen
 * drawing goes into a cached offscreen image; makePowerpointImage draws the same regions into
 * separate slide group shapes.
 */
public class VstatGraphWaterVaporK extends JPanel implements MouseMotionListener {
	private PdispWindow parent;
	private Image offscreen_image;
	private Graphics2D offscreen_g;
	private int width, height;
	/**
	 * Graph area in component pixels as laid out by setBounds; mouseMoved and updateTooltipValues
	 * rely on these matching what makeImage draws without a legend.
	 */
	private int ui_graph_width, ui_graph_height, ui_graph_left, ui_graph_right, ui_graph_top, ui_graph_bottom;
	private VstatStatSet vstat_stat_set;
	private VstatGraphWaterVaporKSettings current_settings;
	/**
	 * Never null: it is reset to an empty Vector when there is no data, so size() can always be
	 * called.
	 */
	private Vector visible_profiles;
	private int num_visible_profiles;
	private String header_string_1, header_string_2, x_axis_label, x_axis_sub_label;
	/**
	 * pressures, sample_sizes and the baseline mean values are read with the same index, so entry
	 * i of each must describe the same level.
	 */
	private float[] pressures, x_axis_values;
	private float minimum_pressure, maximum_pressure;
	private float min_value, max_value;
	private int[] sample_sizes;
	private float major_tick_spacing, minor_tick_spacing;
	/**
	 * Indexed [pressure index][visible profile index]; each cell holds the x pixel offset from the
	 * graph's left edge, or -32768 where the profile has no usable value.
	 */
	private int[][] profile_points;
	private String[][] profile_point_strings;
	private Vector dash_vector;
	private final String FONT_NAME = "SansSerif";
	private final int FONT_STYLE = Font.PLAIN;
	private final int MINIMUM_FONT_SIZE = 10;
	/**
	 * Pixels: a tooltip is shown only when the mouse is closer than this to a profile point
	 * horizontally.
	 */
	private final int TOOLTIP_LIMIT = 20;
	/**
	 * These four fractions size the regions from the panel size; the getMinimum*Size results act
	 * as a floor, so small panels keep readable text.
	 */
	private final double HEADER_HEIGHT_PCT = 0.08;
	private final double X_AXIS_HEIGHT_PCT = 0.12;
	private final double PRESSURE_AXIS_WIDTH_PCT = 0.10;
	private final double SAMPLE_SIZE_AXIS_WIDTH_PCT = 0.10;
	
	public VstatGraphWaterVaporK(PdispWindow parent) {
		this.parent = parent;
		setBackground(Color.white);
		addMouseMotionListener(this);
		
		header_string_1 = "NPROVS Vertical Statistics";
		header_string_2 = "";
		
		pressures = new float[0];
		sample_sizes = new int[0];
		
		x_axis_label = "";
		x_axis_sub_label = "";
		x_axis_values = new float[0];
		
		min_value = -5;
		max_value = 5;
		
		minimum_pressure = 0.1f;
		maximum_pressure = 1000;
		
		//- Create the vector of dashes for the different profile styles.
		dash_vector = new Vector( 7 );
		float[] dashes1 = { 5, 1 };
		dash_vector.add( dashes1 );             //- Dashed
		float[] dashes2 = { 2, 1 };
		dash_vector.add( dashes2 );             //- Dotted
		float[] dashes3 = { 1, 1 };
		dash_vector.add( dashes3 );             //- Fine dots
		float[] dashes4 = { 5, 1, 1, 1 };
		dash_vector.add( dashes4 );             //- Dash-dot
		float[] dashes5 = { 5, 1, 1, 1, 1, 1 };
		dash_vector.add( dashes5 );             //- Dash-dot-dot
		float[] dashes6 = { 5, 1, 5, 1, 1, 1 };
		dash_vector.add( dashes6 );             //- Dash-dash-dot
		float[] dashes7 = { 1, 1, 1, 1, 1, 1, 5, 1 };
		dash_vector.add( dashes7 );             //- Dot-dot-dot-dash
		
		//- Create an empty vector to avoid NullPointerExceptions when checking for Profiles.
		visible_profiles = new Vector();
		
		// Both stay null until updateTooltipValues finds at least one pressure and one visible
		// profile.
		profile_points = null;
		profile_point_strings = null;
		
		//- Add a mouse listener to disable Java's tooltip delay.
		//- When it is disabled, the tooltip will be shown as soon as the mouse is moved.
		addMouseListener( new MouseAdapter() {
			// Captured once at construction and restored on exit. ToolTipManager is shared by the
			// whole application, so the zero delay applies to every component while the mouse is
			// over this panel.
			final int defaultTimeout = ToolTipManager.sharedInstance().getInitialDelay();
			
			@Override
			public void mouseEntered( MouseEvent event ) {
				ToolTipManager.sharedInstance().setInitialDelay( 0 );
			}
			
			@Override
			public void mouseExited( MouseEvent event ) {
				ToolTipManager.sharedInstance().setInitialDelay( defaultTimeout );
			}
		} );
	}
	
	//---------------------------------------------------------------------------
	//- This method is required by the MouseMotionListener.
	//---------------------------------------------------------------------------
	public void mouseDragged( MouseEvent event ) {
	}
	
	//---------------------------------------------------------------------------
	//- This method is required by the MouseMotionListener.
	//- Shows the value of the nearest profile point as a tooltip.
	//---------------------------------------------------------------------------
	public void mouseMoved( MouseEvent event ) {
		if ( vstat_stat_set == null || profile_points == null || profile_point_strings == null ) {
		}
		int x = event.getX();
		int y = event.getY();
		//- Clear the tooltip if the mouse is out of the visible graph area.
		if ( x < ui_graph_left || x > ui_graph_right || y < ui_graph_top || y > ui_graph_bottom ) {
			this.setToolTipText( null );
		}
		else {
			// Both coordinates are made relative to the graph origin, the same reference used by
			// profile_points and getPressureAtPoint.
			int x_offset = x - ui_graph_left;
			this.setToolTipText( findNearestValueString( getPressureAtPoint( y - ui_graph_top, ui_graph_height ), x_offset ) );
		}
	}
	
	//---------------------------------------------------------------------------
	//- Overrides the setBounds method of the parent Component, and resets the
	//- offscreen_image used for display.
	//---------------------------------------------------------------------------
	public void setBounds( int x, int y, int width, int height ) {
		super.setBounds( x, y, width, height );
		this.width = width;
		this.height = height;
		
		// This layout must match makeImage with with_legend false; otherwise the tooltip hit areas
		// drift away from the drawn points. Example at 800x600 with small minimum sizes: header
		// 48, x-axis 72, graph height 480; both side axes 80, graph width 640, so left is 80 and
		// right 720.
		Graphics2D g2d = (Graphics2D) getGraphics();
		
		Dimension minimum_header_size = getMinimumHeaderSize( g2d, MINIMUM_FONT_SIZE );
		Dimension minimum_pressure_axis_size = getMinimumPressureAxisSize( g2d, MINIMUM_FONT_SIZE );
		Dimension minimum_sample_size_axis_size = getMinimumSampleSizeAxisSize( g2d, MINIMUM_FONT_SIZE );
		Dimension minimum_x_axis_size = getMinimumXAxisSize( g2d, MINIMUM_FONT_SIZE );
		int header_height = Math.max( minimum_header_size.height, (int) ( this.height * HEADER_HEIGHT_PCT ) );
		int x_axis_height = Math.max( minimum_x_axis_size.height, (int) ( this.height * X_AXIS_HEIGHT_PCT ) );
		ui_graph_height = this.height - ( header_height + x_axis_height );
		int pressure_axis_width = Math.max( minimum_pressure_axis_size.width, (int) ( this.width * PRESSURE_AXIS_WIDTH_PCT ) );
		int sample_size_axis_width = Math.max( minimum_sample_size_axis_size.width, (int) ( this.width * SAMPLE_SIZE_AXIS_WIDTH_PCT ) );
		ui_graph_width = this.width - ( pressure_axis_width + sample_size_axis_width );
		ui_graph_left = pressure_axis_width;
		ui_graph_right = ui_graph_left + ui_graph_width;
		ui_graph_top = header_height;
		ui_graph_bottom = ui_graph_top + ui_graph_height;
		
		// Runs after the layout because the tooltip x positions are scaled to the new
		// ui_graph_width.
		updateTooltipValues();
		
		// Dropping the cached image makes the next paintComponent rebuild it at the new size.
		offscreen_image = null;
		
		paintComponent( g2d );
		g2d.dispose();
	}
	
	//---------------------------------------------------------------------------
	//- Overrides the paintComponent() method of the JPanel class to actually
	//- do the painting of the image on the screen.
	//---------------------------------------------------------------------------
	public void paintComponent( Graphics graphics ) {
		// Nothing is drawn until the panel is on screen with a real size; createImage needs a
		// displayable component and a positive size.
		if ( this.isShowing() && width > 0 && height > 0 ) {
			// The image is built once and then reused; only setBounds and drawGraph clear it to
			// force a rebuild.
			if ( offscreen_image == null ) {
				if ( offscreen_g != null ) {
					offscreen_g.dispose();
				}
				offscreen_image = createImage( width, height );
				offscreen_g = (Graphics2D) offscreen_image.getGraphics();
				makeImage( offscreen_g, 0, 0, width, height );
			}
			
			graphics.drawImage( offscreen_image, 0, 0, this );
		}
	}
	
	//---------------------------------------------------------------------------
	//- Calls when something happens that requires the graph image to be redrawn.
	//---------------------------------------------------------------------------
	private void drawGraph() {
		// Clearing the cache first is what makes the paint call below draw fresh data instead of
		// the old image.
		offscreen_image = null;
		Graphics graphics = getGraphics();
		if ( graphics != null ) {
			paintComponent( graphics );
			graphics.dispose();
		}
	}
	
	//---------------------------------------------------------------------------
	//---------------------------------------------------------------------------
	public void makeImage( Graphics2D g2d, int x, int y, int width, int height ) {
		makeImage( g2d, x, y, width, height, false );
	}
	
	//---------------------------------------------------------------------------
	//- THIS METHOD MUST BE KEPT CONSISTENT WITH THE POWERPOINT VERSION, AS THAT
	//- CALLS THE INDIVIDUAL PIECES OF THIS METHOD.
	//---------------------------------------------------------------------------
	public void makeImage( Graphics2D g2d, int x, int y, int width, int height, boolean with_legend ) {
		//- Draw a white background.
		g2d.setColor( Color.white );
		g2d.fillRect( x, y, width, height );
		g2d.setColor( Color.black );
		
		//- Set up sizes for the header, the axes and the graph area.
		Dimension minimum_header_size = getMinimumHeaderSize( g2d, MINIMUM_FONT_SIZE );
		Dimension minimum_pressure_axis_size = getMinimumPressureAxisSize( g2d, MINIMUM_FONT_SIZE );
		Dimension minimum_sample_size_axis_size = getMinimumSampleSizeAxisSize( g2d, MINIMUM_FONT_SIZE );
		Dimension minimum_x_axis_size = getMinimumXAxisSize( g2d, MINIMUM_FONT_SIZE );
		
		// With a legend, the bottom 15% of the height is reserved for it and every other region is
		// sized from the remaining 85%.
		int graph_area_height = height;
		int legend_height = 0;
		if ( with_legend ) {
			legend_height = (int) ( height * 0.15 );
			graph_area_height = height - legend_height;
		}
		
		int real_header_height = Math.max( minimum_header_size.height, (int) ( graph_area_height * HEADER_HEIGHT_PCT ) );
		int real_x_axis_height = Math.max( minimum_x_axis_size.height, (int) ( graph_area_height * X_AXIS_HEIGHT_PCT ) );
		int graph_height = graph_area_height - ( real_header_height + real_x_axis_height );
		int pressure_height = graph_height;
		int sample_size_height = graph_height;
		
		int graph_width = width;
		int real_pressure_axis_width = Math.max( minimum_pressure_axis_size.width, (int) ( width * PRESSURE_AXIS_WIDTH_PCT ) );
		int real_sample_size_axis_width = Math.max( minimum_sample_size_axis_size.width, (int) ( width * SAMPLE_SIZE_AXIS_WIDTH_PCT ) );
		graph_width = width - ( real_pressure_axis_width + real_sample_size_axis_width );
		int x_axis_width = graph_width;
		
		int box_x = x, box_y = y;
		int pressure_x = x;
		int pressure_y = y + real_header_height;
		int graph_x = x + real_pressure_axis_width;
		int graph_y = y + real_header_height;
		int sample_size_x = graph_x + graph_width + 1;
		int sample_size_y = y + real_header_height;
		int x_axis_x = graph_x;
		int x_axis_y = graph_y + graph_height + 1;
		// Each region reports the largest font that fits it; the smallest of the four is used
		// everywhere so all text has one size.
		int font_size1 = findLargestFontSizeInHeader( g2d, width, real_header_height );
		int font_size2 = findLargestFontSizeInPressureAxis( g2d, real_pressure_axis_width, pressure_height );
		int font_size3 = findLargestFontSizeInSampleSizeAxis( g2d, real_sample_size_axis_width, sample_size_height );
		int font_size4 = findLargestFontSizeInXAxis( g2d, x_axis_width, real_x_axis_height );
		int font_size = Math.min( Math.min( Math.min( font_size1, font_size2 ), font_size3 ), font_size4 );
		g2d.setFont( new Font( FONT_NAME, FONT_STYLE, font_size ) );
		
		drawHeader( g2d, box_x, box_y, width, real_header_height );
		drawPressureAxis( g2d, pressure_x, pressure_y, real_pressure_axis_width, pressure_height );
		// The x-axis label is only non-empty once data has been loaded, and drawXAxis reads the
		// first and last x_axis_values, so the label doubles as the guard.
		if ( x_axis_label.equals( "" ) == false ) {
			drawXAxis( g2d, x_axis_x, x_axis_y, x_axis_width, real_x_axis_height );
		}
		drawSampleSizeAxis( g2d, sample_size_x, sample_size_y, real_sample_size_axis_width, sample_size_height );
		drawGraphBackground( g2d, graph_x, graph_y, graph_width, graph_height );
		drawMainGraph( g2d, graph_x, graph_y, graph_width, graph_height );
		
		//- Draw the legend.
		if ( with_legend && vstat_stat_set != null ) {
			drawLegend( g2d, x, y + graph_area_height, width, legend_height );
		}
	}
	
	//---------------------------------------------------------------------------
	//---------------------------------------------------------------------------
	private void drawHeader( Graphics2D g2d, int x, int y, int width, int height ) {
		FontMetrics fm = g2d.getFontMetrics();
		
		g2d.setColor( Color.black );
		int x_string1 = x + width / 2 - fm.stringWidth( header_string_1 ) / 2;
		// First header line sits 2 pixels below the top, the second 2 pixels above the bottom, so
		// two lines need the height found by findLargestFontSizeInHeader.
		int y_string1 = y + 2 + fm.getAscent();
		g2d.drawString( header_string_1, x_string1, y_string1 );
		
		int x_string2 = x + width / 2 - fm.stringWidth( header_string_2 ) / 2;
		int y_string2 = y + height - 2 - fm.getDescent();
		g2d.drawString( header_string_2, x_string2, y_string2 );
	}
	
	//---------------------------------------------------------------------------
	//- THIS METHOD MUST BE KEPT CONSISTENT WITH THE POWERPOINT VERSION.
	//---------------------------------------------------------------------------
	private void drawPressureAxis( Graphics2D g2d, int x, int y, int width, int height ) {
		FontMetrics fm = g2d.getFontMetrics();
		
		g2d.setColor( Color.black );
		
		//- Draw the label for the pressure axis.
		String label = "Pressure (hPa)";
		g2d.drawImage( EdgeUtils.rotateText( g2d, -90, label ), x + 2, y + height / 2 - fm.stringWidth( label ) / 2, null );
		
		//- Pressure levels that may get a tick and a label.
		float[] pressure_levels = { 0.01f, 0.05f, 0.1f, 0.5f, 1, 5, 10, 20, 40, 60, 80, 100, 200, 300, 400, 500,
									600, 700, 800, 900, 1000 };
		float min_pressure_level = 0.01f;
		float max_pressure_level = 1000;
		if ( vstat_stat_set != null ) {
			float[] pressure_range = current_settings.getSelectedPressureRange();
			min_pressure_level = pressure_range[0];
			max_pressure_level = pressure_range[1];
		}
		
		//- Draw the major ticks with values for the pressure axis.
		//- This sets up the top of the guard region of the axis. It will keep us from drawing
		//- too many tick level labels.
		int tick_plus_label_top = y;
		
		//- Draw the first tick level using the smallest value.
		int tick_x1 = x + width - 2, tick_y1 = y;
		g2d.drawLine( tick_x1, tick_y1, tick_x1 + 2, tick_y1 );
		String label1 = buildPressureLabel( min_pressure_level );
		int x1 = x + width - 2 - fm.stringWidth( label1 );
		int y1 = tick_y1 + fm.getAscent() / 2;
		g2d.drawString( label1, x1, y1 );
		tick_plus_label_top = y1 + 2;
		
		//- Draw the last tick level using the largest value.
		int tick_x2 = x + width - 2, tick_y2 = y + height;
		g2d.drawLine( tick_x2, tick_y2, tick_x2 + 2, tick_y2 );
		String label2 = buildPressureLabel( max_pressure_level );
		int x2 = x + width - 2 - fm.stringWidth( label2 );
		int y2 = tick_y2 + fm.getAscent() / 2;
		g2d.drawString( label2, x2, y2 );
		// Upper edge of the bottom label, minus 2 pixels; interior labels must end above it.
		int tick_plus_label_bottom = y2 - fm.getAscent() - 2;
		
		//- Draw the tick levels that will fit into the middle of the axis.
		for ( int i = pressure_levels.length - 1; i >= 0; i-- ) {
			int tick_x = x + width - 2, tick_y = y + getPressureYPosition( pressure_levels[i], height );
			
			//- Draw this level only if there is room.
			int tick_plus_label_free_top = tick_y - fm.getAscent() / 2;
			int tick_plus_label_free_bottom = tick_y + fm.getAscent() / 2;
			if ( tick_plus_label_free_top > tick_plus_label_top && tick_plus_label_free_bottom < tick_plus_label_bottom ) {
				g2d.drawLine( tick_x, tick_y, tick_x + 2, tick_y );
				
				String tick_label = buildPressureLabel( pressure_levels[i] );
				int x_tick_label = x + width - 2 - fm.stringWidth( tick_label );
				int y_tick_label = tick_y + fm.getAscent() / 2;
				g2d.drawString( tick_label, x_tick_label, y_tick_label );
				tick_plus_label_bottom = y_tick_label - fm.getAscent() - 2;
			}
		}
	}
	
	//---------------------------------------------------------------------------
	//- THIS METHOD MUST BE KEPT CONSISTENT WITH THE POWERPOINT VERSION, AS THAT
	//- CALLS THE INDIVIDUAL PIECES OF THIS METHOD.
	//---------------------------------------------------------------------------
	private void drawXAxis( Graphics2D g2d, int x, int y, int width, int height ) {
		FontMetrics fm = g2d.getFontMetrics();
		g2d.setClip( null );
		g2d.setColor( Color.black );
		
		//- Draw the axis label and units.
		int xLabel = x + width / 2 - fm.stringWidth( x_axis_label ) / 2;
		int yLabel = y + 2 * fm.getAscent() + 4;
		g2d.drawString( x_axis_label, xLabel, yLabel );
		xLabel = x + width / 2 - fm.stringWidth( x_axis_sub_label ) / 2;
		yLabel += fm.getHeight();
		g2d.drawString( x_axis_sub_label, xLabel, yLabel );
		
		//- Draw the first (minimum) value for the x-axis.
		int xFirst = x, yFirst = y + 2 + fm.getAscent();
		String sFirst = EdgeUtils.oneDigit( x_axis_values[0] );
		if ( xFirst >= x && xFirst <= x + width ) {
			g2d.drawString( sFirst, xFirst, yFirst );
		}
		
		//- Draw the last (maximum) value for the x-axis.
		int xLast = xFirst + fm.stringWidth( sFirst ) + 4;
		String sLast = EdgeUtils.oneDigit( x_axis_values[x_axis_values.length - 1] );
		int lastLabelWidth = fm.stringWidth( sLast );
		// The last value is centred on its position but pushed left when it would run past the
		// right edge.
		int xMax = x + getXAxisPosition( x_axis_values[x_axis_values.length - 1], width ) - lastLabelWidth / 2;
		if ( xMax + lastLabelWidth > x + width ) {
			xMax = x + width - fm.stringWidth( sLast );
		}
		if ( xMax >= x && xMax <= x + width ) {
			g2d.drawString( sLast, xMax, yFirst );
		}
		
		//- Draw only those interior values for the x-axis that will fit in.
		int xCurrent = xLast;
		// Interior values are drawn only if they fit between the previous drawn label plus 4
		// pixels and 4 pixels before the last label.
		int xNext = xMax - 4;
		for ( int idx = 1; idx < x_axis_values.length - 1; idx++ ) {
			String sCurrent = EdgeUtils.oneDigit( x_axis_values[idx] );
			int int_axis_width = fm.stringWidth( sCurrent );
			int xLeft2 = x + getXAxisPosition( x_axis_values[idx], width ) - int_axis_width / 2;
			if ( xLeft2 > xCurrent && xLeft2 + int_axis_width < xNext && xLeft2 >= x && xLeft2 <= x + width ) {
				g2d.drawString( sCurrent, xLeft2, yFirst );
				xCurrent = xLeft2 + int_axis_width + 4;
			}
		}
		
		//- Draw the tick marks.
		int ym1 = y;
		int ym2 = y + 5;
		// Major ticks are 2 pixels wide and 5 tall; minor ticks below are 1 pixel wide and 2 tall.
		// Both loops step by adding a float spacing to min_value, so the positions follow that
		// accumulation.
		for ( float f = min_value; f <= max_value; f += major_tick_spacing ) {
			int xm = x + getXAxisPosition( f, width );
			if ( xm >= x && xm <= x + width ) {
				g2d.drawLine( xm, ym1, xm, ym2 );
				g2d.drawLine( xm - 1, ym1, xm - 1, ym2 );
			}
		}
		
		//- Draw the sub tick marks.
		ym1 = y;
		ym2 = y + 2;
		for ( float f = min_value; f <= max_value; f += minor_tick_spacing ) {
			int xm = x + getXAxisPosition( f, width );
			if ( xm >= x && xm <= x + width ) {
				g2d.drawLine( xm, ym1, xm, ym2 );
			}
		}
	}
	
	//---------------------------------------------------------------------------
	//- THIS METHOD MUST BE KEPT CONSISTENT WITH THE POWERPOINT VERSION.
	//---------------------------------------------------------------------------
	private void drawSampleSizeAxis( Graphics2D g2d, int x, int y, int width, int height ) {
		FontMetrics fm = g2d.getFontMetrics();
		
		g2d.setColor( Color.black );
		
		//- Draw the label for the sample size axis.
		String label = "Sample Size";
		g2d.drawImage( EdgeUtils.rotateText( g2d, 90, label ), x + width - 2 - fm.getHeight(), y + height / 2 - fm.stringWidth( label ) / 2, null );
		
		//- Draw the tick levels that will fit into the middle of the axis.
		if ( vstat_stat_set != null ) {
			int tick_plus_label_bottom = y + height;
			// Walks from the bottom upward like the pressure axis, moving the lower guard after
			// each label. It reads pressures[i] for every sample size, so pressures must be at
			// least as long as sample_sizes.
			for ( int i = sample_sizes.length - 1; i >= 0; i-- ) {
				int tick_x = x, tick_y = y + getPressureYPosition( pressures[i], height );
				
				//- Draw this level only if there is room and the sample size is above the cutoff.
				if ( tick_y + fm.getAscent() / 2 + 2 < tick_plus_label_bottom && vstat_stat_set.isSampleSizeAboveCutoff( pressures[i] ) ) {
					if ( tick_y >= y && tick_y <= y + height ) {
						g2d.drawLine( tick_x, tick_y, tick_x + 2, tick_y );
					}
					int x_tick_label = tick_x + 3;
					int y_tick_label = tick_y + fm.getAscent() / 2;
					// A label is dropped when its top would rise above the axis top.
					if ( y_tick_label - fm.getAscent() >= y ) {
						g2d.drawString( "" + sample_sizes[i], x_tick_label, y_tick_label );
						tick_plus_label_bottom = y_tick_label - fm.getAscent();
					}
				}
			}
		}
	}
	
	//---------------------------------------------------------------------------
	//---------------------------------------------------------------------------
	private void drawGraphBackground( Graphics2D g2d, int x, int y, int width, int height ) {
		// The clip set here stays in force for the layers and grid lines; drawMainGraph replaces
		// it.
		g2d.setClip( x, y, width, height );
		g2d.setColor( Color.white );
		g2d.fillRect( x, y, width, height );
		drawPressureLayers( g2d, x, y, width, height );
		drawGridLines( g2d, x, y, width, height );
		g2d.setColor( Color.black );
		// width - 1 and height - 1 keep the border's right and bottom edges inside the clip.
		g2d.drawRect( x, y, width - 1, height - 1 );
	}
	
	//---------------------------------------------------------------------------
	//- Draw the alternating shaded bars for the pressure levels.
	//---------------------------------------------------------------------------
	private void drawPressureLayers( Graphics2D g2d, int x, int y, int width, int height ) {
		if ( parent.window_settings.showVstatPressureLayers() ) {
			Color gray_color = new Color( 200, 200, 200 );
			int x1 = x, x2 = x + width;
			float[] pressure_bounds = PressureLevels.getMoistureLayerBoundaryPressures();
			//- Each layer lies between the previous boundary and the current one.
			for ( int i = 1; i < pressure_bounds.length; i++ ) {
				float p1 = pressure_bounds[i - 1], p2 = pressure_bounds[i];
				int y1 = y + getPressureYPosition( p1, height ), y2 = y + getPressureYPosition( p2, height );
				Color color = Color.white;
				// Odd-numbered layers are gray, starting with the first layer below the top
				// boundary, so shading alternates.
				if ( i % 2 != 0 ) {
					color = gray_color;
				}
				g2d.setColor( color );
				g2d.fillRect( x1, y1, x2 - x1, y2 - y1 );
				p1 = p2;
			}
		}
	}
	
	//---------------------------------------------------------------------------
	//- Draw the gray grid lines.
	//---------------------------------------------------------------------------
	private void drawGridLines( Graphics2D g2d, int x, int y, int width, int height ) {
		if ( parent.window_settings.showVstatGridLines() ) {
			g2d.setColor( Color.gray );
			//- Draw the horizontal lines based on the pressure values.
			int x1 = x, x2 = x + width;
			float[] pressure_values = { 0.01f, 0.05f, 0.1f, 0.5f, 1, 5, 10, 20, 40, 60, 80, 100, 200, 300, 400, 500,
										600, 700, 800, 900, 1000 };
			for ( int i = 0; i < pressure_values.length; i++ ) {
				int y1 = y + getPressureYPosition( pressure_values[i], height );
				g2d.drawLine( x1, y1, x2, y1 );
			}
			//- Draw the vertical lines based on the x-axis values.
			int y1 = y, y2 = y + height;
			//- Draw the lines to the left of the zero values first.
			for ( float f = 0; f >= min_value; f -= minor_tick_spacing ) {
				int x3 = x + getXAxisPosition( f, width );
				g2d.drawLine( x3, y1, x3, y2 );
			}
			//- Now draw the rest of the lines.
			for ( float f = 0; f <= max_value; f += minor_tick_spacing ) {
				int x3 = x + getXAxisPosition( f, width );
				g2d.drawLine( x3, y1, x3, y2 );
			}
			g2d.setColor( Color.black );
		}
	}
	
	//---------------------------------------------------------------------------
	//---------------------------------------------------------------------------
	private void drawMainGraph( Graphics2D g2d, int x, int y, int width, int height ) {
		FontMetrics fm = g2d.getFontMetrics();
		//- Set the clip region for the graph.
		g2d.setClip( x, y, width, height );
		
		//- Draw the actual profiles.
		for ( int i = 0; i < visible_profiles.size(); i++ ) {
			drawProfile( (Profile) visible_profiles.elementAt( i ), g2d, x, y, width, height );
		}
		
		//- Clear the clip region for the labels.
		g2d.setClip( null );
		
		//- Draw the baseline values as labels that change positions.
		
		if ( vstat_stat_set != null && current_settings.getShowBaselineValues() ) {
			g2d.setColor( Color.gray );
			float[] baseline_values = vstat_stat_set.getWaterVaporKBaselineMean().getValues();
			int tick_plus_label_bottom = y + height;
			for ( int i = baseline_values.length - 1; i >= 0; i-- ) {
				if ( baseline_values[i] != -32768 ) {
					int value_x = x + 2, value_y = y + getPressureYPosition( pressures[i], height ) + fm.getAscent() / 2;
					if ( value_y - fm.getAscent() >= y && value_y < tick_plus_label_bottom ) {
						String value_string = EdgeUtils.twoDigits( baseline_values[i] );
						g2d.drawString( value_string, value_x, value_y );
						tick_plus_label_bottom = value_y - fm.getAscent() - 2;
					}
				}
			}
		}
		
		//- Turn the clipping back off.
		g2d.setClip( null );
	}
	
	//---------------------------------------------------------------------------
	//- THIS METHOD MUST BE KEPT CONSISTENT WITH THE POWERPOINT VERSION, AS THAT
	//- CALLS THE INDIVIDUAL PIECES OF THIS METHOD.
	//---------------------------------------------------------------------------
	private void drawProfile( Profile profile, Graphics2D g2d, int x, int y, int width, int height ) {
		boolean show_data_points = parent.window_settings.showVstatDataPoints();
		
		//- Save the current stroke so that we can re-set it later and prevent 
		//- bleed-through to subsequent draw code.
		Stroke current_stroke = g2d.getStroke();
		Vector points = new Vector();
		
		int num_points = profile.getNumberOfPoints();
		
		//- The color and thickness come from the window settings rather than the Profile.
		Color color = profile.getLineColor();
		int line_style = profile.getLineStyle();
		profile.getLineThickness();
		int index = profile.getID();
		// The profile ID is the key into the window settings for both color and thickness, so
		// every entry sharing an ID draws alike.
		color = parent.window_settings.getProfileColor( index );
		int line_thickness = parent.window_settings.getProfileThickness( index );
		// A thickness of 0 means automatic: 0.5% of the graph width, at least 1 pixel. Example:
		// width 600 gives 3.
		if ( line_thickness == 0 ) {
			line_thickness = Math.max( (int) ( width * 0.005 ), 1 );
		}
		// Data point markers have twice the line thickness as their diameter.
		int pts = line_thickness * 2;
		
		//- Always draw the line as a BasicStroke.
		BasicStroke stroke2 = new BasicStroke( line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND );
		if ( line_style > 1 ) {
			//- Create the scale array if we have an actual dash array to draw.
			float[] dash_array = (float[]) dash_vector.elementAt( line_style - 1 );
			float[] scale = new float[dash_array.length];
			for ( int i = 0; i < dash_array.length; i++ ) {
				scale[i] = dash_array[i] * line_thickness;
			}
			stroke2 = new BasicStroke( line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10, scale, 0 );
		}
		g2d.setStroke( stroke2 );
		g2d.setColor( color );
		
		//- Only use the points whose sample size is above the cutoff and whose values are valid.
		int last_y = -32768;
		// Points below the sample size cutoff or holding -32768 are left out, so the polyline
		// joins the neighbouring valid points across the gap.
		if ( vstat_stat_set.isSampleSizeAboveCutoff( profile.getPressure( 0 ) ) && profile.getVal( 0 ) != -32768 ) {
			int x1 = x + getXAxisPosition( profile.getVal( 0 ), width );
			int y1 = y + getPressureYPosition( profile.getPressure( 0 ), height );
			if ( x1 != -32768 && y1 != -32768 ) {
				points.add( new Point( x1, y1 ) );
			}
			if ( show_data_points ) {
				if ( x1 != -32768 && y1 != -32768 ) {
					g2d.fillOval( x1 - pts / 2, y1 - pts / 2, pts, pts );
				}
			}
		}
		for ( int i = 1; i < num_points; i++ ) {
			if ( vstat_stat_set.isSampleSizeAboveCutoff( profile.getPressure( i ) ) && profile.getVal( i ) != -32768 ) {
				int x2 = x + getXAxisPosition( profile.getVal( i ), width );
				int y2 = y + getPressureYPosition( profile.getPressure( i ), height );
				if ( x2 != -32768 && y2 != -32768 ) {
					points.add( new Point( x2, y2 ) );
				}
				if ( show_data_points ) {
					if ( x2 != -32768 && y2 != -32768 ) {
						g2d.fillOval( x2 - pts / 2, y2 - pts / 2, pts, pts );
					}
				}
			}
		}
		int xpoints[] = new int[points.size()], ypoints[] = new int[points.size()];
		for ( int i = 0; i < points.size(); i++ ) {
			Point point = (Point) points.elementAt( i );
			xpoints[i] = point.x;
			ypoints[i] = point.y;
		}
		g2d.drawPolyline( xpoints, ypoints, points.size() );
		//- Restore the original color and stroke.
		g2d.setColor( Color.black );
		g2d.setStroke( current_stroke );
	}
	
	//---------------------------------------------------------------------------
	//---------------------------------------------------------------------------
	private void drawBaselineMeanProfile( Graphics2D g2d, int x, int y, int width, int height ) {
		//- Save the current stroke so that we can re-set it later and prevent 
		//- bleed-through to subsequent draw code.
		Stroke current_stroke = g2d.getStroke();
		
		boolean show_data_points = parent.window_settings.showVstatDataPoints();
		Profile profile = vstat_stat_set.getWaterVaporKBaselineMean();
		int num_points = profile.getNumberOfPoints();
		Color color = Color.black;
		int line_style = profile.getLineStyle();
		int line_thickness = profile.getLineThickness();
		//- Always draw the line as a BasicStroke.
		BasicStroke stroke2 = new BasicStroke( line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND );
		if ( line_style > 1 ) {
			//- Create the scale array if we have an actual dash array to draw.
			float[] dash_array = (float[]) dash_vector.elementAt( line_style - 1 );
			float[] scale = new float[dash_array.length];
			for ( int i = 0; i < dash_array.length; i++ ) {
				scale[i] = dash_array[i] * line_thickness;
			}
			stroke2 = new BasicStroke( line_thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10, scale, 0 );
		}
		g2d.setStroke( stroke2 );
		g2d.setColor( color );
		
		// The marker size scales with the ratio of the target area to the on-screen graph, with a
		// floor of 2 before doubling. Example: thickness 1 in an area twice the screen size gives
		// 2, then a 4-pixel marker.
		float width_mult = (float) width / (float) ui_graph_width;
		float height_mult = (float) height / (float) ui_graph_height;
		int pts = (int) ( line_thickness * Math.min( width_mult, height_mult ) );
		pts = Math.max( pts, 2 );
		pts = pts * 2;
		
		//- Only use the points whose sample size is above the cutoff and whose values are valid.
		Vector points = new Vector();
		int x1 = -32768, y1 = -32768, x2 = -32768, y2 = -32768;
		if ( vstat_stat_set.isSampleSizeAboveCutoff( profile.getPressure( 0 ) ) && profile.getVal( 0 ) != -32768 ) {
			x1 = x + getXAxisPosition( profile.getVal( 0 ), width );
			y1 = y + getPressureYPosition( profile.getPressure( 0 ), height );
			if ( x1 != -32768 && y1 != -32768 ) {
				points.add( new Point( x1, y1 ) );
			}
			if ( show_data_points ) {
				if ( x1 != -32768 && y1 != -32768 ) {
					g2d.fillOval( x1 - pts / 2, y1 - pts / 2, pts, pts );
				}
			}
		}
		for ( int i = 1; i < num_points; i++ ) {
			if ( vstat_stat_set.isSampleSizeAboveCutoff( profile.getPressure( i ) ) && profile.getVal( i ) != -32768 ) {
				x2 = x + getXAxisPosition( profile.getVal( i ), width );
				y2 = y + getPressureYPosition( profile.getPressure( i ), height );
				if ( x2 != -32768 && y2 != -32768 ) {
					points.add( new Point( x2, y2 ) );
				}
				if ( show_data_points ) {
					if ( x2 != -32768 && y2 != -32768 ) {
						g2d.fillOval( x2 - pts / 2, y2 - pts / 2, pts, pts );
					}
				}
			}
		}
		int xpoints[] = new int[points.size()], ypoints[] = new int[points.size()];
		for ( int i = 0; i < points.size(); i++ ) {
			Point point = (Point) points.elementAt( i );
			xpoints[i] = point.x;
			ypoints[i] = point.y;
		}
		g2d.drawPolyline( xpoints, ypoints, points.size() );
		
		//- Restore the original stroke.
		g2d.setStroke( current_stroke );
	}
	
	//---------------------------------------------------------------------------
	//---------------------------------------------------------------------------
	private void drawLegend( Graphics2D g2d, int x, int y, int width, int height ) {
		g2d.setColor( Color.black );
		
		//- Do some work to figure the widest strings that we will need to display.
		int font_size = 5;
		String[] profile_names = vstat_stat_set.getProfileNames();
		String baseline_title = vstat_stat_set.getBaselineSystemDescription();
		String baseline_string = "Baseline: " + baseline_title;
		Vector profile_ids = new Vector();
		Vector profile_titles = new Vector();
		for ( int idx = 0; idx < visible_profiles.size(); idx++ ) {
			Profile profile = (Profile) visible_profiles.elementAt( idx );
			// Mean, Min K and Max K entries of one profile share an ID, so deduplicating by ID
			// gives one legend row per profile.
			Integer id = profile.getID();
			if ( profile_ids.contains( id ) == false ) {
				profile_ids.add( id );
				profile_titles.add( profile.getLabel() );
			}
		}
		int num_profiles = profile_ids.size();
		VstatGlobals vstat_globals = new VstatGlobals();
		Vector column_names = new Vector();
		Vector column_line_styles = new Vector();
		if ( current_settings.getShowMean() ) {
			column_names.add( "Mean" );
			column_line_styles.add( vstat_globals.getProfileStyle( 1 ) );
		}
		if ( current_settings.getShowMinimumK() ) {
			column_names.add( "Min K" );
			column_line_styles.add( vstat_globals.getProfileStyle( 4 ) );
		}
		if ( current_settings.getShowMaximumK() ) {
			column_names.add( "Max K" );
			column_line_styles.add( vstat_globals.getProfileStyle( 3 ) );
		}
		// Rows are the column header, a spacer, one row per profile (labels start at row 2), and
		// the baseline line at the bottom.
		int rows = 3 + num_profiles;
		int columns = 1 + column_names.size();
		int row_height = height / rows;
		int label_width = (int) ( width * 0.25 );
		// The first column holds the labels; each remaining column is one selected statistic.
		int column_width = ( width - label_width ) / Math.max( columns - 1, 1 );
		int line_length = (int) ( column_width * 0.75 );
		
		font_size = 5;
		g2d.setFont( new Font( FONT_NAME, FONT_STYLE, font_size ) );
		FontMetrics fm = g2d.getFontMetrics();
		boolean size_ok = true;
		// Grows the font from 6 until one row is too tall or any text is too wide, then steps back
		// one size. A row height failure leaves the loop at once.
		while ( size_ok ) {
			font_size++;
			int font_height = row_height;
			g2d.setFont( new Font( FONT_NAME, FONT_STYLE, font_size ) );
			fm = g2d.getFontMetrics();
			
			//- If the height is bigger than it is allowed to be, the set a different flag to exit the loop.
			if ( fm.getHeight() > font_height ) {
				size_ok = false;
				break;
			}
			//- If the width exceeds the maximum, then exit.
			if ( fm.stringWidth( baseline_string ) > label_width - 4 ) {
				size_ok = false;
			}
			for ( int idx = 0; idx < profile_titles.size(); idx++ ) {
				String profile_title = (String) profile_titles.elementAt( idx );
				if ( fm.stringWidth( profile_title ) > label_width - 4 ) {
					size_ok = false;
				}
			}
			for ( int idx = 0; idx < column_names.size(); idx++ ) {
				if ( fm.stringWidth( (String) column_names.elementAt( idx ) ) > column_width - 4 ) {
					size_ok = false;
				}
			}
		}
		//- When we ran to the width limit, then we had set the size to too large a value.
		font_size--;
		g2d.setFont( new Font( FONT_NAME, FONT_STYLE, font_size ) );
		fm = g2d.getFontMetrics();
		
		//- Draw the column names.
		for ( int idx = 0; idx < column_names.size(); idx++ ) {
			String column_name = (String) column_names.elementAt( idx );
			int column_x = x + label_width + ( column_width * idx );
			int column_y = y + fm.getAscent();
			g2d.drawString( column_name, column_x + column_width / 2 - fm.stringWidth( column_name ) / 2, column_y );
		}
		
		//- Draw the actual samples for the column lines.
		Stroke stroke = g2d.getStroke();
		for ( int idx = 0; idx < profile_titles.size(); idx++ ) {
			String profile_title = (String) profile_titles.elementAt( idx );
			int index = (Integer) profile_ids.elementAt( idx );
			g2d.setColor( parent.window_settings.getProfileColor( index ) );
			int label_x = x + 2, label_y = y + 2 * row_height + ( row_height * idx );
			g2d.drawString( profile_title, label_x, label_y );
			// The sample line is drawn at half the text ascent above the baseline, so it lines up
			// with the middle of the label.
			int line_y = label_y - fm.getAscent() / 2;
			int line_thickness = parent.window_settings.getProfileThickness( index );
			if ( line_thickness == 0 ) {
				line_thickness = Math.max( (int) ( width * 0.005 ), 1 );
			}
			for ( int idx2 = 0; idx2 < column_line_styles.size(); idx2++ ) {
				int line_style = (Integer) column_line_styles.elementAt( idx2 );
				//- Always draw the line as a BasicStroke.
				BasicStroke stroke2 = new BasicStroke( line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND );
				if ( line_style > 1 ) {
					//- Create the scale array if we have an actual dash array to draw.
					float[] dash_array = (float[]) dash_vector.elementAt( line_style - 1 );
					float[] scale = new float[dash_array.length];
					for ( int i = 0; i < dash_array.length; i++ ) {
						scale[i] = dash_array[i] * line_thickness;
					}
					stroke2 = new BasicStroke( line_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10,
											   scale, 0 );
				}
				g2d.setStroke( stroke2 );
				// Each sample line is centred in its column and spans 75% of the column width.
				int x5 = x + label_width + idx2 * column_width + column_width / 2 - line_length / 2, y5 = line_y;
				g2d.drawLine( x5, y5, x5 + line_length, y5 );
			}
		}
		g2d.setStroke( stroke );
		
		//- Draw the baseline system title.
		int bx = x + 2, by = y + height - fm.getDescent();
		g2d.setColor( Color.black );
		g2d.drawString( baseline_string, bx, by );
	}
	
	//---------------------------------------------------------------------------
	//- Makes a PowerPoint compatible image. This is different than the method
	//- used to create the regular image objects.
	//---------------------------------------------------------------------------
	public void makePowerpointImage( HSLFSlide slide, int width, int height ) {
		//- Set up the top level (parent) HSLFGroupShape.
		HSLFGroupShape group_shape1 = new HSLFGroupShape();
		group_shape1.setAnchor( new Rectangle( 0, 0, width, height ) );
		slide.addShape( group_shape1 );
		
		//- Create a temporary Graphics2D to determine the fonts to use.
		Graphics2D g2d = new PPGraphics2D( group_shape1 );
		
		//- Set up sizes for the header, the axes and the graph area.
		Dimension minimum_header_size = getMinimumHeaderSize( g2d, MINIMUM_FONT_SIZE );
		Dimension minimum_pressure_axis_size = getMinimumPressureAxisSize( g2d, MINIMUM_FONT_SIZE );
		Dimension minimum_sample_size_axis_size = getMinimumSampleSizeAxisSize( g2d, MINIMUM_FONT_SIZE );
		Dimension minimum_x_axis_size = getMinimumXAxisSize( g2d, MINIMUM_FONT_SIZE );
		
		//- Allow room for the legend.
		int graph_area_height = height;
		int legend_height = 0;
		// The slide always reserves the bottom 15% for the legend.
		legend_height = (int) ( height * 0.15 );
		graph_area_height = height - legend_height;
		
		int real_header_height = Math.max( minimum_header_size.height, (int) ( graph_area_height * HEADER_HEIGHT_PCT ) );
		int real_x_axis_height = Math.max( minimum_x_axis_size.height, (int) ( graph_area_height * X_AXIS_HEIGHT_PCT ) );
		int graph_height = graph_area_height - ( real_header_height + real_x_axis_height );
		int pressure_height = graph_height;
		int sample_size_height = graph_height;
		
		int graph_width = width;
		int real_pressure_axis_width = Math.max( minimum_pressure_axis_size.width, (int) ( width * PRESSURE_AXIS_WIDTH_PCT ) );
		int real_sample_size_axis_width = Math.max( minimum_sample_size_axis_size.width, (int) ( width * SAMPLE_SIZE_AXIS_WIDTH_PCT ) );
		graph_width = width - ( real_pressure_axis_width + real_sample_size_axis_width );
		int x_axis_width = graph_width;
		
		int font_size1 = findLargestFontSizeInHeader( g2d, width, real_header_height );
		int font_size2 = findLargestFontSizeInPressureAxis( g2d, real_pressure_axis_width, pressure_height );
		int font_size3 = findLargestFontSizeInSampleSizeAxis( g2d, real_sample_size_axis_width, sample_size_height );
		int font_size4 = findLargestFontSizeInXAxis( g2d, x_axis_width, real_x_axis_height );
		// As on screen, the smallest of the four region fonts is used for all text.
		int font_size = Math.min( Math.min( Math.min( font_size1, font_size2 ), font_size3 ), font_size4 );
		Font font = new Font( FONT_NAME, FONT_STYLE, font_size );
		g2d.setFont( font );
		FontMetrics fm = g2d.getFontMetrics();
		
		//- Get the drawing areas.
		int box_x = 0, box_y = 0;
		int pressure_x = 0;
		int pressure_y = box_y + real_header_height;
		int graph_x = pressure_x + real_pressure_axis_width;
		int graph_y = box_y + real_header_height;
		int sample_size_x = graph_x + graph_width + 1;
		int sample_size_y = box_y + real_header_height;
		int x_axis_x = graph_x;
		int x_axis_y = pressure_y + graph_height + 1;
		int legend_x = 0;
		int legend_y = height - legend_height;
		int legend_width = width;
		
		//- Draw the header.
		HSLFGroupShape group_shape2 = new HSLFGroupShape();
		group_shape2.setAnchor( new Rectangle( box_x, box_y, width, real_header_height ) );
		slide.addShape( group_shape2 );
		
		Graphics2D g2d2 = new PPGraphics2D( group_shape2 );
		g2d2.setFont( font );
		drawHeader( g2d2, box_x, box_y, width, real_header_height );
		g2d2.dispose();
		
		//- Draw the pressure axis.
		HSLFGroupShape group_shape3 = new HSLFGroupShape();
		group_shape3.setAnchor( new Rectangle( pressure_x, pressure_y, real_pressure_axis_width, pressure_height ) );
		slide.addShape( group_shape3 );
		
		Graphics2D g2d3 = new PPGraphics2D( group_shape3 );
		g2d3.setFont( font );
		drawPowerpointPressureAxis( g2d3, pressure_x, pressure_y, real_pressure_axis_width, pressure_height );
		g2d3.dispose();
		
		//- Draw the sample size axis.
		HSLFGroupShape group_shape4 = new HSLFGroupShape();
		group_shape4.setAnchor( new Rectangle( sample_size_x, sample_size_y, real_sample_size_axis_width, sample_size_height ) );
		slide.addShape( group_shape4 );
		
		Graphics2D g2d4 = new PPGraphics2D( group_shape4 );
		g2d4.setFont( font );
		drawPowerpointSampleSizeAxis( g2d4, sample_size_x, sample_size_y, real_sample_size_axis_width, sample_size_height );
		g2d4.dispose();
		
		//- Draw the x-axis.
		if ( x_axis_label.equals( "" ) == false ) {
			HSLFGroupShape group_shape5 = new HSLFGroupShape();
			group_shape5.setAnchor( new Rectangle( x_axis_x, x_axis_y, x_axis_width, real_x_axis_height ) );
			slide.addShape( group_shape5 );
			
			Graphics2D g2d5 = new PPGraphics2D( group_shape5 );
			g2d5.setFont( font );
			drawXAxis( g2d5, x_axis_x, x_axis_y, x_axis_width, real_x_axis_height );
			g2d5.dispose();
		}
		
		//- Paint the background of the graph, including the layers and grid lines.
		HSLFGroupShape group_shape6 = new HSLFGroupShape();
		group_shape6.setAnchor( new Rectangle( graph_x, graph_y, graph_width, graph_height ) );
		slide.addShape( group_shape6 );
		
		Graphics2D g2d6 = new PPGraphics2D( group_shape6 );
		g2d6.setFont( font );
		drawGraphBackground( g2d6, graph_x, graph_y, graph_width, graph_height );
		g2d6.dispose();
		
		if ( vstat_stat_set != null ) {
			//- Draw the baseline values as labels that change positions.
			if ( current_settings.getShowBaselineValues() ) {
				HSLFGroupShape group_shape7 = new HSLFGroupShape();
				group_shape7.setAnchor( new Rectangle( graph_x, graph_y, graph_width, graph_height ) );
				slide.addShape( group_shape7 );
				
				Graphics2D g2d7 = new PPGraphics2D( group_shape7 );
				g2d7.setFont( font );
				g2d7.setColor( Color.gray );
				float[] baseline_values = vstat_stat_set.getWaterVaporKBaselineMean().getValues();
				int tick_plus_label_bottom = graph_y + graph_height;
				for ( int i = baseline_values.length - 1; i >= 0; i-- ) {
					if ( baseline_values[i] != -32768 ) {
						int value_x = graph_x + 2, value_y = graph_y + getPressureYPosition( pressures[i], graph_height ) + fm.getAscent() / 2;
						if ( value_y - fm.getAscent() >= graph_y && value_y < tick_plus_label_bottom ) {
							String value_string = EdgeUtils.twoDigits( baseline_values[i] );
							g2d7.drawString( value_string, value_x, value_y );
							tick_plus_label_bottom = value_y - fm.getAscent() - 2;
						}
					}
				}
				g2d7.dispose();
			}
			
			// Each profile goes into its own group shape over the graph area, clipped to that
			// area.
			for ( int i = 0; i < visible_profiles.size(); i++ ) {
				Profile profile = (Profile) visible_profiles.elementAt( i );
				if ( profile != null ) {
					HSLFGroupShape group_shape7 = new HSLFGroupShape();
					group_shape7.setAnchor( new Rectangle( graph_x, graph_y, graph_width, graph_height ) );
					slide.addShape( group_shape7 );
					
					Graphics2D g2d7 = new PPGraphics2D( group_shape7 );
					g2d7.setClip( graph_x, graph_y, graph_width, graph_height );
					drawProfile( profile, g2d7, graph_x, graph_y, graph_width, graph_height );
					g2d7.dispose();
				}
			}
		}
		
		//- Draw the legend.
		HSLFGroupShape group_shape5 = new HSLFGroupShape();
		group_shape5.setAnchor( new Rectangle( legend_x, legend_y, legend_width, legend_height ) );
		slide.addShape( group_shape5 );
		
		Graphics2D g2d5 = new PPGraphics2D( group_shape5 );
		g2d5.setFont( font );
		if ( vstat_stat_set != null ) {
			drawLegend( g2d5, legend_x, legend_y, legend_width, legend_height );
		}
		g2d5.dispose();
		
		g2d.dispose();
		g2d = null;
	}
	
	//---------------------------------------------------------------------------
	//- THIS METHOD MUST BE KEPT CONSISTENT WITH THE REGULAR VERSION.
	//- Draws the pressure axis for powerpoint.
	//---------------------------------------------------------------------------
	private void drawPowerpointPressureAxis( Graphics2D g2d, int x, int y, int width, int height ) {
		FontMetrics fm = g2d.getFontMetrics();
		
		g2d.setColor( Color.black );
		
		//- Draw the label for the pressure axis.
		String label = "Pressure (hPa)";
		AffineTransform af = g2d.getTransform();
		// The label is drawn as text rotated about its start, not as a rotated image as on screen.
		// The saved transform is restored before the ticks are drawn.
		g2d.rotate( -Math.PI / 2, x + fm.getHeight(), y + height / 2 + fm.stringWidth( label ) / 2 );
		g2d.drawString( label, x + fm.getHeight(), y + height / 2 + fm.stringWidth( label ) / 2 );
		g2d.setTransform( af );
		
		//- Pressure levels that may get a tick and a label.
		float[] pressure_levels = { 0.01f, 0.05f, 0.1f, 0.5f, 1, 5, 10, 20, 40, 60, 80, 100, 200, 300, 400, 500,
									600, 700, 800, 900, 1000 };
		
		float min_pressure_level = 0.01f;
		float max_pressure_level = 1000;
		if ( vstat_stat_set != null ) {
			float[] pressure_range = current_settings.getSelectedPressureRange();
			min_pressure_level = pressure_range[0];
			max_pressure_level = pressure_range[1];
		}
		
		//- Draw the major ticks with values for the pressure axis.
		//- This sets up the top of the guard region of the axis. It will keep us from drawing
		//- too many tick level labels.
		int tick_plus_label_top = y;
		
		//- Draw the first tick level using the smallest value.
		int tick_x1 = x + width - 2, tick_y1 = y;
		g2d.drawLine( tick_x1, tick_y1, tick_x1 + 2, tick_y1 );
		String label1 = buildPressureLabel( min_pressure_level );
		int x1 = x + width - 2 - fm.stringWidth( label1 );
		int y1 = tick_y1 + fm.getAscent() / 2;
		g2d.drawString( label1, x1, y1 );
		tick_plus_label_top = y1 + 2;
		
		//- Draw the last tick level using the largest value.
		int tick_x2 = x + width - 2, tick_y2 = y + height;
		g2d.drawLine( tick_x2, tick_y2, tick_x2 + 2, tick_y2 );
		String label2 = buildPressureLabel( max_pressure_level );
		int x2 = x + width - 2 - fm.stringWidth( label2 );
		int y2 = tick_y2 + fm.getAscent() / 2;
		g2d.drawString( label2, x2, y2 );
		int tick_plus_label_bottom = y2 - fm.getAscent() - 2;
		
		//- Draw the tick levels that will fit into the middle of the axis.
		for ( int i = pressure_levels.length - 1; i >= 0; i-- ) {
			int tick_x = x + width - 2, tick_y = y + getPressureYPosition( pressure_levels[i], height );
			
			//- Draw this level only if there is room.
			int tick_plus_label_free_top = tick_y - fm.getAscent() / 2;
			int tick_plus_label_free_bottom = tick_y + fm.getAscent() / 2;
			if ( tick_plus_label_free_top > tick_plus_label_top && tick_plus_label_free_bottom < tick_plus_label_bottom ) {
				g2d.drawLine( tick_x, tick_y, tick_x + 2, tick_y );
				
				String tick_label = buildPressureLabel( pressure_levels[i] );
				int x_tick_label = x + width - 2 - fm.stringWidth( tick_label );
				int y_tick_label = tick_y + fm.getAscent() / 2;
				g2d.drawString( tick_label, x_tick_label, y_tick_label );
				tick_plus_label_bottom = y_tick_label - fm.getAscent() - 2;
			}
		}
	}
	
	//---------------------------------------------------------------------------
	//- Draws the sample size axis for powerpoint.
	//---------------------------------------------------------------------------
	private void drawPowerpointSampleSizeAxis( Graphics2D g2d, int x, int y, int width, int height ) {
		FontMetrics fm = g2d.getFontMetrics();
		
		g2d.setColor( Color.black );
		
		//- Draw the label for the sample size axis.
		String label = "Sample Size";
		AffineTransform af = g2d.getTransform();
		g2d.rotate( Math.PI / 2, x + width - 2 - fm.getHeight(), y + height / 2 - fm.stringWidth( label ) / 2 );
		g2d.drawString( label, x + width - 2 - fm.getHeight(), y + height / 2 - fm.stringWidth( label ) / 2 );
		g2d.setTransform( af );
		
		//- Draw the tick levels that will fit into the middle of the axis.
		if ( vstat_stat_set != null ) {
			int tick_plus_label_bottom = y + height;
			for ( int i = sample_sizes.length - 1; i >= 0; i-- ) {
				int tick_x = x, tick_y = y + getPressureYPosition( pressures[i], height );
				
				//- Draw this level only if there is room.
				if ( tick_y + fm.getAscent() / 2 + 2 < tick_plus_label_bottom ) {
					if ( tick_y >= y && tick_y <= y + height ) {
						g2d.drawLine( tick_x, tick_y, tick_x + 2, tick_y );
					}
					if ( vstat_stat_set.isSampleSizeAboveCutoff( i ) ) {
						int x_tick_label = tick_x + 3;
						int y_tick_label = tick_y + fm.getAscent() / 2;
						if ( y_tick_label - fm.getAscent() >= y ) {
							g2d.drawString( "" + sample_sizes[i], x_tick_label, y_tick_label );
							tick_plus_label_bottom = y_tick_label - fm.getAscent();
						}
					}
				}
			}
		}
	}
	
	//---------------------------------------------------------------------------
	//- Adds a VstatStatSet. Calls the settingsChanged() method which updates the
	//- graph for the new data.
	//---------------------------------------------------------------------------
	public void addVstatData( VstatStatSet vstat_stat_set ) {
		this.vstat_stat_set = vstat_stat_set;
		settingsChanged();
	}
	
	//---------------------------------------------------------------------------
	//- Updates the graph based on new settings from the user.
	//---------------------------------------------------------------------------
	public void updateGraph() {
		settingsChanged();
	}
	
	//---------------------------------------------------------------------------
	//- Updates the colors used in drawing.
	//---------------------------------------------------------------------------
	public void updateColors() {
		drawGraph();
	}
	
	//---------------------------------------------------------------------------
	//---------------------------------------------------------------------------
	private void settingsChanged() {
		if ( vstat_stat_set != null ) {
			// current_settings must be set first: getVisibleProfiles, the pressure range and the
			// scale logic below all read it.
			current_settings = vstat_stat_set.getWaterVaporKGraphSettings();
			//- Build the list of visible profiles.
			getVisibleProfiles();
			//- Need to get the pressures for y-axis locations.
			pressures = vstat_stat_set.getWaterVaporPressures();
			float[] pressure_range = current_settings.getSelectedPressureRange();
			minimum_pressure = pressure_range[0];
			maximum_pressure = pressure_range[1];
			sample_sizes = vstat_stat_set.getWaterVaporKSampleSizes( 0 );
			//- Figure out the x-axis range and useful values to use for tick lines on the x-axis.
			determineMinAndMaxDataValues();
			// Must follow determineMinAndMaxDataValues, because the tooltip x positions use
			// min_value and max_value.
			updateTooltipValues();
			// Tick spacing must be known before findXAxisValues steps through the range with it.
			findBestTickSpacing();
			findXAxisValues();
			String[] x_axis_strings = vstat_stat_set.getXAxisDescription();
			x_axis_label = x_axis_strings[0];
			x_axis_sub_label = x_axis_strings[1];
			updateHeaderStrings();
		}
		else {
			//- Make an empty vector to avoid NullPointerExceptions when checking for Profiles.
			visible_profiles = new Vector();
			pressures = new float[0];
			minimum_pressure = 0.1f;
			maximum_pressure = 1000;
			sample_sizes = new int[0];
			// With no data the x range is -10 to 10, wider than the -5 to 5 set by the
			// constructor.
			min_value = -10;
			max_value = 10;
			updateTooltipValues();
			findBestTickSpacing();
			findXAxisValues();
			x_axis_label = "";
			x_axis_sub_label = "";
			updateHeaderStrings();
		}
		// Redraws only after every field above is updated, so the image never mixes old and new
		// data.
		drawGraph();
	}
	
	//---------------------------------------------------------------------------
	//- Build the list of visible profiles.
	//---------------------------------------------------------------------------
	private void getVisibleProfiles() {
		visible_profiles = new Vector();
		// Profiles are walked from the last index down. Each shown profile adds up to three
		// entries, in the order mean, minimum K, maximum K; the tooltip columns follow this order.
		for ( int idx = vstat_stat_set.getNumberOfProfiles() - 1; idx >= 0; idx-- ) {
			if ( vstat_stat_set.getShowProfile( idx ) ) {
				//- The profiles are done in reverse order.
				
				//- Only add the profile if the user wants it.
				if ( current_settings.getShowMean() ) {
					visible_profiles.add( vstat_stat_set.getWaterVaporKMean( idx ) );
				}
				if ( current_settings.getShowMinimumK() ) {
					visible_profiles.add( vstat_stat_set.getWaterVaporKMinK( idx ) );
				}
				if ( current_settings.getShowMaximumK() ) {
					visible_profiles.add( vstat_stat_set.getWaterVaporKMaxK( idx ) );
				}
			}
		}
	}
	
	//---------------------------------------------------------------------------
	//- Build the header strings for display.
	//---------------------------------------------------------------------------
	private void updateHeaderStrings() {
		if ( vstat_stat_set != null ) {
			header_string_1 = "Water Vapor K-Values";
			long[] date_range = vstat_stat_set.getDateRange();
			// A missing date leaves header_string_2 as it was before the call.
			if ( date_range[0] == -32768 || date_range[1] == -32768 ) {
				return;
			}
			
			// The date value holds the year above the tenth decimal digit, then two digits of
			// month, two of day, and six remaining digits that are printed as they are before "Z".
			int min_yr = (int) ( date_range[0] / 10000000000L );
			int min_mo = (int) ( ( date_range[0] % 10000000000L ) / 100000000L );
			int min_day = (int) ( ( date_range[0] % 100000000L ) / 1000000L );
			int max_yr = (int) ( date_range[1] / 10000000000L );
			int max_mo = (int) ( ( date_range[1] % 10000000000L ) / 100000000L );
			int max_day = (int) ( ( date_range[1] % 100000000L ) / 1000000L );
			
			//- Show the hours too if the days are the same.
			if ( min_day == max_day && min_mo == max_mo && min_yr == max_yr ) {
				int min_hour = (int) ( date_range[0] % 1000000L );
				int max_hour = (int) ( date_range[1] % 1000000L );
				header_string_2 = EdgeUtils.dateToString( min_yr, min_mo, min_day ) + " " + min_hour
								  + "Z  to  " + EdgeUtils.dateToString( max_yr, max_mo, max_day ) + " " + max_hour
								  + "Z";
			}
			//- If the days are different, print a range.
			else {
				header_string_2 = EdgeUtils.dateToString( min_yr, min_mo, min_day ) + "  to  "
								  + EdgeUtils.dateToString( max_yr, max_mo, max_day );
			}
		}
		else {
			header_string_1 = "NPROVS Vertical Statistics";
			header_string_2 = "";
		}
	}
	
	//---------------------------------------------------------------------------
	//- Computes the x positions and value strings used for the tooltips.
	//---------------------------------------------------------------------------
	private void updateTooltipValues() {
		profile_points = null;
		profile_point_strings = null;
		
		int num_pressures = pressures.length;
		num_visible_profiles = visible_profiles.size();
		
		if ( num_pressures <= 0 || num_visible_profiles <= 0 ) {
			profile_points = null;
			profile_point_strings = null;
			return;
		}
		// Every cell starts as -32768 with an empty string, so levels without a usable value never
		// produce a tooltip.
		profile_points = new int[num_pressures][num_visible_profiles];
		profile_point_strings = new String[num_pressures][num_visible_profiles];
		//- Initialize the points.
		for ( int idx1 = 0; idx1 < num_pressures; idx1++ ) {
			for ( int idx2 = 0; idx2 < num_visible_profiles; idx2++ ) {
				profile_points[idx1][idx2] = -32768;
				profile_point_strings[idx1][idx2] = "";
			}
		}
		
		int index1 = -1;
		for ( int idx2 = 0; idx2 < visible_profiles.size(); idx2++ ) {
			Profile profile = (Profile) visible_profiles.elementAt( idx2 );
			index1++;
			for ( int idx1 = 0; idx1 < pressures.length; idx1++ ) {
				// The cutoff is tested by level index here, while drawProfile tests it by pressure
				// value.
				if ( vstat_stat_set.isSampleSizeAboveCutoff( idx1 ) ) {
					float value = profile.getVal( pressures[idx1] );
					if ( value != -32768 ) {
						// Scaled to ui_graph_width so the positions line up with mouse offsets in
						// the on-screen graph.
						int position = getXAxisPosition( value, ui_graph_width );
						profile_points[idx1][idx2] = position;
						profile_point_strings[idx1][idx2] = profile.getValueString( pressures[idx1] );
					}
				}
			}
		}
	}
	
	//---------------------------------------------------------------------------
	//- Determine min and max values depending on user setting for their scale.
	//---------------------------------------------------------------------------
	private void determineMinAndMaxDataValues() {
		//- Set up some defaults, then reset them if anything can be found in the data.
		min_value = -5;
		max_value = 5;
		
		//- If the user selected a scale option, then we use the settings.
		int option_value = current_settings.getXAxisOption();
		// Option 1 uses the default range from the settings, option 2 the manual range, and any
		// other value scans the data.
		if ( option_value == 1 ) {
			min_value = current_settings.getXAxisDefaultMin();
			max_value = current_settings.getXAxisDefaultMax();
		}
		else if ( option_value == 2 ) {
			min_value = current_settings.getXAxisManualMin();
			max_value = current_settings.getXAxisManualMax();
		}
		else {
			//- The user selected auto scale, so we need to go through
			//- the data and find the min and max values.
			float local_min = Float.MAX_VALUE;
			float local_max = -Float.MAX_VALUE;
			
			float[] pressure_range = current_settings.getSelectedPressureRange();
			float local_min_pressure = pressure_range[0];
			float local_max_pressure = pressure_range[1];
			
			//- Need to go through them and find the min and max values.
			for ( int idx = 0; idx < visible_profiles.size(); idx++ ) {
				Profile profile = (Profile) visible_profiles.elementAt( idx );
				int num_points = profile.getNumberOfPoints();
				for ( int idx1 = 0; idx1 < num_points; idx1++ ) {
					float p = profile.getPressure( idx1 );
					// Points outside the selected pressure range are skipped, so the scale fits
					// only what the graph shows.
					if ( p < local_min_pressure || p > local_max_pressure ) {
					}
					else {
						float val = profile.getVal( idx1 );
						if ( val != -32768 ) {
							local_min = Math.min( local_min, val );
							local_max = Math.max( local_max, val );
						}
					}
				}
			}
			
			//- If they changed it, then they had some real values, so use them.
			//- Otherwise, we just leave the defaults.
			if ( local_min != Float.MAX_VALUE ) {
				min_value = local_min;
			}
			if ( local_max != -Float.MAX_VALUE ) {
				max_value = local_max;
			}
		}
		
		//- Just set some defaults if something really weird happens.
		if ( min_value == Float.POSITIVE_INFINITY || min_value == Float.NEGATIVE_INFINITY ||
			 min_value != min_value || max_value == Float.POSITIVE_INFINITY ||
			 max_value == Float.NEGATIVE_INFINITY || max_value != max_value || min_value == max_value ) {
			min_value = -10;
			max_value = 10;
		}
	}
	
	//---------------------------------------------------------------------------
	//- Figure out useful values to use on the x-axis for the tick marks.
	//- Uses niceNum to find a nice spacing.
	//---------------------------------------------------------------------------
	private void findBestTickSpacing() {
		float range = max_value - min_value;
		// About 5 major and 25 minor steps across the range. Example: -5 to 5 gives range 10,
		// niceNum(2) = 2 major and niceNum(0.4) = 0.5 minor.
		major_tick_spacing = niceNum( range / 5.0f, true );
		minor_tick_spacing = niceNum( range / 25.0f, true );
	}
	
	//---------------------------------------------------------------------------
	//---------------------------------------------------------------------------
	private void findXAxisValues() {
		Vector local_values = new Vector();
		// Values start at min_value, not at a multiple of the spacing, and the last one may fall
		// short of max_value. Example: -5 to 5 by 2 gives -5, -3, -1, 1, 3, 5. When min_value does
		// not exceed max_value there is at least one entry, which drawXAxis needs.
		for ( float f = min_value; f <= max_value; f += major_tick_spacing ) {
			local_values.add( f );
		}
		x_axis_values = new float[local_values.size()];
		for ( int idx = 0; idx < local_values.size(); idx++ ) {
			x_axis_values[idx] = (Float) local_values.elementAt( idx );
		}
	}
	
	//---------------------------------------------------------------------------
	//- Convert a data value to the pixel position on the x-axis.
	//---------------------------------------------------------------------------
	private int getXAxisPosition( float value, int pixel_height ) {
		// Linear map from min_value..max_value to 0..pixel_height, which is a width here. Example:
		// range -5 to 5 over 400 pixels puts 0 at 200. Values far outside are clamped to two
		// widths either way, so 100 gives 800 instead of 4200.
		int pixel_position = (int) ( ( ( ( value - min_value ) / ( max_value - min_value ) ) * pixel_height ) );
		pixel_position = Math.min( pixel_position, pixel_height * 2 );
		pixel_position = Math.max( pixel_position, -( pixel_height * 2 ) );
		return pixel_position;
	}
	
	//---------------------------------------------------------------------------
	//- Returns a label to use for drawing a pressure value.
	//---------------------------------------------------------------------------
	private String buildPressureLabel( float value ) {
		String s1;
		// Whole values print without decimals (1000 gives "1000"). Fractions above 5 are truncated
		// (7.5 gives "7"). Smaller fractions go through EdgeUtils.significantDigits with 2.
		if ( value % 1 == 0 ) {
			s1 = "" + (int) ( value );
		}
		else {
			if ( value > 5 ) {
				s1 = "" + (int) ( value );
			}
			else {
				s1 = "" + EdgeUtils.significantDigits( value, 2 );
			}
		}
		return s1;
	}
	
	//---------------------------------------------------------------------------
	//- Finds the pressure level closest to the given y position.
	//---------------------------------------------------------------------------
	private float getPressureAtPoint( int y1, int graph_height ) {
		// Finds the level whose drawn y is nearest to y1, which is measured from the graph top.
		// Ties keep the lower index, and an empty pressures array gives 0.
		int min_distance = 9999;
		float pressure = 0;
		for ( int idx = 0; idx < pressures.length; idx++ ) {
			int y2 = getPressureYPosition( pressures[idx], graph_height );
			if ( Math.abs( y1 - y2 ) < min_distance ) {
				min_distance = Math.abs( y1 - y2 );
				pressure = pressures[idx];
			}
		}
		return pressure;
	}
	
	//---------------------------------------------------------------------------
	//- Converts a pressure value to a y position on the graph.
	//---------------------------------------------------------------------------
	private int getPressureYPosition( float pressure, int graph_pixel_height ) {
		// -100 is returned when both pressure bounds are zero or below, which puts the point above
		// the graph.
		int position = -100;
		if ( minimum_pressure <= 0 && maximum_pressure <= 0 ) {
		}
		else {
			float fraction = 1.0f;
			int yaxis = parent.window_settings.getVstatYaxis();
			if ( yaxis == 0 ) {
				fraction = calcPosP27( pressure );
			}
			else if ( yaxis == 1 ) {
				fraction = calcPosLinear( pressure );
			}
			else if ( yaxis == 2 ) {
				fraction = calcPosLogarithmic( pressure );
			}
			else if ( yaxis == 3 ) {
				fraction = calcPosSpecial1( pressure );
			}
			else if ( yaxis == 4 ) {
				fraction = calcPosSpecial2( pressure );
			}
			
			// A y-axis setting outside 0 to 4 leaves the fraction at 1.0, so every pressure lands
			// on the bottom edge.
			position = (int) ( fraction * graph_pixel_height );
		}
		return position;
	}
	
	//---------------------------------------------------------------------------
	//- Converts a pressure value to a y position on the graph.
	//---------------------------------------------------------------------------
	private float calcPosLinear( float pressure ) {
		// Maps minimum_pressure to 0.01 and maximum_pressure to 1.0 of the height. Example: range
		// 0.1 to 1000 puts 500 at about 0.505.
		float pos = ( ( 99 * ( pressure - minimum_pressure ) ) / ( maximum_pressure - minimum_pressure ) ) + 1;
		pos = pos / (float) 100;
		return pos;
	}
	
	//---------------------------------------------------------------------------
	//- Converts a pressure value to a y position on the graph.
	//---------------------------------------------------------------------------
	private float calcPosLogarithmic( float pressure ) {
		int ybot = 100;
		int ytop = 0;
		
		double h = Math.log( maximum_pressure );
		// The minimum pressure gives 100, so it maps to 0 at the top; the maximum gives 0, so it
		// maps to 1 at the bottom. The cast truncates to whole percent. Example: range 0.1 to 1000
		// puts 10 at exactly 0.5.
		int pos = (int) ( ( ( ybot - ytop ) / ( Math.log( minimum_pressure ) - h ) ) * ( Math.log( pressure ) - h ) );
		pos = ybot - pos;
		
		return (float) pos / (float) 100;
	}
	
	//---------------------------------------------------------------------------
	//- Converts a pressure value to a y position using a p^(2/7) scale.
	//---------------------------------------------------------------------------
	private float calcPosP27( float pressure ) {
		float real_min_pressure, real_max_pressure, real_pressure;
		
		// The exponent 1 / 3.5 is 2/7. The bounds map to 0.01 and 1.0 as in calcPosLinear.
		// Example: range 0.1 to 1000 puts 500 at about 0.81.
		real_pressure = (float) Math.pow( pressure, 1.0f / 3.5f );
		real_min_pressure = (float) Math.pow( minimum_pressure, 1.0f / 3.5f );
		real_max_pressure = (float) Math.pow( maximum_pressure, 1.0f / 3.5f );
		
		float pos1 = ( ( ( real_pressure - real_min_pressure ) * 99 ) / ( real_max_pressure - real_min_pressure ) );
		float pos2 = pos1 + 1;
		pos2 = pos2 / 100;
		
		return pos2;
	}
	
	//---------------------------------------------------------------------------
	//- Converts a pressure value to a y position on the graph.
	//---------------------------------------------------------------------------
	private float calcPosSpecial1( float p ) {
		float pos;
		
		// Fixed breakpoints that ignore the selected pressure range. The pieces join: 0.1 maps to
		// 1%, 10 to 10%, 100 to 25%, 500 to 50%, and 1000 to about 95.5%.
		pos = ( ( p - 0.1f ) / 1.1f ) + 1;
		if ( p >= 500 ) {
			pos = ( ( p - 500 ) / 11.0f ) + 50;
		}
		else if ( p >= 100 ) {
			pos = ( ( p - 100 ) / 16.0f ) + 25;
		}
		else if ( p >= 10 ) {
			pos = ( ( p - 10 ) / 6.0f ) + 10;
		}
		pos = pos / 100.0f;
		
		return pos;
	}
	
	//---------------------------------------------------------------------------
	//- Converts a pressure value to a y position on the graph.
	//---------------------------------------------------------------------------
	private float calcPosSpecial2( float p ) {
		float pos;
		
		// Fixed breakpoints that ignore the selected pressure range: 10 maps to 10%, 100 to 33%,
		// 1000 to about 96.5%, and 1050 to the bottom edge.
		pos = ( ( p - 0.1f ) / 1.1f ) + 1;
		if ( p >= 100 ) {
			pos = ( ( p - 100 ) * 67 / 950 ) + 33;
		}
		else if ( p >= 10 ) {
			pos = ( ( p - 10 ) * 23 / 90 ) + 10;
		}
		pos = pos / 100.0f;
		
		return pos;
		
	}
	
	//---------------------------------------------------------------------------
	//---------------------------------------------------------------------------
	private String findNearestValueString( float pressure, int x_offset ) {
		// null means no point is close enough, and setToolTipText(null) then clears the tooltip.
		String value_string = null;
		//- Determine the index in the data that we should be looking at.
		int index = -1;
		// Exact float comparison works because the pressure was taken from this same array by
		// getPressureAtPoint. If values repeat, the last match wins.
		for ( int idx = 0; idx < pressures.length; idx++ ) {
			if ( pressure == pressures[idx] ) {
				index = idx;
			}
		}
		//- If we got an index, then we can look into the data to find the smallest value that
		//- matches in the x-axis pixel direction.
		if ( index >= 0 ) {
			int least_distance = 999999, value_index = -32768;
			// profile_points is null only when pressures is empty (index stays -1) or no profile
			// is visible (this loop runs zero times), so it is never read while null.
			for ( int idx = 0; idx < num_visible_profiles; idx++ ) {
				int distance = Math.abs( x_offset - profile_points[index][idx] );
				// Strictly less keeps the first of equally near profiles. Cells holding -32768 sit
				// far beyond the limit for any offset inside the graph.
				if ( distance < TOOLTIP_LIMIT && distance < least_distance ) {
					least_distance = distance;
					value_index = idx;
				}
			}
			
			//- If we got an actual point, then we can figure out the string to display.
			if ( value_index != -32768 ) {
				value_string = profile_point_strings[index][value_index];
			}
		}
		return value_string;
	}
	
	//---------------------------------------------------------------------------
	//- Returns the size that the header must have at least in order to show all of
	//- the text.
	//---------------------------------------------------------------------------
	private Dimension getMinimumHeaderSize( Graphics2D g2d, int font_size ) {
		g2d.setFont( new Font( FONT_NAME, FONT_STYLE, font_size ) );
		FontMetrics fm = g2d.getFontMetrics();
		
		//- Needs to be wide enough for the longest string plus two pixels on each side.
		int width = 2 + 2 + Math.max( fm.stringWidth( header_string_1 ), fm.stringWidth( header_string_2 ) );
		
		//- Needs to be tall enough for a line of text plus some padding.
		int height = fm.getHeight() + 2 + 2 + 2;
		
		return new Dimension( width, height );
	}
	
	//---------------------------------------------------------------------------
	//- Returns the size that the pressure axis must have at least in order to show
	//- all of the text.
	//---------------------------------------------------------------------------
	private Dimension getMinimumPressureAxisSize( Graphics2D g2d, int font_size ) {
		g2d.setFont( new Font( FONT_NAME, FONT_STYLE, font_size ) );
		FontMetrics fm = g2d.getFontMetrics();
		
		//- Needs to be wide enough for the largest label values plus some padding.
		float[] pressure_levels = { 0.01f, 0.05f, 0.1f, 0.5f, 1, 5, 10, 20, 40, 60, 80, 100, 200, 300, 400, 500,
									600, 700, 800, 900, 1000 };
		
		String[] strings = new String[pressure_levels.length];
		for ( int i = 0; i < strings.length; i++ ) {
			strings[i] = buildPressureLabel( pressure_levels[i] );
		}
		
		int longest = 0;
		for ( int i = 0; i < strings.length; i++ ) {
			longest = Math.max( longest, fm.stringWidth( strings[i] ) );
		}
		// Room for the rotated label's text height, the longest tick label and 6 pixels of
		// padding.
		int width = fm.getHeight() + longest + 2 + 2 + 2;
		
		// Tall enough for the rotated label or five text rows, whichever is more.
		int height = Math.max( fm.stringWidth( "Pressure (hPa)" ), 5 * fm.getHeight() );
		
		return new Dimension( width, height );
	}
	
	//---------------------------------------------------------------------------
	//- Returns the size that the sample size axis must have at least in order to
	//- show all of the text.
	//---------------------------------------------------------------------------
	private Dimension getMinimumSampleSizeAxisSize( Graphics2D g2d, int font_size ) {
		g2d.setFont( new Font( FONT_NAME, FONT_STYLE, font_size ) );
		FontMetrics fm = g2d.getFontMetrics();
		
		//- Needs to be wide enough for the largest sample size values plus some padding.
		int longest = 0;
		for ( int i = 0; i < sample_sizes.length; i++ ) {
			longest = Math.max( longest, fm.stringWidth( "" + sample_sizes[i] ) );
		}
		// Uses the current sample sizes; with no data the width covers only the rotated label and
		// padding.
		int width = fm.getHeight() + longest + 2 + 2 + 2;
		
		int height = Math.max( fm.stringWidth( "Sample Size" ), 5 * fm.getHeight() );
		
		return new Dimension( width, height );
	}
	
	//---------------------------------------------------------------------------
	//- Returns the size that the x-axis must have at least in order to show all of
	//- the text.
	//---------------------------------------------------------------------------
	private Dimension getMinimumXAxisSize( Graphics2D g2d, int font_size ) {
		g2d.setFont( new Font( FONT_NAME, FONT_STYLE, font_size ) );
		FontMetrics fm = g2d.getFontMetrics();
		
		//- Needs to be wide enough for the axis labels plus some padding.
		int width = 2 + 2 + Math.max( 5 * fm.stringWidth( "MMMM" ),
									  Math.max( fm.stringWidth( x_axis_label ), fm.stringWidth( x_axis_sub_label ) ) );
		
		// Three text rows: tick values, the label and the sub label.
		int height = 2 + 2 + 2 + ( fm.getHeight() * 3 );
		
		return new Dimension( width, height );
	}
	
	//---------------------------------------------------------------------------
	//- Finds the largest font that will fit for the header.
	//---------------------------------------------------------------------------
	private int findLargestFontSizeInHeader( Graphics2D g2d, int width, int height ) {
		int font_size1;
		int font_height, font_width;
		
		//- Check the header first.
		int start_size = 9;
		// The two header lines share the height left after 6 pixels of padding.
		font_height = ( height - 2 - 2 - 2 ) / 2;
		font_width = width - 2 - 2;
		font_size1 = start_size;
		FontMetrics fm;
		boolean size_ok = true;
		// Tries sizes from 10 upward and returns one below the first failure, so the result is at
		// least 9 even if 10 does not fit. The other findLargestFontSize methods work the same
		// way.
		while ( size_ok ) {
			font_size1++;
			g2d.setFont( new Font( FONT_NAME, FONT_STYLE, font_size1 ) );
			fm = g2d.getFontMetrics();
			
			//- If the height is bigger than it is allowed to be, the set a different flag to exit the loop.
			if ( fm.getHeight() > font_height ) {
				size_ok = false;
			}
			
			//- If the width exceeds the maximum, then exit.
			if ( fm.stringWidth( header_string_1 ) > font_width ) {
				size_ok = false;
			}
			if ( fm.stringWidth( header_string_2 ) > font_width ) {
				size_ok = false;
			}
		}
		//- When we ran to the width limit, then we had set the size to too large a value.
		font_size1 = font_size1 - 1;
		
		return font_size1;
	}
	
	//---------------------------------------------------------------------------
	//- Finds the largest font that will fit for the pressure axis.
	//---------------------------------------------------------------------------
	private int findLargestFontSizeInPressureAxis( Graphics2D g2d, int width, int height ) {
		int font_size1;
		
		int start_size = 9;
		font_size1 = start_size;
		
		float[] pressure_levels = { 0.01f, 0.05f, 0.1f, 0.5f, 1, 5, 10, 20, 40, 60, 80, 100, 200, 300, 400, 500,
									600, 700, 800, 900, 1000 };
		
		String[] strings = new String[pressure_levels.length];
		for ( int i = 0; i < strings.length; i++ ) {
			strings[i] = buildPressureLabel( pressure_levels[i] );
		}
		
		FontMetrics fm;
		boolean size_ok = true;
		while ( size_ok ) {
			font_size1++;
			g2d.setFont( new Font( FONT_NAME, FONT_STYLE, font_size1 ) );
			fm = g2d.getFontMetrics();
			
			//- If the axis label is longer than the axis, then exit.
			if ( fm.stringWidth( "Pressure (hPa)" ) > height - 2 - 2 ) {
				size_ok = false;
			}
			
			//- If the width exceeds the maximum, then exit.
			if ( size_ok == true ) {
				for ( int idx = 0; idx < strings.length; idx++ ) {
					// Each tick label, plus the rotated label's text height and 4 pixels, must fit
					// in the axis width.
					if ( 4 + fm.getHeight() + fm.stringWidth( strings[idx] ) > width ) {
						size_ok = false;
					}
				}
			}
		}
		//- When we ran to the width limit, then we had set the size to too large a value.
		font_size1 = font_size1 - 1;
		
		return font_size1;
	}
	
	//---------------------------------------------------------------------------
	//- Finds the largest font that will fit for the sample size axis.
	//---------------------------------------------------------------------------
	private int findLargestFontSizeInSampleSizeAxis( Graphics2D g2d, int width, int height ) {
		int font_size1;
		
		int start_size = 9;
		font_size1 = start_size;
		
		FontMetrics fm;
		boolean size_ok = true;
		while ( size_ok ) {
			font_size1++;
			g2d.setFont( new Font( FONT_NAME, FONT_STYLE, font_size1 ) );
			fm = g2d.getFontMetrics();
			
			//- If the axis label is longer than the axis, then exit.
			if ( fm.stringWidth( "Sample Size" ) > height - 2 - 2 ) {
				size_ok = false;
			}
			
			//- If the width exceeds the maximum, then exit.
			if ( size_ok == true ) {
				for ( int idx = 0; idx < sample_sizes.length; idx++ ) {
					String string = "" + sample_sizes[idx];
					if ( 8 + fm.getHeight() + fm.stringWidth( string ) > width ) {
						size_ok = false;
					}
				}
			}
		}
		//- When we ran to the width limit, then we had set the size to too large a value.
		font_size1 = font_size1 - 1;
		
		return font_size1;
	}
	
	//---------------------------------------------------------------------------
	//- Finds the largest font that will fit for the x-axis.
	//---------------------------------------------------------------------------
	private int findLargestFontSizeInXAxis( Graphics2D g2d, int width, int height ) {
		int font_size1;
		int font_height, font_width;
		
		int start_size = 9;
		// Three text rows share the height, with 3 pixels taken from each row's share.
		font_height = height / 3 - 3;
		font_width = width - 2 - 2;
		font_size1 = start_size;
		
		FontMetrics fm;
		boolean size_ok = true;
		while ( size_ok ) {
			font_size1++;
			g2d.setFont( new Font( FONT_NAME, FONT_STYLE, font_size1 ) );
			fm = g2d.getFontMetrics();
			
			//- If the height is bigger than it is allowed to be, the set a different flag to exit the loop.
			if ( fm.getHeight() > font_height ) {
				size_ok = false;
			}
			
			//- If the width exceeds the maximum, then exit.
			if ( fm.stringWidth( x_axis_label ) > font_width ) {
				size_ok = false;
			}
			if ( fm.stringWidth( x_axis_sub_label ) > font_width ) {
				size_ok = false;
			}
			if ( size_ok == true ) {
				int total_width = 0;
				for ( int idx = 0; idx < x_axis_values.length; idx++ ) {
					// Whole values are measured without ".0". All labels, with 2 pixels on each
					// side, must fit side by side in the width.
					String string = "" + x_axis_values[idx];
					if ( x_axis_values[idx] % 1 == 0 ) {
						string = "" + (int) ( x_axis_values[idx] );
					}
					total_width += 2 + fm.stringWidth( string ) + 2;
				}
				if ( total_width > width ) {
					size_ok = false;
				}
			}
		}
		//- When we ran to the width limit, then we had set the size to too large a value.
		font_size1 = font_size1 - 1;
		
		return font_size1;
	}
	
	//---------------------------------------------------------------------------
	//- Finds a nice round number close to the given range.
	//---------------------------------------------------------------------------
	private float niceNum( float range, boolean round ) {
		float nice_fraction;
		// exp is the decade of the range and f its mantissa, between 1 and 10. f is rounded to 1,
		// 2, 5 or 10. Example: 0.4 gives exp -1 and f 4, which rounds to 5, so 0.5.
		double exp = Math.floor( Math.log10( range ) );
		double f = range / Math.pow( 10.0, exp );
		if ( round ) {
			if ( f < 1.5 ) {
				nice_fraction = 1.0f;
			}
			else if ( f < 3.0 ) {
				nice_fraction = 2.0f;
			}
			else if ( f < 7.0 ) {
				nice_fraction = 5.0f;
			}
			else {
				nice_fraction = 10.0f;
			}
		}
		else {
			if ( f <= 1.0 ) {
				nice_fraction = 1.0f;
			}
			else if ( f <= 2.0 ) {
				nice_fraction = 2.0f;
			}
			else if ( f <= 5.0 ) {
				nice_fraction = 5.0f;
			}
			else {
				nice_fraction = 10.0f;
			}
		}
		return (float) ( nice_fraction * Math.pow( 10.0, exp ) );
	}
}
