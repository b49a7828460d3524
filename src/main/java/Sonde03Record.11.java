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
 * Builds Swing display panels from one sonde record. The data come from the raw short buffer and
 * the merged level arrays.
 */
public class Sonde03Record extends SondePlatform implements Externalizable
{
  /**
   * Raw record values are stored as scaled shorts, with -32768 meaning missing. The panels read
   * them at fixed indices.
   */
  private short[] buffer;
  /**
   * Parallel to merged_is_sig_level. The two must have the same length because both are indexed by
   * the same level.
   */
  private float[] merged_pressures;
  private boolean[] merged_is_sig_level;

  /**
   * Returns three components for the caller to lay out in order: a spacer label, a title label and
   * the table panel. Every merged level that has any data becomes one row.
   */
  private Vector buildStandardAndSigLevelTable()
    {

        // Build Vector to Return to Caller with the following entries:
        // BLANK (JLabel), empty title (JLabel), and the panel holding
        // the JTable.
        //
        Vector panel_components = new Vector();


        // First add an Empty label and an empty Title Label to the
        // return Vector.
        // ==========================================================
        panel_components.add( new JLabel(" ") );
        String title_str =
             "<html><font size=+1><bold>Standard (red) and Significant (white) Level Data</bold></font></html>";
        panel_components.add( new JLabel() );


        // Define Column Headers.  Note:  more than one row of column
        // header labels will be shown, the new JTable renderer
        // handles multi-row headers.
        // ==========================================================
        Vector headers = new Vector();
        // The number of headers (25) must equal the number of cells each row adds below. Adding a
        // column means adding to both. "\n" splits a header over several lines in
        // MultiLineHeaderRenderer.
        headers.add ("Level");
        headers.add ("Pressure");
        headers.add ("Obs Temp");
        headers.add ("Radcor\nTemp");
        headers.add ("CFSR BACK\nTemp");
        headers.add ("CFSR\nTemp");
	headers.add ("GFS 6 Hour\nTemp");
        headers.add ("Obs Dwpt");
        headers.add ("Radcor\nDwpt");
        headers.add ("CFSR BACK\nWVMR");
        headers.add ("CFSR\nWVMR");
        headers.add ("GFS 6 Hour\nWVMR");
        headers.add ("Drift\nTime");
        headers.add ("Drift\nLat");
        headers.add ("Drift\nLon");
        headers.add ("Drift\nDistance");
        headers.add ("Geop\nHeight");
        headers.add ("Wind Dir");
        headers.add ("Wind\nSpeed");
        headers.add ("Pressure\nFlag");
        headers.add ("Temp\nFlag");
        headers.add ("RH\nFlag");
        headers.add ("Height\nFlag");
        headers.add ("Wind\nFlag");
        headers.add ("Missing\nFlag");


        // Format the data for the JTable to display
        // ==========================================================
        Vector rows = new Vector();

        float sta_lat = this.getLatitude();
        float sta_lon = this.getLongitude();

        float[] mrg_temp =
                     this.getMergedTemperatures(true);
        float[] mrg_rcr_temp =
                     this.getMergedRadcorTemperatures(true);
        float[] mrg_cfo_temp =
                     this.getMergedForecastTemperatures(true);
        float[] mrg_cfa_temp =
                     this.getMergedAnalysisTemperatures(true);
        float[] mrg_gfo_temp =
                     this.getMergedGFSForecastTemperatures(true);
        float[] mrg_dwpt =
                     this.getMergedDewpointTemperatures(true);
        float[] mrg_rcr_dwpt =
                     this.getMergedRadcorDewpointTemperatures(true);
        float[] mrg_cfo_mix =
                     this.getMergedForecastMixingRatios(true);
        float[] mrg_cfa_mix =
                     this.getMergedAnalysisMixingRatios(true);
        float[] mrg_gfo_mix =
                     this.getMergedGFSForecastMixingRatios(true);
        float[] mrg_dft = this.getMergedBalloonDriftTimes(true);
        float[] mrg_dlt = this.getMergedBalloonDriftLatitudes(true);
        float[] mrg_dln = this.getMergedBalloonDriftLongitudes(true);
        int[] mrg_hgt = this.getMergedGeopotentialHeights(true);
        float[] mrg_wdr = this.getMergedWindDirections(true);
        float[] mrg_wsp = this.getMergedWindSpeeds(true);
        int[] pqm = this.getMergedPressureFlags(true);
        int[] tqm = this.getMergedTemperatureFlags(true);
        int[] dqm = this.getMergedHumidityFlags(true);
        int[] hqm = this.getMergedGeopotentialHeightFlags(true);
        int[] wqm = this.getMergedWindFlags(true);
        int[] qmm = this.getMergedMissingFlags(true);

        // Create table rows (or entries) for all levels except for
        // rows that do not have any attribute data.
        //
        boolean brow[] = new boolean[this.merged_pressures.length];
        Arrays.fill(brow,false);
        int irow = -1;

        for (int i = 0; i < this.merged_pressures.length; i++) {

          // Levels where every value and flag equals the -32768 missing marker produce no row at
          // all.
          if ( this.rowContainsData(
                           mrg_temp[i], mrg_rcr_temp[i], mrg_cfo_temp[i],
                           mrg_cfa_temp[i], mrg_gfo_temp[i], mrg_dwpt[i],
                           mrg_rcr_dwpt[i], mrg_cfo_mix[i],
                           mrg_cfa_mix[i], mrg_gfo_mix[i], mrg_dft[i],
                           mrg_dlt[i], mrg_dln[i], mrg_hgt[i],
                           mrg_wdr[i], mrg_wsp[i], pqm[i], tqm[i],
                           dqm[i], hqm[i], wqm[i]) ) {

            irow++;
            // true marks a standard level, which is drawn red. Significant levels stay white.
            brow[irow] = !this.merged_is_sig_level[i];

            Vector row = new Vector();
            // The Level column counts displayed rows from 1. It is not the index into the merged
            // arrays.
            row.add(""+(irow+1));
            row.add( EdgeUtils.significantDigits
                                      (this.merged_pressures[i], 3) );

            // -32768 is the missing marker in every merged array. It is compared exactly, so only
            // that exact value shows as a blank cell.
            if (mrg_temp[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_temp[i], 2));
            else
                row.add(" ");

            if (mrg_rcr_temp[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_rcr_temp[i], 2));
            else
                row.add(" ");

            if (mrg_cfo_temp[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_cfo_temp[i], 2));
            else
                row.add(" ");

            if (mrg_cfa_temp[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_cfa_temp[i], 2));
            else
                row.add(" ");

            if (mrg_gfo_temp[i] != -32768.0F)
		row.add( EdgeUtils.significantDigits
			 (mrg_gfo_temp[i], 2));
            else
		row.add(" ");


            if (mrg_dwpt[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_dwpt[i], 2));
            else
                row.add(" ");

            if (mrg_rcr_dwpt[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_rcr_dwpt[i], 2));
            else
                row.add(" ");

            if (mrg_cfo_mix[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_cfo_mix[i], 3));
            else
                row.add(" ");

            if (mrg_cfa_mix[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_cfa_mix[i], 3));
            else
                row.add(" ");

	    if (mrg_gfo_mix[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
			 (mrg_gfo_mix[i], 3));

            else
                row.add(" ");

            if (mrg_dft[i] != -32768.0F)
                row.add( EdgeUtils.twoDigits(mrg_dft[i]));
            else
                row.add(" ");

            if (mrg_dlt[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_dlt[i], 2));
            else
                row.add(" ");

            if (mrg_dln[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_dln[i], 2));
            else
                row.add(" ");

            // Distance needs the station position and this level's drift position. If any of the
            // four is missing, the cell is blank.
            if ( sta_lat != -32768.0F &&
                 sta_lon != -32768.0F &&
                 mrg_dlt[i] != -32768.0F &&
                 mrg_dln[i] != -32768.0F )
              row.add( EdgeUtils.significantDigits(
                           EdgeUtils.calculateDistance(
                                     sta_lat, sta_lon, mrg_dlt[i], mrg_dln[i]), 2) );
            else
              row.add(" ");


            if (mrg_hgt[i] != -32768)
               row.add( ""+mrg_hgt[i] );
            else
                row.add(" ");

            if (mrg_wdr[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_wdr[i], 2));
            else
                row.add(" ");

            if (mrg_wsp[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_wsp[i], 2));
            else
                row.add(" ");

            if (pqm[i] != -32768)
               row.add( ""+pqm[i] );
            else
                row.add(" ");

            if (tqm[i] != -32768)
               row.add( ""+tqm[i] );
            else
                row.add(" ");

            if (dqm[i] != -32768)
               row.add( ""+dqm[i] );
            else
                row.add(" ");

            if (hqm[i] != -32768)
               row.add( ""+hqm[i] );
            else
                row.add(" ");

            if (wqm[i] != -32768)
               row.add( ""+wqm[i] );
            else
                row.add(" ");

            if (qmm[i] != -32768)
               row.add( ""+qmm[i] );
            else
                 row.add(" ");


            // Add the row to the rows Vector to be shown in JTable.
            rows.add(row);

          }
        }


        // Create a RedCellRenderer instance that colors the rows
        // of standard levels.
        //
        RedCellRenderer rcr = new RedCellRenderer();
        // If no level had data, irow is still -1 and nothing is coloured.
        for (int jrow = 0; jrow <= irow ; jrow++) {
          if ( brow[jrow] ) rcr.setRowToColor(jrow);
        }


        // Create a JTable to contain the rows and column headers
        // with attributes.  Set necessary attributes for the JTable
        // and then add a multi-line header specific renderer to deal
        // with the multiple lines of headers.
        // ==========================================================
        JTable table = new JTable(rows, headers);
        // A Vector-backed JTable reports Object for every column, so this one renderer covers
        // every cell.
        table.setDefaultRenderer(Object.class, rcr);

        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setGridColor(Color.gray);
        // With resizing off, columns keep the widths set by adjustTableColumnPreferredWidths
        // instead of being squeezed to fit.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        // Each column needs the multi-line header renderer, or the "\n" in the titles would not
        // split into separate lines.
        Enumeration e = table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
               ((TableColumn)e.nextElement()).setHeaderRenderer(renderer);
        }
	EdgeUtils.adjustTableColumnPreferredWidths(table, 5);
        // Create panel to hold the displayed table.
        //
        JPanel tableArea = new JPanel();
        tableArea.setBackground(Color.white);
        tableArea.setLayout(new BorderLayout());
        // The table is not inside a JScrollPane, so its header only shows if it is added to the
        // panel by hand.
        tableArea.add(table.getTableHeader(),BorderLayout.PAGE_START);
        tableArea.add(table,BorderLayout.CENTER);

        JPanel tablePanel = new JPanel();
        tablePanel.setBackground(Color.white);
        // Left-aligned FlowLayout keeps the table at its preferred size instead of stretching it.
        tablePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        tablePanel.add(tableArea);

        panel_components.add( tablePanel );

        return panel_components;

  }

