/**
 * Turns an integer radiosonde instrument code into a readable label. The public method
 * instrumentType passes the code straight to the private getType. On every call, getType builds a
 * new 300-slot String array, fills slot 0 through slot 299 with a label, and returns the label at
 * the code's index. Any code outside 0..299 gets an "Invalid instrument type: " message with the
 * code appended instead. No fields or shared state exist, so calls need no set order, and
 * concurrent callers each work on their own array.
 */
public final class RadiosondeInstrumentType {
   /**
    * Public entry point that only delegates to getType. It never returns null: every slot from 0
    * to 299 is assigned below, and codes outside that range get the message string instead.
    */
   public static String instrumentType(final int instrument){
      return RadiosondeInstrumentType.getType(instrument);
   }

  /**
   * Builds the lookup table from scratch on each call, so every call pays for about three hundred
   * assignments plus a 300-element allocation. The result depends only on the argument. For
   * example, type 37 gives "Vaisala RS80 (Finland)", type 300 gives "Invalid instrument type:
   * 300", and type -1 gives "Invalid instrument type: -1".
   */
  private static String getType(final int type){
    // The array length sets the valid code range, because the bounds check further down compares
    // against values.length. An assignment at index 300 or higher without raising this size would
    // throw ArrayIndexOutOfBoundsException on every call, not just for that code. Any slot in
    // range that is left unassigned would stay null and be returned as null.
    String[] values = new String[300];

    // Slots 0 through 255 form the first block. Several of them hold placeholder text such as
    // "Reserved", "Vacant" or "Not vacant". These come back verbatim, just like an instrument
    // name, so a caller can only tell them apart from a real instrument by comparing the text.
    values[0]="Reserved";
    values[1]="iMet-1-BB (USA)";
    values[2]="No radiosonde - passive target (e.g. reflector)";
    values[3]="No radiosonde - active target (e.g. transponder)";
    values[4]="No radiosonde - passive temperature-humidity profiler";
    values[5]="No radiosonde - active temperature-humidity profiler";
    values[6]="No radiosonde - radio-acoustic sounder";
    values[7]="iMet-1-AB (USA)";
    values[8]="No radiosonde -... (reserved)";
    values[9]="No radiosonde - system unknown or not specified";
    values[10]="VIZ type A pressure-commutated (USA)";
    values[11]="VIZ type B time-commutated (USA)";
    values[12]="RS SDC (Space Data Corporation - USA)";
    values[13]="Astor (no longer made - Australia)";
    values[14]="VIZ MARK I MICROSONDE (USA)";
    values[15]="EEC Company type 23 (USA)";
    values[16]="Elin (Austria)";
    values[17]="Graw G. (Germany)";
    values[18]="Graw DFM-06 (Germany)";
    values[19]="Graw M60 (Germany)";
    values[20]="Indian Meteorological Service MK3 (India)";
    values[21]="VIZ/Jin Yang MARK I MICROSONDE (Republic of Korea)";
    values[22]="Meisei RS2-80 (Japan)";
    values[23]="Mesural FMO 1950A (France)";
    values[24]="Mesural FMO 1945A (France)";
    values[25]="Mesural MH73A (France)";
    values[26]="Meteolabor Basora (Switzerland)";
    values[27]="AVK-MRZ (Russian Federation)";
    values[28]="Meteorit MARZ2-1 (Russian Federation)";
    values[29]="Meteorit MARZ2-2 (Russian Federation)";
    values[30]="Oki RS2-80 (Japan)";
    values[31]="VIZ/Valcom type A pressure-commutated (Canada)";
    values[32]="Shanghai Radio (China)";
    values[33]="UK Met Office MK3 (UK)";
    values[34]="Vinohrady (Czechia)";	
    values[35]="Vaisala RS18 (Finland)";
    values[36]="Vaisala RS21 (Finland)";
    values[37]="Vaisala RS80 (Finland)";
    values[38]="VIZ LOCATE Loran-C (USA)";
    values[39]="Sprenger E076 (Germany)";
    values[40]="Sprenger E084 (Germany)";
    values[41]="Sprenger E085 (Germany)";
    values[42]="Sprenger E086 (Germany)";
    values[43]="AIR IS - 4A - 1680 (USA)";
    values[44]="AIR IS - 4A - 1680 X (USA)";
    values[45]="RS MSS (USA)";
    values[46]="AIR IS - 4A - 403 (USA)";
    values[47]="Meisei RS2-91 (Japan)";
    values[48]="VALCOM (Canada)";
    values[49]="VIZ MARK II (USA)";
    values[50]="Graw DFM-90 (Germany)";
    values[51]="VIZ-B2 (USA)";
    values[52]="Vaisala RS80-57H";
    values[53]="AVK-RF95 (Russian Federation)";
    values[54]="Graw DFM-97 (Germany)";
    values[55]="Meisei RS-01G (Japan)";
    values[56]="M2K2 (France)";
    values[57]="Modem M2K2-DC (France)";
    values[58]="AVK-BAR (Russian Federation)";
    values[59]="Modem M2K2-R 1680 MHz RDF radiosonde with pressure sensor chip (France)";
    values[60]="Vaisala RS80/MicroCora (Finland)";
    values[61]="Vaisala RS80/Loran/Digicora I, II or Marwin (Finland)";
    values[62]="Vaisala RS80/PCCora (Finland)";
    values[63]="Vaisala RS80/Star (Finland)";
    values[64]="Orbital Sciences Corporation, Space Data Division, transponder radiosonde, type 909-11-XX, where XX corresponds to the model of the instrument (USA)";
    values[65]="VIZ transponder radiosonde, model number 1499-520 (USA)";				   	
    values[66]="Vaisala RS80 /Autosonde (Finland)";
    values[67]="Vaisala RS80/Digicora III (Finland)";
    values[68]="AVK-RZM-2 (Russian Federation)";
    values[69]="MARL-A or Vektor-M-RZM-2 (Russian Federation)";
    values[70]="Vaisala RS92/Star (Finland)";
    values[71]="Vaisala RS90/Loran/Digicora I, II or Marwin (Finland)";
    values[72]="Vaisala RS90/PC-Cora (Finland)";
    values[73]="Vaisala RS90/Autosonde (Finland)";
    values[74]="Vaisala RS90/Star (Finland)";
    values[75]="AVK-MRZ-ARMA (Russian Federation)";
    values[76]="AVK-RF95-ARMA (Russian Federation)";
    values[77]="GEOLINK GPSonde GL98 (France)";
    values[78]="Vaisala RS90/Digicora III (Finland)";
    values[79]="Vaisala RS92/Digicora I,II or Marwin (Finland)";
    // Codes 90 through 99 describe generic or sensor-only configurations rather than named models.
    // They are still ordinary in-range entries and need no special handling in the lookup.
    values[80]="Vaisala RS92/Digicora III (Finland)";
    values[81]="Vaisala RS92/Autosonde (Finland)";
    values[82]="Sippican MK2 GPS/STAR (USA) with rod thermistor, carbon element and derived pressure";
    values[83]="Sippican MK2 GPS/W9000 (USA) with rod thermistor, carbon element and derived pressure";
    values[84]="Sippican MARK II with chip thermistor, carbon element and derived pressure from GPS height";
    values[85]="Sippican MARK IIA with chip thermistor, carbon element and derived pressure from GPS height";
    values[86]="Sippican MARK II with chip thermistor, pressure and carbon element";
    values[87]="Sippican MARK IIA with chip thermistor, pressure and carbon element";
    values[88]="MARL-A or Vektor-M-MRZ (Russian Federation)";
    values[89]="MARL-A or Vektor-M-BAR (Russian Federation)";
    // Codes 100 to 109 are mostly "Reserved for BUFR only", with "Not vacant" at 101 and 107.
    // Replacing one of these with a model name changes what existing callers receive for that
    // code.
    values[90]="Radiosonde not specified or unknown";
    values[91]="Pressure only radiosonde";
    values[92]="Pressure only radiosonde plus transponder";
    values[93]="Pressure only radiosonde plus radar reflector";
    values[94]="No pressure radiosonde plus transponder";
    values[95]="No pressure radiosonde plus radar reflector";
    values[96]="Descending radiosonde";
    values[97]="iMet-2/iMet-1500 RDF radiosonde with pressure sensor chip (South Africa)";
    values[98]="iMet-2/iMet-1500 GPS radiosonde with derived pressure from GPS height (South Africa)";
    values[99]="iMet-2/iMet-3200 GPS radiosonde with derived pressure from GPS height (South Africa)";
    // Named models resume here. Index order is the only link between a code and its label, so
    // inserting a line without renumbering the ones after it would shift nothing: each assignment
    // names its own index explicitly.
    values[100]="Reserved for BUFR only";
    values[101]="Not vacant";
    values[102]="Reserved for BUFR only";
    values[103]="Reserved for BUFR only";
    values[104]="Reserved for BUFR only";
    values[105]="Reserved for BUFR only";
    values[106]="Reserved for BUFR only";
    values[107]="Not vacant";
    values[108]="Reserved for BUFR only";
    values[109]="Reserved for BUFR only";
    values[110]="Sippican LMS5 w/Chip Thermistor, duct mounted capacitance relative humidity sensor and derived pressure from GPS height";
    values[111]="Sippican LMS6 w/Chip Thermistor, external boom mounted capacitance relative humidity sensor, and derived pressure from GPS height";
    values[112]="Jin Yang RSG-20A with derived pressure from GPS height/GL-5000P (Republic of Korea)";
    values[113]="Vaisala RS92/MARWIN MW32 (Finland)";
    values[114]="Vaisala RS92/DigiCORA MW41 (Finland)";
    values[115]="PAZA-12M/Radiotheodolite-UL (Ukraine)";
    values[116]="PAZA-22/AVK-1 (Ukraine)";
    values[117]="Graw DFM-09 (Germany)";
    values[118]="Not vacant";
    values[119]="Polus-MRZ-N1 (Russian Federation)";
    values[120]="Not vacant";
    values[121]="Jin Yang 1524LA LORAN-C/GL5000 (Republic of Korea)";
    values[122]="Meisei RS-11G GPS radiosonde w/thermistor, capacitance relative humidity sensor, and derived pressure from GPS height (Japan)";
    values[123]="Vaisala RS41/DigiCORA MW41 (Finland)";
    values[124]="Vaisala RS41/AUTOSONDE (Finland)";
    values[125]="Vaisala RS41/MARWIN MW32 (Finland)";
    values[126]="Meteolabor SRS-C34/Argus 37 (Switzerland)";
    values[127]="Not vacant";
    // Codes 138 to 140 are labelled "Vacant", unlike the nearby "Not vacant" slots. Both kinds are
    // plain strings and are treated identically by the lookup.
    values[128]="AVK - AK2-02 (Russian Federation)";
    values[129]="MARL-A or Vektor-M - AK2-02 (Russian Federation)";
    values[130]="Meisei RS-06G (Japan)";
    values[131]="Taiyuan GTS1-1/GFE(L) (China)";
    values[132]="Shanghai GTS1/GFE(L) (China)";
    values[133]="Nanjing GTS1-2/GFE(L) (China)";
    values[134]="iMet-4 GPS radiosonde (USA)";
    values[135]="Meisei iMS-100 GPS radiosonde w/thermistor sensor, capacitance relative humidity sensor, and derived pressure from GPS height (Japan)";
    values[136]="Meisei iMDS-17 GPS dropsonde w/thermistor sensor, capacitance relative humidity sensor, and capacitance pressure sensor (Japan)";
    values[137]="Not vacant";
    values[138]="Vacant";
    values[139]="Vacant";
    values[140]="Vacant";
    values[141]="Vaisala RS41 with pressure derived from GPS height/DigiCORA MW41 (Finland)";
    values[142]="Vaisala RS41 with pressure derived from GPS height/AUTOSONDE (Finland)";
    values[143]="NanJing Daqiao XGP-3G (China)";
    values[144]="TianJin HuaYunTianYi GTS(U)1 (China)";
    values[145]="Beijing Changfeng CF-06 (China";
    values[146]="Shanghai Changwang GTS3 (China)";
    values[147]="Not vacant";
    values[148]="PAZA-22M/MARL-A";
    values[149]="Not vacant";
    values[150]="Meteolabor SRS-C50/Argus (Switzerland)";
    values[151]="Not vacant";
    values[152]="Vaisala RS92-NGP/Intermet IMS-2000 (USA)";
    values[153]="AVK - I-2012 (Russian Federation)";
    values[154]="Graw DFM-17 (Germany)";
    values[155]="Not vacant";
    values[156]="Not vacant";
    values[157]="Not vacant";
    values[158]="Not vacant";
    values[159]="Not vacant";
    values[160]="MARL-A or Vektor-M - I-2012 (Russian Federation)";
    values[161]="Not vacant";
    values[162]="MARL-A or Vektor-M - MRZ-3MK (Russian Federation)";
    values[163]="Modem M20 radiosonde w/thermistor sensor, capacitance relative humidity sensor, and derived pressure from GPS height (France)";
    values[164]="Modem PilotSonde GPS radiosonde (France)";
    values[165]="Meteosis MTS-01 (Turkey)";
    values[166]="Vacant";
    values[167]="Not vacant";
    values[168]="Not vacant";
    values[169]="Not vacant";
    values[170]="Not vacant";
    values[171]="Not vacant";
    values[172]="Not vacant";
    values[173]="\u041c\u0410RL-A (Russian Federation) - ASPAN-15 (Kazakhstan)";		   
    values[174]="Not vacant";
    values[175]="Not vacant";
    values[176]="Not vacant";
    values[177]="Modem GPSonde M10 (France)";
    values[178]="Not vacant";
    values[179]="Not vacant";
    values[180]="Not vacant";
    values[181]="Not vacant";
    values[182]="Lockheed Martin LMS-6 w/chip thermistor; external boom mounted polymer capacitive relative humidity sensor; capacitive pressure sensor and GPS wind";
    values[183]="Vaisala RS92-D/Intermet IMS 1500 w/silicon capacitive pressure sensor, capacitive wire temperature sensor, twin thin-film heated polymer capacitive relative humidity sensor and RDF wind";
    // Codes 194 to 196 and the whole run from 204 to 254 return "Reserved for BUFR only". Any code
    // in those ranges is therefore a valid lookup and never produces the invalid-type message.
    values[184]="iMet-54/iMet-3200/3400 GPS radiosonde with derived pressure from GPS height (South Africa)";
    values[185]="Not vacant";
    values[186]="Not vacant";
    values[187]="Not vacant";
    values[188]="Not vacant";
    values[189]="Not vacant";
    values[190]="NCAR research dropsonde NRD94 with GPS and Vaisala RS92-based sensor module (USA)";
    values[191]="NCAR research dropsonde NRD41 with GPS and Vaisala RS41-based sensor module (USA)";
    values[192]="Vaisala/NCAR dropsonde RD94 with GPS and Vaisala RS92-based sensor module (Finland/USA)";
    values[193]="Vaisala/NCAR dropsonde RD41 with GPS and Vaisala RS41-based sensor module (Finland/USA)";
    values[194]="Reserved for BUFR only";
    values[195]="Reserved for BUFR only";
    values[196]="Reserved for BUFR only";
    values[197]="Not vacant";
    values[198]="Not vacant";
    values[199]="Not vacant";
    values[200]="Nanjing GTS11 (China)";
    values[201]="Shanghai GTS12 (China)";
    values[202]="Taiyuan GTS13 (China)";
    values[203]="Shanghai GTS14 (China)";
    values[204]="Reserved for BUFR only";
    values[205]="Reserved for BUFR only";
    values[206]="Reserved for BUFR only";
    values[207]="Reserved for BUFR only";
    values[208]="Reserved for BUFR only";
    values[209]="Reserved for BUFR only";
    values[210]="Reserved for BUFR only";
    values[211]="Reserved for BUFR only";
    values[212]="Reserved for BUFR only";
    values[213]="Reserved for BUFR only";
    values[214]="Reserved for BUFR only";
    values[215]="Reserved for BUFR only";
    values[216]="Reserved for BUFR only";
    values[217]="Reserved for BUFR only";
    values[218]="Reserved for BUFR only";
    values[219]="Reserved for BUFR only";
    values[220]="Reserved for BUFR only";
    values[221]="Reserved for BUFR only";
    values[222]="Reserved for BUFR only";
    values[223]="Reserved for BUFR only";
    values[224]="Reserved for BUFR only";
    values[225]="Reserved for BUFR only";
    values[226]="Reserved for BUFR only";
    values[227]="Reserved for BUFR only";
    values[228]="Reserved for BUFR only";
    values[229]="Reserved for BUFR only";
    values[230]="Reserved for BUFR only";
    values[231]="Reserved for BUFR only";
    values[232]="Reserved for BUFR only";
    values[233]="Reserved for BUFR only";
    values[234]="Reserved for BUFR only";
    values[235]="Reserved for BUFR only";
    values[236]="Reserved for BUFR only";
    values[237]="Reserved for BUFR only";
    values[238]="Reserved for BUFR only";
    values[239]="Reserved for BUFR only";
    values[240]="Reserved for BUFR only";
    values[241]="Reserved for BUFR only";
    values[242]="Reserved for BUFR only";
    values[243]="Reserved for BUFR only";
    values[244]="Reserved for BUFR only";
    // Index 255 is the last slot of the first block. Because it lies inside the array, passing 255
    // returns "Missing Value" rather than the "Invalid instrument type" message, so callers that
    // treat 255 as absent data must check for this label or for the number themselves.
    values[245]="Reserved for BUFR only";
    values[246]="Reserved for BUFR only";
    values[247]="Reserved for BUFR only";
    values[248]="Reserved for BUFR only";
    values[249]="Reserved for BUFR only";
    values[250]="Reserved for BUFR only";
    values[251]="Reserved for BUFR only";
    values[252]="Reserved for BUFR only";
    values[253]="Reserved for BUFR only";
    values[254]="Reserved for BUFR only";
    values[255]="Missing Value";

    // A second block starts at 256. None of these codes can be stored in a single unsigned byte,
    // so they only arrive when the caller passes a wider int. Index 256 is "Undefined", which is
    // separate from both "Missing Value" at 255 and the out-of-range message.
    values[256] = "Undefined";
    values[257] = "InterMet iMet1 CFH / iMet-3200 (USA)";
    values[258] = "InterMet iMet2 / iMet-3200 (USA)";
    values[259] = "Modem M2K2DC / SR2K2 (France)";
    // Entries from 271 to 277 carry no country suffix, unlike most labels above. Callers that
    // parse the parenthesised country from a label must allow for it being absent here and in some
    // other entries, such as 52 and 148.
    values[260] = "GRAW DFM-09 / GS-E (Germany)";
    values[261] = "Meteolabor SRS-C34 Hygroclip / ARGUS 37 (Switzerland)";
    values[262] = "Meteolabor SRS-C34 Snow White / ARGUS 37 (Switzerland)";
    values[263] = "Da Qiao GTS1-2 / L-Band GFE1 type (China)";
    values[264] = "Jin Yang RSG-20A / GL-3000PB (China)";
    values[265] = "Meisei RS-06G / RD-06G (Japan)";
    values[266] = "Vaisala RS92-SGP / DigiCORA MW31 (Finland)";
    // Indices 278 through 299 hold "Unassigned" and fill the rest of the array, so every in-range
    // index has a non-null value. A new instrument can take one of these slots without changing
    // the array size; going past 299 needs the allocation above enlarged.
    values[267] = "Chang Feng CF-06-A / GPS Radiosounding System (China)";
    values[268] = "HUAYUN GTS(U)1-1 / HY-GTS(U) (China)";
    values[269] = "Sippican GPSLMS6 w/Multi Chip Thermistor / LMG6 (USA)";
    values[270] = "Sippican GPSLMS6 w/Chip Thermistor / LMG6 (USA)";
    values[271] = "NOAA Frost Point Hygrometor (FPH)";
    values[272] = "Vaisala RS92/GDP";
    values[273] = "Meisei RS-11G/GDP";
    values[274] = "Meteolabor SRS-C34/GDP";
    values[275] = "ENSCI CFH";
    values[276] = "Vaisala RS41/GDP";
    values[277] = "MS-100-GDP.2";
    values[278] = "Unassigned";
    values[279] = "Unassigned";
    values[280] = "Unassigned";
    values[281] = "Unassigned";
    values[282] = "Unassigned";
    values[283] = "Unassigned";
    values[284] = "Unassigned";
    values[285] = "Unassigned";
    values[286] = "Unassigned";
    values[287] = "Unassigned";
    values[288] = "Unassigned";
    values[289] = "Unassigned";
    values[290] = "Unassigned";
    values[291] = "Unassigned";
    values[292] = "Unassigned";
    values[293] = "Unassigned";
    values[294] = "Unassigned";
    values[295] = "Unassigned";
    values[296] = "Unassigned";
    values[297] = "Unassigned";
    values[298] = "Unassigned";
    values[299] = "Unassigned";


          
    // The default is set before the range check so that any code the check rejects keeps this
    // message. Java's string concatenation formats the int in decimal, so -5 becomes "Invalid
    // instrument type: -5" and Integer.MAX_VALUE prints its full value with no overflow.
    String returnValue = "Invalid instrument type: " + type;
           
    // Both bounds are needed, because indexing with a negative number or with 300 or more would
    // throw ArrayIndexOutOfBoundsException instead of returning the message. Using values.length
    // rather than a literal keeps the check in step with the allocation above.
    if (type >= 0 && type < values.length) {
      // Hands back the stored String reference. Strings are immutable and the array is local and
      // discarded after the call, so a caller cannot change labels seen by later calls.
      returnValue = values[type];
    }
    // A single return point covers both outcomes: a table label for codes 0..299 and the formatted
    // message for everything else. No exception is thrown for any int input.
    return returnValue;
  }
}
