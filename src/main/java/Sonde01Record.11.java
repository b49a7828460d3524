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
 * A sounding record shown as Swing tables. As an Externalizable it needs a public no-argument
 * constructor to be read back.
 */
public class Sonde01Record extends SondePlatform implements Externalizable {

    //  buffer holds the raw record words from which the Sonde01Record
    //  was read in; -32768 marks a missing value.
    private short[] buffer;

    /**
     * Pressure of each merged standard and significant level. Every merged array used by the table
     * builders must be at least this long and indexed the same way.
     */
    private float[] merged_pressures;

    /**
     * Parallel to merged_pressures: true for a significant level, false for a standard level.
     */
    private boolean[] merged_is_sig_level;

    /**
     * Returns, in order, a spacer label, a title label and a panel holding the merged level table.
     * Standard levels are drawn red and significant levels white.
     */
    public Vector buildStandardAndSigLevelTable() {
        Vector data = new Vector();

        data.add(new JLabel(" "));
        String text = "<html><font size=+1><bold>Standard (red) " +
                            "and Significant (white) Level Data" +
                       "</bold></font></html>";
        data.add(new JLabel());

        // construct empty table
        Vector headers = new Vector();
        headers.add("Level");
        headers.add("Pressure");
        headers.add("Obs Temp");
        headers.add("Radcor\nTemp");
        headers.add("Fcst Temp");
        headers.add("Analysis\nTemp");
        headers.add("Obs Dwpt");
        headers.add("Radcor\nDwpt");
        headers.add("Fcst WVMR");
        headers.add("Analysis\nWVMR");
        headers.add("Drift\nTime");
        headers.add("Drift\nLat");
        headers.add("Drift\nLon");
        headers.add("Drift\nDistance");
        headers.add("Geop\nHeight");
        headers.add("Wind Dir");
        headers.add("Wind\nSpeed");
        headers.add("Pressure\nFlag");
        headers.add("Temp\nFlag");
        headers.add("RH\nFlag");
        headers.add("Height\nFlag");
        headers.add("Wind\nFlag");
        headers.add("Missing\nFlag");


        // add data to the table one row at a time
        Vector row;
        Vector rows = new Vector();
        float lat = getLatitude();
        float lon = getLongitude();

        // merged standard and significant level values
        float[] merged_obs_temperatures = getMergedTemperatures(true);
        float[] merged_radcor_obs_temperatures = getMergedRadcorTemperatures(true);
        float[] merged_forecast_temperatures = getMergedForecastTemperatures(true);
        float[] merged_analysis_temperatures = getMergedAnalysisTemperatures(true);
        float[] merged_obs_dewpoint_temperatures = getMergedDewpointTemperatures(true);
        float[] merged_radcor_obs_dewpoint_temperatures = getMergedRadcorDewpointTemperatures(true);
        float[] merged_forecast_mixing_ratios = getMergedForecastMixingRatios(true);
        float[] merged_analysis_mixing_ratios = getMergedAnalysisMixingRatios(true);
        float[] merged_drift_times = getMergedBalloonDriftTimes(true);
        float[] merged_drift_lats = getMergedBalloonDriftLatitudes(true);
        float[] merged_drift_lons = getMergedBalloonDriftLongitudes(true);
        int[] merged_geopotential_heights = getMergedGeopotentialHeights(true);
        float[] merged_wind_directions = getMergedWindDirections(true);
        float[] merged_wind_speeds = getMergedWindSpeeds(true);
        int[] merged_pressure_flags = getMergedPressureFlags(true);
        int[] merged_temperature_flags = getMergedTemperatureFlags(true);
        int[] merged_rh_flags = getMergedHumidityFlags(true);
        int[] merged_height_flags = getMergedGeopotentialHeightFlags(true);
        int[] merged_wind_flags = getMergedWindFlags(true);
        int[] merged_missing_flags = getMergedMissingFlags(true);

        // Sized to every merged level but filled only up to numStandardRow, so each index here
        // matches a displayed table row even when levels are skipped.
        boolean[] isStandard = new boolean[merged_pressures.length];
        Arrays.fill(isStandard, false);
        int numStandardRow = -1;

        for (int ii = 0; ii< merged_pressures.length; ii++) {
            // Standard levels whose missing flag is 1 are left out of the table. Significant
            // levels are always shown.
            if (!merged_is_sig_level[ii] && merged_missing_flags[ii] == 1) continue;

            numStandardRow++;
            isStandard[numStandardRow] = !merged_is_sig_level[ii];

            row = new Vector();
            // Level is the 1-based displayed row number, not the index into the merged arrays.
            row.add(""+(numStandardRow+1));
            row.add(EdgeUtils.oneDigit(merged_pressures[ii]));
            // The merged getters carry the -32768 missing marker through as -32768.0f, and a
            // missing value shows as a blank cell.
            if (merged_obs_temperatures[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_obs_temperatures[ii]));
            else
               row.add(" ");
            if (merged_radcor_obs_temperatures[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_radcor_obs_temperatures[ii]));
            else
               row.add(" ");
            if (merged_forecast_temperatures[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_forecast_temperatures[ii]));
            else
               row.add(" ");
            if (merged_analysis_temperatures[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_analysis_temperatures[ii]));
            else
               row.add(" ");
            if (merged_obs_dewpoint_temperatures[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_obs_dewpoint_temperatures[ii]));
            else
               row.add(" ");
            if (merged_radcor_obs_dewpoint_temperatures[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_radcor_obs_dewpoint_temperatures[ii]));
            else
               row.add(" ");
            if (merged_forecast_mixing_ratios[ii] != -32768.0f)
               row.add(EdgeUtils.threeDigits(merged_forecast_mixing_ratios[ii]));
            else
               row.add(" ");
            if (merged_analysis_mixing_ratios[ii] != -32768.0f)
               row.add(EdgeUtils.threeDigits(merged_analysis_mixing_ratios[ii]));
            else
               row.add(" ");
            if (merged_drift_times[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_drift_times[ii]));
            else
               row.add(" ");
            if (merged_drift_lats[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_drift_lats[ii]));
            else
               row.add(" ");
            if (merged_drift_lons[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_drift_lons[ii]));
            else
               row.add(" ");
            // Drift distance needs both the station position and the drift position, and is left
            // blank if any of the four is missing.
            if (lat != -32768.0f && lon != -32768.0f &&
                merged_drift_lats[ii] != -32768.0f &&
                merged_drift_lons[ii] != -32768.0f)
            {
               row.add(EdgeUtils.twoDigits(
                  EdgeUtils.calculateDistance(lat, lon,
                                              merged_drift_lats[ii],
                                              merged_drift_lons[ii])));
            }
            else
               row.add(" ");
            if (merged_geopotential_heights[ii] != -32768)
               row.add(""+merged_geopotential_heights[ii]);
            else
               row.add(" ");
            if (merged_wind_directions[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_wind_directions[ii]));
            else
               row.add(" ");
            if (merged_wind_speeds[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_wind_speeds[ii]));
            else
               row.add(" ");
            if (merged_pressure_flags[ii] != -32768)
               row.add(""+merged_pressure_flags[ii]);
            else
               row.add(" ");
            if (merged_temperature_flags[ii] != -32768)
               row.add(""+merged_temperature_flags[ii]);
            else
               row.add(" ");
            if (merged_rh_flags[ii] != -32768)
               row.add(""+merged_rh_flags[ii]);
            else
               row.add(" ");
            if (merged_height_flags[ii] != -32768)
               row.add(""+merged_height_flags[ii]);
            else
               row.add(" ");
            if (merged_wind_flags[ii] != -32768)
               row.add(""+merged_wind_flags[ii]);
            else
               row.add(" ");
            if (merged_missing_flags[ii] != -32768)
               row.add(""+merged_missing_flags[ii]);
            else
               row.add(" ");

            rows.add(row);
        }

        RedCellRenderer redCellRenderer = new RedCellRenderer();
        // numStandardRow is the last filled row index, so the bound is inclusive. It stays -1 when
        // no row was added, and then nothing is coloured.
        for (int i=0; i<=numStandardRow; i++) {
           if (isStandard[i]) {
              redCellRenderer.setRowToColor(i);
           }
        }

        JTable table = new JTable(rows, headers);
        // Every cell is a String, so registering the renderer for Object covers all cells and puts
        // the red colouring on standard levels.
        table.setDefaultRenderer(Object.class, redCellRenderer);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setGridColor(Color.gray);
        // Auto-resize is off so the preferred widths set by adjustTableColumnPreferredWidths are
        // kept.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Headers contain "\n", so each column gets the multi-line header renderer.
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

        Enumeration e = table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            TableColumn column = (TableColumn) e.nextElement();
            column.setHeaderRenderer(renderer);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(table, 5);
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new BorderLayout());
        // The table is not in a JScrollPane, so its header has to be added to the panel by hand or
        // it would not appear.
        panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        panel.add(table, BorderLayout.CENTER);
        JPanel tmp = new JPanel();
        tmp.setBackground(Color.white);
        tmp.setLayout(new FlowLayout(FlowLayout.LEFT));
        tmp.add(panel);
        data.add(tmp);

