package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.util.CollectionIndexIterator;

import java.util.Iterator;

/**
 * A collection of objects that determine which of the Outlook bar panes are visible.
 */
public class PanesCollection {
    /**
     * The COM panes collection. Nothing is cached; each call asks it again.
     */
    private Dispatch panesDispatch;

    public PanesCollection(Dispatch panesDispatch) {
        this.panesDispatch = panesDispatch;
    }

    /**
     * Returns the number of items in the collection.
     */
    public int getCount() {
        return panesDispatch.invokeGetter("Count").getInt();
    }

    /**
     * Returns an OutlookBarPane object that represents the Outlook bar pane.
     */
    public OutlookBarPane getOutlookBarPane() {
        Dispatch dispatch;

        // Looks the pane up by the name "OutlookBar" rather than by index. Returns null when no
        // dispatch comes back.
        if ((dispatch = panesDispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant("OutlookBar")}).getDispatch())
                == null) {
            return null;
        }

        return new OutlookBarPane(dispatch);
    }

    /**
     * @return An <tt>Iterator</tt> object which can be used to enumerate information returned by
     *         the <tt>PanesCollection</tt>.
     *
     * @throws com.garrelio.connector.com.ComponentObjectModelException
     *          if an internal error occurs retrieving the value.
     */
    public Iterator iterator() throws ComponentObjectModelException {
        // Every pane dispatch is wrapped as an OutlookBarPane, whichever pane it actually is.
        return new CollectionIndexIterator(panesDispatch) {
            protected final Object createItem(Dispatch dispatch) {
                return new OutlookBarPane(dispatch);
            }
        };
    }
}
