/*
 * Text field that edits a property as text: it starts from editor.getAsText() and pushes its whole
 * text back on Enter and after every key release.
 */
package rum.displayengine.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

import rum.displayengine.model.PropertyEditor;

class EditViewAsText extends JTextField
										  implements ActionListener, KeyListener {

	PropertyEditor editor;

	EditViewAsText(PropertyEditor editor) {
		super();
		this.editor = editor;
		setText(editor.getAsText());

		addActionListener(this);
		addKeyListener(this);

		setColumns(10);
	}

  public void actionPerformed (ActionEvent e) {
		editor.setAsText(getText());
	}

	public void keyPressed (KeyEvent e) {

	}

	/**
	 * Modifier and arrow keys also reach this method, so setAsText may get unchanged text; a
	 * rejected partial entry is dropped here, while the Enter path has no such catch.
	 */
	public void keyReleased (KeyEvent e) {
			try {
				editor.setAsText(getText());
			} catch(IllegalArgumentException f) {
				// incomplete input is ignored while typing
			}
	}

	public void keyTyped (KeyEvent e) {

	}


}
