package rum.components.maskedit;

import java.io.Serializable;

/**
 * Class to represent a Hex mask character.
 */
class HexCharacter extends MaskCharacter implements Serializable {

    /**
     * Mask character 'X': hexadecimal digits, in either case, are accepted.
     */
    public boolean isEditable() {
        return true;
    }

    public char maskChar() {
        return 'X';
    }

    public boolean isMatch(char c) {
        // Upper and lower case a to f both match; any other character, including 'x', is refused
        // here.
        if ("0123456789abcdefABCDEF".indexOf(c) != -1)
            return true;
        else
            return false;
    }
}
