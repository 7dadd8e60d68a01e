package com.garrelio.connector.ms.outlook.attachment;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;

import java.io.File;

/**
 * Represents an attachment in an Outlook item.
 * 
 */
public class OutlookAttachment {

	/**
	 * COM Attachment handle. Each getter and setter is a live COM call, so values are never
	 * cached.
	 */
	private Dispatch dispatch;

	public OutlookAttachment(Dispatch dispatch) {
		this.dispatch = dispatch;
	}

	/**
	 * Returns the attachment's name as it appears to the user.
	 *
	 * @return The attachment's name as displayed in the UI.
	 */
	public String getDisplayName() {
		return this.dispatch.invokeGetter("DisplayName").getString(); //$NON-NLS-1$
	}

	/**
	 * Sets the attachment's name as it appears to the user.
	 *
	 * @param displayName
	 *            The attachment's name as displayed in the UI.
	 */
	public void setDisplayName(String displayName) {
		this.dispatch.invokeSetter("DisplayName", ComUtil.createVariant(displayName)); //$NON-NLS-1$
	}

	/**
	 * Returns the file name of the attachment. Read-only String.
	 *
	 * @return String representing the file name.
	 */
	public String getFileName() {
		return this.dispatch.invokeGetter("FileName").getString(); //$NON-NLS-1$
	}

	/**
	 * Returns the index, or position, of the attachment in the Attachments collection of the item. Read-only Integer.
	 * To determine the location of the attachment within the body text of an item, use the Position property.
	 *
	 * @return The index of the attachment in the Attachments collection of the item.
	 */
	public int getIndex() {
		// Returned as COM gives it, without the 0-based shift. AttachmentsCollection.getItem and
		// remove add 1 to their argument, so pass getIndex() - 1 to them.
		return this.dispatch.invokeGetter("Index").getInt(); //$NON-NLS-1$
	}

	/**
	 * Returns the path for the files associated with the Attachment object. Read-only String.
	 *
	 * @return String representing the path name.
	 */
	public String getPathName() {
		return this.dispatch.invokeGetter("PathName").getString(); //$NON-NLS-1$
	}

	/**
	 * Represents a character offset in the plain text representation of the body text of an item. If the item's body
	 * format is plain text, the attachment replaces that character in the body text.
	 * If the item's body format is HTML, this property is irrelevant to placing an attachment. Read/write Integer.
	 *
	 * @return An int that represents the attachment's position in the message
	 */
	public int getPosition() {
		return this.dispatch.invokeGetter("Position").getInt(); //$NON-NLS-1$
	}

	/**
	 * Represents a character offset in the plain text representation of the body text of an item. If the item's body
	 * format is plain text, the attachment replaces that character in the body text.
	 * If the item's body format is HTML, this property is irrelevant to placing an attachment. Read/write Integer.
	 * <p>
	 * Pass an Integer with a value of 0 to place the attachment at the beginning of the message,
	 * with a value of 1 to place the attachment after the first character,
	 * with a value of 1024 to place the attachment 1 KB from the beginning of the message.
	 *
	 * @param position
	 *            An int that represents the attachment's position in the message
	 */
	public void setPosition(int position) {
		this.dispatch.invokeSetter("Position", ComUtil.createVariant(position)); //$NON-NLS-1$
	}

	/**
	 * Returns the type of the attachment. Read-only Integer.
	 *
	 * @return The type of the attachment
	 */
	public AttachmentType getType() {
		// Null when the COM type is not one of the four AttachmentType constants.
		return AttachmentType.getById(this.dispatch.invokeGetter("Type") //$NON-NLS-1$
				.getAsInt());
	}

	/**
	 * Removes the attachment.
	 */
	public void delete() {
		this.dispatch.invokeMethod("Delete"); //$NON-NLS-1$
	}

	/**
	 * Saves the attachment to the specified path.
	 *
	 * @param file
	 *            The attachment file to be written.
	 */
	public void saveAsFile(File file) {
		// Made absolute so a relative File is resolved against the Java working directory before
		// the path is handed to COM.
		saveAsFile(file.getAbsolutePath());
	}

	/**
	 * Saves the attachment to the specified path.
	 *
	 * @param file
	 *            The full path of the attachment file to be written.
	 */
	protected void saveAsFile(String file) {
		this.dispatch.invokeMethod("SaveAsFile", new Variant[]{ComUtil.createVariant(file)}); //$NON-NLS-1$
	}

}
