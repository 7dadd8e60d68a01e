package com.garrelio.connector.ms.outlook.folder;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;

/**
 * A thin wrapper over a COM Folders collection. OutlookFolder builds a new one on every getFolders
 * or getFoldersWrapper call.
 */
final class FoldersWrapper {

	private Dispatch dispatch = null;

	public FoldersWrapper(Dispatch dispatch) {
		this.dispatch = dispatch;
	}
	
	public final int getCount() {
		return dispatch.invokeGetter("Count").getInt();
	}

	// The index is zero-based; the COM collection is one-based.
	public final OutlookFolder getItem(int index) {
	    index++;
	    // For example, index 0 requests Item(1), the first folder.
	    int j = index;

	    Dispatch localDispatch = this.dispatch.invokeMethod("Item", new Variant[] { ComUtil.createVariant(j)}).getDispatch();
	    if (localDispatch == null) {
	        return null;
	    }
	    return new OutlookFolder(localDispatch);	
	}

	public final OutlookFolder addFolder(String name) {
		Dispatch localDispatch = this.dispatch.invokeMethod("Add", new Variant[] {ComUtil.createVariant(name)} ).getDispatch();

		if (localDispatch == null) {
			return null;
		}
		return new OutlookFolder(localDispatch);
	}

	/**
	 * Add a named folder with the specific type.
	 * 
	 * @param name The name of the folder to add.
	 * @param type The type of the folder to add.
	 * @return The new folder, or null if none was returned.
	 */
	public final OutlookFolder addFolder(String name, FolderType type) {
		// The type value is narrowed to int before it is passed as the COM argument.
		Dispatch localDispatch = this.dispatch.invokeMethod("Add", 
				new Variant[] {ComUtil.createVariant(name), ComUtil.createVariant((int) type.getTypeValue())} ).getDispatch();

		if (localDispatch == null) {
			return null;
		}
		return new OutlookFolder(localDispatch);
	}

	public final OutlookFolder getFirst() {
		// GetFirst and GetNext share position state in the wrapped collection, so a single pass
		// has to use the same wrapper throughout.
		Dispatch localDispatch = this.dispatch.invokeMethod("GetFirst").getDispatch();
		if (localDispatch == null) {
			return null;
		}
		return new OutlookFolder(localDispatch);
	}

	public final OutlookFolder getNext() {
		Dispatch localDispatch = this.dispatch.invokeMethod("GetNext").getDispatch();
		if (localDispatch == null) {
			return null;
		}
		return new OutlookFolder(localDispatch);
	}

	// The index is zero-based; the COM collection is one-based.
	public final void remove(int index) {
	    index++;
		// For example, index 2 removes Item(3).
		int j = index;
		this.dispatch.invokeMethod("Remove", 
		        new Variant[] { ComUtil.createVariant(j)} );
	}

}
