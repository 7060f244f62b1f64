package rum.displayengine.customizer;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;

import rum.displayengine.target.TargetSetListener;

/**
 * <p>Title: CustomizerInterface.java
 * <p>Description: List of interface to be implemented by the Customizers
 *                 it simply combines other interface.
 */

public interface CustomizerInterface
    extends TargetSetListener,
	    PropertyChangeListener,
             VetoableChangeListener
{
}
