/*
 * Keeps one shared cache of property values, keyed by target-qualified reference, and mediates
 * reads and writes of them. A read of a whole property fetches from ChangeTransport on a miss and
 * caches the result; a read of a table element is answered only from a cached composite. A write
 * checks cross-field rules for CodaBar and Code 39 records and WEP key lengths. It then lets
 * vetoable listeners object, updates the cache and notifies property listeners, in that order.
 * synchReferenceList bulk-loads values for a list of references into the same cache.
 */
package rum.displayengine.change;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rum.displayengine.model.PropertyReference;
import rum.displayengine.target.Target;
import rum.displayengine.type.CompositeType;
import rum.displayengine.type.NonValue;

/**
 * This is a singleton class.
 */
public final class ChangeMediator {
	// The "cached" values
	private Map valueMap = new HashMap();

	// Event delegates
	private PropertyChangeSupport pcdelegate = new PropertyChangeSupport(this);
	private VetoableChangeSupport vcdelegate = new VetoableChangeSupport(this);

	// The singleton instance
	private static ChangeMediator instance = new ChangeMediator();

	private ChangeMediator() {
		super();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcdelegate.addPropertyChangeListener(listener);
	}

	public void addVetoableChangeListener(VetoableChangeListener listener) {
		vcdelegate.addVetoableChangeListener(listener);
	}

