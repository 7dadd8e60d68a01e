package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.item.OutlookItem;
import com.garrelio.connector.ms.outlook.util.CollectionIndexIterator;

import java.util.Iterator;

/**
 * A collection of all the Inspector objects currently open and associated with a given item.
 */
public class InspectorsCollection {
    /**
     * The COM collection this wraps. Every call below queries it live, so counts and items reflect
     * the moment of the call.
     */
    private Dispatch inspectorsDispatch;

    public InspectorsCollection(Dispatch inspectorsDispatch) {
        this.inspectorsDispatch = inspectorsDispatch;
    }

    /**
     * Returns the number of items in the collection.
     */
    public int getCount() {
        return inspectorsDispatch.invokeGetter("Count").getInt();
    }

    /**
     * Callers pass a zero-based index, which is shifted by one before Item is called, so
     * getItem(0) requests Item(1). Returns null when Item yields no dispatch.
     */
    public Inspector getItem(int index) {
        index++;
        Dispatch dispatch;

        if ((dispatch = inspectorsDispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(index)}).getDispatch()) == null) {
            return null;
        }

        return new Inspector(dispatch);
    }

    /**
     * Returns a new Inspector object based on a given item.
     *
     * @param outlookItem An Outlook item object.
     */
    public Inspector add(OutlookItem outlookItem) {
        Dispatch dispatch;

        // The item's own dispatch is the argument. A null result from Add comes back as null, not
        // as an Inspector around nothing.
        if ((dispatch = inspectorsDispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(outlookItem.getDispatch())}).getDispatch())
                == null) {
            return null;
        }

        return new Inspector(dispatch);
    }

    /**
     * @return An <tt>Iterator</tt> object which can be used to enumerate information returned by
     *         the <tt>InspectorsCollection</tt>.
     *
     * @throws com.garrelio.connector.com.ComponentObjectModelException
     *          if an internal error occurs retrieving the value.
     */
    public Iterator iterator() throws ComponentObjectModelException {
        // Every dispatch the iterator hands over is wrapped as an Inspector.
        return new CollectionIndexIterator(inspectorsDispatch) {
            protected final Object createItem(Dispatch dispatch) {
                return new Inspector(dispatch);
            }
        };
    }
}
