package com.garrelio.connector.ms.outlook.document;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.attachment.AttachmentType;
import com.garrelio.connector.ms.outlook.attachment.AttachmentsCollection;
import com.garrelio.connector.ms.outlook.attachment.IAttachmentsContainer;
import com.garrelio.connector.ms.outlook.attachment.OutlookAttachment;
import com.garrelio.connector.ms.outlook.item.ConflictsCollection;
import com.garrelio.connector.ms.outlook.item.DownloadState;
import com.garrelio.connector.ms.outlook.item.ImportanceType;
import com.garrelio.connector.ms.outlook.item.OutlookItem;
import com.garrelio.connector.ms.outlook.item.OutlookItemType;
import com.garrelio.connector.ms.outlook.item.SensitivityType;
import com.garrelio.connector.ms.outlook.properties.ItemPropertiesCollection;
import com.garrelio.connector.ms.outlook.properties.UserPropertiesCollection;
import com.garrelio.connector.ms.outlook.remote.RemoteStatus;
import com.garrelio.connector.ms.outlook.ui.FormDescription;
import com.garrelio.connector.ms.outlook.ui.Inspector;
import com.garrelio.connector.ms.outlook.ui.InspectorClose;

import java.io.File;

/**
 * Represents an Outlook document item.
 */

public class OutlookDocument extends OutlookItem implements IAttachmentsContainer {

	/**
	 * Every property below is read from or written to this dispatch on each call, so no value is
	 * cached in the Java object.
	 */
	public OutlookDocument(Dispatch comObject) {
		super(comObject);
	}

	public OutlookItemType getType() {
		return OutlookItemType.DOCUMENT;
	}

	/**
	 * Lets OutlookItem wrap a raw item dispatch as a document, so item objects built from it keep
	 * this subtype.
	 */
	@Override
	protected OutlookItem createInstance(Dispatch itemDispatch) {
		return new OutlookDocument(itemDispatch);
	}

	/**
	 * Returns an attachment collection
	 */
	public AttachmentsCollection getAttachments() {
		// A new collection wrapper is built on every call. Null comes back when the COM property
		// yields no dispatch.
		Dispatch attachments = mDispatch.invokeGetter(
				"Attachments").getDispatch();
		return attachments != null ? new AttachmentsCollection(attachments)
				: null;
	}

	/**
	 * Creates a new {@link OutlookAttachment attachment} object and adds it to
	 * a document as a new element in an {@link AttachmentsCollection}
	 * collection.
	 */
	public OutlookAttachment createAttachment(File source, AttachmentType type) {
		// The attachment is added through a collection fetched just for this call.
		return getAttachments().add(source, type);
	}

	/**
	 * Returns the number of attachments currently in this document
	 */
	public int getAttachmentsCount() {
		// The count is read live from the COM collection, so it reflects attachments added or
		// removed since the last call.
		return getAttachments().getCount();
	}

	/**
	 * Returns or sets billing information associated with the item.
	 */
	public String getBillingInformation() {
		return mDispatch.invokeGetter("BillingInformation").getString();
	}

	public void setBillingInformation(String billingInformation) {
		mDispatch.invokeSetter("BillingInformation",
				ComUtil.createVariant(billingInformation));
	}

	/**
	 * Returns or sets the body text of the item
	 */
	public String getBody() {
		return mDispatch.invokeGetter("Body").getString();
	}

	public void setBody(String body) {
		mDispatch.invokeSetter("Body", ComUtil.createVariant(body));
	}

	/**
	 * Returns or sets the categories for this item.
	 */
	public String getCategories() {
		return mDispatch.invokeGetter("Categories").getString();
	}

	public void setCategories(String categories) {
		mDispatch.invokeSetter("Categories", ComUtil.createVariant(categories));
	}

	/**
	 * Returns or sets the companies associated with the item
	 */
	public String getCompanies() {
		return mDispatch.invokeGetter("Companies").getString();
	}

	public void setCompanies(String companies) {
		mDispatch.invokeSetter("Companies", ComUtil.createVariant(companies));
	}

	/**
	 * Returns a value that indicates the location of the item
	 * in a conversation
	 */
	public String getConversationIndex() {
		// Read-only: there is no matching setter.
		return mDispatch.invokeGetter("ConversationIndex").getString();
	}

	/**
	 * Returns a string used to identify items that belong to a conversation
	 */
	public String getConversationTopic() {
		return mDispatch.invokeGetter("ConversationTopic").getString();
	}

	/**
	 * Returns an object that represents the form description for the document
	 */
	public FormDescription getFormDescription() {
		Dispatch fdesc = mDispatch.invokeGetter("FormDescription").getDispatch();
		return fdesc != null ? new FormDescription(fdesc) : null;
	}

	/**
	 * Returns an Inspector object that is used to display the item
	 */
	public Inspector getInspector() {
		// The COM property is named GetInspector, unlike the Java method. The string must stay as
		// it is for the lookup to work.
		Dispatch inspector = mDispatch.invokeGetter("GetInspector").getDispatch();
		return inspector != null ? new Inspector(inspector) : null;
	}

