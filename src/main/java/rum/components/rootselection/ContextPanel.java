package rum.components.rootselection;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
** Title: ContextPanel<br>
** Description: Shows named views under stacked header buttons, one view at a
** time: the one whose header was clicked last, or the first one at the start.
** The view fills the room between the headers above it and those below it.
** <br>
*/

public class ContextPanel extends JPanel implements ActionListener
{
    /**
     * headers and contexts are parallel lists: contexts.elementAt(i) is shown under
     * headers.elementAt(i).
     */
    protected Vector headers = new Vector();
    protected Vector contexts = new Vector();
    protected int selected = 0;

    public ContextPanel()
    {
        // doLayout places the children itself.
        setLayout(null);
    }

    /**************************************************************************
    ** Adds a header button for the name, and the view it shows.
    */

    public void addTab(String name, Component view)
    {
        JButton header = new JButton(name);

        header.addActionListener(this);
        // Only the view at the selected index starts visible: with selected at 0 that is the first
        // view added, and later views start hidden.
        view.setVisible(contexts.size() == selected);
        headers.addElement(header);
        contexts.addElement(view);
        add(header);
        add(view);
        revalidate();
    }

    /**************************************************************************
    ** Shows the view of the header that was clicked.
    */

    public void actionPerformed(ActionEvent e)
    {
        ((Component)contexts.elementAt(selected)).setVisible(false);
        // addTab gives this listener only to header buttons, so the index found here also names
        // the matching view in contexts.
        selected = headers.indexOf(e.getSource());
        ((Component)contexts.elementAt(selected)).setVisible(true);
        // Changing visibility does not move anything; layout has to give the new view the room and
        // push the later headers below it.
        revalidate();
        repaint();
    }

    public void doLayout()
    {
        Insets insets = getInsets();
        int width = getWidth() - insets.left - insets.right;
        int room = getHeight() - insets.top - insets.bottom;
        int y = insets.top;

        for (int i = 0; i < headers.size(); i++)
        {
            // After this loop room is the height left once every header is placed. For example,
            // 300 high with three 25-high headers leaves 225 for the view.
            room -= ((Component)headers.elementAt(i)).getPreferredSize().height;
        }

        for (int i = 0; i < headers.size(); i++)
        {
            Component header = (Component)headers.elementAt(i);
            int height = header.getPreferredSize().height;

            header.setBounds(insets.left, y, width, height);
            y += height;

            // Only the selected view gets bounds. Headers after it start below the view, so they
            // stack at the bottom of the panel.
            if (i == selected)
            {
                ((Component)contexts.elementAt(i)).setBounds(insets.left, y, width, Math.max(room, 0));
                y += Math.max(room, 0);
            }
        }
    }

    /**************************************************************************
    ** Wide enough for the widest header and view, high enough for all the
    ** headers and the view shown.
    */

    public Dimension getPreferredSize()
    {
        Insets insets = getInsets();
        Dimension size = new Dimension(insets.left + insets.right, insets.top + insets.bottom);
        int width = 0;

        for (int i = 0; i < headers.size(); i++)
        {
            Dimension header = ((Component)headers.elementAt(i)).getPreferredSize();
            Dimension view = ((Component)contexts.elementAt(i)).getPreferredSize();

            width = Math.max(width, Math.max(header.width, view.width));
            // Only the shown view adds height, but every view, hidden or not, counts toward the
            // width.
            size.height += header.height + (i == selected ? view.height : 0);
        }

        size.width += width;
        return size;
    }
}
