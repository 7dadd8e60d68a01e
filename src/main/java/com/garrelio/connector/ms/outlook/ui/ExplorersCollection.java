package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;
import com.garrelio.connector.ms.outlook.util.CollectionIndexIterator;

import java.util.Iterator;

/**
 * Managed wrapper for an ExplorersCollection COM collection.
 *
 */
public class ExplorersCollection {

	/** The underlying COM Dispatch for the collection. */
	private Dispatch dispatch;
	
	/**
	 * Create a new wrapper instance for the given COM dispatch object.
	 */
	public ExplorersCollection(Dispatch dispatch) {
		
		this.dispatch = dispatch;
	}
	
	/**
	 * Valid indexes for getItem run from 0 to getCount() - 1.
	 */
	public int getCount() {
		return dispatch.invokeGetter("Count").getInt();
	}
	
	/**
	 * Gets an explorer from its index value
	 */
	public Explorer getItem(int index) {
		
		//need to increment by 1 because the collection index is 1-based and not 0-based
		index++;
		// For example, getItem(0) asks COM for Item(1), and getItem(getCount() - 1) asks for the
		// last one.
		Dispatch result = dispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(index)}).getDispatch();
		
	    // A null dispatch from COM gives null here, instead of an Explorer that wraps null.
	    if (result == null) 
	    	return null;
	    
	    return new Explorer(result);
	}
	
	/**
	 * Adds a new explorer object for a specified folder
	 */
	public Explorer add(OutlookFolder folder) {
		
		Dispatch result = dispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(folder.getDispatch())}).getDispatch();
	
	    if (result == null) 
	    	return null;
	    
	    return new Explorer(result);
	}
	
	/**
	 * Adds a new explorer object for a specified folder, using the given display mode.
	 */
	public Explorer add(OutlookFolder folder, FolderDisplayMode mode) {
		
		// The mode is narrowed from long to int. A null folder or mode throws NullPointerException
		// before any COM call.
		Dispatch result = dispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(folder.getDispatch()), ComUtil.createVariant((int)mode.getTypeValue())}).getDispatch();
	
	    if (result == null) 
	    	return null;
	    
	    return new Explorer(result);  
	}
	
	/**
	 * Return an {@link Iterator} capable of iterating over this collection
	 * of {@link Explorer} instances.
	 */
	public Iterator iterator() throws ComponentObjectModelException {
		
		return new CollectionIndexIterator(dispatch) {

			// This parameter shadows the collection's own dispatch field. Each item is wrapped
			// from the element's dispatch, not from the collection's.
			protected final Object createItem(Dispatch dispatch) {
				return new Explorer(dispatch);
			}			
		};
	}
}
