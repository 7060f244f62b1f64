/*
 * Mask character for '?': an editable position accepting only what Character.isLetter reports as a
 * letter, in any script and either case.
 */
package rum.components.maskedit;

import java.io.Serializable;

/**
 * Class to represent an Alphabetic mask character.
 */
class AlphabeticCharacter extends MaskCharacter implements Serializable {

    public boolean isEditable() {
        return true;
    }

    public char maskChar() {
        return '?';
    }

    public boolean isMatch(char c) {
        if (Character.isLetter(c))
            return true;
        else
            return false;
    }
}
