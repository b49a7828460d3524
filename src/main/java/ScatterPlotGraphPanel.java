import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;

//**********************************************************************************
//**********************************************************************************
// Class to store graphical settings for scatterplot data.
//**********************************************************************************
//**********************************************************************************
public class ScatterPlotGraphPanel extends JPanel implements ActionListener,
                                                             ScatterPlotControlPanelListener,
                                                             ScatterPlotGeneratorListener {
  private PdispWindow parent;
  private ScatterPlotPanel parent_panel;
  private JTabbedPaneCloseButton parent_tab_pane;
  private String window_name;

  private JLayeredPane layered_pane;
  private ScatterPlotGraph graph;
  private ScatterPlotControlPanel control_panel;
  private ScatterPlotData scatter_plot_data;
  private int control_panel_x, control_panel_width, control_panel_open_x,
              control_panel_closed_x;
  private boolean control_panel_opening;

  private int prev_x, prev_y, prev_width, prev_height;
  private Timer timer;

  // The constructor for this class.
  public ScatterPlotGraphPanel(PdispWindow parent,
                               ScatterPlotPanel parent_panel,
                               ScatterPlotControlPanelListener listener,
                               String window_name,
                               JTabbedPaneCloseButton parent_tab_pane) {
    this.parent = parent;
    this.parent_panel = parent_panel;
    this.window_name = window_name;
    this.parent_tab_pane = parent_tab_pane;

    graph = new ScatterPlotGraph(parent);
    control_panel = new ScatterPlotControlPanel(parent);
    control_panel.addScatterPlotControlPanelListener(this);
    control_panel.addScatterPlotControlPanelListener(listener);
    // -1 marks the slide position as unset until the first setBounds call computes the open and
    // closed positions.
    control_panel_x = -1;

    layered_pane = new JLayeredPane();
    // Layer 2 paints above layer 1, so the control panel overlaps the graph instead of sitting
    // beside it.
    layered_pane.add(graph, Integer.valueOf(1));
    layered_pane.add(control_panel, Integer.valueOf(2));

    add(layered_pane);

    // The -1 sentinels make the first setBounds call always differ from the stored bounds, so the
    // layout is computed at least once.
    prev_x = -1;
    prev_y = -1;
    prev_width = -1;
    prev_height = -1;
  }

  // Utility method for moving and resizing the graph.
  public void setBounds(int x, int y, int width, int height) {
    // Repeated calls with identical bounds return early. Otherwise each one would snap the control
    // panel back to its open position and undo a slide-closed.
    if (x == prev_x && y == prev_y && width == prev_width &&
        height == prev_height) {
      return;
    }

    super.setBounds(x, y, width, height);
    prev_x = x;
    prev_y = y;
    prev_width = width;
    prev_height = height;

    layered_pane.setPreferredSize(new Dimension(width, height));
    control_panel_width = control_panel.getPreferredSize().width;
    // The closed panel leaves a strip of 2% of the width, clamped to 35..100 pixels. Width 1000
    // gives 20, raised to 35; width 3000 gives 60; width 6000 gives 120, capped at 100.
    int x_pixels = (int)(0.02 * width);
    x_pixels = Math.max(x_pixels, 35);
    x_pixels = Math.min(x_pixels, 100);
    control_panel_open_x = width - control_panel_width;
    control_panel_closed_x = width - x_pixels;
    // Every real resize puts the control panel back in its open position, whatever its state
    // before.
    control_panel_x = control_panel_open_x;
    setPanelSizes();
  }

  // This method handles the sizes of the graph and control_panel when
  // the window has been resized.
  private void setPanelSizes() {
    Dimension size = getSize();
    // The graph ends where the control panel begins, so it widens as the panel slides closed. It
    // never goes below 100 pixels, even while the control panel position is still -1.
    int width = Math.max(control_panel_x, 100);
    graph.setBounds(0, 0, width, size.height);
    // The control panel stops 25 pixels short of the full height.
    control_panel.setBounds(control_panel_x, 0, control_panel_width,
      size.height - 25);
  }

  // Detects call back from timer when it is time to slide the control
  // panel open or closed.
  public void actionPerformed(ActionEvent event) {
    // Only the slide timer drives this method. Each tick moves the panel 20 pixels.
    if (event.getSource() instanceof Timer) {
      if (control_panel_opening) {
        // Clamping to the target makes the panel land exactly on it. For example, 985 steps to 965
        // and so on until it stops at an open_x of 700, so the equality test below can become true
        // and stop the timer.
        control_panel_x = Math.max(control_panel_x-20, control_panel_open_x);
        control_panel.setLocation(control_panel_x, control_panel.getY());
        if (control_panel.getX() == control_panel_open_x) {
          timer.stop();
          // Clearing the timer lets openControlPanel and closeControlPanel start a new slide. Both
          // ignore requests while a slide is running.
          timer = null;
        }
      } else {
        control_panel_x = Math.min(control_panel_x+20, control_panel_closed_x);
        control_panel.setLocation(control_panel_x, control_panel.getY());
        if (control_panel.getX() == control_panel_closed_x) {
          timer.stop();
          timer = null;
        }
      }
      // The graph is resized on every tick so it follows the moving panel edge.
      setPanelSizes();
    }
  }

  // This method tells the scatterplot generator to create some new plots.
  public void generateScatterPlot(String set_description, int baseline_index,
    int pressure_option, boolean all_must_be_present,
    boolean[] selected_profiles) {
    String[] systems = parent.pdisp_file_data.getSystemNames();
    String[] group_names = parent.pdisp_file_data.getProfileNames();
    // Pairs each system name with the profile name at the same index, so getProfileNames must
    // return at least as many entries as getSystemNames.
    String[][] system_profiles_of_interest =
      new String[systems.length][2];
    for (int i = 0; i < systems.length; i++) {
      system_profiles_of_interest[i][0] = systems[i];
      system_profiles_of_interest[i][1] = group_names[i];
    }
    int[] profiles_to_graph = parent.pdisp_file_data.getProfileIndices();

    // The first pass only counts selections, so the label array can be sized exactly.
    int number_selected = 0;
    for (int i = 0; i < selected_profiles.length; i++) {
      if (selected_profiles[i]) number_selected++;
    }
    String[] profile_labels = new String[number_selected];
    // The count starts at -1 because it is incremented before each use as an index.
    int count = -1;
    for (int i = 0; i < selected_profiles.length; i++) {
      if (selected_profiles[i]) {
        count++;
        String group = parent.pdisp_file_data.getProfileGroupName(i).trim();
        String name = group_names[i].trim();
        // A label is the trimmed group name. The trimmed profile name is appended only when it
        // differs, to avoid labels like "X X".
        profile_labels[count] = group;
        if (!group.equals(name)) {
          profile_labels[count] += " " + name;
        }
      }
    }

    // baseline_index is a position in profiles_to_graph, not a system index itself.
    int base_system = profiles_to_graph[baseline_index];
    Calendar calendar = Calendar.getInstance();
    // Calendar.MONTH is zero-based, hence the +1.
    int month = calendar.get(Calendar.MONTH)+1;
    int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
    int year = calendar.get(Calendar.YEAR);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    int second = calendar.get(Calendar.SECOND);
    // The fields are padded to two digits so names have a fixed width, giving
    // scatterplot_yyyyMMdd_HHmmss.dat. Two plots generated in the same second get the same name.
    String month_str = null;
    if (month < 10) month_str = "0"+month;
    else month_str = ""+month;
    String day_str = null;
    if (day_of_month < 10) day_str = "0"+day_of_month;
    else day_str = ""+day_of_month;
    String hour_str = null;
    if (hour < 10) hour_str = "0"+hour;
    else hour_str = ""+hour;
    String min_str = null;
    if (minute < 10) min_str = "0"+minute;
    else min_str = ""+minute;
    String sec_str = null;
    if (second < 10) sec_str = "0"+second;
    else sec_str = ""+second;
    String separator = System.getProperty("file.separator");
    // This must match the directory built in scatterPlotsCreated and saveScatterPlotData.
    String directory = System.getProperty("user.dir") + separator +
      "pdisp_dir" + separator + "windows" + separator + window_name;
    String file_name = "scatterplot_" + year + month_str + day_str +
      "_" + hour_str + min_str + sec_str + ".dat";

    long[] date_range = parent.window_settings.getSelectedDateRange();

    ScatterPlotGenerator creator = new ScatterPlotGenerator(directory,
      file_name);
    // This panel is passed in so the generator can report back through scatterPlotsCreated.
    creator.computeStats(parent, this, window_name,
      parent.pdisp_file_data, parent.window_settings, selected_profiles,
      set_description, base_system, pressure_option, all_must_be_present,
      system_profiles_of_interest, profiles_to_graph, date_range);
  }

  // This method is called from the ScatterPlotGenerator when it has
  // finished running and a scatterplot has been created and saved in the
  // selected directory.
  public void scatterPlotsCreated(ScatterPlotGeneratorEvent event) {
    String scatter_plot_file_name = event.getScatterPlotFileName();
    // A null file name means generation produced no plot. The parent then removes this panel's
    // tab.
    if (scatter_plot_file_name == null) {
      parent_panel.statsNotGenerated(this);
      return;
    }

    String separator = System.getProperty("file.separator");
    String directory = System.getProperty("user.dir") + separator +
      "pdisp_dir" + separator + "windows" + separator + window_name;
    // substring(12) drops the 12-character "scatterplot_" prefix, so scatterplot_A.dat pairs with
    // scatterplotdata_A.dat.
    String process_data_file_name = "scatterplotdata_" +
      scatter_plot_file_name.substring(12,
      scatter_plot_file_name.length());
    scatter_plot_data = new ScatterPlotData(directory, process_data_file_name,
      scatter_plot_file_name);
    scatter_plot_data.initializeWithOlderSettings(parent);
    // false here, where addScatterPlotData passes true for data reloaded from disk.
    graph.addScatterPlotData(window_name, scatter_plot_data, false);
    control_panel.addScatterPlotData(scatter_plot_data);
  }

  // Implements method from ScatterPlotControlPanelListener interface.
  // Causes the control panel to slide open.
  public void openControlPanel(ScatterPlotControlPanelEvent event) {
    if (timer == null) {
      control_panel_opening = true;
      // A 1 ms delay makes the slide run as fast as the Swing timer can fire. Ticks arrive on the
      // event dispatch thread.
      timer = new Timer(1, this);
      timer.start();
    }
  }

  // Implements method from ScatterPlotControlPanelListener interface.
  // Causes the control panel to slide closed.
  public void closeControlPanel(ScatterPlotControlPanelEvent event) {
    if (timer == null) {
      control_panel_opening = false;
      timer = new Timer(1, this);
      timer.start();
    }
  }

  // Implements method from ScatterPlotControlPanelListener interface.
  // When a newSetDescription event is detected, update the title of this
  // panel's tab with the set description.
  public void newSetDescription(ScatterPlotControlPanelEvent event) {
    // The tab is found by identity on every call, because its index shifts as other tabs close.
    for (int i = 0; i < parent_tab_pane.getTabCount(); i++) {
      Component component = parent_tab_pane.getComponentAt(i);
      if (component instanceof ScatterPlotGraphPanel) {
        ScatterPlotGraphPanel panel = (ScatterPlotGraphPanel)component;
        if (panel == this) {
          // This requires scatter_plot_data to be set by scatterPlotsCreated or addScatterPlotData
          // first.
          parent_tab_pane.setTitleAt(i,
            scatter_plot_data.getSetDescription());
        }
      }
    }
  }

  // Implements method from ScatterPlotControlPanelListener interface.
  // Updates the graph with the new selections.
  public void newSelectionsMade(ScatterPlotControlPanelEvent event) {
    graph.updateGraph();
  }

  // Implements method from ScatterPlotControlPanelListener interface.
  // Removes all selection polygons and updates the graph.
  public void newSelectionsMadeResetBoxes(ScatterPlotControlPanelEvent event) {
    graph.removeAllPolygons();
    graph.updateGraph();
  }

  // Implements method from ScatterPlotControlPanelListener interface.
  // Called when the lock button is selected for the control panel.
  public void controlPanelLockSelected(ScatterPlotControlPanelEvent event) {}

  // Called from ScatterPlotPanel when the lock button is selected
  // for the control panel.
  public void toggleControlPanelLock() {
    control_panel.toggleControlPanelLock();
    // After the lock toggles, the panel is snapped open without animation.
    control_panel_x = control_panel_open_x;
    setPanelSizes();
  }

  // Adds previously saved scatterplot data to the graph and control panel.
  public void addScatterPlotData(ScatterPlotData scatter_plot_data) {
    this.scatter_plot_data = scatter_plot_data;
    graph.addScatterPlotData(window_name, scatter_plot_data, true);
    control_panel.addScatterPlotData(scatter_plot_data);
  }

  // Returns the scatterplot data file name.
  public String getScatterPlotFileName() {
    return scatter_plot_data.getFileName();
  }

  // Returns the scatter_plot_data for this panel.
  public ScatterPlotData getScatterPlotData() {
    return scatter_plot_data;
  }

  // Writes a copy of the scatterplot data into the given window
  // directory so it can be reopened later on.
  public void saveScatterPlotData(String directory) {
    try {
      String separator = System.getProperty("file.separator");
      // directory is a window name under pdisp_dir/windows. The file keeps the data's own file
      // name, which is what getScatterPlotFileName later reports.
      String file_name = System.getProperty("user.dir") + separator +
        "pdisp_dir" + separator + "windows" + separator + directory +
        separator + scatter_plot_data.getFileName();
      // This uses Java serialization, so ScatterPlotData and everything it holds must be
      // Serializable. Failures are only printed, never passed to the caller.
      try (FileOutputStream file_stream = new FileOutputStream(file_name);
           ObjectOutputStream writer = new ObjectOutputStream(file_stream)) {
        writer.writeObject(scatter_plot_data);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // This method calls on the graph to update its info.
  public void updateGraph() {
    graph.updateGraph();
  }

  // This method does nothing for the scatterplot window.
  public void showDefaultState() {}

  // This method calls on the graph to make its image.
  public void makeImage(Graphics2D graphics, int x, int y, int width,
    int height) {
    graph.makeImage(graphics, x, y, width, height);
  }

  // This method calls on the graph to make its image for Powerpoint.
  public void makePowerpointImage(HSLFSlideShow slide_show,
    HSLFSlide slide, int x, int y) {
    graph.makePowerpointImage(slide_show, slide, x, y);
  }

  // This method is called from the parent ScatterPlotPanel when the file
  // has been closed.  Deletes the temp data file.
  public void fileClosed() {
    try {
      // Only the process data file is deleted here. The scatterplot .dat file stays, and the
      // delete result is not checked.
      File file = new File(scatter_plot_data.getDataFileName());
      file.delete();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // This method does nothing for the scatterplot window.
  public void resetScatterPlot() {}

  // This method is called from ScatterPlotPanel when a new file is opened
  // causing any selection boxes to disappear off the screen.
  public void polygonDrawingProhibited() {
    graph.polygonDrawingProhibited();
  }

  // Tells the graph to draw its boxes.
  public void drawBoxes() {
    graph.drawBoxes();
  }

  // Tells the graph to draw its polygons.
  public void drawPolygons() {
    graph.drawPolygons();
  }

  // Tells the graph to update its colors.
  public void updateColors() {
    graph.updateColors();
  }
}
