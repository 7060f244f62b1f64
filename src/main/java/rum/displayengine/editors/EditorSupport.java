package rum.displayengine.editors;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import rum.displayengine.change.ChangeMediator;
import rum.displayengine.model.PropertyEditor;
import rum.displayengine.model.PropertyReference;
import rum.displayengine.type.CompositeType;

/**
 * A base implementation of PropertyEditor that keeps the value and
 * notifies ChangeListeners when it changes.
 */

public class EditorSupport
implements PropertyEditor, Cloneable {

	String[] tags;

	PropertyReference reference;

	Object value;

	Object source;

	EventListenerList listenerList = new EventListenerList();
	/**
	 * Only one <code>ChangeEvent</code> is needed per editor instance
	 * since the event's only (read-only) state is the source property.
	 * The source of events generated is always "this".
	 */
	ChangeEvent editorChangeEvent = null;
	/**
	 * Constructor to use when a class is mixing in the
	 * editor support class.  In that case, the source is
	 * this object, so the source doesn't have to be specified.
	 */
	public EditorSupport() {
		// Events from a mixed-in editor report the editor itself as the bean.
		source = this;
	}
	/**
	 * Construct an editor for a source bean.
	 * @param source The bean to be given to the event.
	 */
	public EditorSupport(Object source) {
		this.source = source;
	}
	/**
	 * Adds a ChangeListener to the listener list.
	 */
	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	public Object clone() {
		Object o = null;
		try {
			// The class implements Cloneable, so this does not throw; the copy is shallow and
			// shares the listener list and value with the original.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			System.err.println("Error: " + e);
		}
		return o;
	}

	/**
	 * Forwards the editor event to each <code>ChangeListener</code> that's
	 * interested in the editing state changes.
	 *
	 * @see EventListenerList
	 */
	protected void fireChangeEvent() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			// getListenerList holds class/listener pairs, so i steps by two and listeners[i+1] is
			// the listener; walking backwards notifies the most recently added listener first.
			if (listeners[i]==ChangeListener.class) {
				// Lazily create the event:
				if (editorChangeEvent == null)
					editorChangeEvent = new ChangeEvent(this);
				((ChangeListener)listeners[i+1]).stateChanged(editorChangeEvent);
			}
		}
	}

	/**
	 * A null value gives the text "null".
	 */
	public String getAsText() {
		return String.valueOf(value);

	}

	/**
	 * By default, don't support a custom editor.
	 * By default, return null.
	 *
	 * @return null
	 * @see #supportsCustomEditor
	 */
	public Component getCustomEditor() {
		return null;
	}

	public PropertyReference getReference() {
		return reference;
	}
	/**
	 * By default, there are no tags.
	 *
	 * @return null
	 */
	public String[] getTags() {
		return null;
	}
	/**
	 * Gets the property value.
	 *
	 * @return The value of the property.
	 */
	public Object getValue() {
		return value;
	}
	/**
	 * This "Catches" any event for the property being editored.
	 *
	 */
	public void propertyChange(PropertyChangeEvent e) {
		// toString has the form host|OID|type, so an event for exactly this property sets the
		// value directly.
		if (getReference().toString().equals(e.getPropertyName())) {
			setValue(e.getNewValue());
		}
		else {
			// An OID containing ":" means this editor shows one element of a composite, e.g. ID
			// "h|p:2" is element 2 of property "h|p".
			if (getReference().getID().indexOf(":") != -1) {
				// Compares "h|p" with the event name cut at its last "|"; event names without "|"
				// throw StringIndexOutOfBoundsException here.
				if (getReference().getID().substring(0, 	getReference().getID().indexOf(":")).equals(e.getPropertyName().substring(0,  e.getPropertyName().lastIndexOf("|")))){
					String idx = getReference().getID().substring(getReference().getID().indexOf(":") + 1);  //The idx into composite

					if (e.getNewValue() instanceof CompositeType)  {
						// Non-composite new values are ignored; a non-integer index throws
						// NumberFormatException.
						setValue(((CompositeType)e.getNewValue()).getValueAt(Integer.parseInt(idx)));
					}

				}

			}
			else {
				// Composite?
				if (e.getPropertyName().startsWith(getReference().getID() + ":")) {
					// This editor holds the whole composite and the event is for one element:
					// "h|p:2|Int" becomes "h|p:2", then "2".
					String idx = e.getPropertyName().substring(0,  e.getPropertyName().lastIndexOf("|")).substring(e.getPropertyName().indexOf(":") + 1);  //The idx into composite
					//Make setValue
					CompositeType cp = (CompositeType)((CompositeType)value).copy();
					cp.setValueAt(Integer.parseInt(idx), e.getNewValue());
					try {
						ChangeMediator.getInstance().setPropertyValue(getReference(), cp);
					}
					catch (PropertyVetoException ex) {
						// A vetoed change is dropped after printing.
						System.out.println("error");
					}

				}
			}

		}
	}
	/**
	 * Removes a ChangeListener from the listener list.
	 *
	 * @param l The ChangeListener to be removed.
	 */
	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}

	public void setAsText(String text)	throws java.lang.IllegalArgumentException {
		// Text is accepted only while the current value is a String; a null or other value throws
		// with the text as message.
		if (value instanceof String) {
			setValue(text);
		}
		else {
			throw new java.lang.IllegalArgumentException(text);
		}
	}
	public void setReference(PropertyReference reference) {
		this.reference = reference;
	}

	/**
	 * By default, tags are ignored.
	 */
	public void setTags(String tag) {

	}
	/**
	 * Sets the property value and notifies the ChangeListeners.
	 *
	 * @param value The new value for the property.
	 */
	public void setValue(Object value) {
		this.value = value;
		// Listeners are notified even when the value is unchanged.
		this.fireChangeEvent();
	}
	/**
	 * By default, don't support a custom editor.
	 * By default, return false.
	 *
	 * @return false
	 */
	public boolean supportsCustomEditor() {
		return false;
	}
}
