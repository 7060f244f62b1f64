/*
 * Builds the editing control for a property whose editor offers a fixed list of tags. Exactly two
 * tags give a pair of grouped radio buttons, and any other count gives a combo box. In both cases
 * the current text preselects the matching choice, and each user selection is written back through
 * editor.setAsText.
 */
package rum.displayengine.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

import rum.displayengine.change.ChangeMediator;
import rum.displayengine.model.PropertyEditor;

public class EditViewAsSelection extends JPanel {

	ChangeMediator cm = ChangeMediator.getInstance();

	PropertyEditor editor;

	EditViewAsSelection(final PropertyEditor editor) {
		super();
		this.editor = editor;
		setLayout(new ColumnLayout(0, 0, 5, 0));
    final String[] tags = editor.getTags();
		if (tags.length == 2) {
			ButtonGroup bg = new ButtonGroup();

			final JRadioButton b1 = new JRadioButton(tags[0]);
			final JRadioButton b2 = new JRadioButton(tags[1]);
      // arrow keys toggle between the two choices
      ActionListener changeListener = new ActionListener(){
        public void actionPerformed(ActionEvent evt) {
          if (b1.isSelected())
            b2.setSelected(true);
          else
            b1.setSelected(true);
        }
      };

      // Preselecting before the item listeners exist keeps construction from writing to the
      // editor; text matching neither tag leaves both buttons unselected.
      if (tags[0].equals(editor.getAsText()))
        b1.setSelected(true);
      else if (tags[1].equals(editor.getAsText()))
        b2.setSelected(true);
				
			bg.add(b1);
			add(b1);
			b1.addItemListener(
				new ItemListener() {
					public void itemStateChanged(ItemEvent ie) {
							// The group also sends DESELECTED events when switching; only the
							// newly selected button updates the editor.
							if (ie.getStateChange() == ItemEvent.SELECTED) {
								editor.setAsText(tags[0]);
                b1.requestFocus();
							}
					 }
				}
			);
      // WHEN_FOCUSED limits the arrows to the focused button, which is why the item listeners
      // request focus.
      b1.registerKeyboardAction(changeListener, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), JComponent.WHEN_FOCUSED);
      b1.registerKeyboardAction(changeListener, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_FOCUSED);
      b1.registerKeyboardAction(changeListener, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), JComponent.WHEN_FOCUSED);
      b1.registerKeyboardAction(changeListener, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), JComponent.WHEN_FOCUSED);

			bg.add(b2);	
			add(b2);
			b2.addItemListener(
				new ItemListener() {
					public void itemStateChanged(ItemEvent ie) {
							if (ie.getStateChange() == ItemEvent.SELECTED) {
								editor.setAsText(tags[1]);
                b2.requestFocus();
							}
					 }
				}
			);
      b2.registerKeyboardAction(changeListener, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), JComponent.WHEN_FOCUSED);
      b2.registerKeyboardAction(changeListener, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_FOCUSED);
      b2.registerKeyboardAction(changeListener, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), JComponent.WHEN_FOCUSED);
      b2.registerKeyboardAction(changeListener, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), JComponent.WHEN_FOCUSED);

		}
		else {
			final JComboBox cb = new JComboBox( tags );
			cb.addItemListener(
				new ItemListener() {
					public void itemStateChanged(ItemEvent ie) {
							if (ie.getStateChange() == ItemEvent.SELECTED) {
								editor.setAsText((String)cb.getSelectedItem());
							}
					 }
				}
			);
			add(cb);	
			// The listener is already attached, so moving away from the default first item writes
			// the editor's own text back to it; text not in the list leaves that default
			// unchanged.
			cb.setSelectedItem(editor.getAsText());
		}

	}
}
