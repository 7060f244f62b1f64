package rum.displayengine.model;

import java.awt.Component;
import java.beans.PropertyChangeListener;

import javax.swing.event.ChangeListener;

/**
 * Extends PropertyChangeListener so the change mediator can push property changes to each editor.
 */
public interface PropertyEditor
	extends PropertyChangeListener {

    /**********************************************************
    * The reference of the property being edited.
    **********************************************************/
	public PropertyReference getReference();

	/**********************************************************
	* A series of methods to allow a IDE or other application to get and
	* set the current property inside this editor.
	**********************************************************/

	public Object	getValue();
	/**
	 * In EditorSupport this stores the value and always notifies ChangeListeners, even when
	 * unchanged.
	 */
	public void		setValue(Object value);
	/**********************************************************
	* Get and set the value of this editor as text.
	**********************************************************/
	public String	getAsText();
	/**
	 * Throws IllegalArgumentException when the text cannot be applied; EditorSupport accepts text
	 * only while its value is a String.
	 */
	public void		setAsText(String s) throws java.lang.IllegalArgumentException;

	/**********************************************************
	* If supported, this returns a list of strings that correspond to the
	* choices represented in the text description.
	* Default behavior should be return null.
	**********************************************************/
	public String[] getTags();

	/**********************************************************
	* Sets the current tag choices from their string description.
	* Default behavior should do nothing.
	**********************************************************/
	public void setTags(String tags) throws IllegalArgumentException;

	/**********************************************************
	* Sets the reference of the property being edited.
	**********************************************************/

	public void setReference(PropertyReference reference);

	/**********************************************************
	* Return an appropriate property editor component.
	* If no custom editor can be supported, return a null reference!
	**********************************************************/
	public Component getCustomEditor();
	/**********************************************************
	* If this editor supports the custom editor, return true
	* otherwise return a false. 
	**********************************************************/
	public boolean supportsCustomEditor();
	/**********************************************************
	* Allow users to add alistener to find out when the value of this editor
	* has changed because of a change in the editor.  This is useful if a callback
	* is required on a change such as to implement an automatic feed-forward of
	* the effects of the change.
	**********************************************************/
	public void addChangeListener(ChangeListener l);
	/**
	 * Removes a listener added with addChangeListener.
	 */
	public void removeChangeListener(ChangeListener l);

	/**
	 * Public here so callers can copy an editor through the interface; EditorSupport returns a
	 * shallow copy sharing listeners.
	 */
	public Object clone();
}
