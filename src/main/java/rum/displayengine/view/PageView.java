/*
 * Shows one TargetModel as a property tree beside a column of action buttons, with an editor panel
 * for the selected property under the tree. Selecting a row makes PropertyEditorPanel commit the
 * previously edited value to the shared ChangeMediator and then install the new property's editor.
 * Default and Refresh walk the descriptor tree recursively: one pushes each default value into the
 * mediator, the other copies mediator values into the editors. After each walk, and on "pre_apply"
 * and "post_apply" from MenuView, the current tree selection is cleared and set again to commit
 * edits and rebuild the editor panel. EditorChangeListener reports each edit in the open editor to
 * the tree model so that row can redraw its value.
 */
package rum.displayengine.view;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import rum.displayengine.change.ChangeMediator;
import rum.displayengine.model.PropertyDescriptor;
import rum.displayengine.model.PropertyEditor;
import rum.displayengine.model.TargetModel;
import rum.displayengine.type.NonValue;
import rum.displayengine.type.ValueFactory;

public class PageView extends JPanel implements ActionListener {
    TargetModel pageviewModel;

    private PropertyEditorPanel pageDisplayPanel = null;

    private JPanel pageActionPanel = null;

    private JButton pageDefaultActionButton = null;

    private JButton pageSynchronizeActionButton = null;

    private JButton pageStoreActionButton = null;

    private JButton pageRetrieveActionButton = null;

    private JTree propTree = null;

    /**
     * The same mediator singleton that MenuView listens to, so values set here can reach its
     * change queue.
     */
    private ChangeMediator cm = ChangeMediator.getInstance();

    /**
     * A single object returned by getInsets on every call, so a caller changing its fields would
     * change this panel's margin.
     */
    private final Insets insets = new Insets(10, 10, 10, 10);

    public PageView(TargetModel viewModel) {
        pageviewModel = viewModel;
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        this.setLayout(layout);
        JScrollPane treeScrollPane = new JScrollPane();

        // The tree's column header shows the target's host name.
        treeScrollPane.setColumnHeaderView(new JLabel(viewModel.getTarget().getHostName(), SwingConstants.CENTER));
        // The tree sits at cell (0,0) and takes all extra space in both directions.
        constraints.weightx = 100;
        constraints.weighty = 100;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 0, 0, 0);
        layout.setConstraints(treeScrollPane, constraints);
        treeScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        treeScrollPane.getViewport().add(getPropTree());
        this.add(treeScrollPane, constraints);

        // The buttons go in column 1 across the rows that remain, keep their preferred size and
        // sit at the top.
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridheight = GridBagConstraints.REMAINDER;
        constraints.weightx = 0;
        constraints.weighty = 100;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(0, 10, 0, 0);
        layout.setConstraints(getActionPanel(), constraints);
        this.add(getActionPanel(), constraints);

