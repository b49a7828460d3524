/*
 * Shows a modal dialog where the user picks a pixel width and height for an image, starting from a
 * given size. The preset buttons, the Current button and Enter in either text field all go through
 * actionPerformed to setNewSize. setNewSize can keep the starting size's height-to-width ratio,
 * stores the result in most_recent_width/height, and writes it back into both fields. The caller
 * shows the dialog, which blocks until it is hidden, and then calls getChosenSize, which parses
 * the two fields. Cancel and the window close button leave "-1" in both fields, so the caller
 * receives (-1, -1).
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
  * This class prompts the user for a custom image size (width and height in pixels).
  */
public class ImageSizeDialog extends JDialog implements ActionListener
{
     private JButton saveButton, cancelButton;
     private JButton sizeButton0, sizeButton1, sizeButton2, sizeButton3, sizeButton4, sizeButton5, sizeButton6;
     private JLabel currentsizeLabel;
     private JTextField newwidthField, newheightField;
     private JCheckBox aspectratioBox;

     /**
      * current_width/height stay fixed at the starting size. most_recent_width/height hold the
      * last accepted size and are the fallback whenever a field holds unparsable text.
      */
     private int current_width, current_height, most_recent_width, most_recent_height;
     private double aspect_ratio;

     public ImageSizeDialog(JFrame parent, Dimension current_size)
     {
          // Modal, so setVisible(true) blocks until Save, Cancel or the close button hides the
          // dialog, and the caller can then read getChosenSize().
          super(parent, "Select Image Size", true);
          getContentPane().setLayout(new BorderLayout());
          this.current_width = current_size.width;
          this.current_height = current_size.height;
          // The ratio is height over width, so 800 x 600 gives 0.75. setNewSize multiplies a width
          // by it to get a height, and divides a height by it to get a width.
          aspect_ratio = current_size.height / (double)current_size.width;
          most_recent_width = current_size.width;
          most_recent_height= current_size.height;

          JPanel lowerpanel = new JPanel();
          saveButton = new JButton ("Save...");
          lowerpanel.add(saveButton);
          cancelButton = new JButton("Cancel");
          lowerpanel.add(cancelButton);
          getContentPane().add("South", lowerpanel);
          saveButton.addActionListener(this);
          cancelButton.addActionListener(this);
          // The window close button cancels the save as Cancel does; the dialog then hides itself.
          addWindowListener(new WindowAdapter()
          {
             public void windowClosing(WindowEvent event)
             {
                newwidthField.setText("-1");
                newheightField.setText("-1");
             }
          });
          // Makes Save the root pane's default button, so pressing Enter where no other component
          // takes the key closes the dialog with the typed size.
          this.getRootPane().setDefaultButton(saveButton);

          JPanel upperpanel = new JPanel();
          // The 3 x 3 grid holds the Current button, the starting-size label and an empty filler
          // in the first row, then the six presets in the next two rows.
          upperpanel.setLayout(new GridLayout(3, 3, 2, 2));
          sizeButton0= new JButton("Current");
          sizeButton1= new JButton("200 x 400");
          sizeButton2= new JButton("400 x 600");
          sizeButton3= new JButton("600 x 800");
          sizeButton4= new JButton("800 x 1000");
          sizeButton5= new JButton("1000 x 1200");
          sizeButton6= new JButton("1200 x 1400");
          currentsizeLabel = new JLabel("" + current_width + " x " + current_height);
          currentsizeLabel.setForeground(Color.black);
          currentsizeLabel.setHorizontalAlignment(SwingConstants.CENTER);

          upperpanel.add(sizeButton0);
          upperpanel.add(currentsizeLabel);
          // The empty label fills the third cell of the first row, so the presets start on row
          // two.
          upperpanel.add(new JLabel(""));
          upperpanel.add(sizeButton1);
          upperpanel.add(sizeButton2);
          upperpanel.add(sizeButton3);
          upperpanel.add(sizeButton4);
          upperpanel.add(sizeButton5);
          upperpanel.add(sizeButton6);

          getContentPane().add("North", upperpanel);
          sizeButton0.addActionListener(this);
          sizeButton1.addActionListener(this);
          sizeButton2.addActionListener(this);
          sizeButton3.addActionListener(this);
          sizeButton4.addActionListener(this);
          sizeButton5.addActionListener(this);
          sizeButton6.addActionListener(this);

          JPanel centerpanel= new JPanel();
          centerpanel.setLayout(new GridLayout(2, 1));
          JPanel panel1 = new JPanel();
          JLabel heightLabel = new JLabel("New Size: ");
          heightLabel.setForeground(Color.black);
          panel1.add(heightLabel);
          newwidthField = new JTextField("" + current_width, 6);
          panel1.add(newwidthField);
          panel1.add(new JLabel(" x "));
          newheightField = new JTextField("" + current_height, 6);
          panel1.add(newheightField);
          centerpanel.add(panel1);
          newwidthField.addActionListener(this);
          newheightField.addActionListener(this);

          aspectratioBox = new JCheckBox("Preserve Aspect Ratio", true);
          centerpanel.add(aspectratioBox);

          getContentPane().add("Center", centerpanel);

          // Sizes the dialog to the preferred sizes of its three panels.
          pack();
     }


