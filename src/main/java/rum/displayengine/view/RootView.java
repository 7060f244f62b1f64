/*
 * Builds a panel for one target model: a title and folder bar across the top, and a split pane
 * with a grouped selection bar on the left and a card panel on the right. The constructor loads
 * one child model per child name the parent model reports, and the selection bar gets one action
 * per child that is neither expert nor hidden. Choosing an action shows that child's card,
 * building it on first use. A wait panel appears at once while a separate thread obtains the
 * child's customizer or a MenuView, which is then added and shown on the event dispatch thread.
 */
package rum.displayengine.view;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import rum.components.rootselection.JOutlookBar;
import rum.displayengine.datastore.DataStoreCacheException;
import rum.displayengine.datastore.DataStoreTransportException;
import rum.displayengine.model.TargetModel;
import rum.displayengine.target.Target;
import rum.displayengine.target.TargetSet;

public class RootView extends JPanel {

  private JSplitPane rootSplitPane = null;
  private JPanel rootDisplayPanel = null;
  private JPanel rootActionPanel = null;
  private TargetSet targetset = TargetSet.getInstance();
  private Target target = null;
  private JOutlookBar rootSelectionPanel = null;
  /**
   * Its text is set to the name of the entry chosen last.
   */
  private FolderBar folderbar = new FolderBar("", new ImageIcon(getClass().getResource("Folder.GIF")));
  private TargetModel parentModel;
  /**
   * One model per child name from the parent, in the order getChildren returned them; it stays
   * null if getChildren returned null or threw, which leaves the selection bar empty.
   */
  TargetModel[] childModel;
  /**
   * Same length as childModel; an entry stays null until its action first runs, and a non-null
   * entry means its card was already started, so later clicks only show it.
   */
  Component[] childView;
  private CardLayout cardLayout = new CardLayout();
  
  /**
   * RootView constructor 
   */
  public RootView(TargetModel tm) {

    super();
    
    parentModel = tm;
    
    Target target = tm.getTarget();

    try
    {
      String[] models;

      models = tm.getChildren();

      if (models != null)
      {
        childModel = new TargetModel[models.length];
        childView = new Component[models.length];
        
        for(int i=0;i<models.length;i++)
        {
          childModel[i]= new TargetModel(models[i],target);

        }
      }
    }
    catch(DataStoreCacheException dsce)
    {
      // Loading errors are only printed, and construction carries on with whatever childModel
      // holds.
      System.err.println("Error: " + dsce);
    }
    catch(DataStoreTransportException dste)
    {
      System.err.println("Error: " + dste);
    }

    setLayout(new BorderLayout());
    add(getActionPanel(),BorderLayout.NORTH);

    rootSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    rootSplitPane.add(getSelectionPanel(),"left");
    rootSplitPane.add(getDisplayPanel(),"right");
    // Gives the left pane its preferred width plus 20 pixels; getSelectionPanel returns the same
    // bar that was built on the line above.
    rootSplitPane.setDividerLocation(getSelectionPanel().getPreferredSize().width + 20);
    rootSplitPane.setContinuousLayout(false);

    add(rootSplitPane,BorderLayout.CENTER);

  }
  
  /**
   * Returns RootView ActionPanel.  The
   * panel is initialized on the first request of this method
   *
   * @return   the ActionPanel
   */
  private JPanel getActionPanel() {
    if(rootActionPanel == null) {
      rootActionPanel = new JPanel(new BorderLayout());
    
      JLabel lbl = new JLabel(parentModel.getModelDescriptor().getDisplayName());
      lbl.setFont(new Font("Helvetica", Font.PLAIN, 24));
      lbl.setBorder(new EmptyBorder(0,9,0,9));
      lbl.setForeground(Color.darkGray);
      rootActionPanel.add(lbl,BorderLayout.NORTH);
      rootActionPanel.add(folderbar,BorderLayout.SOUTH);

    }
    return rootActionPanel;
  }
  