  private boolean rowContainsData(float mrg_temp,
                                  float mrg_rcr_temp,
                                  float mrg_cfo_temp,
                                  float mrg_cfa_temp,
				  float mrg_gfo_temp,
                                  float mrg_dwpt,
                                  float mrg_rcr_dwpt,
                                  float mrg_cfo_mix,
                                  float mrg_cfa_mix,
				  float mrg_gfo_mix,
                                  float mrg_dft,
                                  float mrg_dlt,
                                  float mrg_dln,
                                  int mrg_hgt,
                                  float mrg_wdr,
                                  float mrg_wsp,
                                  int pqm,
                                  int tqm,
                                  int dqm,
                                  int hqm,
                                  int wqm ) {
 
      // Returns true as soon as any one argument differs from the -32768 missing marker. All
      // arguments are checked, and the order does not matter.
      boolean rVal = false; 

      if (mrg_temp != -32768.0F)
          rVal = true;
      if (mrg_rcr_temp != -32768.0F)
          rVal = true;
      if (mrg_cfo_temp != -32768.0F)
          rVal = true;
      if (mrg_cfa_temp != -32768.0F)
          rVal = true;
      if (mrg_gfo_temp != -32768.0F)
          rVal = true;
      if (mrg_dwpt != -32768.0F)
          rVal = true;
      if (mrg_rcr_dwpt != -32768.0F)
          rVal = true;
      if (mrg_cfo_mix != -32768.0F)
          rVal = true;
      if (mrg_cfa_mix != -32768.0F)
          rVal = true;
      if (mrg_gfo_mix != -32768.0F)
          rVal = true;
      if (mrg_dft != -32768.0F)
          rVal = true;
      if (mrg_dlt != -32768.0F)
          rVal = true;
      if (mrg_dln != -32768.0F)
          rVal = true;
      if (mrg_hgt != -32768)
          rVal = true;
      if (mrg_wdr != -32768.0F)
          rVal = true;
      if (mrg_wsp != -32768.0F)
          rVal = true;
      if (pqm != -32768)
          rVal = true;
      if (tqm != -32768)
          rVal = true;
      if (dqm != -32768)
          rVal = true;
      if (hqm != -32768)
          rVal = true;
      if (wqm != -32768)
          rVal = true;

      return rVal;

  }