    /**
      * Handles the clicking of the save, cancel, and 0, 1, 2, 3, 4, 5, 6 size buttons.
      */
     public void actionPerformed(ActionEvent event)
     {
          // Text fields reach this method only when Enter is pressed in them.
          if(event.getSource() instanceof JButton)
          {
             if((JButton)event.getSource() == saveButton)
             {
                // Save only hides the dialog, and the field text becomes the result that
                // getChosenSize reads.
                setVisible(false);
             }
             else if((JButton)event.getSource() == cancelButton)
             {
                //flag that the user has cancelled the save operation
                newwidthField.setText("-1");
                newheightField.setText("-1");
                setVisible(false);
             }
             else if((JButton)event.getSource() == sizeButton0)
             {
                // With Preserve Aspect Ratio checked, each preset keeps its width and the height
                // is recomputed. For example, with a 0.75 ratio the 200 x 400 preset becomes 200 x
                // 150.
                setNewSize(current_width, current_height, false);
             }
             else if((JButton)event.getSource() == sizeButton1)
             {
                setNewSize(200, 400, false);
             }
             else if((JButton)event.getSource() == sizeButton2)
             {
                setNewSize(400, 600, false);
             }
             else if((JButton)event.getSource() == sizeButton3)
             {
                setNewSize(600, 800, false);
             }
             else if((JButton)event.getSource() == sizeButton4)
             {
                setNewSize(800, 1000, false);
             }
             else if((JButton)event.getSource() == sizeButton5)
             {
                setNewSize(1000, 1200, false);
             }
             else if((JButton)event.getSource() == sizeButton6)
             {
                setNewSize(1200, 1400, false);
             }
          }
          else if(event.getSource() instanceof JTextField)
          {
             if((JTextField)event.getSource() == newwidthField)
             {
                try
                {
                   // Integer.valueOf rejects non-integer text. Zero and negative values are
                   // accepted and passed on unchanged.
                   int new_width = Integer.valueOf(newwidthField.getText()).intValue();
                   // Passes the last accepted height so that, when the ratio is not kept, only the
                   // width changes.
                   setNewSize(new_width, most_recent_height, false);
                }
                catch (NumberFormatException e)
                {
                   // Bad input is replaced with the last accepted width, and the stored size is
                   // left untouched.
                   newwidthField.setText("" + most_recent_width);
                }
             }
             else if((JTextField)event.getSource() == newheightField)
             {
                try
                {
                   int new_height = Integer.valueOf(newheightField.getText()).intValue();
                   // Passes true so that, when the ratio is kept, the width is derived from this
                   // height rather than the reverse.
                   setNewSize(most_recent_width, new_height, true);
                }
                catch (NumberFormatException e)
                {
                   newheightField.setText("" + most_recent_height);
                }
             }
          }
     }


    /**
      * Sets the new image size to be width, height, pixels.  If the preserve aspect ratio checkbox
      * is checked, the aspect ratio is maintained based on which parameter (height or width)
      * was set (is_height_changed) by the user.
      */
     private void setNewSize(int new_width, int new_height, boolean is_height_changed)
     {
         if(aspectratioBox.isSelected())
         {
            if(is_height_changed)
            {
                most_recent_height = new_height;
                // The cast truncates. With a 0.75 ratio, a height of 450 gives a width of
                // (int)(450 / 0.75) = 600, and a height of 451 gives 601.
                most_recent_width = (int)(new_height/aspect_ratio);
            }
            else
            {
                most_recent_width = new_width;
                // The cast truncates. With a 0.75 ratio, a width of 401 gives a height of
                // (int)(300.75) = 300.
                most_recent_height = (int)(new_width*aspect_ratio);
            }
         }
         else
         {
            most_recent_width = new_width;
            most_recent_height = new_height;
         }
         // Rewriting both fields keeps them equal to most_recent_width/height after every accepted
         // change, including the derived value.
         newwidthField.setText("" + most_recent_width);
         newheightField.setText("" + most_recent_height);
     }


    /**
      * Returns the Dimension that the user has set via the ImageSizeDialog (or the original
      * size if no other dimensions was set.
      */
     public Dimension getChosenSize()
     {
        int test_width, test_height;
        test_width = most_recent_width;
        test_height = most_recent_height;

        // Reads the fields rather than the stored size, so text typed without pressing Enter is
        // returned as typed, without the aspect-ratio adjustment. After Cancel or the window close
        // button, both fields parse as -1.
        try
        {
          test_width = Integer.valueOf(newwidthField.getText()).intValue();
          test_height = Integer.valueOf(newheightField.getText()).intValue();
       }
       catch (NumberFormatException e)
       {
          // If either field fails to parse, both values fall back together, so the result never
          // mixes typed text with a stored value.
          test_width = most_recent_width;
          test_height= most_recent_height;
       }
       return new Dimension(test_width, test_height);
     }
}
