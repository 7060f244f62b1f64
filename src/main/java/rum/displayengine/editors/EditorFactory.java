package rum.displayengine.editors;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

import rum.displayengine.model.PropertyEditor;

/** The EditorFactory class implements a registry of PropertyEditors
<p>
The registry is primed with a list of default editors.
The registry may be extended by calling the static
<code>registerEditor</code> method to add your own editor
for a particular type name.
*/

public class EditorFactory {
    /**
     * Package prefixes tried in order once the registry has no entry for a name.
     */
    private static String[] searchPath = { "rum.displayengine.editors" };

    private static Hashtable registry;

    /** Find a PropertyEditor for a given type name.
     * This method first attempts to locate an editor using the
     * registry.  If not found, this method then searches a pre-defined
     * search path for an editor.
     * @param edtr A String representing the editor you are looking for
     * @param constructor Argument string passed to the editor's constructor, or null
     */
    public static PropertyEditor findEditor(String edtr, String constructor) {
        PropertyEditor editor = null;

        // Lazily fills the registry with the defaults on first use.
        initialize();
        Class o = (Class)registry.get(edtr);
        if (o != null) {
            try {
                if (constructor == null) {
                    editor = (PropertyEditor)o.newInstance();
                } else {
                    // With an argument string, the editor needs a public or declared (String)
                    // constructor; a failure is logged and the search path is tried next.
                    Class[] argTypes = new Class[] { String.class };
                    Constructor c = o.getDeclaredConstructor(argTypes);
                    editor = (PropertyEditor)c.newInstance(new Object[] { constructor });
                }
                return editor;
            } catch (Exception ex) {
                System.err.println("Couldn't instantiate type editor \"" + o.getName() + "\" : " + ex);
            }
        }

        for (int i = 0; i < searchPath.length; i++) {
            try {
                // Search-path fallback: a name "Foo" looks for class "<package>.FooEditor" through
                // its no-arg constructor; any failure moves on to the next package.
                Class cls = Class.forName(searchPath[i] + "." + edtr + "Editor");
                editor = (PropertyEditor)cls.newInstance();
                return editor;
            } catch (Exception ex) {
            }
        }
        // Null when neither the registry nor the search path yields an editor.
        return null;
    }

    /**
     * Get the list of package names that will be used for
     * finding PropertyEditorss.
     *
     * @return The array of package names that will be searched in
     *          order to find PropertyEditorss.
     */
    public static String[] getEditorSearchPath() {
        // Returns the live array, so changes made to its elements affect later lookups.
        return searchPath;
    }

    /** Prime the registry with the default editors.
     */
    private synchronized static void initialize() {
        // Synchronized and guarded so the defaults are loaded only once, even with concurrent
        // first calls.
        if (registry != null) {
            return;
        }
        registry = new Hashtable();
        try {
            registry.put("Integer",
                Class.forName("rum.displayengine.editors.EditorASN_INTEGER")
            );
            registry.put("Octet String",
                Class.forName("rum.displayengine.editors.EditorASN_OCTETSTRING")
            );
            registry.put("IP Address",
                Class.forName("rum.displayengine.editors.EditorASN_RFC1155_IPADDRESS")
            );
	    registry.put("ReaderCmd",
	        Class.forName("rum.displayengine.editors.EditorREADER_COMMAND")
	    );
	    registry.put("Hex",
	        Class.forName("rum.displayengine.editors.EditorHEX")
	    );
        } catch (Exception e) {
            // A class that fails to load ends priming at that entry; entries already added stay
            // and the registry is never retried.
            System.err.println("Problem" + e);
        }
    }

    /**
     * Register an editor for a particular type.
     * <p>
     * @param edtrClassName The String name of the Java type this 
     * editor supports.
     * @param edtr The class of the new editor being registered.
     */
    public static void registerEditor(String edtrClassName, Class edtr) {
        initialize();
        // Passing a null class removes the registration for that name.
        if (edtr == null) {
            registry.remove(edtrClassName);
        } else {
            registry.put(edtrClassName, edtr);
        }
    }

    /**
     * Change the list of package names that will be used for
     * finding PropertyEditorss.
     * <p>
     * @param path  Array of package names.
     */
    public static void setEditorSearchPath(String[] path) {
        if (path == null) {
            // Null is stored as an empty path, which turns the fallback search off.
            path = new String[0];
        }
        searchPath = path;
    }
}
