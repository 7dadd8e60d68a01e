package com.garrelio.connector.ms.outlook.attachment;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.item.OutlookItem;

import java.io.File;

/**
 * Represents a set of Outlook attachments in an item.
 * <p>
 * Collection of {@link OutlookAttachment}.
 */
public class AttachmentsCollection {

	/**
	 * Handle to the COM Attachments collection. Every method here is a live call through it, and
	 * nothing is cached.
	 */
	private Dispatch dispatch;

	public AttachmentsCollection(Dispatch dispatch) {
		this.dispatch = dispatch;
	}

	/**
	 * @return attachments count
	 */
	public int size() throws ComponentObjectModelException {
		// Same value as getCount, fetched from COM on each call.
		return getCount();
	}

	/**
	 * @return {@link AttachmentsIterator}
	 */
	public AttachmentsIterator iterator() throws ComponentObjectModelException {
		return new AttachmentsIterator(this);
	}

	/**
	 * Does the same as {@link #add(String)}
	 */
	public OutlookAttachment createAttachment(String filePath)
			throws ComponentObjectModelException {
		// The path is made absolute against the Java process's working directory before it reaches
		// COM, so "a.txt" becomes the full path under that directory.
		return add(new File(filePath).getAbsolutePath());
	}

	/**
	 * Does the same as {@link #add(String, AttachmentType)}
	 */
	public OutlookAttachment createAttachment(String filePath, AttachmentType attachmentType)
			throws ComponentObjectModelException {
		return add(new File(filePath).getAbsolutePath(), attachmentType);
	}

	/**
	 * Does the same as {@link OutlookAttachment#delete()}
	 */
	public void removeAttachment(OutlookAttachment outlookAttachment)
			throws ComponentObjectModelException {
		outlookAttachment.delete();
	}

	public OutlookAttachment addFile(File file, String displayName)
			throws ComponentObjectModelException {
		return add(file, displayName);
	}

	public OutlookAttachment addFile(File file) throws ComponentObjectModelException {
		return add(file);
	}

	public int getCount() {
		return this.dispatch.invokeGetter("Count").getInt(); //$NON-NLS-1$
	}

	/**
	 * Callers use a 0-based index: getItem(0) asks COM for Item(1). Returns null when COM returns
	 * no object.
	 */
	public OutlookAttachment getItem(int index) {
		// COM collections are 1-based
		index += 1;

		Dispatch d = this.dispatch.invokeMethod("Item", new Variant[]{ComUtil.createVariant(index)}).getDispatch(); //$NON-NLS-1$

		if (d == null) {
			return null;
		}

		return new OutlookAttachment(d);
	}

	/**
	 * Add file to this collection using the file name as display name
	 *
	 * @param file
	 * @return {@link OutlookAttachment}
	 */
	public OutlookAttachment add(File file) {
		return add(file, file.getName());
	}

	/**
	 * Add file to this collection with custom display name.
	 *
	 * @param file
	 * @param displayName
	 * @return {@link OutlookAttachment}
	 */
	public OutlookAttachment add(File file, String displayName) {
		OutlookAttachment attachment;
		// Makes two COM calls: Add, then the DisplayName setter. The name is set only when Add
		// returned an attachment; otherwise null is returned and nothing is renamed.
		if ((attachment = add(file.getAbsolutePath())) != null) {
			attachment.setDisplayName(displayName);
		}
		return attachment;
	}

