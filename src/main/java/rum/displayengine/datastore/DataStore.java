/*
 * Singleton cache of configuration branches. On the first lookup that misses, it downloads the
 * whole tree over HTTP from the target's host, parses it, caches every branch by path and records
 * which path carries each OID attribute. Later lookups, for any target, are served from that
 * cache. Every cache entry is keyed by path and by the shared tmpSig array, so the inner key
 * always matches.
 */
package rum.displayengine.datastore;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

import rum.displayengine.target.Target;

	public class DataStore
	{
		/**
		 * Maps path to an inner table of signature array to branch; arrays match by identity, and
		 * every store and lookup passes tmpSig.
		 */
		private Hashtable pathHashtable = new Hashtable();
		private Hashtable targetHashtable = new Hashtable();
	    /**
	     * Maps an OID attribute value to its branch path, filled while branches are merged.
	     */
	    private Hashtable m_oidPathHashtable = new Hashtable();
        /**
         * Shared object used as the inner cache key everywhere in this class.
         */
        static int tmpSig[] = new int[2];
        // The whole configuration tree is fetched only once
        static boolean onetime_is_enough = false;
		private static DataStore instance = new DataStore();
                
		private DataStore() {}

		private CacheBranch fetchBranch(String i_strPath, Target i_cotaTarget)
			throws DataStoreCacheException, DataStoreTransportException
		{
			CacheBranch reeturn = null;
			
			reeturn = fetchCachedBranch(i_strPath, tmpSig);
			// On a miss the branch is loaded and cached; if the downloaded tree has no such path,
			// null is returned and nothing is stored.
			if(reeturn == null)
			    {
				reeturn = fetchUnCachedBranch(i_strPath, i_cotaTarget);
				    if(reeturn != null)
					setCachedBranch(i_strPath, tmpSig, reeturn);

			    if(i_strPath == null)
				    throw(new DataStoreCacheException());
			    }

			return reeturn;
		    }

		/**
		 * Returns null when the path has no entry or nothing is stored under that signature
		 * object.
		 */
		private CacheBranch fetchCachedBranch(String i_strPath, int i_tmpSig[])
		{
			Hashtable sigHashtable = (Hashtable)pathHashtable.get(i_strPath);
			if(sigHashtable == null)
			    return null;
			return (CacheBranch)sigHashtable.get(i_tmpSig);
			}

		private int[] fetchCachedSignature(String i_strPath, Target i_cotaTarget)
		{
			Hashtable sigHashtable = (Hashtable)targetHashtable.get(i_cotaTarget);
			if(sigHashtable == null)
			    return null;
			return (int[])sigHashtable.get(i_strPath);
			}

		private int[] fetchSignature(String i_strTag, Target i_cotaTarget)
			throws DataStoreCacheException, DataStoreTransportException
		{
			int intarSignature[] = null;
			
			intarSignature = fetchCachedSignature(i_strTag, i_cotaTarget);
			if(intarSignature == null)
			    {
				intarSignature = fetchUnCachedSignature(i_strTag, i_cotaTarget);
				setCachedSignature(i_strTag, i_cotaTarget, intarSignature);
				if(intarSignature == null)
					throw(new DataStoreCacheException());
				}

			return intarSignature;
			}

		private CacheBranch fetchUnCachedBranch(String i_strPath, Target i_cotaTarget)
			throws DataStoreTransportException
		{
		    if(i_strPath == null)
			    throw(new DataStoreTransportException());
    
		    // The flag is static and set only after a successful merge, so a failed download is
		    // retried next call, while a later call for another target reuses the first tree.
		    if (!onetime_is_enough)
		    {
		    try
		    {
		    // The URL file part is TRANSPORT_BGI followed by "?" and the URL-encoded ROOT_PATH.
		    mergeBranches(CacheFileParser.getAllBranches(new URL("http", i_cotaTarget.getHostAddress(), new StringBuffer(DataStoreConstants.TRANSPORT_BGI).append("?").append(URLEncoder.encode(DataStoreConstants.ROOT_PATH)).toString())));
		    onetime_is_enough = true;
		    }
		    catch (Exception e)
		    { 
			// Any failure, including a bad URL or a read error, becomes a
			// DataStoreTransportException.
			throw(new DataStoreTransportException());
			}
		    }
			// Reads the freshly merged cache; fetchUnCachedSignature returns tmpSig, the same key
			// mergeBranches stored under.
			return fetchCachedBranch(i_strPath, fetchUnCachedSignature(i_strPath, i_cotaTarget));
			}

		/**
		 * Makes no request: returns the shared tmpSig for any non-null path.
		 */
		private int[] fetchUnCachedSignature(String i_strPath, Target i_cotaTarget)
			throws DataStoreTransportException
		{
		    if(i_strPath == null)
			    throw(new DataStoreTransportException());
    
			return tmpSig;
		    }

		/**
		 * Returns the branch's stored attribute table itself, or null for an unknown path; a null
		 * argument raises NullPointerException.
		 */
		public Hashtable getAttributes(String i_strPath, Target i_cotaTarget) 
	        throws DataStoreCacheException, DataStoreTransportException
		{
		CacheBranch      branch = null;

		if((i_strPath != null) && (i_cotaTarget != null))
			{
			    branch = fetchBranch(i_strPath, i_cotaTarget);
			    if(branch != null)
				return branch.getAttributes();
			    else
				return null;
			}
		else
			{
			    throw(new NullPointerException()); 
			    }
		}

		/**
		 * Returns a copy of the child paths, or null for an unknown path; a null argument raises
		 * NullPointerException.
		 */
		public String[] getDescendents(String i_strPath, Target i_cotaTarget)
					throws DataStoreCacheException, DataStoreTransportException
		{
		    CacheBranch branch = null;

		    if((i_strPath != null) && (i_cotaTarget != null))
			{
			    branch = fetchBranch(i_strPath, i_cotaTarget);
			    if(branch != null)
				return branch.getDescendents();
			    else
				return null;
			}
		    else
			{
			    throw(new NullPointerException()); 
			    }
		    }
        
	
		public static DataStore getInstance()
		{
			return instance;
			 }

		/**
		 * Gives null before the tree is downloaded or when no branch has that OID.
		 */
		public String getPathFromOID(String oidString)
		{
			return (String)m_oidPathHashtable.get(oidString);
		}

		/**
		 * Caches each parsed branch under its path, replacing any entry with the same path, and
		 * indexes branches that carry an OID attribute.
		 */
		private void mergeBranches(Hashtable i_hashtable)
		{
			String str = null;
			CacheBranch branch = null;
			Enumeration enumeration = null;

			if(i_hashtable == null)
				return;
			enumeration = i_hashtable.keys();
			while(enumeration.hasMoreElements()) {
				str = (String)enumeration.nextElement();
				branch = (CacheBranch)i_hashtable.get(str);
				setCachedBranch(str, tmpSig, branch);
				if(branch != null) {
                    String strOID = (String)branch.getAttributes().get(DataStoreConstants.OID_VALUE);
                    if(strOID != null)
                        m_oidPathHashtable.put(strOID, str);
					}
				}
			}

		/**
		 * Creates the inner table for a path the first time that path is stored.
		 */
		private void setCachedBranch(String i_strPath, int i_tmpSig[], CacheBranch i_branch)
			{
			    if(!pathHashtable.containsKey(i_strPath))
				    pathHashtable.put(i_strPath, new Hashtable());
		    ((Hashtable)pathHashtable.get(i_strPath)).put(i_tmpSig, i_branch);
			}

		private void setCachedSignature(String i_strPath, Target i_cotaTarget, int i_intarSignature[])
			{
			String strHost = i_cotaTarget.getHostAddress();
	    
			if(!targetHashtable.containsKey(strHost))
				targetHashtable.put(strHost, new Hashtable());
		    ((Hashtable)targetHashtable.get(strHost)).put(i_strPath, i_intarSignature);
			    }
	    
		}