        // The editor panel goes under the tree in row 1 and stretches only in width.
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridheight = GridBagConstraints.REMAINDER;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 0, 0, 0);
        layout.setConstraints(getDisplayPanel(), constraints);
        this.add(getDisplayPanel(), constraints);
    }

    /**
     * Both commands do the same thing: clearing and restoring the selection fires valueChanged on
     * the editor panel, which commits the pending edit and rebuilds the editor for the same row.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("pre_apply")) {
            if (propTree != null) {
                TreePath path = propTree.getSelectionPath();
                propTree.clearSelection();
                propTree.setSelectionPath(path);
            }
        } else if (e.getActionCommand().equals("post_apply")) {
            if (propTree != null) {
                TreePath path = propTree.getSelectionPath();
                propTree.clearSelection();
                propTree.setSelectionPath(path);
            }
        }
    }

    /**
     * Depth-first over the descriptor tree. Each node with an editor and a "DefVal" string gets
     * that string converted by ValueFactory using the reference's type name and set in the
     * mediator; vetoes are dropped silently. Children are visited whether or not their parent had
     * a default, and a null child array ends that branch.
     */
    private void defaultProperties(PropertyDescriptor pd[]) {
        if (pd == null)
            return;
        for (int i = 0; i < pd.length; i++) {
            if (pd[i].getPropertyEditor() != null && pd[i].getValue("DefVal") != null)
                try {
                    cm.setPropertyValue(
                            pd[i].getPropertyReference(),
                            ValueFactory.getValueInstance(pd[i].getPropertyReference().getPropertyTypeName(),
                                    (String) pd[i].getValue("DefVal")));
                } catch (PropertyVetoException pe) {
                }
            defaultProperties(pd[i].getPropertyDescriptors());
        }
    }

    private JPanel getActionPanel() {
        if (pageActionPanel == null) {
            pageActionPanel = new JPanel();
            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints constraints = new GridBagConstraints();
            pageActionPanel.setLayout(layout);

            // All buttons fill the column width, so they share the widest one's width, with 5
            // pixels below each.
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(0, 0, 5, 0);
            constraints.anchor = GridBagConstraints.NORTH;

            // "Default" button
            constraints.gridy = 0;
            layout.setConstraints(getDefaultActionButton(), constraints);
            pageActionPanel.add(getDefaultActionButton(), constraints);

            // "Refresh" button
            constraints.gridy = 1;
            layout.setConstraints(getSynchronizeActionButton(), constraints);
            pageActionPanel.add(getSynchronizeActionButton(), constraints);

            // "Retrieve" button
            constraints.gridy = 2;
            layout.setConstraints(getRetrieveActionButton(), constraints);
            pageActionPanel.add(getRetrieveActionButton(), constraints);
        }
        return pageActionPanel;
    }

    private JButton getDefaultActionButton() {
        if (pageDefaultActionButton == null) {
            pageDefaultActionButton = new JButton();
            pageDefaultActionButton.setText("Default");
            // The defaults go into the mediator, then the tree is repainted and "post_apply"
            // reselects the row so the editor panel shows the new value.
            pageDefaultActionButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Component rootComponent = SwingUtilities.getRoot(PageView.this);
                    Cursor tmpCursor = rootComponent.getCursor();
                    if (rootComponent != null)
                        rootComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    if (pageviewModel.getPropertyDescriptors() != null) {
                        defaultProperties(pageviewModel.getPropertyDescriptors());
                        propTree.treeDidChange();
                        // The event source is this anonymous listener, not the PageView;
                        // actionPerformed reads only the command string.
                        PageView.this.actionPerformed(new ActionEvent(this, 1, "post_apply"));
                    }
                    if (rootComponent != null)
                        rootComponent.setCursor(tmpCursor);
                }
            });
        }
        return pageDefaultActionButton;
    }

    private PropertyEditorPanel getDisplayPanel() {
        if (pageDisplayPanel == null) {
            pageDisplayPanel = new PropertyEditorPanel(this);
        }
        return pageDisplayPanel;
    }

    /**
     * Fixed 10-pixel margin on every side instead of one derived from the border.
     */
    public Insets getInsets() {
        return insets;
    }

    private JTree getPropTree() {
        if (propTree == null) {
            // The tree's nodes come from PropertyTreeModel; valueChanged and the cell renderer
            // cast them to PropertyDescriptor.
            propTree = new JTree(new PropertyTreeModel(pageviewModel));
            propTree.putClientProperty("JTree.lineStyle", "Angled");
            propTree.setRootVisible(false);
            propTree.setShowsRootHandles(true);

            propTree.setCellRenderer(new PropertyTreeCellRenderer());
            // Two rows gives a small preferred height; the tree's weighty in the layout lets it
            // grow to fill the page.
            propTree.setVisibleRowCount(2);
            // Single selection means each valueChanged call deals with only one path.
            propTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

            // Register the display panel as a Listener for changes to the Selection Model.
            propTree.addTreeSelectionListener(getDisplayPanel());
        }
        return propTree;
    }

    private JButton getRetrieveActionButton() {
        if (pageRetrieveActionButton == null) {
            pageRetrieveActionButton = new JButton();
            pageRetrieveActionButton.setText("Retrieve");
            pageRetrieveActionButton.setEnabled(false);
            pageRetrieveActionButton.setVisible(false);
            pageRetrieveActionButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Component rootComponent = SwingUtilities.getRoot(PageView.this);
                    if (rootComponent != null)
                        rootComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    if (rootComponent != null)
                        rootComponent.setCursor(Cursor.getDefaultCursor());
                }
            });
        }
        return pageRetrieveActionButton;
    }

    /**
     * Refresh re-syncs this page's references in the mediator, copies the mediator's values into
     * any editor that differs, then repaints and reselects the row.
     */
    private JButton getSynchronizeActionButton() {
        if (pageSynchronizeActionButton == null) {
            pageSynchronizeActionButton = new JButton();
            pageSynchronizeActionButton.setText("Refresh");
            pageSynchronizeActionButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Component rootComponent = SwingUtilities.getRoot(PageView.this);
                    Cursor tmpCursor = rootComponent.getCursor();
                    if (rootComponent != null)
                        rootComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    cm.synchReferenceList(pageviewModel.getReferenceList());
                    if (pageviewModel.getPropertyDescriptors() != null) {
                        synchronizeProperties(pageviewModel.getPropertyDescriptors());
                        propTree.treeDidChange();
                        PageView.this.actionPerformed(new ActionEvent(this, 1, "post_apply"));
                    }
                    if (rootComponent != null)
                        rootComponent.setCursor(tmpCursor);
                }
            });
        }
        return pageSynchronizeActionButton;
    }

    /**
     * Depth-first like defaultProperties, but descriptors without a reference are skipped. For
     * those with one, the editor and its value must be non-null, because equals is called on the
     * editor's value. An editor is set only when its value differs from the mediator's.
     */
    private void synchronizeProperties(PropertyDescriptor pd[]) {
        if (pd == null)
            return;
        for (int i = 0; i < pd.length; i++) {
            if (pd[i].getPropertyReference() != null
                    && !pd[i].getPropertyEditor().getValue()
                            .equals(cm.getPropertyValue(pd[i].getPropertyReference())))
                pd[i].getPropertyEditor().setValue(cm.getPropertyValue(pd[i].getPropertyReference()));
            synchronizeProperties(pd[i].getPropertyDescriptors());
        }
    }

    /**
     * Static, so it reaches its page through pageView. It starts hidden and is shown only when the
     * selected property has an editor that can be displayed.
     */
    static class PropertyEditorPanel extends JPanel implements TreeSelectionListener {
        private final PageView pageView;
        private PropertyDescriptor pd;
        private PropertyEditor editor;
        private ChangeListener editorListener;
        private ChangeMediator cm;
        GridBagLayout pep_gbLayout;
        GridBagConstraints pep_constraints;
        JLabel nameLabel;
        JPanel componentPanel;
        JTextArea descriptionTextArea;

        PropertyEditorPanel(PageView aPageView) {
            pageView = aPageView;
            // A single listener object is shared by every editor this panel installs, which lets
            // removeChangeListener find it again.
            editorListener = pageView.new EditorChangeListener();
            cm = ChangeMediator.getInstance();
            pep_gbLayout = new GridBagLayout();
            pep_constraints = new GridBagConstraints();
            nameLabel = new JLabel();
            componentPanel = new JPanel();
            descriptionTextArea = new JTextArea();
            // Taking the panel's background and font makes the read-only description look like a
            // wrapped label.
            descriptionTextArea.setBackground(getBackground());
            descriptionTextArea.setFont(getFont());
            descriptionTextArea.setEditable(false);
            descriptionTextArea.setLineWrap(true);
            descriptionTextArea.setWrapStyleWord(true);
            this.setVisible(false);

            this.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(5, 10, 5, 10)));
            pep_constraints.anchor = GridBagConstraints.WEST;
            // Rows 0, 1 and 2 hold the name, the editor component and the description, all
            // anchored left; only the description fills its cell.
            pep_constraints.weightx = 1.0f;
            this.setLayout(pep_gbLayout);

            pep_constraints.gridy = 0;
            pep_gbLayout.setConstraints(nameLabel, pep_constraints);
            this.add(nameLabel, pep_constraints);

            pep_constraints.gridy = 1;
            pep_gbLayout.setConstraints(componentPanel, pep_constraints);
            this.add(componentPanel, pep_constraints);

            pep_constraints.gridy = 2;
            pep_constraints.fill = GridBagConstraints.BOTH;
            pep_gbLayout.setConstraints(descriptionTextArea, pep_constraints);
            this.add(descriptionTextArea, pep_constraints);
        }

        /**
         * Commits the previous editor's value to the mediator if it differs. On a veto the editor
         * is reset to the mediator's value and the veto message is shown. The old lead path is
         * then passed to the tree model's valueForPathChanged.
         */
        public void valueChanged(TreeSelectionEvent e) {
            if (editor != null) {
                try {
                    if (editor.getReference() != null
                            && editor.getValue() != null
                            && !cm.getPropertyValue(editor.getReference()).equals(editor.getValue()))
                        cm.setPropertyValue(editor.getReference(), editor.getValue());
                } catch (PropertyVetoException ex) {
                    editor.setValue(cm.getPropertyValue(editor.getReference()));
                    JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(this), ex.getMessage(),
                            "Value Constraint Error", JOptionPane.ERROR_MESSAGE);
                }
                ((JTree) e.getSource()).getModel().valueForPathChanged(e.getOldLeadSelectionPath(), null);
            }

            // The new selection's last node is cast to PropertyDescriptor.
            pd = (PropertyDescriptor) e.getPath().getLastPathComponent();
            nameLabel.setText(pd.getDisplayName());

            // The previous editor's component is removed before the new one is chosen, so only one
            // editor is shown at a time.
            componentPanel.removeAll();
            editor = null;
            if (e.getPath() != null && pd.getPropertyEditor() != null) {
                editor = pd.getPropertyEditor();
                // One listener per panel, so an editor selected again does not gain another.
                editor.removeChangeListener(editorListener);
                editor.addChangeListener(editorListener);
            }

            // Nothing is shown for a property with a "Security" attribute or a NonValue. Otherwise
            // the editor view is chosen in this order: custom editor, tag list as
            // EditViewAsSelection, text as EditViewAsText, else only a warning is printed, with an
            // empty component area but a visible panel.
            if (editor != null && pd.getValue("Security") == null
                    && (!(editor.getValue() instanceof NonValue))) {
                if (editor.supportsCustomEditor())
                    componentPanel.add(editor.getCustomEditor());
                else if (editor.getTags() != null)
                    componentPanel.add(new EditViewAsSelection(editor));
                else if (editor.getAsText() != null)
                    componentPanel.add(new EditViewAsText(editor));
                else
                    System.err
                            .println("Warning: Property \"" + pd.getDisplayName() + "\" has non-displayabale editor.  Skipping.");
                if (pd.getShortDescription() != null) {
                    descriptionTextArea.setText(pd.getShortDescription());
                    descriptionTextArea.setVisible(true);
                } else
                    descriptionTextArea.setVisible(false);
                this.setVisible(true);
            } else
                this.setVisible(false);
            // Re-lays out the page because the panel's contents and visibility may have changed.
            pageView.validate();
            if (e.getPath() != null)
                pageView.propTree.scrollPathToVisible(e.getPath());
        }
    }

    /**
     * Each edit passes the currently selected path to the tree model's valueForPathChanged, so the
     * tree can redraw that row's value text while typing.
     */
    class EditorChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            propTree.getModel().valueForPathChanged(propTree.getSelectionPath(), null);
        }
    }
}
