import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.Externalizable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * One sonde profile. Level data are kept as parallel arrays indexed by level, and the GFS analysis
 * summary as single values. The level and GFS level arrays are only read here.
 */
public class SondeNCRecord extends SondePlatform implements Externalizable
{
    private float[] temperature;

    private float[] ascent_rate;

    private float[] balloon_drift_latitude;

    private float[] balloon_drift_longitude;

    private float[] balloon_drift_time_delta;

    private float[] cfsr_forecast_temperature;

    private float[] cfsr_forecast_water_vapor_mixing_ratio;

    private float[] cfsr_reanalysis_temperature;

    private float[] cfsr_reanalysis_water_vapor_mixing_ratio;

    private float[] water_vapor_mixing_ratio;

    private float[] frost_point_temperature;

    private float[] geopotential_height;

    /**
     * Byte flag arrays use -128 for a missing flag. The float arrays use -32768f for a missing
     * value.
     */
    private byte[] geopotential_height_qc_flag;

    private int gfs_analysis_date;

    private float[] gfs_analysis_geopotential_height;

    private float gfs_analysis_latitude;

    private float gfs_analysis_longitude;

    /**
     * Its length sets how many rows the GFS level table has. The other gfs_analysis_* level arrays
     * are indexed with the same k.
     */
    private float[] gfs_analysis_pressure;

    private float[] gfs_analysis_relative_humidity;

    private float gfs_analysis_sea_level_pressure;

    private float gfs_analysis_surface_geopotential_height;

    private float gfs_analysis_surface_pressure;

    private float gfs_analysis_surface_temperature;

    private float[] gfs_analysis_temperature;

    private byte gfs_analysis_time;

    private float gfs_analysis_tropopause_geopotential_height;

    private float gfs_analysis_tropopause_pressure;

    private float gfs_analysis_tropopause_temperature;

    private float gfs_analysis_tropopause_u_component_wind;

    private float gfs_analysis_tropopause_v_component_wind;

    private float[] gfs_analysis_u_component_wind;

    private float[] gfs_analysis_v_component_wind;

    private float gfs_distance_from_sonde;

    private float[] gfs_forecast_background_wvmr;

    private float[] gfs_forecast_background_temperature;

    private byte[] humidity_qc_flag;

    private byte[] level_missing_flag;

    private float[] meridonal_wind;

    /**
     * Its length sets how many levels the level table walks. The other per-level arrays are
     * indexed with the same k.
     */
    private float[] pressure_level;

    private float[] pressure_uncertainty;

    private byte[] pressure_qc_flag;

    private float[] radiation_corrected_wvmr;

    private float[] radiation_corrected_temperature;

    private float[] relative_humidity;

    private float[] relative_humidity_correction;

    private float[] relative_humidity_uncertainty;

    private float[] relative_humidity_stddev;

    private byte[] standard_or_significant_level_flag;

    private byte[] temperature_qc_flag;

    private float[] temperature_stddev;

    private float[] temperature_uncertainty;

    private float[] wind_direction;

    private float[] wind_direction_uncertainty;

    private byte[] wind_qc_flag;

    private float[] wind_speed;

    private float[] wind_speed_uncertainty;

    private float[] zonal_wind;

