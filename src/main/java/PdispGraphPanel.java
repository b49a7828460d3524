/*
 * Hosts the profile graph, the matchup information panel, the record navigation controls and the
 * control panel in one Swing panel, and acts as listener for all of them. Previous and next
 * buttons, a typed record number and arrow keys all lead to displayCollocation, which stores the
 * index in parent.window_settings, reads that collocation and passes it to the graph, info and
 * control panels. newFileOpened and fileClosed switch the navigation controls on and off around a
 * loaded file. makeImage and makePowerpointImage lay out a title band of 5% of the height, with
 * the graph taking 75% of the rest and the info panel the remainder, for a Graphics2D or an HSLF
 * slide.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;

/**
 * This class contains the graph plotter, navigation controls for the
 * collocation matchup records, profile information panel for the
 * currently-displayed collocation matchup, and the control panel.
 *
 */

public class PdispGraphPanel extends JPanel
			     implements ActionListener,
					KeyListener,
					PdispControlListener {

  /**
   * Owning window; its window_settings holds the current record index and counts, pdisp_file_data
   * holds the opened file's data, and widget_settings holds the menu and toolbar enable flags this
   * panel sets.
   */
  private PdispWindow parent;

  private MatchInfoPanel info_panel;
  private PdispControlPanel control_panel;
  private PdispGraph graph;
  private JButton prev_button;
  private JButton next_button;
  private JLabel numavail_label;
  private JTextField record_field;

  /**
   * Data for the collocation on display, replaced on each reload in displayCollocation and cleared
   * on file close; the info panel methods are passed this value.
   */
  private PdispGraphData graph_data;
  /**
   * Starts at -1, which no valid record index equals, so a first call to displayCollocation with a
   * real index passes the change check and loads data.
   */
  private int current_collocation_number;


  public PdispGraphPanel(PdispWindow parent) {

    this.parent = parent;

    setLayout(new BorderLayout());

    // Builds the east column: a navigation row of previous button, record number field and next
    // button under the count label, all stacked below the control panel.
    JPanel tmp_panel = new JPanel();
    tmp_panel.setLayout(new BorderLayout());

      JPanel ctl_panel = new JPanel();
      ctl_panel.setLayout(new GridLayout(1, 3));

	ImageIcon prev_icon = new ImageIcon(
				Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("images/3d_left_arrow.gif")));
	prev_button = new JButton(prev_icon);
	ctl_panel.add(prev_button);

	JPanel tmp_panel2 = new JPanel();
	tmp_panel2.setLayout(new FlowLayout());
	record_field = new JTextField("", 5);
	tmp_panel2.add(record_field);

	ctl_panel.add(tmp_panel2);

	ImageIcon next_icon = new ImageIcon(
				Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("images/3d_right_arrow.gif")));
	next_button = new JButton(next_icon);
	ctl_panel.add(next_button);

      tmp_panel.add("South", ctl_panel);

      numavail_label = new JLabel("No Matchups Available");
      numavail_label.setForeground(Color.black);
      numavail_label.setHorizontalAlignment(SwingConstants.CENTER);
      tmp_panel.add("Center", numavail_label);

    // The buttons and the field feed actionPerformed; key listeners on them and on the panel
    // itself send navigation keys to keyReleased wherever focus sits among them.
    prev_button.addActionListener(this);
    next_button.addActionListener(this);
    record_field.addActionListener(this);

    prev_button.addKeyListener(this);
    next_button.addKeyListener(this);
    record_field.addKeyListener(this);

    // Navigation starts disabled and is only enabled by newFileOpened, once there are records to
    // move between.
    prev_button.setEnabled(false);
    next_button.setEnabled(false);
    record_field.setEnabled(false);

    tmp_panel2 = new JPanel();
    tmp_panel2.setLayout(new BorderLayout());
      tmp_panel2.add("South", tmp_panel);
      control_panel = new PdispControlPanel(parent, this);
      tmp_panel2.add("Center", control_panel);

    add("East", tmp_panel2);

    control_panel.addPdispControlListener(this);
    addKeyListener(this);

    tmp_panel = new JPanel();
    tmp_panel.setLayout(new BorderLayout());
      info_panel = new MatchInfoPanel(parent);
      tmp_panel.add("South", info_panel);
      graph = new PdispGraph(parent);
      tmp_panel.add("Center", graph);
    add("Center", tmp_panel);

    current_collocation_number = -1;

  }



  /**
   * Each time layout resizes this panel, the new height is also passed to the info panel so it can
   * adjust itself.
   */
  public void setBounds(int x, int y, int w, int h) {
    super.setBounds(x, y, w, h);
    info_panel.adjustHeight(h);
  }



  /**
   * The next and previous buttons ask window_settings for the neighbouring record index and
   * display it; Enter in the record field goes through returnPressed instead.
   */
  public void actionPerformed(ActionEvent ae) {
    if (ae.getSource() instanceof JButton) {
      JButton tmp = (JButton) ae.getSource();
      if (tmp == next_button) {
        displayCollocation(parent.window_settings.nextRecord());
      } else if (tmp == prev_button) {
        displayCollocation(parent.window_settings.previousRecord());
      }
    } else if (ae.getSource() instanceof JTextField) {
      returnPressed();
    }
  }



  public void keyTyped(KeyEvent ke) {}
  public void keyPressed(KeyEvent ke) {}
  public void keyReleased(KeyEvent ke) {
    // -32768 marks that no navigation key was released, so any other key changes nothing. Left and
    // Right step one record, Home and Down go to the first record, and End and Up go to the last.
    int new_number = -32768;
         if (ke.getKeyCode() == KeyEvent.VK_LEFT) new_number = parent.window_settings.previousRecord();
    else if (ke.getKeyCode() == KeyEvent.VK_DOWN) new_number = parent.window_settings.firstRecord();
    else if (ke.getKeyCode() == KeyEvent.VK_HOME) new_number = parent.window_settings.firstRecord();
    else if (ke.getKeyCode() == KeyEvent.VK_RIGHT) new_number = parent.window_settings.nextRecord();
    else if (ke.getKeyCode() == KeyEvent.VK_UP) new_number = parent.window_settings.lastRecord();
    else if (ke.getKeyCode() == KeyEvent.VK_END) new_number = parent.window_settings.lastRecord();

    if (new_number != -32768) displayCollocation(new_number);
  }



  /**
   * The field holds a 1-based record number, so typing 3 gives index 2. That index is displayed
   * only if 0 <= index < getNumberOfCollocations(); with 50 collocations, entering 0 or 51 shows
   * the range dialog naming 1 to 50. Text that does not parse as an integer raises
   * NumberFormatException and shows the bad value dialog instead.
   */
  public void returnPressed() {
    try {
      int new_number = Integer.valueOf(record_field.getText()).intValue() - 1;
      int max_number = parent.window_settings.getNumberOfCollocations();
      if (new_number < 0 || new_number >= max_number) {
        String bad_number_msg = "The number you entered is out of range.\n" +
                                "Please enter a number between 1 and " + max_number + ".";
        JOptionPane.showMessageDialog(null, bad_number_msg, "Number Out Of Range", JOptionPane.ERROR_MESSAGE);
      } else {
        displayCollocation(new_number);
      }
    } catch (NumberFormatException e) {
      String bad_value_msg = "The value you entered is not valid.\n" +
                             "Please try again.";
      JOptionPane.showMessageDialog(null, bad_value_msg, "Bad Value", JOptionPane.ERROR_MESSAGE);
    }
  }



  public void updateForPanelSelection() {
    control_panel.updateSelectedProfiles();
  }
  


  /**
   * Refreshes the control panel, shows the available-versus-total count, displays the record
   * window_settings reports as current, and only then enables navigation.
   */
  public void newFileOpened() {
    control_panel.newFileOpened();

    int num_avail = parent.window_settings.getNumberOfAvailableCollocations();
    int num_total = parent.window_settings.getNumberOfCollocations();
    numavail_label.setText("" + num_avail + " available out of " + num_total);

    displayCollocation(parent.window_settings.getCurrentRecord());

    prev_button.setEnabled(true);
    next_button.setEnabled(true);
    record_field.setEnabled(true);
  }



  /**
   * Clears each child panel and the held graph data, then returns the navigation controls to the
   * disabled state the constructor left them in.
   */
  public void fileClosed() {
    control_panel.fileClosed();
    info_panel.fileClosed();
    graph.fileClosed();

    graph_data = null;

    numavail_label.setText("No Collocations Available");
    record_field.setText("");

    prev_button.setEnabled(false);
    next_button.setEnabled(false);
    record_field.setEnabled(false);
  }



  /**
   * The index is stored in window_settings before anything else. The field then shows
   * getCurrentRecord()+1, the stored index in 1-based form. Data is read only when the index
   * differs from current_collocation_number.
   */
  public void displayCollocation(int collocation_number) {
    parent.window_settings.setCurrentRecord(collocation_number);
    if (collocation_number != current_collocation_number) {
      record_field.setText("" + (parent.window_settings.getCurrentRecord() + 1));

      // A new reader is built for each display from the file data and settings. The collocation's
      // profile availability is copied into the file data before the control panel, graph and info
      // panel are told of the new collocation.
      PdispFileReader file_reader = new PdispFileReader(parent.pdisp_file_data, parent.window_settings);
      graph_data = file_reader.readCollocation(collocation_number);

      parent.pdisp_file_data.setProfileAvailability(graph_data.getProfileAvailability());

      control_panel.newCollocation();
      graph.newCollocation(graph_data);
      info_panel.newCollocation(graph_data, parent.pdisp_file_data, parent.window_settings);
    }
  }



  /**
   * Writes the actions this view supports into widget_settings, then parent.enableControls applies
   * them. Rectangle selection, polygon selection and distance display are off here; the zoom flags
   * come from the graph, and reset zoom follows the zoom-out state.
   */
  public void doWidgetEnabling() {
    parent.widget_settings.setEnableSaveImageOrSpreadsheet(true);
    parent.widget_settings.setEnableSaveProfileData(true);
    parent.widget_settings.setEnablePrintPreview(true);
    parent.widget_settings.setEnablePrint(true);
    parent.widget_settings.setEnableChangeProfileColors(true);
    parent.widget_settings.setEnableRectangleSelection(false);
    parent.widget_settings.setEnablePolygonSelection(false);
    parent.widget_settings.setEnableZoomIn(canZoomIn());
    parent.widget_settings.setEnableZoomOut(canZoomOut());
    parent.widget_settings.setEnableResetZoom(canZoomOut()); // same as "zoom out"
    parent.widget_settings.setEnableShowDistance(false);
    parent.widget_settings.setEnableGridlines(true);
    parent.widget_settings.setEnableDataPoints(true);
    parent.widget_settings.setEnablePressureLayers(true);
    parent.widget_settings.setEnableBaselineSystem(true);
    parent.widget_settings.setEnablePressureLevelOption(true);
    parent.widget_settings.setEnablePressureSourceOption(true);
    parent.widget_settings.setImageOrSpreadsheetString("Save Image...");
    parent.enableControls();
  }



  public void updateGraph() {
    graph.updateGraph();
  }



  public void changeBaselineProfile() {
    info_panel.changeBaselineProfile(graph_data, parent.pdisp_file_data, parent.window_settings);
  }



  /**
   * With no available records only the label changes. Otherwise the label is updated, the record
   * position is stepped back and then forward, and the index nextRecord returns is displayed.
   */
  public void availableMatchupsUpdated() {
    int num_avail = parent.window_settings.getNumberOfAvailableRecords();
    int num_total = parent.window_settings.getNumberOfCollocations();
    if (num_avail == 0) {
      numavail_label.setText("No Available Collocations");
    } else {
      numavail_label.setText("" + num_avail + " available out of " + num_total);
      parent.window_settings.previousRecord();
      displayCollocation(parent.window_settings.nextRecord());
    }
  }



  /**
   * The control event's state becomes the stored profile selection, and the info panel is
   * refreshed for the collocation that is already loaded.
   */
  public void checkboxSelected(PdispControlEvent pce) {
    parent.window_settings.setProfileSelections(pce.getState());
    info_panel.newSelections(graph_data, parent.pdisp_file_data, parent.window_settings);
  }



  public void enableControls(boolean enable) {
  }



  public void adjustForNewBaseline() {
    control_panel.adjustForNewBaseline();
  }



  public void updateGraphPlotters(int graph_number, Vector plotters) {
    graph.updateGraphPlotters(graph_number, plotters);
  }



  private boolean canZoomIn() {
    return graph.canZoomIn();
  }



  private boolean canZoomOut() {
    return graph.canZoomOut();
  }



  /**
   * Both zoom methods return whatever value graph.setZoom gives for its mode argument; neither
   * updates the widget flags, which doWidgetEnabling recomputes from the graph.
   */
  public float zoomIn() {
    return graph.setZoom(1);
  }



  public float zoomOut() {
    return graph.setZoom(2);
  }



  public void setPressureScale(int scale) {
  }



  public void updateColors() {
    graph.updateColors();
    control_panel.updateColors();
  }



  /**
   * Creates an image of this panel, suitable
   * for saving to a file.
   *
   */

  public void makeImage(Graphics2D g, int x, int y, int w, int h) {
    // Save current clip area.

    Shape cur_clip = g.getClip();
    // Drawing is confined to the target rectangle, and the previous clip is put back at the end so
    // later drawing on g is not limited by it.
    g.setClip(x, y, w, h);

    // Figure out the background color.

    PdispGlobals globals = new PdispGlobals();
    Color bgcolor = globals.getProfileGraphBackgroundColor();

    // Fill the background.

    g.setColor(bgcolor);
    g.fillRect(x, y, w, h);

    // Make the title area "adaptive" to the size of the
    // image being produced.

    int title_height = (int) (h * 0.05);
    // The title band is 5% of the image height, and its side margin equals that height; for h =
    // 600 the band is 30 pixels and the margin is 30.
    int title_x_offset = title_height;

    // The title.

    String title = "NOAA Products Validation System (NPROVS)";
    int title_font_size = 25;
    int sz_x = 0;

    g.setFont(new Font("SansSerif", Font.BOLD, title_font_size));
    FontMetrics fm = g.getFontMetrics();

    // The size is decremented before each test, so 24 is the first size tried. The loop stops at
    // the first size whose line height is under title_height - 4 and whose text width fits in w
    // minus both margins and 6, or at 5 if none fits. With a 30-pixel band the text must be under
    // 26 pixels tall.
    while ((sz_x == 0) && (title_font_size > 5)) {
      title_font_size--;
      g.setFont(new Font("SansSerif", Font.BOLD, title_font_size));
      fm = g.getFontMetrics();
      if ((fm.getHeight() < (title_height - 4)) &&
          (fm.stringWidth(title) < (w - title_x_offset*2 - 6))) {
        sz_x = 1;
      }
    }

    // Centres the title horizontally in w using the chosen font's width; the baseline sits 2
    // pixels plus the ascent below the top edge.
    int title_x = x + ( (w / 2)  - (fm.stringWidth(title) / 2) );
    int title_y = y + 2 + fm.getAscent();

    // Black text on a white background, white text on any other colour.
    if (bgcolor.equals(Color.white)) {
      g.setColor(Color.black);
    } else {
      g.setColor(Color.white);
    }

    g.drawString(title, title_x, title_y);

    // Now figure out the height and position of the profile
    // graph panel and profile information panel.
    // Make it "adaptive" to the size of the image as well.

    int graph_h = (int) ((h - title_height) * 0.75);
    int graph_w = (int) (w * 1.0);
    int graph_x = x;
    int graph_y = y + title_height;

    // The info panel takes what remains below the graph. For h = 600, graph_h = (int)(570 * 0.75)
    // = 427 and info_h = 600 - 30 - 427 = 143, so truncation leaves no gap between the two.
    int info_h = h - title_height - graph_h;
    int info_w = w;
    int info_x = x;
    int info_y = y + title_height + graph_h;

    // Now that we know the positions, tell the child panels to do their thing.

    graph.makeImage(g, graph_x, graph_y, graph_w, graph_h);
    // Both children draw into the same Graphics2D at absolute coordinates that already include the
    // x and y offsets.
    info_panel.makeImage(g, info_x, info_y, info_w, info_h);

    // Restore clip area.

    g.setClip(cur_clip);

  }



  /**
   * Creates an image of this panel, suitable
   * for copying to a powerpoint slide.
   *
   */

  public void makePowerpointImage(HSLFSlide slide, int w, int h) {

    // Figure out the background color.

    PdispGlobals globals = new PdispGlobals();
    // Uses the same layout rules as makeImage, but the origin is 0,0 on the slide and the title is
    // drawn into a group shape of its own.
    Color bgcolor = globals.getProfileGraphBackgroundColor();

    // Make the title area "adaptive" to the size of the
    // image being produced.

    int title_height = (int) (h * 0.05);

    // Make a group shape to be where we draw the title.

    HSLFGroupShape group_shape = new HSLFGroupShape();
    // The group shape is added to the slide first and then wrapped in PPGraphics2D, so the string
    // drawing below lands inside it.
    slide.addShape(group_shape);

    Graphics2D g2 = new PPGraphics2D(group_shape);
    int base_x = 0;
    int base_y = 0;
    int title_x_offset = 0;
    int title_y_offset = 2;

    // The title.

    String title = "NOAA Products Validation System (NPROVS)";
    int title_font_size = 4;
    boolean okay = true;

    // The size grows from 5 until the text is taller than title_height - 4 or wider than w - 4.
    // The decrement after the loop then steps back to the last size that fit, which is 4 if even 5 is too large.
    while (okay) {
      title_font_size++;
      g2.setFont(new Font("SansSerif", Font.BOLD, title_font_size));
      FontMetrics fm = g2.getFontMetrics();
      if (fm.getHeight() > (title_height - 4)) okay = false;
      if (fm.stringWidth(title) > (w - 4)) okay = false;
    }

    title_font_size--;
    g2.setFont(new Font("SansSerif", Font.BOLD, title_font_size));
    FontMetrics fm = g2.getFontMetrics();

    int title_x = base_x + base_x + ( (w / 2)  - (fm.stringWidth(title) / 2) );
    int title_y = base_y + title_y_offset + fm.getAscent();

    if (bgcolor.equals(Color.white)) {
      g2.setColor(Color.black);
    } else {
      g2.setColor(Color.white);
    }

    g2.drawString(title, title_x, title_y);

    // The anchor is sized to the title as measured with the final font, placed at the centred x
    // and 2 pixels from the top.
    group_shape.setAnchor(new Rectangle(
				title_x,
				title_y_offset,
				fm.stringWidth(title),
				fm.getHeight()));

    // This graphics is released before the graph draws; a separate one is created later for the
    // info panel.
    g2.dispose();

    // Now figure out the height and position of the profile
    // graph panel and profile information panel.
    // Make it "adaptive" to the size of the image as well.

    int graph_h = (int) ((h - title_height) * 0.75);
    int graph_w = (int) (w * 1.0);
    int graph_x = base_x;
    int graph_y = base_y + title_height;

    // Same 75/25 split as makeImage, measured from a top edge of 0.
    int info_h = h - title_height - graph_h;
    int info_w = w;
    int info_x = base_x;
    int info_y = base_y + title_height + graph_h;

    // Now that we know the positions, tell the child panels to do their thing.

    graph.makePowerpointImage(slide, graph_x, graph_y, graph_w, graph_h);

    // Make group shape for holding the info panel.

    group_shape = new HSLFGroupShape();
    // The graph draws straight onto the slide, while the info panel is rendered as Graphics2D
    // output inside a group shape anchored to its own rectangle.
    group_shape.setAnchor(new Rectangle(info_x, info_y, info_w, info_h));
    slide.addShape(group_shape);

    g2 = new PPGraphics2D(group_shape);
    // info_panel.makeImage receives absolute slide coordinates matching the area the anchor
    // covers.
    info_panel.makeImage(g2, info_x, info_y, info_w, info_h);
    g2.dispose();

  }



}
