/*
 * Checked exception DataStore throws for a null path or a failed configuration download.
 */
package rum.displayengine.datastore;

public class DataStoreTransportException
	extends Exception
{
	public DataStoreTransportException()
	{
	    }

	public DataStoreTransportException(String i_strString)
	{
	    super(i_strString);
	}
}
