/*
 * Turns a mask pattern into one MaskCharacter per input position plus a display string, then
 * answers per-position questions for the masked fields. setMask walks the pattern once: each mask
 * letter (#, A, &, ?, U, L, X) becomes an editable checker, and any other character, or one
 * escaped by a backslash, becomes a literal. The first position of a kind creates its instance and
 * later positions of that kind point to it, tracked in maskCharacterUsed. charAt, matchType,
 * matches and isEditable then index the array by zero-based position.
 */
package rum.components.maskedit;

import java.io.Serializable;
import java.util.Arrays;

/**
 * This class is to represent a Mask.
 *
 * Besides the basic mask characters it supports the case sensitive
 * mask characters Uppercase('U'), Lowercase('L'), and Hex('X').
 */
class Mask implements Serializable {

    /**
     * Indexed by input position, not pattern index: an escape pair fills a single slot.
     */
    private MaskCharacter[] maskCharacter;

    private String actualMask;
    /**
     * Pattern as displayed, built by setMask: missingCharacter at editable positions, the literal
     * itself elsewhere.
     */
    private String maskString;

    private static final int NUMERIC_CHAR = 0;
    private static final int ALL_CHAR = 1;
    private static final int ALPHA_NUM_CHAR = 2;
    private static final int ALPHABETIC_CHAR = 3;
    private static final int UPPER_CHAR = 4;
    private static final int LOWER_CHAR = 5;
    private static final int HEX_CHAR = 6;
    private static final int STATIC_CHAR = 7;
    /**
     * For each kind of mask character, the position of its first instance in the current mask, or
     * -1 if none yet; later positions reuse that instance.
     */
    private int[] maskCharacterUsed = {-1, -1, -1, -1, -1, -1, -1, -1};

    /**
     * Placeholder written into maskString for each editable position; the fields pass a blank.
     */
    private char missingCharacter = '_';

    /**
     * missingCharacter must be set first, since setMask reads it while building the display
     * string.
     */
    public Mask(String actualMask, char missingCharacter) {
        this.missingCharacter = missingCharacter;
        setMask(actualMask);
    }

    /**
     * Kind letter of the position, such as '#' or 'U'; literal positions give a backslash.
     */
    public char charAt(int pos) {
        return maskCharacter[pos].maskChar();
    }

    public boolean isEditable(int pos) {
        return maskCharacter[pos].isEditable();
    }

    /**
     * Counts positions, treating a backslash and the character after it as one: ##-\A has five
     * characters but four positions. A trailing backslash still counts as one.
     */
    private int length(String mask) {
        int len = 0;
        try {
            for (int i = 0; i < mask.length(); i++, len++) {
                if (mask.charAt(i) == '\\') {
                    i++;
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
        }
        return len;
    }

    /**
     * True when the position's kind letter is c; the fields use it to find U, L and X positions
     * before matching.
     */
    public boolean matchType(char c, int position) {
        if ((maskCharacter[position].maskChar() == c)) 
            return true;
        return false;
    }

    /**
     * Delegates to the position's checker, so a literal position, whose isMatch is always false,
     * rejects every typed character.
     */
    public boolean matches(char c, int position) {
        return maskCharacter[position].isMatch(c);
    }

    public void setMask(String actualMask) {
        int pos = 0;
        // Instances of an earlier mask are not reused.
        Arrays.fill(maskCharacterUsed, -1);
        char c;
        StringBuffer sb = new StringBuffer();
        this.actualMask = actualMask;
        // Sized by the escape-aware count so pos, which advances once per position, stays inside
        // the array.
        maskCharacter = new MaskCharacter[length(actualMask)];

        for (int i = 0; i < actualMask.length(); i++) {

            // Mask letters leave this placeholder in the display; only the default branch replaces
            // it with the literal.
            c = missingCharacter;

            switch (actualMask.charAt(i)) {

                case '#':
                    if (maskCharacterUsed[NUMERIC_CHAR] == -1) {
                        maskCharacter[pos] = new NumericCharacter();
                        maskCharacterUsed[NUMERIC_CHAR] = pos;
                    } else {
                        maskCharacter[pos] = maskCharacter[maskCharacterUsed[NUMERIC_CHAR]];
                    }

                    break;

                case 'A':
                    if (maskCharacterUsed[ALPHA_NUM_CHAR] == -1) {
                        maskCharacter[pos] = new AlphaNumericCharacter();
                        maskCharacterUsed[ALPHA_NUM_CHAR] = pos;
                    } else {
                        maskCharacter[pos] = maskCharacter[maskCharacterUsed[ALPHA_NUM_CHAR]];
                    }

                    break;

                case '&':
                    if (maskCharacterUsed[ALL_CHAR] == -1) {
                        maskCharacter[pos] = new AllCharacter();
                        maskCharacterUsed[ALL_CHAR] = pos;
                    } else {
                        maskCharacter[pos] = maskCharacter[maskCharacterUsed[ALL_CHAR]];
                    }

                    break;

                case '?':
                    if (maskCharacterUsed[ALPHABETIC_CHAR] == -1) {
                        maskCharacter[pos] = new AlphabeticCharacter();
                        maskCharacterUsed[ALPHABETIC_CHAR] = pos;
                    } else {
                        maskCharacter[pos] = maskCharacter[maskCharacterUsed[ALPHABETIC_CHAR]];
                    }

                    break;

                case 'U':
                    if (maskCharacterUsed[UPPER_CHAR] == -1) {
                        maskCharacter[pos] = new UpperCaseCharacter();
                        maskCharacterUsed[UPPER_CHAR] = pos;
                    } else {
                        maskCharacter[pos] = maskCharacter[maskCharacterUsed[UPPER_CHAR]];
                    }

                    break;

                case 'L':
                    if (maskCharacterUsed[LOWER_CHAR] == -1) {
                        maskCharacter[pos] = new LowerCaseCharacter();
                        maskCharacterUsed[LOWER_CHAR] = pos;
                    } else {
                        maskCharacter[pos] = maskCharacter[maskCharacterUsed[LOWER_CHAR]];
                    }

                    break;

                case 'X':
                    if (maskCharacterUsed[HEX_CHAR] == -1) {
                        maskCharacter[pos] = new HexCharacter();
                        maskCharacterUsed[HEX_CHAR] = pos;
                    } else {
                        maskCharacter[pos] = maskCharacter[maskCharacterUsed[HEX_CHAR]];
                    }

                    break;

                // No break here: after skipping the backslash the case falls through to default,
                // so the escaped character, even a mask letter such as '#', becomes a non-editable
                // literal.
                case '\\':
                    // escaped character: the next one is taken literally
                    i++;

                default:

                    try {
                        c = actualMask.charAt(i);
                    } catch (StringIndexOutOfBoundsException e) {
                        maskString = sb.toString();
                        return;
                    } catch (Exception fatal) {
                        return;
                    }

                    if (maskCharacterUsed[STATIC_CHAR] == -1) {
                        maskCharacter[pos] = new NonEditable();
                        maskCharacterUsed[STATIC_CHAR] = pos;
                    } else {
                        maskCharacter[pos] = maskCharacter[maskCharacterUsed[STATIC_CHAR]];
                    }

                    break;

            }

            // Each completed position appends one display character. Example: ##-\A with a blank
            // placeholder gives "  -A", where positions 0 and 1 share one NumericCharacter and
            // positions 2 and 3 share one NonEditable.
            pos++;

            sb.append(c);
        }

        maskString = sb.toString();

    }

    public String toString() {
        return maskString;
    }
}
