import java.awt.Color;
import java.awt.FlowLayout;
import java.io.Externalizable;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Displays one record held as a flat array of 16-bit words at fixed positions.
 */
public class Sonde05Record extends SondePlatform implements Externalizable
{
    /**
     * Raw record words. Each position holds one field, either a scaled integer or a coded flag,
     * and -32768 marks a missing value.
     */
    private short[] buffer;

    /**
     * Every value comes from a fixed index into buffer, up to index 2912, so buffer must hold at
     * least 2913 shorts before this is called. Throughout, a word equal to -32768
     * (Short.MIN_VALUE) marks a missing value. Rows are appended in display order. Rows with a
     * single space in both cells act as group separators.
     */
    private Vector buildParameterTable()
    {
        /**
         * This method builds the parameter listing for the current file. Columns are:
         * #1 - clue text describing parameter, generic terms used, not tied to file
         * #2 - value of said parameter, this includes file's value, plus any interpretation of that value
         * The output is returned as element 0 in a vector.
         */
        Vector rv = new Vector();

        // Two empty column names, so the table shows no header text. Every row is built with two
        // cells to match.
        Vector column = new Vector();
        column.add("");
        column.add("");

        Vector prms = new Vector();

        Vector tmp = new Vector(2);
        tmp.add("Station ID");
        tmp.add(getSondeID());
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Day of Report");
        // The date row needs all three of words 35, 36 and 37. If any one of them is missing, the
        // whole date shows as not available.
        if(buffer[35] != -32768 && buffer[36] != -32768 && buffer[37] != -32768)
        {
            tmp.add(getDateString());
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Observation Time");
        if(buffer[38] != -32768)
        {
            // The time is packed as hours times 100 plus minutes. For example, 1230 gives "12:30
            // Z" and 605 gives "6:05 Z". Minutes are zero-padded but hours are not.
            int tmp2 = buffer[38] / 100;
            int tmp3 = buffer[38] % 100;
            String foo = "" + tmp2 + ":";
            if(tmp3 < 10)
            {
                foo += "0";
            }
            tmp.add(foo + tmp3 + " Z");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Ascending/Descending Flag");
        // A missing value (-32768) and an out-of-range code are reported separately, so a bad code
        // is shown rather than hidden as not available.
        if(buffer[22] == 1)
        {
            tmp.add("1:  ascending");
        }
        else if(buffer[22] == 2)
        {
            tmp.add("2:  descending");
        }
        else if(buffer[22] == -32768)
        {
            tmp.add("not available");
        }
        else
        {
            tmp.add("unexpected value:  " + buffer[22]);
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Solar Zenith Angle");
        if(buffer[2754] != -32768)
        {
            // Stored in 128ths of a degree, so 5760 / 128.0 gives 45.0 deg.
            tmp.add(EdgeUtils.significantDigits(buffer[2754]/128.0f, 2) + " deg");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Day/Night Flag");
        // Unlike the explicit -32768 checks elsewhere, any value other than 0, 1 or 2, including
        // -32768, shows as not available here.
        if(buffer[2755] == 0)
        {
            tmp.add("0:  Day");
        }
        else if(buffer[2755] == 1)
        {
            tmp.add("1:  Dusk");
        }
        else if(buffer[2755] == 2)
        {
            tmp.add("2:  Night");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Station Elevation");
        if(buffer[41] != -32768)
        {
            tmp.add("" + buffer[41] + " m");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Station Terrain");
        if(buffer[44] != -32768)
        {
            if(buffer[44] == 0)
            {
                tmp.add("Island Coast");
            }
            else if(buffer[44] == 1)
            {
                tmp.add("Mainland Inland");
            }
            else if(buffer[44] == 2)
            {
                tmp.add("Mainland Coast");
            }
            else if(buffer[44] == 3)
            {
                tmp.add("Island Inland");
            }
            else if(buffer[44] == 4)
            {
                tmp.add("Ship");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        // One lookup object serves the instrument type, cloud type and cloud amount descriptions
        // below.
        PdispGlobals pdg = new PdispGlobals();

        tmp = new Vector(2);
        tmp.add("Instrument Type");
        if(buffer[43] != -32768)
        {
            tmp.add("" + buffer[43] + ":  " + pdg.getRaobInstrumentType(buffer[43]));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Report Type");
        if(buffer[42] != -32768)
        {
            tmp.add("" + buffer[42]);
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        // A separator row of single spaces in both cells sets the groups apart visually without
        // adding data.
        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Product Status Flag");
        if(buffer[535] != -32768)
        {
            if(buffer[535] == 0)
            {
                tmp.add("Checked (not approved)");
            }
            else if(buffer[535] == 1)
            {
                tmp.add("Approved");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("GRUAN");
        if(buffer[161] != -32768)
        {
            if(buffer[161] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[161] == 1)
            {
                tmp.add("Primary");
            }
            else if(buffer[161] == 2)
            {
                tmp.add("Secondary");
            }
            else if(buffer[161] == 3)
            {
                tmp.add("Primary (dummy)");
            }
            else if(buffer[161] == 4)
            {
                tmp.add("Secondary (dummy)");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("SUAN-250");
        if(buffer[159] != -32768)
        {
            if(buffer[159] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[159] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("GCOS");
        if(buffer[160] != -32768)
        {
            if(buffer[160] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[160] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Solar Zenith Angle");
        if(buffer[2754] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[2754]/128, 2) + " deg");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Day/Night/Dusk Flag");
        if(buffer[2755] == 0)
        {
            tmp.add("0:  Day");
        }
        else if(buffer[2755] == 1)
        {
            tmp.add("1:  Dusk");
        }
        else if(buffer[2755] == 2)
        {
            tmp.add("2:  Night");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Cloud Type");
        if(buffer[2745] != -32768)
        {
            tmp.add("" + buffer[2745] + ":  " + pdg.getRaobCloudType(buffer[2745]));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Cloud Amount");
        if(buffer[2744] != -32768)
        {
            tmp.add("" + buffer[2744] + ":  " + pdg.getCloudAmount(buffer[2744]));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);


        tmp = new Vector(2);
        tmp.add("Cloud Fraction");
        if(buffer[2746] != -32768)
        {
            // Stored in thousandths, so 750 gives 0.75.
            tmp.add(EdgeUtils.significantDigits(buffer[2746]/1000.0f,3));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);



        tmp = new Vector(2);
        tmp.add("NCEP QC flag");
        // Any value other than 0 or 1, including -32768, shows as not available.
        if(buffer[188] == 0)
        {
            tmp.add("All levels passed");
        }
        else if(buffer[188] == 1)
        {
            tmp.add("At least one level failed");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Climatological Limits Test");
        if(buffer[183] != -32768)
        {
            if(buffer[183] == 0)
            {
                tmp.add("All levels passed");
            }
            else if(buffer[183] == 1)
            {
                tmp.add("At least one level failed");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("NCEP Radiation Correction");
        if(buffer[11] != -32768)
        {
            if(buffer[11] == 0)
            {
                tmp.add("0 - No correction");
            }
            else if(buffer[11] == 1)
            {
                tmp.add("1 - Correction done");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Field Radiation Correction");
        if(buffer[2747] != -32768)
        {
            if(buffer[2747] == 0)
            {
                tmp.add("0 - No correction");
            }
            else if(buffer[2747] == 1)
            {
                tmp.add("1 - CIMO solar corrected and CIMO infrared corrected");
            }
            else if(buffer[2747] == 2)
            {
                tmp.add("2 - CIMO solar corrected and infrared corrected");
            }
            else if(buffer[2747] == 3)
            {
                tmp.add("3 - CIMO solar corrected only");
            }
            else if(buffer[2747] == 4)
            {
                tmp.add("4 - Solar and infrared corrected by radiosonde system");
            }
            else if(buffer[2747] == 5)
            {
                tmp.add("5 - Solar correct automatically by radiosonde system");
            }
            else if(buffer[2747] == 6)
            {
                tmp.add("6 - Solar and infrared corrected as specified by country");
            }
            else if(buffer[2747] == 7)
            {
                tmp.add("7 - Solar corrected as specified by country");
            }
            else if(buffer[2747] >= 8 && buffer[2747] <= 14)
            {
                tmp.add("" + buffer[2747] + " - Reserved value");
            }
            else if(buffer[2747] == 15)
            {
                tmp.add("15 - Missing value");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Top Interpolated Pressure");
        if(buffer[46] != -32768)
        {
            // Stored in tenths of a millibar, so 8505 gives 850.5 mb. The bottom, moisture and
            // UTLS pressures below use the same scale.
            tmp.add(EdgeUtils.significantDigits(buffer[46]/10.0f, 1) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Bottom Interpolated Pressure");
        if(buffer[45] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[45]/10.0f, 1) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Top Interpolated Moisture Pressure");
        if(buffer[58] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[58]/10.0f, 1) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Upper Tropopause / Lower Stratosphere (UTLS) Anomaly Flag");
        // Any value outside 0 to 3, including -32768, shows as not available.
        if(buffer[65] == 0)
        {
            tmp.add("0: No anomaly");
        }
        else if(buffer[65] == 1)
        {
            tmp.add("1: Upper troposphere");
        }
        else if(buffer[65] == 2)
        {
            tmp.add("2: Lower stratosphere");
        }
        else if(buffer[65] == 3)
        {
            tmp.add("3: Both");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Pressure Above Which First UTLS Anomaly Detected");
        if(buffer[181] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[181]/10.0f, 1) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("RAOB Temp Capped Flag");
        String str = "";
        if(buffer[49] == -32768)
        {
            str = "not available";
        }
        else if(buffer[49] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[49] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[49];
        }
        // Each capped flag is paired with a pressure in a separate word, stored in tenths of a
        // millibar. The pressure is appended whatever the flag says, so a missing flag can still
        // show a pressure.
        if(buffer[2899] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2899]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("RAOB Moisture Capped Flag");
        str = "";
        if(buffer[53] == -32768)
        {
            str = "not available";
        }
        else if(buffer[53] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[53] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[53];
        }
        if(buffer[2900] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2900]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("GFS Forecast Temp Capped Flag");
        str = "";
        if(buffer[2901] == -32768)
        {
            str = "not available";
        }
        else if(buffer[2901] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[2901] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[2901];
        }
        if(buffer[2902] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2902]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("GFS Forecast Moisture Capped Flag");
        str = "";
        if(buffer[2903] == -32768)
        {
            str = "not available";
        }
        else if(buffer[2903] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[2903] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[2903];
        }
        if(buffer[2904] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2904]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("CFSR Forecast Temp Capped Flag");
        str = "";
        if(buffer[2905] == -32768)
        {
            str = "not available";
        }
        else if(buffer[2905] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[2905] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[2905];
        }
        if(buffer[2906] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2906]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);


        tmp = new Vector(2);
        tmp.add("CFSR Forecast Moisture Capped Flag");
        str = "";
        if(buffer[2907] == -32768)
        {
            str = "not available";
        }
        else if(buffer[2907] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[2907] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[2907];
        }
        if(buffer[2908] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2908]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("CFSR Analysis Temp Capped Flag");
        str = "";
        if(buffer[2909] == -32768)
        {
            str = "not available";
        }
        else if(buffer[2909] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[2909] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[2909];
        }
        if(buffer[2910] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2910]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);


        tmp = new Vector(2);
        tmp.add("CFSR Analysis Moisture Capped Flag");
        str = "";
        if(buffer[2911] == -32768)
        {
            str = "not available";
        }
        else if(buffer[2911] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[2911] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[2911];
        }
        if(buffer[2912] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2912]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Data Flag");
        // Any value other than 0 or 1, including -32768, shows as not available.
        if(buffer[54] == 0)
        {
            tmp.add("0:  Good");
        }
        else if(buffer[54] == 1)
        {
            tmp.add("1:  Missing or Bad");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Surface Pressure");
        if(buffer[2735] != -32768)
        {
            // The reported surface pressure, temperature and humidity are stored in tenths and
            // shown without units, so 10132 gives 1013.2.
            tmp.add(EdgeUtils.significantDigits(buffer[2735]/10.0f, 1));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Surface Temperature");
        if(buffer[2736] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[2736]/10.0f, 2));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Relative Humidity");
        if(buffer[2737] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[2737]/10.0f, 2));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Surface Dewpoint Temp");
        if(buffer[2738] != -32768)
        {
            // Same tenths scale as the rows above, with units added.
            tmp.add(EdgeUtils.significantDigits(buffer[2738]/10.0f, 2) + " deg C");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Surface Pressure QC Flag");
        if(buffer[2739] != -32768)
        {
            // The QC flags, report type and surface wind are printed as the raw stored integer
            // with no decoding.
            tmp.add("" + buffer[2739]);
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Surface Temperature QC Flag");
        if(buffer[2740] != -32768)
        {
            tmp.add("" + buffer[2740]);
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Surface Humidity QC Flag");
        if(buffer[2741] != -32768)
        {
            tmp.add("" + buffer[2741]);
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Wind Direction");
        if(buffer[2742] != -32768)
        {
            tmp.add("" + buffer[2742]);
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Wind Speed");
        if(buffer[2743] != -32768)
        {
            tmp.add("" + buffer[2743]);
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);


        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Tier 1 Flags");
        int[] t1f = getTier1Flags();
        // getTier1Flags must return at least four entries. Entries 0 to 3 are shown, separated by
        // two spaces.
        tmp.add("" + t1f[0] + "  " + t1f[1] + "  " + t1f[2] + "  " + t1f[3]);
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Tier 2 Flag");
        String value = "not available";
        if(buffer[69] != -32768)
        {
            value = "" + buffer[69];
        }
        tmp.add("" + value);
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Tier 2 Adjust 1");
        // A missing value here is reported as not tested rather than not available.
        if(buffer[70] == -32768)
        {
            tmp.add("not tested");
        }
        else if(buffer[70] == 0)
        {
            tmp.add("no anomalies");
        }
        else if(buffer[70] == 1)
        {
            tmp.add("anomalies found");
        }
        else
        {
            tmp.add("undefined value: " + buffer[70]);
        }
        prms.add(tmp);


        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Inversion Flag");
        if(buffer[51] != -32768)
        {
            if(buffer[51] == 0)
            {
                tmp.add("0: No inversion");
            }
            else if(buffer[51] == 1)
            {
                tmp.add(("1: Inversion"));
            }
            else
            {
                tmp.add("Other: " + buffer[51]);
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Maximum Observed Inversion Depth");
        if(buffer[55] != -32768)
        {
            // Stored in tenths of a kilometre, so 15 gives 1.5 km.
            tmp.add(EdgeUtils.significantDigits(buffer[55]/10.0f, 1) + " km");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Inversion Flag");
        if(buffer[66] != -32768)
        {
            if(buffer[66] == 0)
            {
                tmp.add("0: No surface inversion");
            }
            else if(buffer[66] == 1)
            {
                tmp.add(("1: Surface inversion"));
            }
            else
            {
                tmp.add("Other: " + buffer[66]);
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Boundary Layer Flag");
        if(buffer[57] != -32768)
        {
            if(buffer[57] == 0)
            {
                tmp.add("0 - No Anomalies");
            }
            else if(buffer[57] == 1)
            {
                tmp.add("1 - Moderate Anomalies");
            }
            else if(buffer[57] == 2)
            {
                tmp.add("2 - Severe Anomalies");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Pressure At Top Of Surface Boundary Layer");
        if(buffer[151] != -32768)
        {
            // Stored in whole millibars. The float division only converts the value for
            // formatting.
            tmp.add(EdgeUtils.significantDigits(buffer[151]/1.0f, 1) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);


        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Water Vapor Anomaly Detected Flag");
        if(buffer[59] != -32768)
        {
            if(buffer[59] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[59] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Water Vapor Event1 Detected Flag");
        if(buffer[60] != -32768)
        {
            if(buffer[60] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[60] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Water Vapor Extreme Event1 Detected Flag");
        if(buffer[61] != -32768)
        {
            if(buffer[61] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[61] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Water Vapor Event2 Detected Flag");
        if(buffer[62] != -32768)
        {
            if(buffer[62] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[62] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Water Vapor Negative Event Detected Flag");
        if(buffer[63] != -32768)
        {
            if(buffer[63] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[63] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Water Vapor Extreme Negative Detected Flag");
        if(buffer[64] != -32768)
        {
            if(buffer[64] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[64] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Constant Dewpoint Depression Flag");
        if(buffer[67] != -32768)
        {
            if(buffer[67] == 0)
            {
                tmp.add("0 - None");
            }
            else if(buffer[67] == 1)
            {
                tmp.add("1 - All dwpt depressions within 5 degrees");
            }
            else if(buffer[67] == 2)
            {
                tmp.add("2 - All dwpt depressions within 2.5 degrees");
            }
            else if(buffer[67] == 3)
            {
                tmp.add("3 - All dwpt depressions within 1 degree");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Duplicate Raob Flag");
        if(buffer[68] != -32768)
        {
            if(buffer[68] == 0)
            {
                tmp.add("0 - Not Duplicate");
            }
            else if(buffer[68] == 1)
            {
                tmp.add("1 - Accepted Duplicate");
            }
            else if(buffer[68] == 2)
            {
                tmp.add("2 - Rejected Duplicate");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);


        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Tropopause Pressure");
        if(buffer[152] != -32768)
        {
            // This reported value and the surface pressure below are stored in whole millibars,
            // unlike the tenths used for the calculated pressures.
            tmp.add(EdgeUtils.twoDigits(buffer[152]/1.0f) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Calculated Tropopause Pressures");
        String pressures = "";
        // Five calculated values are read from buffer[2729] to buffer[2733], in tenths of a
        // millibar, and joined with " / ". A missing value prints "na" so the positions stay
        // aligned, as in "215.3 mb / na / na / na / na".
        for(int i=0; i < 5; i++)
        {
            if(i != 0)
            {
                pressures += " / ";
            }
            if(buffer[2729+i] != -32768)
            {
                pressures += EdgeUtils.oneDigit(buffer[2729+i] / 10.0f) + " mb";
            }
            else
            {
                pressures += "na";
            }
        }
        tmp.add(pressures);
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Deflection Point Pressures");
        pressures = "";
        // Same layout as the row above, using buffer[2699] to buffer[2703].
        for(int i=0; i < 5; i++)
        {
            if(i != 0)
            {
                pressures += " / ";
            }
            if(buffer[2699+i] != -32768)
            {
                pressures += EdgeUtils.oneDigit(buffer[2699+i] / 10.0f) + " mb";
            }
            else
            {
                pressures += "na";
            }
        }
        tmp.add(pressures);
        prms.add(tmp);


        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Pressure");
        if(buffer[153] != -32768)
        {
            tmp.add(EdgeUtils.oneDigit(buffer[153] / 1.0f) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Temperature");
        if(buffer[154] != -32768)
        {
            // Stored in 64ths of a kelvin, so 18144 / 64 gives 283.5 deg K.
            tmp.add(EdgeUtils.twoDigits(buffer[154] / 64.0f) + " deg K");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Water Vapor");
        if(buffer[155] != -32768)
        {
            // Stored as the natural log of g/kg scaled by 1024. A stored 2048 gives exp(2.0),
            // about 7.389 g/kg, and 0 gives 1.000.
            tmp.add(EdgeUtils.threeDigits((float) Math.exp(buffer[155]/1024.0)) + " g/kg");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Dewpoint Temp");
        if(buffer[156] != -32768)
        {
            // Same 64ths-of-a-kelvin scale as the surface temperature above.
            tmp.add(EdgeUtils.twoDigits(buffer[156] / 64.0f) + " deg K");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("WVapor At Lowest Level");
        if(buffer[157] != -32768)
        {
            // Same log scale as the surface water vapor above.
            tmp.add(EdgeUtils.threeDigits((float) Math.exp(buffer[157]/1024.0)) + " g/kg");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("WVapor At Highest Level");
        if(buffer[158] != -32768)
        {
            // Same log scale as the surface water vapor above.
            tmp.add(EdgeUtils.threeDigits((float) Math.exp(buffer[158]/1024.0)) + " g/kg");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Superadiabatic flag");
        // The flag is copied to a short so the comparisons below, including the -32768 missing
        // check, use the stored value directly.
        short flag = buffer[50];
        if(flag == 0)
        {
            tmp.add("0:   not superadiabatic");
        }
        else if(flag == 1)
        {
            tmp.add("1:   marginally superadiabatic");
        }
        else if(flag == 1)
        {
            tmp.add("1:   moderately superadiabatic");
        }
        else if(flag == 1)
        {
            tmp.add("1:   severly superadiabatic");
        }
        else if(flag == -32768)
        {
            tmp.add("missing");
        }
        else
        {
            tmp.add("unknown value: " + flag);
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Supersaturation flag");
        flag = buffer[184];
        if(flag == 0)
        {
            tmp.add("0:   false");
        }
        else if(flag == 1)
        {
            tmp.add("1:   true");
        }
        else if(flag == -32768)
        {
            tmp.add("missing");
        }
        else
        {
            tmp.add("unknown value: " + flag);
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("TPW flag");
        // Code 0 itself means not available. Anything outside 0 to 5, including -32768, shows as
        // missing.
        flag = buffer[52];
        if(flag == 0)
        {
            tmp.add("0:   not available");
        }
        else if(flag == 1)
        {
            tmp.add("1:   0-15 mm");
        }
        else if(flag == 2)
        {
            tmp.add("2:   15-30 mm");
        }
        else if(flag == 3)
        {
            tmp.add("3:   30-45 mm");
        }
        else if(flag == 4)
        {
            tmp.add("4:   45-60 mm");
        }
        else if(flag == 5)
        {
            tmp.add("5:   Greater than 60 mm");
        }
        else
        {
            tmp.add("missing");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Total Precip Water");
        if(buffer[162] != -32768)
        {
            // Stored in hundredths of a millimetre, so 2345 gives 23.45 mm. The layer values below
            // use the same scale.
            tmp.add(EdgeUtils.twoDigits(buffer[162]/100.0f) + " mm");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        // Eighteen layer ranges, one for each word from buffer[163] to buffer[180], in the same
        // order.
        String[] titles = {
                "200-250 mb",
                "250-300 mb",
                "300-350 mb",
                "350-400 mb",
                "400-430 mb",
                "430-475 mb",
                "475-500 mb",
                "500-570 mb",
                "570-620 mb",
                "620-670 mb",
                "670-700 mb",
                "700-780 mb",
                "780-850 mb",
                "850-920 mb",
                "920-950 mb",
                "950-1000 mb",
                "1000-1012 mb",
                "1012-1030 mb"
        };

        tmp = new Vector(2);
        tmp.add("Interpolated Layer Precip Water");
        String level1 = "Level 1 (" + titles[0] + ") -  ";
        if(buffer[163] != -32768)
        {
            level1 += EdgeUtils.twoDigits(buffer[163]/100.0f) + " mm";
        }
        else
        {
            level1 += "not available";
        }
        tmp.add(level1);
        prms.add(tmp);

        // Levels 2 to 18 read buffer[164] to buffer[180], one word per title. Their label cell is
        // a space, so these rows read as a continuation of the Level 1 row above. The loop bound,
        // the length of titles and the index range must change together.
        for(int i=1; i<18; i++)
        {
            tmp = new Vector();
            tmp.add(" ");
            String tmp2 = "Level " + (i + 1) + " (" + titles[i] + ")  -  ";
            if(buffer[163+i] != -32768)
            {
                tmp2 += EdgeUtils.twoDigits(buffer[163+i] / 100.0f) + " mm";
            }
            else
            {
                tmp2 += "not available";
            }
            tmp.add(tmp2);
            prms.add(tmp);
        }

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        // bar, tDry and tDew are indexed in step. getSigPressures and getTemperatures must
        // therefore return arrays at least as long as the dewpoint array, or this loop throws
        // ArrayIndexOutOfBoundsException. The mixing ratio for each level is derived from that
        // level's pressure and dewpoint.
        float[] bar = getSigPressures();
        float[] tDry = getTemperatures(true);
        float[] tDew = getDewpointTemperatures(true);
        float[] mxR = new float[tDew.length];
        for(int i=0; i<tDew.length; i++)
        {
            mxR[i] = EdgeUtils.convertToMixingRatio(bar[i], tDew[i]);
        }

        // bar is passed in both the first and the third position, so a change to the pressure
        // source affects both arguments.
        Stability stab = new Stability(bar, tDry, bar, mxR);

        // Exactly 33 stability parameters are listed. Each returned array needs at least four
        // entries, and the third must not be null because equals is called on it.
        for(int i=0; i<33; i++)
        {
            String[] values = stab.getStabilityParameter(i);
            Vector row = new Vector(2);
            row.add(values[0] + " (" + values[1] + ")");
            String rvStr = values[2];
            // Units are appended only to a non-blank value, so an empty or single-space result
            // stays blank instead of showing a stray unit.
            if(!rvStr.equals(" ") && !rvStr.equals(""))
            {
                rvStr += " " + values[3];
            }
            row.add(rvStr);
            prms.add(row);
        }

        // JTable wraps these Vectors in a DefaultTableModel, which pads any row shorter than two
        // columns with an empty cell. That empty cell is what shows when a coded value matches
        // none of the listed cases and only the label was added. The column names are empty and
        // the table is not inside a JScrollPane, so no header is shown.
        JTable table = new JTable(prms, column);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        // Auto-resize is off so the widths set by adjustTableColumnPreferredWidths are kept rather
        // than stretched to fit the panel.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(table, 10);
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        // A left-aligned FlowLayout keeps the table at its preferred size against the panel's left
        // edge.
        panel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));
        panel.add(table);

        rv.add(panel);
        return rv;
    }
}
