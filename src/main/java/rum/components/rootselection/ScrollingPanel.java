package rum.components.rootselection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
** Title: ScrollingPanel<br>
** Description: Provides scrolling capabilities for a *panel* that must fit
** into a card during a tabbed pane context. The class assumes that the
** scrollable component is a *panel* and its layout *will not* change after the
** component is introduced into the panel.
** <br>
*/

public class ScrollingPanel extends JPanel implements ActionListener
{
    protected JButton   north;
    protected JButton   south;
    protected JViewport viewport;
    /**
     * Pixels the view moves for each arrow press.
     */
    protected int       incr = 64;

    /**************************************************************************
    ** Constructor that builds a scrolling capable panel initially showing the
    ** scrollable component provided.<br>
    */

    public ScrollingPanel(Component comp)
    {
        setLayout(new BorderLayout());

        // The arrows are built once and then added or removed from the layout to show or hide
        // them, depending on whether scrolling that way is possible.
        north = new BasicArrowButton(SwingConstants.NORTH);
        south = new BasicArrowButton(SwingConstants.SOUTH);
        viewport = new JViewport();

        // At first only the viewport is placed. The arrows appear once setBounds has measured the
        // panel.
        add(viewport, BorderLayout.CENTER);
        viewport.setView(comp);
        north.addActionListener(this);
        south.addActionListener(this);
    }


    /**************************************************************************
    ** Scrolls the view by one increment when an arrow button is pressed and
    ** shows or hides the arrows depending on whether further scrolling is
    ** possible.
    */

    public void actionPerformed(ActionEvent e)
    {
        Dimension size = getSize();
        Dimension asize = viewport.getView().getPreferredSize();
        Point     loc = viewport.getViewPosition();

        if (e.getSource() == north)
        {
            if (asize.height > size.height)
            {
                add(south, BorderLayout.SOUTH);
            }

            // If less than one increment is left above, the view snaps to the top and the north
            // arrow is hidden. For example, loc.y 40 with incr 64 goes to 0, not -24.
            if (loc.y < incr)
            {
                viewport.setViewPosition(new Point(0,0));
                remove(north);
            }
            else
            {
                viewport.setViewPosition(new Point(0, loc.y-incr));
            }

            doLayout();
        }

        if (e.getSource() == south)
        {
            if (asize.height > size.height)
            {
                add(north, BorderLayout.NORTH);
            }

            // How far the view overflows the panel. For example, a view 500 high in a panel 300
            // high gives 200.
            int overflow = asize.height - size.height;

            // Within one increment of the bottom (loc.y 150 > 200 - 64), the south arrow is
            // removed and the layout redone first. That way the extent size includes the freed
            // space, and the view's bottom lines up with the viewport's bottom.
            if (loc.y > overflow - incr)
            {
                remove(south);
                doLayout();

                Dimension dim = viewport.getExtentSize();
                int top = asize.height-dim.height;

                viewport.setViewPosition(new Point(0, top));
            }
            else
            {
                viewport.setViewPosition(new Point(0, loc.y+incr));
            }

            doLayout();
        }

    }

    /**************************************************************************
    ** Responds to resizing events of an arrow scrolling panels.
    */

    public void setBounds(int x, int y, int width, int height)
    {
        // Any resize returns the view to the top and hides the north arrow. The south arrow shows
        // only when the view is at least as tall as the new height.
        super.setBounds(x,y,width,height);
        Dimension size = new Dimension(width, height);
        Dimension asize = viewport.getView().getPreferredSize();

        viewport.setViewPosition(new Point(0,0));
        remove(north);

        if (asize.height >= size.height)
        {
            add(south, BorderLayout.SOUTH);
        }
        else
        {
            remove(south);
        }

        doLayout();
    }
}
