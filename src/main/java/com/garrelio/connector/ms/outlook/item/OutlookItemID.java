/*
 * Holds an item's entry ID; equals and hashCode both use only that string, so two instances with
 * the same ID act as one key in hash sets and maps.
 */
package com.garrelio.connector.ms.outlook.item;

/**
 * Identifies an Outlook item by its entry ID.
 */
public class OutlookItemID {

	private final String entryId;

	public OutlookItemID(String entryId) {
		this.entryId = entryId;
	}

	public String getEntryId() {
		return entryId;
	}

	public boolean equals(Object other) {
		return other instanceof OutlookItemID && entryId.equals(((OutlookItemID) other).entryId);
	}

	public int hashCode() {
		return entryId.hashCode();
	}
}
