/*
 * Runs the whole desktop application against StandIn's target and checks what it shows. Class
 * setup starts the target, runs App.main with the loopback address, and finds the App frame's
 * RootView among all open frames. Tests then search the Swing tree with StandIn.all and
 * StandIn.named, check the header and entry buttons of the JOutlookBar, and open sections through
 * open. open clicks an entry on the event thread, then polls the right side of the split pane
 * until a MenuView is visible. rootView is static state set once, and every test depends on start
 * having found an App frame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.BeforeClass;
import org.junit.Test;

import rum.components.rootselection.JOutlookBar;
import rum.components.rootselection.RolloverButton;
import rum.displayengine.StandIn;
import rum.displayengine.model.PropertyDescriptor;
import rum.displayengine.view.MenuView;
import rum.displayengine.view.RootView;

/**
 * The desktop start against the unit stand-in, and opening a section.
 */
public class AppTest {

    /**
     * Set by start; it stays null if no open frame holds an App, and each test then fails with a
     * NullPointerException.
     */
    static RootView rootView;

    @BeforeClass
    public static void start() throws Exception {
        // Runs before App.main so the target is registered with the TargetSet and its tree is
        // loaded before the application reads them; the null check in target makes this happen
        // once per run.
        StandIn.target();
        App.main(new String[] { "127.0.0.1" });
        // getFrames lists every frame in the JVM; if more than one holds an App, the last one
        // found wins.
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            Vector apps = StandIn.all(frames[i], App.class);
            if (!apps.isEmpty())
                rootView = (RootView) ((App) apps.elementAt(0)).getContentPane();
        }
    }

    /**
     * Compares classes exactly, not with instanceof, so JButton.class picks the group headers and
     * leaves out the RolloverButton entries; the texts are joined by single spaces, and the result
     * is "" when nothing matches.
     */
    static String texts(Vector buttons, Class type) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buttons.size(); i++)
            if (buttons.elementAt(i).getClass() == type)
                sb.append(((AbstractButton) buttons.elementAt(i)).getText()).append(' ');
        return sb.toString().trim();
    }

    /**
     * Clicks the entry on the event thread, as a user does, and answers the view shown once it is
     * built; fails if a view is added to the display from another thread.
     */
    static Component open(final AbstractButton entry) throws Exception {
        // Opened views are placed in the right component of the first JSplitPane.
        Container display = (Container) ((JSplitPane) StandIn.all(rootView, JSplitPane.class).elementAt(0)).getRightComponent();
        // A one-element array lets the anonymous listener set a flag that this method reads after
        // the click.
        final boolean[] offEventThread = new boolean[1];
        ContainerAdapter check = new ContainerAdapter() {
            public void componentAdded(ContainerEvent e) {
                if (!SwingUtilities.isEventDispatchThread())
                    offEventThread[0] = true;
            }
        };
        display.addContainerListener(check);
        // invokeAndWait returns once doClick's listeners have run on the event thread, but the
        // view may be built later, which is why the loop below polls.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                entry.doClick();
            }
        });
        Component shown = null;
        // Waits up to 100 rounds of 100 ms, about ten seconds, and keeps the last visible child
        // each round; it stops early only on a MenuView, so a timeout returns some other visible
        // child, or null.
        for (int wait = 0; wait < 100 && !(shown instanceof MenuView); wait++) {
            Thread.sleep(100);
            for (int i = 0; i < display.getComponentCount(); i++)
                if (display.getComponent(i).isVisible())
                    shown = display.getComponent(i);
        }
        display.removeContainerListener(check);
        assertFalse("a view was added off the event thread", offEventThread[0]);
        return shown;
    }

    /**
     * Throws if the view holds no JTabbedPane, because elementAt(0) of an empty Vector fails.
     */
    static int tabs(Component view) {
        return ((JTabbedPane) StandIn.all((Container) view, JTabbedPane.class).elementAt(0)).getTabCount();
    }

    @Test
    public void startShowsTheRootNameAndAGroupOfEntriesForEachSection() {
        assertEquals("Unit Configuration", ((JLabel) StandIn.all(rootView, JLabel.class).elementAt(0)).getText());
        // Holds the headers and the entries of the outlook bar, in depth-first order.
        Vector buttons = StandIn.all((JOutlookBar) StandIn.all(rootView, JOutlookBar.class).elementAt(0), JButton.class);
        // The hidden section, Service\Diagnostics, gets no entry.
        assertEquals("Network Reader Other", texts(buttons, JButton.class));
        // "TCP/IP" appears twice, once in the Network group and once in the Reader group.
        assertEquals("TCP/IP Radio Symbologies TCP/IP Boot", texts(buttons, RolloverButton.class));

        // One group's entries show at a time: the first, then the one whose header is clicked.
        assertTrue(StandIn.named(buttons, "TCP/IP").isShowing());
        // isShowing is false for a component that is hidden or has a hidden ancestor, so only the
        // first group's entries count as shown.
        assertFalse(StandIn.named(buttons, "Symbologies").isShowing());
        // doClick fires the header's action listeners at once on this thread, so the checks below
        // see the new group.
        StandIn.named(buttons, "Reader").doClick();
        assertFalse(StandIn.named(buttons, "TCP/IP").isShowing());
        assertTrue(StandIn.named(buttons, "Symbologies").isShowing());
    }

    @Test
    public void openingASectionShowsItsPagesWithTheUnitsValues() throws Exception {
        // named returns the first match in depth-first order, which is the entry in the Network
        // group.
        Component view = open(StandIn.named(StandIn.all(rootView, RolloverButton.class), "TCP/IP"));

        JTabbedPane tabs = (JTabbedPane) StandIn.all((Container) view, JTabbedPane.class).elementAt(0);
        StringBuffer titles = new StringBuffer();
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles.append(tabs.getTitleAt(i)).append(' ');
        // The expert page, Advanced, gets no tab.
        assertEquals("Address", titles.toString().trim());

        // The children of the root in the first tab's tree are PropertyDescriptors, and their
        // editors give the values read from the unit.
        TreeModel page = ((JTree) StandIn.all((Container) tabs.getComponentAt(0), JTree.class).elementAt(0)).getModel();
        StringBuffer values = new StringBuffer();
        for (int i = 0; i < page.getChildCount(page.getRoot()); i++) {
            PropertyDescriptor pd = (PropertyDescriptor) page.getChild(page.getRoot(), i);
            values.append(pd.getDisplayName()).append('=').append(pd.getPropertyEditor().getAsText()).append("; ");
        }
        assertEquals("IP Address=192.168.1.20; Host Name=UNIT07; Telnet Timeout=5; DHCP=Disabled; ", values.toString());
    }

    @Test
    public void entriesOfOneNameInTwoGroupsOpenTheirOwnSections() throws Exception {
        Vector entries = StandIn.all(rootView, RolloverButton.class);
        AbstractButton network = StandIn.named(entries, "TCP/IP");
        // With the first "TCP/IP" removed, the next lookup finds the second one, in the Reader
        // group.
        entries.removeElement(network);
        AbstractButton reader = StandIn.named(entries, "TCP/IP");

        assertEquals(1, tabs(open(network)));
        assertEquals(0, tabs(open(reader)));
        // Opening the Network entry again, after the Reader one, checks that the Reader section
        // did not replace the Network section's view.
        assertEquals(1, tabs(open(network)));
    }
}
