/*
 * Draws one cloud-top or aerosol marker on a profile graph: a thick dashed horizontal line at the
 * layer's pressure and temperature, labelled with the group name, pressure in mb and amount in
 * percent. The caller first supplies graph type and temperature and pressure ranges through the
 * GraphObjectPlotter setters, then calls plotData. plotData picks an XY layout for graph types
 * below 6 and a skew-T layout otherwise. The skew-T path fills the mapping fields through
 * setMapping before get_xy reads them, so getYPoint on skew-T types relies on the mapping left by
 * the last skew-T plot.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

/**
 * The ProfileCloudPlotter class plots a cloud top marker on a profile graph.
 */
public class ProfileCloudPlotter extends GraphObjectPlotter
{
	private int graph_type;
	private float min_pressure;
	private float max_pressure;
	private float min_temperature;
	private float max_temperature;
	private String group_name;
	private float cloud_top_pressure;
	private float cloud_top_temperature;
	private float cloud_amount;
	private boolean is_aerosol;

    /**
     * Skew-T mapping state written by setMapping: the log of the bottom pressure, pixels per unit
     * of log pressure, and pixels per degree along the bottom edge.
     */
    private double mlpl;
    private double p_to_y;
    private double t_to_x_at_p_lower;
    private double high_pressure;
    private double low_pressure;

    private int x_lower;
	private int x_upper;
	private int y_lower;
	private int y_upper;

	/**
	 * Create a cloud top
	 */
	public ProfileCloudPlotter(String group_name, float cloud_top_pressure, float cloud_top_temperature, float cloud_amount, boolean is_aerosol)
	{
		super();

		this.group_name = group_name;
		this.cloud_top_pressure = cloud_top_pressure;
		this.cloud_top_temperature = cloud_top_temperature;
		this.cloud_amount = cloud_amount;
		this.is_aerosol = is_aerosol;
                                                            
        // Defaults used by setMapping until setPressureRange replaces them.
        high_pressure = 1000.0;
        low_pressure = 100.0;
	}


	/**
	 * set size_adjustment, not used by this plotter.
	 */
	@Override
    public void setSizeAdjustment(int size_adjustment) { }

	/**
	 * set projection_data, not used by this plotter.
	 */
	@Override
    public void setProjectionData(ProjectionData projection_data) { }

	/**
	 * set graph_type
	 */
	@Override
    public void setGraphType(int graph_type)
	{
		this.graph_type = graph_type;
	}


	/**
	 * Set the temperature range
	 */
	@Override
    public void setTemperatureRange(float min_temperature, float max_temperature)
	{
		this.min_temperature = min_temperature;
		this.max_temperature = max_temperature;
	}


	/**
	 * Set the pressure range
	 */
	@Override
    public void setPressureRange(float min_pressure, float max_pressure)
	{
		this.min_pressure = min_pressure;
		this.max_pressure = max_pressure;
        // The skew-T mapping puts min_pressure at the top edge and max_pressure at the bottom.
        this.low_pressure = min_pressure;
        this.high_pressure = max_pressure;
	}


	/**
	 * Plot the cloud top
	 */
	@Override
    public void plotData(Graphics2D g2, int x, int y, int width, int height)
	{
		plotCloudTop(g2, x, y, width, height);
	}


	/**
	 * Plot the data
	 */
	private void plotCloudTop(Graphics2D g2, int x, int y, int width, int height)
	{
		// The helpers change color, stroke and font, so these are saved here and restored after
		// drawing.
		Color color = g2.getColor();
		Stroke stroke = g2.getStroke();
		Font font = g2.getFont();

		g2.setStroke( new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));

		// graph types below 6 are XY graphs, the rest are skew-T
		if (graph_type < 6)
			plotXYCloudTop(g2, x, y, width, height);
		else
			plotSkewTCloudTop(g2, x, y, width, height);

