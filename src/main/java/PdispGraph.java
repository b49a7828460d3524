/*
 * Lays out a pressure–temperature plot: a temperature label across the top, a pressure label down
 * the left, and a scroll pane in the centre holding a PlotPanel, with a temperature axis as its
 * column header and a pressure axis as its row header. setBounds and setZoom both size the plot
 * panel from the stored component size times the zoom factor, rebuild both axes, pass their tick
 * marks to the plot panel, and scroll so the previously centred point stays centred. makeImage and
 * makePowerpointImage draw the currently visible part of the plot, scaled to fill a target
 * rectangle on a Graphics2D or a slide, then refit the label fonts to the screen sizes. The
 * remaining methods mostly forward to the plot panel.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.Border;

import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;

public class PdispGraph extends Container implements PlotPanelListener
{
	/**
	 * Window handed to the PlotPanel at construction.
	 */
	private PdispWindow     parent;
	private PressureLabel    pressure_label;
	private TemperatureLabel temperature_label;
	private JScrollPane      scrollpane;
	private PlotPanel        plot_panel;
	private JPanel           jp1, jp2, jp3;

	/**
	 * Size from the last setBounds; setZoom reuses it to recompute the plot size without a new
	 * layout pass.
	 */
	private int   width;
	private int   height;
        /**
         * Zoomed plot size in pixels; also the denominator when working out where the visible
         * centre lies.
         */
        private int   plot_panel_width;
        private int   plot_panel_height;
        private int   header_width;
        private int   header_height;
	private int   pressure_label_width;
	private int   pressure_label_height;
	private int   temperature_label_width;
	private int   temperature_label_height;

        private float min_pressure;
        private float max_pressure;
        private float min_temperature;
        private float max_temperature;
	/**
	 * Kept within 1.0 to 3.0 by setZoom; multiplies the plot panel size.
	 */
	private float zoom;
	/**
	 * Set to -1 in the constructor.
	 */
	private int   prev_x;
	private int   prev_y;

	/**
	 * Direction codes understood by setZoom.
	 */
	private int ZOOM_IN = 1;
	private int ZOOM_OUT = 2;


	/*********************************************************************/
	public PdispGraph(PdispWindow parent)
	{
		this.parent = parent;
		setLayout(new BorderLayout());

		min_pressure = 0.1f;
		max_pressure = 1000.0f;
		// The temperature range follows the unit selected in PdispGlobals; if none of the three
		// units matches, both bounds stay at 0.
		PdispGlobals globals = new PdispGlobals();
		// Temperature range depends on the selected temperature unit.
		if     (globals.getTemperatureUnit() == PdispGlobals.KELVIN)
		{
			min_temperature = 170f;
			max_temperature = 320f;
		}
		else if(globals.getTemperatureUnit() == PdispGlobals.CELSIUS)
		{
			min_temperature = -100f;
			max_temperature =  50f;
		}
		else if(globals.getTemperatureUnit() == PdispGlobals.FAHRENHEIT)
		{
			min_temperature = -140f;
			max_temperature =  120f;
		}
		zoom = 1.0f;
		// Passing this graph as the second argument makes it the plot panel's listener.
		prev_x = -1;
		prev_y = -1;


		// Instantiate PressureLabel & TemperatureLabel

		temperature_label = new TemperatureLabel();
		add(temperature_label, BorderLayout.NORTH);
		pressure_label = new PressureLabel();
		add(pressure_label, BorderLayout.WEST);

		// JScrollPane with background color...

		Color background_color = new PdispGlobals().getProfileGraphBackgroundColor();

		plot_panel = new PlotPanel(parent, this);
		scrollpane = new JScrollPane(plot_panel);
		Border emptyBorder = BorderFactory.createEmptyBorder(0,0,0,0);
		scrollpane.setBorder(emptyBorder);

		// The three corner panels take the graph background colour, so the gaps where the headers
		// meet the scroll bars match the plot.
		jp1 = new JPanel();
		jp1.setBackground(background_color);
		scrollpane.setCorner(scrollpane.UPPER_LEFT_CORNER, jp1);
		jp2 = new JPanel();
		jp2.setBackground(background_color);
		scrollpane.setCorner(scrollpane.LOWER_LEFT_CORNER, jp2);
		jp3 = new JPanel();
		jp3.setBackground(background_color);
		scrollpane.setCorner(scrollpane.UPPER_RIGHT_CORNER, jp3);

		add(scrollpane, BorderLayout.CENTER);

		// Set cursor icon.

		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}
	/*********************************************************************/

	@Override
	public void mouseEventInPlotPanel(PlotPanelEvent event)
	{
	}


	/*******************************************************************************/
	@Override
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x,y,width,height);

		this.width  = width;
		this.height = height;

		// The centre ratios come from the old plot size before it is recomputed, so the same point
		// can be re-centred afterwards; e.g. view x=100 and width 400 on a 1200-wide plot give
		// (100+200)/1200 = 0.25.
		Rectangle view_rect = scrollpane.getViewport().getViewRect();
		float center_ratio_x = (float) (view_rect.x + (view_rect.width  / 2))/(float) plot_panel_width;
		float center_ratio_y = (float) (view_rect.y + (view_rect.height / 2))/(float) plot_panel_height;

		// The pressure label is 3% of the width and the temperature label 4% of the height; for a
		// 1000x800 graph that gives 30x800 and 1000x32.
		pressure_label_width  = (int)(this.width * 0.03);
		pressure_label_height = this.height;
		temperature_label_width  = this.width;
		temperature_label_height = (int)(this.height * 0.04);

		pressure_label.setBounds( 0, 0, pressure_label_width, pressure_label_height);
		temperature_label.setBounds( 0, 0, temperature_label_width, temperature_label_height);
		int pressure_font_size = pressure_label.getMaximumFontSize(pressure_label_width, pressure_label_height);
		int temperature_font_size = temperature_label.getMaximumFontSize(temperature_label_width, temperature_label_height);
		// Both labels use the smaller of their two maximum font sizes, so their text matches.
		pressure_label.setFontSize(Math.min(pressure_font_size, temperature_font_size));
		temperature_label.setFontSize(Math.min(pressure_font_size, temperature_font_size));

		// Each axis header takes 5% of the space left beside the labels; with 1000x800 that is
		// (970*0.05)=48 wide and (768*0.05)=38 high.
		header_width  = (int)((this.width - pressure_label_width) * 0.05);
		header_height = (int)((this.height - temperature_label_height) * 0.05);

		// With the numbers above, the plot is 1000-(30+48)=922 wide at zoom 1 and 1844 at zoom 2.
		plot_panel_width  = (int) (zoom * (this.width - (pressure_label_width + header_width)));
		plot_panel_height = (int) (zoom * (this.height - (temperature_label_height + header_height)));

		plot_panel.setNewSize(plot_panel_width, plot_panel_height);


		// Fresh axes are built on every resize and installed in new header viewports, replacing
		// the previous ones; makeImage later reads them back from these headers.
		TemperatureAxis ta = new TemperatureAxis(min_temperature, max_temperature);
		PressureAxis    pa = new PressureAxis(min_pressure, max_pressure);

		JViewport cheader = new JViewport();
		scrollpane.setColumnHeader(cheader);
		scrollpane.setColumnHeaderView(ta);
		JViewport rheader = new JViewport();
		scrollpane.setRowHeader(rheader);
		scrollpane.setRowHeaderView(pa);
		// Both axes share the smaller of their maximum font sizes, and the size is set before
		// createScale lays out the scale.
		int pa_font_size = pa.getMaximumFontSize(header_width, plot_panel_height);
		int ta_font_size = ta.getMaximumFontSize(plot_panel_width, header_height);
		ta.setFontSize(Math.min(pa_font_size, ta_font_size));
		ta.createScale( plot_panel_width, header_height, plot_panel);
		pa.setFontSize(Math.min(pa_font_size, ta_font_size));
		pa.createScale(header_width, plot_panel_height, plot_panel);
		// Tick marks are read only after createScale, so the plot panel's grid lines line up with
		// the axis labels.
		plot_panel.setTickMarks(ta.getMajorTick(), ta.getMinorTick(), pa.getVisiblePressures());

		// Re-validate scroll pane, so that scroll bars will appear as necessary.

		Dimension d = scrollpane.getViewport().getExtentSize();
		// Revalidating lets the scroll pane pick up the new plot size and show or hide scroll
		// bars.
		scrollpane.revalidate();

		// Change corners to match scrollpane background color.

		Color background_color = new PdispGlobals().getProfileGraphBackgroundColor();
		scrollpane.setBackground(background_color);
		jp1.setBackground(background_color);
		jp2.setBackground(background_color);
		jp3.setBackground(background_color);

		scrollpane.getViewport().getExtentSize();
		// Re-centres using the stored ratios: a ratio of 0.25 on a 1844-wide plot puts the centre
		// at 461, so the view starts at 461 minus half the viewport extent.
		int view_x = (int) (center_ratio_x * plot_panel_width);
		int view_y = (int) (center_ratio_y * plot_panel_height);
		view_x = view_x - (d.width / 2);
		view_y = view_y - (d.height / 2);
		scrollpane.getViewport().setViewPosition(new Point(view_x, view_y));
	}
	/*********************************************************************/

	public void makeImage(Graphics2D g, int x, int y, int image_width, int image_height)
	{
		// The clip is saved because the drawing calls below can change it; it is put back at the
		// end.
		Shape orig_clip = g.getClip();

		// Fill entire image with background color.

		g.setColor(new PdispGlobals().getProfileGraphBackgroundColor());
		g.fillRect(x, y, image_width, image_height);

		// Set sizes of different areas of image...

		int pres_lab_w = (int)(image_width * 0.04);
		int pres_lab_h = image_height;
		int temp_lab_w = image_width;
		int temp_lab_h = (int)(image_height * 0.05);

		int pres_font_size = pressure_label.getMaximumFontSize(pres_lab_w, pres_lab_h);
		int temp_font_size = temperature_label.getMaximumFontSize(temp_lab_w, temp_lab_h);
		pressure_label.setFontSize(Math.min(pres_font_size, temp_font_size));
		temperature_label.setFontSize(Math.min(pres_font_size, temp_font_size));

		// Calculate sizes of zoomed regions.

		Rectangle view_rect = scrollpane.getViewport().getViewRect();
		// Fraction of the plot panel that is visible; e.g. 922 visible out of 1844 gives 0.5.
		float fwidth  = (float) view_rect.width  / plot_panel_width;
		float fheight = (float) view_rect.height / plot_panel_height;

		int plot_x = x + pres_lab_w;
		int plot_y = y + temp_lab_h;
		int plot_w = image_width - pres_lab_w;
		int plot_h = image_height - temp_lab_h;
		int tabs_w = (int) (plot_w * 0.05);
		int tabs_h = (int) (plot_h * 0.05);
		int zoom_w = plot_w - tabs_w;
		int zoom_h = plot_h - tabs_h;
		// Size the whole plot would need so that its visible part exactly fills the zoom area;
		// e.g. zoom_w=500 with fwidth=0.5 gives full_w=1000.
		int full_w = (int) (zoom_w/fwidth);
		int full_h = (int) (zoom_h/fheight);

		// The scroll offset as a fraction of the plot, scaled to the image; e.g. view x=461 on an
		// 1844-wide plot is 0.25, so posx=250 when full_w=1000.
		float nwidth  = (float) view_rect.x / plot_panel_width;
		float nheight = (float) view_rect.y / plot_panel_height;
		int posx = (int) (nwidth*full_w);
		int posy = (int) (nheight*full_h);

		// Add plot panel...

		plot_panel.makeImage(
			g,
			     plot_x + tabs_w,
			     plot_y + tabs_h,
			plot_w - tabs_w,
			plot_h - tabs_h,
			full_w, full_h,
			posx, posy
		);

		// Add axes...

		TemperatureAxis ta = (TemperatureAxis) scrollpane.getColumnHeader().getView();
		PressureAxis    pa = (PressureAxis)    scrollpane.getRowHeader().getView();
		// Axis fonts are fitted to the image's header strips, not the screen ones.
		pres_font_size = pa.getMaximumFontSize(tabs_w, full_h);
		temp_font_size = ta.getMaximumFontSize(full_w, tabs_h);
		pa.setFontSize(Math.min(pres_font_size, temp_font_size));
		ta.setFontSize(Math.min(pres_font_size, temp_font_size));


		// The temperature axis runs along the top strip, drawn at full scaled width with offset
		// posx so it lines up with the plot beneath it.
		ta.makeImage(
			g,
			plot_x + tabs_w, plot_y,
			full_w, tabs_h,
			posx, zoom_w,
			plot_panel
		);

		pa.makeImage(
			g,
			plot_x, plot_y + tabs_h,
			tabs_w, full_h,
			posy, zoom_h,
			plot_panel
		);

		// Add pressure and temperature label...

		pressure_label.makeImage(g, x, y, pres_lab_w, pres_lab_h);
		temperature_label.makeImage(g, x, y, image_width, temp_lab_h);
		// Font sizes are fitted again to the screen label areas after drawing.
		pres_font_size = pressure_label.getMaximumFontSize(pressure_label_width, pressure_label_height);
		temp_font_size = temperature_label.getMaximumFontSize(temperature_label_width, temperature_label_height);
		pressure_label.setFontSize(Math.min(pres_font_size, temp_font_size));
		temperature_label.setFontSize(Math.min(pres_font_size, temp_font_size));

		// Restore original graphical context.

		g.setClip(orig_clip);
	}

	/**
	 * Uses the same geometry as makeImage, but each part becomes shapes on the slide: the pressure
	 * axis with its label, then the temperature axis with its label, then the plot panel.
	 */
	public void makePowerpointImage(HSLFSlide slide, int x, int y, int image_width, int image_height)
	{
		// Set sizes of different areas of image...

		int pres_lab_w = (int)(image_width * 0.04);
		int pres_lab_h = image_height;
		int temp_lab_w = image_width;
		int temp_lab_h = (int)(image_height * 0.05);

		int pres_font_size = pressure_label.getMaximumFontSize(pres_lab_w, pres_lab_h);
		int temp_font_size = temperature_label.getMaximumFontSize(temp_lab_w, temp_lab_h);
		pressure_label.setFontSize(Math.min(pres_font_size, temp_font_size));
		temperature_label.setFontSize(Math.min(pres_font_size, temp_font_size));

		// Calculate sizes of zoomed regions.

		Rectangle view_rect = scrollpane.getViewport().getViewRect();
		float fwidth  = (float) view_rect.width  / plot_panel_width;
		float fheight = (float) view_rect.height / plot_panel_height;

		int plot_x = x + pres_lab_w;
		int plot_y = y + temp_lab_h;
		int plot_w = image_width - pres_lab_w;
		int plot_h = image_height - temp_lab_h;
		int tabs_w = (int) (plot_w * 0.05);
		int tabs_h = (int) (plot_h * 0.05);
		int zoom_w = plot_w - tabs_w;
		int zoom_h = plot_h - tabs_h;
		int full_w = (int) (zoom_w/fwidth);
		int full_h = (int) (zoom_h/fheight);

		float nwidth  = (float) view_rect.x / plot_panel_width;
		float nheight = (float) view_rect.y / plot_panel_height;
		int posx = (int) (nwidth*full_w);
		int posy = (int) (nheight*full_h);

		// Add axes...

		TemperatureAxis ta = (TemperatureAxis) scrollpane.getColumnHeader().getView();
		PressureAxis    pa = (PressureAxis)    scrollpane.getRowHeader().getView();
		pres_font_size = pa.getMaximumFontSize(tabs_w, full_h);
		temp_font_size = ta.getMaximumFontSize(full_w, tabs_h);
		pa.setFontSize(Math.min(pres_font_size, temp_font_size));
		ta.setFontSize(Math.min(pres_font_size, temp_font_size));

		// Each group shape is anchored at the region its axis occupies, and drawing goes through a
		// PPGraphics2D built on that group; the group is disposed before the next one is started.
		HSLFGroupShape group_shape = new HSLFGroupShape();
		group_shape.setAnchor( new Rectangle( plot_x, plot_y + tabs_h, tabs_w, full_h));
		slide.addShape(group_shape);
		Graphics2D g2d = new PPGraphics2D(group_shape);
		pa.makeImage(
			g2d,
			plot_x, plot_y + tabs_h,
			tabs_w, full_h,
			posy, zoom_h,
			plot_panel
		);
		pressure_label.drawPowerpointPressureLabel(g2d, x, y, pres_lab_w, pres_lab_h);
		g2d.dispose();

		group_shape = new HSLFGroupShape();
		group_shape.setAnchor( new Rectangle( plot_x + tabs_w, plot_y, full_w, tabs_h));
		slide.addShape(group_shape);
		g2d = new PPGraphics2D(group_shape);
		// The clip keeps the full-width temperature scale inside its header strip on the slide.
		g2d.setClip(plot_x + tabs_w, plot_y, full_w, tabs_h);
		ta.makeImage(
			g2d,
			plot_x + tabs_w, plot_y,
			full_w, tabs_h,
			posx, zoom_w,
			plot_panel
		);
		temperature_label.makeImage(g2d, x, y, image_width, temp_lab_h);
		g2d.dispose();

		// Add plot panel...

		plot_panel.makePowerpointImage(
			slide,
			     plot_x + tabs_w,
			     plot_y + tabs_h,
			plot_w - tabs_w,
			plot_h - tabs_h,
			full_w, full_h,
			posx, posy
		);

		// Reset pressure and temperature label font sizes...

		pres_font_size = pressure_label.getMaximumFontSize(pressure_label_width, pressure_label_height);
		temp_font_size = temperature_label.getMaximumFontSize(temperature_label_width, temperature_label_height);
		pressure_label.setFontSize(Math.min(pres_font_size, temp_font_size));
		temperature_label.setFontSize(Math.min(pres_font_size, temp_font_size));
	}

	/**
	 * The next three methods only forward to the plot panel.
	 */
	public void fileClosed()
	{
		plot_panel.fileClosed();
	}
	public void newCollocation(PdispGraphData graph_data)
	{
		plot_panel.newCollocation(graph_data);
	}
	public void updateGraph()
	{
		plot_panel.updateGraph();
	}
	public void clearProfiles()
	{
	}

	/**
	 * Zoom steps through 1, 1.5, 2, 3 going in, and 3, 2, 1.5, 1 going out: steps are 0.5 below 2
	 * and 1.0 above. Any other direction value leaves the zoom as it is, but the resize below
	 * still runs.
	 */
	public float setZoom(int direction)
	{
		float new_zoom = 0f;

		if(direction == ZOOM_IN )
		{
			if(zoom < 2.0) zoom += 0.5f;
			else            zoom += 1.0f;
		}
		else if(direction == ZOOM_OUT)
		{
			if(zoom <= 2.0) zoom -= 0.5f;
			else            zoom -= 1.0f;
		}

		// Clamping keeps the zoom at 3.0 or 1.0 when stepping past either end.
		zoom = Math.min(zoom, 3.0f);
		zoom = Math.max(zoom, 1.0f);


		// As in setBounds, the centre ratios are taken before the plot size changes.
		Rectangle view_rect = scrollpane.getViewport().getViewRect();
		float center_ratio_x = (float) (view_rect.x + (view_rect.width  / 2))/(float) plot_panel_width;
		float center_ratio_y = (float) (view_rect.y + (view_rect.height / 2))/(float) plot_panel_height;



		// Uses the label and header sizes stored by the last setBounds.
		plot_panel_width = (int) (zoom * (width - (pressure_label_width + header_width)));
                plot_panel_height = (int) (zoom * (height - (temperature_label_height + header_height)));

		plot_panel.setNewSize(plot_panel_width, plot_panel_height);

		TemperatureAxis ta = new TemperatureAxis(min_temperature, max_temperature);
		PressureAxis    pa = new PressureAxis(min_pressure, max_pressure);

		JViewport cheader = new JViewport();
		scrollpane.setColumnHeader(cheader);
		scrollpane.setColumnHeaderView(ta);
		JViewport rheader = new JViewport();
		scrollpane.setRowHeader(rheader);
		scrollpane.setRowHeaderView(pa);
		int pa_font_size = pa.getMaximumFontSize(header_width, plot_panel_height);
		int ta_font_size = ta.getMaximumFontSize(plot_panel_width, header_height);
		ta.setFontSize(Math.min(pa_font_size, ta_font_size));
		ta.createScale( plot_panel_width, header_height, plot_panel);
		pa.setFontSize(Math.min(pa_font_size, ta_font_size));
		pa.createScale(header_width, plot_panel_height, plot_panel);

		plot_panel.setTickMarks(ta.getMajorTick(), ta.getMinorTick(), pa.getVisiblePressures());

		scrollpane.revalidate();


		Dimension d = scrollpane.getViewport().getExtentSize();


		int view_x = (int) (center_ratio_x * plot_panel_width);
		int view_y = (int) (center_ratio_y * plot_panel_height);
		view_x = view_x - (d.width / 2);
		view_y = view_y - (d.height / 2);
		scrollpane.getViewport().setViewPosition(new Point(view_x, view_y));

		// Returns the new zoom, except -32768.0 at the minimum of 1.0 and 999.99 at the maximum of
		// 3.0.
		new_zoom = zoom;
		                if(zoom == 1.0f)
		                {
		                        new_zoom = -32768.0f;
		                }
		                else if(zoom == 3.0f)
		                {
		                        new_zoom = 999.99f;
		                }

		return new_zoom;
	}

	/**
	 * An exact float comparison works here because every zoom step of 0.5 or 1.0 is exact in
	 * binary.
	 */
	public boolean canZoomIn()
	{
		boolean canZoomIn = true;
		if(zoom == 3.0f)
		{
			canZoomIn = false;
		}

		return canZoomIn;
	}
	public boolean canZoomOut()
	{
		boolean canZoomOut = true;
		if(zoom == 1.0f)
		{
			canZoomOut = false;
		}

		return canZoomOut;
	}

	public void updateColors()
	{
		plot_panel.updateColors();
	}

	public void updateGraphPlotters(int deg_press, Vector excluded_systems)
	{
		plot_panel.updateGraphPlotters(deg_press, excluded_systems);
	}

	/**
	 * These listener methods and fireEvent have empty bodies, so nothing is registered or fired.
	 */
	public synchronized void addProfileGraphPanelListener(ProfileGraphPanelListener listener) {}
	public synchronized void removeProfileGraphPanelListener(ProfileGraphPanelListener listener) {}
	protected void fireEvent(float value) {}

	public void changeUnitLabels()
	{
	}
}
