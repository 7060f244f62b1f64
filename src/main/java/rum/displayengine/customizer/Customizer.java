/*
 * Builds a GUI customizer from a class name: it loads the class, creates it with its no-argument
 * constructor, requires both Component and CustomizerInterface, then registers it with the
 * TargetSet and ChangeMediator singletons.
 */
package rum.displayengine.customizer;

import java.awt.Component;

import rum.displayengine.change.ChangeMediator;
import rum.displayengine.target.TargetSet;

/**
 * <p>Title: Customizer</p>
 * <p>Description: Instantiates customizers</p>
 */

public class Customizer
{

    public static Component instantiate(ClassLoader i_classloader, String i_strFullClassName)
        throws ClassNotFoundException, CustomizerInstantiationException
    {
	Component reeturn = null;

	Class theClass = null;

	// With a null loader, Class.forName resolves the name through this class's own loader.
	if(i_classloader == null)
	    theClass = Class.forName(i_strFullClassName);
	else
	    theClass = i_classloader.loadClass(i_strFullClassName);

	try {
	    // A construction failure, or a class that is not a Component (the cast fails), is reported
	    // as ClassNotFoundException with the cause attached.
	    reeturn = (Component)theClass.newInstance();
	} catch(Exception e) {
	    throw new ClassNotFoundException(i_strFullClassName, e);
	}

	if(!(reeturn instanceof CustomizerInterface))
	    throw new CustomizerInstantiationException();

	// The customizer hears of targets and of property changes, and may veto them.
	TargetSet.getInstance().addTargetSetListener((CustomizerInterface)reeturn);
	ChangeMediator.getInstance().addPropertyChangeListener((CustomizerInterface)reeturn);
	ChangeMediator.getInstance().addVetoableChangeListener((CustomizerInterface)reeturn);

	return reeturn;
    }

}
