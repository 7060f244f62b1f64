/*
 * Mask character for '#': an editable position accepting what Character.isDigit accepts, which
 * includes non-ASCII Unicode digits as well as 0 to 9.
 */
package rum.components.maskedit;

import java.io.Serializable;

/**
 * Class to represent a Numeric mask character.
 */
class NumericCharacter extends MaskCharacter implements Serializable {

    public boolean isEditable() {
        return true;
    }

    public char maskChar() {
        return '#';
    }

    public boolean isMatch(char c) {
        if (Character.isDigit(c))
            return true;
        else
            return false;
    }
}
