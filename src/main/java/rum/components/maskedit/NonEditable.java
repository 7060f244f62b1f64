package rum.components.maskedit;

import java.io.Serializable;

/**
 * Class to represent a Non-editable mask character.
 */
class NonEditable extends MaskCharacter implements Serializable {

    /**
     * Literal mask positions cannot be typed into.
     */
    public boolean isEditable() {
        return false;
    }

    public char maskChar() {
        return '\\';

    }//end maskChar()

    /**
     * Matches nothing, so any insert at a literal position is refused.
     */
    public boolean isMatch(char c) {
        return false;
    }
}//end class NonEditable