    /**
     * Builds the per-level table from the parallel level arrays. Every per-level array must be at
     * least pressure_level.length long. Returns, in order: a spacer label, a title label and the
     * panel holding the table.
     */
    private Vector buildStandardAndSigLevelTable()
    {
        // build the data.
        Vector rowData = new Vector();

        // add space
        rowData.add(new JLabel(" "));

        // add title
        String title = "<html><font size=+1><bold>Standard (red) and Significant (white) Level Data</bold></font></html>";
        rowData.add(new JLabel(title));
        Vector oneRow = new Vector();

        oneRow.add("Level");
        oneRow.add("Pressure");
        oneRow.add("Pressure\nUncertainty");

        oneRow.add("Obs Temp");
        oneRow.add("Temperature\nUncertainty");
        oneRow.add("Temperature\nStd Dev");
        oneRow.add("Radcor\nTemp");

        oneRow.add("CFSR BACK\nTemp");
        oneRow.add("CFSR\nTemp");
        oneRow.add("GFS 6 Hour\nTemp");

        oneRow.add("Obs Dwpt");
        oneRow.add("Frost Point\nTemperature");
        oneRow.add("Radcor\nDwpt");

        oneRow.add("CFSR BACK\nWVMR");
        oneRow.add("CFSR\nWVMR");
        oneRow.add("GFS 6 Hour\nWVMR");

        oneRow.add("RH");
        oneRow.add("RH\nCorrection");
        oneRow.add("RH\nUncertainty");
        oneRow.add("RH\nStd Dev");
        oneRow.add("Ascent\nRate");
        oneRow.add("Drift\nTime");
        oneRow.add("Drift\nLat");
        oneRow.add("Drift\nLon");
        oneRow.add("Drift\nDistance");
        oneRow.add("Geop\nHeight");

        oneRow.add("Wind Dir");
        oneRow.add("Wind Dir\nUncertainty");
        oneRow.add("Wind\nSpeed");
        oneRow.add("Wind\nUncertainty");
        oneRow.add("Zonal\nWind");
        oneRow.add("Meridonal\nWind");

        oneRow.add("Pressure\nFlag");
        oneRow.add("Temp\nFlag");
        oneRow.add("RH\nFlag");
        oneRow.add("Height\nFlag");
        oneRow.add("Wind\nFlag");
        oneRow.add("Missing\nFlag");

        Vector data = new Vector();
        float sondeLat = this.getLatitude();
        float sondeLon = this.getLongitude();
        // Indexed by displayed row rather than by level. pressure_level.length is enough because
        // numRows never exceeds k.
        boolean[] rowHasSpecialColor = new boolean[pressure_level.length];
        Arrays.fill(rowHasSpecialColor, false);
        // numRows counts kept levels starting from -1, so after each increment it is the 0-based
        // index of the row just added to data, not the level index k. With pressure_level.length =
        // 10 and levels 0, 4 and 7 holding data, rows 0, 1 and 2 are built and numRows ends at 2.
        int numRows = -1;
        for (int k = 0; k < pressure_level.length; k++)
        {
            // Only levels with at least one value or QC flag become rows. A level with nothing but
            // pressure is skipped, and so is its significant-level mark.
            if (rowContainsData(k))
            {
                numRows++;
                // Only a flag of exactly 1 colors the row. Any other value, including -128, leaves
                // it uncolored.
                if (standard_or_significant_level_flag[k] == 1)
                {
                    // row numbers are 0 based.
                    rowHasSpecialColor[numRows] = true;
                }
                else
                    rowHasSpecialColor[numRows] = false;
                // Cells are matched to headers by position only. This row must add exactly one
                // entry per name in oneRow (38) in the same order, or values land under the wrong
                // headings.
                Vector v = new Vector();
                // The Level column numbers displayed rows from 1, so skipped levels leave no gaps.
                // In the example above, level 7 is shown as "3".
                v.add("" + (numRows + 1));
                // Pressure is always shown without a missing check, and it plays no part in
                // deciding whether the level is kept.
                v.add(cleanString(pressure_level[k]));
                // -32768f marks a missing float value and -128 a missing byte flag throughout.
                // Missing cells get a single space so every row keeps all its columns.
                if (pressure_uncertainty[k] != -32768f)
                {
                    v.add(cleanString(pressure_uncertainty[k]));
                }
                else
                    v.add(" ");

                if (temperature[k] != -32768f)
                {
                    v.add(cleanString(temperature[k]));
                }
                else
                    v.add(" ");
                if (temperature_uncertainty[k] != -32768f)
                {
                    v.add(cleanString(temperature_uncertainty[k]));
                }
                else
                    v.add(" ");
                if (temperature_stddev[k] != -32768f)
                {
                    v.add(cleanString(temperature_stddev[k]));
                }
                else
                    v.add(" ");
                if (radiation_corrected_temperature[k] != -32768f)
                {
                    v.add(cleanString(radiation_corrected_temperature[k]));
                }
                else
                    v.add(" ");

                if (cfsr_forecast_temperature[k] != -32768f)
                {
                    v.add(cleanString(cfsr_forecast_temperature[k]));
                }
                else
                    v.add(" ");
                if (cfsr_reanalysis_temperature[k] != -32768f)
                {
                    v.add(cleanString(cfsr_reanalysis_temperature[k]));
                }
                else
                    v.add(" ");
                if (gfs_forecast_background_temperature[k] != -32768f)
                {
                    v.add(cleanString(gfs_forecast_background_temperature[k]));
                }
                else
                    v.add(" ");

                if (water_vapor_mixing_ratio[k] != -32768f)
                {
                    v.add(cleanString(water_vapor_mixing_ratio[k]));
                }
                else
                    v.add(" ");

                if (frost_point_temperature[k] != -32768f)
                {
                    v.add(cleanString(frost_point_temperature[k]));
                }
                else
                    v.add(" ");
                if (radiation_corrected_wvmr[k] != -32768f)
                {
                    v.add(cleanString(radiation_corrected_wvmr[k]));
                }
                else
                    v.add(" ");

                if (cfsr_forecast_water_vapor_mixing_ratio[k] != -32768f)
                {
                    v.add(cleanString(cfsr_forecast_water_vapor_mixing_ratio[k]));
                }
                else
                    v.add(" ");
                if (cfsr_reanalysis_water_vapor_mixing_ratio[k] != -32768f)
                {
                    v.add(cleanString(cfsr_reanalysis_water_vapor_mixing_ratio[k]));
                }
                else
                    v.add(" ");
                if (gfs_forecast_background_wvmr[k] != -32768f)
                {
                    v.add(cleanString(gfs_forecast_background_wvmr[k]));
                }
                else
                    v.add(" ");
                if (relative_humidity[k] != -32768f)
                {
                    v.add(cleanString(relative_humidity[k]));
                }
                else
                    v.add(" ");
                if (relative_humidity_correction[k] != -32768f)
                {
                    v.add(cleanString(relative_humidity_correction[k]));
                }
                else
                    v.add(" ");
                if (relative_humidity_uncertainty[k] != -32768f)
                {
                    v.add(cleanString(relative_humidity_uncertainty[k]));
                }
                else
                    v.add(" ");
                if (relative_humidity_stddev[k] != -32768f)
                {
                    v.add(cleanString(relative_humidity_stddev[k]));
                }
                else
                    v.add(" ");
                if (ascent_rate[k] != -32768f)
                {
                    v.add(cleanString(ascent_rate[k]));
                }
                else
                    v.add(" ");
                if (balloon_drift_time_delta[k] != -32768f)
                {
                    v.add(cleanString(balloon_drift_time_delta[k]));
                }
                else
                    v.add(" ");
                if (balloon_drift_latitude[k] != -32768f)
                {
                    v.add(cleanString(balloon_drift_latitude[k]));
                }
                else
                    v.add(" ");
                if (balloon_drift_longitude[k] != -32768f)
                {
                    v.add(cleanString(balloon_drift_longitude[k]));
                }
                else
                    v.add(" ");
                // The distance is derived from the sonde position and the drift position. It is
                // left blank unless all four coordinates are present. The int -32768 is promoted
                // to float, so the comparison is exact.
                if (sondeLat != -32768 && sondeLon != -32768
                                && balloon_drift_latitude[k] != -32768
                                && balloon_drift_longitude[k] != -32768)
                {
                    v.add(cleanString(EdgeUtils.calculateDistance(sondeLat, sondeLon,
                                    balloon_drift_latitude[k],
                                    balloon_drift_longitude[k])));
                }
                else
                    v.add(" ");
                if (geopotential_height[k] != -32768f)
                {
                    v.add(cleanString(geopotential_height[k]));
                }
                else
                    v.add(" ");

                if (wind_direction[k] != -32768f)
                {
                    v.add(cleanString(wind_direction[k]));
                }
                else
                    v.add(" ");
                if (wind_direction_uncertainty[k] != -32768f)
                {
                    v.add(cleanString(wind_direction_uncertainty[k]));
                }
                else
                    v.add(" ");
                if (wind_speed[k] != -32768f)
                {
                    v.add(cleanString(wind_speed[k]));
                }
                else
                    v.add(" ");
                if (wind_speed_uncertainty[k] != -32768f)
                {
                    v.add(cleanString(wind_speed_uncertainty[k]));
                }
                else
                    v.add(" ");
                if (zonal_wind[k] != -32768f)
                {
                    v.add(cleanString(zonal_wind[k]));
                }
                else
                    v.add(" ");
                if (meridonal_wind[k] != -32768f)
                {
                    v.add(cleanString(meridonal_wind[k]));
                }
                else
                    v.add(" ");
                if (pressure_qc_flag[k] != -128)
                {
                    v.add("" + pressure_qc_flag[k]);
                }
                else
                    v.add(" ");
                if (temperature_qc_flag[k] != -128)
                {
                    v.add("" + temperature_qc_flag[k]);
                }
                else
                    v.add(" ");
                if (humidity_qc_flag[k] != -128)
                {
                    v.add("" + humidity_qc_flag[k]);
                }
                else
                    v.add(" ");
                if (geopotential_height_qc_flag[k] != -128)
                {
                    v.add("" + geopotential_height_qc_flag[k]);
                }
                else
                    v.add(" ");
                if (wind_qc_flag[k] != -128)
                {
                    v.add("" + wind_qc_flag[k]);
                }
                else
                    v.add(" ");
                if (level_missing_flag[k] != -128)
                {
                    v.add("" + level_missing_flag[k]);
                }
                else
                    v.add(" ");

                data.add(v);

            }
        }

        RedCellRenderer theRenderer = new RedCellRenderer();
        // numRows holds the index of the last row, so it is included
        for (int k = 0; k <= numRows; k++)
        {
            if (rowHasSpecialColor[k])
                theRenderer.setRowToColor(k);
        }

        // build the tables
        JTable theTable = new JTable(data, oneRow);
        // Set for Object.class, so it covers every cell, since all cells here are strings.
        theTable.setDefaultRenderer(Object.class, theRenderer);
        theTable.setShowHorizontalLines(true);
        theTable.setShowVerticalLines(true);
        theTable.setGridColor(Color.gray);
        // With auto-resize off, the preferred widths set next are kept instead of being squeezed
        // to the panel width.
        theTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Column names containing "\n" need this header renderer to break onto two lines. The
        // default header renderer does not break at "\n".
        MultiLineHeaderRenderer myRenderer = new MultiLineHeaderRenderer();
        Enumeration e = theTable.getColumnModel().getColumns();
        while (e.hasMoreElements())
        {
            TableColumn tc = (TableColumn) e.nextElement();
            tc.setHeaderRenderer(myRenderer);
        }

        int width = 5;
        EdgeUtils.adjustTableColumnPreferredWidths(theTable, width);

        // put the table in a panel
        JPanel tablePanel = new JPanel();
        tablePanel.setBackground(Color.white);
        tablePanel.setLayout(new BorderLayout());
        // The table is not inside a JScrollPane, so its header is not shown unless it is placed in
        // the panel explicitly.
        tablePanel.add(theTable.getTableHeader(), BorderLayout.PAGE_START);
        tablePanel.add(theTable, BorderLayout.CENTER);

        // FlowLayout gives the table panel its preferred size and pins it to the left, instead of
        // letting the enclosing layout stretch it.
        JPanel getToLeftSide = new JPanel();
        getToLeftSide.setBackground(Color.white);
        getToLeftSide.setLayout(new FlowLayout(FlowLayout.LEFT));

        getToLeftSide.add(tablePanel);

        rowData.add(getToLeftSide);
        return rowData;
    }

