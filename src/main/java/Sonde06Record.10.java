import java.awt.Color;
import java.awt.FlowLayout;
import java.io.Externalizable;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Record whose fields live at fixed positions in a short buffer, where -32768 (Short.MIN_VALUE)
 * marks a missing word and most values are stored as scaled integers.
 */
public class Sonde06Record extends SondePlatform implements Externalizable {

    private short[] buffer;

    /**
     * Builds a two-column label/value table of the record's header, QC flags, surface data, water
     * vapour and stability values. It returns a Vector holding one JPanel with that table.
     */
    private Vector buildParameterTable() {
        int k;
        Vector v = new Vector();
        Vector columnNames = new Vector();
        // Both column names are empty. The table is added to a panel directly rather than to a
        // scroll pane, so no header row is shown anyway.
        columnNames.add("");
        columnNames.add("");
        Vector data = new Vector();
        Vector vv;
        short s;
        int tempInt;
        String tempString;

        // Station ID
        vv = new Vector(2);
        vv.add("Station ID");
        vv.add(getSondeID());
        data.add(vv);

        // Day of Report
        vv = new Vector(2);
        vv.add("Day of Report");
        // The date is treated as available only when all three date words are present; any one
        // missing hides the whole date.
        if ((buffer[35] == -32768) || (buffer[36] == -32768) || (buffer[37] == -32768))
            vv.add("not available");
        else vv.add(getDateString());
        data.add(vv);

        // Observation Time
        vv = new Vector(2);
        vv.add("Observation Time");
        // buffer[38] holds the time as HHMM. For example, 1230 becomes "12:30 Z" and 905 becomes
        // "9:05 Z".
        if (buffer[38] == -32768) {
            vv.add("not available");
        } else {
            tempInt = buffer[38]/100;
            tempString = ""+tempInt+":";
            tempInt = buffer[38]%100;
            // Only minutes below 10 get a leading zero; the hour is never padded.
            if (tempInt < 10) tempString += "0";
            tempString += tempInt+" Z";
            vv.add(tempString);
        }
        data.add(vv);

        // Solar Zenith Angle
        vv = new Vector(2);
        vv.add("Solar Zenith Angle");
        // Stored in 1/128 degree units, so 5760 shows as 45.0 deg.
        if (buffer[2754] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[2754]/128f, 2) + " deg");
        data.add(vv);

        // Day/Night Flag
        vv = new Vector(2);
        vv.add("Day/Night Flag");
        s = buffer[2755];
        // Any value outside 0..2, including -32768, falls through to "not available".
        if (s == 0) vv.add("0:  Day");
        else if (s == 1) vv.add("1:  Dusk");
        else if (s == 2) vv.add("2:  Night");
        else vv.add("not available");
        data.add(vv);

        // Station Elevation
        vv = new Vector(2);
        vv.add("Station Elevation");
        if (buffer[41] == -32768) vv.add("not available");
        else vv.add(""+buffer[41]+" m");
        data.add(vv);

        // Station Terrain
        vv = new Vector(2);
        vv.add("Station Terrain");
        if (buffer[44] == -32768) {
            vv.add("not available");
        } else {
            // For a code not listed here, the row gets only its label. The table model pads short
            // rows to the column count, so the value cell shows empty.
            if (buffer[44] == 0) vv.add("Island Coast");
            else if (buffer[44] == 1) vv.add("Mainland Inland");
            else if (buffer[44] == 2) vv.add("Mainland Coast");
            else if (buffer[44] == 3) vv.add("Island Inland");
            else if (buffer[44] == 4) vv.add("Ship");
        }
        data.add(vv);

        // Supplies the text shown after the numeric instrument, cloud type and cloud amount codes
        // below.
        PdispGlobals pdisp = new PdispGlobals();

        // Instrument Type
        vv = new Vector(2);
        vv.add("Instrument Type");
        if (buffer[43] == -32768) vv.add("not available");
        else vv.add(""+buffer[43]+":  "+pdisp.getRaobInstrumentType(buffer[43]));
        data.add(vv);

