/*
 * Shows a globe beside a grid of labels that describe each system of the highlighted collocation,
 * one row per system with its name, date and time, and location, with the baseline system in the
 * first row. The three public update methods all call updateLabels, which rebuilds the label rows
 * and records, for each row, which selected and available profiles belong to that system.
 * makeImage later reads those label texts and per-row profile lists and draws them as one colored
 * text line per visible profile, with the font scaled to the given size. makeImage reads arrays
 * that only updateLabels fills, so an update must happen before an image is made.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Shape;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Panel on a PdispWindow that displays information about the selected
    collocated RSO. */

public class MatchInfoPanel extends ScrollingPanel {

  private Globe globe;
  private JPanel label_panel;
  private JLabel[] system_name_labels;
  private JLabel[] system_date_labels;
  private JLabel[] system_location_labels;
  /**
   * System number shown on each label row, parallel to the label arrays; row 0 holds the baseline
   * system.
   */
  private int[] system_numbers;
  /**
   * Per label row, the trimmed names of that system's profiles that are both selected and
   * available; visible_profile_numbers is parallel and holds the matching profile indices as
   * Integers.
   */
  private Vector[] visible_profile_names;
  private Vector[] visible_profile_numbers;

  /**
   * Read for its file data and window settings when matching profiles to rows and choosing line
   * colors.
   */
  private PdispWindow parent;

  /**
   * Creates a MatchInfoPanel that does not contain any information yet.
   */

  public MatchInfoPanel(PdispWindow parent) {

    this.parent = parent;

    setLayout(new BorderLayout());
    globe = new Globe();
    add(globe, BorderLayout.WEST);

    // One row of empty labels gives the panel a layout before any collocation data arrives.
    system_name_labels = new JLabel[1];
    system_name_labels[0] = new JLabel("");
    system_date_labels = new JLabel[1];
    system_date_labels[0] = new JLabel("");
    system_location_labels = new JLabel[1];
    system_location_labels[0] = new JLabel("");

    label_panel = new JPanel();
    // One row, three columns, with 5 pixel horizontal and 1 pixel vertical gaps between cells.
    label_panel.setLayout(new GridLayout(1,3,5,1));
    label_panel.add(system_name_labels[0]);
    label_panel.add(system_date_labels[0]);
    label_panel.add(system_location_labels[0]);
    add(label_panel, BorderLayout.CENTER);

  }

  /**
   * Sets the panel's height.
   */

  public void adjustHeight(int width) {
    // Only the globe is resized, to 15 percent of the passed width; a width of 800 gives a globe
    // height of 120.
    globe.adjustHeight((int)(width*.15));
  }

  /**
   * When a file is closed, this method is called to clear everything.
   */

  public void fileClosed() {
    // Discards the old globe and labels and rebuilds the same single row of empty labels that the
    // constructor makes.
    removeAll();
    globe = new Globe();
    add(globe, BorderLayout.WEST);
    system_name_labels = new JLabel[1];
    system_name_labels[0] = new JLabel("");
    system_date_labels = new JLabel[1];
    system_date_labels[0] = new JLabel("");
    system_location_labels = new JLabel[1];
    system_location_labels[0] = new JLabel("");
    label_panel = new JPanel();
    label_panel.setLayout(new GridLayout(1,3,5,1));
    label_panel.add(system_name_labels[0]);
    label_panel.add(system_date_labels[0]);
    label_panel.add(system_location_labels[0]);
    add(label_panel, BorderLayout.CENTER);
  }

  /**
   * When a new collocation is highlighted, this method is called to display
   * data about the new collocated RSO.
   */

  public void newCollocation(PdispGraphData graph_data,
                             PdispFileData file_data,
                             PdispWindowSettings window_settings) {

    updateLabels(graph_data, file_data, window_settings);

  }

  /**
   * When the selections have changed, this method is called to display
   * data about the new selections.
   */

  public void newSelections(PdispGraphData graph_data,
                            PdispFileData file_data,
                            PdispWindowSettings window_settings) {

    updateLabels(graph_data, file_data, window_settings);

  }

  /**
   * Updates the labels.
   */

  public void changeBaselineProfile(PdispGraphData graph_data,
                                    PdispFileData file_data,
                                    PdispWindowSettings window_settings) {
    updateLabels(graph_data, file_data, window_settings);
  }

