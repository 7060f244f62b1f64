package rum.components.maskedit;

import static org.junit.Assert.assertEquals;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Test;

public class MaskTextFieldTest {

    /**
     * Types the keys one at a time at the end of a new field, as a user does; a refused key is
     * left out.
     */
    static String type(String mask, String keys) {
        Document doc = new MaskTextField(mask).getDocument();
        for (int i = 0; i < keys.length(); i++) {
            try {
                doc.insertString(doc.getLength(), keys.substring(i, i + 1), null);
            } catch (BadLocationException refused) {
            }
        }
        try {
            return doc.getText(0, doc.getLength());
        } catch (BadLocationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void hexLetterTakesOnlyHexDigitsAfterThePrefix() {
        assertEquals("0x1aF", type("XXXXX", "0x1gaF"));
        assertEquals("12gz", type("XXXXX", "12gz"));
    }
}
