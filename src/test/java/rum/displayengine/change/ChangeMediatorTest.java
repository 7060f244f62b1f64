/*
 * Checks that ChangeMediator.setPropertyValue vetoes values that break the constraint rules for
 * WEP keys and for two symbology commands, using StandIn's target. Each set call expects either
 * success or a PropertyVetoException. The calls in one test run in order, and later ones depend on
 * the values the earlier ones left in place.
 */
package rum.displayengine.change;

import static org.junit.Assert.fail;

import java.beans.PropertyVetoException;

import org.junit.Test;

import rum.displayengine.StandIn;
import rum.displayengine.target.Target;
import rum.displayengine.type.ReaderCommand;

/**
 * The constraint rules veto a bad value and let a good one through.
 */
public class ChangeMediatorTest {

    /**
     * References have the form "host|OID"; each call adds a type, and for commands a field suffix.
     */
    static final String CODE39 = "127.0.0.1|1.3.6.1.4.1.1963.15.3.3.1.1.3.1";
    static final String CODABAR = "127.0.0.1|1.3.6.1.4.1.1963.15.3.3.1.1.5.1";

    /**
     * Fails when the outcome differs from allowed; any exception other than a veto passes straight
     * out of the test.
     */
    static void set(String ref, Object value, boolean allowed) throws Exception {
        Target target = StandIn.target();
        try {
            ChangeMediator.getInstance().setPropertyValue(target, ref, value);
            if (!allowed)
                fail(ref + " took " + value);
        } catch (PropertyVetoException e) {
            if (allowed)
                fail(ref + " refused " + value + ": " + e.getMessage());
        }
    }

    @Test
    public void wepKeysAreFiveOrThirteenCharactersOrTenOrTwentySixHexDigits() throws Exception {
        // "abcd" has 4 characters and the next key has 14, so both are refused; "0x01234" has 5
        // hex digits after the prefix and is refused, while 10 digits or 13 characters are taken.
        String wep = "127.0.0.1|1.2.840.10036.1.3.1.2.1|Octet String";
        set(wep, "abcd", false);
        set(wep, "abcdefghijklmn", false);
        set(wep, "0x01234", false);
        set(wep, "0x0123456789", true);
        set(wep, "abcdefghijklm", true);
    }

    @Test
    public void code39HibcNeedsRetainAndNonFullAscii() throws Exception {
        // Whether a command or an Integer field is taken depends on the value already stored, so
        // the order matters: 3 at ":1" is refused after "011" but taken after "010".
        String cmd = CODE39 + "|ReaderCmd:3,1,1,1";
        set(cmd, new ReaderCommand("3,1,1,1", "300"), false);
        set(cmd, new ReaderCommand("3,1,1,1", "011"), true);
        set(CODE39 + ":1|Integer", new Integer(3), false);
        set(cmd, new ReaderCommand("3,1,1,1", "010"), true);
        set(CODE39 + ":1|Integer", new Integer(3), true);
        set(cmd, new ReaderCommand("3,1,1,1", "310"), true);
        set(CODE39 + ":2|Integer", new Integer(0), false);
        set(CODE39 + ":3|Integer", new Integer(1), false);
    }

    @Test
    public void codaBarAbcIsNotAllowedWithDiscard() throws Exception {
        // The same order dependence holds here: 1 at ":1" is refused after "00" was stored, and
        // ":2" takes 1 but not 0 once "12" is stored.
        String cmd = CODABAR + "|ReaderCmd:2,1,1";
        set(cmd, new ReaderCommand("2,1,1", "10"), false);
        set(cmd, new ReaderCommand("2,1,1", "00"), true);
        set(CODABAR + ":1|Integer", new Integer(1), false);
        set(cmd, new ReaderCommand("2,1,1", "12"), true);
        set(CODABAR + ":2|Integer", new Integer(0), false);
        set(CODABAR + ":2|Integer", new Integer(1), true);
    }
}
