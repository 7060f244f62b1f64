/*
 * Marker for an explicit NULL datum: all instances compare equal and print as NULL.
 */
package rum.displayengine.type;

public class NullValue {


  public NullValue() {
    super();
  }


  public boolean equals(Object o) {
    return o instanceof NullValue;
  }

  public String toString () {
    return "NULL";
  }


}
