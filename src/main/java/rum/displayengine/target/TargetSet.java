/*
 * Keeps one shared list of Target objects, reached through getInstance, and notifies registered
 * TargetSetListener objects of additions and removals. Added targets go into the list before
 * listeners are told, and any listener may veto. On a veto the targets are taken out again,
 * listeners hear of a deletion, and the exception is rethrown to the caller. Removal takes the
 * targets out first and then notifies.
 */
package rum.displayengine.target;

import java.util.Enumeration;
import java.util.Vector;

public class TargetSet  {



	// Attributes.
    
	private Vector listeners = new Vector();
	private Vector targs = new Vector();
	
	/**
	 * Created once when the class loads; the private constructor leaves this as the only instance.
	 */
	private static TargetSet instance = new TargetSet();
	
	private TargetSet () {
	}

	public void addTarget (Target[] targets) throws TargetSetVetoAddException {
		try { 
            for (int i=0; i < targets.length; i++) {
                targs.addElement(targets[i]);
            }
            // On a veto, listeners receive targetsDeleted once from fireTargetSetAddition and
            // again from the catch below, each time with a fresh event.
            fireTargetSetAddition(this, targets);
        }
        catch (TargetSetVetoAddException ex) {
            for (int i=0; i < targets.length; i++) {
                targs.removeElement(targets[i]);
            }
            fireTargetSetDeletion(this, targets);
            throw ex;
        }
	}

	public void addTargetSetListener (TargetSetListener tsl) {
		if (tsl != null && !listeners.contains(tsl)) {
			listeners.addElement(tsl);
		}
	}
    
    
	/**
	 * Listeners are called in registration order, so those before the vetoing one have already
	 * seen targetsAdded; after a veto, every listener gets targetsDeleted with the same event.
	 */
	protected void fireTargetSetAddition(Object source, Target[] pe) throws TargetSetVetoAddException {
        if (listeners == null) {
            return;
        }
		// Every isNew flag here is false, so isAddedTarget reports false even for additions.
		TargetSetEvent tse = new TargetSetEvent(source, pe, new boolean[pe.length]);
            try {
                for (int i = 0; i < listeners.size(); i++) {
        			TargetSetListener tsl = (TargetSetListener)listeners.elementAt(i);
        			tsl.targetsAdded(tse);
                }
            }
            catch (TargetSetVetoAddException veto) {
                for (int i=0; i < listeners.size(); i++) {
        			TargetSetListener tsl = (TargetSetListener)
        				listeners.elementAt(i);
        			tsl.targetsDeleted(tse);
                }
                throw veto;
            }
	}
  
	private void fireTargetSetChange(Object source, Target[] pe) {
        if (listeners == null) {
            return;
        }
		TargetSetEvent tse = new TargetSetEvent(source, pe, new boolean[pe.length]);
		for (int i = 0; i < listeners.size(); i++) {
			TargetSetListener tsl = (TargetSetListener) listeners.elementAt(i);
			tsl.targetsChanged(tse);
		}
	}
  
	private void fireTargetSetDeletion(Object source, Target[] pe) {
        if (listeners == null) {
            return;
        }
		TargetSetEvent tse = new TargetSetEvent(source, pe, new boolean[pe.length]);
		for (int i = 0; i < listeners.size(); i++) {
			TargetSetListener tsl = (TargetSetListener) listeners.elementAt(i);
			tsl.targetsDeleted(tse);
		}
	}
  

	public Enumeration getEnumeration() {
		return targs.elements();
	}

	public static TargetSet getInstance() {
		return instance;
	}

	public boolean isEmpty () {
		if ( (targs.size())!=0 )
			return false;
		return true;
	}

	public void removeTarget (Target[] target) {
			for (int i=0; i < target.length; i++) {
				// Target does not override equals, so this matches by identity and removes only
				// the first occurrence of a target added twice.
				targs.removeElement(target[i]);
			}
            fireTargetSetDeletion(this, target);
	}
 
	public void removeTargetSetListener (TargetSetListener tsl) {
		listeners.removeElement(tsl);
	}

}
