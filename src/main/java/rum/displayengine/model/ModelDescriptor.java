/*
 * Describes a model feature whose attributes the FeatureDescriptor constructor loads from the
 * DataStore, and turns its "Customizer" attribute into a customizer component.
 */
package rum.displayengine.model;

import java.awt.Component;

import rum.displayengine.customizer.Customizer;
import rum.displayengine.customizer.CustomizerInstantiationException;
import rum.displayengine.datastore.DataStoreCacheException;
import rum.displayengine.datastore.DataStoreTransportException;
import rum.displayengine.target.Target;

public class ModelDescriptor extends FeatureDescriptor {
	
	private String path;
	
	public ModelDescriptor(String name, Target target) throws DataStoreCacheException, DataStoreTransportException {
		super(name, target);
	}

	public Component getCustomizerClass() throws ClassNotFoundException, CustomizerInstantiationException {
		String cz = (String)getValue("Customizer");
		if ( cz != null) {
			
			//Strip .class at end 

			String fn = cz;
			// Only the text before the last ".class" is kept, so "a.b.C.class" becomes "a.b.C";
			// without a "Customizer" attribute the method returns null.
			if (fn.lastIndexOf(".class") != -1)
				fn = cz.substring(0, cz.lastIndexOf(".class"));
			
		 return Customizer.instantiate(null, fn);
			
		}
		
		return null;
		
	}
	

}