		g2.setFont(font);
		g2.setStroke(stroke);
		g2.setColor(color);
	}

	private void plotXYCloudTop(Graphics2D g2, int x, int y, int width, int height)
	{
        int tick, left, right, point;
        float [] dash1 = {4f, 2f};
        String pressure_str;
        String temperature_str;
        String percent_str;
        String string;

		// -32768 marks missing data
		if (cloud_top_pressure != -32768.0f)
        {
			// plot location
			int plot_right = x + width;
			// A missing temperature places the marker at 273.15 K.
			if (cloud_top_temperature == -32768.0f)
				x += getXPoint(273.15f, width);
			else
				x += getXPoint(cloud_top_temperature, width);
            // Half-length of the marker is 5% of the plot width, so a 400 px plot gives tick 20
            // and a 40 px line.
            tick = (int) (width * 0.05f);
            left = x - tick;
            right = x + tick;
			y += getYPoint(cloud_top_pressure, height);
            if (is_aerosol)
                g2.setColor(new Color(235,107,0));
            else
                g2.setColor(new Color(140,140,140));
			g2.setStroke( new BasicStroke(5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 5f, dash1, 0f));
			g2.drawLine(left, y, right, y);
			// The XY marker is always drawn, but the label only appears when cloud_amount is not
			// negative.
			if (cloud_amount >= 0)
			{
				pressure_str = (int) cloud_top_pressure + " mb";
				temperature_str = (int) (cloud_top_temperature * 100) / 100.0f + " K";
				if (cloud_top_temperature == -32768.0f)
					temperature_str = "na";
				percent_str = (int) cloud_amount + "%";
				string = group_name + ": " + pressure_str + " / " + percent_str; 

				g2.setFont(new Font("Dialog", Font.BOLD, 14));
				point = g2.getFontMetrics().stringWidth(string);
				// A label that would run past the right edge is moved to end at the marker's left
				// end: with left 180, right 220, plot_right 300 and width 100, the label starts at
				// 80.
				if (right + point > plot_right)
					right = left - point;
				g2.drawString(string, right, y);
			}
       }
	}


	/**
	 * Plot the data
	 */
	private void plotSkewTCloudTop(Graphics2D g2, int x, int y, int width, int height)
	{
		String pressure_str;
		String temperature_str;
		String percent_str;
		String string;
		Point point;
		int left, right, TmW;

		// When the pressure is missing, the skew-T path draws neither marker nor label.
		if (cloud_top_pressure != -32768.0f)
		{
			x_lower = x;	// offset off left axis for graph area
			x_upper = x + width;
			// don't go all the way down to world ground, to avoid strange plots
			y_lower = y + (int) (.98 * height);
			y_upper = y;
			// Must follow the four bound assignments above, since setMapping reads them.
			setMapping();
			if (cloud_amount >= 0)
			{
				float cloud_top_temperature_C;
				// Missing temperature maps to 0 C, matching the 273.15 K used by the XY path.
				if (cloud_top_temperature == -32768.0f)
					cloud_top_temperature_C = 0.0f;
				else
					cloud_top_temperature_C = cloud_top_temperature - 273.15f;
				point = get_xy(cloud_top_pressure, cloud_top_temperature_C);
				// TmW first holds the marker half-length, then is reused for the label width.
				TmW = (int) (width * 0.05f);
				left = point.x - TmW;
				right = point.x + TmW;
				if (is_aerosol)
					g2.setColor(new Color(235,107,0));
				else
					g2.setColor(new Color(140,140,140));
				float [] dash1 = {4f, 2f};
				g2.setStroke( new BasicStroke(5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 5f, dash1, 0f));
				g2.drawLine(left, point.y, right, point.y);
				pressure_str = (int)cloud_top_pressure + " mb";
				temperature_str = ((int) (100 * cloud_top_temperature) / 100.0f) + " K";
				if (cloud_top_temperature == -32768.0f)
					temperature_str = "na";
				percent_str = (int)cloud_amount + "%";
				string = group_name + ": " + pressure_str + " / " + percent_str;
				g2.setFont(new Font("Dialog", Font.BOLD, 14));
				TmW = g2.getFontMetrics().stringWidth(string);
				if (right + TmW > x_upper)
					right = left - TmW;
				g2.drawString(string, right, point.y);
			}
		}
	}


	/**
	 * Scale temperature to an x value on the graph.
	 */
	public int getXPoint(float temperature, int width)
	{
		float minimum;
		float maximum;

		minimum = min_temperature - 5.0f;
		maximum = max_temperature + 5.0f;
		// The range is padded by 5 degrees on each side: with range 200 to 300 and width 400,
		// temperature 250 gives 55/110*400 = 200.
		return (int) (( (temperature - minimum) / (maximum - minimum)) * (float) width);
	}


	/**
	 * Scales the pressure value to fit on the y axis
	 */
	public int getYPoint(float pressure, int height)
	{
		int y_point;
		float point_position;

		if (graph_type < 6)
		{
			if (graph_type == 1)
				point_position = calcPosP27(pressure);
			else if (graph_type == 2)
				point_position = calcPosLinear(pressure);
			else if (graph_type == 3)
				point_position = calcPosLogarithmic(pressure);
			else if (graph_type == 4)
				point_position = calcPosSpecial1(pressure);
			else if (graph_type == 5)
				point_position = calcPosSpecial2(pressure);
			else
				point_position = 1.0f;
			y_point = (int) (point_position  * (float) height);
		}
		else
		{
			// In skew-T, y depends only on pressure, so the temperature passed here is arbitrary.
			Point point = get_xy(pressure, 0.0);
			y_point = point.y;
		}
		return y_point;
	}


	/**
	 * spaces points evenly from maximum to minimum value
	 */
	private float calcPosLinear(float pressure)
	{
		float position;

		// min_pressure maps to 1%; the offset is scaled by max_pressure, so with 100 to 1000,
		// pressure 1000 gives 1 + 99*900/1000 = 90.1%.
		position = 1.0f + (99.0f * (pressure - min_pressure) / max_pressure);
		return position / 100.0f;
	}


	/**
	 * Spacing based on logarithmic scaling
	 */
	private float calcPosLogarithmic(float pressure)
	{
		float position;
		float MinValue;
		float log_pressure;

		log_pressure = (float) Math.log(pressure);
		MinValue = -2.3f;
		// Position is 1% where the log of pressure is -2.3; for 1000 mb, ln is 6.908, giving about
		// 99.4%.
		position = (99.0f * (log_pressure - MinValue) / 9.26f) + 1.0f;
		return position / 100.0f;
	}


	/**
	 * Spacing based on P**.2857 scaling
	 */
	private float calcPosP27(float pressure)
	{
		float position;
		float pressure_power;
		double exponent;

		exponent = 2.0 / 7.0;
		pressure_power = (float) Math.pow(pressure, exponent);
		// For 1000 mb, 1000^(2/7) is about 7.196, giving 99*(6.676/6.77)+1, about 98.6%.
		position = (99.0f * (pressure_power - 0.52f) / 6.77f) + 1.0f;
		return position / 100.0f;
	}


	/**
	 * Piecewise linear spacing
	 */
	private float calcPosSpecial1(float pressure)
	{
		float pos;

		// Segments meet at 500 mb = 50%, 100 mb = 25% and 10 mb = 10%; 1050 mb reaches 100%.
		if (pressure >= 500)
		{
			pos = 50.0f + ((pressure - 500.0f) / 11.0f);
		}
		else if (pressure >= 100.0)
		{
			pos = 25.0f + ((pressure - 100.0f) / 16.0f);
		}
		else if (pressure >= 10.0)
		{
			pos = 10.0f + ((pressure - 10.0f) / 6.0f);
		}
		else
		{
			pos = 1.0f + ((pressure - 0.1f) / 1.1f);
		}
		return pos / 100.0f;
	}


	/**
	 * Piecewise linear spacing
	 */
	private float calcPosSpecial2(float pressure)
	{
		float pos;

		// Segments meet at 100 mb = 33% and 10 mb = 10%; 1050 mb reaches 100%.
		if (pressure >= 100)
		{
			pos = 33.0f + ((pressure - 100.0f) * 67.0f / 950.0f);
		}
		else if (pressure >= 10.0)
		{
			pos = 10.0f + ((pressure - 10.0f) * 23.0f / 90.0f);
		}
		else
		{
			pos = 1.0f + ((pressure - 0.1f) / 1.1f);
		}
		return pos / 100.0f;
	}


	public Point get_xy(double pressure, double temperature)
	{
		Point point = new Point(0, 0);
		double line_offset;

		// line_offset is zero at high_pressure, so y is y_lower there, and it grows to y_lower -
		// y_upper at low_pressure, so y reaches y_upper.
		line_offset = p_to_y * (Math.log(pressure) - this.mlpl);
		point.y = y_lower - (int) line_offset;
		// Adding line_offset to x shifts each isotherm right by as many pixels as it rises, giving
		// the skewed lines.
		point.x = (int) (t_to_x_at_p_lower * (temperature - min_temperature) + x_lower + line_offset);
		return point;
	}

	public void setMapping()
	{
		mlpl = Math.log(high_pressure);
		p_to_y = (y_lower - y_upper) / (Math.log(low_pressure) - mlpl);
		// The temperature range must be nonzero for this scale.
		t_to_x_at_p_lower = (double) (x_upper - x_lower) / (max_temperature - min_temperature);
	}
}
