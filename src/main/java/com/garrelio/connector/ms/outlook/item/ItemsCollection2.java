package com.garrelio.connector.ms.outlook.item;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;

/**
 * Represents a collection of outlook items. This is a collection of
 * {@link OutlookItem} objects.
 */
final class ItemsCollection2 {

	/**
	 * The <code>Dispatch</code> object that links back to the COM layer
	 */
	private Dispatch mDispatch;

	/**
	 * Base constructor.
	 * 
	 * @param dispatch
	 *            Link to the internal COM object
	 */
	public ItemsCollection2(Dispatch dispatch) {
		// The dispatch is stored as given without a null check, so a null dispatch only fails on
		// the first call made through it.
		mDispatch = dispatch;
	}

	/**
	 * Returns the <code>Dispatch</code> object that links back to the COM layer
	 * (for internal use only).
	 * 
	 * @return The <code>Dispatch</code> object that links back to the COM layer
	 */
	public final Dispatch getDispatch() {
		// Returns the same Dispatch this wrapper calls, so anything invoked on it acts on this
		// collection.
		return mDispatch;
	}

	/**
	 * The number of items in the collection.
	 * <p/>
	 * Special note on Collections: collections always start at 0, and finish at
	 * <code>#Count</code> - 1.
	 */
	public final int getCount() {
		// The count is read from COM on every call, so it reflects any add or remove made since
		// the last call.
		return mDispatch.invokeGetter("Count").getInt();
	}

	/**
	 * Returns the item in position itemIndex in the collection. Will return
	 * <code>null</code> if the item cannot be found.
	 * 
	 * @param itemIndex
	 *            The index of the item to return (<strong>ZERO based</strong>).
	 *            The first element is position <code>0</code>, the range is
	 *            <code>0</code> to <code>#Count</code> - 1.
	 * 
	 * @return An {@link OutlookItem} representing the item in that position
	 */
	public final OutlookItem getItem(int itemIndex) {

		// COM is not 0 based
		itemIndex++;

		// Call the COM object
		Dispatch d = null;
		// With the shift above, index 0 is sent as Item(1) and index Count - 1 as Item(Count).
		d = mDispatch.invokeMethod("Item",
				new Variant[] { ComUtil.createVariant(itemIndex) })
				.getDispatch();

		// Create the item we really want from this
		if (null == d) {
			// A null dispatch from COM is passed back as null instead of being wrapped.
			return null;
		} else {
			return OutlookItem.create(d);
		}
	}

	/**
	 * Sets whether the collection should include recurrence patterns.
	 * 
	 * @param aIncludeRecurrences
	 *            <code>true</code> to include recurrences
	 */
	public final void setIncludeRecurrences(boolean aIncludeRecurrences) {
		// The flag is sent to COM as a boolean variant and changes which items this collection
		// reports.
		mDispatch.invokeSetter("IncludeRecurrences",
				ComUtil.createVariant(aIncludeRecurrences));
	}

	/**
	 * Adds a new item of the default type to the collection.
	 * 
	 * @return The newly created item, or <code>null</code> if none was
	 *         returned.
	 */
	public final OutlookItem add() {

		// Call the COM object
		Dispatch d = null;
		// With no argument, COM picks the type of the new item.
		d = mDispatch.invokeMethod("Add").getDispatch();

		// Create the item we really want from this
		if (null == d) {
			return null;
		} else {
			return OutlookItem.create(d);
		}
	}

	/**
	 * Adds a new item of the given type to the collection.
	 * 
	 * @param aType
	 *            The type of the item to create.
	 * 
	 * @return The newly created item, or <code>null</code> if none was
	 *         returned.
	 */
	public final OutlookItem addOfType(ItemType aType) {

		// Call the COM object
		Dispatch d = null;
		// The type code is narrowed from long to int for the COM call. A null aType throws
		// NullPointerException.
		d = mDispatch.invokeMethod("Add",
				new Variant[] { ComUtil.createVariant((int) aType.getTypeValue()) })
				.getDispatch();

		// Create the item we really want from this
		if (null == d) {
			return null;
		} else {
			return OutlookItem.create(d);
		}
	}

	/**
	 * Returns the first item in the collection, in the order in which the
	 * collection is sorted.
	 * 
	 * @return The first {@link OutlookItem} in the collection,
	 *         <code>null</code> if there are none.
	 */
	public final OutlookItem getFirst() {

		// Call the COM object
		Dispatch d = null;
		// The position that getNext advances from is kept in the COM object, not in this wrapper.
		d = mDispatch.invokeMethod("GetFirst").getDispatch();

		// Create the item we really want from this
		if (null == d) {
			return null;
		} else {
			return OutlookItem.create(d);
		}
	}

	/**
	 * Returns the next item in the collection, in the order in which the
	 * collection is sorted.
	 * 
	 * @return The next {@link OutlookItem} in the collection,
	 *         <code>null</code> if there are no more.
	 */
	public final OutlookItem getNext() {

		// Call the COM object
		Dispatch d = null;
		// Continues from the position left by the last getFirst or getNext on this same
		// collection, and returns null once the end is passed.
		d = mDispatch.invokeMethod("GetNext").getDispatch();

		// Create the item we really want from this
		if (null == d) {
			return null;
		} else {
			return OutlookItem.create(d);
		}
	}

	/**
	 * Removes the element at the given zero-based index from the collection.
	 * 
	 * @param aItemIndex
	 *            The index of the item to remove. The first element is position
	 *            <code>0</code>, the range is <code>0</code> to
	 *            <code>#Count</code> - 1.
	 */
	public final void remove(int aItemIndex) {

		// COM is not 0 based
		aItemIndex++;

		// Call the COM object
		mDispatch.invokeMethod("Remove",
				new Variant[] { ComUtil.createVariant(aItemIndex) });
	}

	/**
	 * Returns a new collection that contains only the items that match the
	 * given filter.
	 * 
	 * @param aFilter
	 *            The filter to be used for restricting the collection of items.
	 * 
	 * @return The newly restricted collection, or <code>null</code> if none
	 *         was returned.
	 */
	public final ItemsCollection2 restrict(String aFilter) {

		// Call the COM object
		Dispatch d = null;
		// The filter string is passed through unchanged, and the result is wrapped in a new
		// ItemsCollection2 that shares no state with this one.
		d = mDispatch.invokeMethod("Restrict",
				new Variant[] { ComUtil.createVariant(aFilter) }).getDispatch();

		// Create the item we really want from this
		if (null == d) {
			return null;
		} else {
			return new ItemsCollection2(d);
		}
	}

	/**
	 * Sorts the objects in the collection, based on the
	 * <code>Property String</code>.
	 * 
	 * @param aProperty
	 *            The property to sort the collection on.
	 */
	public final void sort(String aProperty) {
		// Only the property is sent, so COM's default order applies.
		mDispatch.invokeMethod("Sort",
				new Variant[] { ComUtil.createVariant(aProperty) });
	}

	/**
	 * Sorts the objects in the collection, based on the
	 * <code>Property String</code>, in the given order.
	 * 
	 * @param aProperty
	 *            The property to sort the collection on.
	 * @param aDescending
	 *            The sort order to use, <code>true</code> for descending,
	 *            <code>false</code> for ascending.
	 */
	public final void sortWithOrder(String aProperty, boolean aDescending) {
		// The descending flag goes as the second argument: true sorts descending, false ascending.
		mDispatch
				.invokeMethod(
						"Sort",
						new Variant[] { ComUtil.createVariant(aProperty),
								ComUtil.createVariant(aDescending) });
	}
}
