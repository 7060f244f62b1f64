/*
 * Mask character for '&', an editable position that accepts every character without checking it.
 */
package rum.components.maskedit;

import java.io.Serializable;

class AllCharacter extends MaskCharacter implements Serializable {

    public boolean isEditable() {
        return true;
    }

    public char maskChar() {
        return '&';
    }

    public boolean isMatch(char c) {
        return true;
    }
}
