import java.awt.Component;
import java.util.EventObject;

import javax.swing.JButton;

/**
 * This class provides an event that notifies a registered class
 * when the close button contained on each tab of a JTabbedPaneCloseButton
 * has been clicked.
 **/
public class JTabbedPaneCloseButtonEvent extends EventObject
{
    static final long serialVersionUID = 1L;

    //reference to the source of the event
    protected Object source;

    //references needed to deal with pushing a close button
    //and successive clean up of the tab.
    protected Component selected_tab;
    protected JButton clicked_button;


    public JTabbedPaneCloseButtonEvent(Object source, Component selected_tab, JButton clicked_button)
    {
        // EventObject throws IllegalArgumentException for a null source.
        super(source); //sets the source of the object
        this.source = source;
        this.selected_tab = selected_tab;
        this.clicked_button = clicked_button;
    }


    public Object getSource()
    {
        return source;
    }


    public Component getSelectedTab()
    {
        return selected_tab;
    }


    public JButton getClickedButton()
    {
        return clicked_button;
    }
}
