/*
 * Shows one collocation at a time from the open file in a tabbed view, and prints or exports the
 * selected view. Tab 0 is a collocation-info summary and tab 1 is a profile table owned by
 * RawDataTablePanel. From tab 2 on there is one scrolling panel per platform, ordered by platform
 * name and mapped back to the file's order through sorted_indices. newFileOpened builds the tabs
 * and must run before displayCollocation, which reads the ancillary data for a record and rebuilds
 * every tab; buttons, keys and the record field all feed displayCollocation through the parent's
 * window settings. saveData writes the selected tab as aligned text, or every tab as an Excel
 * workbook, using helpers that walk Swing labels, tables and nested panels.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PageFormat;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFCreationHelper;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;

/**
 * Acts as its own listener for the navigation buttons and record field (actions and key releases)
 * and for tab changes, so all user input arrives through the handlers below.
 */
public class RawDataPanel extends JPanel implements ActionListener, ChangeListener, KeyListener {
    /**
     * Owning window; its window_settings holds the current record, platforms and last tab, and its
     * pdisp_file_data describes the open file.
     */
    private PdispWindow parent;
    /**
     * Ancillary data read for the record now shown; platform tabs and the Excel export take
     * platform vectors from it, so it only has content after displayCollocation has run once.
     */
    private PdispAncillaryData ancillary_data;

    /**
     * Preview accessory of the latest save dialog, kept in a field so the anonymous chooser
     * listener can reach it.
     */
    private PdispFilePanel file_panel;

    private JButton prev_button;
    private JButton next_button;
    private JLabel numavail_label;
    private JTextField record_field;

    private JTabbedPane tab_pane;
    private JPanel center_panel;
    /**
     * Indexed like the tabs: slot 0 is the collocation-info panel and slots 2 and up are platform
     * panels in sorted-name order. Slot 1 stays null because tab 1 is table_panel, so loops over
     * this array must skip nulls.
     */
    private ScrollingPanel[] raw_data_panels;
    private RawDataTablePanel table_panel;

    /**
     * Zero-based record now on screen, or -1 when none; -1 makes the next displayCollocation call
     * rebuild the tabs.
     */
    private int current_collocation_number;

    /**
     * sorted_indices[k] is the file-order platform index shown in tab k + 2.
     */
    private int[] sorted_indices;


    public RawDataPanel(PdispWindow parent) {
        this.parent = parent;

        setLayout(new BorderLayout());

        JPanel control_panel_outer = new JPanel();
        control_panel_outer.setLayout(new BorderLayout());
        JPanel control_panel_inner = new JPanel();
        control_panel_inner.setLayout(new BorderLayout());

        JPanel button_panel = new JPanel();
        button_panel.setLayout(new GridLayout(1, 3));

        // Icons load from resources relative to this class; the left and right arrows flank the
        // record field in a three-cell grid.
        ImageIcon image_3d = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/3d_left_arrow.gif")));
        prev_button = new JButton(image_3d);
        button_panel.add(prev_button);

        JPanel jpanel = new JPanel();
        jpanel.setLayout(new FlowLayout());

        record_field = new JTextField("", 5);
        jpanel.add(record_field);

        button_panel.add(jpanel);

        image_3d = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/3d_right_arrow.gif")));
        next_button = new JButton(image_3d);
        button_panel.add(next_button);

        control_panel_inner.add(button_panel, BorderLayout.SOUTH);

        numavail_label = new JLabel("No Matchups Available");
        numavail_label.setForeground(Color.black);
        numavail_label.setHorizontalAlignment(SwingConstants.CENTER);
        control_panel_inner.add(numavail_label, BorderLayout.CENTER);

        // Enter in the record field fires an action event, which actionPerformed routes to
        // returnPressed.
        prev_button.addActionListener(this);
        next_button.addActionListener(this);
        record_field.addActionListener(this);

        // Key listeners go on all three controls so arrow, Home and End keys navigate whichever of
        // them has focus.
        prev_button.addKeyListener(this);
        next_button.addKeyListener(this);
        record_field.addKeyListener(this);

        // Controls stay disabled until newFileOpened, since navigation needs file data and the
        // tabs it builds.
        prev_button.setEnabled(false);
        next_button.setEnabled(false);
        record_field.setEnabled(false);

        control_panel_outer.add(control_panel_inner, BorderLayout.EAST);
        add(control_panel_outer, BorderLayout.SOUTH);
        
        tab_pane = new JTabbedPane(SwingConstants.LEFT);
        add(tab_pane, BorderLayout.CENTER);

        // Each selection change is saved to the window settings, so newFileOpened can reopen the
        // same tab for the next file.
        tab_pane.addChangeListener(this);

        tab_pane.setTabPlacement(SwingConstants.LEFT);
        tab_pane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        current_collocation_number = -1;
    }

