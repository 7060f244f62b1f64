package rum.displayengine.editors;

import java.text.ParsePosition;

/**
 * Maps exact string keys (limits) to output strings (formats), matching by equality instead of
 * numeric ranges.
 */
public class StringChoiceFormat {

    /**
     * Contains the string limits of this format.
     */
    private String[] choiceLimits;
    /**
     * Contains the formats of this format, in the same
     * order as the limits.
     */
    private String[] choiceFormats;

    /**
     * Construct with a pattern.
     * See {@link #applyPattern} on the form of
     * the pattern.
     * @param pattern a pattern for this format
     */
    public StringChoiceFormat(String pattern) {
        applyPattern(pattern);
    }

    /**
     * Construct with limit and format arrays.
     * See {@link #setChoices} for a description of
     * limits and formats and for usage.
     * @param limits limits
     * @param formats corresponding formats
     */
    public StringChoiceFormat(String[] limits, String[] formats) {
        setChoices(limits, formats);
    }

    /**
     * Sets the limits and formats of this StringChoiceFormat from the pattern.
     * <p>
     * The choice format syntax is:
     * <pre>
     *     choiceFormat := choice ("|" choice)*
     *     choice := nextPattern#formatTerm
     *     nextPattern := pattern
     *     formatTerm := format
     * </pre>
     * <p>
     * A StringChoiceFormat built this way returns "value1" when
     * given "pattern1" for the pattern "pattern1#value1|pattern2#value2",
     * "value2" when given "pattern2", etc.
     * @param newPattern string to parse to build StringChoiceFormat objects
     * @see #setChoices
     */
    public void applyPattern(String newPattern) {
        StringBuffer[] segments = new StringBuffer[2];
        for (int i = 0; i < segments.length; ++i) {
            segments[i] = new StringBuffer();
        }

        // Room for 120 choices; a longer pattern throws ArrayIndexOutOfBoundsException.
        String[] limits = new String[120];
        String[] formats = new String[120];
        // The number of choices read so far.
        int count = 0;
        // 0 while collecting a limit, 1 while collecting its format.
        int part = 0;
        // The position in the parsed string.
        int pos = 0;

		// "a#x|b#y" gives limits {"a","b"} and formats {"x","y"}.
		while (pos < newPattern.length()) {
			char ch = newPattern.charAt(pos);
			if (ch == '#') {
				if (segments[0].length() == 0)
					throw new IllegalArgumentException();
				limits[count] = segments[0].toString();
				segments[0].setLength(0);
				part =1;
			}
			else if (ch == '|') {
				formats[count] = segments[1].toString();
				++count;
				segments[1].setLength(0);
				part = 0;
			}
			else {
				segments[part].append(ch);
			}
			
			++pos;
		}
		// Handle the last format
		if (part == 1) {
			formats[count] = segments[1].toString();
			++count;
		}

		// Copy the collected limits
		choiceLimits = new String[count];
		System.arraycopy(limits, 0, choiceLimits, 0, count);
		// Copy the collected formats
		choiceFormats =
			new String[count];
		System.arraycopy(formats, 0, choiceFormats, 0, count);
	}

    /**
     * Returns the format whose limit equals the value.
     * @param value the value to be formated
     * @return the formatted string
     */
    public final String format(String value) {
        return format(value, new StringBuffer()).toString();
    }

    /**
     * Appends the format whose limit equals the value.
     * @param value the value to be formated and inserted in the
     *          <code>StringBuffer</code>
     * @param result where the text is to be appended
     * @return the formatted string buffer
     */
    public StringBuffer format(String value, StringBuffer result) {
        int i;
        // With duplicate limits the first one wins; a null value throws NullPointerException.
        for (i = 0; i < choiceLimits.length; ++i) {
            if (value.equals(choiceLimits[i])) {
                break;
            }
        }
        if (i >= choiceLimits.length) {
            throw new IllegalArgumentException(
                    "No match in the string choice format");
        }
        result.append(choiceFormats[i]);
        return result;
    }


    /**
     * Get the formats passed in the constructor or set with
     * the {@link #setChoices} method.
     */
    public Object[] getFormats() {
        // Returns the internal array, so changes through it affect formatting.
        return choiceFormats;
    }

    /**
     * Get the limits passed in the constructor or set with
     * the {@link #setChoices} method.
     */
    public Object[] getLimits() {
        return choiceLimits;
    }

    /**
     * Returns the limit of the longest format matching the text at the
     * parse position, or an empty string if none matches.
     */
    public String parse(String text, ParsePosition pos) {
        int start = pos.getIndex();
        String found = "";
        int maxMatchIndex = start;
        for (int i = 0; i < choiceFormats.length; ++i) {
            String matchString = choiceFormats[i];
            // regionMatches is false when the format would run past the end of the text.
            if (text.regionMatches(start, matchString, 0, matchString.length())) {
                pos.setIndex(start+matchString.length());
                // Update the index with the maximum index tested so far
				// as well as the string in limits.
				if (pos.getIndex() > maxMatchIndex) {
					maxMatchIndex = pos.getIndex();
					found = choiceLimits[i];
					// Stop if we have found a match with the whole text.
					if (maxMatchIndex == text.length())
						break;
				}
				
			}
		}

		// Resets the index moved by shorter matches; with no match the index stays at start, the
		// error index is set and "" is returned.
		pos.setIndex(maxMatchIndex);
		if (pos.getIndex() == start) {
			pos.setErrorIndex(maxMatchIndex);
		}
		
		return found;
	}

    /**
     * Set the choices to be used in formatting.
     * @param limits contains the values that you want
     * matched with the corresponding format.
     * @param formats are strings matches.
     * The size or the formats and limits have to match.
     */
    public void setChoices(String[] limits, String[] formats) {
        if (limits.length != formats.length) {
            throw new IllegalArgumentException(
                    "Array and limit arrays must be "
                    + "of the same length.");
        }
        // The arrays are kept by reference, not copied.
        choiceLimits = limits;
        choiceFormats = formats;
    }

}
