import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 *  Table header renderer that shows a header's text split at each newline, one line under
 *  another, each line centred. "Vapor\nPressure" shows as two lines. The lines take the font and
 *  colours of the table's header, and the header's usual cell border.
 */

public class MultiLineHeaderRenderer extends JPanel
     implements TableCellRenderer
{
  static final long serialVersionUID = 1L;

  /**
   *  Constructor.
   */

  public MultiLineHeaderRenderer()
  {
    // One row per line, all as wide as the widest line.
    setLayout(new GridLayout(0, 1));
    setOpaque(true);
  }

  /**
   *  Fill the renderer with one label per line of the header value.
   */

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean is_selected, boolean has_focus,
                                                 int row, int column)
  {
    JTableHeader header = table.getTableHeader();
    setForeground(header.getForeground());
    setBackground(header.getBackground());
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));

    // The same renderer draws every column, so the lines of the last header drawn are replaced.
    removeAll();
    String text = (value == null) ? "" : value.toString();
    // split drops trailing empty strings, so a header ending in a newline gets no blank last line.
    String[] lines = text.split("\n");
    for (int i = 0; i < lines.length; i++)
      {
        JLabel label = new JLabel(lines[i], JLabel.CENTER);
        label.setFont(header.getFont());
        label.setForeground(header.getForeground());
        add(label);
      }

    return this;
  }
}
