/*
 * Holds one host, resolved to an InetAddress, together with an optional community string and group
 * name. Each constructor resolves the host name immediately, so an unresolvable name throws
 * UnknownHostException and no Target is made. Both string fields stay null unless a longer
 * constructor or a setter fills them.
 */
package rum.displayengine.target;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Target  {

	private InetAddress targetaddress;
	private String communitystring;
	private String groupname;


	public Target(String hostname) throws UnknownHostException {
		targetaddress = InetAddress.getByName(hostname);
	}

	public Target(String hostname, String cs) throws UnknownHostException {
		targetaddress = InetAddress.getByName(hostname);
		communitystring = cs;
	}

	public Target(String hostname, String cs, String g) throws UnknownHostException {
		targetaddress = InetAddress.getByName(hostname);
		communitystring = cs;
		groupname = g;
	}

	
	public String getCommunityString () {
		return communitystring;
	}


	public String getGroupName () {
		return groupname;
	}

	public String getHostAddress () {
		return targetaddress.getHostAddress();
	}

	/**
	 * If the Target was built from a numeric address, this may trigger a reverse lookup.
	 */
	public String getHostName () {
		return targetaddress.getHostName();
	}

	public void setCommunityString (String s) {
		communitystring = s;
	}
	
	public void setGroupName (String s) {
		groupname = s;
	}


}
