/*
 * Walks an AttachmentsCollection by zero-based index, asking getCount again on each hasNext, so
 * the walk ends wherever the collection's current count lies.
 */
package com.garrelio.connector.ms.outlook.attachment;

import java.util.Iterator;

/**
 * Walks an {@link AttachmentsCollection} by index.
 */
public class AttachmentsIterator implements Iterator<OutlookAttachment> {

	private final AttachmentsCollection attachments;
	private int index = 0;

	public AttachmentsIterator(AttachmentsCollection attachments) {
		this.attachments = attachments;
	}

	public boolean hasNext() {
		return index < attachments.getCount();
	}

	public OutlookAttachment next() {
		return attachments.getItem(index++);
	}
}
