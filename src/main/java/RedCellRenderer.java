import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RedCellRenderer extends DefaultTableCellRenderer {
  //Keep track of the rows to color red.
  private Vector colored_row_vector = new Vector();

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    // Swing reuses this component for every cell, so the white reset below must run on each call
    // or red would carry over to other rows.
    Component c = super.getTableCellRendererComponent(table, value,
                           isSelected, hasFocus, row, column);

    if (isSelected)
      return c;

    //Set background to white.
    c.setBackground(Color.white);
    for(int i = 0; i < colored_row_vector.size(); i++) {
      //Check if we need to color this row.
      if(row == ((Integer)colored_row_vector.elementAt(i)).intValue())
        c.setBackground(new Color(255, 150, 150));
    }

    return c;
  }

  //Called outside the class.  Sets a row in the table to have a red background.
  public void setRowToColor(int row) {
    // Adding a row twice is harmless, and rows are never removed.
    colored_row_vector.add(Integer.valueOf(row));
  }
}
