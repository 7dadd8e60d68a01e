package com.garrelio.connector.ms.outlook.search;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.item.ItemType;
import com.garrelio.connector.ms.outlook.item.OutlookItem;
import com.garrelio.connector.ms.outlook.util.CollectionIterator;

import java.util.Iterator;

/**
 * Represents the result of a search. This object is returned by the Results property on the Search object.
 */
public class ResultsCollection {
    
    /**
     * Every call on this collection goes through this one dispatch, which is never reassigned
     * after construction.
     */
    private Dispatch dispatch;
    
    public ResultsCollection(final Dispatch dispatch) {
        this.dispatch = dispatch;
    }
    
    /**
     * The number of items in the collection.
     */
    public int getCount() {
        return dispatch.invokeGetter("Count").getInt();
    }
    
    /**
     * Gets the Item indexed by offset. Outlook item indexes are 1-based, however this method takes a 0-based index.
     */
    public OutlookItem getItem(final int index) {
        // Converts to Outlook's 1-based index, so getItem(0) asks for Item(1) and
        // getItem(getCount() - 1) asks for the last item. No bounds check is made here, and an
        // index of Integer.MAX_VALUE would wrap to Integer.MIN_VALUE.
        final Dispatch dispatch = this.dispatch.invokeMethod("Item", new Variant[] {ComUtil
        .createVariant(index + 1)}).getDispatch();
        if(dispatch == null) {
            return null;
        }
        return OutlookItem.create(dispatch);
    }
    
    public OutlookItem getFirst() {
        // GetFirst, GetLast, GetNext and GetPrevious share the collection's current position, so
        // GetNext and GetPrevious follow from an earlier GetFirst or GetLast. Each returns null
        // when no item comes back.
        final Dispatch dispatch = this.dispatch.invokeMethod("GetFirst").getDispatch();
        if(dispatch == null) {
            return null;
        }
        return OutlookItem.create(dispatch);
    }
    
    public OutlookItem getLast() {
        final Dispatch dispatch = this.dispatch.invokeMethod("GetLast").getDispatch();
        if(dispatch == null) {
            return null;
        }
        return OutlookItem.create(dispatch);
    }
    
    public OutlookItem getNext() {
        final Dispatch dispatch = this.dispatch.invokeMethod("GetNext").getDispatch();
        if(dispatch == null) {
            return null;
        }
        return OutlookItem.create(dispatch);
    }
    
    public OutlookItem getPrevious() {
        final Dispatch dispatch = this.dispatch.invokeMethod("GetPrevious").getDispatch();
        if(dispatch == null) {
            return null;
        }
        return OutlookItem.create(dispatch);
    }
    
    /**
     * Create a java iterator for this collection.
     */
    public Iterator iterator() throws ComponentObjectModelException {
        // Each element is wrapped through OutlookItem.create, as in getItem, so both paths yield
        // the same kinds of wrapper.
        return new CollectionIterator(this.dispatch) {
            protected final Object createItem(final Dispatch dispatch) {
                return OutlookItem.create(dispatch);
            }
        };
    }
    
    /**
     * Removes any column information previously set on this Results object.
     */
    public void resetColumns() {
        dispatch.invokeMethod("ResetColumns");
    }
    
    /**
     * Specifies the properties that are included in the Results object.
     */
    public void setColumns(final String columns) {
        dispatch.invokeMethod("SetColumns", new Variant[] {ComUtil.createVariant(columns)});
    }
    
    /**
     * Sorts items in a Results object based on a given property name.
     */
    public void sort(final String propertyName) {
        dispatch.invokeMethod("Sort", new Variant[] {ComUtil.createVariant(propertyName)});
    }
    
    /**
     * Sorts items in a Results object based on a given property name and a boolean value.
     */
    public void sort(final String propertyName, final boolean descending) {
        // The second argument asks for descending order, and the one-argument form leaves the
        // order to Outlook's default.
        dispatch.invokeMethod("Sort", new Variant[] {ComUtil.createVariant(propertyName), ComUtil.createVariant(descending)});
    }
    
    /**
     * The default type of item returned by the Find and FindNext methods.
     */
    public ItemType getDefaultItemType() {
        return ItemType.getById(dispatch.invokeGetter("DefaultItemType").getAsInt());
    }
    
    /**
     * Sets the default type of item returned by the Find and FindNext methods.
     */
    public void setDefaultItemType(final ItemType type) {
        // The type value is narrowed to int for the variant, and a null type throws
        // NullPointerException.
        dispatch.invokeSetter("DefaultItemType", ComUtil.createVariant((int)type.getTypeValue()));
    }
    
}
