/*
 * Checked exception a listener throws from targetsAdded to refuse an addition, carrying an event
 * the thrower supplies.
 */
package rum.displayengine.target;

public class TargetSetVetoAddException extends Exception  {

	private TargetSetEvent evt;
	
	public TargetSetVetoAddException (String s, TargetSetEvent e) {
		super(s);
		evt = e;
	}
	
	public TargetSetEvent getTargetSetEvent () {
		return evt;
	}


}
