/*
 * Maps a pair of integer profile codes, gen and tech, to an AWT Color for drawing profiles.
 * profileColor is the only public entry point. Non-negative gen values and the sentinel -32767 go
 * through a fixed lookup table, written as a switch on gen with nested tests on tech. Every other
 * negative gen is handed to calculateColor, which builds a color in HSB space from a 48-entry hue
 * table indexed by -gen, with a saturation and brightness pair picked by tech. Any pair the table
 * does not list falls back to black, and no mutable state is shared between calls.
 */
import java.awt.Color;

/**
 * All members are static, so profileColor is called without creating an instance.
 */
public final class SatelliteColors {

  /**
   * Tech codes compared against the tech argument in both methods. This first group runs from 0 to
   * 7. A tech value equal to none of these constants matches no branch, which gives black on the
   * table path and full saturation and brightness in calculateColor.
   */
  private static final int SYSTEM = 0;
  private static final int RETRIEVAL = 1;
  private static final int FIRST_GUESS = 2;
  private static final int FORECAST = 3;
  private static final int IR_MW = 4;
  private static final int MICROWAVE = 5;
  private static final int INFRARED = 6;
  private static final int RAW_DRY = 7;

  /**
   * Second group of tech codes, 90 to 99. In calculateColor only RADCOR, ANALYSIS and REANALYSIS
   * change the shading. UNCORRECTED, RAOB_ANALYSIS, CFSR_FORECAST, CFSR_BACK and FROSTPOINT fall
   * to the default category there and so render exactly like SYSTEM.
   */
  private static final int UNCORRECTED = 90;
  private static final int RAOB_ANALYSIS = 91;
  private static final int CFSR_FORECAST = 92;
  private static final int CFSR_BACK = 93;
  private static final int FROSTPOINT = 94;
  private static final int RADCOR = 97;
  private static final int ANALYSIS = 98;
  private static final int REANALYSIS = 99;

