import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;

/**
 *  Lays out a panel's components in paragraphs.
 *  A component added with NEW_PARAGRAPH starts a paragraph: it is the paragraph's label and sits
 *  in a left column as wide as the widest label. Components added after it with a plain add(c)
 *  follow it on the same row, in the column to the right of the labels. A component added with
 *  NEW_LINE starts a new row of the same paragraph, under the first control of the paragraph.
 *  Every component gets its own size; a row is as tall as its tallest component, and each
 *  component is centred vertically in its row.
 */

public class ParagraphLayout
     implements LayoutManager2
{
  /**
   * Constraint that makes the component the label of a new paragraph. These are objects, not
   * ints, so that add(c, NEW_PARAGRAPH) reaches add(Component, Object) and not add(Component,
   * int index).
   */
  public static final Integer NEW_PARAGRAPH = Integer.valueOf(1);

  /**
   * Constraint that starts a new line within the current paragraph.
   */
  public static final Integer NEW_LINE = Integer.valueOf(2);

  // Pixels between neighbours in a row, and between the label column and the controls
  private int h_gap = 5;
  // Pixels between two lines of one paragraph
  private int line_gap = 2;
  // Pixels between two paragraphs
  private int paragraph_gap = 5;

  // The constraint each component was added with; a plain add(c) stores none.
  private HashMap constraints = new HashMap();

  /**
   *  Constructor.
   */

  public ParagraphLayout()
  {
  }

  /**
   *  Record the constraint (NEW_PARAGRAPH, NEW_LINE or null) of an added component.
   */

  public void addLayoutComponent(Component component, Object constraint)
  {
    if (constraint != null)
      {
        constraints.put(component, constraint);
      }
    else
      {
        constraints.remove(component);
      }
  }

  /**
   *  A component added by name continues the current row.
   */

  public void addLayoutComponent(String name, Component component)
  {
  }

  /**
   *  Forget the constraint of a removed component.
   */

  public void removeLayoutComponent(Component component)
  {
    constraints.remove(component);
  }

  /**
   *  The size that shows every component at its preferred size.
   */

  public Dimension preferredLayoutSize(Container parent)
  {
    return arrange(parent, true, false);
  }

  /**
   *  The size that shows every component at its minimum size.
   */

  public Dimension minimumLayoutSize(Container parent)
  {
    return arrange(parent, false, false);
  }

  /**
   *  There is no upper limit.
   */

  public Dimension maximumLayoutSize(Container parent)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  /**
   *  Place the components at their preferred sizes.
   */

  public void layoutContainer(Container parent)
  {
    arrange(parent, true, true);
  }

  /**
   *  Centre the panel horizontally when it is given more room than it asks for.
   */

  public float getLayoutAlignmentX(Container parent)
  {
    return 0.5f;
  }

  /**
   *  Centre the panel vertically when it is given more room than it asks for.
   */

  public float getLayoutAlignmentY(Container parent)
  {
    return 0.5f;
  }

  /**
   *  Nothing is cached, so there is nothing to discard.
   */

  public void invalidateLayout(Container parent)
  {
  }

  /*
   * Measures the visible components of parent with their preferred (or minimum) sizes and, when
   * place is true, sets their bounds. The first pass assigns each component a row, finds the
   * width of the label column and the height of each row; the second walks the rows from the
   * top. Components before the first NEW_PARAGRAPH start a row of their own in the controls
   * column. Returns the size that holds every component plus the insets.
   */

  private Dimension arrange(Container parent, boolean preferred, boolean place)
  {
    int count = parent.getComponentCount();
    int[] row_of = new int[count];
    boolean[] is_label = new boolean[count];
    Dimension[] sizes = new Dimension[count];
    int[] row_height = new int[count];
    boolean[] paragraph_row = new boolean[count];

    int row = -1;
    int label_width = 0;
    for (int i = 0; i < count; i++)
      {
        Component component = parent.getComponent(i);
        row_of[i] = -1;
        if (!component.isVisible())
          {
            continue;
          }

        Object constraint = constraints.get(component);
        sizes[i] = preferred ? component.getPreferredSize() : component.getMinimumSize();

        if (row < 0 || NEW_PARAGRAPH.equals(constraint) || NEW_LINE.equals(constraint))
          {
            row++;
            paragraph_row[row] = !NEW_LINE.equals(constraint);
          }
        if (NEW_PARAGRAPH.equals(constraint))
          {
            is_label[i] = true;
            label_width = Math.max(label_width, sizes[i].width);
          }
        row_of[i] = row;
        row_height[row] = Math.max(row_height[row], sizes[i].height);
      }

    Insets insets = parent.getInsets();
    // The controls column starts after the labels and a gap; with no labels at all it starts at
    // the left inset.
    int controls_x = insets.left;
    if (label_width > 0)
      {
        controls_x += label_width + h_gap;
      }

    int x = controls_x;
    int y = insets.top;
    int right = insets.left;
    int current_row = -1;
    for (int i = 0; i < count; i++)
      {
        if (row_of[i] < 0)
          {
            continue;
          }

        if (row_of[i] != current_row)
          {
            if (current_row >= 0)
              {
                y += row_height[current_row];
                y += paragraph_row[row_of[i]] ? paragraph_gap : line_gap;
              }
            current_row = row_of[i];
            x = controls_x;
          }

        int component_x;
        if (is_label[i])
          {
            component_x = insets.left;
          }
        else
          {
            component_x = x;
            x += sizes[i].width + h_gap;
          }

        if (place)
          {
            int component_y = y + (row_height[current_row] - sizes[i].height) / 2;
            parent.getComponent(i).setBounds(component_x, component_y,
                                             sizes[i].width, sizes[i].height);
          }
        right = Math.max(right, component_x + sizes[i].width);
      }

    int bottom = y;
    if (current_row >= 0)
      {
        bottom += row_height[current_row];
      }

    return new Dimension(right + insets.right, bottom + insets.bottom);
  }
}
