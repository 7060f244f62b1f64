/*
 * Event carrying the targets affected by a TargetSet change, with a parallel array flagging
 * whether each one counts as newly added. The single-target constructor wraps its arguments in
 * one-element arrays, which getTarget and isAddedTarget() read at index 0.
 */
package rum.displayengine.target;

import java.util.EventObject;

public class TargetSetEvent extends EventObject {

	protected Target[] changedTargets;
    protected boolean[] isNew;

	public TargetSetEvent(Object source, Target target, boolean newTarget) {
        super(source);
		changedTargets = new Target[1];
        changedTargets[0] = target;
        isNew = new boolean[1];
        isNew[0] = newTarget;
	}

	public TargetSetEvent(Object source, Target[] changedTargets, boolean[] isNew) {
		super(source);

		this.changedTargets = changedTargets;
        this.isNew = isNew;
	}
    
    public Target getTarget() {
        return changedTargets[0];
    }

	public Target[] getTargets() {
		return changedTargets;
	}

   public boolean isAddedTarget() {
        return isNew[0];
    }

    public boolean isAddedTarget(Target target) {
        // Searches from the end, so with duplicates the last match's flag wins; a target not in
        // the event throws.
        for (int i=changedTargets.length-1; i >= 0; i--) {
            if (changedTargets[i].equals(target)) {
                return isNew[i];
            }
        }
        throw new IllegalArgumentException(
            "target is not a path identified by the TargetSetEvent");
    }

}
