/*
 * Builds a preferences panel for choosing among three platform color sets (default, custom 1,
 * custom 2) and, for the custom sets, editing each platform profile's color and line thickness.
 * The constructor snapshots the color sets from a PdispGlobals instance. It then builds radio
 * buttons, a tree of group / platform / profile nodes, and a right-hand editor with color
 * swatches, reset buttons, a thickness slider and a ColorPicker. Selecting a profile node stores
 * its platform ID and profile type in shared fields, which the slider, picker and reset handlers
 * use to read or write that profile in the active set. Writes go back through PdispGlobals and are
 * reported to the PreferenceDialogListener as a PreferenceDialogEvent, and revertValues puts the
 * snapshots back.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as its own listener for the radio and reset buttons, the thickness slider and the color
 * picker, and each handler dispatches by comparing the event source or the selected radio button
 * with the fields below.
 */
public class ProfilePrefsPanel extends JPanel
                               implements ActionListener, ChangeListener, ColorPickerListener {

    // Custom listener.

    private PreferenceDialogListener listener;

    // Components.

    private JRadioButton default_color_button;
    private JRadioButton custom_1_button;
    private JRadioButton custom_2_button;

    /**
     * Shows "group / platform / profile" for the selected profile, or a single space when none is
     * selected, so the label keeps its row height.
     */
    private JLabel current_platform_label;

    private JLabel current_color_label;
    private JLabel prev_color_label;
    private JLabel default_color_label;

    /**
     * These text fields serve as color swatches: their background is set to the profile's current,
     * snapshot and default colors, and their text is not set again after construction.
     */
    private JTextField current_color_field;
    private JTextField prev_color_field;
    private JTextField default_color_field;

    private JButton reset_to_prev_color_button;
    private JButton reset_to_default_color_button;

    private JLabel thickness_label;
    private JSlider thickness_slider;

    private ColorPicker color_picker;

    private JTree platform_tree;
    /**
     * Parallel arrays filled in setUpPlatformTree with one entry per profile leaf: index i maps
     * the leaf profile_nodes[i] to its platform ID and profile type.
     */
    private DefaultMutableTreeNode[] profile_nodes;
    private int[] profile_platform_ids;
    private int[] profile_type_ids;

    // Currently selected platform profile ID and type.

    private int selected_platform_id;
    /**
     * The tree listener sets both fields to -32768 when a group node, a platform node or nothing
     * is selected, and actionPerformed tests that sentinel before reloading a profile.
     */
    private int selected_profile_type;

    // Objects of custom classes.

    private PdispGlobals pdisp_globals;
    /**
     * The option 0 set is read but never written by this panel; it feeds the Default Color swatch
     * and Reset To Default.
     */
    private PlatformColors default_colors;
    /**
     * Deep clones of custom sets 1 and 2 taken at construction, kept apart from the objects
     * fetched later for editing; they feed the Previous Color swatch, Reset To Previous and
     * revertValues.
     */
    private PlatformColors original_custom_1_colors;
    private PlatformColors original_custom_2_colors;

    // Constructor.

    public ProfilePrefsPanel(PreferenceDialogListener listener) {

        // Order matters: pdisp_globals must exist before addControls reads the saved option, and
        // setControlEnabling needs the buttons, the tree and profile_nodes that addControls
        // creates.
        this.listener = listener;

		// Save the current custom colors and default colors
		// (option 0 = default, 1 = custom 1, 2 = custom 2).

        pdisp_globals = new PdispGlobals();

        default_colors = pdisp_globals.getPlatformColors(0);

        // The clone is taken before this panel can edit anything, so it holds the state that Reset
        // To Previous and revertValues return to.
        original_custom_1_colors = pdisp_globals.getPlatformColors(1).deepClone();

        original_custom_2_colors = pdisp_globals.getPlatformColors(2).deepClone();

        // Set up the basics.

        setBorder(BorderFactory.createEtchedBorder(getBackground().brighter(),
                                                   getBackground().darker()));

        // Set up the components.

        addControls();

        // Set control enabling states.

        setControlEnabling();
    }

	// Add elements.

    private void addControls() {

        // Radio buttons go north, the platform tree west (added by setUpPlatformTree), and the
        // editor panel in the center.
        setLayout(new BorderLayout());

        // Add color option radio buttons.

        JPanel radio_button_panel = new JPanel();

        default_color_button = new JRadioButton("Default Colors     ");
        custom_1_button = new JRadioButton("Custom Colors 1    ");
        custom_2_button = new JRadioButton("Custom Colors 2");

        // The group allows at most one selected button, and the setSelected call below selects
        // one. The handlers rely on this when they map custom 1 to 1, custom 2 to 2 and anything
        // else to 0.
        ButtonGroup color_option_button_group = new ButtonGroup();
        color_option_button_group.add(default_color_button);
        color_option_button_group.add(custom_1_button);
        color_option_button_group.add(custom_2_button);

        radio_button_panel.add(default_color_button);
        radio_button_panel.add(custom_1_button);
        radio_button_panel.add(custom_2_button);

        // Values 1 and 2 select a custom set; any other value, 0 included, falls back to Default
        // Colors.
        int platform_color_option = pdisp_globals.getPlatformColorOption();

        if(platform_color_option == 1) {
            custom_1_button.setSelected(true);
        } else if(platform_color_option == 2) {
            custom_2_button.setSelected(true);
        } else {
            default_color_button.setSelected(true);
        }

        default_color_button.addActionListener(this);
        custom_1_button.addActionListener(this);
        custom_2_button.addActionListener(this);

        add(radio_button_panel, "North");

        // Called after pdisp_globals is set, so profile_nodes exists before any handler or
        // setControlEnabling reads it.
        setUpPlatformTree();

		// Set up the panel to the right of the tree.

        JPanel right_panel = new JPanel();
        right_panel.setLayout(new BorderLayout());

        // Set up the current platform name label.

        current_platform_label = new JLabel(" ");

        JPanel panel_a = new JPanel();
        // Three rows with blank labels above and below pad the platform label vertically.
        panel_a.setLayout(new GridLayout(3, 1));

        panel_a.add(new JLabel(" "));
        panel_a.add(current_platform_label);
        panel_a.add(new JLabel(" "));

        right_panel.add(panel_a, "North");

		// Add components to a sub-panel.

        JPanel panel_b = new JPanel();
        // Two equal columns: the form on the left and the color picker on the right.
        panel_b.setLayout(new GridLayout(1, 2));

        JPanel panel_c = new JPanel();
        panel_c.setLayout(new ParagraphLayout());
        JPanel panel_d = new JPanel();

        // Add the various components ...

        current_color_label = new JLabel("Current Color:");
        panel_c.add(current_color_label, ParagraphLayout.NEW_PARAGRAPH);

        current_color_field = new JTextField(" ", 10);
        panel_c.add(current_color_field);

        prev_color_label = new JLabel("Previous Color:");
        panel_c.add(prev_color_label, ParagraphLayout.NEW_PARAGRAPH);

        prev_color_field = new JTextField(" ", 10);
        panel_c.add(prev_color_field);

        reset_to_prev_color_button = new JButton("Reset To Previous");
        reset_to_prev_color_button.addActionListener(this);
        panel_c.add(reset_to_prev_color_button);

        default_color_label = new JLabel("Default Color:");
        panel_c.add(default_color_label, ParagraphLayout.NEW_PARAGRAPH);

        default_color_field = new JTextField(" ", 10);
        panel_c.add(default_color_field);

        reset_to_default_color_button = new JButton("Reset To Default");
        reset_to_default_color_button.addActionListener(this);
        panel_c.add(reset_to_default_color_button);

        panel_c.add(new JLabel(" "), ParagraphLayout.NEW_PARAGRAPH);
        panel_c.add(new JLabel(" "), ParagraphLayout.NEW_PARAGRAPH);

		// Add controls for line thickness.

        thickness_label = new JLabel("Line Thickness:");
        panel_c.add(thickness_label, ParagraphLayout.NEW_PARAGRAPH);

        // Range 0 to 10 with a tick at every step; the label table below shows 0 as "Auto".
        thickness_slider = new JSlider(JSlider.VERTICAL, 0, 10, 0);
        thickness_slider.setMajorTickSpacing(1);
        thickness_slider.setPaintTicks(true);
        thickness_slider.setPaintLabels(true);
        thickness_slider.setSnapToTicks(true);

		// Set the slider labels (0 means automatic thickness).

        Hashtable slider_label_table = new Hashtable();

        // Only 0, 1, 5 and 10 get labels; the keys are autoboxed Integers that match the slider
        // values.
        slider_label_table.put(0, new JLabel("Auto"));
        slider_label_table.put(1, new JLabel("1"));
        slider_label_table.put(5, new JLabel("5"));
        slider_label_table.put(10, new JLabel("10"));

        thickness_slider.setLabelTable(slider_label_table);

        // Registered after the initial value is set, so building the slider does not call
        // stateChanged.
        thickness_slider.addChangeListener(this);

        panel_c.add(thickness_slider);

        panel_b.add(panel_c);

		// Add the color picker.

        JPanel panel_e = new JPanel();
        panel_e.setLayout(new BorderLayout());

        // colorChanged is the only path by which picked colors reach the custom sets.
        color_picker = new ColorPicker(false);	// No alpha slider.
        color_picker.addColorPickerListener(this);
        
        panel_e.add(color_picker, "Center");

        panel_b.add(panel_e, "Center");

        right_panel.add(panel_b, "Center");

        // Add the right panel to the ProfilePrefsPanel.

        add(right_panel, "Center");
    }

	// Set up the platform tree grouping.

    private void setUpPlatformTree() {

        // The tree is built once from the default set at index 0, so all IDs, names, groups and
        // profile types shown come from that set.
        PdispGlobals pdisp_globals = new PdispGlobals();

		// Set up platform color objects.

        PlatformColors[] platform_color_ids = new PlatformColors[3];

        for(int i = 0; i < platform_color_ids.length; i++) {
            platform_color_ids[i] = pdisp_globals.getPlatformColors(i);
        }

        int current_platform_color_option = pdisp_globals.getPlatformColorOption();

        // Get a list of all the platform IDs.

        String[] platform_ids = platform_color_ids[0].getPlatformIDArray();
        // IDs are strings here, but Integer.parseInt below throws NumberFormatException if one is
        // not a decimal integer.
        int n_platforms = platform_ids.length;

        String[] platform_names = new String[n_platforms];
        String[] platform_group_names = new String[n_platforms];

        // Figure out what platform groups there are.

        Vector<String> group_names_vector = new Vector<String>();

        // One pass stores each platform's display name and group name by index and collects
        // distinct group names in first-seen order; Vector.contains uses equals, so platforms with
        // the same group name share one group.
        for(int i = 0; i < n_platforms; i++) {

            String group_name = platform_color_ids[0].getPlatformGroupName(platform_ids[i]);

            if(!group_names_vector.contains(group_name)) {
                group_names_vector.add(group_name);
            }

            platform_names[i] = platform_color_ids[0].getPlatformName(platform_ids[i]);
            platform_group_names[i] = platform_color_ids[0].getPlatformGroupName(platform_ids[i]);
        }

        // Copy the Vector data into a String array.

        String[] platform_group_names_array = new String[group_names_vector.size()];

        for(int i = 0; i < platform_group_names_array.length; i++) {
            platform_group_names_array[i] = group_names_vector.elementAt(i);
        }

        // Order the groups alphabetically.

        Arrays.sort(platform_group_names_array);

		// Determine how many platform profiles there are.

        int n_platform_profiles = 0;
        
        // This first pass only counts profile leaves so the three parallel arrays can be sized;
        // the second loop calls getProfileTypes for the same IDs and must yield the same count.
        // Example: platforms with 3 and 2 profile types give 5 entries, indices 0 to 4.
        for(int i = 0; i < n_platforms; i++) {
            n_platform_profiles +=
                platform_color_ids[0].getProfileTypes(Integer.parseInt(platform_ids[i])).length;
        }

        // Assemble all of the tree components.

        DefaultMutableTreeNode dummy_top_node = new DefaultMutableTreeNode("Platforms");
        // One node per sorted group name, so groups appear alphabetically while platforms within a
        // group keep the order of getPlatformIDArray.
        DefaultMutableTreeNode[] group_nodes = new DefaultMutableTreeNode[platform_group_names_array.length];

        for(int i = 0; i < platform_group_names_array.length; i++) {

            group_nodes[i] = new DefaultMutableTreeNode(platform_group_names_array[i]);
            dummy_top_node.add(group_nodes[i]);
        }

        DefaultMutableTreeNode[] platform_nodes = new DefaultMutableTreeNode[platform_names.length];
        profile_nodes = new DefaultMutableTreeNode[n_platform_profiles];
        profile_platform_ids = new int[n_platform_profiles];
        profile_type_ids = new int[n_platform_profiles];

        // Starts at -1 and is incremented before each use, so the first profile lands at index 0
        // and the last at n_platform_profiles - 1.
        int profile_counter = -1;

        for(int i = 0; i < platform_names.length; i++) {

            platform_nodes[i] = new DefaultMutableTreeNode(platform_names[i]);

            // Get the current platform profile.

            int current_profile_id = Integer.parseInt(platform_ids[i]);

            int[] profile_types =
                platform_color_ids[0].getProfileTypes(current_profile_id);

            for(int j = 0; j < profile_types.length; j++) {

                profile_counter++;

                String type_name =
                    platform_color_ids[0].getProfileName(current_profile_id, profile_types[j]);

                profile_nodes[profile_counter] = new DefaultMutableTreeNode(type_name);
                profile_platform_ids[profile_counter] = current_profile_id;
                profile_type_ids[profile_counter] = profile_types[j];

                // Add the profile node to the platform node.

                platform_nodes[i].add(profile_nodes[profile_counter]);
            }

            // Group names were collected from the same getPlatformGroupName calls and
            // deduplicated, so each platform matches exactly one group node and is attached once.
            for(int j = 0; j < platform_group_names_array.length; j++) {

                if(platform_group_names[i].equals(platform_group_names_array[j])) {
                    group_nodes[j].add(platform_nodes[i]);
                }
            }
        }

        // Put the hierarchy into the instance JTree.

        platform_tree = new JTree(dummy_top_node);
        // With the root hidden and root handles shown, the group nodes appear as top-level
        // collapsible entries.
        platform_tree.setShowsRootHandles(true);
        platform_tree.setRootVisible(false);
        // Single selection makes getLastSelectedPathComponent return the one selected node, which
        // the lookups in the listener and in setControlEnabling depend on.
        platform_tree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);

        // Add the JTree to a JScrollPane.

        JScrollPane scroll_pane = new JScrollPane(platform_tree);

        add(scroll_pane, "West");

        // Add custom listener functionality.

        platform_tree.getSelectionModel().addTreeSelectionListener(
                new TreeSelectionListener() {

            // Maps the selected node back to a profile by identity search over profile_nodes.
            // Group nodes, platform nodes and a cleared selection (null) match nothing and leave
            // the -32768 sentinel. Example: selecting the leaf at profile_nodes[3] copies
            // profile_platform_ids[3] and profile_type_ids[3] into the selection fields and loads
            // that profile.
            public void valueChanged(TreeSelectionEvent event) {

                DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                                        platform_tree.getLastSelectedPathComponent();

                // Find the node.

                int index = -32768;

                for(int i = 0; i < profile_nodes.length; i++) {

                    if(node == profile_nodes[i]) {
                        index = i;
                    }
                }

                if(index != (-32768)) {
                    selected_platform_id = profile_platform_ids[index];
                    selected_profile_type = profile_type_ids[index];

                    switchToNewProfile(selected_platform_id, selected_profile_type);

                } else {
                    // With the sentinel in place, a later radio-button click only recomputes
                    // enabling and does not load a profile.
                    selected_platform_id = -32768;
                    selected_profile_type = -32768;

                    switchToNoProfile();
                }
            }
        });
    }

    /**
     * Radio buttons change the active set in PdispGlobals, notify the listener, then refresh the
     * editor; the reset buttons delegate to resetPreviousColor or resetDefaultColor.
     */
    public void actionPerformed(ActionEvent event) {

        // Handle button clicks.

        if(event.getSource() instanceof JRadioButton) {

            JRadioButton button = (JRadioButton) event.getSource();

            if(button == default_color_button) {

                pdisp_globals.setPlatformColorOption(0);

                // Notify the listener of the change.

                PreferenceDialogEvent preference_event =
                    new PreferenceDialogEvent(this, original_custom_1_colors);
            
                listener.prefsChanged(preference_event);

            } else if(button == custom_1_button) {

                pdisp_globals.setPlatformColorOption(1);

                // Notify the listener of the change.

                PreferenceDialogEvent preference_event =
                    new PreferenceDialogEvent(this, original_custom_1_colors);
            
                listener.prefsChanged(preference_event);

            } else if(button == custom_2_button) {

                pdisp_globals.setPlatformColorOption(2);

                // Notify the listener of the change.

                PreferenceDialogEvent preference_event =
                    new PreferenceDialogEvent(this, original_custom_1_colors);
            
                listener.prefsChanged(preference_event);
            }

            // Update the control panel.

            if(selected_platform_id != -32768) {
                // Reloading re-reads the colors and thickness from the newly active set and
                // recomputes enabling. With no profile selected, only enabling changes; for
                // example, choosing Default Colors disables the editor.
                switchToNewProfile(selected_platform_id, selected_profile_type);
            } else {
                setControlEnabling();
            }

        } else if(event.getSource() instanceof JButton) {

            JButton button = (JButton) event.getSource();

            if(button == reset_to_prev_color_button) {

                resetPreviousColor();

            } else if(button == reset_to_default_color_button) {

                resetDefaultColor();
            }
        }
    }

    /**
     * Stores the slider value as the selected profile's thickness in the active custom set, writes
     * the set back and notifies the listener. JSlider fires change events when setValue changes
     * the value, so this also runs from switchToNewProfile and writes back the value it just read.
     */
    public void stateChanged(ChangeEvent e) {

        // Figure out what color option was selected.

        int all_platform_option_id = 0;

        if(custom_1_button.isSelected()) {
            all_platform_option_id = 1;
        } else if(custom_2_button.isSelected()) {
            all_platform_option_id = 2;
        }

        // Do nothing if we are on the default color option.

        if(all_platform_option_id == 0) {
            // The default set is not edited. setControlEnabling disables the slider under this
            // option, but a programmatic setValue can still reach here.
            return;
        }

        int thickness = thickness_slider.getValue();

        // Set the current thickness in the current colors.

        PlatformColors current_custom_colors =
            pdisp_globals.getPlatformColors(all_platform_option_id);

        // A thickness of 0 stands for automatic, as the slider's "Auto" label shows.
        current_custom_colors.setProfileThickness(selected_platform_id, selected_profile_type,
                                                  thickness);

        // Set the current platform profile using the platform color ID option.

        pdisp_globals.setPlatformColors(all_platform_option_id, current_custom_colors);

        // Notify the listener.

        PreferenceDialogEvent preference_event =
            new PreferenceDialogEvent(this, current_custom_colors);

        listener.prefsChanged(preference_event);
    }

    /**
     * The Current Color swatch follows every picked color, even under Default Colors. Only a
     * custom option stores the color for the selected profile and notifies the listener.
     */
    public void colorChanged(ColorPickerEvent e) {

        Color color = e.getColor();

        // Set the current color to what was just picked.

        current_color_field.setBackground(color);

        // Figure out what platform color option was chosen.

        int platform_option_id = 0;

        if(custom_1_button.isSelected()) {
            platform_option_id = 1;
        } else if(custom_2_button.isSelected()) {
            platform_option_id = 2;
        }

        // Don't do anything if default colors are selected.

        if(platform_option_id != 0) {

            // Obtain our current platform colors object.

            PlatformColors current_platform_colors =
                pdisp_globals.getPlatformColors(platform_option_id);

            // Set the current profile color for the current platform.

            current_platform_colors.setProfileColor(
                    selected_platform_id, selected_profile_type, color);

            // Set the current platform profile using the platform color ID option.

            pdisp_globals.setPlatformColors(platform_option_id, current_platform_colors);

            // Notify the listener.

            PreferenceDialogEvent preference_event =
                new PreferenceDialogEvent(this, current_platform_colors);

            listener.prefsChanged(preference_event);
        }
    }

	// Reset to the previous color.

    public void resetPreviousColor() {

        // Sets the picker to the selected profile's color from the construction-time snapshot of
        // the active custom set; under Default Colors neither branch runs. This method stores
        // nothing itself: only colorChanged writes colors into PdispGlobals.
        if(custom_1_button.isSelected()) {

            // Find the current platform profile's previous color and select it.

            Color previous_color =
                original_custom_1_colors.getProfileColor(
                    selected_platform_id, selected_profile_type);

            color_picker.setColor(previous_color);

        } else if(custom_2_button.isSelected()) {

            // Find the current platform profile's previous color and select it.

            Color previous_color =
                original_custom_2_colors.getProfileColor(
                    selected_platform_id, selected_profile_type);

            color_picker.setColor(previous_color);
        }
    }

	// Reset to the default color.

    public void resetDefaultColor() {

        // There is no option check here. Under Default Colors, and when no profile is selected,
        // setControlEnabling disables this button, so it acts on a selected profile.
        Color default_color =
            default_colors.getProfileColor(selected_platform_id,
                                           selected_profile_type);

        color_picker.setColor(default_color);
    }

	// Switch to a new node.

    private void switchToNewProfile(int platform_id, int profile_type) {

        // Figure out the platform string components.

        int platform_color_option = 0;

        // Names, color and thickness are all read from the active option's set, so the editor
        // shows what that option currently holds.
        if(custom_1_button.isSelected()) {
            platform_color_option = 1;
        } else if(custom_2_button.isSelected()) {
            platform_color_option = 2;
        }

        PlatformColors current_platform_colors =
            pdisp_globals.getPlatformColors(platform_color_option);

        // getPlatformGroupName takes the ID as a String while the other lookups take an int; "" +
        // platform_id converts it, e.g. 12 becomes "12".
        String group_name =
            current_platform_colors.getPlatformGroupName("" + platform_id);

        String platform_name =
            current_platform_colors.getPlatformName(platform_id);

        String profile_name =
            current_platform_colors.getProfileName(platform_id, profile_type);

        // Update the current platform label.

        current_platform_label.setText(group_name + " / " + platform_name + " / " +
                                       profile_name);

		// Update all of the TextFields and picker.

        Color color =
            current_platform_colors.getProfileColor(platform_id, profile_type);

        current_color_field.setBackground(color);
        color_picker.setColor(color);

        // Get the color from the last color object.

        if(platform_color_option == 1) {
            // Under Default Colors neither branch runs, and color still holds the default set's
            // value, so the Previous Color swatch then matches the current one.
            color = original_custom_1_colors.getProfileColor(platform_id, profile_type);
        } else if(platform_color_option == 2) {
            color = original_custom_2_colors.getProfileColor(platform_id, profile_type);
        }

        prev_color_field.setBackground(color);

        color = default_colors.getProfileColor(platform_id, profile_type);

        default_color_field.setBackground(color);

		// Modify the thickness slider.

        int thickness =
            current_platform_colors.getProfileThickness(platform_id, profile_type);

        // If the value differs from the slider's current one, this fires stateChanged, which
        // stores the thickness back into the active set when a custom option is active.
        thickness_slider.setValue(thickness);

        // Enabling is recomputed last, after the selection that led here is in place.
        setControlEnabling();
    }

	// Set to a null profile string name.

    private void switchToNoProfile() {

        // A blank label, white picker and grey swatches mark that no profile is selected. The
        // slider keeps its last value, and the enabling step then turns it off.
        current_platform_label.setText(" ");

        // Make the color picker white.

        color_picker.setColor(Color.white);

        // Make the 3 description JTextFields grey.

        current_color_field.setBackground(Color.gray);
        prev_color_field.setBackground(Color.gray);
        default_color_field.setBackground(Color.gray);

        setControlEnabling();
    }

	// Set the enable state for all controls.

    private void setControlEnabling() {

        // Figure out if we should enable the controls.

        boolean enable_state = true;

        // Controls are enabled only when a custom option is active and the selected node is one of
        // profile_nodes; the swatches and radio buttons are not touched here.
        if(default_color_button.isSelected()) {
            enable_state = false;
        }

        if(enable_state) {

            DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) platform_tree.getLastSelectedPathComponent();

            // Find the node.

            int index = -32768;

            // Same identity lookup as the tree listener; a null or non-profile node leaves the
            // -32768 sentinel, which disables the editor.
            for(int i = 0; i < profile_nodes.length; i++) {

                if(node == profile_nodes[i]) {
                    index = i;
                }
            }

            if(index == (-32768)) {
                enable_state = false;
            }
        }

        reset_to_prev_color_button.setEnabled(enable_state);
        reset_to_default_color_button.setEnabled(enable_state);

        thickness_label.setEnabled(enable_state);
        thickness_slider.setEnabled(enable_state);

        color_picker.setEnabled(enable_state);
    }

    /**
     * Writes the construction-time snapshots back as custom sets 1 and 2 and notifies the listener
     * once. The active option, the default set and the on-screen controls stay as they are.
     */
    public void revertValues() {

        // Restore the two platform color option previous states.

        pdisp_globals.setPlatformColors(1, original_custom_1_colors);

        pdisp_globals.setPlatformColors(2, original_custom_2_colors);

        // Notify the listener of the change.

        PreferenceDialogEvent preference_event =
            new PreferenceDialogEvent(this, original_custom_1_colors);
            
        listener.prefsChanged(preference_event);
    }
}
