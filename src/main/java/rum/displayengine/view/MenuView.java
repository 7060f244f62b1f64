/*
 * Builds a tabbed panel with one tab per child of the given TargetModel and applies queued
 * property changes to the model's target. Each child gets a TargetModel, and the references of all
 * children are synced through the shared ChangeMediator in one call before any child view is
 * built. ChangeQueueController listens to that mediator and queues qualifying changes into
 * targetChangeQueue. On Apply, ActionPaneListener sends "pre_apply" to every child view, posts
 * each queued value through ChangeTransport, sends "post_apply", and shows a status dialog. Every
 * child view is cast to ActionListener at that point, so each one must implement it.
 */
package rum.displayengine.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import rum.displayengine.change.ChangeConstants;
import rum.displayengine.change.ChangeMediator;
import rum.displayengine.change.ChangeQueue;
import rum.displayengine.change.ChangeRequest;
import rum.displayengine.change.ChangeTransport;
import rum.displayengine.datastore.DataStoreCacheException;
import rum.displayengine.datastore.DataStoreTransportException;
import rum.displayengine.model.TargetModel;
import rum.displayengine.target.Target;
import rum.displayengine.type.NonValue;

public class MenuView extends JPanel {
    /**
     * Filled by ChangeQueueController and drained only by the Apply handler; it is the sole state
     * the two inner classes share.
     */
    ChangeQueue targetChangeQueue = new ChangeQueue();
    private JPanel menuActionPanel;
    private JTabbedPane menuSelectionPane;
    private JPanel menuDisplayPanel;
    private JTabbedPane pane;
    private JPanel panel;
    private JButton menuApplyActionButton = null;
    private TargetModel menuviewModel;
    /**
     * childModel[i] and childView[i] describe the same child; childView starts empty so the Apply
     * loops do nothing when there are no children.
     */
    private TargetModel childModel[];
    private Component childView[] = new Component[0];

    public MenuView(TargetModel menuviewModel) {
        this.menuviewModel = menuviewModel;
        // The listener is added to the shared mediator before the children exist, and nothing in
        // this class removes it.
        ChangeMediator.getInstance().addPropertyChangeListener(new ChangeQueueController());
        setBorder(new EmptyBorder(5, 5, 5, 5));
        String children[] = menuviewModel.getChildren();
        try {
            // References from all children are gathered here so a single synchReferenceList call
            // covers every tab.
            ArrayList list = new ArrayList();
            if (children != null) {
                Target target = menuviewModel.getTarget();
                childModel = new TargetModel[children.length];
                childView = new Component[children.length];
                for (int i = 0; i < children.length; i++) {
                    // Each child model is built from its child name and the parent model's target.
                    childModel[i] = new TargetModel(children[i], target);
                    list.addAll(childModel[i].getReferenceList());
                }

                // All models are created and their references synced before any view is created at
                // the next loop.
                ChangeMediator.getInstance().synchReferenceList(list);

                for (int i = 0; i < children.length; i++)
                    childView[i] = getDisplayPanel(childModel[i]);
            }
            // Reached with children null too, giving an empty tab pane plus the Apply button.
            BorderLayout layout = new BorderLayout();
            layout.setVgap(5);
            setLayout(layout);
            add(getSelectionPane(), BorderLayout.CENTER);
            add(getActionPanel(), BorderLayout.SOUTH);
        } catch (DataStoreCacheException e) {
            System.err.println(e);
        } catch (DataStoreTransportException e) {
            System.err.println(e);
        }
    }

    private JPanel getActionPanel() {
        if (menuActionPanel == null) {
            menuActionPanel = new JPanel();
            menuActionPanel.setLayout(new BorderLayout());
            menuActionPanel.add(getApplyActionButton(), BorderLayout.EAST);
        }
        return menuActionPanel;
    }

    private JButton getApplyActionButton() {
        if (menuApplyActionButton == null) {
            menuApplyActionButton = new JButton();
            menuApplyActionButton.setText("Apply");
            menuApplyActionButton.addActionListener(new ActionPaneListener());
        }
        return menuApplyActionButton;
    }

    /**
     * Uses the descriptor's customizer component when there is one; any exception while getting it
     * is printed and treated as none, so a PageView is built instead.
     */
    private Component getDisplayPanel(TargetModel viewModel) {
        Component customizerView = null;
        try {
            customizerView = viewModel.getModelDescriptor().getCustomizerClass();
        } catch (Exception e) {
            System.err.println("Error " + e);
        }
        if (customizerView == null)
            customizerView = new PageView(viewModel);
        return customizerView;
    }

    private JTabbedPane getSelectionPane() {
        if (menuSelectionPane == null) {
            menuSelectionPane = new JTabbedPane();
            // Expert children get no tab, but their views stay in childView and still receive the
            // pre_apply and post_apply events.
            if (childModel != null)
                for (int i = 0; i < childModel.length; i++)
                    if (!childModel[i].getModelDescriptor().isExpert())
                        menuSelectionPane.addTab(childModel[i].getModelDescriptor().getDisplayName(), childView[i]);
        }
        return menuSelectionPane;
    }

