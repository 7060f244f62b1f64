/*
 * Gives CacheFileParser.getAllBranches small section-and-key texts and checks the map of
 * CacheBranch objects it builds, keyed by section path. The checks cover the attributes read from
 * each section and the child paths each branch lists.
 */
package rum.displayengine.datastore;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

public class CacheFileParserTest {

    @Test
    public void commentsQuotesTheFirstEqualsAndParentsBeforeChildren() throws Exception {
        // Expected readings: a key before any section is dropped, a commented header makes no
        // branch, quotes are stripped from keys and values, only the first '=' splits a line, and
        // a line with no '=' or starting with // is skipped.
        Hashtable branches = CacheFileParser.getAllBranches(new BufferedReader(new StringReader(
                "Before=any section\n"
                + "// [.\\A\\X]\n"
                + "[.\\A]\n"
                + "  DisplayName=\"Quoted Name\"\n"
                + "\"Range\"=1=2\n"
                + "no separator\n"
                + "   // Hidden=1\n"
                + "[.\\A\\B\\C]\n"
                + "[.\\A\\B]\n"
                + "[.\\A\\B\\D]\n")));

        Hashtable a = ((CacheBranch) branches.get(".\\A")).getAttributes();
        assertEquals("Quoted Name", a.get("DisplayName"));
        assertEquals("1=2", a.get("Range"));
        assertEquals(2, a.size());
        // Only direct children are listed, so A lists B but not B's own children.
        assertEquals("[.\\A\\B]", Arrays.asList(((CacheBranch) branches.get(".\\A")).getDescendents()).toString());
        // C came before its parent B, so B does not list it.
        assertEquals("[.\\A\\B\\D]", Arrays.asList(((CacheBranch) branches.get(".\\A\\B")).getDescendents()).toString());
        // The four branches are .\A, .\A\B\C, .\A\B and .\A\B\D; the commented .\A\X is not among
        // them.
        assertEquals(4, branches.size());
    }

    @Test
    public void aPathWithNoBackslashAndALoneQuoteAreRead() throws Exception {
        Hashtable branches = CacheFileParser.getAllBranches(new BufferedReader(new StringReader(
                "[TOP]\n"
                + "ShortDesc=\"\n"
                + "\"=no name\n"
                + "[TOP\\A]\n")));

        Hashtable top = ((CacheBranch) branches.get("TOP")).getAttributes();
        // A value that is a single quote reads as empty, and the line whose key is a lone quote
        // adds nothing, so the size is 1.
        assertEquals("", top.get("ShortDesc"));
        assertEquals(1, top.size());
        assertEquals("[TOP\\A]", Arrays.asList(((CacheBranch) branches.get("TOP")).getDescendents()).toString());
    }
}
