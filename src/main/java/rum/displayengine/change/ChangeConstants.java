/*
 * Shared constants: a transport path, result codes for applying changes, and the accepted WEP key
 * lengths in ASCII and hex characters.
 */
package rum.displayengine.change;

public interface ChangeConstants {
	String TRANSPORT_BGI = "/bgi/ApplyBGI.dll";

	int APPLY_NO_CHANGE = -1;
	int APPLY_SUCCESS = 0;
	int APPLY_NEEDSUSPEND = 1;
	int APPLY_NEEDBOOT = 2;
	int APPLY_ERROR = 5;

	// Values used for WEP keys
	int WEP64_LEN_ASCII = 5;
	int WEP64_LEN_HEX = 10;
	int WEP128_LEN_ASCII = 13;
	int WEP128_LEN_HEX = 26;
}
