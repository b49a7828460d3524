import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;

//**********************************************************************************
//**********************************************************************************
// Class to store GUI for scatterplot tabs.
//**********************************************************************************
//**********************************************************************************
public class ScatterPlotPanel extends JPanel implements ChangeListener,
                                                        JTabbedPaneCloseButtonListener,
                                                        ScatterPlotSelectionPanelListener,
                                                        ScatterPlotControlPanelListener {
  private PdispWindow parent;
  private String window_name;

  private JTabbedPaneCloseButton tab_pane;
  private ScatterPlotSelectionPanel selection_panel;
  private int previous_tab;

  // The constructor for this class.
  public ScatterPlotPanel(PdispWindow parent, String window_name) {
    this.parent = parent;
    this.window_name = window_name;

    setLayout(new BorderLayout());

    tab_pane = new JTabbedPaneCloseButton();
    add(tab_pane, BorderLayout.CENTER);
    selection_panel = new ScatterPlotSelectionPanel(parent);
    selection_panel.addScatterPlotSelectionPanelListener(this);
    // Tab 0 is always the selection panel, and it has no close button. Every later tab is a
    // ScatterPlotGraphPanel, which is why the loops below start at 1 and cast without checks.
    tab_pane.addTabNoExit("Create Stats", selection_panel);
    tab_pane.setTabPlacement(JTabbedPane.LEFT);
    previous_tab = 0;

    tab_pane.addChangeListener(this);
    tab_pane.addJTabbedPaneCloseButtonListener(this);
  }

  // This method detects a change in tabs and resets the scatterplot
  // graph of the previously selected tab.
  public void stateChanged(ChangeEvent event) {
    // The selection tab is skipped. The bound check covers a previous tab that has since been
    // removed.
    if (previous_tab > 0 && previous_tab < tab_pane.getTabCount()) {
      ScatterPlotGraphPanel panel =
        (ScatterPlotGraphPanel)tab_pane.getComponentAt(previous_tab);
      panel.resetScatterPlot();
    }
    // The selection is stored in the window settings so addScatterPlotFileNames can restore it on
    // reload.
    previous_tab = tab_pane.getSelectedIndex();
    parent.window_settings.setScatterPlotSelectedTab(
      tab_pane.getSelectedIndex());
  }

  // This method detects a click on a tab's x and asks the user
  // if they really want to close the tab.  If they do then that tab's
  // data is deleted off the hard drive.  It is part of the implementation
  // for the JTabbedPaneCloseButtonListener interface.
  public void closeButtonClicked(JTabbedPaneCloseButtonEvent event) {
    int result = JOptionPane.showConfirmDialog(parent,
      "Are you sure you want to close the tab?", "WARNING",
      JOptionPane.YES_NO_OPTION);
    if (result == JOptionPane.YES_OPTION) {
      // Both data files are deleted from disk before the tab is closed.
      closeTabAndCleanUpData(event.getSelectedTab(), event.getClickedButton());
    } else {
      Component component = event.getSelectedTab();
      // On "No", the tab whose close button was clicked becomes the selected tab.
      tab_pane.setSelectedComponent(component);
    }
  }

  // Implements method from ScatterPlotSelectionPanelListener interface.
  // This method creates a new ScatterPlotGraphPanel and adds it to the
  // tab pane.  It then makes the selected tab equal this tab and calls
  // its generateScatterPlot method.
  public void generateScatterPlot(ScatterPlotSelectionPanelEvent event) {
    String set_description = event.getSetDescription();
    int baseline_index = event.getBaselineProfile();
    int pressure_option = event.getPressureOption();
    boolean all_must_be_present = event.getAllMustBePresent();
    boolean[] selected_profiles = event.getSelectedProfiles();

    // This panel is both the parent panel and a control-panel listener, so lock events reach
    // controlPanelLockSelected.
    ScatterPlotGraphPanel panel = new ScatterPlotGraphPanel(parent, this,
      this, window_name, tab_pane);
    tab_pane.addTab(set_description, panel);
    // The new tab is added and selected before generation starts, so statsNotGenerated has a tab
    // to remove if it fails.
    tab_pane.setSelectedIndex(tab_pane.getTabCount()-1);
    panel.generateScatterPlot(set_description, baseline_index,
      pressure_option, all_must_be_present, selected_profiles);
  }

  // This method is used in the case where an error occured when trying to
  // generate stats.
  public void statsNotGenerated(ScatterPlotGraphPanel panel) {
    tab_pane.remove(panel);
    // Selection returns to the Create Stats tab.
    tab_pane.setSelectedIndex(0);
    doWidgetEnabling(false);
  }

  // This method is called when a different set of files has been opened.
  public void newFileOpened() {
    selection_panel.newFileOpened();
    for (int i = 1; i < tab_pane.getTabCount(); i++) {
      ScatterPlotGraphPanel panel =
        (ScatterPlotGraphPanel)tab_pane.getComponentAt(i);
      panel.polygonDrawingProhibited();
    }
  }

  // Implements method from ScatterPlotControlPanelListener interface.
  public void openControlPanel(ScatterPlotControlPanelEvent event) {}

  // Implements method from ScatterPlotControlPanelListener interface.
  public void closeControlPanel(ScatterPlotControlPanelEvent event) {}

  // Implements method from ScatterPlotControlPanelListener interface.
  public void newSetDescription(ScatterPlotControlPanelEvent event) {}

  // Implements method from ScatterPlotControlPanelListener interface.
  public void newSelectionsMade(ScatterPlotControlPanelEvent event) {}

  // Implements method from ScatterPlotControlPanelListener interface.
  public void newSelectionsMadeResetBoxes(ScatterPlotControlPanelEvent event) {}

  // Implements method from ScatterPlotControlPanelListener interface.
  public void controlPanelLockSelected(ScatterPlotControlPanelEvent event) {
    // The lock state is toggled once in the settings, then mirrored on every graph tab.
    parent.window_settings.toggleScatterPlotControlPanelLocked();
    for (int i = 1; i < tab_pane.getTabCount(); i++) {
      ScatterPlotGraphPanel panel =
        (ScatterPlotGraphPanel)tab_pane.getComponentAt(i);
      panel.toggleControlPanelLock();
    }
  }

  // This method is called when the data file is closed.
  public void fileClosed() {
    selection_panel.fileClosed();
    for (int i = 1; i < tab_pane.getTabCount(); i++) {
      ScatterPlotGraphPanel panel =
        (ScatterPlotGraphPanel)tab_pane.getComponentAt(i);
      panel.fileClosed();
    }
  }

  // Updates the selected profiles on the selection panel.
  public void updateForPanelSelection() {
    selection_panel.updateSelectedProfiles();
  }

  // This method is called when the window name is changed.
  public void setWindowName(String new_name) {
    window_name = new_name;
  }

  // Reads the previously saved scatterplot data files of the window and
  // adds a tab with a ScatterPlotGraphPanel for each of them.
  public void addScatterPlotFileNames(Vector file_names) {
    for (int i = 0; i < file_names.size(); i++) {
      // A file that fails to load is only printed and skipped. The remaining files still get tabs.
      try {
        String separator = System.getProperty("file.separator");
        String directory = System.getProperty("user.dir") + separator +
          "pdisp_dir" + separator + "windows" +
          separator + window_name;
        // Stored names are relative to the window directory.
        String file_name = directory + separator +
          (String)file_names.elementAt(i);
        ScatterPlotData data;
        try (ObjectInputStream reader = new ObjectInputStream(
          new FileInputStream(file_name))) {
          data = (ScatterPlotData)reader.readObject();
        }
        // The directory is reset to where the file was just read from, which follows the current
        // window name.
        data.setDirectory(directory);
        ScatterPlotGraphPanel panel = new ScatterPlotGraphPanel(parent, this,
          this, window_name, tab_pane);
        String set_desc = data.getSetDescription();
        tab_pane.addTab(set_desc, panel);
        panel.addScatterPlotData(data);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    // This restores the tab index saved by stateChanged.
    tab_pane.setSelectedIndex(Math.min(
      parent.window_settings.getScatterPlotSelectedTab(),
      tab_pane.getTabCount()-1));
    // Only the common widgets are enabled, because enablePower is false.
    doWidgetEnabling(false);
  }

  // Returns a Vector of all the scatter plot file names currently saved
  // in this object.
  public Vector getScatterPlotFileNames() {
    // Capacity excludes the selection tab. The order of names follows the tab order.
    Vector file_names = new Vector(tab_pane.getTabCount()-1);
    for (int i = 1; i < tab_pane.getTabCount(); i++) {
      ScatterPlotGraphPanel panel =
        (ScatterPlotGraphPanel)tab_pane.getComponentAt(i);
      file_names.add(panel.getScatterPlotFileName());
    }
    return file_names;
  }

  // Writes a copy of each scatterplot data into the given window
  // directory.
  public void saveScatterPlotData(String directory) {
    for (int i = 1; i < tab_pane.getTabCount(); i++) {
      ScatterPlotGraphPanel panel =
        (ScatterPlotGraphPanel)tab_pane.getComponentAt(i);
      panel.saveScatterPlotData(directory);
    }
  }

  // This method handles the widget enabling required for the scatterplot
  // results tab.
  public void doWidgetEnabling(boolean enablePower) {
    // These controls are enabled for every scatterplot tab. The graph-specific settings below
    // apply only when enablePower is true.
    parent.widget_settings.setEnableSaveImageOrSpreadsheet(true);
    parent.widget_settings.setEnableSaveProfileData(true);
    parent.widget_settings.setEnablePrintPreview(true);
    parent.widget_settings.setEnablePrint(true);
    parent.widget_settings.setEnableChangeProfileColors(true);
    parent.widget_settings.setEnableRectangleSelection(true);
    parent.widget_settings.setEnablePolygonSelection(true);
    if (enablePower) {
      parent.widget_settings.setEnableZoomIn(false);
      parent.widget_settings.setEnableZoomOut(false);
      parent.widget_settings.setEnableResetZoom(false);
      parent.widget_settings.setEnableShowDistance(false);
      parent.widget_settings.setEnableGridlines(true);
      parent.widget_settings.setEnableDataPoints(false);
      parent.widget_settings.setEnablePressureLayers(false);
      parent.widget_settings.setEnableBaselineSystem(false);
      parent.widget_settings.setEnablePressureLevelOption(false);
      parent.widget_settings.setEnablePressureSourceOption(false);
      parent.widget_settings.setImageOrSpreadsheetString("Save Image...");
    }
    parent.enableControls();
  }

  // This method updates the graph of each ScatterPlotGraphPanel.
  public void updateGraph() {
    for (int i = 1; i < tab_pane.getTabCount(); i++) {
      ScatterPlotGraphPanel panel =
        (ScatterPlotGraphPanel)tab_pane.getComponentAt(i);
      panel.updateGraph();
    }
  }

  // This method calls resetScatterPlot on the current ScatterPlotGraphPanel.
  public void resetScatterPlot() {
    int selected_index = tab_pane.getSelectedIndex();
    if (selected_index > 0) {
      ScatterPlotGraphPanel panel =
        (ScatterPlotGraphPanel)tab_pane.getComponentAt(selected_index);
      panel.resetScatterPlot();
    }
  }

  // Tells each ScatterPlotGraphPanel to draw its boxes.
  public void drawBoxes() {
    for (int i = 1; i < tab_pane.getTabCount(); i++) {
      ScatterPlotGraphPanel panel =
        (ScatterPlotGraphPanel)tab_pane.getComponentAt(i);
      panel.drawBoxes();
    }
  }

  // Tells each ScatterPlotGraphPanel to draw its polygons.
  public void drawPolygons() {
    for (int i = 1; i < tab_pane.getTabCount(); i++) {
      ScatterPlotGraphPanel panel =
        (ScatterPlotGraphPanel)tab_pane.getComponentAt(i);
      panel.drawPolygons();
    }
  }

  // Tells each ScatterPlotGraphPanel to update its colors.
  public void updateColors() {
    for (int i = 1; i < tab_pane.getTabCount(); i++) {
      ScatterPlotGraphPanel panel =
        (ScatterPlotGraphPanel)tab_pane.getComponentAt(i);
      panel.updateColors();
    }
  }

  // This method is called for printing or saving an image.  The graphics
  // object and the boundary of the image are passed on to the selected
  // graph; the selection tab is drawn as a blank white area.
  public void makeImage(Graphics2D graphics, int graph_image_x_start,
    int graph_image_y_start, int width, int height) {
    int selected_index = tab_pane.getSelectedIndex();
    // With the selection tab showing, there is no graph, so the image area is filled white.
    if (selected_index == 0) {
      graphics.setColor(Color.white);
      graphics.fillRect(graph_image_x_start, graph_image_y_start, width,
        height);
    } else {
      ScatterPlotGraphPanel panel =
        (ScatterPlotGraphPanel)tab_pane.getComponentAt(selected_index);
      panel.makeImage(graphics, graph_image_x_start, graph_image_y_start,
        width, height);
    }
  }

  // This method calls on the selected graph to make its image for Powerpoint.
  public void makePowerpointImage(HSLFSlideShow slide_show, HSLFSlide slide,
    int width, int height) {
    int selected_index = tab_pane.getSelectedIndex();
    // With the selection tab showing, nothing is added to the slide.
    if (selected_index == 0) return;

    ScatterPlotGraphPanel panel =
      (ScatterPlotGraphPanel)tab_pane.getComponentAt(selected_index);
    panel.makePowerpointImage(slide_show, slide, width, height);
  }

  // This method removes the tab graph off the tab pane and cleans up the
  // data files for it.
  private void closeTabAndCleanUpData(Component component, JButton button) {
    ScatterPlotGraphPanel panel = (ScatterPlotGraphPanel)component;
    ScatterPlotData plot_data = panel.getScatterPlotData();
    String directory = plot_data.getDirectory();
    String file_name = plot_data.getFileName();
    String process_data_file_name = plot_data.getDataFileName();

    // Both the scatterplot file and its process data file are deleted. Delete results are not
    // checked.
    String path = directory + System.getProperty("file.separator") +
      file_name;
    File file = new File(path);
    file.delete();
    path = directory + System.getProperty("file.separator") +
      process_data_file_name;
    file = new File(path);
    file.delete();

    // The tab is closed only after its files have been removed.
    tab_pane.closeSelectedTab(component, button);
  }
}