    public void actionPerformed(ActionEvent event) {
        // Buttons ask the window settings for the neighbouring record index; displayCollocation
        // then writes that index back as the current record.
        if (event.getSource() instanceof JButton) {
            JButton button = (JButton)event.getSource();

            if (button == next_button)
                displayCollocation(parent.window_settings.nextRecord());
            else if (button == prev_button)
                displayCollocation(parent.window_settings.previousRecord());
        }
        else if (event.getSource() instanceof JTextField) {
            returnPressed();
        }
    }

    @Override
	public void stateChanged(ChangeEvent event) {
        // Stored so newFileOpened can reselect this tab after the tabs are rebuilt.
        parent.window_settings.setLastSelectedAncillaryPanel(tab_pane.getSelectedIndex());
    }

    public void keyTyped(KeyEvent event) {
    }

    public void keyPressed(KeyEvent event) {
    }

    public void keyReleased(KeyEvent event) {
        // Short.MIN_VALUE is the no-navigation marker: any key other than the six below leaves it
        // unchanged, and nothing is displayed.
        int record_number = Short.MIN_VALUE;

        // Down acts like Home and Up like End, jumping to the first and last records rather than
        // stepping by one.
        if (event.getKeyCode() == KeyEvent.VK_LEFT)
            record_number = parent.window_settings.previousRecord();
        else if (event.getKeyCode() == KeyEvent.VK_DOWN)
            record_number = parent.window_settings.firstRecord();
        else if (event.getKeyCode() == KeyEvent.VK_HOME)
            record_number = parent.window_settings.firstRecord();
        else if (event.getKeyCode() == KeyEvent.VK_RIGHT)
            record_number = parent.window_settings.nextRecord();
        else if (event.getKeyCode() == KeyEvent.VK_UP)
            record_number = parent.window_settings.lastRecord();
        else if (event.getKeyCode() == KeyEvent.VK_END)
            record_number = parent.window_settings.lastRecord();

        if (record_number != Short.MIN_VALUE)
            displayCollocation(record_number);
    }