	/**
	 * Returns or sets the importance level of the item
	 */
	public ImportanceType getImportance() {
		// The stored value comes back as a variant and is converted to int before it is mapped to
		// a type constant.
		return ImportanceType.getById(mDispatch.invokeGetter("Importance").getAsInt());
	}

	public void setImportance(ImportanceType importance) {
		// The type value is narrowed to int because the COM property is written from an integer
		// variant.
		mDispatch.invokeSetter("Importance", ComUtil.createVariant((int) importance.getTypeValue()));
	}

	/**
	 * Gets the message class associated with the item
	 */
	public String getMessageClass() {
		return mDispatch.invokeGetter("MessageClass").getString();
	}

	public void setMessageClass(String messageClass) {
		mDispatch.invokeSetter("MessageClass", ComUtil.createVariant(messageClass));
	}

	/**
	 * Returns or sets mileage associated with the item
	 */
	public String getMileage() {
		return mDispatch.invokeGetter("Mileage").getString();
	}

	public void setMileage(String mileage) {
		mDispatch.invokeSetter("Mileage", ComUtil.createVariant(mileage));
	}

	/**
	 * Returns or sets the aging property for the item
	 */
	public boolean isNoAging() {
		return mDispatch.invokeGetter("NoAging").getBoolean();
	}

	public void setNoAging(boolean noAging) {
		mDispatch.invokeSetter("NoAging", ComUtil.createVariant(noAging));
	}

	/**
	 * Specifies whether a document has been saved
	 */
	public boolean isSaved() {
		// There is no setter, so the saved flag is only read here.
		return mDispatch.invokeGetter("Saved").getBoolean();
	}

	/**
	 * Returns or sets a value indicating the sensitivity level for the item
	 */
	public SensitivityType getSensitivity() {
		return SensitivityType.getById(mDispatch.invokeGetter("Sensitivity").getAsInt());
	}

	public void setSensitivity(SensitivityType sensitivityType) {
		mDispatch.invokeSetter("Sensitivity",
				ComUtil.createVariant((int) sensitivityType.getTypeValue()));
	}

	/**
	 * Returns a value that represents the size of the document
	 */
	public int getSize() {
		return mDispatch.invokeGetter("Size").getInt();
	}

	/**
	 * Returns or sets the subject of the item
	 */
	public String getSubject() {
		return mDispatch.invokeGetter("Subject").getString();
	}

	public void setSubject(String subject) {
		mDispatch.invokeSetter("Subject", ComUtil.createVariant(subject));
	}

	/**
	 * Returns or applies state of the item to indicate whether it has been read
	 */
	public boolean isUnRead() {
		return mDispatch.invokeGetter("UnRead").getBoolean();
	}

	public void setUnRead(boolean unread) {
		mDispatch.invokeSetter("UnRead", ComUtil.createVariant(unread));
	}

	/**
	 * Returns the UserProperties collection for the item
	 */
	public UserPropertiesCollection getUserProperties() {
		Dispatch properties = mDispatch.invokeGetter("UserProperties").getDispatch();
		return properties != null ? new UserPropertiesCollection(properties) : null;
	}

	/**
	 * Closes the item using the given close mode.
	 */
	public void close(InspectorClose closeType) {
		// The close mode is passed as a single int argument taken from the type value.
		mDispatch.invokeMethod("Close", new Variant[] { ComUtil.createVariant((int) closeType.getTypeValue()) });
	}

	public DownloadState getDownloadState() {
		return DownloadState.getById(mDispatch.invokeGetter(
				"DownloadState").getAsInt());
	}

	public void showCategoriesDialog() {
		mDispatch.invokeMethod("ShowCategoriesDialog");
	}

	public ItemPropertiesCollection getItemProperties() {
		Dispatch properties = mDispatch.invokeGetter("ItemProperties")
				.getDispatch();
		return properties != null ? new ItemPropertiesCollection(properties)
				: null;
	}

	/**
	 * Specifies the state of a remote item in the header view. Read/write.
	 */
	public RemoteStatus getMarkForDownload() {
		// The header-view state is read as an int and mapped to a RemoteStatus constant.
		// setMarkForDownload writes it back as an int in the same way.
		return RemoteStatus.getById(mDispatch.invokeGetter(
				"MarkForDownload").getAsInt());
	}

	public void setMarkForDownload(RemoteStatus remoteStatus) {
		mDispatch.invokeSetter("MarkForDownload",
				ComUtil.createVariant((int) remoteStatus.getTypeValue()));
	}

	/**
	 * Returns whether the remote item is a conflict item. Read-only.
	 */
	public boolean isConflict() {
		return mDispatch.invokeGetter("IsConflict").getBoolean();
	}

	/**
	 * Returns whether the item is an auto resolved winner of a conflict.
	 */
	public boolean isAutoResolvedWinner() {
		return mDispatch.invokeGetter("AutoResolvedWinner").getBoolean();
	}

	/**
	 * Returns the collection of a mutual relationship between conflict items
	 * and a master item. Read-only.
	 */
	public ConflictsCollection getConflicts() {
		Dispatch conflicts = mDispatch.invokeGetter("Conflicts")
				.getDispatch();
		return conflicts != null ? new ConflictsCollection(conflicts) : null;
	}

}
