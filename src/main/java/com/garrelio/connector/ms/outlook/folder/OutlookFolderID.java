package com.garrelio.connector.ms.outlook.folder;

/**
 * Identifies a folder: its entry ID within its store, and the store's ID.
 */
public class OutlookFolderID {

	private final String entryId;
	private final String storeId;

	public OutlookFolderID(String entryId, String storeId) {
		this.entryId = entryId;
		this.storeId = storeId;
	}

	public String getEntryId() {
		return entryId;
	}

	public String getStoreId() {
		return storeId;
	}
}
