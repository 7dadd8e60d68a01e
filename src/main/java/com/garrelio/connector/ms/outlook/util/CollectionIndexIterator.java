package com.garrelio.connector.ms.outlook.util;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;

import java.util.Iterator;

/**
 * Walks a COM collection through Item(1) .. Item(Count); subclasses wrap each element.
 */
public abstract class CollectionIndexIterator implements Iterator {

	private final Dispatch collection;
	private final int count;
	private int index = 1;

	protected CollectionIndexIterator(Dispatch collection) {
		this.collection = collection;
		this.count = collection.invokeGetter("Count").getInt();
	}

	protected abstract Object createItem(Dispatch dispatch);

	/**
	 * Returns the element at the given COM (one-based) index.
	 */
	protected Dispatch getItem(int i) {
		return collection.invokeMethod("Item", new Variant[] { ComUtil.createVariant(i) }).getDispatch();
	}

	public boolean hasNext() {
		return index <= count;
	}

	public Object next() {
		Dispatch dispatch = getItem(index++);
		return dispatch == null ? null : createItem(dispatch);
	}
}