  /**
   * Returns the display color for a profile identified by gen and tech. The result starts as black
   * and is overwritten only when a branch matches. So an unknown gen such as 14 or 603, or a tech
   * not listed under a known gen such as gen 650 with FIRST_GUESS, yields black. Colors built with
   * new Color are new objects on every call, while named ones such as Color.red are the shared
   * constants of java.awt.Color.
   */
  public static Color profileColor(int gen, int tech) {
    // function to return the color of profiles

    Color color = Color.black;

    // -32767 is negative, so it must be excluded here for its own case below to be reached.
    // Without the second test it would go to calculateColor, where 32767 % 48 = 31 selects a hue
    // of 27/48 instead of black.
    if (gen < 0 && gen != -32767) {
      color = calculateColor(gen, tech);
    } else {
      // Non-negative gen values and -32767 are looked up here. Cases 1 through 13 ignore tech
      // entirely, and the rest choose by tech. SYSTEM and RETRIEVAL give the same color under
      // every gen except 304, 308 and 312 to 317, where RETRIEVAL gets a darker shade with every
      // component lower.
      switch (gen) {

        // Sentinel case; it sets black explicitly and is reachable only because the test above
        // keeps -32767 away from calculateColor.
        case -32767:
          color = Color.black;
          break;

        // gen 0 is the only case below 100000 that tests the second group of tech codes. RADCOR,
        // ANALYSIS, UNCORRECTED and CFSR_FORECAST share one pink, FORECAST and RAOB_ANALYSIS share
        // another, and REANALYSIS and CFSR_BACK share a dark red. FIRST_GUESS, IR_MW, MICROWAVE,
        // INFRARED and RAW_DRY are not listed, so they return black.
        case 0:
          if (tech == SYSTEM) {
            color = Color.red;
          } else if (tech == RETRIEVAL) {
            color = Color.red;
          } else if (tech == RADCOR) {
            color = new Color(255, 127, 127);
          } else if (tech == FORECAST) {
            color = new Color(255, 0, 127);
          } else if (tech == ANALYSIS) {
            color = new Color(255, 127, 127);
          } else if (tech == REANALYSIS) {
            color = new Color(175, 0, 0);
          } else if (tech == FROSTPOINT) {
            color = new Color(175, 50, 100);
          } else if (tech == UNCORRECTED) {
            color = new Color(255, 127, 127);
          } else if (tech == RAOB_ANALYSIS) {
            color = new Color(255, 0, 127);
          } else if (tech == CFSR_FORECAST) {
            color = new Color(255, 127, 127);
          } else if (tech == CFSR_BACK) {
            color = new Color(175, 0, 0);
          }
          break;

        // Cases 1 to 13 return one fixed color each, whatever tech is.
        case 1:
          color = Color.red;
          break;

        case 2:
          color = Color.blue;
          break;

        case 3:
          color = Color.orange;
          break;

        case 4:
          color = new Color(0, 175, 0);
          break;

        case 5:
          color = Color.magenta;
          break;

        case 6:
          color = new Color(0, 135, 135);
          break;

        case 7:
          color = Color.lightGray;
          break;

        case 8:
          color = Color.darkGray;
          break;

        case 9:
          color = new Color(120, 100, 60);
          break;

        case 10:
          color = Color.pink;
          break;

        case 11:
          color = new Color(115, 60, 90);
          break;

        case 12:
          color = Color.cyan;
          break;

        case 13:
          color = new Color(115, 175, 130);
          break;

        // Cases 100 to 107 test SYSTEM, RETRIEVAL, FIRST_GUESS, IR_MW and MICROWAVE, and 103 to
        // 106 also test FORECAST. Under 100, 101, 102 and 107 a FORECAST profile, like INFRARED,
        // RAW_DRY or any second-group code, stays black.
        case 100:
          if (tech == SYSTEM) {
            color = new Color(0, 200, 130);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 200, 130);
          } else if (tech == FIRST_GUESS) {
            color = new Color(140, 215, 140);
          } else if (tech == IR_MW) {
            color = new Color(0, 255, 166);
          } else if (tech == MICROWAVE) {
            color = new Color(105, 190, 160);
          }
          break;

        case 101:
          if (tech == SYSTEM) {
            color = new Color(255, 0, 255);
          } else if (tech == RETRIEVAL) {
            color = new Color(255, 0, 255);
          } else if (tech == FIRST_GUESS) {
            color = new Color(175, 0, 255);
          } else if (tech == IR_MW) {
            color = new Color(225, 150, 255);
          } else if (tech == MICROWAVE) {
            color = new Color(155, 75, 155);
          }
          break;

        case 102:
          if (tech == SYSTEM) {
            color = new Color(255, 127, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(255, 127, 0);
          } else if (tech == FIRST_GUESS) {
            color = new Color(200, 100, 0);
          } else if (tech == IR_MW) {
            color = new Color(255, 175, 95);
          } else if (tech == MICROWAVE) {
            color = new Color(255, 140, 95);
          }
          break;

        // Under 103 to 106 the IR_MW and MICROWAVE branches repeat the SYSTEM color, so only
        // FIRST_GUESS and FORECAST stand out.
        case 103:
          if (tech == SYSTEM) {
            color = new Color(0, 165, 255);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 165, 255);
          } else if (tech == FIRST_GUESS) {
            color = new Color(128, 200, 255);
          } else if (tech == FORECAST) {
            color = new Color(0, 130, 200);
          } else if (tech == IR_MW) {
            color = new Color(0, 165, 255);
          } else if (tech == MICROWAVE) {
            color = new Color(0, 165, 255);
          }
          break;

        case 104:
          if (tech == SYSTEM) {
            color = new Color(225, 0, 225);
          } else if (tech == RETRIEVAL) {
            color = new Color(225, 0, 225);
          } else if (tech == FIRST_GUESS) {
            color = new Color(165, 0, 165);
          } else if (tech == FORECAST) {
            color = new Color(165, 50, 165);
          } else if (tech == IR_MW) {
            color = new Color(225, 0, 225);
          } else if (tech == MICROWAVE) {
            color = new Color(225, 0, 225);
          }
          break;

        case 105:
          if (tech == SYSTEM) {
            color = new Color(255, 170, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(255, 170, 0);
          } else if (tech == FIRST_GUESS) {
            color = new Color(200, 130, 0);
          } else if (tech == FORECAST) {
            color = new Color(255, 200, 125);
          } else if (tech == IR_MW) {
            color = new Color(255, 170, 0);
          } else if (tech == MICROWAVE) {
            color = new Color(255, 170, 0);
          }
          break;

        case 106:
          if (tech == SYSTEM) {
            color = new Color(150, 255, 150);
          } else if (tech == RETRIEVAL) {
            color = new Color(150, 255, 150);
          } else if (tech == FIRST_GUESS) {
            color = new Color(125, 200, 125);
          } else if (tech == FORECAST) {
            color = new Color(255, 200, 125);
          } else if (tech == IR_MW) {
            color = new Color(150, 255, 150);
          } else if (tech == MICROWAVE) {
            color = new Color(150, 255, 150);
          }
          break;

        case 107:
          if (tech == SYSTEM) {
            color = new Color(150, 150, 150);
          } else if (tech == RETRIEVAL) {
            color = new Color(150, 150, 150);
          } else if (tech == FIRST_GUESS) {
            color = new Color(75, 75, 75);
          } else if (tech == IR_MW) {
            color = new Color(200, 200, 200);
          } else if (tech == MICROWAVE) {
            color = new Color(100, 100, 100);
          }
          break;

        // gen 200 tests INFRARED, which its neighbours do not, and gives FIRST_GUESS the same
        // color as SYSTEM; IR_MW and MICROWAVE stay black here.
        case 200:
          if (tech == SYSTEM) {
            color = new Color(0, 225, 145);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 225, 145);
          } else if (tech == INFRARED) {
            color = new Color(0, 135, 90);
          } else if (tech == FIRST_GUESS) {
            color = new Color(0, 225, 145);
          }
          break;

        // Cases 300 to 317 distinguish only SYSTEM, RETRIEVAL and MICROWAVE. Every other tech,
        // FIRST_GUESS and FORECAST included, leaves the result black.
        case 300:
          if (tech == SYSTEM) {
            color = new Color(0, 0, 170);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 0, 170);
          } else if (tech == MICROWAVE) {
            color = new Color(0, 0, 210);
          }
          break;

        case 301:
          if (tech == SYSTEM) {
            color = new Color(140, 170, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(140, 170, 0);
          } else if (tech == MICROWAVE) {
            color = new Color(170, 200, 0);
          }
          break;

        case 302:
          if (tech == SYSTEM) {
            color = new Color(150, 255, 150);
          } else if (tech == RETRIEVAL) {
            color = new Color(150, 255, 150);
          } else if (tech == MICROWAVE) {
            color = new Color(150, 255, 150);
          }
          break;

        case 303:
          if (tech == SYSTEM) {
            color = new Color(175, 255, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(175, 255, 0);
          } else if (tech == MICROWAVE) {
            color = new Color(175, 255, 0);
          }
          break;

        case 304:
          if (tech == SYSTEM) {
            color = new Color(255, 0, 255);
          } else if (tech == RETRIEVAL) {
            color = new Color(150, 0, 150);
          } else if (tech == MICROWAVE) {
            color = new Color(255, 165, 255);
          }
          break;

        case 305:
          if (tech == SYSTEM) {
            color = new Color(130, 100, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(130, 100, 0);
          } else if (tech == MICROWAVE) {
            color = new Color(130, 100, 0);
          }
          break;

        case 306:
          if (tech == SYSTEM) {
            color = new Color(175, 255, 90);
          } else if (tech == RETRIEVAL) {
            color = new Color(175, 255, 90);
          } else if (tech == MICROWAVE) {
            color = new Color(175, 255, 90);
          }
          break;

        case 307:
          if (tech == SYSTEM) {
            color = new Color(200, 15, 255);
          } else if (tech == RETRIEVAL) {
            color = new Color(200, 15, 255);
          } else if (tech == MICROWAVE) {
            color = new Color(200, 15, 255);
          }
          break;

        // Cases 308 and 312 hold identical colors for all three tech values, but they are separate
        // branches, so changing one does not change the other.
        case 308:
          if (tech == SYSTEM) {
            color = new Color(255, 127, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(200, 100, 0);
          } else if (tech == MICROWAVE) {
            color = new Color(255, 200, 150);
          }
          break;

        case 309:
          if (tech == SYSTEM) {
            color = new Color(250, 0, 210);
          } else if (tech == RETRIEVAL) {
            color = new Color(250, 0, 210);
          } else if (tech == MICROWAVE) {
            color = new Color(255, 50, 230);
          }
          break;

        case 310:
          if (tech == SYSTEM) {
            color = new Color(0, 180, 170);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 180, 170);
          } else if (tech == MICROWAVE) {
            color = new Color(0, 180, 170);
          }
          break;

        case 311:
          if (tech == SYSTEM) {
            color = new Color(50, 170, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(50, 170, 0);
          } else if (tech == MICROWAVE) {
            color = new Color(50, 170, 0);
          }
          break;

        // Same three colors as case 308; edit both together if they are to stay alike.
        case 312:
          if (tech == SYSTEM) {
            color = new Color(255, 127, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(200, 100, 0);
          } else if (tech == MICROWAVE) {
            color = new Color(255, 200, 150);
          }
          break;

        case 313:
          if (tech == SYSTEM) {
            color = new Color(0, 190, 190);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 125, 125);
          } else if (tech == MICROWAVE) {
            color = new Color(0, 225, 225);
          }
          break;

        case 314:
          if (tech == SYSTEM) {
            color = new Color(175, 0, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(125, 0, 0);
          } else if (tech == MICROWAVE) {
            color = new Color(255, 135, 135);
          }
          break;

        case 315:
          if (tech == SYSTEM) {
            color = new Color(180, 120, 25);
          } else if (tech == RETRIEVAL) {
            color = new Color(120, 75, 15);
          } else if (tech == MICROWAVE) {
            color = new Color(190, 170, 130);
          }
          break;

        case 316:
          if (tech == SYSTEM) {
            color = new Color(0, 150, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 100, 0);
          } else if (tech == MICROWAVE) {
            color = new Color(0, 200, 150);
          }
          break;

        // Repeats case 316 color for color; the two branches are independent copies.
        case 317:
          if (tech == SYSTEM) {
            color = new Color(0, 150, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 100, 0);
          } else if (tech == MICROWAVE) {
            color = new Color(0, 200, 150);
          }
          break;

        // gen 400 follows the pattern of 100 to 102: SYSTEM, RETRIEVAL and MICROWAVE share one
        // cyan, with separate shades for FIRST_GUESS and IR_MW.
        case 400:
          if (tech == SYSTEM) {
            color = new Color(0, 190, 225);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 190, 225);
          } else if (tech == FIRST_GUESS) {
            color = new Color(0, 130, 150);
          } else if (tech == IR_MW) {
            color = new Color(100, 170, 180);
          } else if (tech == MICROWAVE) {
            color = new Color(0, 190, 225);
          }
          break;

        // Cases 500, 501 and 525 are the only ones that test RAW_DRY. IR_MW and MICROWAVE are not
        // listed, so for those gen values they return black.
        case 500:
          if (tech == SYSTEM) {
            color = new Color(255, 150, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(255, 150, 0);
          } else if (tech == FORECAST) {
            color = new Color(255, 205, 140);
          } else if (tech == FIRST_GUESS) {
            color = new Color(210, 170, 110);
          } else if (tech == RAW_DRY) {
            color = new Color(180, 105, 0);
          }
          break;

        case 501:
          if (tech == SYSTEM) {
            color = new Color(0, 130, 255);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 130, 255);
          } else if (tech == FORECAST) {
            color = new Color(100, 180, 255);
          } else if (tech == FIRST_GUESS) {
            color = new Color(60, 110, 155);
          } else if (tech == RAW_DRY) {
            color = new Color(0, 100, 220);
          }
          break;

        case 525:
          if (tech == SYSTEM) {
            color = new Color(0, 150, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 150, 0);
          } else if (tech == FORECAST) {
            color = new Color(125, 170, 125);
          } else if (tech == FIRST_GUESS) {
            color = new Color(0, 225, 0);
          } else if (tech == RAW_DRY) {
            color = new Color(140, 230, 140);
          }
          break;

        // Cases 600 to 608 test SYSTEM, RETRIEVAL, FIRST_GUESS, IR_MW and MICROWAVE, and 600 and
        // 602 also test INFRARED. Under 600 IR_MW repeats the SYSTEM green while FIRST_GUESS,
        // INFRARED and MICROWAVE share a paler green.
        case 600:
          if (tech == SYSTEM) {
            color = new Color(0, 150, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 150, 0);
          } else if (tech == FIRST_GUESS) {
            color = new Color(140, 215, 140);
          } else if (tech == IR_MW) {
            color = new Color(0, 150, 0);
          } else if (tech == INFRARED) {
            color = new Color(140, 215, 140);
          } else if (tech == MICROWAVE) {
            color = new Color(140, 215, 140);
          }
          break;

        case 601:
          if (tech == SYSTEM) {
            color = new Color(0, 0, 255);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 0, 255);
          } else if (tech == FIRST_GUESS) {
            color = new Color(114, 155, 155);
          } else if (tech == IR_MW) {
            color = new Color(0, 0, 255);
          } else if (tech == MICROWAVE) {
            color = new Color(0, 170, 255);
          }
          break;

        // The INFRARED branch here uses the same pale green (140, 215, 140) as INFRARED under 600,
        // not a magenta shade.
        case 602:
          if (tech == SYSTEM) {
            color = new Color(255, 0, 255);
          } else if (tech == RETRIEVAL) {
            color = new Color(255, 0, 255);
          } else if (tech == FIRST_GUESS) {
            color = new Color(255, 140, 255);
          } else if (tech == IR_MW) {
            color = new Color(255, 0, 255);
          } else if (tech == INFRARED) {
            color = new Color(140, 215, 140);
          } else if (tech == MICROWAVE) {
            color = new Color(170, 0, 170);
          }
          break;

        case 604:
          if (tech == SYSTEM) {
            color = new Color(255, 127, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(255, 127, 0);
          } else if (tech == FIRST_GUESS) {
            color = new Color(160, 60, 0);
          } else if (tech == IR_MW) {
            color = new Color(255, 175, 90);
          } else if (tech == MICROWAVE) {
            color = new Color(200, 150, 120);
          }
          break;

        // Repeats case 604 color for color; the two branches are independent copies.
        case 605:
          if (tech == SYSTEM) {
            color = new Color(255, 127, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(255, 127, 0);
          } else if (tech == FIRST_GUESS) {
            color = new Color(160, 60, 0);
          } else if (tech == IR_MW) {
            color = new Color(255, 175, 90);
          } else if (tech == MICROWAVE) {
            color = new Color(200, 150, 120);
          }
          break;

        case 608:
          if (tech == SYSTEM) {
            color = new Color(0, 200, 200);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 200, 200);
          } else if (tech == FIRST_GUESS) {
            color = new Color(0, 150, 150);
          } else if (tech == IR_MW) {
            color = new Color(100, 200, 200);
          } else if (tech == MICROWAVE) {
            color = new Color(0, 225, 225);
          }
          break;

        // Cases 650, 651, 701, 800, 801 and 850 distinguish only SYSTEM and RETRIEVAL, which share
        // one color. So the result for these gen values is that color or black.
        case 650:
          if (tech == SYSTEM) {
            color = new Color(0, 200, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 200, 0);
          }
          break;

        case 651:
          if (tech == SYSTEM) {
            color = new Color(200, 200, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(200, 200, 0);
          }
          break;

        // Cases 700 and 703 give IR_MW the SYSTEM color and only FIRST_GUESS a separate shade. Gen
        // 702 instead singles out FORECAST and INFRARED.
        case 700:
          if (tech == SYSTEM) {
            color = new Color(255, 127, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(255, 127, 0);
          } else if (tech == IR_MW) {
            color = new Color(255, 127, 0);
          } else if (tech == FIRST_GUESS) {
            color = new Color(185, 90, 0);
          }
          break;

        case 701:
          if (tech == SYSTEM) {
            color = new Color(150, 150, 150);
          } else if (tech == RETRIEVAL) {
            color = new Color(150, 150, 150);
          }
          break;

        case 702:
          if (tech == SYSTEM) {
            color = new Color(150, 90, 90);
          } else if (tech == RETRIEVAL) {
            color = new Color(150, 90, 90);
          } else if (tech == FORECAST) {
            color = new Color(60, 0, 130);
          } else if (tech == INFRARED) {
            color = new Color(180, 60, 250);
          } else if (tech == IR_MW) {
            color = new Color(150, 90, 90);
          } else if (tech == MICROWAVE) {
            color = new Color(150, 90, 90);
          }
          break;

        case 703:
          if (tech == SYSTEM) {
            color = new Color(170, 85, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(170, 85, 0);
          } else if (tech == IR_MW) {
            color = new Color(170, 85, 0);
          } else if (tech == FIRST_GUESS) {
            color = new Color(170, 130, 95);
          }
          break;

        case 800:
          if (tech == SYSTEM) {
            color = new Color(150, 0, 75);
          } else if (tech == RETRIEVAL) {
            color = new Color(150, 0, 75);
          }
          break;

        case 801:
          if (tech == SYSTEM) {
            color = new Color(100, 200, 200);
          } else if (tech == RETRIEVAL) {
            color = new Color(100, 200, 200);
          }
          break;

        // Cases 830 and 831 also accept ANALYSIS, giving it the same color as SYSTEM and
        // RETRIEVAL.
        case 830:
          if (tech == SYSTEM) {
            color = new Color(0, 0, 200);
          } else if (tech == ANALYSIS) {
            color = new Color(0, 0, 200);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 0, 200);
          }
          break;

        case 831:
          if (tech == SYSTEM) {
            color = new Color(150, 150, 255);
          } else if (tech == ANALYSIS) {
            color = new Color(150, 150, 255);
          } else if (tech == RETRIEVAL) {
            color = new Color(150, 150, 255);
          }
          break;

        case 850:
          if (tech == SYSTEM) {
            color = new Color(135, 135, 135);
          } else if (tech == RETRIEVAL) {
            color = new Color(135, 135, 135);
          }
          break;

        // Cases 100000 to 100005 pair SYSTEM and RETRIEVAL with one color and UNCORRECTED with a
        // variant of it; any other tech returns black.
        case 100000:
          if (tech == SYSTEM) {
            color = Color.red;
          } else if (tech == RETRIEVAL) {
            color = Color.red;
          } else if (tech == UNCORRECTED) {
            color = new Color(180, 0, 0);
          }
          break;

        case 100001:
          if (tech == SYSTEM) {
            color = Color.blue;
          } else if (tech == RETRIEVAL) {
            color = Color.blue;
          } else if (tech == UNCORRECTED) {
            color = new Color(0, 0, 180);
          }
          break;

        case 100002:
          if (tech == SYSTEM) {
            color = new Color(0, 175, 175);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 175, 175);
          } else if (tech == UNCORRECTED) {
            color = new Color(0, 255, 255);
          }
          break;

        case 100003:
          if (tech == SYSTEM) {
            color = new Color(255, 128, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(255, 128, 0);
          } else if (tech == UNCORRECTED) {
            color = new Color(200, 90, 0);
          }
          break;

        case 100004:
          if (tech == SYSTEM) {
            color = new Color(255, 0, 255);
          } else if (tech == RETRIEVAL) {
            color = new Color(255, 0, 255);
          } else if (tech == UNCORRECTED) {
            color = new Color(175, 0, 175);
          }
          break;

        case 100005:
          if (tech == SYSTEM) {
            color = new Color(0, 180, 0);
          } else if (tech == RETRIEVAL) {
            color = new Color(0, 180, 0);
          } else if (tech == UNCORRECTED) {
            color = new Color(0, 225, 0);
          }
          break;

        // Unlisted gen values, such as 14, 603 or anything above 100005, keep the black set at the
        // start.
        default:
          break; // end switch to assign color
        }
    }
    return color;
  }

  /**
   * Builds a color for a negative gen other than -32767. The hue is chosen by -gen, saturation and
   * brightness are chosen by tech, and Color.getHSBColor converts the three to RGB. Worked
   * example: gen = -3 with tech = MICROWAVE gives idx 3 and hue 5/6, then category 3 with
   * saturation 1 and brightness 0.5, which converts to RGB (128, 0, 128).
   */
  private static Color calculateColor(int gen, int tech) {
    // function to calculate color from profile type

    // hue table cycled through by the negated profile type
    float[] hueArray = {1.0f, 1.0f, 1.f / 3.00f, 5.f / 6.00f, 1.f / 2.00f, 1.f / 6.00f, 11.f / 12.00f, 7.f / 12.00f, 1.f / 4.00f,
                      3.f / 4.00f, 5.f / 12.00f, 1.f / 12.00f, 23.f / 24.00f, 15.f / 24.00f, 7.f / 24.00f, 21.f / 24.00f, 13.f / 24.00f, 5.f / 24.00f,
                      19.f / 24.00f, 11.f / 24.00f, 3.f / 24.00f, 17.f / 24.00f, 9.f / 24.00f, 1.f / 24.00f, 47.f / 48.00f, 31.f / 48.00f,
                      15.f / 48.00f, 45.f / 48.00f, 29.f / 48.00f, 13.f / 48.00f, 43.f / 48.00f, 27.f / 48.00f, 11.f / 48.00f, 41.f / 48.00f,
                      25.f / 48.00f, 9.f / 48.00f, 39.f / 48.00f, 23.f / 48.00f, 7.f / 48.00f, 37.f / 48.00f, 21.f / 48.00f, 5.f / 48.00f, 35.f / 48.00f,
                      19.f / 48.00f, 3.f / 48.00f, 33.f / 48.00f, 17.f / 48.00f, 1.f / 48.00f,};
    // The table has 48 entries, so gen values 48 apart share a hue: -1 and -49 both give index 1.
    // The first two entries are both 1.0, and getHSBColor uses only the fractional part of the
    // hue, so gen -48 and -1 both come out red, while -2 gives 1/3 (green). Further along, the
    // spacing shrinks from sixths and twelfths to twenty-fourths and then forty-eighths.
    int idx = -gen % hueArray.length;
    float hue = hueArray[idx];

    // Groups tech values into six shading categories. A code not listed below, such as UNCORRECTED
    // or FROSTPOINT, keeps category 0 and is drawn like SYSTEM.
    int cat = 0;
    switch (tech) {

      case SYSTEM:
        cat = 0;
        break;
      case RETRIEVAL:
        cat = 0;
        break;
      case FIRST_GUESS:
        cat = 1; // dark
        break;
      case RADCOR:
        cat = 1; // dark
        break;
      case RAW_DRY:
        cat = 1; // dark
        break;
      case IR_MW:
        cat = 2; // pale
        break;
      case ANALYSIS:
        cat = 2; // pale
        break;
      case MICROWAVE:
        cat = 3; // dark
        break;
      case REANALYSIS:
        cat = 3; // dark
        break;
      case INFRARED:
        cat = 4;
        break;
      case FORECAST:
        cat = 5;
        break;
      default:
        break; // end category switch
    }


    // The starting values equal category 0, so the default branch also gives full saturation and
    // brightness. Example: gen -1 with IR_MW is hue 1.0, category 2, saturation 0.5 and brightness
    // 1, which converts to (255, 128, 128).
    float sat = 1f;
    float bright = 1f;
    // Lower saturation pulls the hue toward gray or white, and lower brightness pulls it toward
    // black. Categories 1 and 3 share brightness 0.5 and differ only in saturation.
    switch (cat) {
      case 0:
        sat = 1f;
        bright = 1f;
        break;
      case 1:
        sat = 0.5f;
        bright = 0.5f;
        break;
      case 2:
        sat = 0.5f;
        bright = 1f;
        break;
      case 3:
        sat = 1f;
        bright = 0.5f;
        break;
      case 4:
        sat = 0.35f;
        bright = 1f;
        break;
      case 5:
        sat = 0.25f;
        bright = 0.75f;
        break;
      default:
        break; // end color switch
    }

    // Brightness is never below 0.5 here, so at least one RGB component is 128 or more. The
    // computed color is therefore never black and cannot be mistaken for the fallback of
    // profileColor.
    return Color.getHSBColor(hue, sat, bright);
  }
}