  /**
   * Updates the information on the labels and the lists of visible
   * profiles used when saving the MatchInfoPanel as an image.
   */

  private void updateLabels(PdispGraphData graph_data,
                            PdispFileData file_data,
                            PdispWindowSettings window_settings) {

    double collocation_latitude;
    double collocation_longitude;
    String[] system_names;
    int[] system_dates;
    int[] system_times;
    float[] system_latitudes;
    float[] system_longitudes;
    float[] hour_differences;
    float[] distance_differences;
    int number_of_systems;
    int baseline_system_number;

    /*
     * Fill the variables with the new data.
     */

    collocation_latitude = graph_data.getCollocationLatitude();
    collocation_longitude = graph_data.getCollocationLongitude();
    system_names = graph_data.getSystemNames();
    system_dates = graph_data.getSystemDates();
    system_times = graph_data.getSystemTimes();
    system_latitudes = graph_data.getSystemLatitudes();
    system_longitudes = graph_data.getSystemLongitudes();
    hour_differences = graph_data.getTimeDifferences();
    distance_differences = graph_data.getDistanceDifferences();
    // The system count comes from the names array; the other per-system arrays are indexed by the
    // same system number.
    number_of_systems = system_names.length;
    baseline_system_number = window_settings.getBaselinePlatformNumber();

    /*
     * First, put the right latitude and longitude into the Globe.
     */

    globe.setLocation(collocation_latitude, collocation_longitude);

    /*
     * Now determine which systems have any profiles to display.
     */

    boolean[] currently_available;  // true if profile selected and available
    currently_available = new boolean[number_of_systems];
    Arrays.fill(currently_available, false);
    boolean[] any_selections;  // true if any profiles selected
    any_selections = new boolean[number_of_systems];
    Arrays.fill(any_selections, false);

    // A profile's group number is its system number, used directly as an index into arrays of
    // length number_of_systems, so it must lie in 0 to number_of_systems - 1.
    for (int prof_index=0; prof_index<file_data.getNumberOfProfiles();
         prof_index++) {
      int group_number = file_data.getProfileGroupNumber(prof_index);
      boolean[] prof_sels = window_settings.getProfileSelections(prof_index);
      boolean[] prof_avail = file_data.getProfileAvailability(prof_index);
      // A system counts as available when any of the four selection flags is set together with the
      // matching availability flag, and as selected when any flag is set at all.
      if ((prof_sels[0] && prof_avail[0]) ||
          (prof_sels[1] && prof_avail[1]) ||
          (prof_sels[2] && prof_avail[2]) ||
          (prof_sels[3] && prof_avail[3])) {
        currently_available[group_number] = true;
      }
      if (prof_sels[0] || prof_sels[1] || prof_sels[2] || prof_sels[3]) {
        any_selections[group_number] = true;
      }
      // The baseline system is forced into both sets, but only when at least one profile in the
      // file belongs to it, since this check runs inside the profile loop.
      if (group_number == baseline_system_number) {
        currently_available[group_number] = true;
        any_selections[group_number] = true;
      }
    }

    /*
     * Count the number of labels that will be on the panel if any
     * profiles are selected and available.
     */

    int number_of_labels = 0;
    // Every available system is also selected, so number_to_allocate is never less than
    // number_of_labels; with three selected systems of which two are available, the grid gets
    // three rows, two filled and one padded with blanks further down.
    int number_to_allocate = 0;
    for (int index=0; index<number_of_systems; index++) {
      if (currently_available[index])  number_of_labels++;
      if (any_selections[index])  number_to_allocate++;
    }

    // Remove and replace the labels panel.

    label_panel.removeAll();
    label_panel.setLayout(new GridLayout(number_to_allocate,3,5,1));

    /*
     * If any profiles selected and available, set the data labels.
     */

    if (number_of_labels > 0) {

      // Row 0 is written for the baseline first, passing Short.MIN_VALUE as its time and distance
      // difference so those parentheses are left off.
      int index = baseline_system_number;
      int current_label = 0;

      system_name_labels = new JLabel[number_of_labels];
      system_date_labels = new JLabel[number_of_labels];
      system_location_labels = new JLabel[number_of_labels];
      system_numbers = new int[number_of_labels];

      system_name_labels[0] = new JLabel(system_names[index]);
      String system_date_string =
        buildDateLabel(system_dates[index],
                       system_times[index], (float)(Short.MIN_VALUE));
      system_date_labels[0] = new JLabel(system_date_string);
      String system_location_string =
        buildLocationLabel(system_latitudes[index], system_longitudes[index],
                           (float)(Short.MIN_VALUE));
      system_location_labels[0] = new JLabel(system_location_string);
      system_numbers[0] = index;
      label_panel.add(system_name_labels[0]);
      label_panel.add(system_date_labels[0]);
      label_panel.add(system_location_labels[0]);
      // The remaining available systems follow in ascending system number, each filling the next
      // row.
      for (index=0; index<number_of_systems; index++) {
        if (index != baseline_system_number) {
          if (currently_available[index]) {
            current_label = current_label + 1;
            system_name_labels[current_label] = new JLabel(system_names[index]);
            system_date_string =
              buildDateLabel(system_dates[index],
                             system_times[index], hour_differences[index]);
            system_date_labels[current_label] = new JLabel(system_date_string);
            system_location_string =
              buildLocationLabel(system_latitudes[index],
                                 system_longitudes[index],
                                 distance_differences[index]);
            system_location_labels[current_label] =
              new JLabel(system_location_string);
            system_numbers[current_label] = index;
            label_panel.add(system_name_labels[current_label]);
            label_panel.add(system_date_labels[current_label]);
            label_panel.add(system_location_labels[current_label]);
          }
        }
      }

    }

    /*
     * Set up the profile names and numbers in case the dialog box is used
     * to save an image of this panel.
     */

    visible_profile_names = new Vector[number_of_labels];
    visible_profile_numbers = new Vector[number_of_labels];
    for (int index=0; index<number_of_labels; index++) {
      visible_profile_names[index] = new Vector();
      visible_profile_numbers[index] = new Vector();
    }
    // Second pass over profiles: each selected and available profile is added to the row whose
    // system number equals its group number, so a baseline row whose profiles are not selected and
    // available gets no entries and makeImage draws no line for it.
    for (int prof_index=0; prof_index<file_data.getNumberOfProfiles();
         prof_index++) {
      boolean[] prof_sels = window_settings.getProfileSelections(prof_index);
      boolean[] prof_avail = file_data.getProfileAvailability(prof_index);
      if ((prof_sels[0] && prof_avail[0]) ||
          (prof_sels[1] && prof_avail[1]) ||
          (prof_sels[2] && prof_avail[2]) ||
          (prof_sels[3] && prof_avail[3])) {
        int group_number =
          parent.pdisp_file_data.getProfileGroupNumber(prof_index);
        for (int index2=0; index2<number_of_labels; index2++) {
          if (group_number == system_numbers[index2]) {
            String profile_name =
              parent.pdisp_file_data.getProfileName(prof_index);
            visible_profile_names[index2].add(profile_name.trim());
            visible_profile_numbers[index2].add(Integer.valueOf(prof_index));
          }
        }
      }
    }

    // If needed, add blank labels to complete the grid in the
    // labels panel.

    for (int index=number_of_labels; index<number_to_allocate; index++) {
      // Blank cells fill the rows reserved for systems that are selected but have nothing
      // available, three per row to match the three columns.
      label_panel.add(new JLabel(""));
      label_panel.add(new JLabel(""));
      label_panel.add(new JLabel(""));
    }

    // Children were removed and added, so the layout is recomputed.
    revalidate();
    
  } // end method updateLabels

