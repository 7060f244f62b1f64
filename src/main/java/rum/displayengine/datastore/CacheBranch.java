/*
 * One node of the configuration tree: its backslash-separated path, a table of string attributes,
 * and the full paths of its child nodes, all filled in by the parser.
 */
package rum.displayengine.datastore;

import java.util.Hashtable;
import java.util.Vector;

public class CacheBranch
{
    Hashtable attributesHashtable = new Hashtable();
    Vector descendentVector = new Vector();
    /**
     * Full path as written in the bracketed header, without the brackets.
     */
    String path;
    
    protected CacheBranch(String i_strPath)
    {
        path=i_strPath;
    }

    protected Hashtable getAttributes()
	{
		return attributesHashtable;
	}

	protected String[] getDescendents()
	{
		// The copy is a new array, so callers cannot change the stored child list through it.
		String str[] = new String[descendentVector.size()];
		descendentVector.copyInto(str);
		return str;
	}

	protected String getPath()
	    {
		return path;
	    }

	protected void putAttribute(String i_strKey, String i_strValue)
	{
		attributesHashtable.put(i_strKey, i_strValue);
	}

	protected void putDescendent(String i_strDescendent)
	{
		descendentVector.addElement(i_strDescendent);
	}
}
