/*
 * Wraps one folder's item collection. Counting, indexing, removal and item creation are passed to
 * an ItemsCollection2 wrapper, while searches run through a fresh ItemsIterator. Lookups by ID
 * take the session from the wrapper's dispatch and pair the item's entry ID with the owning
 * folder's store ID.
 */
package com.garrelio.connector.ms.outlook.item;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;

/**
 * A collection of items.
 */
public class ItemsCollection
{
    private ItemsCollection2 wrapper; 
    private OutlookFolder folder;
    
    public ItemsCollection(OutlookFolder folder, Dispatch dispatch)
    {
        this.folder = folder;
        this.wrapper = new ItemsCollection2(dispatch);
    }

    public ItemsCollection(OutlookFolder folder, ItemsCollection2 wrapper)
    {
        this.folder = folder;
        this.wrapper = wrapper;
    }
    
    /**
     * Returns null if either the session or the GetItemFromID lookup yields no dispatch. Otherwise
     * OutlookItem.create chooses the subclass from the item's Class value.
     */
    private OutlookItem fetchItemByIds(String entryId, String storeId)
    {
        Dispatch dispatch = wrapper.getDispatch().invokeGetter("Session").getDispatch();
        if(dispatch == null)
        {
            return null;
        }
        dispatch = dispatch.invokeMethod("GetItemFromID", 
                new Variant[] {ComUtil.createVariant(entryId), ComUtil.createVariant(storeId)}).getDispatch();
        if(dispatch == null)
        {
            return null;
        }
        return OutlookItem.create(dispatch);
    }


	public int size(){
		return wrapper.getCount(); 
	}

	public boolean isEmpty(){
		// Goes through size(), so the count is taken from the wrapper on each call.
		if(size() == 0)return true;
		return false;
	}
    
    public ItemsIterator iterator(){
        return new ItemsIterator(this,wrapper);
    }
    
    public OutlookItem get(int i) {
		return wrapper.getItem(i);
	}
    
    public void remove(int i){
    	wrapper.remove(i);
    }
    
    public OutlookItem createNew() throws ComponentObjectModelException
    {
        return wrapper.add();
    }
    
    /**
     * Creates a new item of the given type.
     */
    public OutlookItem createNew(ItemType type) throws ComponentObjectModelException
    {
        return wrapper.addOfType(type);
    }
    
    
    public ItemsIterator findItems(String str) throws ComponentObjectModelException{
    	return findItems(str, false);
    }
    
    public ItemsIterator findItems(String str, boolean recurse) throws ComponentObjectModelException{
    	// Each search starts from a new iterator, so searches share no position. The one-argument
    	// overload passes recurse as false.
    	ItemsIterator i = this.iterator(); 
    	return i.find(str, recurse);
    }

    /**
     * Gets an item by its Id.
     * @param id An Outlook Item ID.
     * @return The Item instance identified by the Item ID.
     */
    public OutlookItem getItemById(OutlookItemID id) throws ComponentObjectModelException
    {
        // The store ID comes from this collection's folder, not from the item ID.
        return fetchItemByIds(id.getEntryId(), folder.getFolderId().getStoreId());
    }

    /**
     * Deletes an item by its Id.
     * @param id An Outlook Item ID.
     */
    public void deleteItem(OutlookItemID id) throws ComponentObjectModelException
    {
        OutlookItem item = getItemById(id);
        // If no item matches the ID, nothing is deleted and no error is raised.
        if(item != null)
            item.delete();
    }
}
