/*
 * Shared names for branch attribute keys, parser syntax markers and the configuration request path
 * used across the data store.
 */
package rum.displayengine.datastore;

public interface DataStoreConstants {
	String DISPLAY_NAME = "DisplayName";

	String PROPERTY_TYPE = "Type";

	String PROPERTY_TYPE_PARAM = "TypeParam";

	String HIDDEN = "Hidden";

	String EXPERT = "Expert";

	String CUSTOMIZER = "Customizer";

	String SHORT_DESCRIPTION = "ShortDesc";

	/**
	 * DataStore records every branch with this attribute in its OID-to-path table.
	 */
	String OID_VALUE = "OID";

	String CONSTRAINT = "Constraint";

	String DEFAULT_VALUE = "DefVal";

	String SECURITY_VALUE = "Security";

	String CHOICE_FORMAT = "ChoiceFmt";

	String RANGE_FORMAT = "Range";

	String MAX_CHARS = "MaxChars";

	String TEXT_FORMAT = "TextFmt";

	String ORDINAL = "Ordinal";

	String EDITOR = "Editor";

	/**
	 * A single backslash; the Java literal escapes it.
	 */
	String MENU_SEPARATOR = "\\";

	String ASN_INTEGER = "Integer";

	String ASN_OCTETSTRING = "Octet String";

	String ASN_RFC1155_IPADDRESS = "IP Address";

	String READER_COMMAND = "ReaderCmd";

	String RCMD_STRING = "CmdString";

	String NULL_VALUE = "NULL";

	String PASSWORD_CHAR = "PassWordChar";

	String HEX = "Hex";

	String WIRE_ENCRYPT = "WireEncrypt";

	String REFERENCE_SEPARATOR = "|";

	/**
	 * The parser tests these after trimming each line, then strips the branch markers by position,
	 * so each marker must stay one character long.
	 */
	String COMMENT_PREFIX = "//";

	String BRANCH_PREFIX = "[";

	String BRANCH_SUFFIX = "]";

	/**
	 * The same single backslash the parser uses to find a branch's parent path.
	 */
	String BRANCH_SEPARATOR = "\\";

	String BRANCH_PROPERTIES = "PROPERTIES";

	String BRANCH_CHILDREN = "CHILDREN";

	String BRANCH_ACTIONS = "ACTIONS";

	String ROOT_PATH = ".\\CONFIGAPP";

	String TRANSPORT_BGI = "/bgi/BgiPtl.dll";

}
