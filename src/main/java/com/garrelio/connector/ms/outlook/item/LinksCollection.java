package com.garrelio.connector.ms.outlook.item;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.util.CollectionIndexIterator;

import java.util.Iterator;

/**
 * Wrapper over an Outlook Links COM collection. Index arguments are zero-based on this side.
 */
public class LinksCollection
{
    private Dispatch dispatch;
    
    public LinksCollection(Dispatch dispatch)
    {
        this.dispatch = dispatch;
    }
    
    /**
     * Returns the number of <code>Link</code> objects in the collection.
     *
     * @return The number of <code>Link</code> objects in the collection.
     */
    public int getCount()
    {
        return dispatch.invokeGetter("Count").getInt();
    }
    
    /**
     * Returns a specific <code>Link</code> object in the <code>Links</code>
     * collection. Read-only.
     *
     * @param index Index value of the object.
     * @return Returns a specific <code>Link</code> object in the <code>Links</code>
     * collection. Read-only.
     */
    public OutlookLink getItem(int index)
    {
        // Shifts the zero-based index to the COM collection's one-based numbering, so getItem(0)
        // fetches link 1.
        index = index + 1;
        Dispatch dispatch = this.dispatch.invokeMethod("Item", new Variant[] {ComUtil.createVariant(index)}).getDispatch();
        if(dispatch == null)
        {
            return null;
        }
        return new OutlookLink(dispatch);
    }
    
    /**
     * Creates a new link object in the Links collection.
     *
     * @param item The item on which the Link is based.
     * @return The new link object in the Links collection.
     */
    public OutlookLink add(OutlookItem item)
    {
        // The item's dispatch is passed as the argument, so item must not be null.
        Dispatch dispatch = this.dispatch.invokeMethod("Add", new Variant[] {ComUtil.createVariant(item.getDispatch())}).getDispatch();
        if(dispatch == null)
        {
            return null;
        }
        return new OutlookLink(dispatch);
    }
    
    /**
     * Removes an object from the Links collection.
     *
     * @param index Index value of the object.
     */
    public void remove(int index)
    {
        // The same shift applies here, so remove(0) removes the first link.
        index = index + 1;
        this.dispatch.invokeMethod("Remove", new Variant[] {ComUtil.createVariant(index)});
    }
    
    /**
     * Removes an object from the Links collection.
     *
     * @param object The name of the object to remove.
     */
    public void remove(String object)
    {
        // This overload passes the name unchanged, with no index shift.
        this.dispatch.invokeMethod("Remove", new Variant[] {ComUtil.createVariant(object)});
    }

	/**
	 * Iterates with CollectionIndexIterator and wraps each dispatch as an OutlookLink.
	 */
	public Iterator iterator() throws ComponentObjectModelException {
		return new CollectionIndexIterator(dispatch) {
			
			@Override
			protected final Object createItem(Dispatch dispatch) {
				return new OutlookLink(dispatch);
			}
		};
	}
}
