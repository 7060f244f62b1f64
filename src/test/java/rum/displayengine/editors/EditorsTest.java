/*
 * Covers the editors package: StringChoiceFormat's formatting and parsing, EditorASN_INTEGER's
 * tags and bounds, and how EditorFactory finds editors by registered name, by search path and by a
 * descriptor's Editor attribute. The search path is shared static state; the test changes it and
 * then puts the old path back.
 */
package rum.displayengine.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParsePosition;
import java.util.Arrays;

import org.junit.Test;

import rum.components.spinner.NumericSpinner;
import rum.displayengine.StandIn;
import rum.displayengine.model.PropertyDescriptor;

public class EditorsTest {

    /**
     * Found through the search path as "EditorsTest$Probe".
     */
    public static class ProbeEditor extends EditorSupport {
    }

    @Test
    public void stringChoiceFormatMatchesWholeLimitsAndParsesTheLongestFormat() {
        // Each "limit#text" pair maps a limit string to its display text, and pairs are separated
        // by '|'.
        StringChoiceFormat f = new StringChoiceFormat("a#Alpha|ab#Alphabet|b#Beta");
        // The whole limit has to match, so "ab" gives Alphabet and not Alpha.
        assertEquals("Alphabet", f.format("ab"));
        try {
            f.format("c");
            fail("an unknown limit was formatted");
        } catch (IllegalArgumentException expected) {
        }

        ParsePosition pos = new ParsePosition(0);
        // Of Alpha and Alphabet, both of which match at the start, the longest wins, and the index
        // moves past its 8 characters.
        assertEquals("ab", f.parse("Alphabet soup", pos));
        assertEquals(8, pos.getIndex());
        pos = new ParsePosition(0);
        // When nothing matches, parse returns "" and sets the error index to the starting
        // position.
        assertEquals("", f.parse("Gamma", pos));
        assertEquals(0, pos.getErrorIndex());
    }

    @Test
    public void integerEditorTagsAndBounds() {
        EditorASN_INTEGER tagged = new EditorASN_INTEGER();
        tagged.setTags("0#Off|1#On");
        assertEquals("[Off, On]", Arrays.asList(tagged.getTags()).toString());
        tagged.setAsText("On");
        assertEquals("On", tagged.getAsText());
        // A bare number is taken as well as a tag's text, and it sets the value 0.
        tagged.setAsText("0");
        assertEquals(new Integer(0), tagged.getValue());
        try {
            tagged.setAsText("Maybe");
            fail("text matching no tag was taken");
        } catch (IllegalArgumentException expected) {
        }
        // A tagged editor offers no custom editor.
        assertFalse(tagged.supportsCustomEditor());

        // "1,10" gives the minimum and maximum, and both are inclusive: 10 is taken, while 11 and
        // 0 are refused.
        EditorASN_INTEGER bounded = new EditorASN_INTEGER("1,10");
        bounded.setValue(new Integer(10));
        try {
            bounded.setValue(new Integer(11));
            fail("a value past the maximum was taken");
        } catch (IllegalArgumentException expected) {
        }
        try {
            bounded.setValue(new Integer(0));
            fail("a value under the minimum was taken");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Only an Integer is taken; the string "5" is refused even though it is a number.
            bounded.setValue("5");
            fail("a string was taken");
        } catch (IllegalArgumentException expected) {
        }
        // The custom editor is a NumericSpinner that keeps the editor's maximum.
        assertEquals(10, ((NumericSpinner) bounded.getCustomEditor()).getMaximum());
    }

    @Test
    public void editorFactoryRegistrySearchPathAndTheEditorAttribute() throws Exception {
        assertTrue(EditorFactory.findEditor("Hex", "4") instanceof EditorHEX);
        // The binary name of ProbeEditor is EditorsTest$ProbeEditor in this package, so the lookup
        // adds "Editor" to the name and tries the packages on the search path.
        assertTrue(EditorFactory.findEditor("EditorsTest$Probe", null) instanceof ProbeEditor);
        assertNull(EditorFactory.findEditor("Counter", null));

        // Registering under a name makes findEditor build that class; registering null below
        // removes the entry again.
        EditorFactory.registerEditor("Counter", EditorASN_INTEGER.class);
        // The argument string goes to the editor's (String) constructor.
        assertEquals(5, ((EditorASN_INTEGER) EditorFactory.findEditor("Counter", "1,5")).max);
        EditorFactory.registerEditor("Counter", null);
        assertNull(EditorFactory.findEditor("Counter", null));

        String[] path = EditorFactory.getEditorSearchPath();
        // With no search path, only registered names are found; the old path is put back
        // afterwards for the other tests.
        EditorFactory.setEditorSearchPath(null);
        assertNull(EditorFactory.findEditor("EditorsTest$Probe", null));
        EditorFactory.setEditorSearchPath(path);

        // The Editor attribute names the class; one that can't be made leaves the factory's choice.
        String location = ".\\CONFIGAPP\\CHILDREN\\BOOT\\CHILDREN\\STARTUP\\PROPERTIES\\LOCATION";
        // The descriptor is built for a property of the boot branch with StandIn's target.
        PropertyDescriptor pd = new PropertyDescriptor(location, StandIn.target());
        pd.setValue("Editor", ProbeEditor.class.getName());
        assertTrue(pd.getPropertyEditor() instanceof ProbeEditor);
        pd = new PropertyDescriptor(location, StandIn.target());
        pd.setValue("Editor", "no.such.Editor");
        // With a class name that can't be loaded, the descriptor keeps the factory's own editor
        // for the property.
        assertTrue(pd.getPropertyEditor() instanceof EditorASN_OCTETSTRING);
    }
}
