package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.util.CollectionIndexIterator;

import java.util.Iterator;

/**
 * A collection of OutlookBarGroup objects.
 */
public class OutlookBarGroupsCollection {
    /**
     * The COM groups collection. Nothing is cached; each call asks it again.
     */
    private Dispatch groupsDispatch;

    public OutlookBarGroupsCollection(Dispatch groupsDispatch) {
        this.groupsDispatch = groupsDispatch;
    }

    /**
     * Returns the number of items in the collection.
     */
    public int getCount() {
        return groupsDispatch.invokeGetter("Count").getInt();
    }

    /**
     * Zero-based in, one-based out: getItem(0) requests Item(1). Returns null when Item yields no
     * dispatch.
     */
    public OutlookBarGroup getItem(int index) {
        index++;
        Dispatch dispatch;

        if ((dispatch = groupsDispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(index)}).getDispatch()) == null) {
            return null;
        }

        return new OutlookBarGroup(dispatch);
    }

    /**
     * Creates a new item in the collection of OutlookBarGroup objects.
     *
     * @param name The name of the group to be added.
     */
    public OutlookBarGroup add(String name) {
        Dispatch dispatch;

        // Only the name is passed here. The two-argument overload also sends a position.
        if ((dispatch = groupsDispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(name)}).getDispatch())
                == null) {
            return null;
        }

        return new OutlookBarGroup(dispatch);
    }

    /**
     * Creates a new item in the collection of OutlookBarGroup objects.
     *
     * @param name     The name of the group to be added.
     * @param position The position of the group.
     */
    public OutlookBarGroup add(String name, long position) {
        Dispatch dispatch;

        // The position is passed through as given, with no shift by one, unlike the index in
        // getItem and remove.
        if ((dispatch = groupsDispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(name),
                ComUtil.createVariant(position)}).getDispatch()) == null) {
            return null;
        }

        return new OutlookBarGroup(dispatch);
    }

    /**
     * Deletes an item from the collection of OutlookBarGroup objects.
     *
     * @param index Index of the item to delete.
     */
    public void remove(int index) {
        // Shifted the same way as getItem, so remove(0) deletes Item(1).
        index++;

        groupsDispatch.invokeMethod("Remove", new Variant[]{ComUtil.createVariant(index)});
    }

    /**
     * @return An <tt>Iterator</tt> object which can be used to enumerate information returned by
     *         the <tt>OutlookBarGroupsCollection</tt>.
     *
     * @throws com.garrelio.connector.com.ComponentObjectModelException
     *          if an internal error occurs retrieving the value.
     */
    public Iterator iterator() throws ComponentObjectModelException {
        // Every dispatch the iterator hands over is wrapped as an OutlookBarGroup.
        return new CollectionIndexIterator(groupsDispatch) {
            protected final Object createItem(Dispatch dispatch) {
                return new OutlookBarGroup(dispatch);
            }
        };
    }
}
