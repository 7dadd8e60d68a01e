package com.garrelio.connector.ms.outlook.attachment;

import java.io.File;

/**
 * An Outlook item that can hold attachments.
 */
public interface IAttachmentsContainer {

	public AttachmentsCollection getAttachments();

	public OutlookAttachment createAttachment(File file, AttachmentType type);

	public int getAttachmentsCount();
}
