package rum.components.rootselection;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;

/**
** Title: RolloverButton<br>
** Description: A flat button with its text under its icon, that shows its
** border only while the mouse is over it.<br>
*/

public class RolloverButton extends JButton
{
    /**************************************************************************
    ** Constructor for the class.
    */

    public RolloverButton(String text, Icon icon)
    {
        super(text, icon);
        setVerticalTextPosition(BOTTOM);
        setHorizontalTextPosition(CENTER);
        // With no fill and no border at rest, the button looks flat until the mouse is over it.
        setContentAreaFilled(false);
        setBorderPainted(false);

        addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent e)
            {
                // The border shows only between entering and leaving; nothing else turns it on.
                setBorderPainted(true);
            }

            public void mouseExited(MouseEvent e)
            {
                setBorderPainted(false);
            }
        });
    }
}
