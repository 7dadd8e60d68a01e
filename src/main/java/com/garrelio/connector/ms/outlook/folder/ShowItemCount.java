/*
 * Lists a folder's item-count display modes as three fixed instances keyed by a number; getById
 * maps a raw value back to its instance, as OutlookFolder.getShowItemCount does, and each
 * is-method compares against one constant.
 */
package com.garrelio.connector.ms.outlook.folder;

import com.garrelio.util.AbstractType;

/**
 * <code>ShowItemCount</code> lists the item count display modes of a folder.
 */
public class ShowItemCount extends AbstractType {

	public static final ShowItemCount NO_ITEM_COUNT = new ShowItemCount(0);
	public static final ShowItemCount UNREAD_ITEM_COUNT = new ShowItemCount(1);
	public static final ShowItemCount TOTAL_ITEM_COUNT = new ShowItemCount(2);

	/**
	 * Private, so the three constants are the only instances.
	 */
	private ShowItemCount(long typeValue) {
		super(typeValue);
	}

	public static ShowItemCount getById(long typeValue) {
		if (NO_ITEM_COUNT.mTypeValue == typeValue) {
			return NO_ITEM_COUNT;
		} else if (UNREAD_ITEM_COUNT.mTypeValue == typeValue) {
			return UNREAD_ITEM_COUNT;
		} else if (TOTAL_ITEM_COUNT.mTypeValue == typeValue) {
			return TOTAL_ITEM_COUNT;
		} 

		// Any value other than 0, 1 or 2 yields null.
		return null;
	}

	public boolean isNoItemCount() {
		return AbstractType.equals(this, NO_ITEM_COUNT);
	}
	
	public boolean isUnreadItemCount() {
		return AbstractType.equals(this, UNREAD_ITEM_COUNT);
	}
	
	public boolean isTotalItemCount() {
		return AbstractType.equals(this, TOTAL_ITEM_COUNT);
	}

}
