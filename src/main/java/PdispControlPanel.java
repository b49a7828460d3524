import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * GUI Parameters Panel The makes up the list of profiles that can be interacted with while viewing a Pdisp file
 *
 *
 */
public class PdispControlPanel extends JPanel implements ActionListener {
    /**
     * The Pdisp Panel this class is a subpart of
     */
    private PdispWindow parent;

    /**
     * The JPanel that will hold the check boxes associated with each profile
     */
    private JPanel checkbox_panel;

    /**
     * checkboxes[][] for 4 types of check boxes for each profile
     */
    private JCheckBox[][] checkbox;

    /**
     * The labels that describe each profile
     */
    private JLabel labels[];

    /**
     * The total number of profiles in the current file
     */
    private int num_profiles;

    /**
     * The total number of data groups in the current file
     */
    private int num_data_groups;

    /**
     * The index values for the profiles in the current file
     */
    private int profile_indices[];

    /**
     * A boolean that specifies whether we should ignore action events. This is used in the event we need to jump in
     * and carry out some logic that will periodically reset the checkboxes (like adjusting K Boxes)
     */
    private boolean ignore_events;

    /**
     * Should the K Temp / K Wvap checkboxes be active? This is based on the Uncertainty of the profile chosen as the
     * baseline.
     */
    private boolean show_k_boxes;

    /**
     * Line widths for each profile
     */
    private int[] profile_thicknesses;

    /**
     * Key Listener for adding the same key listeners as other components do
     */
    private KeyListener key_listener;

    /*
     * Listener support.
     */
    private Vector listeners;

