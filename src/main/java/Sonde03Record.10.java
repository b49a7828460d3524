import java.awt.Color;
import java.awt.FlowLayout;
import java.io.Externalizable;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Sonde03Record extends SondePlatform implements Externalizable
{
    /**
     * Record fields sit at fixed indices in this array. The value -32768 (Short.MIN_VALUE) marks a
     * field as missing throughout.
     */
    private short[] buffer = null;
    /**
     * This must be filled before buildParameterTable runs, and it must hold at least as many
     * levels as the merged dewpoint array. The mixing-ratio loop indexes both arrays with the same
     * counter.
     */
    private float[] merged_pressures = null;

    /**
    * Builds a panel holding a table of the parameters of this record.
    */
    private Vector buildParameterTable()
    {
        // This builds the label/value rows in display order, with blank rows separating the
        // groups, and wraps the table in a panel.
        Vector p = new Vector();

        Vector colHead = new Vector();
        // Both column headings are empty. The table is placed directly in a panel, not a scroll
        // pane, so JTable shows no header row anyway.
        colHead.add("");
        colHead.add("");
        /*---------------------------------------------------*/
        /* create and fill a Vector of (Parameter,Value) rows */
        /*---------------------------------------------------*/
        Vector rows = new Vector();

        // Each row is a two-element Vector of label and value. When no branch below matches a
        // code, the row holds only its label. The table model built by JTable pads such rows, so
        // the value cell shows empty.
        Vector r = null;
        r = new Vector(2); r.add("Station ID");
        r.add( getSondeID() );
        rows.add(r);
        r = new Vector(2); r.add("Day of Report");
        // The date is shown only when all three date fields are present. If any one is missing,
        // the whole row is marked not available.
        if (buffer[(35)] == -32768
            || buffer[(36)] == -32768
            || buffer[(37)] == -32768) {
          r.add("not available");
        } else {
          r.add( getDateString() );
        }
        rows.add(r);
        r = new Vector(2); r.add("Observation Time");
        if (buffer[(38)] == -32768) {
          r.add("not available");
        } else {
          // The time is stored as HHMM. For example, 1230 gives "12:30 Z". Only the minutes are
          // zero-padded, so 905 gives "9:05 Z".
          int hr = buffer[(38)]/100;
          int min = buffer[(38)] % 100;
          String time = hr+":";
          if (min < 10) time = time + "0";
          time = time + (min + " Z");
          r.add(time);
        }
        rows.add(r);
        r = new Vector(2); r.add("Solar Zenith Angle");
        // The angle is stored in 1/128 degree steps. For example, 5760 / 128 = 45.0 deg.
        if (buffer[(2754)] == -32768) { r.add("not available"); }
        else  { r.add( EdgeUtils.significantDigits(buffer[(2754)]/128.f,2) + " deg"); }
        rows.add(r);
        r = new Vector(2); r.add("Day/Night Flag");
        // Any code outside 0 to 2, including -32768, is reported as not available.
        if (buffer[(2755)]== 0) { r.add("0:  Day"); }
        else if (buffer[(2755)]== 1) { r.add("1:  Dusk"); }
        else if (buffer[(2755)]== 2) { r.add("2:  Night"); }
        else { r.add("not available"); }
        rows.add(r);
        r = new Vector(2); r.add("Station Elevation");
        if (buffer[(41)] == -32768) { r.add("not available"); }
        else  { r.add( buffer[(41)] + " m"); }
        rows.add(r);
        // The -32768 marker and the codes 0 to 4 are named. Any other code leaves the row without
        // a value.
        r = new Vector(2); r.add("Station Terrain");
        if (buffer[(44)] == -32768) { r.add("not available"); }
        else if (buffer[(44)] == 0) { r.add("Island Coast"); }
        else if (buffer[(44)] == 1) { r.add("Mainland Inland"); }
        else if (buffer[(44)] == 2) { r.add("Mainland Coast"); }
        else if (buffer[(44)] == 3) { r.add("Island Inland"); }
        else if (buffer[(44)] == 4) { r.add("Ship"); }
        rows.add(r);
        // This object supplies the text shown after the numeric instrument, cloud type and cloud
        // amount codes.
        PdispGlobals pglob = new PdispGlobals();
        r = new Vector(2); r.add("Instrument Type");
        if (buffer[(43)] == -32768) { r.add("not available"); }
        else  { r.add("" + buffer[(43)] + ":  "
                      + pglob.getRaobInstrumentType(buffer[(43)])); }
        rows.add(r);
        r = new Vector(2); r.add("Report Type");
        if (buffer[(42)] == -32768) { r.add("not available"); }
        else  { r.add("" + buffer[(42)]); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // GRUAN, SUAN and GCOS flags
        r = new Vector(2); r.add("GRUAN");
        if (buffer[(161)] == -32768) { r.add("not available"); }
        else if (buffer[(161)] == 0) { r.add("No"); }
        else if (buffer[(161)] == 1) { r.add("Primary"); }
        else if (buffer[(161)] == 2) { r.add("Secondary"); }
        else if (buffer[(161)] == 3) { r.add("Primary (dummy)"); }
        else if (buffer[(161)] == 4) { r.add("Secondary (dummy)"); }
        rows.add(r);
        r = new Vector(2); r.add("SUAN-250");
        if (buffer[(159)] == -32768) { r.add("not available"); }
        else if (buffer[(159)] == 0) { r.add("No"); }
        else if (buffer[(159)] == 1) { r.add("Yes"); }
        rows.add(r);
        r = new Vector(2); r.add("GCOS");
        if (buffer[(160)] == -32768) { r.add("not available"); }
        else if (buffer[(160)] == 0) { r.add("No"); }
        else if (buffer[(160)] == 1) { r.add("Yes"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // These rows read the same buffer fields as the earlier Solar Zenith Angle and Day/Night
        // rows, so both pairs always show the same values.
        r = new Vector(2); r.add("Solar Zenith Angle");
        if (buffer[(2754)] == -32768) { r.add("not available"); }
        else  { r.add( EdgeUtils.significantDigits(buffer[(2754)]/128.f,2) + " deg"); }
        rows.add(r);
        r = new Vector(2); r.add("Day/Night/Dusk Flag");
        if (buffer[(2755)] == 0) { r.add("0:  Day"); }
        else if (buffer[(2755)]== 1) { r.add("1:  Dusk"); }
        else if (buffer[(2755)]== 2) { r.add("2:  Night"); }
        else { r.add("not available"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Cloud Parameters
        r = new Vector(2); r.add("Cloud Type");
        if (buffer[(2745)] == -32768) { r.add("not available"); }
        else { r.add("" + buffer[(2745)] + ":  " + pglob.getRaobCloudType(buffer[(2745)])); }
        rows.add(r);
        r = new Vector(2); r.add("Cloud Amount");
        if (buffer[(2744)] == -32768) { r.add("not available"); }
        else { r.add("" + buffer[(2744)] + ":  " + pglob.getCloudAmount(buffer[(2744)])); }
        rows.add(r);
        r = new Vector(2); r.add("Cloud Fraction");
        // The fraction is stored in thousandths. For example, 750 gives 0.75.
        if (buffer[(2746)] == -32768) { r.add("not available"); }
        else { r.add( EdgeUtils.significantDigits(buffer[(2746)]/1000.f,3) ); }
        rows.add(r);
        r = new Vector(2); r.add("Height Above Surface Of Cloud Base");
        if (buffer[(2749)] == -32768) { r.add("not available"); }
        else { r.add("" + buffer[(2749)] + " m"); }
        rows.add(r);
        r = new Vector(2); r.add("Cloud Type (Mid Level)");
        if (buffer[(2750)] == -32768) { r.add("not available"); }
        else { r.add("" + buffer[(2750)] + ":  " + pglob.getRaobCloudType(buffer[(2750)])); }
        rows.add(r);
        r = new Vector(2); r.add("Cloud Type (High Level)");
        if (buffer[(2751)] == -32768) { r.add("not available"); }
        else { r.add("" + buffer[(2751)] + ":  " + pglob.getRaobCloudType(buffer[(2751)])); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Quality Control flags
        r = new Vector(2); r.add("NCEP QC flag");
        // There is no separate marker test here. Any value other than 0 or 1, including -32768, is
        // shown as not available.
        if (buffer[(188)] == 0) { r.add("All levels passed"); }
        else if (buffer[(188)] == 1) { r.add("At least one level failed"); }
        else { r.add("not available"); }
        rows.add(r);
        r = new Vector(2); r.add("Climatological Limits Test");
        if (buffer[(183)] == -32768) { r.add("not available"); }
        else if (buffer[(183)] == 0) { r.add("All levels passed"); }
        else if (buffer[(183)] == 1) { r.add("At least one level failed"); }
        rows.add(r);
        r = new Vector(2); r.add("NCEP Radiation Correction");
        if (buffer[(11)] == -32768) { r.add("not available"); }
        else if (buffer[(11)] == 0) { r.add("0 - No correction"); }
        else if (buffer[(11)] == 1) { r.add("1 - Correction done"); }
        rows.add(r);
        r = new Vector(2); r.add("Field Radiation Correction");
        if (buffer[(2747)] == -32768) { r.add("not available"); }
        else if (buffer[(2747)] == 0) { r.add("0 - No correction"); }
        else if (buffer[(2747)] == 1) { r.add("1 - CIMO solar corrected and CIMO infrared corrected"); }
        else if (buffer[(2747)] == 2) { r.add("2 - CIMO solar corrected and infrared corrected"); }
        else if (buffer[(2747)] == 3) { r.add("3 - CIMO solar corrected only"); }
        else if (buffer[(2747)] == 4) { r.add("4 - Solar and infrared corrected by radiosonde system"); }
        else if (buffer[(2747)] == 5) { r.add("5 - Solar correct automatically by radiosonde system"); }
        else if (buffer[(2747)] == 6) { r.add("6 - Solar and infrared corrected as specified by country"); }
        else if (buffer[(2747)] == 7) { r.add("7 - Solar corrected as specified by country"); }
        else if (buffer[(2747)] >= 8 && buffer[(2747)] <= 14) { r.add(buffer[(2747)] + " - Reserved value"); }
        else if (buffer[(2747)] == 15) { r.add("15 - Missing value"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Top and Bottom of Sounding fields
        r = new Vector(2); r.add("Top Interpolated Pressure");
        // These pressures are stored in tenths of a millibar. For example, 8505 gives 850.5 mb.
        if (buffer[(46)] == -32768) { r.add("not available"); }
        else { r.add( EdgeUtils.significantDigits(buffer[(46)]/10.f,1) + " mb"); }
        rows.add(r);
        r = new Vector(2); r.add("Bottom Interpolated Pressure");
        if (buffer[(45)] == -32768) { r.add("not available"); }
        else { r.add(EdgeUtils.significantDigits( buffer[(45)]/10.f,1) + " mb"); }
        rows.add(r);
        r = new Vector(2); r.add("Top Interpolated Moisture Pressure");
        if (buffer[(58)] == -32768) { r.add("not available"); }
        else { r.add(EdgeUtils.significantDigits( buffer[(58)]/10.f,1) + " mb"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Tropopause Anomaly Flags 
        r = new Vector(2); r.add("Upper Tropopause / Lower Stratosphere (UTLS) Anomaly Flag");
        // Codes outside 0 to 3, including the -32768 marker, are reported as not available.
        if (buffer[(65)] == 0) { r.add("0: No anomaly"); }
        else if (buffer[(65)] == 1) { r.add("1: Upper troposphere"); }
        else if (buffer[(65)] == 2) { r.add("2: Lower stratosphere"); }
        else if (buffer[(65)] == 3) { r.add("3: Both"); }
        else { r.add("not available"); }
        rows.add(r);
        r = new Vector(2); r.add("Pressure Above Which First UTLS Anomaly Detected");
        if (buffer[(181)] == -32768) { r.add("not available"); }
        else { r.add(EdgeUtils.significantDigits( buffer[(181)]/10.f,1) + " mb"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Capped fields
        r = new Vector(2); r.add("RAOB Temp Capped Flag");
        // The capped flag and its pressure share one cell, e.g. "1:  capped   (300.0 mb)". A flag
        // other than 0 or 1 is printed as an undefined value instead of being dropped.
        String raobT_flag_string = "";
        String raobT_pres_string = "";
        if (buffer[(49)] == -32768) { raobT_flag_string = "not available"; }
        else if (buffer[(49)] == 0) { raobT_flag_string = "0:  not capped"; }
        else if (buffer[(49)] == 1) { raobT_flag_string = "1:  capped"; }
        else { raobT_flag_string = "undefined value: " + buffer[(49)]; }
        if (buffer[(2899)] == -32768) { raobT_pres_string="   (pressure not available)"; }
        else { raobT_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2899)]/10.f,1) + " mb)"; }
        r.add(raobT_flag_string+raobT_pres_string);
        rows.add(r);
        r = new Vector(2); r.add("RAOB Moisture Capped Flag");
        String raobq_flag_string = "";
        String raobq_pres_string = "";
        if (buffer[(53)] == -32768) { raobq_flag_string = "not available"; }
        else if (buffer[(53)] == 0) { raobq_flag_string = "0:  not capped"; }
        else if (buffer[(53)] == 1) { raobq_flag_string = "1:  capped"; }
        else { raobq_flag_string = "undefined value: " + buffer[(53)]; }
        if (buffer[(2900)] == -32768) { raobq_pres_string="   (pressure not available)"; }
        else { raobq_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2900)]/10.f,1) + " mb)"; }
        r.add(raobq_flag_string+raobq_pres_string);
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // The forecast and CFSR capped flags occupy buffer indices 2901 to 2912 as alternating
        // flag and pressure pairs, with the flag first.
        r = new Vector(2); r.add("Forecast Temp Capped Flag");
        String fcstT_flag_string = "";
        String fcstT_pres_string = "";
        if (buffer[(2901)] == -32768) { fcstT_flag_string = "not available"; }
        else if (buffer[(2901)] == 0) { fcstT_flag_string = "0:  not capped"; }
        else if (buffer[(2901)] == 1) { fcstT_flag_string = "1:  capped"; }
        else { fcstT_flag_string = "undefined value: " + buffer[(2901)]; }
        if (buffer[(2902)] == -32768) { fcstT_pres_string="   (pressure not available)"; }
        else { fcstT_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2902)]/10.f,1) + " mb)"; }
        r.add(fcstT_flag_string+fcstT_pres_string);
        rows.add(r);
        r = new Vector(2); r.add("Forecast Moisture Capped Flag");
        String fcstq_flag_string = "";
        String fcstq_pres_string = "";
        if (buffer[(2903)] == -32768) { fcstq_flag_string = "not available"; }
        else if (buffer[(2903)] == 0) { fcstq_flag_string = "0:  not capped"; }
        else if (buffer[(2903)] == 1) { fcstq_flag_string = "1:  capped"; }
        else { fcstq_flag_string = "undefined value: " + buffer[(2903)]; }
        if (buffer[(2904)] == -32768) { fcstq_pres_string="   (pressure not available)"; }
        else { fcstq_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2904)]/10.f,1) + " mb)"; }
        r.add(fcstq_flag_string+fcstq_pres_string);
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("CFSR Forecast Temp Capped Flag");
        String cfsrf_flag_string = "";
        String cfsrf_pres_string = "";
        if (buffer[(2905)] == -32768) { cfsrf_flag_string = "not available"; }
        else if (buffer[(2905)] == 0) { cfsrf_flag_string = "0:  not capped"; }
        else if (buffer[(2905)] == 1) { cfsrf_flag_string = "1:  capped"; }
        else { cfsrf_flag_string = "undefined value: " + buffer[(2905)]; }
        if (buffer[(2906)] == -32768) { cfsrf_pres_string="   (pressure not available)"; }
        else { cfsrf_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2906)]/10.f,1) + " mb)"; }
        r.add(cfsrf_flag_string+cfsrf_pres_string);
        rows.add(r);
        r = new Vector(2); r.add("CFSR Forecast Moisture Capped Flag");
        String cfsrfq_flag_string = "";
        String cfsrfq_pres_string = "";
        if (buffer[(2907)] == -32768) { cfsrfq_flag_string = "not available"; }
        else if (buffer[(2907)] == 0) { cfsrfq_flag_string = "0:  not capped"; }
        else if (buffer[(2907)] == 1) { cfsrfq_flag_string = "1:  capped"; }
        else { cfsrfq_flag_string = "undefined value: " + buffer[(2907)]; }
        if (buffer[(2908)] == -32768) { cfsrfq_pres_string="   (pressure not available)"; }
        else { cfsrfq_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2908)]/10.f,1) + " mb)"; }
        r.add(cfsrfq_flag_string+cfsrfq_pres_string);
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("CFSR Analysis Temp Capped Flag");
        String cfsrafT_flag_string = "";
        String cfsrafT_pres_string = "";
        if (buffer[(2909)] == -32768) { cfsrafT_flag_string = "not available"; }
        else if (buffer[(2909)] == 0) { cfsrafT_flag_string = "0:  not capped"; }
        else if (buffer[(2909)] == 1) { cfsrafT_flag_string = "1:  capped"; }
        else { cfsrafT_flag_string = "undefined value: " + buffer[(2909)]; }
        if (buffer[(2910)] == -32768) { cfsrafT_pres_string="   (pressure not available)"; }
        else { cfsrafT_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2910)]/10.f,1) + " mb)"; }
        r.add(cfsrafT_flag_string+cfsrafT_pres_string);
        rows.add(r);
        r = new Vector(2); r.add("CFSR Analysis Moisture Capped Flag");
        String cfsraq_flag_string = "";
        String cfsraq_pres_string = "";
        if (buffer[(2911)] == -32768) { cfsraq_flag_string = "not available"; }
        else if (buffer[(2911)] == 0) { cfsraq_flag_string = "0:  not capped"; }
        else if (buffer[(2911)] == 1) { cfsraq_flag_string = "1:  capped"; }
        else { cfsraq_flag_string = "undefined value: " + buffer[(2911)]; }
        if (buffer[(2912)] == -32768) { cfsraq_pres_string="   (pressure not available)"; }
        else { cfsraq_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2912)]/10.f,1) + " mb)"; }
        r.add(cfsraq_flag_string+cfsraq_pres_string);
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Reported Surface values
        r = new Vector(2); r.add("Surface Data Flag");
        // Any value other than 0 or 1, including -32768, is shown as not available.
        if (buffer[(54)] == 0) { r.add("0:  Good"); }
        else if (buffer[(54)] == 1) { r.add("1:  Missing or Bad"); }
        else { r.add("not available"); }
        rows.add(r);
        r = new Vector(2); r.add("Reported Surface Pressure");
        // These reported surface values are stored in tenths and shown without units, except the
        // dewpoint.
        if (buffer[(2735)] == -32768) { r.add("not available"); }
        else { r.add( EdgeUtils.significantDigits(buffer[(2735)]/10.f, 2) ); }
        rows.add(r);
        r = new Vector(2); r.add("Reported Surface Temperature");
        if (buffer[(2736)] == -32768) { r.add("not available"); }
        else { r.add( EdgeUtils.significantDigits(buffer[(2736)]/10.f, 2) );}
        rows.add(r);
        r = new Vector(2); r.add("Reported Rad. Corrected Surface Temp");
        if (buffer[(2737)] == -32768) { r.add("not available"); }
        else { r.add( EdgeUtils.significantDigits(buffer[(2737)]/10.f, 2) );}
        rows.add(r);
        r = new Vector(2); r.add("Reported Surface Dewpoint Temp");
        if (buffer[(2738)] == -32768) { r.add("not available"); }
        else { r.add( EdgeUtils.significantDigits(buffer[(2738)]/10.f, 2) + " deg C" );}
        rows.add(r);
        r = new Vector(2); r.add("Reported Surface Pressure QC Flag");
        if (buffer[(2739)] == -32768) { r.add("not available"); }
        else { r.add(""+buffer[(2739)]); }
        rows.add(r);
        r = new Vector(2); r.add("Reported Surface Temperature QC Flag");
        if (buffer[(2740)] == -32768) { r.add("not available"); }
        else { r.add(""+buffer[(2740)]); }
        rows.add(r);
        r = new Vector(2); r.add("Reported Surface Humidity QC Flag");
        if (buffer[(2741)] == -32768) { r.add("not available"); }
        else { r.add(""+buffer[(2741)]); }
        rows.add(r);
        r = new Vector(2); r.add("Surface Wind Direction");
        if (buffer[(2742)] == -32768) { r.add("not available"); }
        else { r.add(""+buffer[(2742)]); }
        rows.add(r);
        r = new Vector(2); r.add("Surface Wind Speed");
        if (buffer[(2743)] == -32768) { r.add("not available"); }
        else { r.add(""+buffer[(2743)]); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("Tier 1 Flags");
        // The row prints the first four entries, so getTier1Flags must return at least four
        // values.
        int[] flags = getTier1Flags();
        r.add(""+flags[0]+"  "+flags[1]+"  "+flags[2]+"  "+flags[3]);
        rows.add(r);
        r = new Vector(2); r.add("Tier 2 Flag");
        String str = "not available";
        if (buffer[(69)] != -32768) {
          str = ""+buffer[(69)];
        }
        r.add(""+str);
        rows.add(r);
        r = new Vector(2); r.add("Tier 2 Adjust 1");
        // For this field the -32768 marker is shown as "not tested" rather than "not available".
        if (buffer[(70)] == -32768) { r.add("not tested"); }
        else if (buffer[(70)] == 0) { r.add("no anomalies"); }
        else if (buffer[(70)] == 1) { r.add("anomalies found"); }
        else { r.add("undefined value: " + buffer[(70)]); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Inversion Information
        r = new Vector(2); r.add("Inversion Flag");
        if (buffer[(51)] != -32768) {
          if (buffer[(51)] == 0) { r.add("0: No inversion"); }
          else if (buffer[(51)] == 1) { r.add("1: Inversion"); }
          else { r.add("Other: " + buffer[(51)]); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Maximum Observed Inversion Depth");
        // The depth is stored in tenths of a kilometre. For example, 15 gives 1.5 km.
        if (buffer[(55)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits(buffer[(55)]/10.f,1) +  " km"); }
        rows.add(r);
        r = new Vector(2); r.add("Surface Inversion Flag");
        if (buffer[(66)] != -32768) {
          if (buffer[(66)] == 0) { r.add("0: No surface inversion"); }
          else if (buffer[(66)] == 1) { r.add("1: Surface inversion"); }
          else { r.add("Other: " + buffer[(66)]); }
        } else { r.add("not available");}
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Surface boundary layer information
        r = new Vector(2); r.add("Surface Boundary Layer Flag");
        if (buffer[(57)] != -32768) {
          if (buffer[(57)] == 0) { r.add("0 - No Anomalies"); }
          else if (buffer[(57)] == 1) { r.add("1 - Moderate Anomalies"); }
          else if (buffer[(57)] == 2) { r.add("2 - Severe Anomalies"); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Pressure At Top Of Surface Boundary Layer");
        if (buffer[(151)] == -32768) { r.add("not available"); } 
        else  { r.add(EdgeUtils.significantDigits(buffer[(151)]/1.f,1) +  " mb"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Water Vapor Information
        r = new Vector(2); r.add("Water Vapor Anomaly Detected Flag");
        if (buffer[(59)] != -32768) {
          if (buffer[(59)] == 0) { r.add("No"); }
          else if (buffer[(59)] == 1) { r.add("Yes"); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Water Vapor Event1 Detected Flag");
        if (buffer[(60)] != -32768) {
          if (buffer[(60)] == 0) { r.add("No"); }
          else if (buffer[(60)] == 1) { r.add("Yes"); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Water Vapor Extreme Event1 Detected Flag");
        if (buffer[(61)] != -32768) {
          if (buffer[(61)] == 0) { r.add("No"); }
          else if (buffer[(61)] == 1) { r.add("Yes"); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Water Vapor Event2 Detected Flag");
        if (buffer[(62)] != -32768) {
          if (buffer[(62)] == 0) { r.add("No"); }
          else if (buffer[(62)] == 1) { r.add("Yes"); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Water Vapor Negative Event Detected Flag");
        if (buffer[(63)] != -32768) {
          if (buffer[(63)] == 0) { r.add("No"); }
          else if (buffer[(63)] == 1) { r.add("Yes"); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Water Vapor Extreme Negative Detected Flag");
        if (buffer[(64)] != -32768) {
          if (buffer[(64)] == 0) { r.add("No"); }
          else if (buffer[(64)] == 1) { r.add("Yes"); }
        } else { r.add("not available");}
        rows.add(r);
        // Others
        r = new Vector(2); r.add("Constant Dewpoint Depression Flag");
        if (buffer[(67)] != -32768) {
          if (buffer[(67)] == 0) { r.add("0 - None");}
          else if (buffer[(67)] == 1) { r.add("1 - All dwpt depressions within 5 degrees");}
          else if (buffer[(67)] == 2) { r.add("2 - All dwpt depressions within 2.5 degrees");}
          else if (buffer[(67)] == 3) { r.add("3 - All dwpt depressions within 1 degree");}
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Duplicate Raob Flag");
        if (buffer[(68)] != -32768) {
          if (buffer[(68)] == 0) { r.add("0 - Not Duplicate"); }
          else if (buffer[(68)] == 1) { r.add("1 - Accepted Duplicate"); }
          else if (buffer[(68)] == 2) { r.add("2 - Rejected Duplicate"); }
        } else { r.add("not available");}
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("Reported Tropopause Pressure");
        if (buffer[(152)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits(buffer[(152)]/1.f,1) + " mb"); }
        rows.add(r);
        r = new Vector(2); r.add("Calculated Tropopause Pressures");
        String tropstr = "";
        // Five calculated tropopause slots start at buffer index 2729. A missing slot prints "na",
        // and slots are joined by " / ", e.g. "250.0 mb / na / na / na / na".
        for (int k=0; k<5; k++) {
          if (k != 0) { tropstr = tropstr + " / "; }
          if (buffer[2729+k] != -32768) {
            tropstr = tropstr + (EdgeUtils.significantDigits(buffer[2729+k]/10.f,1) + " mb");
          }
          else tropstr = tropstr + "na";
        }
        r.add(tropstr);
        rows.add(r);
        r = new Vector(2); r.add("Deflection Point Pressures");
        String defstr = "";
        // Five deflection-point slots start at buffer index 2699 and follow the same "na" and " /
        // " rules as the tropopause list.
        for (int k=0; k<5; k++) {
          if (k != 0) { defstr = defstr + " / "; }
          if (buffer[2699+k] != -32768) {
            defstr = defstr + (EdgeUtils.significantDigits(buffer[2699+k]/10.f,1) + " mb");
          }
          else defstr = defstr + "na";
        }
        r.add(defstr);
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("Surface Pressure");
        if (buffer[(153)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits(buffer[(153)]/1.f,1) + " mb"); }
        rows.add(r);
        r = new Vector(2); r.add("Surface Temperature");
        // Stored in 1/64 K steps. For example, 18752 / 64 = 293.0 deg K.
        if (buffer[(154)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits(buffer[(154)]/64.f,2) + " deg K"); }
        rows.add(r);
        r = new Vector(2); r.add("Surface Water Vapor");
        if (buffer[(155)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits((float)Math.exp(buffer[(155)]/1024.),3) + " g/kg"); }
        rows.add(r);
        r = new Vector(2); r.add("Surface Dewpoint Temp");
        if (buffer[(156)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits(buffer[(156)]/64.f,2) + " deg K"); }
        rows.add(r);
        r = new Vector(2); r.add("WVapor At Lowest Level");
        if (buffer[(157)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits((float)Math.exp(buffer[(157)]/1024.),3) + " g/kg"); }
        rows.add(r);
        r = new Vector(2); r.add("WVapor At Highest Level");
        if (buffer[(158)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits((float)Math.exp(buffer[(158)]/1024.),3) + " g/kg"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("Superadiabatic flag");
        // Unlike most fields here, the -32768 marker is shown as "missing", and other unexpected
        // codes show their raw value.
        short superadiabatic = buffer[(50)];
        if (superadiabatic == 0) { r.add("0:   not superadiabatic"); }
        else if (superadiabatic == 1) { r.add("1:   marginally superadiabatic"); }
        else if (superadiabatic == 2) { r.add("2:   moderately superadiabatic"); }
        else if (superadiabatic == 3) { r.add("3:   severly superadiabatic"); }
        else if (superadiabatic == -32768) { r.add("missing"); }
        else { r.add("unknown value: " + superadiabatic); }
        rows.add(r);
        r = new Vector(2); r.add("Supersaturation flag");
        short supersaturation = buffer[(184)];
        if (supersaturation == 0) { r.add("0:   false"); }
        else if (supersaturation == 1) { r.add("1:   true"); }
        else if (supersaturation == -32768) { r.add("missing"); }
        else { r.add("unknown value: " + supersaturation); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("TPW flag");
        short tpw = buffer[(52)];
        // In this field 0 itself means not available. The -32768 marker and any code above 5 fall
        // through to "missing".
        if (tpw == 0) { r.add("0:   not available"); }
        else if (tpw == 1) { r.add("1:   0-15 mm"); }
        else if (tpw == 2) { r.add("2:   15-30 mm"); }
        else if (tpw == 3) { r.add("3:   30-45 mm"); }
        else if (tpw == 4) { r.add("4:   45-60 mm"); }
        else if (tpw == 5) { r.add("5:   Greater than 60 mm");}
        else { r.add("missing"); }
        rows.add(r);
        r = new Vector(2); r.add("Total Precip Water");
        // The total is stored in hundredths of a millimetre. For example, 2534 gives 25.34 mm.
        if (buffer[(162)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits(buffer[(162)]/100.f,2) +  " mm"); }
        rows.add(r);
        // Eighteen layers are read from consecutive slots starting at buffer index 163, so the
        // last one is index 180. The next index, 181, already holds the UTLS anomaly pressure.
        // Adding a label here would make that layer read the anomaly pressure.
        String levelStr[] = { "200-250 mb", "250-300 mb", "300-350 mb",
                           "350-400 mb", "400-430 mb", "430-475 mb",
                           "475-500 mb", "500-570 mb", "570-620 mb",
                           "620-670 mb", "670-700 mb", "700-780 mb",
                           "780-850 mb", "850-920 mb", "920-950 mb",
                           "950-1000 mb", "1000-1012 mb", "1012-1030 mb" };
        r = new Vector(2); r.add("Interpolated Layer Precip Water");
        if (buffer[(163)] != -32768) {
          r.add("Level 1 ("+levelStr[0]+") -  "
                + EdgeUtils.twoDigits(buffer[(163)]/100.f) + " mm");
        }
        else r.add("Level 1 ("+levelStr[0]+") -  not available");
        rows.add(r);
        // Rows after the first leave the label column blank and put the layer label and value
        // together in the second column. They read as a continuation of the heading row above.
        for (int i = 1; i < levelStr.length; i++) {
          r = new Vector(); r.add(" ");
          String label = "Level " + (i+1) + " (" + levelStr[i] + ")" + "  -  ";
          if (buffer[(163+i)] != -32768) {
            label = label + EdgeUtils.twoDigits(buffer[(163+i)]/100.f) + " mm";
          }
          else label = label + "not available";
          r.add(label);
          rows.add(r);
        }
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Stability parameters
        float[] temps = getMergedTemperatures(true);
        float[] dwtps = getMergedDewpointTemperatures(true);
        float[] wvpr = new float[dwtps.length];
        // Each level gets a mixing ratio from its merged pressure and dewpoint. The result is
        // passed to Stability along with the pressures and temperatures.
        for (int i=0; i<dwtps.length; i++) {
          wvpr[i] = EdgeUtils.convertToMixingRatio(merged_pressures[i],dwtps[i]);
        }
        Stability st = new Stability(merged_pressures,temps,merged_pressures,wvpr);
        // Exactly 33 stability parameters are read. Each entry is used as name, bracketed
        // qualifier, value and unit, so getStabilityParameter must return at least four strings
        // for every index below 33.
        for (int i = 0; i < 33; i++) {
          String[] stab = st.getStabilityParameter(i);
          r = new Vector(2); r.add(stab[0] + " (" + stab[1] + ")");
          String val = stab[2];
          // The unit is appended only to a non-blank value, so a missing value never shows a lone
          // unit.
          if (!val.equals(" ") && !val.equals("")) val = val + " " + stab[3];
          r.add(val);
          rows.add(r);
        }
        /* ----------------- */
        /* write the results */
        /* ----------------- */
        JTable table = new JTable(rows,colHead);

        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        // Turning auto-resize off keeps the widths set by adjustTableColumnPreferredWidths instead
        // of stretching the columns to fill the table.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(table,10);

        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        // A left-aligned FlowLayout keeps the table at its preferred size on the white panel.
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add( table );

        // The caller receives a Vector whose only element is the panel.
        p.add( panel );

        return p;
    }

}
