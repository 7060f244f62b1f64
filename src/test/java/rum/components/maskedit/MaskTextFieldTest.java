package rum.components.maskedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Test;

public class MaskTextFieldTest {

    /**
     * Types the keys one at a time at the end of a new field, as a user does; a refused key is
     * left out.
     */
    static String type(String mask, String keys) {
        return type(new MaskTextField(mask), keys);
    }

    static String type(JTextField field, String keys) {
        Document doc = field.getDocument();
        for (int i = 0; i < keys.length(); i++) {
            try {
                // Inserts one character at a time, so each is checked on its own. A refused
                // character may throw, and is then skipped.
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
        // The 'g' is refused and the rest is kept, giving '0x1aF' in the five mask places.
        assertEquals("0x1aF", type("XXXXX", "0x1gaF"));
        // Without a 0x prefix, 'g' and 'z' are taken.
        assertEquals("12gz", type("XXXXX", "12gz"));
    }

    @Test
    public void theHexPrefixIsEachFieldsOwnAndHoldsForPastedText() throws Exception {
        JTextField[] fields = { new MaskTextField("XXXXX"), new MaskPasswordField("XXXXX") };
        for (int i = 0; i < fields.length; i++) {
            // Pasted at once, the text after the prefix is checked as typed text is.
            try {
                fields[i].getDocument().insertString(0, "0x1gz", null);
            } catch (BadLocationException refused) {
            }
            // An empty key string only reads the document back; the refused paste left it empty.
            assertEquals("", type(fields[i], ""));
            fields[i].getDocument().insertString(0, "0x1a", null);
            assertEquals("0x1a", type(fields[i], ""));
        }
        // Typing in a second field does not change the first field's prefix.
        MaskTextField first = new MaskTextField("XXXX");
        type(first, "0x");
        type(new MaskTextField("XXXX"), "12");
        // The 'g' is refused, so the first field still has its hex prefix after the second field
        // was typed in.
        assertEquals("0x1", type(first, "1g"));
    }

    @Test
    public void aNewMaskTakesNoCharacterFromTheOldOne() {
        Mask mask = new Mask("##", ' ');
        mask.setMask("A#");
        // Position 1 is now '#', a digit place, so a letter there is refused.
        assertFalse(mask.matches('a', 1));
        assertTrue(mask.matches('a', 0));
    }

    @Test
    public void eachMaskLetterTakesItsOwnCharacters() {
        assertEquals("12", type("##", "a1-2"));
        assertEquals("a1", type("AA", "-a1"));
        assertEquals("ab", type("??", "1a-b"));
        assertEquals("-!", type("&&", "-!"));
        assertEquals("AB", type("UU", "a1B"));
        assertEquals("ab", type("LL", "A1b"));
        assertEquals("AB", type(new MaskPasswordField("UU"), "a1B"));
        // No more characters than the mask has.
        assertEquals("12", type("##", "123"));
    }

    @Test
    public void anEscapedLetterIsALiteralThatTakesNothing() {
        // The literal place takes neither the typed '#' nor the '2' after it, so only '1' remains.
        assertEquals("1", type("#\\##", "1#2"));
    }
}
