/*
 * Draws every row of the property tree with this one reused panel, showing the descriptor's
 * display name on the left and its editor's text in angle brackets on the right. The value uses
 * the look and feel's inactive-text colour and is masked with a repeated character when the
 * descriptor has a "PassWordChar" attribute. Since one instance serves all rows, each call resets
 * the colours and texts it uses.
 */
package rum.displayengine.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

import rum.displayengine.model.PropertyDescriptor;
import rum.displayengine.model.PropertyEditor;

public class PropertyTreeCellRenderer extends JPanel implements TreeCellRenderer  {
	JLabel cellLabel = new JLabel();
	JLabel cellValue;
	JPanel cell;
	PropertyDescriptor pd;
    PropertyEditor editor;
    
    PropertyTreeCellRenderer() {

		// Opaque so the swapped colours of a selected row show; the panel itself is transparent so
		// the tree background shows around the value.
		cellLabel.setOpaque(true);

        cellValue = new JLabel();
        setLayout(new BorderLayout());
        add(cellLabel, BorderLayout.WEST);
        add(cellValue, BorderLayout.CENTER);
        setOpaque(false);
    }

    public Component getTreeCellRendererComponent(
        JTree tree,
        Object value,
        boolean isSelected,
        boolean expanded,
        boolean leaf,
        int row,
        boolean hasFocus) {

        // Any other node gets the panel back still set up as it was for the previous row.
        if(!(value instanceof PropertyDescriptor)) {
            return this;
        }
        pd = (PropertyDescriptor) value;
        editor = pd.getPropertyEditor();

        // Selection is drawn by swapping the tree's foreground and background on the name label
        // only.
        if (isSelected) {
            cellLabel.setForeground(tree.getBackground());
            cellLabel.setBackground(tree.getForeground());
        } else {
            cellLabel.setForeground(tree.getForeground());
            cellLabel.setBackground(tree.getBackground());
        }        
        cellLabel.setText(pd.getDisplayName() + "   ");
        if (editor != null) {
			cellValue.setForeground((Color)UIManager.get("textInactiveText"));
            if (editor.getAsText() != null) {
                // Only the first character of the attribute is used: text "abc" with "*" gives
                // "<***>", so only the length is shown.
                String pwdChar = (String)pd.getValue("PassWordChar");
                if(pwdChar == null) {
                    cellValue.setText("<" + editor.getAsText() + ">");
                } else {
                    char tmpPWChars[] = new char[editor.getAsText().length()];
                    Arrays.fill(tmpPWChars, pwdChar.charAt(0));
                    cellValue.setText("<" + new String(tmpPWChars) + ">");
                }
            } else {
                // An editor with no text form still shows "<>"; a property without an editor shows
                // no value at all.
                cellValue.setText("<>");
            }
        } else {
            cellValue.setText("");
        }
        // The label's size must be recomputed inside the reused panel after its text changes.
        cellValue.invalidate();
        cellValue.validate();

        return this;
    }
}
