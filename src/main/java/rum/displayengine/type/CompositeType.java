/*
 * Contract for a value made of indexed parts that can be read, replaced or copied as a whole.
 */
package rum.displayengine.type;

public interface CompositeType extends Cloneable {

	public abstract Object copy();
	
	public abstract Object getValueAt (int i);

	public abstract void setValueAt (int i, Object o);

}