  /**
   * Builds a date label.
   */

  private String buildDateLabel(int yyyymmdd, int hhmmss,
          float hour_diff) {

    String date_string = "";
    // Short.MIN_VALUE in either field means the value is missing and leaves the date and time part
    // empty.
    if (yyyymmdd != (int)(Short.MIN_VALUE) &&
        hhmmss != (int)(Short.MIN_VALUE)) {
      int year = yyyymmdd / 10000;
      int month = (yyyymmdd % 10000) / 100;
      int day = (yyyymmdd % 100);
      // hhmmss is split by division: 93005 gives hour 9, minute 30, second 5, shown as 9:30:05
      // with only minute and second padded to two digits.
      int hour = hhmmss / 10000;
      int minute = (hhmmss % 10000) / 100;
      int second = hhmmss % 100;
      String year_string = "" + year;
      String month_string = "" + month;
      String day_string = "" + day;
      String hour_string = "" + hour;
      String minute_string = "" + (minute<10 ? "0" : "") + minute;
      String second_string = "" + (second<10 ? "0" : "") + second;
      date_string = month_string + "/" + day_string + "/" + year_string + " " +
        hour_string + ":" + minute_string + ":" + second_string + "Z";
    }

    // The hour difference is appended even when the date part is empty.
    if (hour_diff != (float)(Short.MIN_VALUE)) {
      date_string += "  (" + EdgeUtils.oneDigit(hour_diff) + " hours)";
    }
    return date_string;

  }

