/*
 * Checks that ValueFactory turns a type name and its text into a typed value, giving NonValue for
 * text that fails to parse, and that ReaderCommand splits its text into fixed-width, one-based
 * Integer fields that can be copied, edited and re-joined.
 */
package rum.displayengine.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetAddress;

import org.junit.Test;

public class ValueFactoryTest {

    @Test
    public void eachTypeAndTheMarkersAndBadInput() throws Exception {
        // "?" gives a NonValue and "NULL" a NullValue; each compares equal to a fresh instance.
        assertEquals(new NonValue(), ValueFactory.getValueInstance("Integer", "?"));
        assertEquals(new NullValue(), ValueFactory.getValueInstance("Octet String", "NULL"));
        assertEquals(new Integer(42), ValueFactory.getValueInstance("Integer", "42"));
        assertEquals("abc", ValueFactory.getValueInstance("Octet String", "abc"));
        assertEquals("0x1b0d", ValueFactory.getValueInstance("Hex", "0x1b0d"));
        assertEquals(InetAddress.getByName("192.168.1.20"), ValueFactory.getValueInstance("IP Address", "192.168.1.20"));
        // After the colon, the first number is the field count and the rest are widths: "00705"
        // splits into "007" and "05".
        assertEquals("00705", ValueFactory.getValueInstance("ReaderCmd:2,3,2", "00705").toString());

        assertEquals(new NonValue(), ValueFactory.getValueInstance("Integer", "4x"));
        // Five characters are needed for widths 3 and 2, so "007" yields NonValue.
        assertEquals(new NonValue(), ValueFactory.getValueInstance("ReaderCmd:2,3,2", "007"));
        // A well-formed number still yields NonValue under the Counter type.
        assertEquals(new NonValue(), ValueFactory.getValueInstance("Counter", "1"));
    }

    @Test
    public void readerCommandFieldsAreFixedWidthAndOneBased() {
        ReaderCommand cmd = new ReaderCommand("2,3,2", "00705");
        assertEquals(new Integer(7), cmd.getValueAt(1));
        assertEquals(new Integer(5), cmd.getValueAt(2));

        // Field 1 is set on the copy only: 42 is padded to width 3, giving "042" followed by "05".
        ReaderCommand copy = (ReaderCommand) cmd.copy();
        copy.setValueAt(1, new Integer(42));
        assertEquals("04205", copy.toString());
        assertEquals("00705", cmd.toString());

        try {
            cmd.fromString("0070");
            fail("a short command was taken");
        } catch (IllegalArgumentException expected) {
        }
        // A rejected fromString leaves the earlier value in place.
        assertEquals("00705", cmd.toString());
        try {
            cmd.getValueAt(0);
            fail("field 0 was read");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Fields take only Integer values; a String is refused even when it holds digits.
            cmd.setValueAt(1, "7");
            fail("a string was set in a field");
        } catch (IllegalArgumentException expected) {
        }
    }
}
