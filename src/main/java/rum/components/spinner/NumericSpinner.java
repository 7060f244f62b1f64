package rum.components.spinner;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
** Title: NumericSpinner<br>
** Description: Provides a scrollable text field with up and down arrows
** for control of a range of integer values.<br>
*/

public class NumericSpinner extends Spinner
{
    ////////////////////////////////////////////////////////////////////////////
    // Data Fields
    ////////////////////////////////////////////////////////////////////////////

    private ChangeEvent       fChangeEvent;
    private EventListenerList listenerList = new EventListenerList();

    /** Holds the range and the current value of the spinner. */
    private BoundedRangeModel fDataModel;

    /** Numeric amount to change range value on any change. */
    private int fIncrement;

    private transient SpinnerGUI       fGUI;
    private transient ChangeListener   fDataModelListener;


    ////////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////////////

    /**
    ** Default Constructor for the class. The value and minimum are set to
    ** zero, the maximum to 100 and the increment to one.<br>
    */

    public NumericSpinner()
    {
        // Default increment of one.
        this(1);
    }

    /**
    ** Constructor allowing the specification of a default increment number.
    ** The minimum and current value are initialized to zero, the maximum
    ** to 100.<br>
    */

    public NumericSpinner(int increment)
    {
        this(0, 0, 100, increment);
    }

    /**
    ** Constructor allowing the specification of minimum and maximum values.
    ** The default increment amount is set to one.<br>
    */

    public NumericSpinner(int minimum, int maximum)
    {
        // The initial value is 0, so minimum must be at most 0 and maximum at least 0. Otherwise
        // the model constructor throws IllegalArgumentException.
        this(0, minimum, maximum, 1);
    }

    /**
    ** Full constructor allowing specification of initial value, minimum,
    ** maximum, and the increment amount.<br>
    */

    public NumericSpinner(int value, int minimum, int maximum, int increment)
    {
        fIncrement = increment;
        // The extent is 0, so the value can reach maximum itself. DefaultBoundedRangeModel throws
        // IllegalArgumentException unless minimum <= value <= maximum.
        setModel(new DefaultBoundedRangeModel(value, 0, minimum, maximum));

        // The GUI is built last because its constructor reads getValue() and registers listeners
        // on this spinner, so the model must already be set.
        fGUI = new NumericSpinnerGUI(this);
    }


    ////////////////////////////////////////////////////////////////////////////
    // Event Handling
    ////////////////////////////////////////////////////////////////////////////

    /**
    ** Adds a ChangeListener to the object in that any edit by the user
    ** within the text field of the spinner will respond to changes.<br>
    */

    public void addChangeListener(ChangeListener listener)
    {
        // A null listener is ignored by EventListenerList.
        listenerList.add(ChangeListener.class, listener);
    }

    /**
    ** Informs all ChangeListeners of a change event. The change event is
    ** produced by the number spinner.<br>
    */