  /**
   * Builds a location label.
   */

  private String buildLocationLabel(float lat, float lon,
          float distance_diff) {

    String location_string = "";
    // Short.MIN_VALUE in either coordinate means no position is shown.
    if (lat != (float)(Short.MIN_VALUE) &&
        lon != (float)(Short.MIN_VALUE)) {
      // The magnitude is printed with a hemisphere letter from the sign, so a latitude of -12.5
      // shows as its absolute value followed by S.
      location_string = EdgeUtils.oneDigit(Math.abs(lat)) +
        (lat < 0.0f ? " S" : " N") +
        " / " + EdgeUtils.oneDigit(Math.abs(lon)) +
        (lon < 0.0f ? " W" : " E");
    }
    if (distance_diff != (float)(Short.MIN_VALUE)) {
      location_string += "  (" + EdgeUtils.oneDigit(distance_diff) + " km)";
    }

    return location_string;

    }

    /**
    * Draws the MatchInfoPanel at position x, y on the passed
    * Graphics object.  The MatchInfoPanel is scaled to match
    * the passed panel width and height.
    */

  public void makeImage(Graphics2D g, int x, int y,
          int panel_width, int panel_height) {

    // Drawing is clipped to the target rectangle, and the previous clip is restored at the end.
    Shape old_clip = g.getClip();
    g.setClip(x, y, panel_width, panel_height);

    g.setColor(Color.white);
    g.fillRect(x, y, panel_width, panel_height);

    /*
     * Set up the string array and color array.  Each label is to have
     * system name, date, and location.
     */

    int number_of_systems = system_name_labels.length;
    int cumulative_profiles_count = 0;
    for (int profile_index=0; profile_index<number_of_systems;
         profile_index++) {
      // One output line is made per visible profile, so rows with 2 and 1 visible profiles produce
      // 3 lines.
      cumulative_profiles_count = cumulative_profiles_count +
        visible_profile_names[profile_index].size();
    }
    String[][] string_array = new String[cumulative_profiles_count][3];
    Color[] color_array = new Color[cumulative_profiles_count];
    int current_index = -1;
    for (int profile_index=0; profile_index<number_of_systems;
         profile_index++) {
      String system_name_string = system_name_labels[profile_index].getText();
      String system_date_string = system_date_labels[profile_index].getText();
      String system_location_string =
        system_location_labels[profile_index].getText();
      for (int overlay_number=0;
           overlay_number<visible_profile_names[profile_index].size();
           overlay_number++) {
        current_index = current_index + 1;
        String profile_name_string =
          (String)visible_profile_names[profile_index].elementAt(overlay_number);
        // When the profile name equals the system name only the name is shown; otherwise the
        // profile name follows the system name.
        if (profile_name_string.equals(system_name_string)) {
          string_array[current_index][0] = system_name_string;
        } else {
          string_array[current_index][0] =
            system_name_string + " " + profile_name_string;
        }
        string_array[current_index][1] = system_date_string;
        string_array[current_index][2] = system_location_string;
        int profile_number =
          ((Integer)visible_profile_numbers[profile_index].elementAt(overlay_number)).intValue();
        // The stored profile index is passed through getProfileIndex before the window settings
        // are asked for the line's color.
        int profile_index2 =
          parent.pdisp_file_data.getProfileIndex(profile_number);
        color_array[current_index] = parent.window_settings.getProfileColor(profile_index2);
      }  // end for overlay_number
    } // end for profile_index

    /*
     * Check padding of 2 pixels on each end.
     */

    int area_width = panel_width - 4;
    // Leaves a 2 pixel pad on each side.
    int area_height = panel_height - 4;

    /*
     * Determine the largest bold font that will fit
     * within the image's width and height.  The font must fit in the x
     * direction plus the height of the labels plus a two pixel pad.
     */

    int largest;
    int system_name_length = 0;
    int system_date_length = 0;
    int system_location_length = 0;
    // Starting at 6 points, the bold font grows one point at a time until either the stacked line
    // heights exceed the area height or the three widest columns plus two "MM" gaps and 5 pixel
    // end pads exceed the area width.
    int largest_font_size = 5;
    boolean continuing = true;
    while (continuing) {
      largest_font_size = largest_font_size + 1;
      g.setFont(new Font("Dialog", Font.BOLD, largest_font_size));
      FontMetrics fm = g.getFontMetrics();
      if (fm.getHeight() * cumulative_profiles_count > area_height) {
        continuing = false;
      } else {
        largest = 0;
        for (int i=0; i<cumulative_profiles_count; i++) {
          largest = Math.max(largest, fm.stringWidth(string_array[i][0]));
        }
        system_name_length = largest;
        largest = 0;
        for (int i=0; i<cumulative_profiles_count; i++) {
          largest = Math.max(largest, fm.stringWidth(string_array[i][1]));
        }
        system_date_length = largest;
        largest = 0;
        for (int i=0; i<cumulative_profiles_count; i++) {
          largest = Math.max(largest, fm.stringWidth(string_array[i][2]));
        }
        system_location_length = largest;
        int first_pad = 5;
        // The gap between columns is the width of "MM" in the font being tested, so it scales with
        // the font.
        int second_pad = fm.stringWidth("MM");
        if (first_pad + system_name_length +
            second_pad + system_date_length +
            second_pad + system_location_length + 5 >  // 5 for ending pad
            area_width) {  // doesn't fit
          continuing = false;
        }
      }
    }

    // Steps back to the last size that fit; if size 14 is the first to fail, 13 is used, and if 6
    // already fails the result is 5.
    largest_font_size = largest_font_size - 1;
    g.setFont(new Font("Dialog", Font.BOLD, largest_font_size));
    FontMetrics fm = g.getFontMetrics();

    // Reobtain string lengths
    largest = 0;
    for (int i=0; i<cumulative_profiles_count; i++) {
      largest = Math.max(largest, fm.stringWidth(string_array[i][0]));
    }
    system_name_length = largest;
    largest = 0;
    for (int i=0; i<cumulative_profiles_count; i++) {
      largest = Math.max(largest, fm.stringWidth(string_array[i][1]));
    }
    system_date_length = largest;
    largest = 0;
    for (int i=0; i<cumulative_profiles_count; i++) {
      largest = Math.max(largest, fm.stringWidth(string_array[i][2]));
    }
    system_location_length = largest;
    int left_string_length = system_name_length;
    int middle_string_length = system_date_length +
      2 * fm.stringWidth("MM");
    int right_string_length = system_location_length;
    int total_string_length = left_string_length + middle_string_length +
      right_string_length;

    /*
     * The string arrangement.
     */

    int first_pad = 0;
    // The three columns are centered as one block: x1 starts half the total width left of the
    // panel's center, and x2 and x3 each start one "MM" gap after the widest entry of the column
    // before.
    int x1 = x + panel_width/2 - total_string_length/2;
    int x2 = x1 + left_string_length + fm.stringWidth("MM");
    int x3 = x2 + system_date_length + fm.stringWidth("MM");

    /*
     * Draw the strings
     */

    int current_y = y + first_pad + fm.getAscent() - fm.getHeight();
    for (int i=0; i<cumulative_profiles_count; i++) {
      current_y = current_y + fm.getHeight();
      // Each line is drawn in its profile's color, so a system with several visible profiles
      // repeats its date and location in several colors.
      g.setColor(color_array[i]);
      g.drawString(string_array[i][0], x1, current_y);  // system name label
      g.drawString(string_array[i][1], x2, current_y);  // date label
      g.drawString(string_array[i][2], x3, current_y);  // location label
    }

    g.setClip(old_clip);

  }

}
