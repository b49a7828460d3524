import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.plaf.metal.MetalIconFactory;

/**
  * This class extends javax.swing.JTabbedPane to include a close button
  * on every tab.
  * <br><br>
  * To use this class, a user registers as a JTabbedPaneCloseButtonListener
  * to be notified when one of the close button events is received.
  */
public class JTabbedPaneCloseButton extends JTabbedPane
{
   //list of JTabbedPaneCloseButtonListeners
   private Vector listeners = new Vector();


   /**
     * Override addTab() to incorporate the close button.
     */
   public void addTab(String title, Icon icon, Component component, String tip)
   {
      // super.addTab appends the tab last, so index getTabCount() - 1 is the new tab, whose header
      // is then replaced by one with a close button.
      super.addTab(title, icon, component, tip);
      setTabComponentAt(getTabCount() - 1, new CloseButtonTab(component, title, icon));
   }


   public void addTab(String title, Icon icon, Component component)
   {
      addTab(title, icon, component, null);
   }


   public void addTab(String title, Component component)
   {
      addTab(title, null, component);
   }


   /**
   * Adds a tab without a close button on it.
   * <br><br>
   * Note that since one can not close tabs added via this method, it should be
   * used sparingly.
   */
   public void addTabNoExit(String title, Icon icon, Component component, String tip)
   {
      // Bypasses the addTab override, so the tab keeps the plain header.
      super.addTab(title, icon, component, tip);
   }


   public void addTabNoExit(String title, Icon icon, Component component)
   {
      addTabNoExit(title, icon, component, null);
   }


   public void addTabNoExit(String title, Component component)
   {
      addTabNoExit(title, null, component);
   }


   /**
     * Override setTitleAt() to incorporate the close button.
     */
   public void setTitleAt(int index, String title)
   {
      super.setTitleAt(index, title);
      Icon icon = getIconAt(index);
      Component tab = getComponentAt(index);
      // Rebuilds the header because the custom tab component shows its own title label. This adds
      // a close button even to tabs added through addTabNoExit.
      setTabComponentAt(index, new CloseButtonTab(tab, title, icon));
   }


   /**
     * Close selected tab.
     */
   public void closeSelectedTab(Component tab, JButton close_button)
   {
      ((JTabbedPane)close_button.getParent().getParent().getParent()).remove(tab);
   }


   /**
     * Tab component holding a close button and a label with the passed in
     * title and icon.
     */
   public class CloseButtonTab extends JPanel
   {
      private Component tab;

      public CloseButtonTab(Component tab, String title, Icon icon)
      {
         this.tab = tab;
         setOpaque(false);
         setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
         JButton close_button = new JButton(MetalIconFactory.getInternalFrameCloseIcon(16));
         close_button.setMargin(new Insets(0, 0, 0, 0));
         close_button.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 3));
         // A click only notifies the listeners; nothing is removed here. Being a mouse listener,
         // keyboard activation of the button does not trigger it.
         close_button.addMouseListener(new CloseListener(tab));
         add(close_button);

         JLabel title_label = new JLabel(title);
         title_label.setIcon(icon);

         add(title_label);
     }
   }


   public class CloseListener implements MouseListener
   {
      private Component tab;

      public CloseListener(Component tab)
      {
         this.tab = tab;
      }

      /**
       * With no registered listener, clicking the close button does nothing.
       */
      public void mouseClicked(MouseEvent event)
      {
         if(event.getSource() instanceof JButton)
         {
            JButton source = (JButton)event.getSource();

            //inform the registered JTabbedPaneCloseButtonListeners
            //that this close button was clicked
            generateCloseEvent(tab, source);
         }
      }

      public void mousePressed(MouseEvent event){}

      public void mouseReleased(MouseEvent event){}

      /**
       * Hover highlight; mouseExited restores the starting border.
       */
      public void mouseEntered(MouseEvent event)
      {
         if(event.getSource() instanceof JButton)
            ((JButton)event.getSource()).setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY, 3));
      }

      public void mouseExited(MouseEvent event)
      {
         if(event.getSource() instanceof JButton)
            ((JButton)event.getSource()).setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 3));
      }
   }


    // The following code allows for an event driven system.  That is,
    // other classes can register and then be notified
    // when certain events occur within the class.
    public synchronized void addJTabbedPaneCloseButtonListener(JTabbedPaneCloseButtonListener listener)
    {
        // A listener is registered at most once.
        if(!listeners.contains(listener))
            listeners.addElement(listener);
    }


    public synchronized void removeJTabbedPaneCloseButtonListener(JTabbedPaneCloseButtonListener listener)
    {
        if(listeners.contains(listener))
            listeners.removeElement(listener);
    }


    protected void generateCloseEvent(Component tab, JButton close_button)
    {
        //create the JTabbedPaneCloseButtonEvent object with the necessary information
        JTabbedPaneCloseButtonEvent close_event = new JTabbedPaneCloseButtonEvent(this, tab, close_button);

        //clone the JTabbedPaneCloseButtonListeners from the listeners Vector
        Vector cloned_close_event_listeners;
        // Copies under the lock so listeners may register or unregister while being notified
        // without changing this round, and no lock is held while they run.
        synchronized(this)
        {
            cloned_close_event_listeners = (Vector)listeners.clone();
        }

        //send the close notice as event to all listeners of JTabbedPaneCloseButtonEvent which are
        //interested in knowing.
        int number_of_listeners = cloned_close_event_listeners.size();
        for (int ii = 0 ; ii < number_of_listeners; ii++)
        {
            JTabbedPaneCloseButtonListener close_button_listener = (JTabbedPaneCloseButtonListener)
                                   (cloned_close_event_listeners.elementAt(ii));
            // Runs on the thread that delivered the mouse click.
            close_button_listener.closeButtonClicked(close_event);
        }
    }
}
