/*
 * Describes an action feature; the FeatureDescriptor constructor loads its attributes from the
 * DataStore, while getMethod is a placeholder that always returns null.
 */
package rum.displayengine.model;

import java.lang.reflect.Method;

import rum.displayengine.datastore.DataStoreCacheException;
import rum.displayengine.datastore.DataStoreTransportException;
import rum.displayengine.target.Target;

public class ActionDescriptor extends FeatureDescriptor {

	public ActionDescriptor(String name, Target target) throws DataStoreCacheException, DataStoreTransportException {
		super(name, target);
	}
	
	//holder
	public Method getMethod() {
		return null;
	}


}
