/*
 * Mask character for 'L': an editable position that accepts only lowercase letters; the masked
 * fields lowercase input here before this check runs.
 */
package rum.components.maskedit;

import java.io.Serializable;

/**
 * Class to represent a Lowercase mask character.
 */
class LowerCaseCharacter extends MaskCharacter implements Serializable {

    public boolean isEditable() {
        return true;
    }

    public char maskChar() {
        return 'L';
    }

    public boolean isMatch(char c) {
        if (Character.isLowerCase(c))
            return true;
        else
            return false;
    }
}
