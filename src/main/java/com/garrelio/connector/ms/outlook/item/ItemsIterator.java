package com.garrelio.connector.ms.outlook.item;

import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.ms.outlook.folder.FoldersIterator;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks the items of one or more Items collections by index, one collection after the other.
 */
public class ItemsIterator {

	/** More than one only for find(filter, true): the matches of each folder of the tree. */
	private final List<ItemsCollection2> collections = new ArrayList<ItemsCollection2>();
	private int current = 0;
	private int index = 0;

	ItemsIterator(ItemsCollection items, ItemsCollection2 wrapper) {
		if (wrapper != null) {
			collections.add(wrapper);
		}
	}

	public boolean hasNext() {
		while (current < collections.size()) {
			if (index < collections.get(current).getCount()) {
				return true;
			}
			current++;
			index = 0;
		}
		return false;
	}

	public OutlookItem nextItem() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		return collections.get(current).getItem(index++);
	}

	/**
	 * Iterates over the items that match the filter (Outlook's Items.Restrict syntax); with recurse,
	 * followed by the matching items of all subfolders, at any depth.
	 */
	public ItemsIterator find(String filter, boolean recurse) throws ComponentObjectModelException {
		ItemsCollection2 items = collections.get(0);
		ItemsIterator found = new ItemsIterator(null, items.restrict(filter));
		if (recurse) {
			FoldersIterator subfolders = new OutlookFolder(items.getDispatch().invokeGetter("Parent").getDispatch()).getFolders().iterator();
			while (subfolders.hasNext()) {
				found.collections.addAll(subfolders.next().getItems().findItems(filter, true).collections);
			}
		}
		return found;
	}
}
