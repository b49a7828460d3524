import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/**
 *  ParagraphLayout puts a NEW_PARAGRAPH component in the label column at the start of a new row,
 *  the plain adds after it on the same row, and a NEW_LINE component on a new row under the first
 *  control of the paragraph.
 */

public class ParagraphLayoutTest
{
  @Test
  public void placesParagraphsAndLines()
  {
    JPanel panel = new JPanel(new ParagraphLayout());
    JLabel terrain_label = new JLabel("Terrain:");
    JCheckBox sea_box = new JCheckBox("Sea");
    JCheckBox land_box = new JCheckBox("Land");
    JCheckBox ice_box = new JCheckBox("Ice");
    JLabel qc_label = new JLabel("Quality control:");
    JCheckBox passed_box = new JCheckBox("Passed");

    panel.add(terrain_label, ParagraphLayout.NEW_PARAGRAPH);
    panel.add(sea_box);
    panel.add(land_box);
    panel.add(ice_box, ParagraphLayout.NEW_LINE);
    panel.add(qc_label, ParagraphLayout.NEW_PARAGRAPH);
    panel.add(passed_box);

    panel.setSize(panel.getPreferredSize());
    panel.doLayout();

    // The controls column starts after the widest label, and the row continues to the right.
    assertTrue(sea_box.getX() >= qc_label.getX() + qc_label.getWidth());
    assertTrue(land_box.getX() >= sea_box.getX() + sea_box.getWidth());
    assertTrue(sameRow(terrain_label, sea_box) && sameRow(sea_box, land_box));

    // NEW_LINE: under the first control of the paragraph, below the first row.
    assertEquals(sea_box.getX(), ice_box.getX());
    assertTrue(ice_box.getY() >= sea_box.getY() + sea_box.getHeight());

    // NEW_PARAGRAPH: back in the label column, below the previous line.
    assertEquals(terrain_label.getX(), qc_label.getX());
    assertTrue(qc_label.getY() >= ice_box.getY() + ice_box.getHeight());
    assertEquals(sea_box.getX(), passed_box.getX());
    assertTrue(sameRow(qc_label, passed_box));

    // The preferred size holds every component.
    for (Component c : panel.getComponents())
      {
        assertTrue(c.getX() + c.getWidth() <= panel.getWidth());
        assertTrue(c.getY() + c.getHeight() <= panel.getHeight());
      }
  }

  private static boolean sameRow(Component a, Component b)
  {
    return a.getY() < b.getY() + b.getHeight() && b.getY() < a.getY() + a.getHeight();
  }
}