        // Report Type
        vv = new Vector(2);
        vv.add("Report Type");
        if (buffer[43] == -32768) vv.add("not available");
        else vv.add(""+buffer[42]);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Product Status Flag
        vv = new Vector(2);
        vv.add("Product Status Flag");
        if (buffer[535] == -32768) vv.add("not available");
        else {
            if (buffer[535] == 0) vv.add("Checked (not approved)");
            else if (buffer[535] == 1) vv.add("Approved");
        }
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // GRUAN
        vv = new Vector(2);
        vv.add("GRUAN");
        if (buffer[161] == -32768) vv.add("not available");
        else {
            if (buffer[161] == 0) vv.add("No");
            else if (buffer[161] == 1) vv.add("Primary");
            else if (buffer[161] == 2) vv.add("Secondary");
            else if (buffer[161] == 3) vv.add("Primary (dummy)");
            else if (buffer[161] == 4) vv.add("Secondary (dummy)");
        }
        data.add(vv);

        // SUAN
        vv = new Vector(2);
        vv.add("SUAN-250");
        if (buffer[159] == -32768) vv.add("not available");
        else {
            if (buffer[159] == 0) vv.add("No");
            else if (buffer[159] == 1) vv.add("Yes");
        }
        data.add(vv);

        // GCOS
        vv = new Vector(2);
        vv.add("GCOS");
        if (buffer[160] == -32768) vv.add("not available");
        else {
            if (buffer[160] == 0) vv.add("No");
            else if (buffer[160] == 1) vv.add("Yes");
        }
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Solar Zenith Angle
        vv = new Vector(2);
        vv.add("Solar Zenith Angle");
        if (buffer[2754] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[2754]/128f, 2) + " deg");
        data.add(vv);

        // Day/Night/Dusk Flag
        vv = new Vector(2);
        vv.add("Day/Night/Dusk Flag");
        if (buffer[2755] == 0) vv.add("0:  Day");
        else if (buffer[2755] == 1) vv.add("1:  Dusk");
        else if (buffer[2755] == 2) vv.add("2:  Night");
        else vv.add("not available");
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Cloud Type
        vv = new Vector(2);
        vv.add("Cloud Type");
        if (buffer[2745] == -32768) vv.add("not available");
        else vv.add(""+buffer[2745]+":  "+pdisp.getRaobCloudType(buffer[2745]));
        data.add(vv);

        // Cloud Amount
        vv = new Vector(2);
        vv.add("Cloud Amount");
        if (buffer[2744] == -32768) vv.add("not available");
        else vv.add(""+buffer[2744]+":  "+pdisp.getCloudAmount(buffer[2744]));
        data.add(vv);

        // Cloud Fraction
        vv = new Vector(2);
        vv.add("Cloud Fraction");
        if (buffer[2746] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits(buffer[2746]/1000f, 3));
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // NCEP QC flag
        vv = new Vector(2);
        vv.add("NCEP QC flag");
        // No -32768 test here: any value other than 0 or 1 shows as "not available".
        if (buffer[188] == 0) vv.add("All levels passed");
        else if (buffer[188] == 1) vv.add("At least one level failed");
        else vv.add("not available");
        data.add(vv);

        // Climatological Limits Test
        vv = new Vector(2);
        vv.add("Climatological Limits Test");
        if (buffer[183] == -32768) vv.add("not available");
        else {
            if (buffer[183] == 0) vv.add("All levels passed");
            else if (buffer[183] == 1) vv.add("At least one level failed");
        }
        data.add(vv);

        // NCEP Radiation Correction
        vv = new Vector(2);
        vv.add("NCEP Radiation Correction");
        if (buffer[11] == -32768) vv.add("not available");
        else {
            if (buffer[11] == 0) vv.add("0 - No correction");
            else if (buffer[11] == 1) vv.add("1 - Correction done");
        }
        data.add(vv);

        // Field Radiation Correction
        vv = new Vector(2);
        vv.add("Field Radiation Correction");
        if (buffer[2747] == -32768) vv.add("not available");
        else {
            if (buffer[2747] == 0) vv.add("0 - No correction");
            else if (buffer[2747] == 1) vv.add("1 - CIMO solar corrected and CIMO infrared corrected");
            else if (buffer[2747] == 2) vv.add("2 - CIMO solar corrected and infrared corrected");
            else if (buffer[2747] == 3) vv.add("3 - CIMO solar corrected only");
            else if (buffer[2747] == 4) vv.add("4 - Solar and infrared corrected by radiosonde system");
            else if (buffer[2747] == 5) vv.add("5 - Solar correct automatically by radiosonde system");
            else if (buffer[2747] == 6) vv.add("6 - Solar and infrared corrected as specified by country");
            else if (buffer[2747] == 7) vv.add("7 - Solar corrected as specified by country");
            else if (buffer[2747] >= 8 && buffer[2747] <= 14) vv.add("" + buffer[2747] + " - Reserved value");
            else if (buffer[2747] == 15) vv.add("15 - Missing value");
        }
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Top Interpolated Pressure
        vv = new Vector(2);
        vv.add("Top Interpolated Pressure");
        if (buffer[46] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[46]/10f, 1) + " mb");
        data.add(vv);

        // Bottom Interpolated Pressure
        vv = new Vector(2);
        vv.add("Bottom Interpolated Pressure");
        if (buffer[45] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[45]/10f, 1) + " mb");
        data.add(vv);

        // Top Interpolated Moisture Pressure
        vv = new Vector(2);
        vv.add("Top Interpolated Moisture Pressure");
        if (buffer[58] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[58]/10f, 1) + " mb");
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Upper Tropopause / Lower Stratosphere (UTLS) Anomaly Flag
        vv = new Vector(2);
        vv.add("Upper Tropopause / Lower Stratosphere (UTLS) Anomaly Flag");
        // Values outside 0..3, including -32768, read "not available".
        if (buffer[65] == 0) vv.add("0: No anomaly");
        else if (buffer[65] == 1) vv.add("1: Upper troposphere");
        else if (buffer[65] == 2) vv.add("2: Lower stratosphere");
        else if (buffer[65] == 3) vv.add("3: Both");
        else vv.add("not available");
        data.add(vv);

        // Pressure Above Which First UTLS Anomaly Detected
        vv = new Vector(2);
        vv.add("Pressure Above Which First UTLS Anomaly Detected");
        if (buffer[181] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[181]/10f, 1)+" mb");
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // RAOB Temp Capped Flag
        vv = new Vector(2);
        vv.add("RAOB Temp Capped Flag");
        // The flag text and the pressure in parentheses are tested separately. The pressure is
        // still shown when the flag is missing, giving text like "not available   (300.0 mb)".
        tempString = "";
        if (buffer[49] == -32768) tempString += "not available";
        else if (buffer[49] == 0) tempString += "0:  not capped";
        else if (buffer[49] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[49];
        // Each capped flag has its pressure in the next buffer word: 49 pairs with 2899, 53 with
        // 2900, and 2901 through 2912 run as flag/pressure pairs.
        if (buffer[2899] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2899]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // RAOB Moisture Capped Flag
        vv = new Vector(2);
        vv.add("RAOB Moisture Capped Flag");
        tempString = "";
        if (buffer[53] == -32768) tempString += "not available";
        else if (buffer[53] == 0) tempString += "0:  not capped";
        else if (buffer[53] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[53];
        if (buffer[2900] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2900]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // GFS Forecast Temp Capped Flag
        vv = new Vector(2);
        vv.add("GFS Forecast Temp Capped Flag");
        tempString = "";
        if (buffer[2901] == -32768) tempString += "not available";
        else if (buffer[2901] == 0) tempString += "0:  not capped";
        else if (buffer[2901] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[2901];

        if (buffer[2902] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2902]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // GFS Forecast Moisture Capped Flag
        vv = new Vector(2);
        vv.add("GFS Forecast Moisture Capped Flag");
        tempString = "";
        if (buffer[2903] == -32768) tempString += "not available";
        else if (buffer[2903] == 0) tempString += "0:  not capped";
        else if (buffer[2903] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[2903];
        if (buffer[2904] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2904]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // CFSR Forecast Temp Capped Flag
        vv = new Vector(2);
        vv.add("CFSR Forecast Temp Capped Flag");
        tempString = "";
        if (buffer[2905] == -32768) tempString += "not available";
        else if (buffer[2905] == 0) tempString += "0:  not capped";
        else if (buffer[2905] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[2905];
        if (buffer[2906] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2906]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // CFSR Forecast Moisture Capped Flag
        vv = new Vector(2);
        vv.add("CFSR Forecast Moisture Capped Flag");
        tempString = "";
        if (buffer[2907] == -32768) tempString += "not available";
        else if (buffer[2907] == 0) tempString += "0:  not capped";
        else if (buffer[2907] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[2907];
        if (buffer[2908] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2908]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // CFSR Analysis Temp Capped Flag
        vv = new Vector(2);
        vv.add("CFSR Analysis Temp Capped Flag");
        tempString = "";
        if (buffer[2909] == -32768) tempString += "not available";
        else if (buffer[2909] == 0) tempString += "0:  not capped";
        else if (buffer[2909] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[2909];
        if (buffer[2910] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2910]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // CFSR Analysis Moisture Capped Flag
        vv = new Vector(2);
        vv.add("CFSR Analysis Moisture Capped Flag");
        tempString = "";
        if (buffer[2911] == -32768) tempString += "not available";
        else if (buffer[2911] == 0) tempString += "0:  not capped";
        else if (buffer[2911] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[2911];
        if (buffer[2912] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2912]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Surface Data Flag
        vv = new Vector(2);
        vv.add("Surface Data Flag");
        if (buffer[54] == 0) vv.add("0:  Good");
        else if (buffer[54] == 1) vv.add("1:  Missing or Bad");
        else vv.add("not available");
        data.add(vv);

        // Reported Surface Pressure
        vv = new Vector(2);
        vv.add("Reported Surface Pressure");
        // Surface pressure, temperature, humidity and dewpoint in this group are stored in tenths.
        if (buffer[2735] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[2735]/10f, 1));
        data.add(vv);

        // Reported Surface Temperature
        vv = new Vector(2);
        vv.add("Reported Surface Temperature");
        if (buffer[2736] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[2736]/10f, 2));
        data.add(vv);

        // Surface Relative Humidity
        vv = new Vector(2);
        vv.add("Surface Relative Humidity");
        if (buffer[2737] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[2737]/10f, 2));
        data.add(vv);

        // Reported Surface Dewpoint Temp
        vv = new Vector(2);
        vv.add("Reported Surface Dewpoint Temp");
        if (buffer[2738] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[2738]/10f, 2) + " deg C");
        data.add(vv);

        // Reported Surface Pressure QC Flag
        vv = new Vector(2);
        vv.add("Reported Surface Pressure QC Flag");
        if (buffer[2739] == -32768) vv.add("not available");
        else vv.add(""+buffer[2739]);
        data.add(vv);

        // Reported Surface Temperature QC Flag
        vv = new Vector(2);
        vv.add("Reported Surface Temperature QC Flag");
        if (buffer[2740] == -32768) vv.add("not available");
        else vv.add(""+buffer[2740]);
        data.add(vv);

        // Reported Surface Humidity QC Flag
        vv = new Vector(2);
        vv.add("Reported Surface Humidity QC Flag");
        if (buffer[2741] == -32768) vv.add("not available");
        else vv.add(""+buffer[2741]);
        data.add(vv);

        // Surface Wind Direction
        vv = new Vector(2);
        vv.add("Surface Wind Direction");
        if (buffer[2742] == -32768) vv.add("not available");
        else vv.add(""+buffer[2742]);
        data.add(vv);

        // Surface Wind Speed
        vv = new Vector(2);
        vv.add("Surface Wind Speed");
        if (buffer[2743] == -32768) vv.add("not available");
        else vv.add(""+buffer[2743]);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Tier 1 Flags
        vv = new Vector(2);
        vv.add("Tier 1 Flags");
        // Four entries are read from the returned array, so getTier1Flags must return at least
        // four.
        int[] tier1 = getTier1Flags();
        String tier1string = ""+tier1[0]+"  "+tier1[1]+"  "+tier1[2]+"  "+tier1[3];
        vv.add(tier1string);
        data.add(vv);

        // Tier 2 Flag
        vv = new Vector(2);
        vv.add("Tier 2 Flag");
        tempString = "not available";
        if (buffer[69] != -32768) tempString = ""+buffer[69];
        vv.add(""+tempString);
        data.add(vv);

        // Tier 2 Adjust 1
        vv = new Vector(2);
        vv.add("Tier 2 Adjust 1");
        // -32768 means "not tested" for this flag, not "not available".
        if (buffer[70] == -32768) vv.add("not tested");
        else if (buffer[70] == 0) vv.add("no anomalies");
        else if (buffer[70] == 1) vv.add("anomalies found");
        else vv.add("undefined value: "+buffer[70]);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Inversion Flag
        vv = new Vector(2);
        vv.add("Inversion Flag");
        // Values other than 0 and 1 are shown with their number rather than hidden.
        if (buffer[51] != -32768) {
            if (buffer[51] == 0) vv.add("0: No inversion");
            else if (buffer[51] == 1) vv.add("1: Inversion");
            else vv.add("Other: "+buffer[51]);
        } else {
            vv.add("not available");
        }
        data.add(vv);

        // Maximum Observed Inversion Depth
        vv = new Vector(2);
        vv.add("Maximum Observed Inversion Depth");
        if (buffer[55] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[55]/10f, 1) + " km");
        data.add(vv);

        // Surface Inversion Flag
        vv = new Vector(2);
        vv.add("Surface Inversion Flag");
        if (buffer[66] == -32768) {
            vv.add("not available");
        } else {
            if (buffer[66] == 0) vv.add("0: No surface inversion");
            else if (buffer[66] == 1) vv.add("1: Surface inversion");
            else vv.add("Other: "+buffer[66]);
        }
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Surface Boundary Layer Flag
        vv = new Vector(2);
        vv.add("Surface Boundary Layer Flag");
        if (buffer[57] == -32768) vv.add("not available");
        else {
            if (buffer[57] == 0) {
                vv.add("0 - No Anomalies");
            } else if (buffer[57] == 1) {
                vv.add("1 - Moderate Anomalies");
            } else if (buffer[57] == 2) {
                vv.add("2 - Severe Anomalies");
            }
        }
        data.add(vv);

        // Pressure At Top Of Surface Boundary Layer
        vv = new Vector(2);
        vv.add("Pressure At Top Of Surface Boundary Layer");
        if (buffer[151] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[151]/1f, 1) + " mb");
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Water Vapor Anomaly Detected Flag
        vv = new Vector(2);
        vv.add("Water Vapor Anomaly Detected Flag");
        if (buffer[59] == -32768) vv.add("not available");
        else {
            if (buffer[59] == 0) vv.add("No");
            else if (buffer[59] == 1) vv.add("Yes");
        }
        data.add(vv);

        // Water Vapor Event1 Detected Flag
        vv = new Vector(2);
        vv.add("Water Vapor Event1 Detected Flag");
        if (buffer[60] == -32768) vv.add("not available");
        else {
            if (buffer[60]==0) vv.add("No");
            else if (buffer[60]==1) vv.add("Yes");
        }
        data.add(vv);

        // Water Vapor Extreme Event1 Detected Flag
        vv = new Vector(2);
        vv.add("Water Vapor Extreme Event1 Detected Flag");
        if (buffer[61] == -32768) vv.add("not available");
        else {
            if (buffer[61]==0) vv.add("No");
            else if (buffer[61]==1) vv.add("Yes");
        }
        data.add(vv);

        // Water Vapor Event2 Detected Flag
        vv = new Vector(2);
        vv.add("Water Vapor Event2 Detected Flag");
        if (buffer[62] == -32768) vv.add("not available");
        else {
            if (buffer[62]==0) vv.add("No");
            else if (buffer[62]==1) vv.add("Yes");
        }
        data.add(vv);

        // Water Vapor Negative Event Detected Flag
        vv = new Vector(2);
        vv.add("Water Vapor Negative Event Detected Flag");
        if (buffer[63] == -32768) vv.add("not available");
        else {
            if (buffer[63] == 0) vv.add("No");
            else if (buffer[63] == 1) vv.add("Yes");
        }
        data.add(vv);

        // Water Vapor Extreme Negative Detected Flag
        vv = new Vector(2);
        vv.add("Water Vapor Extreme Negative Detected Flag");
        if (buffer[64] == -32768) vv.add("not available");
        else {
            if (buffer[64] == 0) vv.add("No");
            else if (buffer[64] == 1) vv.add("Yes");
        }
        data.add(vv);

        // Constant Dewpoint Depression Flag
        vv = new Vector(2);
        vv.add("Constant Dewpoint Depression Flag");
        if (buffer[67] == -32768) vv.add("not available");
        else {
            if (buffer[67] == 0) vv.add("0 - None");
            else if (buffer[67] == 1) vv.add("1 - All dwpt depressions within 5 degrees");
            else if (buffer[67] == 2) vv.add("2 - All dwpt depressions within 2.5 degrees");
            else if (buffer[67] == 3) vv.add("3 - All dwpt depressions within 1 degree");
        }
        data.add(vv);

        // Duplicate Raob Flag
        vv = new Vector(2);
        vv.add("Duplicate Raob Flag");
        if (buffer[68] == -32768) vv.add("not available");
        else {
            if (buffer[68] == 0) {
                vv.add("0 - Not Duplicate");
            } else if (buffer[68] == 1) {
                vv.add("1 - Accepted Duplicate");
            } else if (buffer[68] == 2) {
                vv.add("2 - Rejected Duplicate");
            }
        }
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Reported Tropopause Pressure
        vv = new Vector(2);
        vv.add("Reported Tropopause Pressure");
        if (buffer[152] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.twoDigits((float)buffer[152]/1f) + " mb");
        data.add(vv);

        // Calculated Tropopause Pressures
        vv = new Vector(2);
        vv.add("Calculated Tropopause Pressures");
        tempString = "";
        // Five consecutive words, 2729 through 2733, are joined with " / ". A missing word shows
        // as "na", so the output keeps five slots.
        for (k = 0; k < 5; k++) {
            if (k != 0) tempString += " / ";
            if (buffer[2729+k] == -32768) tempString += "na";
            else tempString += EdgeUtils.oneDigit((float)buffer[2729+k]/10f)+" mb";
        }
        vv.add(tempString);
        data.add(vv);

        // Deflection Point Pressures
        vv = new Vector(2);
        vv.add("Deflection Point Pressures");
        tempString = "";
        // Same layout as the tropopause row, reading words 2699 through 2703.
        for (k = 0; k < 5; k++) {
            if (k != 0) tempString += " / ";
            if (buffer[2699+k] == -32768) tempString += "na";
            else tempString += EdgeUtils.oneDigit((float)buffer[2699+k]/10f)+" mb";
        }
        vv.add(tempString);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Surface Pressure
        vv = new Vector(2);
        vv.add("Surface Pressure");
        if (buffer[153] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.oneDigit((float)buffer[153]/1f) + " mb");
        data.add(vv);

        // Surface Temperature
        vv = new Vector(2);
        vv.add("Surface Temperature");
        if (buffer[154] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.twoDigits((float)buffer[154]/64f) + " deg K");
        data.add(vv);

        // Surface Water Vapor
        vv = new Vector(2);
        vv.add("Surface Water Vapor");
        if (buffer[155] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.threeDigits((float)Math.exp((double)buffer[155]/1024.)) + " g/kg");
        data.add(vv);

        // Surface Dewpoint Temp
        vv = new Vector(2);
        vv.add("Surface Dewpoint Temp");
        if (buffer[156] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.twoDigits((float)buffer[156]/64f) + " deg K");
        data.add(vv);

        // WVapor At Lowest Level
        vv = new Vector(2);
        vv.add("WVapor At Lowest Level");
        if (buffer[157] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.threeDigits((float)Math.exp((double)buffer[157]/1024.)) + " g/kg");
        data.add(vv);

        // WVapor At Highest Level
        vv = new Vector(2);
        vv.add("WVapor At Highest Level");
        if (buffer[158] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.threeDigits((float)Math.exp((double)buffer[158]/1024.)) + " g/kg");
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Superadiabatic flag
        vv = new Vector(2);
        vv.add("Superadiabatic flag");
        s = buffer[50];
        if (s == 0) vv.add("0:   not superadiabatic");
        else if (s == 1) vv.add("1:   marginally superadiabatic");
        else if (s == 1) vv.add("1:   moderately superadiabatic");
        else if (s == 1) vv.add("1:   severly superadiabatic");
        else if (s == -32768) vv.add("missing");
        else vv.add("unknown value: "+s);
        data.add(vv);

        // Supersaturation flag
        vv = new Vector(2);
        vv.add("Supersaturation flag");
        s = buffer[184];
        if (s == 0) vv.add("0:   false");
        else if (s == 1) vv.add("1:   true");
        else if (s == -32768) vv.add("missing");
        else vv.add("unknown value: "+s);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // TPW flag
        vv = new Vector(2);
        vv.add("TPW flag");
        s = buffer[52];
        // Here 0 is the "not available" category, and every other unlisted value, including
        // -32768, reads "missing".
        if (s == 0) vv.add("0:   not available");
        else if (s == 1) vv.add("1:   0-15 mm");
        else if (s == 2) vv.add("2:   15-30 mm");
        else if (s == 3) vv.add("3:   30-45 mm");
        else if (s == 4) vv.add("4:   45-60 mm");
        else if (s == 5) vv.add("5:   Greater than 60 mm");
        else vv.add("missing");
        data.add(vv);

        // Total Precip Water
        vv = new Vector(2);
        vv.add("Total Precip Water");
        if (buffer[162] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.twoDigits((float)buffer[162]/100f) + " mm");
        data.add(vv);

        // Interpolated Layer Precip Water
        String[] layers = {
                "200-250 mb", "250-300 mb", "300-350 mb", "350-400 mb", "400-430 mb", "430-475 mb", "475-500 mb",
                "500-570 mb", "570-620 mb", "620-670 mb", "670-700 mb", "700-780 mb", "780-850 mb", "850-920 mb",
                "920-950 mb", "950-1000 mb", "1000-1012 mb", "1012-1030 mb"
        };
        vv = new Vector(2);
        vv.add("Interpolated Layer Precip Water");
        // The first layer row carries the section label. The rest put a blank in the label column
        // so they read as continuation lines.
        vv.add("Level 1 ("+layers[0]+") -  "+EdgeUtils.twoDigits((float)buffer[163]/100f) + " mm");

        data.add(vv);
        // Reads 18 words, buffer[163] through buffer[180], one per entry of layers. The loop bound
        // and the array length must stay equal.
        for (k = 1; k < 18; k++) {
            vv = new Vector();
            vv.add(" ");
            tempString = "Level "+(k+1)+" ("+layers[k]+")  -  ";
            if (buffer[163+k] == -32768) tempString += "not available";
            else tempString += EdgeUtils.twoDigits((float)buffer[163+k]/100f) + " mm";
            vv.add(tempString);
            data.add(vv);
        }

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        //
        // stability parameters
        //
        float[] heights = getSigPressures();
        float[] temps = getTemperatures(true);
        float[] dwpts = getDewpointTemperatures(true);
        float[] wvaps = new float[dwpts.length];
        float[] pressures = heights;

        // The mixing ratio for each level comes from its pressure and dewpoint. The loop runs over
        // dwpts.length, so heights must be at least that long.
        for (k = 0; k < dwpts.length; k++) {
            wvaps[k] = EdgeUtils.convertToMixingRatio(heights[k], dwpts[k]);
        }
        Stability s2 = new Stability(heights, temps, pressures, wvaps);
        String[] sA;
        // Row k shows stability parameter k; 33 rows are requested.
        for (k = 0; k < 33; k++) {
            sA = s2.getStabilityParameter(k);
            vv = new Vector(2);
            // sA[0] is the parameter name and sA[1] is shown after it in parentheses.
            vv.add(sA[0]+" ("+sA[1]+")");
            tempString = sA[2];
            // Units in sA[3] are appended only when the value in sA[2] is non-blank, so an empty
            // value does not show a stray unit.
            if (!tempString.equals(" ") && !tempString.equals("")) tempString += " "+sA[3];
            vv.add(tempString);
            data.add(vv);
        }

        JTable table = new JTable(data, columnNames);
        // Grid lines are turned off so the blank separator rows read as gaps between groups.
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        // With auto-resize off, the widths set from the cell contents are kept instead of being
        // stretched to fit the container.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(table,10);

        JPanel p = new JPanel();
        p.setBackground(Color.white);
        // A left-aligned FlowLayout keeps the table at its preferred size at the panel's left edge
        // instead of stretching it.
        p.setLayout(new FlowLayout(FlowLayout.LEFT));
        p.add(table);
        v.add(p);
        return v;
    }

}//class Sonde06Record
