/*
 * First-in, first-out queue of change requests backed by a Vector; remove returns the oldest
 * request, or null when the queue is empty.
 */
package rum.displayengine.change;

import java.util.Vector;

public class ChangeQueue {
	private Vector queue = new Vector();

	public void add(ChangeRequest c) {
		queue.addElement(c);
	}

	public boolean isEmpty() {
		return queue.isEmpty();
	}

	public ChangeRequest remove() {
		ChangeRequest ret = null;
		if (!queue.isEmpty()) {
			ret = (ChangeRequest) queue.firstElement();

			queue.removeElement(ret);
		}

		return ret;
	}
}
