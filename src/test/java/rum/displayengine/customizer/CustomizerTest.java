/*
 * Builds a ModelDescriptor for the boot branch whose Customizer attribute names Recorder, then
 * gets a customizer instance from it. The test checks that this instance hears about an added
 * target and about a change that passes, and that its veto stops a change so the stored value
 * stays.
 */
package rum.displayengine.customizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;

import org.junit.Test;

import rum.displayengine.StandIn;
import rum.displayengine.change.ChangeMediator;
import rum.displayengine.model.ModelDescriptor;
import rum.displayengine.target.Target;
import rum.displayengine.target.TargetSet;
import rum.displayengine.target.TargetSetEvent;

/**
 * A customizer named by a model hears of targets and changes, and its veto stops one.
 */
public class CustomizerTest {

    /**
     * Records what it hears; vetoes the value "VETO".
     */
    public static class Recorder extends JPanel implements CustomizerInterface {
        /**
         * A log of what the customizer heard, in the order it arrived, which the test compares as
         * a whole.
         */
        public StringBuffer heard = new StringBuffer();

        public void targetsChanged(TargetSetEvent tse) {
        }

        public void targetsDeleted(TargetSetEvent tse) {
        }

        /**
         * Only additions are logged; changes and deletions are ignored, so the expected log has
         * one target entry.
         */
        public void targetsAdded(TargetSetEvent tse) {
            heard.append("added ").append(tse.getTarget().getHostAddress()).append("; ");
        }

        public void propertyChange(PropertyChangeEvent e) {
            heard.append(e.getPropertyName()).append('=').append(e.getNewValue()).append("; ");
        }

        /**
         * A throw here turns into the PropertyVetoException that setPropertyValue raises, and the
         * vetoed value is never stored.
         */
        public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
            if ("VETO".equals(e.getNewValue()))
                throw new PropertyVetoException("vetoed", e);
        }
    }

    @Test
    public void customizerHearsTargetsAndChangesAndItsVetoStopsOne() throws Exception {
        Target target = StandIn.target();
        ModelDescriptor md = new ModelDescriptor(".\\CONFIGAPP\\CHILDREN\\BOOT", target);
        md.setValue("Customizer", Recorder.class.getName() + ".class");
        // getCustomizerClass returns an instance here, which is cast to Recorder so its log can be
        // read.
        Recorder customizer = (Recorder) md.getCustomizerClass();

        TargetSet.getInstance().addTarget(new Target[] { new Target("127.0.0.1") });
        String ref = "127.0.0.1|1.3.6.1.4.1.1963.15.2.8.0|Octet String";
        ChangeMediator.getInstance().setPropertyValue(target, ref, "HALL");
        try {
            ChangeMediator.getInstance().setPropertyValue(target, ref, "VETO");
            fail("the customizer's veto was not heard");
        } catch (PropertyVetoException expected) {
        }
        // The vetoed "VETO" is absent from the log, so propertyChange is heard only for a change
        // that passed.
        assertEquals("added 127.0.0.1; " + ref + "=HALL; ", customizer.heard.toString());
        assertEquals("HALL", ChangeMediator.getInstance().getPropertyValue(target, ref));
    }
}
