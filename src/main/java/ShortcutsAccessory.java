/*
 * Shows a list of shortcuts to files and directories inside a JFileChooser, each with an optional
 * alias and color. The constructor loads the given shortcuts into a DefaultListModel, builds the
 * list, buttons and alias field, and then attaches listeners to the chooser and the widgets.
 * Selecting or double-clicking a shortcut moves the chooser to that directory or selects that
 * file. Add, Delete and Set edit the model and mark it changed. When the chooser leaves its
 * ancestor, the shared ToolTipManager delays are restored and, if anything changed, the model's
 * shortcuts are passed to each registered ShortcutAccessoryListener.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * An FileChooser accessory that lets you add and delete
 * shortcuts to directories and individual files. An alias can be set for each directory/file.
 *
 */

public class ShortcutsAccessory extends JPanel {

    /**
     * Delays are in milliseconds and are applied to the shared ToolTipManager, so they affect
     * every component in the application until ancestorRemoved restores the saved values.
     */
    private static final int TOOLTIP_DISMISS_DELAY = 2 * 1000;
    private static final int TOOLTIP_INITIAL_DELAY = 300;

    private JFileChooser chooser;
    /**
     * Holds the chooser's first dialog title so that updateTitle appends only the current
     * directory to it, instead of adding one suffix after another.
     */
    private String initialTitle;
    private String applicationName;
    /**
     * Holds the shared ToolTipManager delays read in setGUI before they are overridden;
     * ancestorRemoved puts them back.
     */
    private int originalInitialDelay;
    private int originalDismissDelay;

    private JButton addButton;
    private JButton deleteButton;
    private JButton aliasButton;
    private JList list;
    private JScrollPane listScrollPane;
    private JTextField aliasField;
    private DefaultListModel model;
    /**
     * Set after Add, after Set or Enter in the alias field, and after a Delete that had a
     * selection; it decides whether closing the chooser fires an event.
     */
    private boolean shortcutsChanged;
    /**
     * Read only by createModel and may be null; all later edits go to the list model.
     */
    private Vector<Shortcut> shortcut_vector;

    private Vector<ShortcutAccessoryListener> listeners;


    /**
     * Constructor for the shortcut panel
     *
     * @param fc                 Parent JFileChooser
     * @param shortcut_vector    The list representing all the shortcuts
     * @param application_name   Name of calling application
     */
    public ShortcutsAccessory(JFileChooser fc, Vector<Shortcut> shortcut_vector,
                                 String application_name) {
        chooser = fc;
        this.shortcut_vector = shortcut_vector;
        applicationName = application_name;
        // Order matters: createModel in setGUI reads shortcut_vector, and addListeners needs the
        // list, buttons and field that setGUI creates.
        updateTitle();
        setGUI();
        addListeners();
        // The listener vector is created last; fireEvent checks it for null.
        listeners = new Vector<ShortcutAccessoryListener>();
    }


