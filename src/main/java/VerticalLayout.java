import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.SwingConstants;

/**
 *  Lays out components one under the other, each at its preferred size, in the order they were
 *  added. The alignment places them across the width: SwingConstants.LEFT (2), CENTER (0) or
 *  RIGHT (4).
 */

public class VerticalLayout
     implements LayoutManager
{
  // Pixels between one component and the next
  private int vgap;
  private int alignment;

  /**
   *  Constructor.
   *
   *  @param vgap       the gap between neighbours, in pixels
   *  @param alignment  SwingConstants.LEFT, CENTER or RIGHT
   */

  public VerticalLayout(int vgap, int alignment)
  {
    this.vgap = vgap;
    this.alignment = alignment;
  }

  /**
   *  Components need no constraints.
   */

  public void addLayoutComponent(String name, Component component)
  {
  }

  /**
   *  Nothing is kept per component.
   */

  public void removeLayoutComponent(Component component)
  {
  }

  /**
   *  The widest preferred width, and the preferred heights with the gaps between them.
   */

  public Dimension preferredLayoutSize(Container parent)
  {
    int width = 0;
    int height = 0;
    int shown = 0;

    for (int i = 0; i < parent.getComponentCount(); i++)
      {
        Component component = parent.getComponent(i);
        if (component.isVisible())
          {
            Dimension size = component.getPreferredSize();
            width = Math.max(width, size.width);
            // Gaps go only between components.
            if (shown > 0)
              {
                height += vgap;
              }
            height += size.height;
            shown++;
          }
      }

    Insets insets = parent.getInsets();
    return new Dimension(insets.left + insets.right + width,
                         insets.top + insets.bottom + height);
  }

  /**
   *  The same as the preferred size.
   */

  public Dimension minimumLayoutSize(Container parent)
  {
    return preferredLayoutSize(parent);
  }

  /**
   *  Place the visible components from the top inset down, aligned across the width.
   */

  public void layoutContainer(Container parent)
  {
    Insets insets = parent.getInsets();
    int available = parent.getWidth() - insets.left - insets.right;
    int y = insets.top;

    for (int i = 0; i < parent.getComponentCount(); i++)
      {
        Component component = parent.getComponent(i);
        if (component.isVisible())
          {
            Dimension size = component.getPreferredSize();
            int x = insets.left;
            if (alignment == SwingConstants.CENTER)
              {
                x += (available - size.width) / 2;
              }
            else if (alignment == SwingConstants.RIGHT)
              {
                x += available - size.width;
              }
            component.setBounds(x, y, size.width, size.height);
            y += size.height + vgap;
          }
      }
  }
}
