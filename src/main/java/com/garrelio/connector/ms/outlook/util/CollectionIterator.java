package com.garrelio.connector.ms.outlook.util;

import com.garrelio.connector.com.Dispatch;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a COM collection through GetFirst and GetNext; subclasses wrap each element.
 */
public abstract class CollectionIterator implements Iterator {

	private final Dispatch collection;
	/** The element next() returns; null once GetNext has passed the end. */
	private Dispatch nextDispatch;

	protected CollectionIterator(Dispatch collection) {
		this.collection = collection;
		this.nextDispatch = collection.invokeMethod("GetFirst").getDispatch();
	}

	protected abstract Object createItem(Dispatch dispatch);

	public boolean hasNext() {
		return nextDispatch != null;
	}

	public Object next() {
		if (nextDispatch == null) {
			throw new NoSuchElementException();
		}
		Dispatch dispatch = nextDispatch;
		nextDispatch = collection.invokeMethod("GetNext").getDispatch();
		return createItem(dispatch);
	}
}
