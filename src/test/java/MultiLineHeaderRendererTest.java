import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

/**
 *  MultiLineHeaderRenderer shows one line for each newline-separated part of a header.
 */

public class MultiLineHeaderRendererTest
{
  @Test
  public void showsOneLinePerNewline()
  {
    JTable table = new JTable(1, 2);
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

    Container three = (Container)renderer.getTableCellRendererComponent(
        table, "Water Vapor\nMixing Ratio\ng/kg", false, false, -1, 0);
    assertEquals(3, three.getComponentCount());
    assertEquals("Water Vapor", ((JLabel)three.getComponent(0)).getText());
    assertEquals("Mixing Ratio", ((JLabel)three.getComponent(1)).getText());
    assertEquals("g/kg", ((JLabel)three.getComponent(2)).getText());
    int three_height = three.getPreferredSize().height;

    // The same renderer is reused for the next column: its lines replace the earlier ones.
    Component one = renderer.getTableCellRendererComponent(table, "Latitude", false, false, -1, 1);
    assertEquals(1, ((Container)one).getComponentCount());
    assertEquals("Latitude", ((JLabel)((Container)one).getComponent(0)).getText());
    assertEquals(true, one.getPreferredSize().height < three_height);
  }
}
