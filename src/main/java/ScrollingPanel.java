/*
 * Wraps an inner panel in a JScrollPane so content that overflows can scroll. add, removeAll,
 * setLayout, setBackground and revalidate are overridden to act on the inner panel, so callers
 * treat it like a plain panel; only add calls that take a JComponent are redirected. A layout set
 * before the inner panel exists is kept and applied when it is made.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

  public class ScrollingPanel extends JPanel {
  
     private JPanel main_panel;
     /**
      * Holds the layout last passed to setLayout, including the one JPanel's own constructor sets
      * before main_panel exists.
      */
     private LayoutManager current_layout;
  
  // =======================================================================================
     public ScrollingPanel() {
        initialize();
     }
  
  // =======================================================================================
  
     private void initialize() {
        super.setLayout(new BorderLayout());
     
        main_panel = new JPanel();
        main_panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        // JPanel's constructor calls the overridden setLayout before this runs, so current_layout
        // already holds its FlowLayout, which the inner panel takes on here.
        if (current_layout != null) {
           main_panel.setLayout(current_layout);
        }
     
        super.add(new JScrollPane(main_panel), BorderLayout.CENTER);
     
     }
  
  // =======================================================================================
  
     public void setBackground(Color c) {
        super.setBackground(c);
        // May be called during superclass construction, before main_panel exists.
        if (main_panel != null) {
           main_panel.setBackground(c);
        }
     }
  
  // =======================================================================================
  
     public void add(JComponent c) {
        main_panel.add(c);
     }
     public void add(JComponent c, Object o) {
        main_panel.add(c, o);
     }
  
  // =======================================================================================
  
     public void removeAll() {
        main_panel.removeAll();
     }
  // =======================================================================================
  
     public void revalidate() {
        if (main_panel != null) {
           main_panel.revalidate();
        }
        super.revalidate();
     }
  
  // =======================================================================================
  
     public void setLayout(LayoutManager l) {
        current_layout = l;
        if (main_panel != null) {
           main_panel.setLayout(current_layout);
        }
     }
  }