    /**
     * Create the interface
     */
    private void setGUI() {
        setBorder(new TitledBorder(" Shortcuts "));

        setLayout(new BorderLayout());

        // The model must exist before the JList, because the tooltip override and the renderer
        // read it.
        model = createModel();

        list = new JList(model) {
            // Returns the path only when the pointer is over a row and either the shortcut has an
            // alias or the path is wider than the scroll pane, e.g. a 400 px path in a 250 px
            // pane.
            public String getToolTipText(MouseEvent e) {
                if (model.size() == 0 )
                    return null;

                Point p = e.getPoint();
                Rectangle r =
                        list.getCellBounds(model.size() - 1, model.size() -1);

                // locationToIndex snaps to the nearest row, so without this check a pointer in the
                // empty space below the last row would show that row's tooltip.
                if ( ( (r.y + r.height) < p.y ) ) {
                    return null;
                }

                int index = list.locationToIndex(p);

                if (index == -1) return null;

                Shortcut sc = (Shortcut)model.get(index);
                String tip = sc.getPath();

                if (sc.hasAlias())
                    return tip;

                int text_width = SwingUtilities.computeStringWidth(
                        list.getFontMetrics(list.getFont()), tip);

                if ( text_width > listScrollPane.getSize().width) {
                    return tip;
                }
                else
                    return null;
            }
        };

        // A new JLabel is built on every call. Unselected rows use the shortcut's own color as
        // foreground, while selected rows use the list's selection colors, so the shortcut's color
        // is not visible while it is selected.
        list.setCellRenderer(new ListCellRenderer() {
            public Component getListCellRendererComponent( JList list,
                                                           Object value, int index, boolean isSelected,
                                                           boolean cellHasFocus) {
                Shortcut sc = (Shortcut) value;

                String display_name = sc.getDisplayName();

                JLabel label = new JLabel(display_name);

                label.setBorder(new EmptyBorder(0, 3, 0, 3));
                label.setOpaque(true);

                if (!isSelected) {
                    label.setBackground(list.getBackground());
                    label.setForeground(sc.getColor());
                } else {
                    label.setBackground(list.getSelectionBackground());
                    label.setForeground(list.getSelectionForeground());
                }

                return label;
            }
        });

        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // On a double-click, the alias field is filled the same way as on selection; a
                // file is then approved, which closes the chooser, while a directory only becomes
                // current.
                if (e.getClickCount() >= 2) {

                    JList list = (JList)e.getSource();
                    int index = list.locationToIndex(e.getPoint());

                    if (index == -1)
                        return;

                    Shortcut sc = (Shortcut) model.get(index);

                    String alias = sc.getAlias();
                    String path = sc.getPath();


                    String color_string = sc.getColorString();

                    // Builds the "color#alias" text that setAlias parses, e.g. color "red" and
                    // alias "Data" give "red#Data"; a black color is left out, so "Data" maps back
                    // to black.
                    if (!color_string.equals("black"))
                        alias = color_string + '#' + alias;

                    aliasField.setText(alias);

                    File file = new File(path);

                    if (file.isFile()) {
                        chooser.setSelectedFile(file);
                        chooser.approveSelection();
                    } else {
                        chooser.setCurrentDirectory(file);
                        // Clears the selected file so that a following Add takes the current
                        // directory.
                        chooser.setSelectedFile(null);
                    }
                }
            }
        });

        listScrollPane = new JScrollPane(list);
        // The defaults are saved before the shared manager is changed, so they can be restored
        // when the chooser goes away.
        originalInitialDelay = ToolTipManager.sharedInstance().getInitialDelay();
        originalDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
        ToolTipManager.sharedInstance().setDismissDelay(TOOLTIP_DISMISS_DELAY);
        ToolTipManager.sharedInstance().setInitialDelay(TOOLTIP_INITIAL_DELAY);
        // Registration makes the manager ask the overridden getToolTipText even though no fixed
        // tooltip text is set on the list.
        ToolTipManager.sharedInstance().registerComponent(list);
        add(listScrollPane, BorderLayout.CENTER);

        JPanel panel = new JPanel();
        panel.setBorder(new EmptyBorder(3,3,3,3));
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        addButton = new JButton("Add");
        addButton.setToolTipText("Add the current directory/file to Shortcuts");
        deleteButton = new JButton("Delete");
        deleteButton.setToolTipText("Delete a shortcut");
        aliasButton = new JButton("Set");
        aliasButton.setToolTipText("Set an alias for a shortcut");

        // Glue on both ends of the row centers the buttons and the field.
        panel.add(Box.createHorizontalGlue());
        panel.add(addButton);
        panel.add(Box.createRigidArea(new Dimension(5, 0)));
        panel.add(deleteButton);
        panel.add(Box.createRigidArea(new Dimension(5, 0)));
        panel.add(new JLabel("  Alias:"));
        panel.add(Box.createRigidArea(new Dimension(2, 0)));
        aliasField = new JTextField(10);
        // Capping the maximum at the preferred size keeps BoxLayout from stretching the field
        // across the row.
        aliasField.setMaximumSize(aliasField.getPreferredSize());
        panel.add(aliasField);
        panel.add(Box.createRigidArea(new Dimension(5, 0)));
        panel.add(aliasButton);
        panel.add(Box.createHorizontalGlue());
        add(panel, BorderLayout.SOUTH);
        // Preferred and maximum width both come from the button row; the height is given as 0.
        int width = panel.getPreferredSize().width;
        Dimension size = new Dimension(width, 0);
        setPreferredSize(size);
        setMaximumSize(size);
    }


    /**
     * Add the neccessary listeners:
     *  for directory changes in the chooser,
     *  for when the chooser is closed/destroyed,
     *  for when a different item is selected in the list,
     *  for ADD, DELETE and ALIAS buttons,
     *  for ENTER in the alias text field.
     */
    private void addListeners() {
        chooser.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // "directoryChanged" is the JFileChooser property name for a change of current
                // directory, so the title follows each navigation.
                if (e.getPropertyName().equals("directoryChanged"))
                    updateTitle();
            }
        });

        chooser.addAncestorListener(new AncestorListener() {
            public void ancestorAdded(AncestorEvent event) {}
            public void ancestorMoved(AncestorEvent event) {}
            // Runs when the chooser is removed from its component hierarchy, e.g. when its dialog
            // closes; the delays are always restored, but saving happens only after an edit.
            public void ancestorRemoved(AncestorEvent event) {
                ToolTipManager.sharedInstance().setDismissDelay(originalDismissDelay);
                ToolTipManager.sharedInstance().setInitialDelay(originalInitialDelay);
                if (shortcutsChanged)
                    saveShortcuts();
            }
        });

        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                int index = list.getSelectedIndex();
                // Index -1 arrives after clearSelection or after the selected row is removed.
                if (index == -1) return;
                Shortcut sc = (Shortcut) model.get(index);

                String alias = sc.getAlias();
                String path = sc.getPath();
                String color_string = sc.getColorString();

                if (!color_string.equals("black"))
                    alias = color_string + '#' +alias;

                aliasField.setText(alias);

                File file = new File(path);
                if (file.isFile())
                    chooser.setSelectedFile(file);
                else {
                    // A path that is not an existing regular file, including one that no longer
                    // exists, is treated as a directory.
                    chooser.setCurrentDirectory(file);
                    chooser.setSelectedFile(null);
                }
            }
        });

        // One listener serves all three buttons and dispatches on the action command, which
        // defaults to the button text, so renaming a button breaks its branch.
        ActionListener buttonListener =  new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                String cmd = e.getActionCommand();

                if (cmd.equals("Delete")) {
                    int index = list.getSelectedIndex();
                    if (index == -1)
                        return;
                    aliasField.setText("");
                    // Removes the shortcut only from the model; the change reaches listeners when
                    // the chooser closes.
                    model.remove(index);
                }

                if (cmd.equals("Add")) {
                    String path;
                    File file = chooser.getSelectedFile();
                    // Prefers the chooser's selected file and falls back to the current directory;
                    // the new shortcut has no alias and is black, and insertShortcut ignores a
                    // path that is already listed.
                    if (file != null)
                        path = file.getAbsolutePath();
                    else
                        path = chooser.getCurrentDirectory().getAbsolutePath();

                    insertShortcut(new Shortcut("", path, "black"));
                }
                if (cmd.equals("Set"))
                    setAlias();

                // Clearing the selection fires valueChanged with index -1, which returns early, so
                // the chooser is not moved again.
                list.clearSelection();
                chooser.setSelectedFile(null);
                shortcutsChanged = true;

            }

        };

        addButton.addActionListener(buttonListener);
        deleteButton.addActionListener(buttonListener);
        aliasButton.addActionListener(buttonListener);

        aliasField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Enter applies the alias the same way as the Set button, but does not clear
                    // the list selection or the chooser's selected file afterwards.
                    setAlias();
                    shortcutsChanged = true;
                }
            }
        });
    }


    /**
     * Set the alias of the selected shortcut from the alias field,
     * which may be given as color#alias
     */
    private void setAlias() {

        int index = list.getSelectedIndex();

        // With no selection, focus moves to the list and nothing changes.
        if (index == -1) {
            list.requestFocus();
            return;
        }

        Shortcut sc = (Shortcut) model.get(index);

        String alias = aliasField.getText().trim();
        String color;

        if (alias.length() == 0) {
            sc.setAlias("");
            sc.setColor("black");

            // The row is removed before the new shortcut is inserted; otherwise the duplicate-path
            // check in insertShortcut would drop the replacement. Reinserting also places the row
            // by its new name.
            model.remove(index);
            insertShortcut(new Shortcut("", sc.getPath(), ""));
        } else {

            color = "black";
            // Splits at the first '#': "blue#Home" gives color "blue" and alias "Home", "#Home"
            // gives an empty color, and text without '#' stays black.
            int color_index = alias.indexOf("#");

            if (color_index != -1) {
                color = alias.substring(0, color_index);
                alias = alias.substring(color_index + 1);
            }

            sc.setAlias(alias);
            sc.setColor(color);
            aliasField.setText("");

            model.remove(index);
            insertShortcut(new Shortcut(alias, sc.getPath(), color));
        }
    }


    /**
     * Inserts a new Shortcut in the DefaultListModel
     */
    private void insertShortcut(Shortcut sc) {
        if ( model.getSize() == 0) {
            model.addElement( sc);
            return;
        }
        // Paths are compared ignoring case, so "C:\Data" matches "c:\data" and the new shortcut is
        // dropped without notice.
        for (int i = 0; i < model.getSize(); i ++)
            if ( ((Shortcut)model.get(i)).getPath().equalsIgnoreCase(sc.getPath()))
                return;

        // Inserts before the first element whose name compares greater, ignoring case: with
        // [Apple, Cherry], "banana" goes to position 1, and equal names go after the existing
        // ones. This keeps the order only if the model is already sorted.
        int position = 0;
        String name = sc.getName();
        for (int i = 0; i < model.getSize(); i ++) {
            Shortcut element = (Shortcut)model.get(i);
            if ( (element.getName()).compareToIgnoreCase(name) > 0)
                break;
            else position = (i + 1);
        }
        model.insertElementAt(sc, position);
    }


    /**
     * Create the DefaultListModel with the given list of Shortcuts
     */
    private DefaultListModel createModel() {
        // Elements are added in the vector's order with no sorting or duplicate check; a null
        // vector gives an empty list.
        DefaultListModel model = new DefaultListModel();

        if (shortcut_vector != null)
            for (int i = 0; i < shortcut_vector.size(); i ++) {
                model.addElement( shortcut_vector.elementAt(i) );
            }

        return model;
    }


    /**
     * Pass all the Shortcuts stored in the DefaultListModel to the registered listeners
     */
    private void saveShortcuts() {

        // Builds a new vector in list order, so listeners see the current model rather than the
        // vector passed to the constructor.
        Vector<Shortcut> shortcut_vector = new Vector<Shortcut> ();

        for (int i = 0; i < model.size(); i ++) {
            Shortcut sc = (Shortcut)model.get(i);
            shortcut_vector.add(sc);
        }

        // The event is fired even when the list is empty.
        fireEvent(shortcut_vector);
    } 


    /**
     * Set title of the JFileChooser
     */
    private void updateTitle() {
        // Only the first call reads the UI's default title, e.g. "Open", so later calls give "Open
        // (/home/data)" and not titles that grow with each call.
        if (initialTitle == null) {
            initialTitle = chooser.getUI().getDialogTitle(chooser);
        }

        chooser.setDialogTitle(initialTitle + " (" + chooser.getCurrentDirectory().getPath() + ")");

    }


    /**
     * Functions to register/un-register listener from within the event producer
     */
    public synchronized void addShortcutAccessoryListener(ShortcutAccessoryListener l) {
        // Adding a listener twice has no effect; the synchronized methods and the block in
        // fireEvent share the lock on this.
        if (!listeners.contains(l)) listeners.addElement(l);
    }

    public synchronized void removeShortcutAccessoryListener(ShortcutAccessoryListener l) {
        if (listeners.contains(l)) listeners.removeElement(l);
    }

    protected void fireEvent(Vector<Shortcut> shortcut_vector) {
        ShortcutAccessoryEvent evt = new ShortcutAccessoryEvent(this, shortcut_vector);
        if(listeners != null) {
            Vector<ShortcutAccessoryListener> targets;

            synchronized(this) {
                // The copy is taken under the lock, so a listener may add or remove listeners
                // during dispatch without affecting this loop.
                targets = (Vector) listeners.clone();
            }

            int size = targets.size();

            for(int i = 0; i < size; i++) {
                ShortcutAccessoryListener target = targets.elementAt(i);
                target.shortcutsUpdated(evt);
            }
        }
    }
}