    // true when any value or flag of the level (other than pressure and the missing flag) is present
    private boolean rowContainsData(int row)
    {
        boolean retval = false;

        if (pressure_uncertainty[row] != -32768f)
        {
            retval = true;
        }

        if (temperature[row] != -32768f)
        {
            retval = true;
        }
        if (temperature_uncertainty[row] != -32768f)
        {
            retval = true;
        }
        if (temperature_stddev[row] != -32768f)
        {
            retval = true;
        }
        if (radiation_corrected_temperature[row] != -32768f)
        {
            retval = true;
        }

        if (cfsr_forecast_temperature[row] != -32768f)
        {
            retval = true;
        }
        if (cfsr_reanalysis_temperature[row] != -32768f)
        {
            retval = true;
        }
        if (gfs_forecast_background_temperature[row] != -32768f)
        {
            retval = true;
        }

        if (water_vapor_mixing_ratio[row] != -32768f)
        {
            retval = true;
        }

        if (frost_point_temperature[row] != -32768f)
        {
            retval = true;
        }
        if (radiation_corrected_wvmr[row] != -32768f)
        {
            retval = true;
        }

        if (cfsr_forecast_water_vapor_mixing_ratio[row] != -32768f)
        {
            retval = true;
        }
        if (cfsr_reanalysis_water_vapor_mixing_ratio[row] != -32768f)
        {
            retval = true;
        }
        if (gfs_forecast_background_wvmr[row] != -32768f)
        {
            retval = true;
        }
        if (relative_humidity[row] != -32768f)
        {
            retval = true;
        }
        if (relative_humidity_correction[row] != -32768f)
        {
            retval = true;
        }
        if (relative_humidity_uncertainty[row] != -32768f)
        {
            retval = true;
        }
        if (relative_humidity_stddev[row] != -32768f)
        {
            retval = true;
        }
        if (ascent_rate[row] != -32768f)
        {
            retval = true;
        }
        if (balloon_drift_time_delta[row] != -32768f)
        {
            retval = true;
        }
        if (balloon_drift_latitude[row] != -32768f)
        {
            retval = true;
        }
        if (balloon_drift_longitude[row] != -32768f)
        {
            retval = true;
        }
        if (geopotential_height[row] != -32768f)
        {
            retval = true;
        }

        if (wind_direction[row] != -32768f)
        {
            retval = true;
        }
        if (wind_direction_uncertainty[row] != -32768f)
        {
            retval = true;
        }
        if (wind_speed[row] != -32768f)
        {
            retval = true;
        }
        if (wind_speed_uncertainty[row] != -32768f)
        {
            retval = true;
        }

        if (meridonal_wind[row] != -32768f)
        {
            retval = true;
        }
        if (zonal_wind[row] != -32768f)
        {
            retval = true;
        }
        if (pressure_qc_flag[row] != -128)
        {
            retval = true;
        }
        if (temperature_qc_flag[row] != -128)
        {
            retval = true;
        }
        if (humidity_qc_flag[row] != -128)
        {
            retval = true;
        }
        if (geopotential_height_qc_flag[row] != -128)
        {
            retval = true;
        }
        if (wind_qc_flag[row] != -128)
        {
            retval = true;
        }
        return retval;
    }

