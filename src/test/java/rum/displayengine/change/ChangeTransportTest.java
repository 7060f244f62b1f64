package rum.displayengine.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import rum.displayengine.StandIn;
import rum.displayengine.target.Target;

/**
 * A change posted as MenuView's Apply posts it, and WireEncrypt values on the wire.
 */
public class ChangeTransportTest {

    @Test
    public void applyReachesTheUnitAndTellsWhatTheChangeNeeds() throws Exception {
        Target target = StandIn.target();
        assertEquals(0, ChangeTransport.postValue(target, "127.0.0.1|1.3.6.1.4.1.1963.15.2.5.0|Integer", new Integer(32)));
        assertEquals("32", StandIn.values().get("1.3.6.1.4.1.1963.15.2.5.0"));
        // An adapter setting needs a suspend and resume, a boot setting a reboot.
        assertEquals(1, ChangeTransport.postValue(target, "127.0.0.1|1.3.6.1.4.1.1963.5.15.5.1.0|Integer", new Integer(2)));
        assertEquals(2, ChangeTransport.postValue(target, "127.0.0.1|1.3.6.1.4.1.1963.15.501.7.1.0|Integer", new Integer(1)));

        // Nothing answers at this address, so nothing confirms the set.
        try {
            ChangeTransport.postValue(new Target("127.0.0.2"), "127.0.0.2|1.3.6.1.4.1.1963.15.2.5.0|Integer", new Integer(8));
            fail("an unconfirmed set was taken as done");
        } catch (Exception expected) {
        }
    }

    @Test
    public void wireEncryptValuesAreEncryptedOnTheWayOutAndDecryptedOnTheWayIn() throws Exception {
        Target target = StandIn.target();
        String ref = "127.0.0.1|1.2.840.10036.1.3.1.2.1|Octet String";
        assertEquals(1, ChangeTransport.postValue(target, ref, "secretkey1234"));
        assertEquals("bwd0wc7wnaiyx", StandIn.values().get("1.2.840.10036.1.3.1.2.1"));
        assertEquals("secretkey1234", ChangeTransport.fetchValue(target, ref));
    }
}
