package rum.components.spinner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Text-field editor for a NumericSpinner. Enter or loss of focus commits the typed text, the up
 * and down keys step the value, and every model change rewrites the text.
 */
class NumericSpinnerGUI extends SpinnerGUI implements ActionListener,
                                                      FocusListener,
                                                      KeyListener
{
    transient protected ChangeListener changeListener;
    transient protected PropertyChangeListener propertyChangeListener;

    public NumericSpinnerGUI(JComponent c)
    {
        super(c);
        // The listeners are created before installListeners registers them. initTextField runs
        // last and shows the value the model holds at that point.
        changeListener = createChangeListener();
        propertyChangeListener = createPropertyChangeListener();
        installListeners(c);
        initTextField();
    }

    /**************************************************************************
    ** Responds to change in text field by replacing the value of the spinner
    ** if a valid number is provided. Non numeric values will be rejected and
    ** discarded.
    **/

    public void actionPerformed(ActionEvent e)
    {
        // Kept so that text which does not parse can be reverted.
        int currentValue = getSpinner().getValue();

        try
        {
            getSpinner().setValue(Integer.parseInt(textField.getText()));
        }
        catch (Exception nfe)
        {
            // Any exception restores the old value, so "12a" leaves the number unchanged. The text
            // is reset explicitly because setting an unchanged value fires no model event that
            // would rewrite it.
            getSpinner().setValue(currentValue);
            textField.setText(Integer.toString(currentValue));
        }
    }

    /**************************************************************************
    ** Provides a listener that sets the text field appropriately when the
    ** model changes.
    */

    protected ChangeListener createChangeListener() { return new
        SpinnerChangeListener(); }

    /**************************************************************************
    ** Provides a listener to change the layout of the buttons whenever the
    ** users switches orientation of the entire component.
    */

    protected PropertyChangeListener createPropertyChangeListener()
    {
        return new SpinnerPropertyChangeListener();
    }

    /**************************************************************************
    ** FocusListener Interface.
    ** Do Nothing.
    */

    public void focusGained(FocusEvent e)
    { }

    /**************************************************************************
    ** FocusListener Interface.
    ** Posts an action event to the text field, creating the desired behavior
    ** of a Netscape like spinner - updating the value whenever the spinning
    ** control looses focus.
    */

    public void focusLost(FocusEvent e)
    {
        // Losing focus commits the typed text through the same path as pressing Enter.
        textField.postActionEvent();
    }

    /**************************************************************************
    ** Retrieves the main component casted to the correct type.
    */

    protected NumericSpinner getSpinner()
    {
        // The component passed to the constructor is the NumericSpinner that creates this GUI.
        return (NumericSpinner)spinner;
    }

    /**************************************************************************
    ** Sets the text field contents to the start value.
    */

    private void initTextField()
    {
        textField.setText(Integer.toString(getSpinner().getValue()));
        textField.addActionListener(this);
        textField.addFocusListener(this);
        textField.addKeyListener(this);
    }

    /**************************************************************************
    ** Registers the change and property change listeners on the spinner.
    */

    protected void installListeners(JComponent c)
    {
        getSpinner().addChangeListener(changeListener);
        getSpinner().addPropertyChangeListener(propertyChangeListener);
    }

    /**************************************************************************
    ** Responds to pressing the arrow keys.
    */

    public void keyPressed(KeyEvent e)
    {
        int key = e.getKeyCode();

        // Each press steps by the spinner's increment, and the model keeps the value within its
        // range.
        if (key == KeyEvent.VK_UP)
        {
            getSpinner().scrollUp();
        }
        else if (key == KeyEvent.VK_DOWN)
        {
            getSpinner().scrollDown();
        }
    }

    /**************************************************************************
    ** Null event handler.
    */

    public void keyReleased(KeyEvent e)
    { }

    /**************************************************************************
    ** Null event handler.
    */

    public void keyTyped(KeyEvent e)
    { }

    class SpinnerChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // The text mirrors the model after every change, including changes from arrow keys and
            // from other code.
            textField.setText(Integer.toString(getSpinner().getValue()));
        }
    }

    class SpinnerPropertyChangeListener implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent e)
        {
            // Only orientation changes rebuild the buttons. Value, minimum and other property
            // events are ignored here.
            if (e.getPropertyName().equals("orientation"))
            {
                removeButtons();  // Buttons are laid out based upon spinners
                addButtons();     // orientation, so redo those as well
            }
        }
    }
}
