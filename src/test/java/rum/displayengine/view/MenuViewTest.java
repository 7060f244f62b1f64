/*
 * Opens configuration sections as the application does, from a TargetModel on a path under the
 * CONFIGAPP children, and checks the views built for them. The checks cover which editor each
 * property gets, what Default, Apply and Refresh do, and how a change to one field of a reader
 * command is queued. Helpers find a page by its tab title, walk the page's tree depth first,
 * select a property by display name and read the editor panel back. Queued changes are read from
 * the view's targetChangeQueue as "reference=value" strings.
 */
package rum.displayengine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

import rum.displayengine.StandIn;
import rum.displayengine.change.ChangeQueue;
import rum.displayengine.change.ChangeRequest;
import rum.displayengine.model.PropertyDescriptor;
import rum.displayengine.model.TargetModel;

/**
 * Editors, Default, Refresh and reader command fields, on the views of a section as RootView
 * opens it.
 */
public class MenuViewTest {

    /**
     * The section's MenuView, built as RootView builds it, laid out in a window.
     */
    static MenuView open(String section) throws Exception {
        // Section paths use backslash separators, so the section name is appended after one.
        MenuView view = new MenuView(new TargetModel(".\\CONFIGAPP\\CHILDREN\\" + section, StandIn.target()));
        JFrame frame = new JFrame();
        frame.getContentPane().add(view);
        // pack() makes the frame displayable and lays the view out without showing it.
        frame.pack();
        return view;
    }

    static PageView page(MenuView view, String title) {
        // The first JTabbedPane is used; a title it lacks gives index -1, and getComponentAt then
        // throws.
        JTabbedPane tabs = (JTabbedPane) StandIn.all(view, JTabbedPane.class).elementAt(0);
        return (PageView) tabs.getComponentAt(tabs.indexOfTab(title));
    }

    /**
     * The paths of every property in the page's tree, depth first.
     */
    static Vector paths(TreeModel model, TreePath at) {
        Vector found = new Vector();
        // Each child is recorded before its own children, giving pre-order; the root itself is
        // left out.
        for (int i = 0; i < model.getChildCount(at.getLastPathComponent()); i++) {
            TreePath path = at.pathByAddingChild(model.getChild(at.getLastPathComponent(), i));
            found.addElement(path);
            found.addAll(paths(model, path));
        }
        return found;
    }

    /**
     * Selects the property in the page's tree, as a click does; answers the editor panel.
     */
    static PageView.PropertyEditorPanel select(PageView page, String name) {
        JTree tree = (JTree) StandIn.all(page, JTree.class).elementAt(0);
        Vector paths = paths(tree.getModel(), new TreePath(tree.getModel().getRoot()));
        for (int i = 0; i < paths.size(); i++) {
            TreePath path = (TreePath) paths.elementAt(i);
            // Every node below the root is cast to PropertyDescriptor; if several share the name,
            // the last match stays selected, since each setSelectionPath replaces the one before.
            if (((PropertyDescriptor) path.getLastPathComponent()).getDisplayName().equals(name))
                tree.setSelectionPath(path);
        }
        return editorPanel(page);
    }

    static PageView.PropertyEditorPanel editorPanel(PageView page) {
        // The first PropertyEditorPanel in the page is taken, and it is looked up again after each
        // selection.
        return (PageView.PropertyEditorPanel) StandIn.all(page, PageView.PropertyEditorPanel.class).elementAt(0);
    }

