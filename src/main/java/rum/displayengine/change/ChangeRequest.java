package rum.displayengine.change;

/**
 * Immutable pair of a reference string and a new value; the constructor throws
 * NullPointerException if either is null.
 */
public class ChangeRequest {
	private String reference;
	private Object value;

	public ChangeRequest(String reference, Object value) {
		if (reference == null || value == null)
			throw new NullPointerException();

		this.reference = reference;
		this.value = value;
	}

	public String getReference() {
		return reference;
	}

	public Object getValue() {
		return value;
	}
}
