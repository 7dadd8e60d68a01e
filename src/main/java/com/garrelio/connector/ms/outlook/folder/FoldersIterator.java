/*
 * Walks a FoldersWrapper by zero-based index, reading its count afresh on each hasNext and
 * advancing one position on each next.
 */
package com.garrelio.connector.ms.outlook.folder;

import java.util.Iterator;

/**
 * Walks a Folders collection by index.
 */
public class FoldersIterator implements Iterator<OutlookFolder> {

	private final FoldersWrapper folders;
	private int index = 0;

	FoldersIterator(FoldersWrapper folders) {
		this.folders = folders;
	}

	public boolean hasNext() {
		return index < folders.getCount();
	}

	public OutlookFolder next() {
		return folders.getItem(index++);
	}
}