        return data;
    }

    /**
     * Returns a spacer, a title, a two-column table of single values read straight from buffer,
     * another spacer and a 26-row table of analysis levels. Every missing value shows as "not
     * available" or as a blank cell.
     */
    public Vector buildForecastAnalysisPanel() {
        Vector data = new Vector();
        data.add(new JLabel(" "));

        String text = "<html><font size=+1><bold>Forecast and Analysis Data</bold></font></html>";
        data.add(new JLabel(text));

        Vector columnNames = new Vector();
        columnNames.add("");
        columnNames.add("");

        Vector rows = new Vector();
        Vector row;

        row = new Vector(2);
        row.add("Analysis Time");
        short year = buffer[2759];
        short yyyymm = buffer[2760];
        // The word holds month*100+day, so 1207 splits into month 12 and day 7 and prints as
        // "12/07/...".
        int mon = yyyymm/100;
        int day = yyyymm%100;
        short hour = buffer[2761];
        // The string is built even from missing parts, but it is shown only when year, month/day
        // and hour are all present.
        String tmp = "" + mon + "/";
        if (day < 10) tmp += "0";
        tmp += day + "/" + year + "  " + hour + " Z";
        if (year != -32768 &&
            yyyymm != -32768 &&
            hour != -32768) {
            row.add(tmp);
        }
        else row.add("not available");
        rows.add(row);

        float dist;
        row = new Vector(2);
        row.add("Distance from RAOB to grid point");
        if (buffer[2762] != -32768) {
            // Stored in tenths of a km, so 153 shows as 15.3 km.
            dist = buffer[2762]/10.0f;
            row.add(""+dist+" km");
        }
        else row.add("not available");
        rows.add(row);

        // An empty row separates groups of values in the two-column table.
        row = new Vector();
        row.add("");
        row.add("");
        rows.add(row);

        float number;
        row = new Vector();
        row.add("Tropopause Pressure");
        if (buffer[2897] != -32768) {
            // Pressures are stored in tenths of a mb, so 2501 gives 250.1 mb.
            number = buffer[2897]/10.0f;
            row.add(""+number+" mb");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Tropopause Temperature");
        if (buffer[2791] != -32768) {
            // Tenths of a degree Celsius converted to Kelvin by adding 273.15.
            number = buffer[2791]/10.0f + 273.15f;
            row.add(""+number+" deg K");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Tropopause U-component Wind");
        if (buffer[2840] != -32768) {
            // Wind components are stored in hundredths of m/s.
            number = buffer[2840]/100.0f;
            row.add(""+number+" m/s");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Tropopause V-component Wind");
        if (buffer[2867] != -32768) {
            number = buffer[2867]/100.0f;
            row.add(""+number+" m/s");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Tropopause V-component Wind");
        if (buffer[2867] != -32768) {
            number = buffer[2867]/100.0f;
            row.add(""+number+" m/s");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Tropopause Geopotential Height");
        if (buffer[2895] != -32768) {
            // Heights here are stored in hundredths of a dm, so 1052 gives 10.52 dm.
            number = buffer[2895]/100.0f;
            row.add(""+number+" dm");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("");
        row.add("");
        rows.add(row);

        row = new Vector();
        row.add("Surface Pressure");
        if (buffer[2896] != -32768) {
            number = buffer[2896]/10.0f;
            row.add(""+number+" mb");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Mean Sea Level");
        if (buffer[2898] != -32768) {
            number = buffer[2898]/10.0f;
            row.add(""+number+" mb");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Surface Temperature");
        if (buffer[2790] != -32768) {
            number = buffer[2790]/10.0f + 273.15f;
            row.add(""+number+" deg K");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Temperature (2 m above ground)");
        if (buffer[2789] != -32768) {
            number = buffer[2789]/10.0f + 273.15f;
            row.add(""+number+" deg K");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Relative Humidity (2 m above ground)");
        if (buffer[2813] != -32768) {
            number = buffer[2813]/10.0f;
            row.add(""+number+" %");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Surface Geopotential Height");
        if (buffer[2894] != -32768) {
            number = buffer[2894]/100.0f;
            row.add(""+number+" dm");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Surface Ice Cover");
        // Ice and land cover are stored in hundredths and shown without a unit.
        if (buffer[2899] != -32768) {
            number = buffer[2899]/100.0f;
            row.add(""+number);
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Surface Land Cover");
        if (buffer[2900] != -32768) {
            number = buffer[2900]/100.0f;
            row.add(""+number);
        }
        else row.add("not available");
        rows.add(row);

        JTable table = new JTable(rows, columnNames);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(table, 10);

        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(table);
        data.add(panel);

        Vector headers = new Vector();
        headers.add("Pressure");
        headers.add("Standard Level\nForecast Temp");
        headers.add("Analysis\nTemperature");
        headers.add("Relative\nHumidity");
        headers.add("Wind U");
        headers.add("Wind V");
        headers.add("Geop Height");

        rows = new Vector();
        float[] analysis_pressures = getAnalysisPressures();
        float[] merged_forecast_temperatures = getMergedForecastTemperatures(false);

        // Fixed count of 26 analysis levels, so analysis_pressures must hold at least 26 values.
        for (int i=0; i<26; i++) {
            row = new Vector(7);
            row.add(EdgeUtils.oneDigit(analysis_pressures[i]));

            int ind = Integer.MIN_VALUE;
            // The last standard level whose pressure equals the analysis pressure exactly wins. If
            // none matches, ind keeps the Integer.MIN_VALUE marker and the cell stays blank.
            for (int ii=0; ii<merged_pressures.length; ii++) {
               if (!merged_is_sig_level[ii] && merged_pressures[ii] == analysis_pressures[i]) ind = ii;
            }

            String num = "";
            if (ind != Integer.MIN_VALUE) {
               if (merged_forecast_temperatures[ind] != -32768.0f)
                  num = EdgeUtils.twoDigits(merged_forecast_temperatures[ind]);
            }

            // Fcst Temp
            row.add(num);

            // Analysis Temp
            num = "";
            // Reads the analysis temperature block backwards: i=0 reads word 2788 and i=25 reads
            // word 2763. Tenths of a degree plus 273.15, so -552 gives 217.95 K.
            if (buffer[2788-i] != -32768)
               num = EdgeUtils.twoDigits(buffer[2788-i]/10.0f + 273.15f);
            row.add(num);

            // Relative Humidity
            num = "";
            // Left blank for the first five rows. Otherwise reads words 2812 down to 2792, in
            // hundredths, so 4520 gives 45.20.
            if (i > 4 && buffer[2817-i] != -32768)
               num = EdgeUtils.twoDigits(buffer[2817-i]/100.0f);
            row.add(num);

            // Wind U
            num = "";
            // Reads words 2839 down to 2814 in hundredths of m/s, so 1234 gives 12.34.
            if (buffer[2839-i] != -32768)
               num = EdgeUtils.twoDigits(buffer[2839-i]/100.0f);
            row.add(num);

            // Wind V
            num = "";
            // Reads words 2866 down to 2841, in the same hundredths of m/s as Wind U.
            if (buffer[2866-i] != -32768)
               num = EdgeUtils.twoDigits(buffer[2866-i]/100.0f);
            row.add(num);

            // Geopotential Height
            num = "";
            // Left blank for the first five rows. Otherwise reads words 2888 down to 2868 in
            // tenths, so 5823 gives 582.3.
            if (i > 4 && buffer[2893-i] != -32768)
               num = EdgeUtils.oneDigit(buffer[2893-i]/10.0f);
            row.add(num);

            rows.add(row);

        } // end for (int i=0; i<26; i++)

        data.add(new JLabel(" "));
        table = new JTable(rows, headers);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setGridColor(Color.gray);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration e = table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            TableColumn column = (TableColumn) e.nextElement();
            column.setHeaderRenderer(renderer);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(table, 5);
        JPanel panel2 = new JPanel();
        panel2.setBackground(Color.white);
        panel2.setLayout(new BorderLayout());
        panel2.add(table.getTableHeader(), BorderLayout.PAGE_START);
        panel2.add(table, BorderLayout.CENTER);
        JPanel tmp2 = new JPanel();
        tmp2.setBackground(Color.white);
        tmp2.setLayout(new FlowLayout(FlowLayout.LEFT));
        tmp2.add(panel2);
        data.add(tmp2);

        return data;
    }
}
