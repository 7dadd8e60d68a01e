package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.util.CollectionIndexIterator;

import java.util.Iterator;

/**
 * View objects for every Outlook view object that is visible for a given user.
 */
public class ViewsCollection {
    /**
     * The COM views collection. Nothing is cached; each call asks it again.
     */
    private Dispatch viewsDispatch;

    public ViewsCollection(Dispatch dispatch) {
        this.viewsDispatch = dispatch;
    }

    /**
     * Returns the number of items in the collection.
     */
    public int getCount() {
        return viewsDispatch.invokeGetter("Count").getInt();
    }

    /**
     * Zero-based in, one-based out: getItem(0) requests Item(1). Returns null when Item yields no
     * dispatch.
     */
    public View getItem(int index) {
        index++;
        Dispatch dispatch;

        if ((dispatch = viewsDispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(index)}).getDispatch()) == null) {
            return null;
        }

        return new View(dispatch);
    }

    /**
     * Creates a view in a collection of views.
     *
     * @param name     The name of the new view.
     * @param viewType The type of view to be created.
     */
    public View add(String name, ViewType viewType) {
        Dispatch dispatch;

        // The view type's long code is narrowed to int. The defined codes are 0 to 4, so nothing
        // is lost.
        if ((dispatch = viewsDispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(name),
                ComUtil.createVariant((int) viewType.getTypeValue())}).getDispatch()) == null) {
            return null;
        }

        return new View(dispatch);
    }

    /**
     * Creates a view in a collection of views.
     *
     * @param name       The name of the new view.
     * @param viewType   The type of view to be created.
     * @param saveOption Determines how a view is saved.
     */
    public View add(String name, ViewType viewType, ViewSaveOption saveOption) {
        Dispatch dispatch;

        // Arguments go in the order name, view type, save option, each type code narrowed to int.
        if ((dispatch = viewsDispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(name),
                ComUtil.createVariant((int) viewType.getTypeValue()),
                ComUtil.createVariant((int) saveOption.getTypeValue())}).getDispatch()) == null) {
            return null;
        }

        return new View(dispatch);
    }

    /**
     * Removes a view object from a collection of view objects for this Outlook folder.
     *
     * @param index The index of the view.
     */
    public void remove(int index) {
        // Shifted the same way as getItem, so remove(0) deletes Item(1).
        index++;

        viewsDispatch.invokeMethod("Remove", new Variant[]{ComUtil.createVariant(index)});
    }

    /**
     * @return An <tt>Iterator</tt> object which can be used to enumerate information returned by
     *         the <tt>ViewsCollection</tt>.
     *
     * @throws com.garrelio.connector.com.ComponentObjectModelException
     *          if an internal error occurs retrieving the value.
     */
    public Iterator iterator() throws ComponentObjectModelException {
        // Every dispatch the iterator hands over is wrapped as a View.
        return new CollectionIndexIterator(viewsDispatch) {
            protected final Object createItem(Dispatch dispatch) {
                return new View(dispatch);
            }
        };
    }
}