  /**
   * Returns five components in order: a spacer, the title, the summary table panel, a spacer and
   * the per-level analysis table panel.
   */
  private Vector buildForecastAnalysisPanel() {

        // Build Vector to Return to Caller with the following entries:
        // BLANK (JLabel), Title (JLabel), the panel holding the summary
        // JTable, BLANK (JLabel), and the panel holding the level JTable.
        //
        Vector panel_components = new Vector();



        // First add an Empty label and the Table Title Label to the
        // return Vector.
        // ==========================================================
        panel_components.add( new JLabel(" ") );
        String title_str =
             "<html><font size=+1><bold>Forecast and Analysis Data</bold></font></html>";
        panel_components.add( new JLabel(title_str) );


        // Define empty Column Headers for the summary table.
        // ==========================================================
        Vector headers1 = new Vector();
        // The summary table has two columns, a label and a value. Every row in rows1 must add
        // exactly two cells.
        headers1.add ("");
        headers1.add ("");


        // Format the data for the JTable to display
        // ==========================================================
        Vector rows1 = new Vector();

        // Analysis Time (DAY / YEAR_AND_MO / HR)
        // ==========================================================
        Vector row1_0 = new Vector(2);
        row1_0.add("Analysis Time");

        // The date fields are read as raw shorts. year_and_mo packs the year and month as
        // year*100+month. For example, 1907 gives year 19 and month 07.
        short day = buffer[2759];
        short year_and_mo = buffer[2760];
        int year = year_and_mo / 100;
        int mo   = year_and_mo % 100;
        short hour = buffer[2761];
        String date_info = "" + year +
               "/" ;
        // Only the month is padded to two digits. Day and hour print as they are.
        if (mo<10)
              date_info = date_info + "0";
        date_info = date_info + mo +
               "/" + day +
               "  " + hour +
               " Z";

        // Checked after the string is built. If any one part is missing, the whole text becomes
        // "not available".
        if ( day == -32768 ||
               year_and_mo == -32768 ||
               hour == -32768)
          date_info = "not available";
        row1_0.add(date_info);


        // Distance from RAOB to grid point
        // ==========================================================
        Vector row1_1 = new Vector(2);
        row1_1.add("Distance from RAOB to grid point");

        if ( buffer[2762] != -32768 ) {

            // Stored in tenths of a km. For example, 1234 shows as 123.4 km.
            float distance_from_raob_to_grid = (float) buffer[2762] / 10.0f;
            String distance_info = ""+distance_from_raob_to_grid +" km";
            row1_1.add(distance_info);
            }
        else {
            row1_1.add("not available");
        }

        // Add row1_'s to rows Vector to be displayed in JTable
        // ==========================================================
        rows1.add(row1_0);
        rows1.add(row1_1);

        // Blank Row to Separate
        // ==========================================================
        Vector row1_2 = new Vector();
        // A blank label and value give an empty separator row between groups.
        row1_2.add("");
        row1_2.add("");
        rows1.add(row1_2);


        // Tropopause Pressure
        // ==========================================================
        Vector row1_3 = new Vector();
        row1_3.add("Tropopause Pressure");

        if ( buffer[2897] != -32768) {
            // Pressures are stored in tenths of a mb. For example, 2501 shows as 250.1 mb.
            float trop_prs = (float) buffer[2897] / 10.0f;
            String trop_prs_info = ""+trop_prs+" mb";
            row1_3.add(trop_prs_info);
            }
        else {
            row1_3.add("not available");
           }

        // Tropopause Temperature
        // ==========================================================
        Vector row1_4 = new Vector();
        row1_4.add("Tropopause Temperature");

        if ( buffer[2791] != -32768) {
            // Stored in tenths and shown in kelvin. For example, -552 becomes -55.2 + 273.15 =
            // 217.95.
            float trop_tem = (float) buffer[2791] / 10.0f;
            float trop_tem_val = trop_tem + 273.15F;
            String trop_tem_info = ""+trop_tem_val+" deg K";
            row1_4.add(trop_tem_info);
            }
        else {
            row1_4.add("not available");
           }

        // Tropopause U Wind Component
        // ==========================================================
        Vector row1_5 = new Vector();
        row1_5.add("Tropopause U-component Wind");

        if ( buffer[2840] != -32768) {
            // Wind components are stored in hundredths of m/s. For example, 1234 shows as 12.34
            // m/s.
            float trop_uwd = (float) buffer[2840] / 100.0f;
            String trop_uwd_info = ""+trop_uwd+" m/s";
            row1_5.add(trop_uwd_info);
            }
        else {
            row1_5.add("not available");
           }

        // Tropopause V Wind Component
        // ==========================================================
        Vector row1_6 = new Vector();
        row1_6.add("Tropopause V-component Wind");

        if ( buffer[2867] != -32768) {
            float trop_vwd = (float) buffer[2867] / 100.0f;
            String trop_vwd_info = ""+trop_vwd+" m/s";
            row1_6.add(trop_vwd_info);
            }
        else {
            row1_6.add("not available");
           }

        Vector row1_7 = new Vector();
        row1_7.add("Tropopause V-component Wind");

        if ( buffer[2867] != -32768) {
            float trop_vwd = (float) buffer[2867] / 100.0f;
            String trop_vwd_info = ""+trop_vwd+" m/s";
            row1_7.add(trop_vwd_info);
            }
        else {
            row1_7.add("not available");
           }

        // Tropopause Geopotential Height
        // ==========================================================
        Vector row1_8 = new Vector();
        row1_8.add("Tropopause Geopotential Height");

        if ( buffer[2895] != -32768) {
            // Heights here are stored in hundredths of a dm. For example, 1650 shows as 16.5 dm.
            float trop_hgt = (float) buffer[2895] / 100.0f;
            String trop_hgt_info = ""+trop_hgt+" dm";
            row1_8.add(trop_hgt_info);
            }
        else {
            row1_8.add("not available");
           }



        // Add row1_'s to rows Vector to be displayed in JTable
        // =====================================================
        rows1.add(row1_3);
        rows1.add(row1_4);
        rows1.add(row1_5);
        rows1.add(row1_6);
        rows1.add(row1_7);
        rows1.add(row1_8);

        // Blank Row to Separate
        // ==========================================================
        Vector row1_9 = new Vector();
        row1_9.add("");
        row1_9.add("");
        rows1.add(row1_9);


        // Surface Pressure
        // ==========================================================
        Vector row1_10 = new Vector();
        row1_10.add("Surface Pressure");

        if ( buffer[2896] != -32768) {
            float sfc_pres = (float) buffer[2896] / 10.0f;
            String sfc_pres_info = ""+sfc_pres+" mb";
            row1_10.add(sfc_pres_info);
            }
        else {
            row1_10.add("not available");
           }

        // Mean Sea Level Pressure
        // ==========================================================
        Vector row1_11 = new Vector();
        row1_11.add("Mean Sea Level");

        if ( buffer[2898] != -32768) {
            float mslp = (float) buffer[2898] / 10.0f;
            String mslp_info = ""+mslp+" mb";
            row1_11.add(mslp_info);
            }
        else {
            row1_11.add("not available");
           }

        // Surface Temperature
        // ==========================================================
        Vector row1_12 = new Vector();
        row1_12.add("Surface Temperature");

        if ( buffer[2790] != -32768) {
            float sfc_tem = (float) buffer[2790] / 10.0f;
            float sfc_tem_val = sfc_tem + 273.15F;
            String sfc_tem_info = ""+sfc_tem_val+" deg K";
            row1_12.add(sfc_tem_info);
            }
        else {
            row1_12.add("not available");
           }

        // Temperature 2 m Above Ground
        // ==========================================================
        Vector row1_13 = new Vector();
        row1_13.add("Temperature (2 m above ground)");

        if ( buffer[2789] != -32768) {
            float sfc_tem = (float) buffer[2789] / 10.0f;
            float sfstm_val = sfc_tem + 273.15F;
            String sfstm_info = ""+sfstm_val+" deg K";
            row1_13.add(sfstm_info);
            }
        else {
            row1_13.add("not available");
           }


        // Relative Humidity 2 m Above Ground
        // ==========================================================
        Vector row1_14 = new Vector();
        row1_14.add("Relative Humidity (2 m above ground)");

        if ( buffer[2813] != -32768) {
            // The 2 m RH is scaled by 10. For example, 853 shows as 85.3 %.
            float rh2m = (float) buffer[2813] / 10.0f;
            String rh2m_info = ""+rh2m+" %";
            row1_14.add(rh2m_info);
            }
        else {
            row1_14.add("not available");
           }

        // Surface Geopotential Height
        // ==========================================================
        Vector row1_15 = new Vector();
        row1_15.add("Surface Geopotential Height");

        if ( buffer[2894] != -32768) {
            float sfc_hgt = (float) buffer[2894] / 100.0f;
            String sfc_hgt_info = ""+sfc_hgt+" dm";
            row1_15.add(sfc_hgt_info);
            }
        else {
            row1_15.add("not available");
           }

        // Surface Ice Cover
        // ==========================================================
        Vector row1_16 = new Vector();
        row1_16.add("Surface Ice Cover");

        if ( buffer[2899] != -32768) {
            // Ice and land cover are scaled by 100 and shown without a unit.
            float sfc_ice = (float) buffer[2899] / 100.0f;
            String sfc_ice_info = ""+sfc_ice;
            row1_16.add(sfc_ice_info);
            }
        else {
            row1_16.add("not available");
           }

        // Surface Land Cover
        // ==========================================================
        Vector row1_17 = new Vector();
        row1_17.add("Surface Land Cover");

        if ( buffer[2900] != -32768) {
            float sfc_land = (float) buffer[2900] / 100.0f;
            String sfc_land_info = ""+sfc_land;
            row1_17.add(sfc_land_info);
            }
        else {
            row1_17.add("not available");
           }


        // Add row1_'s to rows Vector to be displayed in JTable
        // =====================================================
        rows1.add(row1_10);
        rows1.add(row1_11);
        rows1.add(row1_12);
        rows1.add(row1_13);
        rows1.add(row1_14);
        rows1.add(row1_15);
        rows1.add(row1_16);
        rows1.add(row1_17);


        // Create a JTable to contain the summary rows and set the
        // necessary attributes for it.
        // ==========================================================
        JTable table1 = new JTable(rows1, headers1);

        // With no grid lines, this table reads as a plain list of labels and values.
        table1.setShowHorizontalLines(false);
        table1.setShowVerticalLines(false);
        // Row labels and values keep the widths computed next; with resizing off they are not
        // forced to fill the panel.
        table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	EdgeUtils.adjustTableColumnPreferredWidths(table1, 10);

        // Create panel for first table
        // ============================
        JPanel tablePanel1 = new JPanel();
        tablePanel1.setBackground(Color.white);
        tablePanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        // The table is added without its header, so the two empty column titles never appear.
        tablePanel1.add(table1);

        panel_components.add(tablePanel1);


        // Define Column Headers.  Note:  more than one row of column
        // header labels will be shown, the new JTable renderer
        // handles multi-row headers.
        // ==========================================================
        Vector headers2 = new Vector();
        headers2.add ("Pressure");
        headers2.add ("Standard Level\nForecast Temp");
        headers2.add ("Analysis\nTemperature");
        headers2.add ("Relative\nHumidity");
        headers2.add ("Wind U");
        headers2.add ("Wind V");
        headers2.add ("Geop Height");


        // Format the data for the JTable to display
        // ==========================================================
        Vector rows2 = new Vector();

        String forTemp = "";
        float[] f = this.getAnalysisPressures();
        // Indexed by merged level position k, so it must be parallel to merged_pressures.
        float[] mft = this.getMergedForecastTemperatures(false);
        // The summary grid has a fixed 26 levels, so getAnalysisPressures() must return at least
        // 26 values. Each buffer block below is read backwards as i grows: temperature runs from
        // index 2788 at i=0 down to 2763 at i=25.
        for (int i = 0; i < 26; i++) {

             Vector row2 = new Vector(7);

             // The Pressure column comes straight from the analysis pressures. It does not come
             // from the merged levels.
             row2.add(EdgeUtils.significantDigits(f[i], 1));

             // Find the standard level matching this analysis pressure.
             int k = -32768;
             // Scans every merged level without stopping, so if a pressure appears more than once
             // as a standard level, the last match wins. Matching uses exact float equality with
             // the analysis pressure. k stays at -32768 when no standard level matches, and the
             // forecast cell is then left blank.
             for (int j = 0; j < this.merged_pressures.length; j++) {
                 if (!this.merged_is_sig_level[j] &&
                     this.merged_pressures[j] == f[i]) {
                   k = j;
                 }
             }
             forTemp = "";
             if (k != -32768) {
               if (mft[k] != -32768.0F)
                 forTemp = EdgeUtils.significantDigits(mft[k],2);
             }
             row2.add(forTemp);


             String anlTp = "";
             if (buffer[2788-i] != -32768) {
               // Stored in tenths and shifted by 273.15 to kelvin. For example, -552 becomes
               // -55.2, which is 217.95 K.
               float anl_tem = (float) buffer[2788-i] / 10.0f;
               anlTp = EdgeUtils.significantDigits(anl_tem + 273.15F, 2);
             }
             row2.add(anlTp);

             String anlRh = "";
             // RH is read only for i=5..25, which is buffer 2812 down to 2792. For i=0..4 it would
             // read 2817..2813, and 2813 is the 2 m RH shown in the summary table, so those rows
             // stay blank. RH here is scaled by 100, unlike the 2 m value, which is scaled by 10.
             if ( i > 4 && buffer[2817-i] != -32768) {
               float anl_rh = (float) buffer[2817-i] / 100.0f;
               anlRh = EdgeUtils.significantDigits(anl_rh, 2);
             }
             row2.add(anlRh);

             String anlWndU = "";
             // U wind covers buffer 2839 (i=0) down to 2814 (i=25). Index 2840, just above the
             // block, holds the tropopause U component.
             if (buffer[2839-i] != -32768) {
               float uanl_wind = (float) buffer[2839-i] / 100.0f;
               anlWndU = EdgeUtils.significantDigits(uanl_wind, 2);
             }
             row2.add(anlWndU);

             String anlWndV = "";
             // V wind covers buffer 2866 down to 2841. Index 2867, just above the block, holds the
             // tropopause V component.
             if (buffer[2866-i] != -32768) {
               float vanl_wind = (float) buffer[2866-i] / 100.0f;
               anlWndV = EdgeUtils.significantDigits(vanl_wind, 2);
             }
             row2.add(anlWndV);

             String anlGpHt = "";
             // Height is read only for i=5..25, which is buffer 2888 down to 2868. It is scaled by
             // 10 here, while the tropopause and surface heights are scaled by 100. For example,
             // 5523 becomes 552.3.
             if ( i > 4 && buffer[2893-i] != -32768) {
               float anl_hgt = (float) buffer[2893-i] / 10.0f;
               anlGpHt = EdgeUtils.significantDigits(anl_hgt, 1);
             }
             row2.add(anlGpHt);

             rows2.add(row2);

        }


        // The spacer goes between the summary panel and the level table, matching the order
        // promised to the caller.
        panel_components.add( new JLabel(" ") );

        JTable table = new JTable(rows2, headers2);

        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setGridColor(Color.gray);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration e = table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
               ((TableColumn)e.nextElement()).setHeaderRenderer(renderer);
        }
	EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

        // Create panel to hold the displayed table.
        //
        JPanel tableArea = new JPanel();
        tableArea.setBackground(Color.white);
        tableArea.setLayout(new BorderLayout());
        tableArea.add(table.getTableHeader(),BorderLayout.PAGE_START);
        tableArea.add(table,BorderLayout.CENTER);

        JPanel tablePanel = new JPanel();
        tablePanel.setBackground(Color.white);
        tablePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        tablePanel.add(tableArea);

        panel_components.add( tablePanel );


        return panel_components;

  }
}
