/*
 * Wraps a recipients collection dispatch together with the kind of item that owns it, so every
 * recipient it hands out is built through OutlookRecipient.create with that kind and arrives as
 * the matching subclass. Positions passed by callers are zero-based and converted to the one-based
 * arguments of Item and Remove. Lookups by position or name, additions and iteration all share
 * this wrapping.
 */
package com.garrelio.connector.ms.outlook.recipient;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.item.OutlookItemType;
import com.garrelio.connector.ms.outlook.util.CollectionIndexIterator;

import java.util.Iterator;

public class RecipientsCollection {
    private OutlookItemType itemType;
    private Dispatch dispatch;

    /**
     * Static accessor that lets the anonymous iterator below read itemType of its enclosing
     * instance.
     */
    static final OutlookItemType getItemType(RecipientsCollection instance) {
        return instance.itemType;
    }

    public int getCount() {
        return this.dispatch.invokeGetter("Count").getInt();
    }

    /**
     * Adds 1 before calling Item, so getItem(0) asks for the first recipient, Item 1; a missing
     * dispatch returns null.
     */
    public OutlookRecipient getItem(int index) {
        Dispatch recipientDispatch = this.dispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(index + 1)}).getDispatch();
        if (recipientDispatch == null) {
            return null;
        }
        return OutlookRecipient.create(this.itemType, recipientDispatch);
    }

    public OutlookRecipient getItem(String name) {
        Dispatch recipientDispatch = this.dispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(name)}).getDispatch();
        if (recipientDispatch == null) {
            return null;
        }
        return OutlookRecipient.create(this.itemType, recipientDispatch);
    }

    public OutlookRecipient add(String name) {
        Dispatch recipientDispatch = this.dispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(name)}).getDispatch();
        if (recipientDispatch == null) {
            return null;
        }
        return OutlookRecipient.create(this.itemType, recipientDispatch);
    }

    public boolean resolveAll() {
        return this.dispatch.invokeMethod("ResolveAll").getBoolean();
    }

    /**
     * Uses the same plus-one shift as getItem, so remove(2) deletes Item 3.
     */
    public void remove(int index) {
        this.dispatch.invokeMethod("Remove", new Variant[]{ComUtil.createVariant(index + 1)});
    }

    public RecipientsCollection(OutlookItemType itemType, Dispatch dispatch) {
        this.itemType = itemType;
        this.dispatch = dispatch;
    }

    public Dispatch getDispatch() {
        return this.dispatch;
    }

    public OutlookRecipient createNew(String recipientName) throws ComponentObjectModelException {
        return add(recipientName);
    }

    /**
     * Each dispatch the index iterator yields is wrapped with this collection's item type,
     * matching what getItem returns.
     */
    public Iterator iterator() throws ComponentObjectModelException {
        return new CollectionIndexIterator(this.dispatch) {
            @Override
            protected final Object createItem(Dispatch dispatch) {
                return OutlookRecipient.create(RecipientsCollection.getItemType(RecipientsCollection.this), dispatch);
            }
        };
    }
}
