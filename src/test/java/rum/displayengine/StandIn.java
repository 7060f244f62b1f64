package rum.displayengine;

import java.util.Hashtable;

import rum.displayengine.target.Target;
import rum.displayengine.target.TargetSet;

/**
 * Test helper: starts stubs/DeviceStandIn once for the whole run, and reaches what it holds.
 * DeviceStandIn is in the unnamed package, so it is reached by name.
 */
public class StandIn {

    private static Target target;

    /**
     * The unit's target, registered with the TargetSet as App registers it.
     */
    public static synchronized Target target() throws Exception {
        if (target == null) {
            Class.forName("DeviceStandIn").getMethod("main", new Class[] { String[].class })
                    .invoke(null, new Object[] { new String[0] });
            target = new Target("127.0.0.1");
            TargetSet.getInstance().addTarget(new Target[] { target });
        }
        return target;
    }

    /**
     * The OID's values at the stand-in, as they travel on the wire.
     */
    public static Hashtable values() throws Exception {
        target();
        return (Hashtable) Class.forName("DeviceStandIn").getField("values").get(null);
    }
}
