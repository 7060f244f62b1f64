package rum.displayengine;

import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;

import rum.displayengine.model.TargetModel;
import rum.displayengine.target.Target;
import rum.displayengine.target.TargetSet;

/**
 * Test helper: starts stubs/DeviceStandIn once for the whole run, reaches what it holds, and finds
 * components in the views built against it. DeviceStandIn is in the unnamed package, so it is
 * reached by name.
 */
public class StandIn {

    private static Target target;

    /**
     * The unit's target, registered with the TargetSet and with the tree loaded, as App does.
     */
    public static synchronized Target target() throws Exception {
        if (target == null) {
            // Reflection is used because a class in the unnamed package cannot be imported from a
            // named one.
            Class.forName("DeviceStandIn").getMethod("main", new Class[] { String[].class })
                    .invoke(null, new Object[] { new String[0] });
            target = new Target("127.0.0.1");
            TargetSet.getInstance().addTarget(new Target[] { target });
            new TargetModel(".\\CONFIGAPP", target);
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

    /**
     * The components of the given class under c, depth first.
     */
    public static Vector all(Container c, Class type) {
        Vector found = new Vector();
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (type.isInstance(child))
                found.addElement(child);
            if (child instanceof Container)
                found.addAll(all((Container) child, type));
        }
        return found;
    }

    /**
     * The button with the given text, or null.
     */
    public static AbstractButton named(Vector buttons, String text) {
        for (int i = 0; i < buttons.size(); i++)
            if (((AbstractButton) buttons.elementAt(i)).getText().equals(text))
                return (AbstractButton) buttons.elementAt(i);
        return null;
    }
}