    /**
     * Parses the 1-based number typed in the field and shows that record; for example "3" selects
     * index 2. The range check uses the file's total collocation count, not the number available.
     * Non-integer text, including blank input or a decimal, goes to the NumberFormatException
     * dialog.
     */
    public void returnPressed() {
        try {
            int record_number = Integer.valueOf(record_field.getText()).intValue() - 1;
            int num_collocations = parent.pdisp_file_data.getNumberOfCollocations();

            if (record_number >=0 && record_number < num_collocations)
                displayCollocation(record_number);
            else {
                JOptionPane.showMessageDialog(null, "The number you entered is out of range.\n" +
                    "Please enter a number between 1 and " + num_collocations + ".",
                    "Number Out Of Range", JOptionPane.ERROR_MESSAGE);
            }
        }
        catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "The value you entered is not valid.\n" +
                "Please try again.",
                "Bad Value", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Rebuilds every tab for a newly opened file and shows the current record from the window
     * settings. The change listener is detached while tabs are removed and added, so those
     * intermediate selections are not saved over the last selected tab. It is reattached only
     * after the stored tab has been reselected.
     */
    public void newFileOpened() {
        // Resetting to -1 forces the displayCollocation call below to rebuild, even when the new
        // file's current record equals the old one.
        current_collocation_number = -1;

        tab_pane.removeChangeListener(this);
        tab_pane.removeAll();

        // Create an array of platform names:
        int num_platforms = parent.pdisp_file_data.getNumberOfPlatforms();
        String[] platform_names = parent.pdisp_file_data.getPlatformNames();

        String[] tab_titles = new String[num_platforms + 2];

        tab_titles[0] = "Collocation Info";
        tab_titles[1] = "Profile Table";

        // But we want the tabs to show the platforms sorted by name:
        String[] sorted_platform_names = new String[num_platforms];
        // A copy is sorted so platform_names keeps file order for the lookup below.
        for (int i = 0; i < num_platforms; i++)
            sorted_platform_names[i] = platform_names[i];

        Arrays.sort(sorted_platform_names);

        // Now build a mapping between the sorted order and the natural order:
        sorted_indices = new int[num_platforms];
        // Example: platform_names {"B","A","C"} sorts to {"A","B","C"}, giving sorted_indices
        // {1,0,2}. With duplicate names the inner loop keeps the last matching j, so every copy
        // maps to the same file index.
        for (int i = 0; i < num_platforms; i++) {
            for (int j = 0; j < num_platforms; j++) {
                if (sorted_platform_names[i].equals(platform_names[j]))
                    sorted_indices[i] = j;
            }
        }

        // Two extra slots line raw_data_panels up with tab indices.
        raw_data_panels = new ScrollingPanel[num_platforms + 2];
        raw_data_panels[0] = new ScrollingPanel();
        raw_data_panels[0].setBackground(Color.white);
        raw_data_panels[0].setLayout(new StackLayout());
        tab_pane.add(tab_titles[0], raw_data_panels[0]);

        // A fresh table panel is made for each file; it occupies tab 1 instead of a
        // ScrollingPanel.
        table_panel = new RawDataTablePanel(parent);
        tab_pane.add(tab_titles[1], table_panel);

        for (int i = 0; i < num_platforms; i++) {
            raw_data_panels[i+2] = new ScrollingPanel();
            raw_data_panels[i+2].setBackground(Color.white);
            raw_data_panels[i+2].setLayout(new StackLayout());
            tab_pane.add(sorted_platform_names[i], raw_data_panels[i+2]);
        }

        // Restores the previously selected tab; this must follow all tab additions so the index
        // exists.
        tab_pane.setSelectedIndex(parent.window_settings.getLastSelectedAncillaryPanel());

        // Update number of available collocations:
        int num_available = parent.window_settings.getNumberOfAvailableCollocations();
        int num_collocations = parent.pdisp_file_data.getNumberOfCollocations();
        numavail_label.setText("" + num_available + " available out of " + num_collocations);

        // Must run after the panels exist, because displayCollocation fills them.
        displayCollocation(parent.window_settings.getCurrentRecord());

        tab_pane.addChangeListener(this);

        prev_button.setEnabled(true);
        next_button.setEnabled(true);
        record_field.setEnabled(true);
    }

    /**
     * Clears the tabs and disables navigation. current_collocation_number is left as it is;
     * newFileOpened resets it.
     */
    public void fileClosed() {
        tab_pane.removeChangeListener(this);
        tab_pane.removeAll();

        numavail_label.setText("No Matchups Available");

        record_field.setText("");

        prev_button.setEnabled(false);
        next_button.setEnabled(false);
        record_field.setEnabled(false);
    }

    /**
     * Stores the number as the current record in the settings on every call. It reads the file and
     * rebuilds the info tab, the table tab and every platform tab only when the number differs
     * from the one shown. Requires newFileOpened to have built table_panel, raw_data_panels and
     * sorted_indices.
     */
    public void displayCollocation(int collocation_number) {
        parent.window_settings.setCurrentRecord(collocation_number);        

        if (collocation_number != current_collocation_number) {
            current_collocation_number = collocation_number;

            // Shown 1-based, using the value read back from the settings.
            record_field.setText("" + (parent.window_settings.getCurrentRecord() + 1));

            // Read ancillary data from file:
            PdispFileReader pdisp_file_reader = new PdispFileReader(parent.pdisp_file_data,
                parent.window_settings);
            // Read before the panels are built, because the table panel and buildPlatformPanel
            // take their content from this result.
            ancillary_data = pdisp_file_reader.readAncillaryData(current_collocation_number);

            // Build the collocation-info panel:
            buildCollocationInfoPanel();

            // Display collocation in the table panel:
            table_panel.displayCollocation(ancillary_data);

            // Build all the platform panels:
            int num_platforms = parent.pdisp_file_data.getNumberOfPlatforms();
            // i is the sorted tab position, not the file index; buildPlatformPanel maps it.
            for (int i = 0; i < num_platforms; i++)
                buildPlatformPanel(i);

            // Update all the panels:
            table_panel.revalidate();
            table_panel.repaint();

            // Slot 1 is null, hence the check.
            for (int i = 0; i < raw_data_panels.length; i++) {
                if (raw_data_panels[i] != null) {
                    raw_data_panels[i].revalidate();
                    raw_data_panels[i].repaint();
                }
            }
        }
    }

    /**
     * Refills tab 0 with a freshly built copy of the summary; labels, tables and panels are added,
     * and any other element type in the vector is skipped.
     */
    private void buildCollocationInfoPanel() {
        Vector collocation_info = getCollocationInfoVector();

        raw_data_panels[0].removeAll();

        for (int j = 0; j < collocation_info.size(); j++) {
            Object result = collocation_info.elementAt(j);

            if (result instanceof JLabel)
                raw_data_panels[0].add((JLabel)result);
            else if (result instanceof JTable)
                raw_data_panels[0].add((JTable)result);
            else if (result instanceof JPanel)
                raw_data_panels[0].add((JPanel)result);
        }

        raw_data_panels[0].revalidate();
    }

    /**
     * Builds the summary as Swing components: a title label, a blank label, and a panel holding a
     * five-column table with its header. Rows come from each platform's collocation info in file
     * order, each row a Vector sized to the five columns. A row of five blanks goes before every
     * non-empty platform block except platform 0's, so three non-empty platforms give two
     * separator rows. The display and both export paths call this, and it reads the window
     * settings afresh each time.
     */
    private Vector getCollocationInfoVector() {
        Vector return_vector = new Vector();

        return_vector.add(new JLabel("Collocation Information"));

        return_vector.add(new JLabel(" "));

        Vector table_columns = new Vector(5);
        table_columns.add(" ");
        table_columns.add("Latitude");
        table_columns.add("Longitude");
        table_columns.add("Date");
        table_columns.add("Time");

        Vector collocation_info_data = new Vector();

        int num_platforms = parent.pdisp_file_data.getNumberOfPlatforms();
        for (int i = 0; i < num_platforms; i++) {
            Vector platform_collocation_info = parent.window_settings.getPlatform(i).getPlatformCollocationInfo();
            if (platform_collocation_info.size() > 0) {
                Vector inner_vector = new Vector(5);
                inner_vector.add(" ");
                inner_vector.add(" ");
                inner_vector.add(" ");
                inner_vector.add(" ");
                inner_vector.add(" ");

                if (i != 0)
                    collocation_info_data.add(inner_vector);

                for (int j = 0; j < platform_collocation_info.size(); j++)
                    collocation_info_data.add((Vector)platform_collocation_info.elementAt(j));
            }
        }

        JTable collocation_info_table = new JTable(collocation_info_data, table_columns);
        collocation_info_table.setShowHorizontalLines(false);
        collocation_info_table.setShowVerticalLines(false);

        EdgeUtils.adjustTableColumnPreferredWidths(collocation_info_table, 5);

        JPanel jpanel = new JPanel();
        jpanel.setLayout(new BorderLayout());
        // The header is added to the panel by hand because the table is not inside a scroll pane,
        // which would otherwise supply it.
        jpanel.add(collocation_info_table.getTableHeader(), BorderLayout.PAGE_START);
        jpanel.add(collocation_info_table, BorderLayout.CENTER);

        return_vector.add(jpanel);

        return return_vector;
    }

    /**
     * Fills the platform tab at sorted position offset_index (tab offset_index + 2) with data for
     * file platform sorted_indices[offset_index]. A null platform vector means the platform has no
     * data for this record: the tab shows its name and "System not collocated" and is disabled
     * until a record with data arrives. An empty non-null vector leaves the tab blank but enabled.
     */
    private void buildPlatformPanel(int offset_index) {
        int index = offset_index + 2;

        int platform_index = sorted_indices[offset_index];
        Vector platform_vector = ancillary_data.getPlatformVector(platform_index);

        raw_data_panels[index].removeAll();

        if (platform_vector != null) {
            for (int j = 0; j < platform_vector.size(); j++) {
                Object o = platform_vector.elementAt(j);

                if (o instanceof JLabel)
                    raw_data_panels[index].add((JLabel)o);
                else if (o instanceof JTable)
                    raw_data_panels[index].add((JTable)o);
                else if (o instanceof JPanel)
                    raw_data_panels[index].add((JPanel)o);
            }

            tab_pane.setEnabledAt(index, true);
        }
        else {
            JLabel jlabel1 = new JLabel(" ");
            raw_data_panels[index].add(jlabel1);

            // The tab title is the sorted platform name set in newFileOpened.
            String label_text = tab_pane.getTitleAt(index);
            JLabel jlabel2 = new JLabel("<html><font size=+1><b>" + label_text + "</b></font></html>");
            raw_data_panels[index].add(jlabel2);

            JLabel jlabel3 = new JLabel(" ");
            raw_data_panels[index].add(jlabel3);

            JLabel jlabel4 = new JLabel("<html><font size=+1><b>System not collocated</b></font></html>");
            raw_data_panels[index].add(jlabel4);

            tab_pane.setEnabledAt(index, false);
        }

        raw_data_panels[index].revalidate();
    }

    /**
     * Sets the parent's menu and tool flags for this view: saving and printing are on, plot-only
     * tools are off, and the save item is relabelled for spreadsheets. parent.enableControls comes
     * last so it applies the flags just set.
     */
    public void doWidgetEnabling() {
        parent.widget_settings.setEnableSaveImageOrSpreadsheet(true);
        parent.widget_settings.setEnableSaveProfileData(true);
        parent.widget_settings.setEnablePrintPreview(true);
        parent.widget_settings.setEnablePrint(true);

        parent.widget_settings.setEnableChangeProfileColors(false);
        parent.widget_settings.setEnableRectangleSelection(false);
        parent.widget_settings.setEnablePolygonSelection(false);

        parent.widget_settings.setEnableZoomIn(false);
        parent.widget_settings.setEnableZoomOut(false);
        parent.widget_settings.setEnableResetZoom(false);

        parent.widget_settings.setEnableShowDistance(false);
        parent.widget_settings.setEnableGridlines(false);
        parent.widget_settings.setEnableDataPoints(false);
        parent.widget_settings.setEnablePressureLayers(false);
        parent.widget_settings.setEnableBaselineSystem(false);
        parent.widget_settings.setEnablePressureLevelOption(false);
        parent.widget_settings.setEnablePressureSourceOption(false);

        parent.widget_settings.setImageOrSpreadsheetString("Save Spreadsheet...");

        parent.enableControls();
    }

    /**
     * Toggles only the three navigation controls; the tabs stay usable.
     */
    public void enableControls(boolean condition) {
        prev_button.setEnabled(condition);
        next_button.setEnabled(condition);
        record_field.setEnabled(condition);
    }

    /**
     * Refreshes the count label after the set of available matchups changes; the total stays the
     * file's collocation count.
     */
    public void availableMatchupsUpdated() {
        int num_available = parent.window_settings.getNumberOfAvailableCollocations();
        int num_collocations = parent.pdisp_file_data.getNumberOfCollocations();

        numavail_label.setText("" + num_available + " available out of " + num_collocations);
    }

    /**
     * Shows a save dialog that starts in the last used directory and filter, then writes either
     * the selected tab as text or all tabs as an Excel workbook. The chosen directory and type are
     * stored in PdispGlobals before writing, so they persist for the next save even if the write
     * then fails.
     */
    public void saveData(Frame frame) {
        PdispGlobals pdisp_globals = new PdispGlobals();
        JFileChooser file_chooser = new JFileChooser();

        file_panel = new PdispFilePanel(file_chooser);
        file_chooser.setAccessory(file_panel);
        // Updates the accessory preview whenever the selection changes; directories, names of
        // files that do not exist, and cleared selections pass null.
        file_chooser.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                if (event.getPropertyName().equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) {
                    File f = (File)event.getNewValue();

                    if (f == null || !f.isFile())
                        file_panel.newFileSelected(null);
                    else {
                        String file_name = f.getPath();
                        file_panel.newFileSelected(file_name);
                    }
                }
            }
        });

        String last_dir = pdisp_globals.getLastRawDataDirectory();
        file_chooser.setCurrentDirectory(new File(last_dir));
        
        Dimension size = new Dimension(700, 400);
        file_chooser.setMinimumSize(size);
        file_chooser.setPreferredSize(size);

        file_chooser.setMultiSelectionEnabled(false);

        FileFilterText text_file_filter = new FileFilterText();
        FileFilterExcel excel_file_filter = new FileFilterExcel();

        // Only the two filters are offered, so the chosen filter decides the output type.
        file_chooser.setAcceptAllFileFilterUsed(false);
        file_chooser.addChoosableFileFilter(text_file_filter);
        file_chooser.addChoosableFileFilter(excel_file_filter);

        // File type codes: 10 = text, 11 = Excel
        if (pdisp_globals.getLastRawDataType() == PdispGlobals.TXT)
            file_chooser.setFileFilter(text_file_filter);
        else if (pdisp_globals.getLastRawDataType() == PdispGlobals.XLS)
            file_chooser.setFileFilter(excel_file_filter);

        int rc = file_chooser.showSaveDialog(this);

        if (rc == JFileChooser.APPROVE_OPTION) {
            // Text is the default if the active filter is neither class.
            int file_type = PdispGlobals.TXT;
            String extension = ".txt";

            if (file_chooser.getFileFilter() instanceof FileFilterText) {
                file_type = PdispGlobals.TXT;
                extension = ".txt";
                pdisp_globals.setLastRawDataType(PdispGlobals.TXT);
            }
            else if (file_chooser.getFileFilter() instanceof FileFilterExcel) {
                file_type = PdispGlobals.XLS;
                extension = ".xls";
                pdisp_globals.setLastRawDataType(PdispGlobals.XLS);
            }

            // Only the name of the selected file is kept and joined to the chooser's current
            // directory.
            String file_name = file_chooser.getSelectedFile().getName();
            String dir_name = file_chooser.getCurrentDirectory().getPath();
            pdisp_globals.setLastRawDataDirectory(dir_name);

            if (!dir_name.endsWith(System.getProperty("file.separator")))
                dir_name += System.getProperty("file.separator");

            String full_file_name = dir_name + file_name;

            // The extension check is case-sensitive: "run.TXT" becomes "run.TXT.txt", while "run"
            // becomes "run.txt".
            if (!full_file_name.endsWith(extension))
                full_file_name += extension;

            if (file_type == PdispGlobals.TXT)
                saveDataAsText(full_file_name);
            else
                saveDataAsExcel(full_file_name);
        }
    }

    /**
     * Writes only the tab now selected. The table tab delegates to table_panel; the other tabs are
     * rebuilt as component lists and walked with the text helpers. Platform tabs take their
     * content from the platform's getPlatformData in the window settings, not from ancillary_data.
     * With no file data loaded, the file is still created empty and the success dialog still
     * appears. Any exception is reported through ErrorHandler in place of that dialog.
     */
    private void saveDataAsText(String file_name) {
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file_name)));

            if (parent.pdisp_file_data != null) {
                int current_tab_index = tab_pane.getSelectedIndex();

                // Tab 0 is rebuilt from live state, tab 1 is written by the table panel, and tabs
                // 2.. map to platform sorted_indices[current_tab_index - 2].
                if (current_tab_index == 1) {
                    table_panel.saveDataAsText(pw);
                }
                else {
                    Vector ui_vector;

                    if (current_tab_index == 0)
                        ui_vector = getCollocationInfoVector();
                    else {
                        int index = sorted_indices[current_tab_index - 2];

                        ui_vector = parent.window_settings.getPlatform(index).getPlatformData();
                    }

                    for (int j = 0; j < ui_vector.size(); j++) {
                        Object result = ui_vector.elementAt(j);

                        if (result instanceof JLabel)
                            saveLabelAsText(pw, (JLabel)result);
                        else if (result instanceof JTable)
                            saveTableAsText(pw, (JTable)result);
                        else if (result instanceof JPanel)
                            savePanelAsText(pw, (JPanel)result);
                    }
                }
            }

            pw.flush();
            pw.close();

            JOptionPane.showMessageDialog(parent, "A new file has been created containing\n" +
                "the ancillary data.", "Ancillary Data Saved", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception e) {
            ErrorHandler.handleError("An error occurred while saving the raw data to: " + file_name, "RawDataPanel", "saveDataAsText", e, false);
        }
    }

    /**
     * Writes the label text with markup removed and newlines turned to spaces, one line per label.
     */
    private void saveLabelAsText(PrintWriter pw, JLabel jlabel) {
        try {
            String label_text = jlabel.getText();
            pw.println(removeTagsFromText(label_text));
        }
        catch (Exception e) {
            ErrorHandler.handleError("An error occurred while saving the raw data.", "RawDataPanel", "saveLabelAsText", e, false);
        }
    }

    /**
     * Writes a table as fixed-width columns: a header line, then one line per data row. Each
     * column is as wide as its longest cleaned string, followed by five spaces. Cell values must
     * be non-null Strings; otherwise the cast or removeTagsFromText throws, the catch reports it,
     * and lines already printed for the table remain.
     */
    private void saveTableAsText(PrintWriter pw, JTable jtable) {
        try {
            TableModel table_model = jtable.getModel();

            int num_rows = table_model.getRowCount();
            int num_columns = table_model.getColumnCount();

            // Row 0 holds the headers, so data row i goes to array row i + 1.
            String[][] string_array = new String[num_rows + 1][num_columns];
            for (int i = 0; i < num_rows + 1; i++) {
                for (int j = 0; j < num_columns; j++)
                    string_array[i][j] = "";
            }

            for (int j = 0; j < num_columns; j++) {
                String column_name = table_model.getColumnName(j);
                string_array[0][j] = removeTagsFromText(column_name);
            }

            for (int i = 0; i < num_rows; i++) {
                for (int j = 0; j < num_columns; j++) {
                    String value = (String)table_model.getValueAt(i, j);
                    string_array[i + 1][j] = removeTagsFromText(value);
                }
            }

            int[] column_widths = new int[num_columns];
            Arrays.fill(column_widths, 0);

            for (int i = 0; i < num_rows + 1; i++) {
                for (int j = 0; j < num_columns; j++) {
                    int length = string_array[i][j].length();
                    column_widths[j] = Math.max(column_widths[j], length);
                }
            }

            int total_column_width = 0;
            for (int j = 0; j < num_columns; j++)
                total_column_width += column_widths[j];

            // Five spaces separate columns.
            int diff = 5;
            int line_length = total_column_width + (num_columns * diff);

            for (int i = 0; i < num_rows + 1; i++) {
                // Example: widths {4,6} give line_length 20. Starting from 20 spaces, "ab" is
                // inserted at 0 and "xyz" at 9 (4 + 5), so "xyz" starts in column 9. Insertion
                // shifts rather than overwrites, yet each column still starts at the summed widths
                // because every earlier string is no longer than its width; lines keep trailing
                // spaces.
                StringBuffer buffer = new StringBuffer(line_length);
                for (int k = 0; k < line_length; k++)
                    buffer.append(' ');

                int index = 0;
                for (int j = 0; j < num_columns; j++) {
                    buffer.insert(index, string_array[i][j]);

                    index += column_widths[j] + diff;
                }

                pw.println(new String(buffer));
            }
        }
        catch (Exception e) {
            ErrorHandler.handleError("An error occurred while saving the raw data.", "RawDataPanel", "saveTableAsText", e, false);
        }
    }

    /**
     * Recurses through nested panels, writing labels and tables in component order; other
     * components are skipped.
     */
    private void savePanelAsText(PrintWriter pw, JPanel jpanel) {
        try {
            int num_components = jpanel.getComponentCount();

            for (int i = 0; i < num_components; i++) {
                Component component = jpanel.getComponent(i);

                if (component instanceof JLabel)
                    saveLabelAsText(pw, (JLabel)component);
                else if (component instanceof JTable)
                    saveTableAsText(pw, (JTable)component);
                else if (component instanceof JPanel)
                    savePanelAsText(pw, (JPanel)component);
            }
        }
        catch (Exception e) {
            ErrorHandler.handleError("An error occurred while saving the raw data.", "RawDataPanel", "savePanelAsText", e, false);
        }
    }

    /**
     * Builds a workbook in three parts. First a "Collocation Info" sheet from the summary, then
     * the sheets table_panel adds. Last, one sheet per platform with a non-empty vector in
     * ancillary_data, in file order and named by platform description. With no file data loaded
     * nothing is written, yet the success dialog still shows. Any exception, such as a repeated
     * sheet name from createSheet, is reported in place of the dialog.
     */
    private void saveDataAsExcel(String file_name) {
        try {
            if (parent.pdisp_file_data != null) {
                HSSFWorkbook workbook = new HSSFWorkbook();
                HSSFCreationHelper creation_helper = workbook.getCreationHelper();

                CellStyle cell_style = workbook.createCellStyle();
                DataFormat data_format = workbook.createDataFormat();
                // The one-decimal style applies only to numeric cells of the summary table;
                // platform tables pass null and keep the default format.
                cell_style.setDataFormat(data_format.getFormat("0.0"));

                Sheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName("Collocation Info"));

                Vector collocation_info = getCollocationInfoVector();
                // Each helper returns the rows it wrote, so row_number is always the next free
                // row.
                int row_number = 0;

                for (int j = 0; j < collocation_info.size(); j++) {
                    Object object = collocation_info.elementAt(j);

                    if (object instanceof JLabel) {
                        row_number += saveLabelAsExcel(sheet, creation_helper, row_number, (JLabel)object);
                    }
                    else if (object instanceof JTable) {
                        row_number += saveTableAsExcel(sheet, creation_helper, cell_style, row_number, (JTable)object);
                    }
                    else if (object instanceof JPanel) {
                        row_number += savePanelAsExcel(sheet, creation_helper, cell_style, row_number, (JPanel)object);
                    }
                }

                // Five columns match the summary table's width.
                for (int i = 0; i < 5; i++)
                    sheet.autoSizeColumn(i);

                table_panel.saveDataAsExcel(workbook, creation_helper);

                int num_platforms = parent.pdisp_file_data.getNumberOfPlatforms();
                for (int i = 0; i < num_platforms; i++) {
                    Platform platform = parent.window_settings.getPlatform(i);

                    // Uses file index i directly, unlike the sorted tabs.
                    Vector platform_vector = ancillary_data.getPlatformVector(i);

                    if (platform_vector != null && platform_vector.size() > 0) {
                        HSSFSheet new_sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(platform.getPlatformDescription()));

                        row_number = 0;

                        for (int j = 0; j < platform_vector.size(); j++) {
                            Object o = platform_vector.elementAt(j);

                            if (o instanceof JLabel) {
                                row_number += saveLabelAsExcel(new_sheet, creation_helper, row_number, (JLabel)o);
                            }
                            else if (o instanceof JTable) {
                                row_number += saveTableAsExcel(new_sheet, creation_helper, null, row_number, (JTable)o);
                            }
                            else if (o instanceof JPanel) {
                                row_number += savePanelAsExcel(new_sheet, creation_helper, null, row_number, (JPanel)o);
                            }
                        }
                    }
                }

                FileOutputStream stream = new FileOutputStream(file_name);
                workbook.write(stream);
                stream.close();
            }

            JOptionPane.showMessageDialog(parent, "A file has been created containing\n" +
                "the ancillary data.", "Ancillary Data Saved", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception e) {
            ErrorHandler.handleError("An error occurred while saving the ancillary data to: " + file_name, "RawDataPanel", "saveDataAsExcel", e, false);
        }
    }

    /**
     * Writes the cleaned label text into column 0 of a new row and reports one row used.
     */
    private int saveLabelAsExcel(Sheet sheet, CreationHelper creation_helper, int row_number, JLabel jlabel) {
        int rows_added = 0;

        String label_text = jlabel.getText();
        label_text = removeTagsFromText(label_text);

        Row row = null;
        Cell cell = null;

        // The short cast wraps row numbers above 32767 to negative values.
        row = sheet.createRow((short)row_number);
        cell = row.createCell(0);

        RichTextString text_string = creation_helper.createRichTextString(label_text);
        cell.setCellValue(text_string);
        rows_added++;

        return rows_added;
    }

    /**
     * Writes a header row and the data rows starting at row_number, and returns num_rows + 1. Each
     * cell becomes a number if Double.parseDouble accepts its text, otherwise a string cell. For
     * example "12.5\n" becomes the number 12.5, while "N/A\n" stays text, newline included.
     * Headers get no newline, so a numeric column name is also stored as a number.
     */
    private int saveTableAsExcel(Sheet sheet, CreationHelper creation_helper, CellStyle cell_style, int row_number, JTable jtable) {
        int rows_added = 0;

        TableModel table_model = jtable.getModel();

        int num_rows = table_model.getRowCount();
        int num_columns = table_model.getColumnCount();

        String[][] string_array = new String[num_rows + 1][num_columns];
        for (int i = 0; i < num_rows + 1; i++) {
            for (int j = 0; j < num_columns; j++)
                string_array[i][j] = "";
        }

        for (int j = 0; j < num_columns; j++) {
            String column_name = table_model.getColumnName(j);
            string_array[0][j] = removeTagsFromText(column_name);
        }

        for (int i = 0; i < num_rows; i++) {
            for (int j = 0; j < num_columns; j++) {
                String value = (String)table_model.getValueAt(i, j);
                // Double.parseDouble trims surrounding whitespace, so the appended newline does not
                // stop numeric parsing. Text cells keep the trailing newline.
                string_array[i + 1][j] = removeTagsFromText(value) + "\n";
            }
        }

        Row row = null;
        Cell cell = null;

        // Header row plus all data rows
        for (int i = 0; i < num_rows + 1; i++) {
            row = sheet.createRow((short)(row_number + i));

            for (int j = 0; j < num_columns; j++) {
                cell = row.createCell(j);

                try {
                    // Values are stored at double precision. Strings such as "NaN", "Infinity" or
                    // "2d" also parse as numbers.
                    double number = Double.parseDouble(string_array[i][j]);

                    cell.setCellValue(number);
                    if (cell_style != null)
                        cell.setCellStyle(cell_style);
                }
                catch (NumberFormatException e) {
                    cell.setCellValue(new HSSFRichTextString(string_array[i][j]));
                    cell.setCellType(CellType.STRING);
                }
            }
        }

        rows_added += num_rows + 1;

        return rows_added;
    }
    
    /**
     * Flattens a nested panel onto consecutive rows: each child starts at row_number + rows_added,
     * and the total rows used is returned so the caller continues below. Components that are not
     * labels, tables or panels add no rows.
     */
    private int savePanelAsExcel(Sheet sheet, CreationHelper creation_helper, CellStyle cell_style, int row_number, JPanel jpanel) {
        int rows_added = 0;

        int num_components = jpanel.getComponentCount();
        for (int i = 0; i < num_components; i++) {
            Component component = jpanel.getComponent(i);

            if (component instanceof JLabel)
                rows_added += saveLabelAsExcel(sheet, creation_helper, row_number + rows_added, (JLabel)component);
            else if (component instanceof JTable)
                rows_added += saveTableAsExcel(sheet, creation_helper, cell_style, row_number + rows_added, (JTable)component);
            else if (component instanceof JPanel)
                rows_added += savePanelAsExcel(sheet, creation_helper, cell_style, row_number + rows_added, (JPanel)component);
        }
        
        return rows_added;
    }

    /**
     * Does nothing for this view.
     */
    public void doPageFormat() {
    }

    /**
     * Previews the selected tab; index 1 goes to table_panel because raw_data_panels[1] is null.
     */
    public void doPrintPreview(PageFormat page_format) {
        int current_tab_index = tab_pane.getSelectedIndex();

        if (current_tab_index == 1)
            PrintUtilities.doPrintPreview(table_panel, page_format);
        else
            PrintUtilities.doPrintPreview(raw_data_panels[current_tab_index], page_format);
    }

    /**
     * Prints the selected tab, choosing the component the same way as doPrintPreview.
     */
    public void printRawData(PageFormat page_format) {
        int current_tab_index = tab_pane.getSelectedIndex();

        if (current_tab_index == 1)
            PrintUtilities.printComponent(table_panel, page_format);
        else
            PrintUtilities.printComponent(raw_data_panels[current_tab_index], page_format);
    }

    /**
     * Strips markup by dropping every run from '<' through the next '>' and turning each newline
     * into a space; all other characters, including a lone '>', are kept. Example:
     * "<html><b>Temp</b>\n</html>" becomes "Temp ". An unclosed '<' drops everything after it to
     * the end. A null input throws.
     */
    private String removeTagsFromText(String input_string) {
        String output_string = "";
        
        int i = 0;
        while (i < input_string.length()) {
            char character = input_string.charAt(i);
                    
            if (character == '<') {
                // The inner loop stops on the '>', and the outer i++ then steps past it; stopping
                // at the last index keeps charAt in range.
                while (character != '>' && i < input_string.length() - 1) {
                    i++;
                    character = input_string.charAt(i);
                }
            }
            else if (character == '\n') {
                output_string += ' ';
            }
            else {
                output_string += character;
            }

            i++;
        }

        return output_string;
    }
}
