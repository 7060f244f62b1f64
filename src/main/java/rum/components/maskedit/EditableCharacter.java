/*
 * Value type for the placeholder shown in editable positions, either a blank or an underscore.
 * toString gives "BLANK" or "UNDERSCORE", and valueOf or the String constructor read those names
 * back.
 */
package rum.components.maskedit;

import java.io.Serializable;

/**
 * This class represents the character shown in editable positions,
 * either BLANK or UNDERSCORE.
 */
public class EditableCharacter implements Serializable {

    private char maskCharacter;

    public final static EditableCharacter BLANK = new EditableCharacter(' ');
    public final static EditableCharacter UNDERSCORE = new EditableCharacter('_');

    public EditableCharacter() {
        this('_');
    }

    private EditableCharacter(char maskCharacter) {
        this.maskCharacter = maskCharacter;
    }

    public EditableCharacter(String s) {
        this(toChar(s));
    }

    public char charValue() {
        return maskCharacter;
    }

    public boolean equals(Object obj) {
        if (obj != null && obj instanceof EditableCharacter) {
            if (maskCharacter == ((EditableCharacter) obj).charValue()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * A constant hash keeps equal instances hashing alike; equality rests on the stored character
     * alone.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Only the exact text "UNDERSCORE" gives '_'; null, "BLANK" and any other text give a blank.
     */
    private static char toChar(String s) {
        if (s != null && s.equals("UNDERSCORE")) {
            return '_';
        } else {
            return ' ';
        }
    }

    public String toString() {
        if (maskCharacter == ' ')
            return "BLANK";
        else
            return "UNDERSCORE";
    }

    /**
     * Builds a new instance on each call rather than returning BLANK or UNDERSCORE, so compare
     * results with equals, not ==.
     */
    public static EditableCharacter valueOf(String s) {
        return new EditableCharacter(toChar(s));
    }
}