    protected void fireStateChanged()
    {
        Object[] listeners = listenerList.getListenerList();

        // The array holds (class, listener) pairs. Walking from the end in steps of two notifies
        // the most recently added listener first.
        for (int i = listeners.length-2; i>=0; i-=2)
        {
            if (listeners[i]==ChangeListener.class)
            {
                // One ChangeEvent is created on first use and reused for every notification. Its
                // source is always this spinner.
                if (fChangeEvent == null)
                {
                    fChangeEvent = new ChangeEvent(this);
                }

                ((ChangeListener)listeners[i+1]).stateChanged(fChangeEvent);
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////
    // NumericSpinner Operations
    ////////////////////////////////////////////////////////////////////////////

    /**
    ** Retrieves a reference to the GUI employed for displaying the Spinner.<br>
    */

    SpinnerGUI getGUI()
    {
        return fGUI;
    }

    /**
    ** Retrieves the value by which the spinner range increases and decreases
    ** during a scroll operation.<br>
    */

    public int getIncrement()
    {
        return fIncrement;
    }

    /**
    ** Retrieves the maximum value for the range.<br>
    */

    public int getMaximum()
    {
        return getModel().getMaximum();
    }

    /**
    ** Retrieves the minimum value for the range.<br>
    */

    public int getMinimum()
    {
        return getModel().getMinimum();
    }

    /**
    ** Retrieves the current data model used for handling the range operations.
    */

    public BoundedRangeModel getModel()
    {
        return fDataModel;
    }

    /**
    ** Retrieves the current value for the data model range.<br>
    */

    public int getValue()
    {
        return getModel().getValue();
    }

    /**
    ** Removes a previously registered ChangeListener from the collection.<br>
    */

    public void removeChangeListener(ChangeListener listener)
    {
        listenerList.remove(ChangeListener.class, listener);
    }

    /**
    ** Scrolls the dial counter downward by the default increment specified.
    ** Attempting to scroll below the minimum shall force the counter to the
    ** minimum range value.<br>
    */

    public void scrollDown()
    {
        // The range limit comes from the model. With the default model, setValue clamps into
        // [minimum, maximum]; for example, 2 - 5 with minimum 0 gives 0.
        setValue(getValue() - fIncrement);
    }

    /**
    ** Scrolls the dial counter upward by the default increment specified.
    ** Attempting to scroll above the maximum shall force the counter to the
    ** maximum range value.<br>
    */

    public void scrollUp()
    {
        setValue(getValue() + fIncrement);
    }

    /**
    ** Sets the amount of the scrolling range by which the number spinner
    ** will change with each activation of the up or down arrow keys. This
    ** value is typically specified during construction, but may be adjusted
    ** during runtime. All values are allowed as parameters.<br>
    */

    public void setIncrement(int number)
    {
        int oldIncrement = fIncrement;
        fIncrement = number;
        // No event is sent when the old and new values are equal.
        firePropertyChange("increment", oldIncrement, fIncrement);
    }

    /**
    ** Adjusts the maximum value for the number range.<br>
    */

    public void setMaximum(int number)
    {
        int oldMaximum = getModel().getMaximum();
        getModel().setMaximum(number);
        // The event reports the requested number, which the model may have adjusted when storing
        // it. The model's own change also reaches ChangeListeners through ModelListener.
        firePropertyChange("maximum", oldMaximum, number);
    }

    /**
    ** Adjusts the minimum value for the number range.<br>
    */

    public void setMinimum(int number)
    {
        int oldMinimum = getModel().getMinimum();
        getModel().setMinimum(number);
        firePropertyChange("minimum", oldMinimum, number);
    }

    /**
    ** Sets the data model to the specified reference.<br>
    */

    public void setModel(BoundedRangeModel model)
    {
        // The listener is detached from the old model first, so that model no longer forwards
        // changes to this spinner. A null model is accepted and leaves no listener attached.
        BoundedRangeModel oldModel = fDataModel;

        if (fDataModel != null)
        {
            fDataModel.removeChangeListener(fDataModelListener);
            fDataModel = null;
        }

        fDataModel = model;

        if (fDataModel != null)
        {
            // Each model gets its own ModelListener instance, which is kept so it can be removed
            // later.
            fDataModelListener = new ModelListener();
            fDataModel.addChangeListener(fDataModelListener);
        }

        firePropertyChange("model", oldModel, fDataModel);
    }

    /**
    ** Sets the new value of the model's range and notifies property change
    ** listeners.<br>
    */

    public void setValue(int number)
    {
        int oldValue = getModel().getValue();
        getModel().setValue(number);
        // The property event carries the requested number, which may differ from the clamped model
        // value. ChangeListeners hear of it only if the model reports a change.
        firePropertyChange("value", oldValue, number);
    }

    /**
     * Relays model changes to this spinner's ChangeListeners, including changes made directly on
     * the model.
     */
    class ModelListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            fireStateChanged();
        }
    }
}
