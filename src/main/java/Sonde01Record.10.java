import java.awt.Color;
import java.awt.FlowLayout;
import java.io.Externalizable;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Sonde01Record extends SondePlatform implements Externalizable {

   // A buffer for a raw raob.
   private short[] buffer;
   private float[] merged_pressures;

  /**
   * Builds the two-column label/value information table for one raob and returns a Vector holding
   * a single JPanel that wraps it. Every value comes from a fixed offset in buffer, up to index
   * 2755, so buffer must have at least 2756 entries. Short.MIN_VALUE in a slot means the field is
   * missing and shows as "not available".
   */
  private Vector buildParameterTable() {
    // Construct the information table values to be displayed.
    Vector result = new Vector();
    // Two empty column names. The table is added straight to a panel rather than a scroll pane, so
    // Swing never shows this header; it only sets the column count to two.
    Vector dummy_header = new Vector();
    dummy_header.add("");
    dummy_header.add("");
    Vector table_data = new Vector();

    // Station ID.
    Vector this_row = new Vector(2);
    this_row.add("Station ID");
    this_row.add(this.getSondeID());
    table_data.add(this_row);
    // Date.
    this_row = new Vector(2);
    this_row.add("Day of Report");
    // The date is shown only if all three of slots 35, 36 and 37 are present; any single missing
    // part hides the whole date.
    if (buffer[35] == Short.MIN_VALUE ||
        buffer[36] == Short.MIN_VALUE ||
        buffer[37] == Short.MIN_VALUE ) {
            this_row.add("not available");
    } else {
        this_row.add(this.getDateString());
    }
    table_data.add(this_row);
    // Observation time.
    this_row = new Vector(2);
    this_row.add("Observation Time");
    if (buffer[38] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Slot 38 packs the time as HHMM, for example 1205 gives hours 12 and minutes 5.
        int hours = buffer[38] / 100;
        int minutes = buffer[38] % 100;
        String time = "" + hours + ":";
        // Pads single-digit minutes so 1205 shows as "12:05 Z" and not "12:5 Z".
        if (minutes < 10) {
            time = time + "0";
        }
        time = time + minutes + " Z";
        this_row.add(time);
    }
    table_data.add(this_row);
    // Elevation.
    this_row = new Vector(2);
    this_row.add("Station Elevation");
    if (buffer[41] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add("" + buffer[41] + " m");
    }
    table_data.add(this_row);
    // Terrain.
    this_row = new Vector(2);
    this_row.add("Station Terrain");
    if (buffer[44] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Only codes 0 to 4 are mapped. Any other present value adds no second cell, so the row
        // holds only its label.
        if (buffer[44] == 0) {
            this_row.add("Island Coast");
        } else if (buffer[44] == 1) {
            this_row.add("Mainland Inland");
        } else if (buffer[44] == 2) {
            this_row.add("Mainland Coast");
        } else if (buffer[44] == 3) {
            this_row.add("Island Inland");
        } else if (buffer[44] == 4) {
            this_row.add("Ship");
        }
    }
    table_data.add(this_row);
    // Instrument Type.
    PdispGlobals globals = new PdispGlobals();
    this_row = new Vector(2);
    this_row.add("Instrument Type");
    if (buffer[43] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // The numeric code is shown ahead of its text so an unmapped code can still be read.
        this_row.add(""+buffer[43]+":  "+globals.getRaobInstrumentType(buffer[43]));
    }
    table_data.add(this_row);
    // Observation Type.
    this_row = new Vector(2);
    this_row.add("Report Type");
    if (buffer[42] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(""+buffer[42]);
    }
    table_data.add(this_row);
    // Spacer row: two blank cells give an empty line between groups. The same pattern recurs
    // below.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // GRUAN.
    this_row = new Vector(2);
    this_row.add("GRUAN");
    if (buffer[161] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[161] == (short) 0) {
            this_row.add("No");
        } else if (buffer[161] == (short) 1) {
            this_row.add("Primary");
        } else if (buffer[161] == (short) 2) {
            this_row.add("Secondary");
        } else if (buffer[161] == (short) 3) {
            this_row.add("Primary (dummy)");
        } else if (buffer[161] == (short) 4) {
            this_row.add("Secondary (dummy)");
        }
    }
    table_data.add(this_row);
    // SUAN-250.
    this_row = new Vector(2);
    this_row.add("SUAN-250");
    if (buffer[159] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[159] == (short) 0) {
            this_row.add("No");
        } else if (buffer[159] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    // GCOS.
    this_row = new Vector(2);
    this_row.add("GCOS");
    if (buffer[160] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[160] == (short) 0) {
            this_row.add("No");
        } else if (buffer[160] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Solar Zenith Angle.
    this_row = new Vector(2);
    this_row.add("Solar Zenith Angle");
    if (buffer[2754] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // This is integer division, so the fraction is dropped before formatting. For example 5800
        // / 128 = 45, not 45.3125.
        this_row.add("" + EdgeUtils.twoDigits(buffer[2754] / 128) + " deg");
    }
    table_data.add(this_row);
    // Day/Night/Dusk flag.
    this_row = new Vector(2);
    this_row.add("Day/Night/Dusk Flag");
    // There is no explicit Short.MIN_VALUE test here. Any value other than 0, 1 or 2, including
    // the missing marker, falls through to "not available".
    if (buffer[2755] == (short) 0) {
        this_row.add("0:  Day");
    } else if (buffer[2755] == (short) 1) {
        this_row.add("1:  Dusk");
    } else if (buffer[2755] == (short) 2) {
        this_row.add("2:  Night");
    } else {
        this_row.add("not available");
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Cloud type.
    this_row = new Vector(2);
    this_row.add("Cloud Type");
    if (buffer[2745] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(""+buffer[2745]+":  "+globals.getRaobCloudType(buffer[2745]));
    }
    table_data.add(this_row);
    // Cloud amount.
    this_row = new Vector(2);
    this_row.add("Cloud Amount");
    if (buffer[2744] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(""+buffer[2744]+":  "+globals.getCloudAmount(buffer[2744]));
    }
    table_data.add(this_row);
    // Cloud Fraction.
    this_row = new Vector(2);
    this_row.add("Cloud Fraction");
    if (buffer[2746] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Stored in thousandths, for example 750 becomes 0.750.
        this_row.add(EdgeUtils.threeDigits(((float) buffer[2746] / 1000.0f)));
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Quality control flag.
    this_row = new Vector(2);
    this_row.add("NCEP QC flag");
    // For sonde type 1, slot 188 is never read and the row always says "Not Tested".
    if (this.getSondeType() == 1) {
        this_row.add("Not Tested");
    } else {
        if (buffer[188] == (short) 0) {
            this_row.add("All levels passed");
        } else if (buffer[188] == (short) 1) {
            this_row.add("At least one level failed");
        } else {
            this_row.add("not available");
        }
    }
    table_data.add(this_row);
    // Climatology.
    this_row = new Vector(2);
    this_row.add("Climatological Limits Test");
    if (buffer[183] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[183] == (short) 0) {
            this_row.add("All levels passed");
        } else if (buffer[183] == (short) 1) {
            this_row.add("At least one level failed");
        }
    }
    table_data.add(this_row);
    // Radiation corrections.
    this_row = new Vector(2);
    this_row.add("NCEP Radiation Correction");
    if (buffer[11] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[11] == (short) 0) {
            this_row.add("0 - No correction");
        } else if (buffer[11] == (short) 1) {
            this_row.add("1 - Correction done");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Field Radiation Correction");
    if (buffer[2747] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Codes 0 to 15 are all covered, with 8 to 14 grouped as reserved. A value outside 0 to 15
        // leaves the row with only its label.
        if (buffer[2747] == (short) 0) {
            this_row.add("0 - No correction");
        } else if (buffer[2747] == (short) 1) {
            this_row.add("1 - CIMO solar corrected and CIMO infrared corrected");
        } else if (buffer[2747] == (short) 2) {
            this_row.add("2 - CIMO solar corrected and infrared corrected");
        } else if (buffer[2747] == (short) 3) {
            this_row.add("3 - CIMO solar corrected only");
        } else if (buffer[2747] == (short) 4) {
            this_row.add("4 - Solar and infrared corrected by radiosonde system");
        } else if (buffer[2747] == (short) 5) {
            this_row.add("5 - Solar correct automatically by radiosonde system");
        } else if (buffer[2747] == (short) 6) {
            this_row.add("6 - Solar and infrared corrected as specified by country");
        } else if (buffer[2747] == (short) 7) {
           this_row.add("7 - Solar corrected as specified by country");
        } else if (buffer[2747] >= (short) 8 && buffer[2747] <= (short) 14) {
           this_row.add("" + buffer[2747] + " - Reserved value");
        } else if (buffer[2747] == (short) 15) {
           this_row.add("15 - Missing value");
        }
     }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Interpolated heights.
    this_row = new Vector(2);
    this_row.add("Top Interpolated Pressure");
    if (buffer[46] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Pressures here are stored in tenths of a millibar, for example 2505 becomes 250.5 mb.
        this_row.add(EdgeUtils.oneDigit((float)buffer[46] / 10) + " mb");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Bottom Interpolated Pressure");
    if (buffer[45] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.oneDigit((float)buffer[45] / 10) + " mb");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Top Interpolated Moisture Pressure");
    if (buffer[58] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.oneDigit((float)buffer[58] / 10) + " mb");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Pressure At Top Of Surface Boundary Layer");
    if (buffer[151] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Unlike its neighbours, slot 151 is divided by 1, so it is already in whole millibars.
        this_row.add(EdgeUtils.oneDigit((float)buffer[151] / 1) + " mb");
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // UTLS flag.
    this_row = new Vector(2);
    this_row.add("Upper Tropopause / Lower Stratosphere (UTLS) Anomaly Flag");
    // Missing and any code outside 0 to 3 both display as "not available".
    if (buffer[65] == (short) 0) {
        this_row.add("0: No anomaly");
    } else if (buffer[65] == (short) 1) {
        this_row.add("1: Upper troposphere");
    } else if (buffer[65] == (short) 2) {
        this_row.add("2: Lower stratosphere");
    } else if (buffer[65] == (short) 3) {
        this_row.add("3: Both");
    } else {
        this_row.add("not available");
    }
    table_data.add(this_row);
    // Pressure above which first UTLS anomaly detected.
    this_row = new Vector(2);
    this_row.add("Pressure Above Which First UTLS Anomaly Detected");
    if (buffer[181] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.oneDigit((float)buffer[181] / 10) + " mb");
    }
    table_data.add(this_row);
    // Surface data flag.
    this_row = new Vector(2);
    this_row.add("Surface Data Flag");
    if (buffer[54] == (short) 0) {
        this_row.add("0:  Good");
    } else if (buffer[54] == (short) 1) {
        this_row.add("1:  Missing or Bad");
    } else {
        this_row.add("not available");
    }
    table_data.add(this_row);
    // Reported surface values.
    this_row = new Vector(2);
    this_row.add("Reported Surface Pressure");
    if (buffer[2735] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Reported surface values are in tenths, for example 215 becomes 21.50.
        this_row.add(EdgeUtils.twoDigits((float) buffer[2735]/10.0f));
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Reported Surface Temperature");
    if (buffer[2736] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.twoDigits((float) buffer[2736]/10.0f));
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Reported Rad. Corrected Surface Temp");
    if (buffer[2737] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.twoDigits((float) buffer[2737]/10.0f));
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Reported Surface Dewpoint Temp");
    if (buffer[2738] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.twoDigits((float) buffer[2738]/10.0f) + " deg C");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Reported Surface Pressure QC Flag");
    if (buffer[2739] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add("" + buffer[2739]);
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Reported Surface Temperature QC Flag");
    if (buffer[2740] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add("" + buffer[2740]);
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Reported Surface Humidity QC Flag");
    if (buffer[2741] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add("" + buffer[2741]);
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Surface Wind Direction");
    if (buffer[2742] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add("" + buffer[2742]);
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Surface Wind Speed");
    if (buffer[2743] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add("" + buffer[2743]);
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // qc tiers 1 & 2.
    this_row = new Vector(2);
    this_row.add("Tier 1 Flags");
    // getTier1Flags must return at least four entries, since indices 0 to 3 are read
    // unconditionally.
    int[] flags = getTier1Flags();
    this_row.add("" + flags[0] + "  " + flags[1] + "  " + flags[2] + "  " + flags[3]);
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Tier 2 Flag (initial/adjusted/final)");
    String init_string = "not available";
    String adj_string = "not available";
    String final_string = "not available";
    // Initial.
    if (buffer[69] != Short.MIN_VALUE) {
         init_string = "" + buffer[69];
    }
    // Only the initial value goes into this row.
    this_row.add("" + init_string);
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Inversion information.
    this_row = new Vector(2);
    this_row.add("Inversion Flag");
    if (buffer[51] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[51] == (short) 0) {
            this_row.add("0: No Inversion");
        } else if (buffer[51] == (short) 1) {
            this_row.add("1: Inversion with depth <= 2.5 km");
        } else if (buffer[51] == (short) 2) {
            this_row.add("2: Inversion with depth > 2.5 km");
        } else if (buffer[51] == (short) 3) {
            this_row.add("3: Multiple inversions");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Maximum Observed Inversion Depth");
    if (buffer[55] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Depth is stored in tenths of a kilometre, for example 25 becomes 2.5 km.
        this_row.add(EdgeUtils.oneDigit((float)buffer[55] / 10) + " km");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Inversion Type Flag");
    if (buffer[66] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[66] == (short) 0) {
            this_row.add("0: No inversion");
        } else if (buffer[66] == (short) 1) {
            this_row.add("1: Surface inversion");
        } else if (buffer[66] == (short) 2) {
            this_row.add("2: Inversion aloft only");
        }
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Surface layer information.
    this_row = new Vector(2);
    this_row.add("Surface Boundary Layer Flag");
    if (buffer[57] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[57] == (short) 0) {
            this_row.add("0 - No Anomalies");
        } else if (buffer[57] == (short) 1) {
            this_row.add("1 - Moderate Anomalies");
        } else if (buffer[57] == (short) 2) {
            this_row.add("2 - Severe Anomalies");
        }
    }
    table_data.add(this_row);
    // Capped profile flags.
    this_row = new Vector(2);
    this_row.add("Temperature Profile Capped Flag");
    if (buffer[49] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[49] == (short) 0) {
            this_row.add("Not Capped");
        } else if (buffer[49] == (short) 1) {
            this_row.add("Capped");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Moisture Profile Capped Flag");
    if (buffer[53] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[53] == (short) 0) {
            this_row.add("Not Capped");
        } else if (buffer[53] == (short) 1) {
            this_row.add("Capped");
        }
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Water vapor flags
    this_row = new Vector(2);
    this_row.add("Water Vapor Anomaly Detected Flag");
    if (buffer[59] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[59] == (short) 0) {
            this_row.add("No");
        } else if (buffer[59] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Water Vapor Event1 Detected Flag");
    if (buffer[60] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[60] == (short) 0) {
            this_row.add("No");
        } else if (buffer[60] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Water Vapor Extreme Event1 Detected Flag");
    if (buffer[61] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[61] == (short) 0) {
            this_row.add("No");
        } else if (buffer[61] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Water Vapor Event2 Detected Flag");
    if (buffer[62] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[62] == (short) 0) {
            this_row.add("No");
        } else if (buffer[62] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Water Vapor Negative Event Detected Flag");
    if (buffer[63] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[63] == (short) 0) {
            this_row.add("No");
        } else if (buffer[63] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Water Vapor Extreme Negative Detected Flag");
    if (buffer[64] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[64] == (short) 0) {
            this_row.add("No");
        } else if (buffer[64] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    // Other flags.
    this_row = new Vector(2);
    this_row.add("Constant Dewpoint Depression Flag");
    if (buffer[67] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[67] == (short) 0) {
            this_row.add("0 - None");
        } else if (buffer[67] == (short) 1) {
            this_row.add("1 - All dwpt depressions within 5 degrees");
        } else if (buffer[67] == (short) 2) {
            this_row.add("2 - All dwpt depressions within 2.5 degrees");
        } else if (buffer[67] == (short) 3) {
            this_row.add("3 - All dwpt depressions within 1 degree");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Duplicate Raob Flag");
    if (buffer[68] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[68] == (short) 0) {
            this_row.add("0 - Not Duplicate");
        } else if (buffer[68] == (short) 1) {
            this_row.add("1 - Accepted Duplicate");
        } else if (buffer[68] == (short) 2) {
            this_row.add("2 - Rejected Duplicate");
        }
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Tropopause.
    this_row = new Vector(2);
    this_row.add("Reported Tropopause Pressure");
    if (buffer[152] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Divided by 1, so slot 152 holds whole millibars, not tenths.
        this_row.add(EdgeUtils.twoDigits((float)buffer[152] / 1) + " mb");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Calculated Tropopause Pressures");
    String press_string = "";
    // Five calculated tropopause pressures sit in slots 2729 to 2733, in tenths of a mb. Missing
    // ones show as "na" so the five positions stay separated by " / ".
    for (int i = 0; i < 5; i++) {
      if (i != 0) press_string += " / ";
      if (buffer[2729+i] == Short.MIN_VALUE) {
        // Not present.
          press_string += "na";
      } else {
        press_string += EdgeUtils.oneDigit((float)buffer[2729+i] / 10) + " mb";
      }
    }
    this_row.add(press_string);
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Deflection Point Pressures");
    press_string = "";
    // The five deflection point pressures use slots 2699 to 2703, with the same tenths scaling and
    // "na" handling as above.
    for (int i = 0; i < 5; i++) {
      if (i != 0) press_string += " / ";
      if (buffer[2699+i] == Short.MIN_VALUE) {
        // Not present.
          press_string += "na";
      } else {
        press_string += EdgeUtils.oneDigit((float)buffer[2699+i] / 10) + " mb";
      }
    }
    this_row.add(press_string);
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Flag levels.
    this_row = new Vector(2);
    this_row.add("Surface Pressure");
    if (buffer[153] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.oneDigit((float)buffer[153] / 1) + " mb");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Surface Temperature");
    if (buffer[154] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Temperatures are stored in 1/64 K. For example 18880 / 64 = 295.00 K. The largest short,
        // 32767, caps this at about 511.98 K.
        this_row.add(EdgeUtils.twoDigits((float)buffer[154] / 64) + " deg K");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Surface Water Vapor");
    if (buffer[155] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Water vapour is stored as a natural log scaled by 1024. For example 2048 gives e^2 ≈
        // 7.389 g/kg, and 0 gives 1.000 g/kg.
        this_row.add(EdgeUtils.threeDigits((float)(java.lang.Math.exp((double)buffer[155]/1024))) + " g/kg");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Surface Dewpoint Temp");
    if (buffer[156] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.twoDigits((float)buffer[156] / 64) + " deg K");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("WVapor At Lowest Level");
    if (buffer[157] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.threeDigits((float)(java.lang.Math.exp((double)buffer[157]/1024))) + " g/kg");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("WVapor At Highest Level");
    if (buffer[158] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.threeDigits((float)(java.lang.Math.exp((double)buffer[158]/1024))) + " g/kg");
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Anomaly flags.
    this_row = new Vector(2);
    this_row.add("Superadiabatic flag");
    short superadiabatic = buffer[50];
    // This flag, like the supersaturation flag below, reports "missing" for Short.MIN_VALUE and
    // echoes any other unmapped code as "unknown value".
    if (superadiabatic == 0) {
      this_row.add("0:   not superadiabatic");
    } else if (superadiabatic == 1) {
      this_row.add("1:   marginally superadiabatic");
    } else if (superadiabatic == 2) {
      this_row.add("2:   moderately superadiabatic");
    } else if (superadiabatic == 3) {
      this_row.add("3:   severly superadiabatic");
    } else if (superadiabatic == Short.MIN_VALUE) {
      this_row.add("missing");
    } else {
      this_row.add("unknown value: " + superadiabatic);
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Supersaturation flag");
    short supersat = buffer[184];
    if (supersat == 0) {
      this_row.add("0:   false");
    } else if (supersat == 1) {
      this_row.add("1:   true");
    } else if (supersat == Short.MIN_VALUE) {
      this_row.add("missing");
    } else {
      this_row.add("unknown value: " +  supersat);
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Total Precipitable Water.
    this_row = new Vector(2);
    this_row.add("Total Precip Water");
    if (buffer[162] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Precipitable water is stored in hundredths of a millimetre, for example 1234 becomes
        // 12.34 mm.
        this_row.add(EdgeUtils.twoDigits((float)buffer[162] / 100) + " mm");
    }
    table_data.add(this_row);
    // Precipitable Water in each layer.
    String[] layers = {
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
                        "1012-1030 mb",
                      };
    this_row = new Vector(2);
    this_row.add("Interpolated Layer Precip Water");
    // Layer i is read from slot 163 + i, so the 18 layer names map to slots 163 to 180. Inserting
    // or removing a name shifts every following slot.
    this_row.add("Level 1 (" + layers[0] + ") -  " + (buffer[163] == Short.MIN_VALUE ? "not available" : EdgeUtils.twoDigits((float)buffer[163] / 100) + " mm"));
    table_data.add(this_row);
    // Only the first layer row carries the label. Later rows put a blank in the first column so
    // they read as continuation lines.
    for (int i = 1; i < layers.length; i++) {
       this_row = new Vector();
       this_row.add(" ");
       String t_string = "Level " + (i+1) + " (" + layers[i] + ")  -  ";
       if (buffer[163+i] == Short.MIN_VALUE) {
          t_string = t_string + "not available";
       } else {
          t_string = t_string + EdgeUtils.twoDigits((float)buffer[163+i] / 100) + " mm";
       }
       this_row.add(t_string);
       table_data.add(this_row);
    }
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // merged_pressures is indexed with the same i as the dewpoints, so it must hold at least
    // dwpts.length entries. Each pressure must also line up level-by-level with the merged
    // temperatures and dewpoints.
    float[] temps = getMergedTemperatures(true);
    float[] dwpts =  getMergedDewpointTemperatures(true);
    float[] wvps = new float[dwpts.length];
    for (int i = 0; i < dwpts.length; i++) {
      // Converts each pressure and dewpoint pair to a mixing ratio for the stability calculation.
      wvps[i] = EdgeUtils.convertToMixingRatio(merged_pressures[i], dwpts[i]);
    }
    Stability stab = new Stability(merged_pressures, temps, merged_pressures, wvps);

    String[] parameter_data;
    // Stability parameters are indexed 0 to 32. Each result supplies a name, a parenthesised tag,
    // a value and a unit at indices 0 to 3.
    for (int index = 0; index < 33; index++) {
        parameter_data = stab.getStabilityParameter(index);
        this_row = new Vector(2);
        this_row.add(parameter_data[0] + " (" + parameter_data[1] + ")");
        String t_string = parameter_data[2];
        // Units are appended only when a value is present, so blank or empty values do not show a
        // dangling unit.
        if (!(t_string.equals(" ")) && !(t_string.equals("")))
            t_string = t_string + " " + parameter_data[3];
        this_row.add(t_string);
        table_data.add(this_row);
    }
    // Display the table, formatted.
    JTable table = new JTable(table_data, dummy_header);
    table.setShowHorizontalLines(false);
    table.setShowVerticalLines(false);
    // Auto-resize is off so the preferred widths set next are kept instead of being stretched to
    // the panel.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    EdgeUtils.adjustTableColumnPreferredWidths(table, 10);
    JPanel panel = new JPanel();
    panel.setBackground(Color.white);
    // Left-aligned FlowLayout keeps the table at its preferred size in the top-left of the white
    // panel.
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel.add(table);
    result.add(panel);
    return result;
  }

} // Class Sonde01Record.
