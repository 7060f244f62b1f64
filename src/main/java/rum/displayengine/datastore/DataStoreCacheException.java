/*
 * Checked exception thrown by DataStore when a cache lookup yields nothing.
 */
package rum.displayengine.datastore;

public class DataStoreCacheException
    extends Exception
{
    public DataStoreCacheException()
    {
    }
    
    public DataStoreCacheException(String i_strString)
    {
	super(i_strString);
}
}
