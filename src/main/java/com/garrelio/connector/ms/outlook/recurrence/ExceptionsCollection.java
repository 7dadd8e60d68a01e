package com.garrelio.connector.ms.outlook.recurrence;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.util.CollectionIndexIterator;

import java.util.Iterator;

/**
 * Represents the collection of Exception objects in a RecurrencePattern object. 
 * Note that the Java API uses zero-based indexes, which are converted to the one-based indexes of the COM collection.
 */
public class ExceptionsCollection
{
    /**
     * All calls go straight to this COM object and nothing is cached, so every read reflects the
     * current collection.
     */
    private Dispatch dispatch;

    /**
     * @exclude
     * Constructs a new instance using the specified exceptions object.
     *
     * @param dispatch the associated COM dispatch
     */
    public ExceptionsCollection(Dispatch dispatch) {
        this.dispatch = dispatch;
    }
                
    /**
     * @return the number of items in this collection.
     * @see #iterator()
     */
    public int getCount() {
        return dispatch.invokeGetter("Count").getInt();
    }
    
    /**
     * Gets the item at the specified position from this collection.
     * @param index the zero-based position to retrieve the item in this collection. 
     * @return the item at the specified position in this collection. 
     */
    public RecurrenceException getItem(int index) {
        // Shifts the zero-based Java index to the one-based COM index: getItem(0) asks COM for
        // item 1. There is no range check here.
        index++;
        
        Dispatch result = null;  
        // When COM gives back no dispatch, this returns null instead of a wrapper with no object
        // behind it.
        if ((result = dispatch.invokeMethod("Item", new Variant[] { ComUtil.createVariant(index) }).getDispatch()) == null) {
            return null;
        }

        return new RecurrenceException(result);
    }
    
    /**
     * @return an iterator over the items in this collection. 
     * @throws ComponentObjectModelException If an iterator cannot be constructed.
     * @see #getCount()
     */
    public Iterator iterator() throws ComponentObjectModelException {
        // Each item the iterator yields is wrapped as a RecurrenceException. How the indexes are
        // walked is handled by CollectionIndexIterator.
        return new CollectionIndexIterator(dispatch) { 
            protected final Object createItem(Dispatch dispatch) { 
                return new RecurrenceException(dispatch);
            }
        };
    }
}
