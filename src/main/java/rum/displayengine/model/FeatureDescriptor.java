package rum.displayengine.model;

import java.util.Enumeration;
import java.util.Hashtable;

import rum.displayengine.datastore.DataStore;
import rum.displayengine.datastore.DataStoreCacheException;
import rum.displayengine.datastore.DataStoreTransportException;
import rum.displayengine.target.Target;

public class FeatureDescriptor {

	/**
	 * Flag indicating whether this feature should
	 * be treated as only for use by experts.  
	 */
	private boolean expert;
	/**
	 * Flag indicating whether this feature is hidden or not.
	 * The default is false.
	 */
	private boolean hidden;
	/**
	 * The description associated with this object.
	 */
	private String shortDescription;
	/**
	 * The programmatic name of this feature.
	 */
	private String name;
	/**
	 * The display name associated with this object.
	 */
	private String displayName;

	private Hashtable table;
	
	public FeatureDescriptor(String name, Target target) throws DataStoreCacheException, DataStoreTransportException{
		setName(name);
		// When no attributes come back, the table stays null and the display name falls back to
		// the name.
		Hashtable h = DataStore.getInstance().getAttributes(name, target);
		if (h != null) {
			setDisplayName((String)h.get("DisplayName"));
			// Like Security and WireEncrypt, Expert and Hidden are true whenever present.
			setExpert(h.get("Expert") != null);
			setHidden(h.get("Hidden") != null);
			// Copies every attribute, including DisplayName, into the table.
			addTable(h);
		}
	}

	protected void addTable(Hashtable t) {
		
		if (t == null) 
			return;
		
		Enumeration keys = t.keys();
		while (keys.hasMoreElements()) {
			String nm = (String)keys.nextElement();
			setValue(nm, t.get(nm));
		}
	}
	
	public Enumeration attributeNames() {
		// Creates an empty table so the enumeration is never null.
		if (table == null)
			table = new Hashtable();
		return table.keys();
	}
	
	public String getDisplayName() {
		if (displayName == null)
			return name.substring(name.lastIndexOf("\\") + 1, name.length());
		return displayName;
	}
	
	public String getName() {
		return name;
	}
	
	public String getShortDescription() {
		
		// Cached once found; a missing ShortDesc is looked up again on each call.
		if (shortDescription == null)
			shortDescription = (String)getValue("ShortDesc");
		
		return shortDescription;
	}
	
	public Object getValue(String key) {
		if (table == null)
			return null;
		
		return table.get(key);
	}
	
	public boolean isExpert() {
		return expert;
	}
	
	public boolean isHidden() {
		return hidden;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public void setExpert(boolean expert) {
		this.expert = expert;
	}
	
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setShortDescription(String s) {
		shortDescription = s;
	}
	
	public void setValue(String key, Object value) {
		if (table == null) 
			table = new Hashtable();
		
		// Hashtable throws NullPointerException on a null key or value.
		table.put(key, value);
	}
}
