/*
 * Identifies a property by target, OID and type name, and derives two keys from them. getID joins
 * host address and OID with "|", and toString also appends the type name.
 */
package rum.displayengine.model;

import rum.displayengine.target.Target;

/**
 * Identifies given property for given target.
 *
 */
public class PropertyReference {
	private Target propertyTarget;
	private String propertyOID;
	private String propertyTypeName;
	
	public PropertyReference(Target propertyTarget, String propertyOID, String propertyStringType) {
		this.propertyTarget = propertyTarget;
		this.propertyOID = propertyOID;
		this.propertyTypeName = propertyStringType;
	}
	
	/**
	 * With host "h", OID "1.2" and type "Int", getID gives "h|1.2" and toString gives "h|1.2|Int";
	 * EditorSupport matches event property names against these forms.
	 */
	public String getID() {
		return propertyTarget.getHostAddress() + "|" + propertyOID;
	}
	
	public String getPropertyOID() {
		return propertyOID;
	}
	
	public Target getPropertyTarget() {
		return propertyTarget;
	}

	public String getPropertyTypeName() {
		return propertyTypeName;
	}
	
	public String toString() {
		return propertyTarget.getHostAddress() + "|" + propertyOID + "|" + propertyTypeName;
	}
}
