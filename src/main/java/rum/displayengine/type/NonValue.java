/*
 * Marker for an unavailable datum: every NonValue equals every other and prints "Not Available".
 */
package rum.displayengine.type;

public class NonValue {



	public NonValue() {
		super();
	}

	public boolean equals(Object o) {
		return o instanceof NonValue;
	}

	public String toString() {
		return "Not Available";
	}


}
