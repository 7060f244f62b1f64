/*
 * Gray header bar showing a large light-gray label, with an icon at the right edge. The label
 * changes through setText, or by registering the bar as an ActionListener so that each event's
 * action command becomes the text.
 */
package rum.displayengine.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class FolderBar  extends JPanel implements ActionListener {

    protected JLabel text;
    protected JLabel icon;

    public FolderBar( String label, Icon lineIcon ) {

      setOpaque(true);
      setBackground(Color.gray);
      setLayout( new BorderLayout() );

			// The outer band uses the panel background, so the gray bar looks inset, with 4 pixels
			// below and 2 on the other sides.
			Border top = new MatteBorder( 2,2, 4, 2, (Color)UIManager.get("Panel.background") );

      setBorder( new CompoundBorder(top, new EmptyBorder(0,7,2,7) ) );

      // The label takes the center region and fills the width the east icon leaves.
      add( "Center", text = new JLabel(label) );
      add( "East", icon = new JLabel(lineIcon) );

      text.setFont( new Font("Helvetica", Font.PLAIN, 24) );
      text.setVerticalAlignment( JLabel.BOTTOM );
      text.setVerticalTextPosition( JLabel.BOTTOM );
			text.setForeground(Color.lightGray);
      icon.setVerticalAlignment( JLabel.CENTER );
    }

    public void actionPerformed( ActionEvent ae ) {
      text.setText( ae.getActionCommand() );
    }

		public void setText(String label) {
			text.setText(label);
		}


}
