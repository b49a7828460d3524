/*
 * Hosts one statistics set in a tab: a VstatGraph on layer 1 of a JLayeredPane, with a
 * VstatControlPanel on layer 2 sliding over its right edge, moved by a Swing Timer between an open
 * and a closed position. generateVstats gathers the checked profiles, builds a timestamped file
 * name under the window's directory and starts a VstatGenerator. vstatsCreated then reads the
 * serialized VstatStatSet back from that file and passes it to the graph and the control panel, or
 * tells the parent VstatPanel that generation failed. Control panel events are forwarded to the
 * graph or the tab title, and the print, image and save methods all delegate to the graph.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.apache.poi.hslf.usermodel.HSLFSlide;

/**
 * Listens to its own timer, to the generator it starts and to its control panel; the parent
 * VstatPanel is registered on the same control panel too.
 */
public class VstatGraphPanel
             extends JPanel
          implements ActionListener,
                     VstatGeneratorListener,
                     VstatControlPanelListener
{
    private PdispWindow                              parent;
    private VstatPanel                               parent_panel;
    private String                                   window_name;
    private JTabbedPaneCloseButton                   parent_tab_pane;
    private JLayeredPane                             layered_pane;
    private VstatGraph                               graph;
    private VstatControlPanel                        control_panel;
    private Timer                                    timer;
    /**
     * Positions of the control panel in this panel's coordinates, fully hidden but for a handle
     * strip and fully shown; both are recomputed on each real resize.
     */
    private int                                      control_panel_closed_x;
    private int                                      control_panel_open_x;
    /**
     * Current x of the control panel while it slides; setPanelSizes also uses it as the graph's
     * width.
     */
    private int                                      control_panel_x;
    private int                                      control_panel_width;
    /**
     * Direction of the running slide: true moves left toward open_x, false moves right toward
     * closed_x.
     */
    private boolean                                  control_panel_opening;
    private String                                   vstat_dir_name;
    private String                                   vstat_file_name;
    private VstatStatSet                             vstat_stat_set;

    /**
     * Last bounds applied by setBounds; the -1 values set in the constructor make the first call
     * lay out unless all four arguments are -1.
     */
    private int                                      prev_x;
    private int                                      prev_y;
    private int                                      prev_width;
    private int                                      prev_height;
    
    public VstatGraphPanel(PdispWindow                parent, 
                           VstatPanel                 parent_panel,
                           String                     window_name,
                           JTabbedPaneCloseButton     parent_tab_pane)
    {
        this.parent = parent;
        this.parent_panel = parent_panel;
        this.window_name = window_name;
        this.parent_tab_pane = parent_tab_pane;

        graph = new VstatGraph(parent);
        control_panel = new VstatControlPanel(parent);
        // Both this panel and parent_panel receive every control panel event.
        control_panel.addVstatControlPanelListener(this);
        control_panel.addVstatControlPanelListener(parent_panel);

        // No position is known until setBounds computes open_x from the real width.
        control_panel_x = -1;

        prev_x = -1;
        prev_y = -1;
        prev_width = -1;
        prev_height = -1;

        layered_pane = new JLayeredPane();

        // The control panel sits on the higher layer, so where it overlaps the graph it is drawn
        // on top.
        layered_pane.add(graph,         Integer.valueOf(1));
        layered_pane.add(control_panel, Integer.valueOf(2));
        add(layered_pane);
    }

    /**
     * Each tick moves the control panel 20 pixels and clamps at the target, so it stops exactly on
     * open_x or closed_x; e.g. going from 965 to 700 takes 14 ticks, the last one clamped from
     * 685. Reaching the target stops and clears the timer, which lets the next open or close
     * request start a new one. setPanelSizes runs on every tick so the graph follows the panel's
     * edge.
     */
    public void actionPerformed(ActionEvent evnt)
    {
        Object obj = evnt.getSource();
        if(obj instanceof Timer)
        {
            if(control_panel_opening)
            {
                control_panel_x -= 20;
                control_panel_x = Math.max(control_panel_x, control_panel_open_x);
                control_panel.setLocation(control_panel_x, control_panel.getY());
                if(control_panel.getX() == control_panel_open_x)
                {
                    timer.stop();
                    timer = null;
                }
            }
            else
            {
                control_panel_x += 20;
                control_panel_x = Math.min(control_panel_x, control_panel_closed_x);
                control_panel.setLocation(control_panel_x, control_panel.getY());
                if(control_panel.getX() == control_panel_closed_x)
                {
                    timer.stop();
                    timer = null;
                }
            }
            setPanelSizes();
        }
    }

    /**
     * The handle strip is 2% of the width held between 35 and 100 pixels: 1200 gives 24, raised to
     * 35; 3000 gives 60; 6000 gives 120, cut to 100. The open position leaves the control panel's
     * preferred width on the right and the closed one only the handle, and every real resize
     * resets the panel to open.
     */
    public void setBounds(int x, int y, int width, int height)
    {
    //========================================================
    //  Only re-layout when the bounds actually change
    //========================================================
    
        if(x != prev_x || y != prev_y ||
           width != prev_width || height != prev_height)
        {
            super.setBounds(x, y, width, height);
            prev_x = x;
            prev_y = y;
            prev_width = width;
            prev_height = height;

            // JLayeredPane has no layout manager, so this preferred size is what this panel's own
            // layout uses to size it.
            layered_pane.setPreferredSize(new Dimension(width, height));
                
            control_panel_width = control_panel.getPreferredSize().width;

            int handle_width = (int)(((double)width)*0.02);
            handle_width = Math.max(handle_width, 35);
            handle_width = Math.min(handle_width, 100);

            control_panel_open_x = width - control_panel_width;
            control_panel_closed_x = width - handle_width;
            control_panel_x = control_panel_open_x;
            setPanelSizes();
        }
    }

    /**
     * The graph spans from 0 to the control panel's current x, never narrower than 100, and the
     * control panel keeps its preferred width and the panel height less 25. For a 1000-wide panel
     * with a 300-wide control panel open at 700, the graph is 700 wide, and it widens as the
     * control panel slides closed.
     */
    private void setPanelSizes()
    {
        Dimension panel_size = this.getSize();
        int graph_width = Math.max(control_panel_x, 100);
        graph.setBounds(0, 0, graph_width, panel_size.height);
        control_panel.setBounds(control_panel_x, 0, control_panel_width, panel_size.height - 25);
    }

    /**
     * selections is indexed like the file data's profile name, index and group lists, and the
     * checked entries become selected_indices and display names in the same order. merge_selection
     * 0 and 1 choose the exclusive and inclusive mean of the selection, coded -1 and -2, and any
     * higher value k chooses profile k-2 as the merge profile. Results arrive later through
     * vstatsCreated.
     */
    public void generateVstats(String       set_description,
                               int          merge_selection,
                               int          pressure_option,
                               int          distribution,
                               boolean[]    selections)
    {
        String[]            profile_names;
        String[]            selected_names;
        int[]               profile_indices;
        int                 cnt;
        int                 ncnt;
        int                 merge_profile_index;
        String              merge_name;
        String              group_name;
        String              profile_name;

        profile_names = parent.pdisp_file_data.getProfileNames();
        profile_indices = parent.pdisp_file_data.getProfileIndices();

        cnt = 0;     
        // Counting first sizes the two arrays exactly before the second pass fills them.
        for(int i=0; i<selections.length; i++)
        {
            if(selections[i])
            {
                cnt++;
            }
        }
        
        selected_names = new String[cnt];
        int[] selected_indices = new int[cnt];

        ncnt = -1;
        for(int i=0; i<selections.length; i++)
        {
            if(selections[i])
            {
                ncnt++;
                group_name = (parent.pdisp_file_data.getProfileGroupName(i)).trim();
                profile_name = (profile_names[i]).trim();
                selected_names[ncnt] = group_name;
                // The profile name is appended only when it differs from the trimmed group name:
                // group A with profile B gives "A B", while equal names give "A" once.
                if(!group_name.equals(profile_name))
                {
                    selected_names[ncnt] = selected_names[ncnt] + " " + profile_name;
                }
                selected_indices[ncnt] = profile_indices[i];
            }
        }

        //==============================================
        //  Extract the profile mean selection
        //==============================================

        merge_profile_index = -32768;
        merge_name = "";
        if(merge_selection == 0)
        {
            merge_profile_index = -1;
            merge_name = "Selected Profile Mean (exclusive)";
        }
        else if(merge_selection == 1)
        {
            merge_profile_index = -2;
            merge_name = "Selected Profile Mean (inclusive)";
        }
        else
        {
            // Offset by two because the first two choices are the means above; e.g.
            // merge_selection 5 uses profile 3.
            merge_profile_index = profile_indices[merge_selection - 2];
            group_name = (parent.pdisp_file_data.getProfileGroupName(merge_selection - 2)).trim();
            profile_name = (profile_names[merge_selection - 2]).trim();
            merge_name = group_name;
            if(!group_name.equals(profile_name))
            {
                merge_name = merge_name + " " + profile_name;
            }
        }

        //=======================================================
        //  Get the current date/time and convert to a string
        //=======================================================

        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, hence the +1.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        int year = cal.get(Calendar.YEAR);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        // Each part is zero-padded to two digits, so the name follows vstat_yyyyMMdd_HHmmss.dat;
        // e.g. minute 7 becomes 07.
        String month_string = (month < 10) ? ("0" + month) : ("" + month);
        String day_string = (day < 10) ? ("0" + day) : ("" + day);
        String hour_string = (hour < 10) ? ("0" + hour) : ("" + hour);
        String minute_string = (minute < 10) ? ("0" + minute) : ("" + minute);
        String second_string = (second < 10) ? ("0" + second) : ("" + second);

        String file_separator = System.getProperty("file.separator");
        // Kept in a field because vstatsCreated rebuilds the full path from it and the file name
        // the generator reports.
        vstat_dir_name = System.getProperty("user.dir") + file_separator + "pdisp_dir" +
                         file_separator + "windows" + file_separator + window_name;
        vstat_file_name = "vstat_" + year + month_string + day_string + "_" +
                          hour_string + minute_string + second_string + ".dat";
        
        //============================================================
        //  Get the selected date/time range
        //============================================================

        long[] date_range = parent.window_settings.getSelectedDateRange();

        //==================================================================
        //  Generate the statistics
        //==================================================================

        VstatGenerator vstat_generator = new VstatGenerator(vstat_dir_name, vstat_file_name);
        // This panel is passed to the generator and, as a VstatGeneratorListener, receives the
        // result in vstatsCreated.
        vstat_generator.computeStats(parent, this, window_name, parent.pdisp_file_data,
                                     parent.window_settings, selected_indices,
                                     selected_names, merge_profile_index, merge_name,
                                     pressure_option, set_description, date_range, distribution);
    }

    /**
     * A null file name means no file was produced. Otherwise the set is deserialized, brought up
     * to current settings with initializeWithOlderSettings and handed to the graph and control
     * panel, and any failure in reading or casting is printed and reported to parent_panel like a
     * missing file. It uses vstat_dir_name from generateVstats, so that call must come first on
     * this panel.
     */
    public void vstatsCreated(VstatGeneratorEvent event)
    {
        vstat_file_name = event.getVstatFileName();
        if(vstat_file_name != null)
        {
            try
            {
                String full_file_name = vstat_dir_name + System.getProperty("file.separator") +
                                        vstat_file_name;
                // The try-with-resources closes both streams before the set is used.
                try(FileInputStream fin = new FileInputStream(full_file_name);
                    ObjectInputStream oin = new ObjectInputStream(fin))
                {
                    vstat_stat_set = (VstatStatSet)oin.readObject();
                }
                vstat_stat_set.initializeWithOlderSettings(parent);

                graph.addVstatData(vstat_stat_set);
                control_panel.addVstatData(vstat_stat_set);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                parent_panel.statsNotGenerated(this);
            }
        }
        else
        {
            //==============================================
            //  The VSTAT file did not get generated
            //==============================================

            parent_panel.statsNotGenerated(this);
        }
    }

    public void openControlPanel(VstatControlPanelEvent event)
    {
    //====================================================
    //  Open the control panel
    //====================================================

        if(timer == null)
        {
            control_panel_opening = true;
            timer = new Timer(1, this);
            timer.start();
        }
    }

    public void closeControlPanel(VstatControlPanelEvent event)
    {
    //====================================================
    //  Close the control panel
    //====================================================

        if(timer == null)
        {
            control_panel_opening = false;
            timer = new Timer(1, this);
            timer.start();
        }
    }

    /**
     * Finds this panel's tab by identity and renames it to the set description; reading the
     * description needs a set to have been loaded.
     */
    public void newSetDescription(VstatControlPanelEvent event)
    {
    //====================================================
    //  Set the new title to the tab
    //====================================================

        for(int i=0; i<parent_tab_pane.getTabCount(); i++)
        {
            Component comp = parent_tab_pane.getComponentAt(i);
            if(comp instanceof VstatGraphPanel)
            {
                VstatGraphPanel graph_panel = (VstatGraphPanel)comp;
                if(graph_panel == this)
                {
                    parent_tab_pane.setTitleAt(i, vstat_stat_set.getSetDescription());
                }
            }
        }
    }

    public void newSelectionsMade(VstatControlPanelEvent event)
    {
    //======================================================
    //  Update the graph
    //======================================================
    
        graph.updateGraph();
    }

    public void newStatisticTypeSelected(VstatControlPanelEvent event)
    {    
    //======================================================
    //  New stat type selected
    //======================================================
    
        graph.newStatisticTypeSelected();
    }

    public void controlPanelLockSelected(VstatControlPanelEvent event)
    {    
    //======================================================
    //  The control panel lock was toggled
    //======================================================
    
    }

    public void toggleControlPanelLock()
    {
    //=============================================================
    //  Toggle the control panel lock.  Set the control panel to
    //  the open position before updating the panel sizes
    //=============================================================

        control_panel.toggleControlPanelLock();
        // Setting x directly, without the timer, jumps the control panel to the open position at
        // once.
        control_panel_x = control_panel_open_x;
        setPanelSizes();
    }

    /**
     * The statistics of the set shown are written as the text table of the selected statistic type.
     */
    public void saveStatisticData(String file_name)
    {
        graph.saveTableAsText(file_name);
    }

    /**
     * Supplies a set directly instead of through generateVstats and vstatsCreated; the graph then
     * swaps in the matching view.
     */
    public void addVstatData(VstatStatSet vstat_stat_set)
    {
        this.vstat_stat_set = vstat_stat_set;
        graph.addVstatData(vstat_stat_set);
        control_panel.addVstatData(vstat_stat_set);
    }

    /**
     * Needs a loaded set; the name comes from the set, not from vstat_file_name.
     */
    public String getVstatFileName()
    {
        return vstat_stat_set.getVstatFileName();
    }

    /**
     * Writes the set into the directory of the given window, which may differ from the one this
     * panel was created with; failures are printed and not thrown.
     */
    public void saveVstatStatSet(String window_name)
    {
        try
        {
            String file_separator = System.getProperty("file.separator");
            String full_file_name = System.getProperty("user.dir") + file_separator + "pdisp_dir" +
                                    file_separator + "windows" + file_separator + window_name +
                                    file_separator + vstat_stat_set.getVstatFileName();
            try(FileOutputStream fout = new FileOutputStream(full_file_name);
                ObjectOutputStream oout = new ObjectOutputStream(fout))
            {
                oout.writeObject(vstat_stat_set);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean isDisplayingGraph()
    {
        return control_panel.isDisplayingGraph();
    }

    public void showDefaultState()
    {
    }

    public void doWidgetEnabling(boolean enable)
    {
        control_panel.doWidgetEnabling(enable);
    }

    /**
     * Colors are refreshed by redrawing the current view through updateGraph, not through
     * VstatGraph.updateColors.
     */
    public void updateColors()
    {
        updateGraph();
    }

    public void updateGraph()
    {
    //=======================================================
    //  Update the statistics graph
    //=======================================================
    
        graph.updateGraph();
    }

    public void printPanel()
    {
        graph.printPanel();
    }

    /**
     * Always renders with the print flag set, the same as printing does.
     */
    public void makeImage(Graphics2D g, int x, int y, int w, int h)
    {
    //=================================================================================
    //  Create an image of the statistics panel
    //=================================================================================

        graph.makeImage(g, x, y, w, h, true);
    }

    public void makePowerpointImage(HSLFSlide slide, int width, int height)
    {
        graph.makePowerpointImage(slide, width, height);
    }

    /**
     * The three save methods write the table of the selected type even while a graph is shown.
     */
    public void saveTableAsText(String text_file_name)
    {
        graph.saveTableAsText(text_file_name);
    }

    public void saveTableAsCSV(String csv_file_name)
    {
        graph.saveTableAsCSV(csv_file_name);
    }

    public void saveTableAsExcel(String excel_file_name)
    {
        graph.saveTableAsExcel(excel_file_name);
    }
}
