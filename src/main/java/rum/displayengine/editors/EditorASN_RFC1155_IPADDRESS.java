package rum.displayengine.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.InetAddress;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import rum.displayengine.model.PropertyEditor;
import rum.displayengine.type.NonValue;
import rum.displayengine.type.NullValue;

/**
 * A type editor that handles IP address values.
 */
public class EditorASN_RFC1155_IPADDRESS
	extends EditorSupport
	implements PropertyEditor {

	/** Construct an EditorASN_RFC1155_IPADDRESS */
	public EditorASN_RFC1155_IPADDRESS() {
	}

	/**
	 * Returns the property value as text.
	 *
	 * @return The property value rendered as text
	 */
	public String getAsText() {
		// Shows addresses in numeric dotted form, even if a host name was typed.
		if (value instanceof InetAddress) {	    
			return ((InetAddress)value).getHostAddress();		
		}
		return value.toString();
	}
	
	/**
	 * Gets a custom editing component for this type.
	 *
	 * @return An instance of a component that can edit this property type.
	 *         The caller must add it to the display.
	 */
	public Component getCustomEditor() {
		final JTextField f = new JTextField();
		f.setColumns(10);
		// Marker values leave the field empty rather than showing their text.
		if(value instanceof NullValue || value instanceof NonValue) {
		} else {
			f.setText(getAsText());
		}
		f.addActionListener( 
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					  try {
						// Enter commits the text; a name that fails to resolve brings up an alert
						// and restores the last good value.
						setAsText(f.getText());
					  } catch (IllegalArgumentException iae) {
						// Put up an alert box and restore
						// the previous text.
						JOptionPane.showMessageDialog(
							SwingUtilities.windowForComponent(f),
							"Unable to resolve name or address with naming service",
							"Name Resolution Error",
							JOptionPane.ERROR_MESSAGE);
						f.setText(getAsText());
					  }
				}
			}
		);
		f.addFocusListener(
			new FocusListener() {
				public void focusGained(FocusEvent e) { }
				public void focusLost(FocusEvent e) {
					// Temporary focus loss, such as a popup taking focus, does not commit, so the
					// dialog here is not raised while focus is only briefly away.
					if(!e.isTemporary()) {
						  try {
							setAsText(f.getText());
						  } catch (IllegalArgumentException iae) {
							// Currently do nothing with an IAE,
							// except put up an alert box.
							JOptionPane.showMessageDialog(
								SwingUtilities.windowForComponent(f),
								"Unable to resolve name or address with naming service",
								"Name Resolution Error",
								JOptionPane.ERROR_MESSAGE);
						  }
					}
				}
			}
		);
		return f;
	}

	/**
	 * Gets the property value.
	 *
	 * @return The value of the property.  Should be a type that is
	 * expected by the component that operates on this property.
	 */
	public Object getValue() {
		return value;	    
	}

	/**
	 * Sets the property value by parsing a given String.  Should only
	 * be used for propety editors whose type is "printable".
	 *
	 * @param text  The string to be parsed.
	 * @exception IllegalArgumentException  Thrown if the text cannot be
	 * 		parsed by this property editor.
	 */
	public void setAsText(String text) {
	    try {
	    	// Accepts host names as well as numeric addresses; getByName may query the naming
	    	// service and block while it resolves.
	    	setValue(InetAddress.getByName(text));
		} catch (Exception e) {
			// Every failure, lookup or otherwise, becomes an IllegalArgumentException so that the
			// field listeners can catch it.
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Sets the property value.
	 * The given value object
	 * should be or extend the return type from this property editor's
	 * "getValue" method.
	 *
	 * @param newval  The new value.
	 * @exception IllegalArgumentException  Thrown if the object is
	 * 		the wrong type for this property editor.
	 */
	public void setValue(Object newval) {
	    if (newval instanceof java.net.InetAddress ||
	        newval instanceof NullValue ||
	        newval instanceof NonValue) {          		
		super.setValue(newval);
	    } else {
		throw new IllegalArgumentException();
	    }	    
	}

	
	/**
	 * Indicates whether this type editor supports a custom editor.
	 *
	 * @return True if this type editor has a custom editing component
	 */
	public boolean supportsCustomEditor() {
		return true;
	}
}
