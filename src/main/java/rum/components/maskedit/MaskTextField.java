package rum.components.maskedit;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * This class is to represent a Mask Text field.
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
public class MaskTextField extends JTextField {

    private String _fieldMaskPrototype;
    private int _fieldLength;
    private Mask _fieldMask;
    /**
     * The first two characters of an 'X' mask, each field its own.
     */
    private StringBuffer prefix;

    public MaskTextField(String mask) {
        if (mask == null) {
            throw new IllegalArgumentException("Null mask not allowed.");
        }

        _fieldMaskPrototype = mask;

        _fieldMask = new Mask(_fieldMaskPrototype, ' ');

        _fieldLength = mask.length();
    }//end constructor

    protected Document createDefaultModel() {
        return new InternalDocument(this);
    }

    public Document getDocument() {
        Document doc = super.getDocument();

        if (doc == null) {
            doc = createDefaultModel();
        }

        return doc;
    }

    public void setDocument(Document doc) {
        if (doc != null && doc instanceof InternalDocument) {
            super.setDocument(doc);
        } else {
            throw new IllegalArgumentException("Only InternalDocument can be set.");
        }
    }

    static class InternalDocument extends PlainDocument {

        private final MaskTextField owner;

        InternalDocument(MaskTextField owner) {
            this.owner = owner;
        }

        /**
         * Length is checked before the characters; either failure beeps and throws, leaving the
         * document unchanged.
         */
        public void insertString(int offset, String str, AttributeSet attr)
                throws BadLocationException {
            int len = str.length();

            // Inserting past the mask length is refused, with the mask length as the reported
            // position.
            if ((offset + len) > owner._fieldLength) {
                Toolkit.getDefaultToolkit().beep();
                throw new BadLocationException(str, owner._fieldLength);
            }

            if (owner._fieldMask != null && str.length() != 0) {
                char c;

                for (int i = 0; i < str.length(); i++) {
                    c = str.charAt(i);

                    // Case is converted first so the match test sees the forced case, and the
                    // forced case is what goes in.
                    if (owner._fieldMask.matchType('U', offset + i)) {
                        c = Character.toUpperCase(c);
                    }

                    if (owner._fieldMask.matchType('L', offset + i)) {
                        c = Character.toLowerCase(c);
                    }
                    str = str.substring(0, i) + c + str.substring(i + 1);

                    // At positions 0 and 1 the characters are recorded as this field's hex
                    // prefix; position 0 starts a new one.
                    if (owner._fieldMask.matchType('X', offset + i)) {
                        if (offset + i<2) {
                            if (offset + i==0) owner.prefix = new StringBuffer();
                            if (owner.prefix != null) owner.prefix.append(c);
                        }
                        // After a "0x" or "0X" prefix, positions from 2 onward must match
                        // the mask; without the prefix they are not checked.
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

            super.insertString(offset, str, attr);
        }//end insertString
    }//end class InternalDocument
}
