package rum.components.maskedit;

import java.io.Serializable;

/**
 * Abstract class to represent all Mask Characters.
 */
abstract class MaskCharacter implements Serializable {

    /**
     * Each subclass states whether users may type in its position, the letter it stands for, and
     * which characters it accepts.
     */
    public abstract boolean isEditable();

    public abstract char maskChar();

    public abstract boolean isMatch(char c);
}
