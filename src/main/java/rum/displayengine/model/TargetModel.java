/*
 * Builds the model of a named target from the DataStore: a ModelDescriptor for the name itself,
 * one ActionDescriptor per name under its ACTIONS branch, one PropertyDescriptor per name under
 * PROPERTIES, and the plain names under CHILDREN. Each array stays null when the DataStore returns
 * no names for that branch. getReferenceList walks the property descriptor tree once and caches
 * the references it finds.
 */
package rum.displayengine.model;

import java.util.ArrayList;
import java.util.List;

import rum.displayengine.change.ChangeMediator;
import rum.displayengine.datastore.DataStore;
import rum.displayengine.datastore.DataStoreCacheException;
import rum.displayengine.datastore.DataStoreTransportException;
import rum.displayengine.target.Target;

public class TargetModel
{
	private Target target;
	private PropertyDescriptor[] pd;
	private ActionDescriptor[] ad;
	private ModelDescriptor md;
	private String[] children;
	private ChangeMediator cm = ChangeMediator.getInstance();
	private List refList;

	public TargetModel(String name, Target target) throws DataStoreCacheException, DataStoreTransportException
	{
		this.target = target;

		md = new ModelDescriptor(name, target);

		String[] childNames = DataStore.getInstance().getDescendents(name + "\\" + "ACTIONS", target);
		if ( childNames != null)
		{
			ad = new ActionDescriptor[childNames.length];
			for ( int i = 0;i < childNames.length;++i )
			{
				ad[i] = new ActionDescriptor(childNames[i], target);
			}
		}

		childNames = DataStore.getInstance().getDescendents(name + "\\" + "PROPERTIES", target);
		if ( childNames != null)
		{
			pd = new PropertyDescriptor[childNames.length];
			for ( int i = 0;i < childNames.length;++i )
			{
				pd[i] = new PropertyDescriptor(childNames[i], target);
			}
		}
		
		childNames = DataStore.getInstance().getDescendents(name + "\\" + "CHILDREN", target);
		if ( childNames != null){
			// Children are kept only as names and are not built into models here.
			children = childNames; //keep string names
		}
	}
	
	/**
	 * Depth-first walk: each descriptor's own reference, when not null, is added before those of
	 * its nested descriptors, so parents precede their children in the list.
	 */
	private void fillReferenceList(PropertyDescriptor[] pdv) {

		if ( pdv != null) {
			for (int j = 0;j < pdv.length;++j) { 
				if (pdv[j].getPropertyReference() != null) {
					refList.add(pdv[j].getPropertyReference());
				}
				
				fillReferenceList(pdv[j].getPropertyDescriptors());
			}
		}
	}
	
	public ActionDescriptor[] getActionDescriptors()
	{
		return ad;
	}
	
	public String[] getChildren(){
		return children;
	}

	/**
	 * Both default index getters always return -1.
	 */
	public int getDefaultMethodIndex()
	{
		return -1;
	}

	public int getDefaultPropertyIndex()
	{
		return -1;
	}

	public ModelDescriptor getModelDescriptor()
	{
		return md;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		return pd;
	}
	
	public List getReferenceList() {
		// The list is built on the first call and then reused; with no property descriptors it
		// stays empty rather than null.
		if ( refList == null) {
			refList = new ArrayList();
			fillReferenceList(pd);
		}
		return refList;
	}

	public Target getTarget()
	{
		return target;
	}
}
