package com.garrelio.connector.ms.outlook.addressentry;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.util.CollectionIndexIterator;

import java.util.Iterator;

/**
 * The collection of AddressList objects.
 * 
 *
 */
public class AddressListsCollection{
	/**
	 * All calls on this wrapper go through this dispatch.
	 */
	private Dispatch dispatch;

	/**
	 * @param dispatch Dispatch object for the underlying AddressLists collection
	 */
	public AddressListsCollection( com.garrelio.connector.com.Dispatch dispatch ){
        this.dispatch = dispatch;
    }
	

	/**
	 * Returns the number of objects that an AddressLists collection contains. Read-only.
	 *
	 *
	 * @return Returns the number of objects that an AddressLists collection contains.
	 */
	 public int getCount(){
		
		 // The count is read from COM on every call, with no caching.
		 return dispatch.invokeGetter("Count").getInt();
	}

	/**
	 * Returns a single AddressList from a collection.
	 *
	 *
	 * @param index Zero-based index of the AddressList to return.
	 *
	 * @return Returns a single AddressList from a collection, or null if none was returned.
	 */
	public com.garrelio.connector.ms.outlook.addressentry.AddressList getItem( int index ){
		// This converts a zero-based index to the one-based Item call, so index 0 requests
		// Item(1).
		index = index +1;

		com.garrelio.connector.com.Dispatch newDispatch = null;
		// A call that yields no dispatch maps to null instead of a wrapper.
		if((newDispatch = dispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(index)}).getDispatch()) == null){
			return null;
		}

		return new com.garrelio.connector.ms.outlook.addressentry.AddressList(newDispatch);
	}


	/**
	 * Used to enumerate through the AddressList objects of this collection.
	 * @return Iterator
	 * @throws ComponentObjectModelException
	 */
	public Iterator iterator() throws ComponentObjectModelException {
        // This iterator uses CollectionIndexIterator, unlike AddressEntriesCollection. Each
        // dispatch it yields is wrapped as an AddressList.
        return new CollectionIndexIterator(dispatch) {
            protected final Object createItem(Dispatch dispatch) {
                return new AddressList(dispatch);
            }
        };
	}

}
