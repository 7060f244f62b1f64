package rum.components.rootselection;

import javax.swing.JPanel;

/**
** Title: ListPanel<br>
** Description: Provides a simple container useful for placing within the
** panels of the <code>JOutlookBar</code> object. Essentially it functions as
** a <code>JPanel</code> that stores a title.<br>
*/

public class ListPanel extends JPanel
{
    /**************************************************************************
    ** Constructor for the class.
    */

    public ListPanel(String name)
    {
        this.name = name;
    }

    /**
     * Title given to the constructor. It is package-private and this class has no getter for it.
     */
    String name;
}
