/*
 * Describes a property feature loaded from the DataStore and derives a PropertyReference from its
 * OID attributes. It also builds, recursively, one nested descriptor per name under its PROPERTIES
 * branch. Every descriptor registers with the shared ChangeMediator. getPropertyEditor creates an
 * editor lazily, gives it tags, the reference and the current value, and registers the editor with
 * the same mediator so that later property changes reach it.
 */
package rum.displayengine.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import rum.displayengine.change.ChangeMediator;
import rum.displayengine.datastore.DataStore;
import rum.displayengine.datastore.DataStoreCacheException;
import rum.displayengine.datastore.DataStoreTransportException;
import rum.displayengine.editors.EditorFactory;
import rum.displayengine.target.Target;

public class PropertyDescriptor extends FeatureDescriptor implements PropertyChangeListener, VetoableChangeListener {
	
	private PropertyDescriptor[] pd;
	private Target target;
	private boolean bound;
	private String constraint;
	private String[] children;
	private ChangeMediator cm = ChangeMediator.getInstance();
	private PropertyEditor editor = null;
	private PropertyReference reference;
	public PropertyDescriptor(String name, Target target) throws DataStoreCacheException, DataStoreTransportException {
		super(name, target);
		this.target = target;
		// OID wins over CmdOID, and a CmdString is appended to the type: Type "Int" with CmdString
		// "x" gives type name "Int:x". With neither OID attribute the reference stays null.
		if (getValue("OID") != null) {
			if (getValue("CmdString") == null)
				reference = new PropertyReference(target, (String)getValue("OID"), (String)getValue("Type"));
			else
				reference = new PropertyReference(target, (String)getValue("OID"), (String)getValue("Type") + ":" + (String)getValue("CmdString"));
		}
		else if (getValue("CmdOID") != null)
			reference = new PropertyReference(target, (String)getValue("CmdOID"), (String)getValue("Type"));
		
		constraint = (String)getValue("Constraint");
		
		// Each child name becomes a nested descriptor, so the whole subtree is built and
		// registered with the mediator during construction.
		String[] childNames = DataStore.getInstance().getDescendents(name + "\\" + "PROPERTIES",target);
		if (childNames != null) {
			pd = new PropertyDescriptor[childNames.length];
			for (int i=0;i<childNames.length;++i) {
				pd[i] = new PropertyDescriptor(childNames[i], target);
			}
		}

		// Both handlers below do nothing, so these registrations never veto or react to a change.
		cm.addPropertyChangeListener(this);
		cm.addVetoableChangeListener(this);
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return pd;
	}
	
	public PropertyEditor getPropertyEditor() {
		if (editor == null) {
		
			// An "Editor" attribute names a class that is loaded reflectively; any failure there
			// falls back to EditorFactory.
			String ed = (String)getValue("Editor");
			if (ed != null) { //which editor
				try {
					editor = (PropertyEditor)Class.forName(ed).newInstance();
				}
				catch(Exception e) {
					//could not instantiate, not a big worry, use factory..
				}
			} 
			
			 
			if (editor == null) {
				String type = (String)getValue("Type");
				String param = (String)getValue("TypeParam");
				// The parameter is the first present of TypeParam, CmdString and Range. Failing
				// those, it comes from MaxChars and TextFmt: MaxChars "8" alone gives "8,NO_MASK",
				// TextFmt "##" alone gives "0,##", and both give "8,##". PassWordChar is appended
				// only when a parameter already exists.
				if (param == null)
					param = (String)getValue("CmdString");
				if (param == null)
					param = (String)getValue("Range");				
				if (param == null && getValue("MaxChars") != null && getValue("TextFmt") == null)
					param = (String)getValue("MaxChars") + "," + "NO_MASK" ;
						
				if (param == null && getValue("MaxChars") == null && getValue("TextFmt") != null)
					param = "0," + (String)getValue("TextFmt") ;
										
				if (param == null && getValue("MaxChars") != null && getValue("TextFmt") != null)
					param = (String)getValue("MaxChars") + "," + (String)getValue("TextFmt");	
				
				if (param != null && getValue("PassWordChar") != null) 
				    param += "," + (String)getValue("PassWordChar");

				if (type != null) { 
					editor = EditorFactory.findEditor(type, param);
				}
			}
			
			// With no usable editor class and no Type, null is returned and nothing is cached, so
			// the next call tries again.
			if (editor == null) 
				return null;
									
			String choiceFmt = (String)getValue("ChoiceFmt");
			if (choiceFmt != null)
				editor.setTags(choiceFmt);
			editor.setReference(reference);
			//Set the initial value
			try {
				// If the mediator throws IllegalArgumentException, the editor keeps no initial
				// value but is still registered below.
				editor.setValue(cm.getPropertyValue(reference));
			}
			catch(IllegalArgumentException e) {
				//keep the editor without an initial value
			}
		
			// This is reached only when an editor is first created, because later calls return the
			// cached editor, so the editor is registered once.
			cm.addPropertyChangeListener(editor);
		}
		return editor;
	}
	
	public PropertyReference getPropertyReference() {
		return reference;
	}
	
	public boolean isBound() {
		return bound;
	}
	
	/**
	 * Any "Constraint" attribute makes the property constrained; bound is never assigned here and
	 * stays false.
	 */
	public boolean isConstrained() {
		return (constraint != null);
	}
	
	public void propertyChange(PropertyChangeEvent e) {
		//no-op
	}
	
	public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
		//no-op, never vetoes
	}

	
}