    public PdispControlPanel(PdispWindow parent, KeyListener key_listener) {
        /*
         * Initialize listener support.
         */
        listeners = new Vector();

        /*
         * Set the flag to ignore events
         */
        ignore_events = true;

        /*
         * Save the scrolled panel that will hold this panel
         */
        this.parent = parent;

        /*
         * Save our KeyListener
         */
        this.key_listener = key_listener;

        /*
         * Set our Layout Manager
         */
        setLayout(new BorderLayout());

        /*
         * Create the outer border
         */
        final int padding = 2;
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEtchedBorder(this.getBackground().darker(), this.getBackground().brighter()),
                BorderFactory.createEmptyBorder(padding, padding, padding, padding)));

        /*
         * Get our local background color which matches the Profile Graph's background
         */
        PdispGlobals globals = new PdispGlobals();
        Color profileGraphBackgroundColor = globals.getProfileGraphBackgroundColor();

        /*
         * Create the main panel for these controls
         */
        checkbox_panel = new JPanel();
        checkbox_panel.setBackground(profileGraphBackgroundColor);

        /*
         * Add the Panel
         */
        add(new JScrollPane(checkbox_panel), BorderLayout.CENTER);

        /*
         * Set the flag back to allow action events
         */
        ignore_events = false;

        /*
         * we shouldn't show the K boxes at this point yet, so set show_k_boxes to false
         */
        show_k_boxes = false;
    }

    /*
     * ************************************************************* NewFileOpened
     ***************************************************************/
    /**
     * This method is called when a new Pdisp file is opened and needs populated.
     */
    public void newFileOpened() {
        /*
         * Set this flag to True so that we ignore any CheckBoxes selections that occur while we are getting
         * CheckBoxes added
         */
        ignore_events = true;

        /*
         * Get our local background color which matches the Profile Graph's background
         */
        PdispGlobals globals = new PdispGlobals();
        Color profileGraphBackgroundColor = globals.getProfileGraphBackgroundColor();

        /*
         * Remove any existing components from the checkbox panel
         */
        checkbox_panel.removeAll();

        /*
         * Set the new layout manager for the panel
         */
        checkbox_panel.setLayout(new VerticalLayout(2, 2));

        /*
         * Get the number of profiles for the current file
         */
        num_profiles = parent.pdisp_file_data.getNumberOfProfiles();

        /*
         * Get the index values for the profiles in the current file
         */
        profile_indices = parent.pdisp_file_data.getProfileIndices();

        /*
         * Get the profile currently assigned as the baseline profile. If it has Uncertainty set the 'show_k_boxes' flag
         */
        int profile_index = parent.window_settings.getBaselineProfile();
        // The K columns are shown only when the baseline profile has uncertainty data. The same
        // test is repeated in adjustForNewBaseline.
        if (parent.pdisp_file_data.getProfileHasUncertainty(profile_index)) {
            show_k_boxes = true;
        } else {
            show_k_boxes = false;
        }

        /*
         * Build the border string based on the currently active boxes
         */
        String border_string = "Temp / Dwpt";
        if (show_k_boxes) {
            border_string = "Temp / Dwpt / K Temp / K Wvap";
        }

        /*
         * Set the border message for the panel
         */
        checkbox_panel.setBorder(BorderFactory.createTitledBorder(border_string));
        // The title text and color are set on each file open, since the border object is replaced
        // each time.
        checkbox_panel.setForeground(Color.black);

        /*
         * Flip through all or the current stations and setup the appropriate checkboxes and labels
         */
        checkbox = new JCheckBox[num_profiles][4];
        labels = new JLabel[num_profiles];
        for (int x = 0; x < num_profiles; x++) {
            /*
             * Get the group number and station number for this profile
             */
            parent.pdisp_file_data.getProfileGroupNumber(x);
            parent.pdisp_file_data.getProfileNumber(x);

            /*
             * Get the this profile's name
             */
            String profile_name = parent.pdisp_file_data.getProfileName(x);

            /*
             * Get an array of which boxes should be selected for this file
             */
            boolean[] selections = parent.window_settings.getProfileSelections(x);

            /*
             * Build the checkboxes
             */
            for (int y = 0; y < 4; y++) {
                /*
                 * Make the checkbox and set its initial 'selected' state
                 */
                checkbox[x][y] = new JCheckBox();
                // selections[y] sets the box state before this panel is added as a listener, so
                // the initial state reports no event.
                checkbox[x][y].setSelected(selections[y]);

                /*
                 * This object will listen for when the checkbox changes value
                 */
                checkbox[x][y].addActionListener(this);

                /*
                 * Add our KeyListener
                 */
                checkbox[x][y].addKeyListener(key_listener);

                /*
                 * Set the background color for the panel & this checkbox to match our Profile Graph background
                 * color
                 */
                checkbox[x][y].setBackground(profileGraphBackgroundColor);
            }

            /*
             * now make a label for this checkbox
             */
            labels[x] = new JLabel(profile_name);

            /*
             * Set the background color for the panel & this label to match our Profile Graph background color
             */
            labels[x].setBackground(profileGraphBackgroundColor);

            /*
             * Set the label's font color using our Profile Graph color
             */
            int color_index = parent.pdisp_file_data.getProfileIndex(x);
            // Label color comes from the profile's index, matching the color used for its lines in
            // the graph.
            labels[x].setForeground(parent.window_settings.getProfileColor(color_index));

            /*
             * Set the font type to BOLD
             */
            Font font = labels[x].getFont();
            // The font is rebuilt from the label's own name and size, so only the weight changes.
            Font bold = new Font(font.getFontName(), Font.BOLD, font.getSize());
            labels[x].setFont(bold);

            /*
             * Now create a new JPanel to hold all this
             */
            JPanel row_panel = new JPanel();
            row_panel.setBackground(profileGraphBackgroundColor);
            row_panel.add(checkbox[x][0]);
            row_panel.add(checkbox[x][1]);
            // Only the Temp and Dwpt boxes are placed when K columns are hidden. The label always
            // comes last, so it shifts left when K boxes are hidden.
            if (show_k_boxes) {
                row_panel.add(checkbox[x][2]);
                row_panel.add(checkbox[x][3]);
            }
            row_panel.add(labels[x]);
            checkbox_panel.add(row_panel);
        }

        /*
         * Revalidate this panel since we messed about a bunch with adding new stuff
         */
        revalidate();

        /*
         * Clear the flag so we will handle the CheckBox events normally
         */
        ignore_events = false;
    }

    /*
     * ************************************************************* FileClosed
     ***************************************************************/
    /**
     * This method is called when a file is closed
     */
    public void fileClosed() {
        /*
         * Set this flag to True so that we ignore any CheckBoxes selections that occur while we are getting
         * CheckBoxes removed
         */
        ignore_events = true;

        /*
         * Remove any existing components from the checkbox panel and release those resources
         */
        checkbox_panel.removeAll();
        // num_profiles keeps its old value after this. The loops in newCollocation,
        // updateSelectedProfiles, getSelectedBoxes, updateColors and makeImage must not run until
        // newFileOpened rebuilds the arrays.
        checkbox = null;
        labels = null;

        /*
         * Clear the flag so we will handle the CheckBox events normally
         */
        ignore_events = false;
    }

    /*
     * ********************************************************** actionPerformed
     ***********************************************************/
    /**
     * Called when a checkbox is selected or un-selected.
     *
     * @param event
     *            The action event
     */
    public void actionPerformed(ActionEvent event) {
        /*
         * Do we ignore action events? This only happens in certain instances when performing operations that may
         * cause events due to changing checkbox states.
         */
        if (ignore_events) {
            return;
        }

        /*
         * First check if the user was holding down the CTRL key. If they were we are supposed to apply whatever
         * state this check box was set to to all profiles from the same Data Group.
         */
        if ((event.getModifiers() & ActionEvent.CTRL_MASK) != 0) {
            /*
             * The user was holding down the CTRL key. We need to change all other checkboxes for the profiles from
             * the same station as the modified checkbox.
             */

            /*
             * Look for the check box that was just modified. We also grab the state that was set to and what data
             * group and profile number is associated with the checkbox
             */
            JCheckBox modified_checkbox = (JCheckBox) event.getSource();
            boolean modified_selection = false;
            int modified_group = 0;
            int modified_column = 0;
            for (int x = 0; x < num_profiles; x++) {
                for (int y = 0; y < 4; y++) {
                    // Only the shown checkboxes register this panel as an action listener, so the
                    // source is one of them. The match fixes the row's group and the column index
                    // 0 to 3.
                    if (modified_checkbox == checkbox[x][y]) {
                        modified_selection = checkbox[x][y].isSelected();
                        // Group is the last two decimal digits of the profile index, so indices
                        // 305 and 1205 both give group 5 and are linked by a CTRL click. Only the
                        // clicked column is copied across the group; the other three columns of
                        // those profiles keep their state.
                        modified_group = profile_indices[x] % 100;
                        modified_column = y;
                    }
                }
            }

            /*
             * Now go through all the checkboxes and match up the changes for those from the same ID group
             */
            for (int x = 0; x < num_profiles; x++) {
                if (profile_indices[x] % 100 == modified_group) {
                    // These rows are changed while ignore_events is false. Only the single
                    // checkboxSelected() call below reports the result, and it sends the full
                    // grid.
                    checkbox[x][modified_column].setSelected(modified_selection);
                }
            }
        }

        /*
         * Pass our checkbox states to any listeners who care
         */
        checkboxSelected();
    }

    /*
     * **************************************************************** newCollocation
     ***************************************************************/
    /**
     * This method is called when a new collocation has been requested.
     */
    public void newCollocation() {
        /*
         * Go through all the sites and disable any data that we don't have available
         */
        for (int x = 0; x < num_profiles; x++) {
            /*
             * Get our checkbox availability, and set the enabled/disabled state to match
             */
            boolean[] site_availability = parent.pdisp_file_data.getProfileAvailability(x);
            boolean at_least_one_available = false;
            for (int y = 0; y < 4; y++) {
                // A checkbox with no data is disabled but keeps its selected state. makeImage
                // checks enabled and selected together, so such a box is left out of the legend.
                checkbox[x][y].setEnabled(site_availability[y]);

                /*
                 * Keep track if any of the checkboxes were enabled. If none are then we will want to shut down the
                 * heading as well.
                 */
                at_least_one_available = at_least_one_available || site_availability[y];
            }

            /*
             * Set the availability of the heading to match one of the checkboxes
             */
            labels[x].setEnabled(at_least_one_available);
        }
    }

    /*
     * *************************************************************** adjustForNewBaseline
     ***************************************************************/
    /**
     * When a new baseline profile is selected for a file we need to revalidate whether we are showing or hiding the K
     * checkboxes. This is based on if the baseline profile has Uncertainty Data or not.
     */
    public void adjustForNewBaseline() {
        /*
         * Get the baseline profile index for this window and check whether it has Uncertainty data
         */
        int profile_index = parent.window_settings.getBaselineProfile();
        if (parent.pdisp_file_data.getProfileHasUncertainty(profile_index)) {
            show_k_boxes = true;
        } else {
            show_k_boxes = false;
        }

        /*
         * Build the border string based on the currently active boxes
         */
        String border_string = "Temp / Dwpt";
        if (show_k_boxes) {
            border_string = "Temp / Dwpt / K Temp / K Wvap";
        }

        /*
         * We need to adjust our checkboxes based on if we are showing/hiding the K checkboxes
         */
        PdispGlobals globals = new PdispGlobals();
        Color profileGraphBackgroundColor = globals.getProfileGraphBackgroundColor();

        /*
         * Set the border message for the panel
         */
        checkbox_panel.setBorder(BorderFactory.createTitledBorder(border_string));

        /*
         * Remove any existing components from the checkbox panel. This does not release resources at this point.
         */
        checkbox_panel.removeAll();

        /*
         * Set the new layout manager for the panel
         */
        checkbox_panel.setLayout(new VerticalLayout(2, 2));

        /*
         * Get the number of profiles for the current file
         */
        num_profiles = parent.pdisp_file_data.getNumberOfProfiles();

        // The checkbox and label objects from newFileOpened are reused, so their selection,
        // enabled state and colors carry over. The profile count read above must not exceed the
        // array length built in newFileOpened.
        for (int x = 0; x < num_profiles; x++) {
            /*
             * Now create a new JPanel to hold all this
             */
            JPanel row_panel = new JPanel();
            row_panel.setBackground(profileGraphBackgroundColor);

            /*
             * We need to remove the K checkbox and re-insert it in the correct place.
             */
            row_panel.add(checkbox[x][0]);
            row_panel.add(checkbox[x][1]);
            if (show_k_boxes) {
                row_panel.add(checkbox[x][2]);
                row_panel.add(checkbox[x][3]);
            }
            row_panel.add(labels[x]);
            checkbox_panel.add(row_panel);
        }

        /*
         * Revalidate this panel so the rebuilt rows are laid out and shown
         */
        revalidate();
    }

    /*
     * ************************************************************* updateSelectedProfiles
     ***************************************************************/
    /**
     * This method updates the selected or un-selected state of profile checkboxes to match what the current selected
     * state is in the WindowSettings class. This is useful if we need to apply the settings for another PdispWindow.
     */
    public void updateSelectedProfiles() {
        /*
         * Ignore events while we adjust things
         */
        ignore_events = true;

        /*
         * Set the current states of all the checkboxes
         */
        for (int x = 0; x < num_profiles; x++) {
            /*
             * Get this profile's Selections
             */
            boolean[] selections = parent.window_settings.getProfileSelections(x);

            /*
             * Update all the checkboxes
             */
            checkbox[x][0].setSelected(selections[0]);
            checkbox[x][1].setSelected(selections[1]);
            // All four columns are set, including hidden K boxes, so they are correct when a new
            // baseline shows them.
            checkbox[x][2].setSelected(selections[2]);
            checkbox[x][3].setSelected(selections[3]);
        }

        /*
         * Start processing events again
         */
        ignore_events = false;
    }

    /*
     * ****************************************************************
     * getSelectedBoxes
     ***************************************************************/
    /**
     * Gathers up all the states of the checkboxes in the left panel.
     *
     * @return A [number of profiles] x 4 array containing true or false based on the state of each selection box.
     */
    private boolean[][] getSelectedBoxes() {
        /*
         * Flip through all the left panel checkboxes and get their states
         */
        boolean[][] selections = new boolean[num_profiles][4];
        for (int x = 0; x < num_profiles; x++) {
            // Hidden K boxes and disabled boxes are still reported here, with their stored
            // selection state.
            selections[x][0] = checkbox[x][0].isSelected();
            selections[x][1] = checkbox[x][1].isSelected();
            selections[x][2] = checkbox[x][2].isSelected();
            selections[x][3] = checkbox[x][3].isSelected();
        }

        /*
         * Return the selections
         */
        return selections;
    }

    /*
     * **************************************************************** atLeastOneInGroup
     ***************************************************************/
    /**
     * We want to know if any of the profiles from a single Data Group are selected.
     *
     * @return A boolean array representing each data group.
     */
    public boolean[] atLeastOneInGroup() {
        /*
         * Make an array with one entry per data group
         */
        boolean[] at_least_one_in_group = new boolean[num_data_groups];

        /*
         * Init everything As False
         */
        Arrays.fill(at_least_one_in_group, false);
        // Every entry is false, and the array length is num_data_groups.
        return at_least_one_in_group;
    }

    /*
     * *************************************************************** updateColors
     ***************************************************************/
    /**
     * This method is called when one or more of the colors associated with profiles is changed.
     */
    public void updateColors() {
        /*
         * Make sure we have a current Pdisp file open
         */
        if (parent.pdisp_file_data != null) {
            /*
             * Get the indexes for all the profiles in the file
             */
            int[] indexes = parent.pdisp_file_data.getProfileIndices();

            /*
             * Find and color all the labels for each profile
             */
            for (int x = 0; x < num_profiles; x++) {
                /*
                 * We want to color this Profile label based on what color index this profile block is. The profile
                 * color is irrelevant. The Category is all that matters.
                 */
                Color color = Color.lightGray;
                for (int y = 0; y < 4; y++) {
                    // The label stays light grey unless at least one checkbox for the profile is
                    // enabled. Run this after newCollocation so the enabled states are current.
                    if (checkbox[x][y].isEnabled()) {
                        // Color comes from the profile's index in the file, not its row position.
                        // Two rows with the same index get the same color.
                        color = parent.window_settings.getProfileColor(indexes[x]);
                    }
                }

                /*
                 * Set the color for this label
                 */
                labels[x].setForeground(color);

                /*
                 * Set the font type to BOLD
                 */
                Font font = labels[x].getFont();
                Font bold = new Font(font.getFontName(), Font.BOLD, font.getSize());
                labels[x].setFont(bold);
            }
        }
    }

    /*
     * ****************************************************************
     * PdispControlListener Support
     ***************************************************************/
    public synchronized void addPdispControlListener(PdispControlListener l) {
        /*
         * Add the listener
         */
        if (!listeners.contains(l)) {
            // The contains check keeps duplicates out, so a listener added twice is notified only
            // once per event.
            listeners.addElement(l);
        }
    }

    public synchronized void removePdispControlListener(PdispControlListener l) {
        /*
         * Remove the listener
         */
        if (listeners.contains(l)) {
            listeners.removeElement(l);
        }
    }

    protected void checkboxSelected() {

        /*
         * First build up the event to pass on to listeners
         */
        PdispControlEvent event;
        // The event carries a fresh copy of the checkbox grid, so listeners see the state at the
        // moment of the click, including any CTRL group changes.
        event = new PdispControlEvent(this, getSelectedBoxes());

        /*
         * Make a clone of the listener list in case anyone is added or removed from the list while we're processing
         * this event.
         */
        Vector targets;
        synchronized (this) {
            // The list is copied under the same lock used by add and remove. Listeners are then
            // called outside the lock, so a listener may add or remove listeners during dispatch
            // without affecting this pass.
            targets = (Vector) listeners.clone();
        }

        for (int i = 0; i < targets.size(); i++) {
            ((PdispControlListener) targets.elementAt(i)).checkboxSelected(event);
        }
    }

    /**
     * makeImage draws a legend of our local panel onto the given graphics at the requested position.
     *
     * @param g
     *            The graphics to draw on
     * @param starting_x
     *            The starting X position for the image
     * @param starting_y
     *            The starting Y position for the image
     * @param panel_width
     *            The # X pixels available for the image
     * @param panel_height
     *            The # Y pixels available for the image
     */
    public void makeImage(Graphics2D g, int starting_x, int starting_y, int panel_width, int panel_height) {
        /*
         * Save the current Stroke and set to Black for the text
         */
        g.setColor(Color.black);
        // The stroke is saved before any setStroke call, so the caller's stroke is restored at the
        // end. Color and font are not restored: color is left black and the font at the chosen
        // size.
        Stroke holdStroke = g.getStroke();

        /*
         * Find out what our current state is for showing our checkboxes profiles. We need to not only count the
         * currently selected profiles, but also how many checkboxes are selected for any profiles. If we are
         * potentially showing all 4 boxes it changes how we space things.
         */
        boolean show_head = false;
        boolean show_dwpt = false;
        boolean show_khead = false;
        boolean show_kdwpt = false;
        for (int x = 0; x < num_profiles; x++) {
            /* Do we show Temp or Dwpt? */
            if (checkbox[x][0].isEnabled() && checkbox[x][0].isSelected()) {
                show_head = true;
            }
            if (checkbox[x][1].isEnabled() && checkbox[x][1].isSelected()) {
                show_dwpt = true;
            }

            /* Do we show KTemp or KDwpt? */
            if (checkbox[x][2].isEnabled() && checkbox[x][2].isSelected()) {
                show_khead = true;
            }
            if (checkbox[x][3].isEnabled() && checkbox[x][3].isSelected()) {
                show_kdwpt = true;
            }
        }

        /*
         * Build up our line count for the y spacing
         */
        /* We always have 3 headings */
        int total_lines = 3;

        /* Are we showing the selection boxes or not? */
        if (show_head) {
            total_lines++;
        }
        if (show_dwpt) {
            total_lines++;
        }
        if (show_khead) {
            total_lines++;
        }
        if (show_kdwpt) {
            total_lines++;
        }

        /* Two lines for each profile selected: its label and the blank line below it */
        for (int x = 0; x < num_profiles; x++) {
            // This test must match the one in the drawing loop below. Otherwise the fitted font
            // size would not match the lines actually drawn.
            if ((checkbox[x][0].isEnabled() && checkbox[x][0].isSelected())
                    || (checkbox[x][1].isEnabled() && checkbox[x][1].isSelected())
                    || (checkbox[x][2].isEnabled() && checkbox[x][2].isSelected())
                    || (checkbox[x][3].isEnabled() && checkbox[x][3].isSelected())) {

                total_lines += 2;
            }
        }

        /*
         * Build up our column break for how far along the X axis we should go till we break our legend entries. We
         * will allow for KCheckboxes and the profile labels. We will subtract 2 pixels at each edge for a buffer of
         * blank space on each side.
         */
        int label_max_width = panel_width - 4;
        // For a 200-pixel panel, labels may use 196 pixels and legend names 128 pixels (200 × 0.65
        // = 130, minus 2). The sample line then runs from starting_x + 132 to starting_x + 198.
        int value_max_width = (int) (panel_width * 0.65) - 2;

        /*
         * Now we want to go and find the biggest font size we can use and all our text will fit. We will then render
         * our text using that size.
         */
        int font_size = 5;
        int optimal_size = font_size;

        /* Start with the assumption that everything will fit */
        boolean text_will_fit = true;
        // The search stops at the first size that fails, or after size 144. If even size 5 fails,
        // size 5 is still used. Every size is tried on g itself, so g's font is changed here.
        while (text_will_fit && font_size <= 144) {
            /* Make a font of the current size */
            g.setFont(new Font("SansSerif", Font.BOLD, font_size));

            /* Grab the font metrics as we need them info */
            FontMetrics fontmetrics = g.getFontMetrics();

            /*
             * Do we have a fit? Start by assuming we will, but if any of our x spacing requirements are not met
             * then clear the flag
             */
            if (total_lines * fontmetrics.getHeight() > panel_height - 4) {
                text_will_fit = false;
            }

            /* Get the width of all the Profile labels */
            for (int x = 0; x < num_profiles; x++) {
                if (fontmetrics.stringWidth(labels[x].getText()) > label_max_width) {
                    text_will_fit = false;
                }
            }

            /* Check the selection boxes for fit */
            if (show_head && fontmetrics.stringWidth("Temperature") > value_max_width) {
                text_will_fit = false;
            }
            if (show_dwpt && fontmetrics.stringWidth("Dewpoint Temp") > value_max_width) {
                text_will_fit = false;
            }
            if (show_khead && fontmetrics.stringWidth("K Temperature") > value_max_width) {
                text_will_fit = false;
            }
            if (show_kdwpt && fontmetrics.stringWidth("K Dwpt Temp") > value_max_width) {
                text_will_fit = false;
            }

            /* If the text still fits then remember this size and try a bigger one next time */
            if (text_will_fit) {
                optimal_size = font_size;
            }
            font_size++;
        }

        /* Set the font of the optimal size */
        g.setFont(new Font("SansSerif", Font.BOLD, optimal_size));

        /* Grab the font metrics for the new font */
        FontMetrics fontmetrics = g.getFontMetrics();

        /*
         * Keep track of how many color boxes and their labels we have displayed so we know how many line feeds we
         * need to create to skip space where the K checkboxes will go that we don't display
         */
        int lines_in_use = 1;

        /*
         * Flip through all the profiles and build the image.
         */
        for (int x = 0; x < num_profiles; x++) {
            /* Is this profile selected */
            if ((checkbox[x][0].isEnabled() && checkbox[x][0].isSelected())
                    || (checkbox[x][1].isEnabled() && checkbox[x][1].isSelected())
                    || (checkbox[x][2].isEnabled() && checkbox[x][2].isSelected())
                    || (checkbox[x][3].isEnabled() && checkbox[x][3].isSelected())) {
                /*
                 * Add the label for this profile. We will just eat up some of the blank space where the checkboxes
                 * would represent.
                 */
                lines_in_use++;
                int text_x = starting_x + 2;
                int text_y = starting_y + (lines_in_use * fontmetrics.getHeight());
                String label_text = labels[x].getText();
                // The label's current foreground is used, so colors set by newFileOpened or
                // updateColors, including light grey, appear in the image.
                g.setColor(labels[x].getForeground());
                g.drawString(label_text, text_x, text_y);

                /*
                 * Update our line count
                 */
                lines_in_use++;
            }
        }

        /*
         * Set a new thickness based on a portion of our current font. The line thickness is intended to get bold as
         * the size in our font grows.
         */
        float pen_thickness = (float) (fontmetrics.getHeight() * 0.25);

        /*
         * First we make all the pens we will need for drawing lines
         */

        /*
         * Set a basic solid line
         */
        BasicStroke solid_pen = new BasicStroke(pen_thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);

        /*
         * Set a dashed line with a dash and a space of 5
         */
        float[] dash1 = { 5 };
        // Each dash and each gap is 5 units long; the 5 before the array is the miter limit.
        BasicStroke medium_dash_pen = new BasicStroke(pen_thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 5,
                dash1, 0);

        /*
         * Set a dashed line with a dash and a space of 2
         */
        float[] dash2 = { 2 };
        BasicStroke tiny_dash_pen = new BasicStroke(pen_thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 2,
                dash2, 0);

        /*
         * Set a dashed line with a dash and a space of 10
         */
        float[] dash3 = { 10 };
        BasicStroke dot_pen = new BasicStroke(pen_thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 2, dash3, 0);

        /*
         * Setup values for drawing our selection boxes or line examples. We want 2 pixels from the left side of the
         * panel for starting the text. We want to offset by 1/2 a line from our text_y value.
         */
        lines_in_use += 2;
        g.setColor(Color.black);
        int text_x = starting_x + 2;
        int text_y = 0;
        int line_x = starting_x + 4 + value_max_width;
        int line_x2 = starting_x + panel_width - 2;

        /*
         * Draw the images
         */
        if (show_head) {
            /*
             * Draw the Temp Line
             */
            lines_in_use++;
            text_x = starting_x + 2;
            text_y = starting_y + (lines_in_use * fontmetrics.getHeight());
            g.drawString("Temperature", text_x, text_y);

            /* Draw the line centered with the lower half of the text */
            int half_text_y = text_y - (fontmetrics.getHeight() / 2);
            g.setStroke(solid_pen);
            g.drawLine(line_x, half_text_y, line_x2, half_text_y);
        }
        if (show_dwpt) {
            /*
             * Draw the Dewpoint Line
             */
            lines_in_use++;
            text_x = starting_x + 2;
            text_y = starting_y + (lines_in_use * fontmetrics.getHeight());
            g.drawString("Dewpoint Temp", text_x, text_y);

            /* Draw the line centered with the lower half of the text */
            int half_text_y = text_y - (fontmetrics.getHeight() / 2);
            g.setStroke(medium_dash_pen);
            g.drawLine(line_x, half_text_y, line_x2, half_text_y);
        }
        if (show_khead) {
            /*
             * Draw the KTemp Line
             */
            lines_in_use++;
            text_x = starting_x + 2;
            text_y = starting_y + (lines_in_use * fontmetrics.getHeight());
            g.drawString("K Temperature", text_x, text_y);

            /* Draw the line centered with the lower half of the text */
            int half_text_y = text_y - (fontmetrics.getHeight() / 2);
            // K Temperature uses the same solid pen as Temperature, and K Dwpt Temp the same
            // dashed pen as Dewpoint. Only the row names tell them apart.
            g.setStroke(solid_pen);
            g.drawLine(line_x, half_text_y, line_x2, half_text_y);
        }
        if (show_kdwpt) {
            /*
             * Draw the KDwpt Line
             */
            lines_in_use++;
            text_x = starting_x + 2;
            text_y = starting_y + (lines_in_use * fontmetrics.getHeight());
            g.drawString("K Dwpt Temp", text_x, text_y);

            /* Draw the line centered with the lower half of the text */
            int half_text_y = text_y - (fontmetrics.getHeight() / 2);
            g.setStroke(medium_dash_pen);
            g.drawLine(line_x, half_text_y, line_x2, half_text_y);
        }

        /*
         * Reset the original stroke
         */
        g.setStroke(holdStroke);
        g.setColor(Color.black);
    }
}