    /**
     * The kind of editor shown for each property of the page, in tree order.
     */
    static String editors(PageView page) {
        JTree tree = (JTree) StandIn.all(page, JTree.class).elementAt(0);
        Vector paths = paths(tree.getModel(), new TreePath(tree.getModel().getRoot()));
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < paths.size(); i++) {
            PropertyDescriptor pd = (PropertyDescriptor) ((TreePath) paths.elementAt(i)).getLastPathComponent();
            // Selecting each path in turn makes the page fill the panel for that property, so the
            // panel is read straight after.
            tree.setSelectionPath((TreePath) paths.elementAt(i));
            PageView.PropertyEditorPanel panel = editorPanel(page);
            String kind = "none";
            // A hidden panel means the property has no editor, reported as "none".
            if (panel.isVisible()) {
                Component editor = panel.componentPanel.getComponent(0);
                kind = editor.getClass().getSimpleName();
                // Selection editors are told apart by their first child: a JRadioButton means
                // "radio", anything else "combo".
                if (editor instanceof EditViewAsSelection)
                    kind = ((Container) editor).getComponent(0) instanceof JRadioButton ? "radio" : "combo";
            }
            sb.append(pd.getDisplayName()).append(':').append(kind).append(' ');
        }
        // trim drops the space left after the last entry.
        return sb.toString().trim();
    }

    /**
     * The changes queued, each once: the program opens a section once, but each test opens its
     * own, and the editors of every view left open hear the same change.
     */
    static String drain(ChangeQueue queue) {
        Vector changes = new Vector();
        // remove() answers null once the queue is empty, which ends the loop and leaves the queue
        // drained.
        for (ChangeRequest r = queue.remove(); r != null; r = queue.remove())
            if (!changes.contains(r.getReference() + "=" + r.getValue()))
                changes.addElement(r.getReference() + "=" + r.getValue());
        return changes.toString();
    }

    @Test
    public void eachKindOfPropertyGetsTheEditorItsAttributesCallFor() throws Exception {
        PageView address = page(open("TCPIP"), "Address");
        // Each entry is display name, a colon and the editor kind, in tree order.
        assertEquals("IP Address:JTextField Host Name:MaskTextField Telnet Timeout:NumericSpinner DHCP:radio",
                editors(address));
        assertEquals("WEP Key:MaskPasswordField Power Mode:combo Community:none", editors(page(open("RADIO"), "Security")));
        MenuView reader = open("READER");
        assertEquals("Code 39:EditViewAsText Options:combo Check Digit:radio ASCII:radio", editors(page(reader, "Code 39")));
        assertEquals("Preamble:MaskTextField", editors(page(reader, "Scanner")));
        assertEquals("Boot Mode:radio Asset Tag:MaskTextField Location:none", editors(page(open("BOOT"), "Startup")));

        // The whole reader command is the text; the WEP key is masked in the tree too.
        PageView code39 = page(reader, "Code 39");
        assertEquals("110", ((JTextField) select(code39, "Code 39").componentPanel.getComponent(0)).getText());
        PageView security = page(open("RADIO"), "Security");
        JTree tree = (JTree) StandIn.all(security, JTree.class).elementAt(0);
        // Child 0 of the root is WEP Key, the first property in the Security page's tree order.
        Object wep = tree.getModel().getChild(tree.getModel().getRoot(), 0);
        PropertyTreeCellRenderer cell = (PropertyTreeCellRenderer) tree.getCellRenderer()
                .getTreeCellRendererComponent(tree, wep, false, false, true, 0, false);
        // The renderer answers itself; its text must be only asterisks between angle brackets, so
        // the key never shows in the tree.
        assertTrue(cell.cellValue.getText(), cell.cellValue.getText().matches("<\\*+>"));

        // The address field resolves the name it is given.
        JTextField ip = (JTextField) select(address, "IP Address").componentPanel.getComponent(0);
        ip.setText("localhost");
        // postActionEvent fires the field's action as Enter would, which commits the text for
        // resolving.
        ip.postActionEvent();
        select(address, "Host Name");
        // The field is fetched again after moving away and back, because the panel is refilled on
        // each selection.
        ip = (JTextField) select(address, "IP Address").componentPanel.getComponent(0);
        assertEquals("127.0.0.1", ip.getText());
    }

    @Test
    public void defaultGivesEachPropertyOfThePageItsDefValToApply() throws Exception {
        MenuView view = open("BOOT");
        // Default queues only the two properties with editors; Location, which has none, does not
        // appear.
        StandIn.named(StandIn.all(page(view, "Startup"), JButton.class), "Default").doClick();
        // Each reference is host|OID|type; drain lists each change once.
        assertEquals("[127.0.0.1|1.3.6.1.4.1.1963.15.501.7.1.0|Integer=0, "
                + "127.0.0.1|1.3.6.1.4.1.1963.15.2.7.0|Octet String=STOCK]", drain(view.targetChangeQueue));
    }

    @Test
    public void applyOnASectionWithNoPagesFinishesWithNothingToPost() throws Exception {
        MenuView view = open("READERNET");
        // Anything queued before Apply is emptied first, so the assertion covers only what Apply
        // adds.
        drain(view.targetChangeQueue);
        StandIn.named(StandIn.all(view, JButton.class), "Apply").doClick();
        assertTrue(view.targetChangeQueue.isEmpty());
    }

    @Test
    public void refreshReadsTheUnitsValuesIntoTheEditors() throws Exception {
        PageView page = page(open("BOOT"), "Startup");
        PageView.PropertyEditorPanel panel = select(page, "Asset Tag");
        // The value held for Asset Tag's OID is changed before Refresh, so the editor can only
        // show it if Refresh reads it.
        StandIn.values().put("1.3.6.1.4.1.1963.15.2.7.0", "SHELF");
        StandIn.named(StandIn.all(page, JButton.class), "Refresh").doClick();
        // The panel fetched before the click is still the one shown, now holding the refreshed
        // value.
        assertEquals("SHELF", ((JTextField) panel.componentPanel.getComponent(0)).getText());
    }

    @Test
    public void changingAFieldOfAReaderCommandQueuesTheWholeCommand() throws Exception {
        MenuView view = open("READER");
        PageView page = page(view, "Code 39");
        PageView.PropertyEditorPanel panel = select(page, "Options");
        ((JComboBox) ((Container) panel.componentPanel.getComponent(0)).getComponent(0)).setSelectedItem("HIBC");
        // As Apply does before it posts: the page commits the editor's value.
        page.actionPerformed(new ActionEvent(view, 1, "pre_apply"));
        // The Code 39 command "110" has three one-character fields, and Options is field 1.
        // Choosing HIBC sets it to 3, so the whole command "310" is queued, not the single field.
        assertEquals("[127.0.0.1|1.3.6.1.4.1.1963.15.3.3.1.1.3.1|ReaderCmd:3,1,1,1=310]", drain(view.targetChangeQueue));
    }
}
