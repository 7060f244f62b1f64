/*
 * Turns a text datum into a typed object chosen by a type name. "?" gives NonValue and "NULL"
 * gives NullValue whatever the type. "Integer" parses a number, "IP Address" resolves a host,
 * "ReaderCmd:" plus a layout builds a ReaderCommand, and "Octet String" or "Hex" keep the text.
 * Unknown types and any parse or lookup failure give NonValue.
 */
package rum.displayengine.type;

import java.net.InetAddress;

public class ValueFactory {



public ValueFactory() {
	super();

}

  public static Object getValueInstance(String nominalType, String data) {

        Object o;
        if (data.equals("?"))
          return new NonValue();

        if (data.equals("NULL"))
          return new NullValue();

		try {

			if ((nominalType.equals("Integer"))) {
				o = new Integer(data);
			}
			else if ((nominalType.equals("Octet String"))) {
				o = data;
			}
			else if ((nominalType.equals("IP Address"))) {
				o = InetAddress.getByName(data);
			}
			else if ((nominalType.startsWith("ReaderCmd:"))) {
        o = new ReaderCommand(nominalType.substring(nominalType.indexOf(":")+1));
				((ReaderCommand)o).fromString(data);
			}
			//
			// Hex Octet String
			//
			else if ((nominalType.equals("Hex"))) {
				// this is not a typo!
				o = data;
			}
			else
				o = new NonValue();
		}
		catch (
			Exception e)
		{
			o = new NonValue();
		}
	
		return o;
    
  }

}
