package com.garrelio.connector.ms.outlook.item;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.util.CollectionIterator;

import java.util.Iterator;

/**
 * A collection of items that conflict with the
 * Outlook item. 
 */
public class ConflictsCollection
{
    /**
     * The wrapped COM collection; every method below calls through it.
     */
    private Dispatch dispatch;
    
    public ConflictsCollection(Dispatch dispatch)
    {
        this.dispatch = dispatch;
    }
    
    /**
     * Retrieves the number of items that conflict with the Outlook
     * item. 
     * @return The number of items in the Conflicts collection.
     */
    public int getCount()
    {
        return dispatch.invokeGetter("Count").getInt();
    }
    
    /**
     * Retrieves the specified conflict item of this Outlook item. 
     * @param index The index of an item in Conflicts collection of 
     *  the Outlook item. 
     * @return The item at the specified index of Conflicts collection
     *  of the Outlook item. 
     */
    public Conflict getItem(int index)
    {
        // Callers pass a zero-based index, but the COM collection counts from one, so getItem(0)
        // asks for item 1 and getItem(getCount() - 1) asks for the last one.
        index = index + 1;
        Dispatch dispatch = this.dispatch.invokeMethod("Item", new Variant[] {ComUtil.createVariant(index)}).getDispatch();
        // A null dispatch means there is no item at that position, and the caller gets null
        // instead of a Conflict.
        if(dispatch == null)
        {
            return null;
        }
        return new Conflict(dispatch);
    }
    
    /**
     * Retrieves the first item in Conflicts collection of the 
     * Outlook item. 
     * @return The first item in Conflicts collection of the 
     *  Outlook item. 
     */
    public Conflict getFirst()
    {
        // Outlook keeps the traversal position inside the collection, so getNext and getPrevious
        // depend on which of these cursor calls ran before. Each returns null when there is no
        // item to give.
        Dispatch dispatch = this.dispatch.invokeMethod("GetFirst").getDispatch();
        if(dispatch == null)
        {
            return null;
        }
        return new Conflict(dispatch);
    }
    
    /**
     * Retrieves the last item in Conflicts collection of the 
     * Outlook item. 
     * @return The last item in Conflicts collection of the 
     * Outlook item. 
     */
    public Conflict getLast()
    {
        Dispatch dispatch = this.dispatch.invokeMethod("GetLast").getDispatch();
        if(dispatch == null)
        {
            return null;
        }
        return new Conflict(dispatch);
    }

    /**
     * Retrieves the next item in Conflicts collection of the 
     * Outlook item. 
     * @return The next item in Conflicts collection of the 
     * Outlook item. 
     */
    public Conflict getNext()
    {
        Dispatch dispatch = this.dispatch.invokeMethod("GetNext").getDispatch();
        if(dispatch == null)
        {
            return null;
        }
        return new Conflict(dispatch);
    }

    /**
     * Retrieves the previous item in Conflicts collection of the 
     * Outlook item. 
     * @return The previous item in Conflicts collection of the 
     * Outlook item. 
     */
    public Conflict getPrevious()
    {
        Dispatch dispatch = this.dispatch.invokeMethod("GetPrevious").getDispatch();
        if(dispatch == null)
        {
            return null;
        }
        return new Conflict(dispatch);
    }

	/**
	 * The returned raw Iterator yields Conflict objects, because each dispatch from
	 * CollectionIterator is wrapped here.
	 */
	public Iterator iterator() throws ComponentObjectModelException {
		return new CollectionIterator(dispatch) {

			@Override
			protected final Object createItem(Dispatch dispatch) {
				return new Conflict(dispatch);
			}
		};
	}
}
