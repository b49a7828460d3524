/*
 * Shows two side-by-side lists of system names, where the user builds an output order by clearing
 * the right-hand list and then adding names one at a time from the left. The constructor fills the
 * right-hand list and its backing vector with every name in the given order and leaves every
 * left-hand radio button disabled, so nothing can be added until Clear List is pressed.
 * actionPerformed handles both buttons and keeps output_system_vector, the right-hand labels and
 * the enabled state of the radio buttons in step. getOutputSystemNames reads the vector back as an
 * array.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class PdispFileSubselectionPanel extends JPanel implements ActionListener
{
    /**
     * Parallel to system_buttons: index i of each refers to the same system, and actionPerformed
     * relies on this when it maps the selected button to its name.
     */
    private String[] system_names;
    private JRadioButton[] system_buttons;
    /**
     * Ordered names in the output list; it matches the labels in output_system_panel, one label
     * per entry in the same order, since every change updates both.
     */
    private Vector output_system_vector;
    private JPanel output_system_panel;
    private JButton copy_button;
    private JButton clear_button;

    public PdispFileSubselectionPanel(JFileChooser chooser, String[] names)
    {
        this.setLayout(new GridLayout(1, 2));
        
        system_names = names;

        JPanel current_order_panel = new JPanel();
        current_order_panel.setBorder(new TitledBorder("Current Order:"));
        current_order_panel.setLayout(new BorderLayout());
        
        JPanel button_panel = new JPanel();
        button_panel.setLayout(new StackLayout());
        ButtonGroup button_group = new ButtonGroup();
        system_buttons = new JRadioButton[names.length];
        for (int i=0; i<names.length; i++)
        {
            system_buttons[i] = new JRadioButton(names[i]);
            // Buttons start disabled because every name is already in the output list; Clear List
            // enables them.
            system_buttons[i].setEnabled(false);
            button_panel.add(system_buttons[i]);
            button_group.add(system_buttons[i]);
        }
        
        // Ensures one button is selected so Add has a system to copy; names needs at least one
        // entry for this index to exist.
        system_buttons[0].setSelected(true);

        current_order_panel.add(new JScrollPane(button_panel),
                                BorderLayout.CENTER);

        JPanel button_panel2 = new JPanel();
        copy_button = new JButton("Add to output -->");
        button_panel2.add(copy_button);
        current_order_panel.add(button_panel2, BorderLayout.SOUTH);

        this.add(current_order_panel);

        JPanel output_order_panel = new JPanel();
        output_order_panel.setBorder(new TitledBorder("Output Order:"));
        output_order_panel.setLayout(new BorderLayout());
        output_system_vector = new Vector(names.length);

        output_system_panel = new JPanel();
        output_system_panel.setLayout(new StackLayout());

        JLabel label;
        for (int i=0; i<names.length; i++)
        {
            output_system_vector.add(names[i]);
            label = new JLabel(names[i]);
            output_system_panel.add(label);
        }
        output_order_panel.add(new JScrollPane(output_system_panel), 
                               BorderLayout.CENTER);

        JPanel button_panel3 = new JPanel();
        clear_button = new JButton("Clear List");
        button_panel3.add(clear_button);
        output_order_panel.add(button_panel3, BorderLayout.SOUTH);
        
        this.add(output_order_panel);
        
        copy_button.addActionListener(this);
        clear_button.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only copy_button and clear_button register this listener, so the cast sees a JButton.
        JButton source = (JButton)e.getSource();

        int radio_button_pressed = 0;
                
        // Determine which system's radio button was pressed when the user 
        // clicked the copy system button:
        if (source == copy_button)
        {
            // The ButtonGroup lets at most one button be selected; if none were,
            // radio_button_pressed stays 0 and the first system is used.
            for (int i=0; i < system_buttons.length; i++)
            {
                if (system_buttons[i].isSelected())
                {
                    radio_button_pressed = i;
                }
            }
            // The contains check keeps a name from appearing twice, e.g. when Add is clicked again
            // while the already-added, now disabled, button is still selected.
            if (!output_system_vector.contains(system_names[radio_button_pressed]))
            {
                output_system_vector.add(system_names[radio_button_pressed]);
                system_buttons[radio_button_pressed].setEnabled(false);
                output_system_panel.add(new JLabel(system_names[radio_button_pressed]));
                output_system_panel.revalidate();
            }
        }
        
        // The clear list button was pressed:
        else if (source == clear_button)
        {
            // A fresh empty vector replaces the list; repaint is needed as well as revalidate so
            // the removed labels are erased from the screen.
            output_system_vector = new Vector();
            output_system_panel.removeAll();
            output_system_panel.revalidate();
            output_system_panel.repaint();
            
            // Re-enable all system radio buttons:
            for (int i=0; i < system_buttons.length; i++)
            {
                system_buttons[i].setEnabled(true);
            }
        }        
    }
    
    /**
     * Copies the vector into an array in output order; after Clear List with no additions it
     * returns an empty array.
     */
    public String[] getOutputSystemNames()
    {
        String[] output_names = new String[output_system_vector.size()];
        for (int i=0; i<output_system_vector.size(); i++)
        {
            output_names[i] = (String)output_system_vector.elementAt(i);
        }
        return output_names;
    }
    
}
