package rum.displayengine.editors;

import rum.displayengine.model.PropertyEditor;
import rum.displayengine.type.NonValue;
import rum.displayengine.type.NullValue;
import rum.displayengine.type.ReaderCommand;

/**
 * An editor that works on Reader Commands.
 * Note that Reader Commands have a set of parameters passed 
 * that need to saved along with the new value.
 */
public class EditorREADER_COMMAND
	extends EditorSupport
	implements PropertyEditor {

	/** Construct an EditorREADER_COMMAND */
	public EditorREADER_COMMAND() {
		this.source=this;
	}

	// The argument string is ignored.
	public EditorREADER_COMMAND(String nfo) {
		this.source=this;
	}

	/**
	 * Keeps the command format of the current value and replaces only its text; the current value
	 * must already be a ReaderCommand, otherwise the cast fails.
	 */
	public void setAsText(String text) {
		super.setValue(
			new ReaderCommand(
				((ReaderCommand)value).getCmdFormat(),
				text
			)
		);
	}

	public void setValue(Object newval) {
		if (newval instanceof ReaderCommand ||
			newval instanceof NullValue ||
			newval instanceof NonValue) {            		
			super.setValue(newval);
		} else {
			throw new IllegalArgumentException();
		}
	}
}