  /**
   * Returns RootView DisplayPanel.  The
   * panel is initialized on the first request of this method
   *
   * @return   the DisplayPanel
   */
  final JPanel getDisplayPanel() {
    if(rootDisplayPanel == null) {
      rootDisplayPanel = new JPanel();
      // RootSelectionAction casts this layout to CardLayout, so it must stay a CardLayout.
      rootDisplayPanel.setLayout(new CardLayout());
    }
    return rootDisplayPanel;
  }

  /**
   * Returns RootView SelectionPanel.  The
   * panel is initialized on the first request of this method
   *
   * @return   the SelectionPanel
   */
  private JPanel getSelectionPanel() {
    if(rootSelectionPanel == null) {
      
      rootSelectionPanel = new JOutlookBar();

      RootSelectionAction ro = null;
      String entry="*** uninitialized ***" ;
      String group = null;
      String groupname = null;

      if (childModel != null)
      {
        for(int i=0;i<childModel.length;i++)
        {
          // Expert and hidden children get no entry, but i still counts them, so each action's
          // index matches its child's position in childModel and childView.
          if(!childModel[i].getModelDescriptor().isExpert() &&
             !childModel[i].getModelDescriptor().isHidden()) {

            entry = childModel[i].getModelDescriptor().getDisplayName().trim();

            // A display name such as Net\Cards\Eth0 becomes group Net\Cards and entry Eth0; a name
            // with no backslash goes into the group Other.
            int lastSlash = entry.lastIndexOf("\\");
            if (lastSlash !=-1) 
            { 
              groupname = entry.substring(0,lastSlash);
              entry = entry.substring(lastSlash+1);
            } 
            else
            {
              groupname = "Other" ;
            } 

            ro = new RootSelectionAction(this,entry,i);
            rootSelectionPanel.addIcon(groupname,ro);
          }
        }
      }
    }
    return rootSelectionPanel;
  }

  static class RootSelectionAction extends AbstractAction {

    final RootView rootView;
    int index;

    public RootSelectionAction(RootView rv, String text, int child) {
       super(text);
       rootView = rv;
       putValue("LargeIcon",
                new ImageIcon(getClass().getResource("Folder.GIF")));
       index = child;
    }

    public void actionPerformed(ActionEvent event) {
      // The card key is the child's index, so two entries with the same name keep their own
      // cards.
      String key = String.valueOf(index);
      CardLayout cl = (CardLayout)(rootView.getDisplayPanel().getLayout());
      
      rootView.folderbar.setText((String)getValue(AbstractAction.NAME));

      if (rootView.childView[index] == null)
      {
        // Create a placeholder panel

        Panel waitPanel = new Panel();
        // Storing the wait panel at once marks the card as started, so another click before the
        // view is ready does not start a second thread.
        rootView.childView[index] = waitPanel;
        waitPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Add waitPanel to the container
        rootView.getDisplayPanel().add(waitPanel,key);
        rootView.getDisplayPanel().validate();

        // Set up a separate thread to finish construction and install the
        // component

        Runnable initializer = new Runnable() {
          // Runs on a plain thread, which builds the view; it is added and shown on the event
          // dispatch thread.
          public void run() {
             
            Component customizer = null;
      
            try
            {
              // attempt to load custom customizer
              customizer = rootView.childModel[index].getModelDescriptor().getCustomizerClass();
            }
            catch(Exception e)
            {
              System.err.println("Error " + e);
            }
            
            if (customizer == null)
            {
              rootView.childView[index] = new MenuView(rootView.childModel[index]);
              customizer = rootView.childView[index];
            }
            final Component view = customizer;

            // Adding the view under the same key as the wait panel makes that card show the view
            // instead.
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                // Add the view component to the container.
                rootView.getDisplayPanel().add(view,key);

                cl.show(rootView.getDisplayPanel(),key);

                rootView.validate();
              }
            });
          }
        };
        Thread viewThread = new Thread(initializer);

        //Start viewThread
        viewThread.start();
      }
        
      // On the first click this shows the wait panel; on later clicks it shows whatever was last
      // added under this key.
      cl.show(rootView.getDisplayPanel(),key);
      rootView.validate();
    }
  }
}
