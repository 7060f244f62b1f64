/*
 * Mask character for 'A': an editable position accepting whatever Character.isLetterOrDigit
 * accepts, so Unicode letters and digits pass, not just ASCII.
 */
package rum.components.maskedit;

import java.io.Serializable;

/**
 * Class to represent an alphanumeric mask character.
 */
class AlphaNumericCharacter extends MaskCharacter implements Serializable {

    public boolean isEditable() {
        return true;
    }

    public char maskChar() {
        return 'A';
    }

    public boolean isMatch(char c) {
        if (Character.isLetterOrDigit(c))
            return true;
        else
            return false;
    }
}