	/**
	 * Passes the path unchanged; the public File overloads supply an absolute path.
	 */
	protected OutlookAttachment add(String path) {
		Dispatch d = this.dispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(path)}).getDispatch(); //$NON-NLS-1$
		if (d == null) {
			return null;
		}
		return new OutlookAttachment(d);
	}

	/**
	 * Embeds an Outlook item by passing its dispatch; no type argument is sent.
	 */
	public OutlookAttachment add(OutlookItem item) {
		Dispatch d = this.dispatch.invokeMethod("Add", new Variant[]{ComUtil //$NON-NLS-1$
				.createVariant(item.getDispatch())}).getDispatch();

		if (d == null) {
			return null;
		}

		return new OutlookAttachment(d);
	}

	/**
	 * Add attachment to mail item specifying attachment type.
	 *
	 * @param file
	 * @param attachmentType
	 */
	public OutlookAttachment add(File file, AttachmentType attachmentType) {
		return add(file.getAbsolutePath(), attachmentType);
	}

	protected OutlookAttachment add(String path, AttachmentType attachmentType) {
		// The type value is narrowed to int for the variant, and the defined types (1, 4, 5, 6)
		// fit. A null attachmentType throws NullPointerException before any COM call.
		Dispatch d = this.dispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(path), //$NON-NLS-1$
				ComUtil.createVariant((int) attachmentType.getTypeValue())}).getDispatch();

		if (d == null) {
			return null;
		}

		return new OutlookAttachment(d);
	}

	public OutlookAttachment add(OutlookItem item,
	        AttachmentType attachmentType) {
		Dispatch d = this.dispatch.invokeMethod("Add", new Variant[]{ //$NON-NLS-1$
				ComUtil.createVariant(item.getDispatch()),
				ComUtil.createVariant((int) attachmentType.getTypeValue())}).getDispatch();

		if (d == null) {
			return null;
		}

		return new OutlookAttachment(d);
	}


	/**
	 * Add attachment to mail item specifying attachment type, position in mail item.
	 *
	 * @param file
	 * @param attachmentType
	 * @param position
	 *            The attachment position in mail item.
	 */
	public OutlookAttachment add(File file, AttachmentType attachmentType, long position) {
		return add(file.getAbsolutePath(), attachmentType, position);
	}

	/**
	 * Position is sent as a long variant, while the type is cast to int.
	 * OutlookAttachment.setPosition describes the offset, with 0 meaning the start of the body.
	 */
	protected OutlookAttachment add(String path, AttachmentType attachmentType, long position) {
		Dispatch d = this.dispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(path), //$NON-NLS-1$
				ComUtil.createVariant((int) attachmentType.getTypeValue()),
				ComUtil.createVariant(position)}).getDispatch();

		if (d == null) {
			return null;
		}

		return new OutlookAttachment(d);
	}

	public OutlookAttachment add(OutlookItem item,
	        AttachmentType attachmentType, long position) {
		Dispatch d = this.dispatch.invokeMethod("Add", new Variant[]{ //$NON-NLS-1$
				ComUtil.createVariant(item.getDispatch()),
				ComUtil.createVariant((int) attachmentType.getTypeValue()),
				ComUtil.createVariant(position)}).getDispatch();

		if (d == null) {
			return null;
		}

		return new OutlookAttachment(d);
	}

	/**
	 * Add attachment to mail item specifying attachment type, position in mail item, displayName.
	 *
	 * @param file
	 * @param attachmentType
	 * @param position
	 *            The attachment position in mail item.
	 * @param displayName
	 */
	public OutlookAttachment add(File file, AttachmentType attachmentType, long position, String displayName) {
		return add(file.getAbsolutePath(), attachmentType, position, displayName);
	}

	protected OutlookAttachment add(String path, AttachmentType attachmentType, long position, String displayName) {
		Dispatch d = this.dispatch.invokeMethod("Add", new Variant[]{ComUtil.createVariant(path), //$NON-NLS-1$
				ComUtil.createVariant((int) attachmentType.getTypeValue()),
				ComUtil.createVariant(position),
				ComUtil.createVariant(displayName)}).getDispatch();

		if (d == null) {
			return null;
		}

		return new OutlookAttachment(d);
	}

	public OutlookAttachment add(OutlookItem item,
	        AttachmentType attachmentType, long position, String displayName) {
		Dispatch d = this.dispatch.invokeMethod("Add", new Variant[]{ //$NON-NLS-1$
				ComUtil.createVariant(item.getDispatch()),
				ComUtil.createVariant((int) attachmentType.getTypeValue()),
				ComUtil.createVariant(position),
				ComUtil.createVariant(displayName)}).getDispatch();

		if (d == null) {
			return null;
		}

		return new OutlookAttachment(d);
	}

	/**
	 * Removes an attachment.
	 *
	 * @param index
	 *            The attachment's index
	 */
	public void remove(int index) {
		// COM collections are 1-based
		index += 1;

		// Callers use a 0-based index: remove(0) removes COM item 1.
		this.dispatch.invokeMethod("Remove", new Variant[]{ComUtil.createVariant(index)}); //$NON-NLS-1$
	}
}
