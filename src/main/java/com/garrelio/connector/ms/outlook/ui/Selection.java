package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.item.OutlookItem;

/**
 * Represents an object collection associated with a specific application or user action.
 */
public class Selection {
    /**
     * The COM selection object. Count and items are read from it on each call.
     */
    private Dispatch selectionDispatch;

    public Selection(Dispatch selectionDispatch) {
        this.selectionDispatch = selectionDispatch;
    }

    /**
     * Returns the number of items in the collection.
     */
    public int getCount() {
        return selectionDispatch.invokeGetter("Count").getInt();
    }

    /**
     * Retrieves information corresponding to a given index within a collection.
     *
     * @param index The index of the item within the collection.
     */
    public OutlookItem getItem(int index) {
        // Zero-based in, one-based out: getItem(0) requests Item(1). Returns null when Item yields
        // no dispatch.
        index++;
        Dispatch dispatch;

        if ((dispatch = selectionDispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(index)}).getDispatch())
                == null) {
            return null;
        }

        // The item is built through OutlookItem.create rather than by a fixed constructor.
        return OutlookItem.create(dispatch);
    }
}
