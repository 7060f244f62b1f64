/*
 * Callbacks a TargetSet makes; only targetsAdded may throw TargetSetVetoAddException, which undoes
 * the addition.
 */
package rum.displayengine.target;

import java.util.EventListener;

public interface TargetSetListener extends EventListener {
	public void targetsChanged(TargetSetEvent tse);

	public void targetsDeleted(TargetSetEvent tse);

	public void targetsAdded(TargetSetEvent tse) throws TargetSetVetoAddException;
}
