import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.Vector;

/**
 * The SkewTPlot class draws a single skewT profile on a PlotPanel.
 *
 *
 */

public class SkewTPlot {

    private PdispWindow parent;
    private PlotPanel plot_panel;

    /**
     * Constructor for the SkewTPlot class.
     *
     * @param p The parent window.
     * @param pp The PlotPanel that will contain this Plot.
     */

    public SkewTPlot(PdispWindow p, PlotPanel pp) {
        parent = p;
        plot_panel = pp;
    }


    /**
     * Plots the profile as a SKEWT sounding.  The profile can be plotted using dashed and/or solid lines and points.
     *
     * @param g   The graphics context to allow the profile to be plotted on.
     * @param index   The index number of the profile that is to be plotted.
     * @param p   The profile object that is to be plotted.
     * @param plot_points   If true, points are plotted at each pressure/temperature point.
     * @param panel_width   The x-size of the PlotPanel.
    */
    public void plotSounding(Graphics2D g, int index, Profile p, boolean plot_points, int panel_width) {
        Stroke old_stroke = g.getStroke();
        int marker_size = 3;

        // Look up the color of this profile.

        int profile_index = parent.pdisp_file_data.getProfileIndex(index);

        g.setColor(parent.window_settings.getProfileColor(profile_index));
        int line_style = p.getLineStyle();

        int profile_thickness = parent.window_settings.getProfileThickness(profile_index);

        // The stored style is shifted by one, so 0 gives a solid line and 1 a dashed line. Any
        // other value keeps the stroke already set on g.
        line_style++;

        // A thickness of 0 means automatic: 0.5% of the panel width, at least 1. For example, 600
        // px gives 3.
        if (profile_thickness == 0)
            profile_thickness = Math.max((int)(0.005*panel_width), 1);
        // Markers are 3× the thickness only for styles that keep the existing stroke. Solid and
        // dashed lines use 2×.
        marker_size = 3 * profile_thickness;

        if (line_style == 1) {
            g.setStroke(new BasicStroke(profile_thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
            marker_size = 2 * profile_thickness;
        } else if (line_style == 2) {
            // Dashes and gaps are each 5 units long.
            float[] dash = {5.0f};
            g.setStroke(new BasicStroke(profile_thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 5.0f, dash, 0.0f));
            marker_size = 2 * profile_thickness;
        }

        // Check the package level settings to determine whether to plot computed layer values, actual measured
        // levels, or 100 mb pressure levels.

        float[] pressures = p.getPressures();
        float[] temps = p.getValues();
        float[] neg_unc = p.getNegativeUncertainties();
        float[] pos_unc = p.getPositiveUncertainties();

        // The measured pressures are kept because pressures may be replaced below, and
        // interpolation needs the original levels.
        float[] orig_pressures = pressures;

        // Options 5 and 6 convert the levels to layers, other non-zero options interpolate
        // to a fixed set of pressures. Profile types 2 and 3 use the moisture layers.
        if (parent.window_settings.getPressurePlottingOption() == 5) {

            float[] t_bound_pressures = PressureLevels.getTemperatureLayerBoundaryPressures();
            if ((p.getProfileType() == 3) || (p.getProfileType() == 2))
                t_bound_pressures = PressureLevels.getMoistureLayerBoundaryPressures();
            temps = PressureConverter.convertFromLevelsToLayers(t_bound_pressures, pressures, temps);
            if ((p.getProfileType() == 3) || (p.getProfileType() == 2))
                pressures = PressureLevels.getMoistureLayerMidpoints();
            else
                pressures = PressureLevels.getTemperatureLayerMidpoints();
        } else if (parent.window_settings.getPressurePlottingOption() == 6) {

            float[] t_bound_pressures = PressureLevels.getCoarseTemperatureLayerBoundaryPressures();
            if ((p.getProfileType() == 3) || (p.getProfileType() == 2))
                t_bound_pressures = PressureLevels.getCoarseMoistureLayerBoundaryPressures();
            temps = PressureConverter.convertFromLevelsToLayers(t_bound_pressures, pressures, temps);
            if ((p.getProfileType() == 3) || (p.getProfileType() == 2))
                pressures = PressureLevels.getCoarseMoistureLayerMidpoints();
            else
                pressures = PressureLevels.getCoarseTemperatureLayerMidpoints();

        } else if (parent.window_settings.getPressurePlottingOption() != 0) {
            float[] p_to_use;
            
            if (parent.window_settings.getPressurePlottingOption() == 1)
                p_to_use = PressureLevels.get100LevelPressures();
            else if (parent.window_settings.getPressurePlottingOption() == 2)
                p_to_use = PressureLevels.getPressures();
            else if (parent.window_settings.getPressurePlottingOption() == 3)
                p_to_use = PressureLevels.getAnalysisPressures();
            else if (parent.window_settings.getPressurePlottingOption() == 4)
                p_to_use = PressureLevels.getNCDCTempPressures();
            else
                p_to_use = pressures;
                
            // The original values are kept because temps is overwritten while interpolating.
            float[] orig_temps = temps;

            temps = new float[p_to_use.length];
            for (int i = 0; i < p_to_use.length; i ++)
                temps[i] = EdgeUtils.interpolateTemperature(p_to_use[i], orig_temps, orig_pressures);

            pressures = p_to_use;
        }

        // The temperature and pressure values are used to calculate the x and y coordinates that will be plotted
        // on the skewT. -32768 marks a missing value.
        
        Vector<Point> t_to_plot = new Vector<Point> ();

        if (temps.length > 0) {
            // Short.MIN_VALUE in both coordinates means no point, so no marker is drawn.
            Point previous_plot_point = new Point(Short.MIN_VALUE, Short.MIN_VALUE);

            // The first level is not checked against the surface pressure, unlike the levels that
            // follow.
            if (temps[0] != -32768.0f) {
                // The values are in kelvin and are converted to Celsius for the chart.
                previous_plot_point = plot_panel.get_xy(pressures[0], (temps[0] - 
                                     273.15));
                t_to_plot.add(previous_plot_point);
            }

            float sfc_p = p.getSurfacePressure();

            if (plot_points &&
                 previous_plot_point.x != Short.MIN_VALUE &&
                 previous_plot_point.y != Short.MIN_VALUE)
                       g.fillOval((previous_plot_point.x) - (marker_size / 2),
                           previous_plot_point.y - (marker_size / 2),
                           marker_size, marker_size);
 
            for (int i = 1; i < pressures.length; i ++) {
                Point plot_point = new Point(Short.MIN_VALUE, Short.MIN_VALUE);

                // Levels with a pressure above the surface pressure lie below ground and are
                // skipped. A missing surface pressure skips every level after the first.
                if (temps[i] != -32768.0f && sfc_p != -32768.0f &&
                   pressures[i] <= sfc_p) {

                     plot_point = plot_panel.get_xy(pressures[i], (temps[i] -
                           273.15));
                     t_to_plot.add(plot_point);

                     if (plot_points &&
                          plot_point.x != Short.MIN_VALUE &&
                          plot_point.y != Short.MIN_VALUE)
                             g.fillOval(plot_point.x - (marker_size / 2),
                                   plot_point.y - (marker_size / 2),
                                   marker_size, marker_size);
                } 
             }
        }

        int[] x1 = new int[t_to_plot.size()], y1 = new int[t_to_plot.size()];

        for (int i = 0; i < t_to_plot.size(); i ++) {
            Point p1 = t_to_plot.elementAt(i);
            x1[i] = p1.x;
            y1[i] = p1.y;

        }

        // Only plotted points go into the polyline, so skipped levels are bridged by a straight
        // segment rather than breaking the line.
        g.drawPolyline(x1, y1, t_to_plot.size());
        // Only the stroke is restored; the colour set above stays on g.
        g.setStroke(old_stroke);
    }

}
