package rum.components.maskedit;

import java.awt.Toolkit;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * This class is to represent a Mask Password field.
 *
 * This code is not synchronized.
 *
 * Use of mask characters is as follows:
 *
 *  (#)  Any digit may be entered in this position.
 *  (A)  Any alphanumeric character may be entered in this position.
 *  (?)  Any alphabetic character may be entered in this position.
 *  (&)  Any character may be entered in this position.
 *  (U)  A char entered in this position will be forced to uppercase
 *  (L)  A char entered in this position will be forced to lowercase
 *  (X)  Anything may be entered in this position, but after a "0x" or "0X" prefix only matching characters are accepted
 */
public class MaskPasswordField extends JPasswordField {

    private String _fieldMaskPrototype;
    private int _fieldLength;
    private Mask _fieldMask;
    private StringBuffer prefix;

    public MaskPasswordField(String mask) {
        if (mask == null) {
            throw new IllegalArgumentException("Null mask not allowed.");
        }

        _fieldMaskPrototype = mask;

        // Missing positions are shown as blanks.
        _fieldMask = new Mask(_fieldMaskPrototype, ' ');

        // Counts the raw mask string, so an escape backslash adds to the allowed length.
        _fieldLength = mask.length();
    }//end constructor

    protected Document createDefaultModel() {
        return new InternalDocument(this);
    }

    /**
     * Falls back to a new InternalDocument when the superclass has none yet.
     */
    public Document getDocument() {
        Document doc = super.getDocument();

        if (doc == null) {
            doc = createDefaultModel();
        }

        return doc;
    }

    /**
     * Only an InternalDocument can be set, so input always passes the mask checks; null throws
     * too.
     */
    public void setDocument(Document doc) {
        if (doc != null && doc instanceof InternalDocument) {
            super.setDocument(doc);
        } else {
            throw new IllegalArgumentException("Only InternalDocument can be set.");
        }
    }

    static class InternalDocument extends PlainDocument {

        private final MaskPasswordField owner;

        InternalDocument(MaskPasswordField owner) {
            this.owner = owner;
        }

        /**
         * Rejects the whole string, with a beep, if it would run past the field length or any
         * character fails its position.
         */
        public void insertString(int offset, String str, AttributeSet attr)
                throws BadLocationException {
            int len = str.length();

            // For a mask of length 4, inserting 2 characters at offset 3 is refused.
            if ((offset + len) > owner._fieldLength) {
                Toolkit.getDefaultToolkit().beep();
                throw new BadLocationException(str, owner._fieldLength);
            }

            if (owner._fieldMask != null && str.length() != 0) {
                char c;

                for (int i = 0; i < str.length(); i++) {
                    c = str.charAt(i);

                    // Case is forced before matching, so 'U' and 'L' positions accept either case
                    // as typed, and take it in the forced case.
                    if (owner._fieldMask.matchType('U', offset + i)) {
                        c = Character.toUpperCase(c);
                    }

                    if (owner._fieldMask.matchType('L', offset + i)) {
                        c = Character.toLowerCase(c);
                    }
                    str = str.substring(0, i) + c + str.substring(i + 1);

                    // 'X' positions gather the characters at positions 0 and 1 into this field's
                    // prefix.
                    if (owner._fieldMask.matchType('X', offset + i)) {
                        if (offset + i<2) {
                            if (offset + i==0) owner.prefix = new StringBuffer();
                            if (owner.prefix != null) owner.prefix.append(c);
                        }
                        // Only after the prefix "0x" or "0X", and only at position 2 or more, is the
                        // character checked against the mask; otherwise anything goes.
                        if (((offset + i>1)&&owner.prefix != null&&(owner.prefix.toString().equals("0x")||owner.prefix.toString().equals("0X")))&&!owner._fieldMask.matches(c, offset + i)) {
                            Toolkit.getDefaultToolkit().beep();
                            throw new BadLocationException(str, offset + i);
                        }
                        

                    } else if (!owner._fieldMask.matches(c, offset + i)) {
                        Toolkit.getDefaultToolkit().beep();
                        throw new BadLocationException(str, offset + i);
                    }
                }
            }

            // Reached only when every character passed.
            super.insertString(offset, str, attr);
        }//end insertString
    }//end class InternalDocument
}//end class MaskPasswordField
