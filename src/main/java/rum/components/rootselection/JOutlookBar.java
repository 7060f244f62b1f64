package rum.components.rootselection;

import java.awt.Color;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;

/**
** Title: JOutlookBar<br>
** Description: A control similar to the Outlook application bar and for a
** particularly nice application selector. Just create the instance of this
** control, and add <code>Action</code> objects with name and icon values
** filled in.<br>
*/

public class JOutlookBar extends ContextPanel
{
    /**
     * names and views are parallel lists: views.elementAt(i) is the panel for names.elementAt(i).
     * Both grow together, and only here.
     */
    protected Vector names =  new Vector();
    protected Vector views =  new Vector();

    /**
    **  Adds an icon to the Outlook Bar, associating a particular action with
    **  with its selection. This method may also be used to add an icon to an
    **  existing panel associated with the name specified. Calling add with the
    **  same name will add a new icon to an existing panel.<BR>
    **  Preconditions: None. Values for actions must not be null.<BR>
    **  Postconditions: <code>Action</code> objects will be added to the list
    **  of icons for the Outlook Bar control.
    */

    public void addIcon(String name, Action action)
    {
        // Names are matched with equals, so a repeated name reuses its panel instead of opening a
        // second tab.
        int index = names.indexOf(name);

        JPanel panel;

        if (index > -1)
        {
            panel = (JPanel)views.elementAt(index);
        }
        else
        {
            panel = new JPanel();
            panel.setBackground(Color.gray);
            panel.setLayout(new ListLayout());
            names.addElement(name);
            views.addElement(panel);
            // The tab shows the panel wrapped in a ScrollingPanel, while views keeps the bare
            // panel so later icons can be added to it directly.
            addTab(name, new ScrollingPanel(panel));
        }

        // The label comes from the action's NAME value and the icon from its "LargeIcon" value, so
        // the action must not be null.
        AbstractButton btn =
            new RolloverButton((String)action.getValue(Action.NAME),
                               (Icon)action.getValue("LargeIcon"));

        btn.addActionListener(action);
        panel.add(btn);
        doLayout();
    }
}