    /**
     * Builds a two-column summary of the single GFS values, then a table of GFS analysis levels.
     * Returns, in order: a spacer, a title, the summary panel, a spacer and the level panel.
     */
    private Vector buildForecastAnalysisPanel()
    {
        Vector rowData = new Vector();
        // add space
        rowData.add(new JLabel(" "));
        rowData.add(new JLabel(
                        "<html><font size=+1><bold>Forecast and Analysis Data</bold></font></html>"));
        // Both column names are empty. The header is never added to a panel, because the table
        // sits directly in a FlowLayout panel, so only label and value cells show.
        Vector oneRow = new Vector();
        oneRow.add("");
        oneRow.add("");

        Vector data = new Vector();
        Vector v = new Vector(2);
        v.add("GFS Analysis Date / Time");
        // Date and time come from separate fields and are joined into one cell as "date / time".
        v.add(cleanString(gfs_analysis_date) + " / "
                        + cleanString(gfs_analysis_time));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Latitude / Longitude");
        v.add(cleanString(gfs_analysis_latitude) + " / "
                        + cleanString(gfs_analysis_longitude));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Distance From Sonde");
        v.add(cleanString(gfs_distance_from_sonde, "km"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Sea Level Pressure");
        v.add(cleanString(gfs_analysis_sea_level_pressure, "hPa"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Surface Pressure");
        v.add(cleanString(gfs_analysis_surface_pressure, "hPa"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Surface Geopotential Height");
        v.add(cleanString(gfs_analysis_surface_geopotential_height, "m"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Surface Temperature");
        v.add(cleanString(gfs_analysis_surface_temperature, "deg K"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Tropopause Pressure");
        v.add(cleanString(gfs_analysis_tropopause_pressure, "hPa"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Tropopause Geopotential Height");
        v.add(cleanString(gfs_analysis_tropopause_geopotential_height, "m"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Tropopause Temperature");
        v.add(cleanString(gfs_analysis_tropopause_temperature, "deg K"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Tropopause U Component Wind");
        v.add(cleanString(gfs_analysis_tropopause_u_component_wind, "m/s"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Tropopause V Component Wind");
        v.add(cleanString(gfs_analysis_tropopause_v_component_wind, "m/s"));
        data.add(v);

        // build the tables
        JTable theTable = new JTable(data, oneRow);
        theTable.setShowHorizontalLines(false);
        theTable.setShowVerticalLines(false);
        theTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        int width = 10;
        EdgeUtils.adjustTableColumnPreferredWidths(theTable, width);

        JPanel getToLeftSide = new JPanel();
        getToLeftSide.setBackground(Color.white);
        getToLeftSide.setLayout(new FlowLayout(FlowLayout.LEFT));

        getToLeftSide.add(theTable);

        rowData.add(getToLeftSide);

        // analysis values per pressure level
        Vector columnNames = new Vector();
        columnNames.add("Pressure");
        columnNames.add("Analysis\nTemperature");
        columnNames.add("Relative\nHumidity");
        columnNames.add("Wind U");
        columnNames.add("Wind V");
        columnNames.add("Geop Height");

        Vector levelData = new Vector();
        // Unlike the sonde table, every GFS level becomes a row, whether or not it holds data. The
        // other gfs_analysis_* level arrays must be at least gfs_analysis_pressure.length long.
        for (int k = 0; k < gfs_analysis_pressure.length; k++)
        {
            // Six cells, matching the six entries of columnNames in order.
            Vector level = new Vector(6);
            // Pressure is always shown. The other five columns are blank when they hold -32768f.
            level.add(EdgeUtils.significantDigits(gfs_analysis_pressure[k], 1));
            if (gfs_analysis_temperature[k] != -32768f)
            {
                level.add(EdgeUtils.significantDigits(gfs_analysis_temperature[k], 2));
            }
            else
                level.add(" ");
            if (gfs_analysis_relative_humidity[k] != -32768f)
            {
                level.add(EdgeUtils.significantDigits(gfs_analysis_relative_humidity[k], 2));
            }
            else
                level.add(" ");
            if (gfs_analysis_u_component_wind[k] != -32768f)
            {
                level.add(EdgeUtils.significantDigits(gfs_analysis_u_component_wind[k], 2));
            }
            else
                level.add(" ");
            if (gfs_analysis_v_component_wind[k] != -32768f)
            {
                level.add(EdgeUtils.significantDigits(gfs_analysis_v_component_wind[k], 2));
            }
            else
                level.add(" ");
            if (gfs_analysis_geopotential_height[k] != -32768f)
            {
                level.add(EdgeUtils.significantDigits(gfs_analysis_geopotential_height[k], 2));
            }
            else
                level.add(" ");
            levelData.add(level);
        }

        // add space
        rowData.add(new JLabel(" "));

        JTable levelTable = new JTable(levelData, columnNames);
        levelTable.setShowHorizontalLines(true);
        levelTable.setShowVerticalLines(true);
        levelTable.setGridColor(Color.gray);
        levelTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        MultiLineHeaderRenderer myRenderer = new MultiLineHeaderRenderer();
        Enumeration e = levelTable.getColumnModel().getColumns();
        while (e.hasMoreElements())
        {
            TableColumn tc = (TableColumn) e.nextElement();
            tc.setHeaderRenderer(myRenderer);
        }

        EdgeUtils.adjustTableColumnPreferredWidths(levelTable, 5);

        // put the table in a panel
        JPanel tablePanel = new JPanel();
        tablePanel.setBackground(Color.white);
        tablePanel.setLayout(new BorderLayout());
        // As above, the header is added by hand because there is no scroll pane.
        tablePanel.add(levelTable.getTableHeader(), BorderLayout.PAGE_START);
        tablePanel.add(levelTable, BorderLayout.CENTER);

        JPanel levelToLeftSide = new JPanel();
        levelToLeftSide.setBackground(Color.white);
        levelToLeftSide.setLayout(new FlowLayout(FlowLayout.LEFT));

        levelToLeftSide.add(tablePanel);

        rowData.add(levelToLeftSide);
        return rowData;
    }
}
