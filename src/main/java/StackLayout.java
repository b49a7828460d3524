import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/** 
 * Java LayoutManager that arranges components one on top of the other.
 * Components are placed at the left inset and stretched to the widest preferred width.
 *
 */

public class StackLayout implements LayoutManager {

    /**
     * Gap between neighbours. It is never negative when set through either constructor.
     */
    int vgap;

    /**
     * The default constructor.
     */
    public StackLayout() {
	vgap = 0;
    }

    /** 
     * Constructor that takes a gap as an argument
     *
     * @param gap The size of the gap between stacked panels.
     */
    public StackLayout(int gap) {
	// Negative gaps are clamped to 0.
	vgap = Math.max(gap,0);
    }

    /** 
     * Adds a named component.
     *
     * @param name The name of the component added.
     * @param c The component added.
     */
    public void addLayoutComponent(String name, Component c) {
    }


    /**
     * Determines layout size preferences 
     *
     * @param parent The container being laid out.
     * @return The dimensions of container (width, heigth)
     */
    public Dimension preferredLayoutSize(Container parent) {
	int n = parent.getComponentCount();
	int maxw = 0;
	int totalh = 0;

	Component c;
	for (int i = 0; i < n; i++) {
	    c = parent.getComponent(i);
	    Dimension d = c.getPreferredSize();
	    if (maxw < d.width) {maxw = d.width;}
	    totalh = totalh + d.height;
	    // Gaps go only between components, so heights 20, 30 and 10 with gap 5 give 70. An empty
	    // container yields just the insets.
	    if (i!=0) {
		    totalh = totalh + vgap;
	    }
	}
	Insets in = parent.getInsets();
	return new Dimension(in.left + in.right + maxw,
			     in.top + in.bottom + totalh);
    }



    /** 
     * Lays out the container 
     *
     * @param parent The container being laid out.
     */
    public void layoutContainer(Container parent) {
	Insets in = parent.getInsets();
	int y = in.top;
	int x = in.left;
	// Every component gets the preferred width of the whole stack, not the container's actual
	// width.
	int w = preferredLayoutSize(parent).width - in.left - in.right;

	int n = parent.getComponentCount();
	for (int i = 0; i < n; i++) {
	    Component c = parent.getComponent(i);
	    Dimension d = c.getPreferredSize();
	    c.setBounds(x, y, w, d.height);
	    y = y + d.height + vgap;
	}
    }


    /** 
     * Sets the minimum layout size for the container.
     *
     * @param parent The container being laid out.
     * @return The dimensions for the container (width, height).
     */
    public Dimension minimumLayoutSize(Container parent) {
	// The minimum equals the preferred size, so the container never reports a smaller minimum.
	return preferredLayoutSize(parent);
    }


    /** 
     * Indicates that a given component has been removed from the container.
     *
     * @param parent The component removed.
     */
    public void removeLayoutComponent(Component parent)  {
    }

}
