package com.garrelio.connector.ms.outlook.folder;

import com.garrelio.connector.com.Dispatch;

/**
 * Represents a collection of all the {@link OutlookFolder} objects in a folder
 */
public class FoldersCollection {

	/**
	 * Every operation forwards to this wrapper, so nothing is cached in this class.
	 */
	private FoldersWrapper folders;

	/**
	 * Creates a new Folders collection
	 */
	public FoldersCollection(Dispatch comObject) {
		folders = new FoldersWrapper(comObject);
	}
	
	/**
	 * Creates a new Folders collection from a 
	 * FoldersWrapper instance
	 */
	public FoldersCollection(FoldersWrapper wrapper) {
		// The given wrapper is kept as it is rather than copied, so it is shared with the caller.
		folders = wrapper;
	}

	// ****************************************************************************************
	// MEMBER METHODS
	// ****************************************************************************************

	/**
	 * Returns the number of OutlookFolders in the collection.
	 */
	public int size() {
		return folders.getCount();
	}

	/**
	 * Returns true if the collection contains no elements.
	 */
	public boolean isEmpty() {
		// size() asks the wrapper for the folder count on each call, so the answer reflects the
		// current state.
		if(this.size() == 0) {
			return true;
		}
		
	    return false;
	}

	/**
	 * Returns an iterator over the items in the OutlookFolder collection.
	 */
	public FoldersIterator iterator() {
		// Each call starts a new iterator over the same wrapper.
		return new FoldersIterator(folders);
	}

	/**
	 * Adds a folder of the specified type to the collection.
	 * 
	 * @return The new OutlookFolder.
	 */
	public OutlookFolder add(String name, FolderType type) {
		return folders.addFolder(name, type);
	}

	/**
	 * Adds a folder with the given name to the collection.
	 * 
	 * @return The new OutlookFolder.
	 */
	public OutlookFolder add(String name) {
		return folders.addFolder(name);
	}

	/**
	 * Returns the OutlookFolder at the given index
	 */
	public OutlookFolder get(int index) {
		return folders.getItem(index);
	}

	/*
	 * Deletes the folder specified by the index.
	 */
	public void remove(int index) {
		folders.remove(index);
	}
}