    public class ChangeQueueController implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            // The name is cut at its last "|" and queued only if the part before it has no ":";
            // "a.b|3" is queued, "x:y|3" is not. A name must contain "|", since lastIndexOf
            // returns -1 otherwise and substring(0, -1) throws.
            if (evt.getPropertyName().substring(0, evt.getPropertyName().lastIndexOf("|")).indexOf(":") == -1)
                targetChangeQueue.add(new ChangeRequest(evt.getPropertyName(), evt.getNewValue()));
        }
    }

    public class ActionPaneListener implements ActionListener {
        /**
         * Result codes: APPLY_NO_CHANGE means nothing was queued and no message is shown,
         * APPLY_SUCCESS is plain success, APPLY_NEEDSUSPEND and APPLY_NEEDBOOT come from the
         * transport and pick a notice, APPLY_ERROR means a post failed and an error dialog was
         * already shown.
         */
        public void actionPerformed(ActionEvent e) {
            // Starts as success; each later non-success code from a post overwrites it, so with
            // NEEDBOOT then NEEDSUSPEND the notice shown is the NEEDSUSPEND one.
            int result = ChangeConstants.APPLY_SUCCESS;
            Component rootComponent = SwingUtilities.getRoot(MenuView.this);
            // Saved so the cursor can be put back once the posts and view refreshes are done.
            Cursor tmpCursor = rootComponent.getCursor();
            if (rootComponent != null)
                rootComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // For a PageView, "pre_apply" clears and restores the tree selection, which commits
            // the open editor's value to the mediator and can add to the queue.
            for (int i = 0; i < childView.length; i++)
                if (childView[i] != null)
                    ((ActionListener) childView[i]).actionPerformed(new ActionEvent(this, 1, "pre_apply"));
            ChangeRequest request = null;
            // Checked after pre_apply so edits committed by the views still count as changes.
            if (targetChangeQueue.isEmpty())
                result = ChangeConstants.APPLY_NO_CHANGE;
            for (; !targetChangeQueue.isEmpty();) {
                int tmpResult = ChangeConstants.APPLY_SUCCESS;
                request = targetChangeQueue.remove();
                try {
                    // A NonValue request is taken off the queue but never posted.
                    if (!(request.getValue() instanceof NonValue)) {
                        tmpResult = ChangeTransport.postValue(menuviewModel.getTarget(), request.getReference(),
                                request.getValue());
                        if (tmpResult != ChangeConstants.APPLY_SUCCESS)
                            result = tmpResult;
                    }
                } catch (Exception ex) {
                    result = ChangeConstants.APPLY_ERROR;
                    // One error dialog is shown for each failed request, and the loop goes on with
                    // the rest of the queue.
                    JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(MenuView.this),
                            "Unable to apply new value to " + request.getReference(), "SNMP Set Error",
                            JOptionPane.ERROR_MESSAGE);
                    // The target's current value is fetched and put back into the mediator so the
                    // views show what the target holds; a veto of that value is ignored.
                    try {
                        ChangeMediator.getInstance().setPropertyValue(menuviewModel.getTarget(),
                                request.getReference(),
                                ChangeTransport.fetchValue(menuviewModel.getTarget(), request.getReference().toString()));
                    } catch (PropertyVetoException ex2) {
                    }
                }
            }

            // "post_apply" lets each view reselect its tree row and redraw the values as they now
            // stand.
            for (int i = 0; i < childView.length; i++)
                if (childView[i] != null)
                    ((ActionListener) childView[i]).actionPerformed(new ActionEvent(this, 1, "post_apply"));
            if (rootComponent != null)
                rootComponent.setCursor(tmpCursor);

            // Nothing was queued, so no status dialog is shown.
            if (result == ChangeConstants.APPLY_NO_CHANGE)
                return;
            finishedMessage(result);
        }

        public void finishedMessage(int result) {
            String resultString = "Changes applied successfully";
            switch (result) {
            case ChangeConstants.APPLY_NEEDSUSPEND:
                resultString = "The next time the adapter is used it will have the new settings. If the adapter is currently in \nthe device you can suspend and then resume the device to have the changes take effect.";
                break;
            case ChangeConstants.APPLY_NEEDBOOT:
                resultString = "These settings will take effect after the next warm/cold boot.";
                break;
            }

            // APPLY_ERROR already got its error dialog, so no status message follows. Any code
            // other than APPLY_NEEDSUSPEND or APPLY_NEEDBOOT shows the success text.
            if (result == ChangeConstants.APPLY_ERROR)
                return;

            // Modal and parented to the window holding this view, so the Apply handler returns
            // only after the user closes it.
            JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(MenuView.this), resultString, "Apply Status",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