	private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		pcdelegate.firePropertyChange(propertyName, oldValue, newValue);
	}

	private void fireVetoableChange(String propertyName, Object oldValue, Object newValue) throws PropertyVetoException {
		vcdelegate.fireVetoableChange(propertyName, oldValue, newValue);
	}

	/**
	 * The instance is created eagerly and the constructor is private, so every caller shares one
	 * cache and one set of listeners.
	 */
	public static ChangeMediator getInstance() {
		return instance;
	}

	public Object getPropertyValue(PropertyReference prop) {
		return getPropertyValue(prop.getPropertyTarget(), prop.toString());
	}

	/**
	 * The reference must contain a '|', or substring throws; the key is everything before the last
	 * '|'. A key with ':' names one element of a table property, e.g. key "T|A:2" reads element 2
	 * of the composite cached under "T|A".
	 */
	public Object getPropertyValue(Target target, String reference) {
		Object ret = null;

		String key = reference.substring(0, reference.lastIndexOf("|"));

		// Check for table element
		if (key.indexOf(":") != -1) {
			String prop = key.substring(0, key.indexOf(":"));
			// The text after ':' must be a decimal integer, or parseInt throws
			// NumberFormatException.
			int index = Integer.parseInt(key.substring(key.indexOf(":") + 1));

			// Elements are never fetched on their own; with no cached composite the caller gets a
			// NonValue placeholder.
			if (valueMap.containsKey(prop)) {
				Object composite = valueMap.get(prop);

				if (composite instanceof CompositeType) {
					ret = ((CompositeType) composite).getValueAt(index);
				} else {
					ret = new NonValue();
				}
			} else {
				ret = new NonValue();
			}
		} else {
			// On a miss the value is fetched once and kept; because containsKey is tested, even a
			// stored null counts as cached and skips the transport on later reads.
			if (!valueMap.containsKey(key)) {
				valueMap.put(key, ChangeTransport.fetchValue(target, reference));
			}
			ret = valueMap.get(key);
		}

		return ret;
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcdelegate.removePropertyChangeListener(listener);
	}

	public void removeVetoableChangeListener(VetoableChangeListener listener) {
		vcdelegate.removeVetoableChangeListener(listener);
	}

	public void setPropertyValue(PropertyReference prop, Object newValue) throws PropertyVetoException {
		setPropertyValue(prop.getPropertyTarget(), prop.toString(), newValue);
	}

	/**
	 * The order is rule checks, then vetoable listeners, then the cache update, then notification,
	 * so a veto from either source leaves the cache untouched and listeners hear only of accepted
	 * values.
	 */
	public void setPropertyValue(Target target, String reference, Object newValue) throws PropertyVetoException {
		String key = reference.substring(0, reference.lastIndexOf("|"));
		// Reading the old value may itself fetch and cache it through getPropertyValue.
		Object oldValue = getPropertyValue(target, reference);

		// An unchanged value returns with no checks and no events; a null old value always goes
		// on.
		if (oldValue != null && oldValue.equals(newValue))
			return;

		// CodaBar options cannot be ABC while CodaBar start/stop is set to Discard
		if (key.endsWith("|1.3.6.1.4.1.1963.15.3.3.1.1.5.1") && newValue.toString().equals("10")) {
			PropertyChangeEvent pce = new PropertyChangeEvent(this, key, oldValue, newValue);
			throw new PropertyVetoException("CodaBar Options cannot be set to ABC "
					+ "when CodaBar Start/Stop is set to Discard", pce);
		} else if (key.endsWith("|1.3.6.1.4.1.1963.15.3.3.1.1.5.1:1")) {
			// An element write is checked against sibling elements of the cached record, whose key
			// is rebuilt from the text before the first '|' plus the record path; if that record
			// isn't cached as a CompositeType, no check applies.
			Object obj = valueMap.get(key.substring(0, key.indexOf("|")) + "|1.3.6.1.4.1.1963.15.3.3.1.1.5.1");

			if (obj instanceof CompositeType) {
				CompositeType composite = (CompositeType) obj;
				Object options = composite.getValueAt(2);

				// Here element 1 is start/stop and element 2 is options: start/stop 1 together
				// with options 0 is refused.
				if (newValue.toString().equals("1") && options.toString().equals("0")) {
					PropertyChangeEvent pce = new PropertyChangeEvent(this, key, oldValue, newValue);
					throw new PropertyVetoException("CodaBar Options cannot be set to ABC "
							+ "when CodaBar Start/Stop is set to Discard", pce);
				}
			}
		} else if (key.endsWith("|1.3.6.1.4.1.1963.15.3.3.1.1.5.1:2")) {
			Object obj = valueMap.get(key.substring(0, key.indexOf("|")) + "|1.3.6.1.4.1.1963.15.3.3.1.1.5.1");

			if (obj instanceof CompositeType) {
				CompositeType composite = (CompositeType) obj;
				Object startStop = composite.getValueAt(1);

				// The same rule from the other side: writing options 0 while the cached start/stop
				// is 1 is refused.
				if (startStop.toString().equals("1") && newValue.toString().equals("0")) {
					PropertyChangeEvent pce = new PropertyChangeEvent(this, key, oldValue, newValue);
					throw new PropertyVetoException("CodaBar Options cannot be set to ABC "
							+ "when CodaBar Start/Stop is set to Discard", pce);
				}
			}
		}

		// If HIBC (3) is chosen, then check digit must be Retain (1)
		// ASCII must be Non-full ASCII (0)
		if (key.endsWith("|1.3.6.1.4.1.1963.15.3.3.1.1.3.1") && newValue.toString().startsWith("3")
				&& !newValue.toString().endsWith("10")) {
			// For a whole-record write, text that begins with "3" must end with "10"; e.g. "310"
			// passes and "311" is refused.
			PropertyChangeEvent pce = new PropertyChangeEvent(this, key, oldValue, newValue);
			throw new PropertyVetoException("If Code 39 Options equals "
					+ "HIBC, then Check digit must equal Retain and "
					+ "ASCII must equal Non-full ASCII", pce);
		} else if (key.endsWith("|1.3.6.1.4.1.1963.15.3.3.1.1.3.1:1")) {
			Object obj = valueMap.get(key.substring(0, key.indexOf("|")) + "|1.3.6.1.4.1.1963.15.3.3.1.1.3.1");

			if (obj instanceof CompositeType) {
				CompositeType composite = (CompositeType) obj;
				// In Code 39 records, element 1 is options, 2 is check digit and 3 is ASCII.
				Object chkDigit = composite.getValueAt(2);
				Object ascii = composite.getValueAt(3);

				if (newValue.toString().equals("3")) {
					// Setting options to 3 needs the cached check digit to be 1 and ASCII to be 0
					// already; otherwise the write is refused.
					if (!chkDigit.toString().equals("1") || !ascii.toString().equals("0")) {
						PropertyChangeEvent pce = new PropertyChangeEvent(this, key, oldValue, newValue);
						throw new PropertyVetoException("If Code 39 Options equals "
								+ "HIBC, then Check digit must equal Retain and "
								+ "ASCII must equal Non-full ASCII", pce);
					}
				}
			}
		} else if (key.endsWith("|1.3.6.1.4.1.1963.15.3.3.1.1.3.1:2")) {
			Object obj = valueMap.get(key.substring(0, key.indexOf("|")) + "|1.3.6.1.4.1.1963.15.3.3.1.1.3.1");

			if (obj instanceof CompositeType) {
				CompositeType composite = (CompositeType) obj;
				Object options = composite.getValueAt(1);

				// While options is 3, the check digit may only be written as 1.
				if (options.toString().equals("3") && !newValue.toString().equals("1")) {
					PropertyChangeEvent pce = new PropertyChangeEvent(this, key, oldValue, newValue);
					throw new PropertyVetoException("If Code 39 Options equals "
							+ "HIBC, then Check digit must equal Retain and "
							+ "ASCII must equal Non-full ASCII", pce);
				}
			}
		} else if (key.endsWith("|1.3.6.1.4.1.1963.15.3.3.1.1.3.1:3")) {
			Object obj = valueMap.get(key.substring(0, key.indexOf("|")) + "|1.3.6.1.4.1.1963.15.3.3.1.1.3.1");

			if (obj instanceof CompositeType) {
				CompositeType composite = (CompositeType) obj;
				Object options = composite.getValueAt(1);

				// Likewise, ASCII may only be written as 0 while options is 3.
				if (options.toString().equals("3") && !newValue.toString().equals("0")) {
					PropertyChangeEvent pce = new PropertyChangeEvent(this, key, oldValue, newValue);
					throw new PropertyVetoException("If Code 39 Options equals "
							+ "HIBC, then Check digit must equal Retain and "
							+ "ASCII must equal Non-full ASCII", pce);
				}
			}
		}

		// path is everything after the first '|', so it begins with the property identifier and
		// still carries any ':' index and trailing segment.
		String path = reference.substring(reference.indexOf("|") + 1);
		if (path.startsWith("1.2.840.10036.1.3.1.2.")) {  // WEP Key values
			String val = newValue.toString();
			String message = "Invalid number of characters entered for WEP key";

			if (val.startsWith("0x") || val.startsWith("0X")) {
				// In hex form the total length, prefix included, must be exactly 12 or 28 (10 or
				// 26 digits plus "0x"); e.g. 20 characters falls in the gap and is refused.
				if (val.length() < (ChangeConstants.WEP64_LEN_HEX + 2) || (val.length() > (ChangeConstants.WEP64_LEN_HEX + 2)
						&& val.length() < (ChangeConstants.WEP128_LEN_HEX + 2)) || val.length() > (ChangeConstants.WEP128_LEN_HEX + 2)) {
					PropertyChangeEvent pce = new PropertyChangeEvent(this, key, oldValue, newValue);
					throw new PropertyVetoException(message, pce);
				}
			} else {
				// In ASCII form only exactly 5 or 13 characters pass; lengths 0 to 4, 6 to 12, and
				// 14 or more are refused.
				if (val.length() < ChangeConstants.WEP64_LEN_ASCII || (val.length() > ChangeConstants.WEP64_LEN_ASCII && val.length()
						< ChangeConstants.WEP128_LEN_ASCII) || val.length() > ChangeConstants.WEP128_LEN_ASCII) {

					PropertyChangeEvent pce = new PropertyChangeEvent(this, key, oldValue, newValue);
					throw new PropertyVetoException(message, pce);
				}
			}
		}

		// A vetoable listener may throw PropertyVetoException here, which propagates and stops the
		// write before the cache changes.
		fireVetoableChange(reference, oldValue, newValue);

		// Element writes are not stored; the cache holds only whole-property values, so a later
		// element read still comes from the cached composite.
		if (key.indexOf(":") == -1)
			valueMap.put(key, newValue);

		// The event name is the full reference, not the key; PropertyChangeSupport does not fire
		// when old and new are equal and non-null.
		firePropertyChange(reference, oldValue, newValue);
	}

	/**
	 * Loads the values that ChangeTransport returns for the given references, overwriting any
	 * cached entries with the same keys.
	 */
	public void synchReferenceList(List refList) {
		valueMap.putAll(ChangeTransport.fetchValueMap(refList));
	}
}
