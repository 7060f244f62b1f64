package rum.displayengine.view;

import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import rum.displayengine.model.PropertyDescriptor;
import rum.displayengine.model.TargetModel;

/**
 * Tree model over a TargetModel: the root is the TargetModel itself and every other node is a
 * PropertyDescriptor, so any node that is not a PropertyDescriptor is cast to TargetModel.
 */
public class PropertyTreeModel implements TreeModel {

  protected Vector rootvector = new Vector();
  protected TargetModel targetmodel;
  protected EventListenerList listenerList = new EventListenerList();

  /**
   * PropertyTreeModel constructor
   */
  public PropertyTreeModel(TargetModel targetmodel) {
    super();
    this.targetmodel = targetmodel;
  }
  
  /**
   * Adds a listener for the TreeModelEvent posted after the tree
   * changes.
   *
   * @param   listener            The listener to add.
   * @see     #removeTreeModelListener 
   */
  public void addTreeModelListener(TreeModelListener listener) 
  {
    listenerList.add(TreeModelListener.class, listener);
  }

  /** Notify all listeners that have registered interest for
    * notification on this event type.
    * @see EventListenerList
    */
  protected void fireTreeNodesChanged(Object source, TreePath path)
  {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    // Listeners receive the path only; no child indices or children are set on the event.
    TreeModelEvent e = new TreeModelEvent(source, path.getPath());
    
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==TreeModelListener.class) { 
        ((TreeModelListener)listeners[i+1]).treeNodesChanged(e);
      } 
    }
  }
  
  /**
   * Returns the child of <I>parent</I> at index <I>index</I> in the parent's 
   * child array.  <I>parent</I> must be a node previously obtained from
   * this data source. This should not return null
   * if <i>index</i>
   * is a valid index for <i>parent</i> (that is <i>index</i> >= 0 &&
   * <i>index</i> < getChildCount(<i>parent</i>)).
   *
   * @param   parent      a node in the tree, obtained from this data source
   * @return  the child of <I>parent</I> at index <I>index</I>
   */
  public Object getChild(Object parent, int index) {
    // Rebuilds the child list from the descriptor array on every call; an index at or past the
    // count yields null.
    Object child = null;
    Vector children = new Vector();
    PropertyDescriptor[] pds;
    
    if (parent instanceof PropertyDescriptor) {
      pds = ((PropertyDescriptor)parent).getPropertyDescriptors();
    } else {
      pds = ((TargetModel)parent).getPropertyDescriptors();
    }
    int count = 0;
    if (pds != null) count = pds.length;
    for(int i=0;i<count;i++)
    {
      children.addElement(pds[i]);
    }

    if (children != null)
      if (index < children.size())
        child = children.elementAt(index);
    return child;
  }

  /**
   * Returns the number of children of <I>parent</I>.  Returns 0 if the node
   * is a leaf or if it has no children.  <I>parent</I> must be a node 
   * previously obtained from this data source.
   *
   * @param   parent      a node in the tree, obtained from this data source
   * @return  the number of children of the node <I>parent</I>
   */
  public int getChildCount(Object parent) {
    // A null descriptor array and an empty one both count as zero children.
    int count = 0;
    PropertyDescriptor[] pds;
    if (parent instanceof PropertyDescriptor) {
      pds = ((PropertyDescriptor)parent).getPropertyDescriptors();
    } else {
      pds = ((TargetModel)parent).getPropertyDescriptors();
    }
    if (pds != null) count = pds.length;
    return count;
  }

  /**
   * Returns the index of child in parent.
   * @param parent A node in the tree obtained from this data source.
   * @param child A node in the tree obtained from this data source. It should be the child
   * of the parent node.
   * @return The index of the child node within the parent node.
   */
  public int getIndexOfChild(Object parent, Object child) {
    // Children are compared with equals through Vector.indexOf; a child not found gives -1.
    int index = -1;
    Vector children = new Vector();
    PropertyDescriptor[] pds;
    int count = 0;
    
    if (parent instanceof PropertyDescriptor) {
      pds = ((PropertyDescriptor)parent).getPropertyDescriptors();
    } else {
      pds = ((TargetModel)parent).getPropertyDescriptors();
    }
    if (pds != null) count = pds.length;
    for(int i=0;i<count;i++)
    {
      children.addElement(pds[i]);
    }

    if (children != null)
      index = children.indexOf(child);
    return index;
  }

  /**
   * Returns the root of the tree, which is the target model.
   *
   * @return  the root of the tree
   */
  public Object getRoot() {
    return targetmodel;
  }

/**
 * Returns true if node is a leaf, that is if it has no property
 * descriptor array.
 * @param node  a node in the tree, obtained from this data source
 * @return  true if node is a leaf
 */
  public boolean isLeaf(Object node) {
    // Only a null descriptor array marks a leaf; an empty array is a non-leaf with zero children.
    PropertyDescriptor[] pds;
    if (node instanceof PropertyDescriptor) {
      pds = ((PropertyDescriptor)node).getPropertyDescriptors();
    } else {
      pds = ((TargetModel)node).getPropertyDescriptors();
    }
    return pds == null;
  }

  /**
   * Removes a listener previously added with <B>addTreeModelListener()</B>.
   *
   * @see     #addTreeModelListener
   * @param   listener            The listener to remove.
   */
  public void removeTreeModelListener(TreeModelListener listener) 
  {
    listenerList.remove(TreeModelListener.class, listener);
  }

  /** Notifies the registered listeners with a treeNodesChanged event
   * for the node at the given path. The new value itself is not stored.
   * @param path  path to the node that the user has altered.
   * @param newValue the new value from the TreeCellEditor.
   */
  public void valueForPathChanged(TreePath path, Object newValue) {
    // The new value is dropped; listeners are only told that the node at the path changed.
    if ( listenerList != null && path != null ) {
      fireTreeNodesChanged(this, path);
    }
  }
  
}
