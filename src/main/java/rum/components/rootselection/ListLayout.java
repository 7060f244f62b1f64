package rum.components.rootselection;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
** Title: ListLayout<br>
** Description: Lays the components of a container out in one column, each
** at its preferred size, centred across the container.<br>
*/

public class ListLayout implements LayoutManager
{
    protected int marginHeight;
    protected int marginWidth;
    protected int spacing;
    /**
     * 0 puts each component at the left margin; any other value centres it.
     */
    protected int alignment;

    /**************************************************************************
    ** Constructor for the class: centred components, 8 pixels apart.
    */

    public ListLayout()
    {
        // Margins of 8, spacing of 8, and an alignment of 1, which centres.
        this(8, 8, 8, 1);
    }

    /**************************************************************************
    ** Constructor taking the margins around the column, the space between
    ** components and the alignment.
    */

    public ListLayout(int marginHeight, int marginWidth, int spacing, int alignment)
    {
        this.marginHeight = marginHeight;
        this.marginWidth = marginWidth;
        this.spacing = spacing;
        this.alignment = alignment;
    }

    /**
     * Components are read from the parent at layout time, so nothing is recorded here.
     */
    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    /**************************************************************************
    ** The widest component and the sum of the heights, with the margins and
    ** the spacing.
    */

    public Dimension preferredLayoutSize(Container parent)
    {
        Insets insets = parent.getInsets();
        Dimension size = new Dimension(0, 0);

        for (int i = 0; i < parent.getComponentCount(); i++)
        {
            Dimension d = parent.getComponent(i).getPreferredSize();
            size.width = Math.max(size.width, d.width);
            // Spacing goes only between components. For example, three components 20 high with
            // spacing 8 give 76 before the insets and margins.
            size.height += d.height + (i > 0 ? spacing : 0);
        }

        size.width += insets.left + insets.right + 2 * marginWidth;
        size.height += insets.top + insets.bottom + 2 * marginHeight;
        return size;
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        // Minimum equals preferred, so the container never asks for less room than the full
        // column.
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right - 2 * marginWidth;
        int y = insets.top + marginHeight;

        for (int i = 0; i < parent.getComponentCount(); i++)
        {
            Component comp = parent.getComponent(i);
            Dimension d = comp.getPreferredSize();
            // A component wider than the room gets a negative offset and overhangs both margins
            // equally.
            int x = insets.left + marginWidth + (alignment == 0 ? 0 : (width - d.width) / 2);

            comp.setBounds(x, y, d.width, d.height);
            // Every component keeps its preferred height; nothing stretches to fill the container.
            y += d.height + spacing;
        }
    }
}
