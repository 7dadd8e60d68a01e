package com.garrelio.connector.ms.outlook.reminder;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.util.CollectionIndexIterator;

import java.util.Iterator;

/**
 * Represents a collection of reminders. 
 */
public class RemindersCollection {
    private Dispatch dispatch;
    
    /**
     * @exclude
     * Constructs a new instance using the specified reminders object.
     *
     * @param dispatch the associated COM dispatch
     */
    public RemindersCollection(Dispatch dispatch) {
        this.dispatch = dispatch;
    }

    /**
     * @return the number of reminders.
     */
    public int getCount() {
        return dispatch.invokeGetter("Count").getInt();
    }
    
    /**
     * Returns a Reminder item from the collection at the 
     * specified zero-based position within the collection.
     * 
     * @return the corresponding reminder item.
     */
    public Reminder getItem(int index) {
        // Shifts the zero-based Java index to the one-based COM index: getItem(0) asks COM for
        // item 1.
        index++;
        
        Dispatch result = null;  
        if ((result = dispatch.invokeMethod("Item", new Variant[] { ComUtil.createVariant(index) }).getDispatch()) == null) {
            return null;
        }

        return new Reminder(result);
    }
    
    /**
     * Returns a Reminder item from the collection
     * whose Caption property matches the value
     * of the caption argument.
     * 
     * @return the corresponding reminder item.
     */
    public Reminder getItem(String caption) {
        Dispatch result = null;  
        // Sends the caption as a string to the same Item method, with no index shift. A caption
        // made of digits is still a string, not a position.
        if ((result = dispatch.invokeMethod("Item", new Variant[] { ComUtil.createVariant(caption) }).getDispatch()) == null) {
            return null;
        }

        return new Reminder(result);
    }
    
    /**
     * Removes a Reminder item from the collection.
     * 
     * @param index The zero-based position of the Reminder in the collection.
     */
	public void remove(int index) {
        // Same shift as getItem: remove(0) removes COM item 1. No range check is done before the
        // call.
        index++;
        dispatch.invokeMethod("Remove", new Variant[] { ComUtil.createVariant(index) });
	}
	
    /**
     * Removes a Reminder item from the collection
     * whose Caption property matches the value
     * of the caption argument. 
     * 
     * @param caption The text displayed in the reminder. 
     */
	public void remove(String caption) {
        // The caption is sent as a string, so it selects by caption and never by position.
        dispatch.invokeMethod("Remove", new Variant[] { ComUtil.createVariant(caption) });
	}

    /**
     * Constructs an iterator over the items in this collection.
     * 
     * @return an iterator over the items in this collection. 
     */
    public Iterator iterator() throws ComponentObjectModelException {
        // Each item the iterator yields is wrapped as a Reminder, the same as getItem.
        return new CollectionIndexIterator(dispatch) { 
            protected final Object createItem(Dispatch dispatch) { 
                return new Reminder(dispatch);
            }
        };
    }
}
