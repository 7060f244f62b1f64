/*
 * Parses a bracket-and-key text format into a table of CacheBranch objects keyed by path. A
 * bracketed line opens a new branch, name=value lines add attributes to the most recent branch,
 * and blank or comment lines are skipped. The file and URL overloads open a reader and pass it to
 * the reader overload.
 */
package rum.displayengine.datastore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

public class CacheFileParser
    {

	protected static Hashtable getAllBranches(BufferedReader i_bubiReader)
	    throws IOException
	{
	    Hashtable reeturn = new Hashtable();

	    CacheBranch branch = null;
	    String str = null;
	    String strTmp = null;
	    String strName = null;
	    String strValue = null;
	    int intSeparator = 0;

	    while( (str = i_bubiReader.readLine()) != null)
		{
		str = str.trim();

		// Meaningless
		if(str.length() == 0)
		    continue;
        
		// Comment
		if(str.startsWith(DataStoreConstants.COMMENT_PREFIX))
		    continue;
    
		// Branch
		if(str.startsWith(DataStoreConstants.BRANCH_PREFIX) &&
		   str.endsWith(DataStoreConstants.BRANCH_SUFFIX))
		    {
		    // Strips the brackets; "[]" gives an empty path and is skipped, so later properties
		    // still go to the previous branch.
		    strTmp = str.substring(1, str.length()-1);
		    if(strTmp.length() != 0)
			{

			branch = new CacheBranch(strTmp);
			// A repeated header replaces the earlier branch in the table and is listed among its
			// parent's children a second time.
			reeturn.put(strTmp, branch);
			// Register the new branch with its parent, if already known; a path with no
			// backslash has none
			CacheBranch parent = (CacheBranch)reeturn.get(strTmp.substring(0, Math.max(0, strTmp.lastIndexOf("\\"))));
			if(parent != null)
			    parent.putDescendent(strTmp);
			}

		    continue;
		    }

		// Property
		if(branch != null)
		    {
		    // Only the first '=' splits the line, so a=b=c gives name a and value b=c.
		    intSeparator = str.indexOf('=');

		    // No equal sign at all
		    if(intSeparator == -1)
			continue;

		    strName = str.substring(0, intSeparator);
		    strValue = str.substring(intSeparator+1);

		    // Surrounding quotes are removed; the Math.max guard turns a lone quote character into
		    // an empty string instead of failing.
		    if(strName.startsWith("\"") && strName.endsWith("\""))
			strName = strName.substring(1, Math.max(1, strName.length()-1));

		    if(strValue.startsWith("\"") && strValue.endsWith("\""))
			strValue = strValue.substring(1, Math.max(1, strValue.length()-1));

		    // Lines with an empty name, such as =x, are dropped; empty values are kept.
		    if((strName.length() > 0) && (strValue != null))
			branch.putAttribute(strName, strValue);
		    }
		}

	    return reeturn;
	}

	protected static Hashtable getAllBranches(File i_file)
	    throws IOException, FileNotFoundException
	{
	    BufferedReader bubi = new BufferedReader(new FileReader(i_file));
	    // The finally block closes the file even when parsing throws.
	    try {
		return getAllBranches(bubi);
	    } finally {
		bubi.close();
	    }
	}

    protected static Hashtable getAllBranches(URL i_url)
	    throws IOException
	{
		URLConnection urlconn = i_url.openConnection();
		urlconn.setDoInput(true);
		urlconn.setAllowUserInteraction(false);
		BufferedReader bubi =
			new BufferedReader(
				new InputStreamReader(urlconn.getInputStream())
				);
		Hashtable reeturn = getAllBranches(bubi);
		bubi.close();
		return reeturn;
	    }
    }
