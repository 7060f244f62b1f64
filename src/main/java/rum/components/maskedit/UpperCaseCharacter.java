/*
 * Mask character for 'U': an editable position accepting only uppercase letters; the masked fields
 * uppercase input here before checking.
 */
package rum.components.maskedit;

import java.io.Serializable;

/**
 * Class to represent an Uppercase mask character.
 */
class UpperCaseCharacter extends MaskCharacter implements Serializable {

    public boolean isEditable() {
        return true;
    }

    public char maskChar() {
        return 'U';
    }

    public boolean isMatch(char c) {
        if (Character.isUpperCase(c))
            return true;
        else
            return false;
    }
}
