/*
 * Checks NumericSpinner's range limits, its text entry and its arrow button, reaching the controls
 * through getGUI's textField and incrButton.
 */
package rum.components.spinner;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

public class NumericSpinnerTest {

    @Test
    public void valuesStayInRangeAndTypedTextIsTakenOnlyWhenItIsANumber() {
        // The checks below bear out start 5, range 1 to 10 and step 3: two scrollUps give 8, then
        // 11, which is held at the maximum 10.
        NumericSpinner spinner = new NumericSpinner(5, 1, 10, 3);
        spinner.scrollUp();
        spinner.scrollUp();
        assertEquals(10, spinner.getValue());
        spinner.setValue(-4);
        assertEquals(1, spinner.getValue());

        JTextField text = spinner.getGUI().textField;
        text.setText("7");
        text.postActionEvent();
        assertEquals(7, spinner.getValue());
        // "7a" is not a number, so the value stays 7 and the field's text goes back to "7".
        text.setText("7a");
        text.postActionEvent();
        assertEquals(7, spinner.getValue());
        assertEquals("7", text.getText());
        spinner.scrollDown();
        assertEquals("4", text.getText());
    }

    @Test
    public void aShortClickOnAnArrowMovesOneStep() {
        NumericSpinner spinner = new NumericSpinner(5, 1, 10, 3);
        JButton up = spinner.getGUI().incrButton;
        // A press followed at once by a release counts as one step, 5 to 8.
        up.dispatchEvent(new MouseEvent(up, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        up.dispatchEvent(new MouseEvent(up, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
        assertEquals(8, spinner.getValue());
    }
}
