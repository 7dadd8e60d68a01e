package com.garrelio.connector.ms.outlook.distlist;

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
import com.garrelio.connector.ms.outlook.recipient.OutlookRecipient;
import com.garrelio.connector.ms.outlook.recipient.RecipientsCollection;
import com.garrelio.connector.ms.outlook.remote.RemoteStatus;
import com.garrelio.connector.ms.outlook.ui.FormDescription;
import com.garrelio.connector.ms.outlook.ui.Inspector;
import com.garrelio.connector.ms.outlook.ui.InspectorClose;

import java.io.File;

/**
 * Use the DistListItem object to create and manipulate personal distribution lists.
 * <p>
 * Normally, distribution lists are stored in the Contacts folder, although they can also be stored in a custom
 * folder. The DefaultMessageClass property of a folder should be set to IPM.DistList if distribution lists are to
 * be stored in that folder.
 * <p>
 * Note: This class should never be constructed by the developer directly. It should be retrieved through the public
 * methods of other properties.
 */
public class OutlookDistributionList extends OutlookItem implements IAttachmentsContainer {

    /**
     * The dispatch is held by OutlookItem as mDispatch, and every accessor below calls through it.
     */
    public OutlookDistributionList(Dispatch dispatch) {
	super(dispatch);
    }

    @Override
    public OutlookItemType getType() {
	// A fixed answer with no COM call; this is the item kind, not the MessageClass string.
	return OutlookItemType.DISTRIBUTION_LIST;
    }

    @Override
    protected OutlookItem createInstance(Dispatch dispatch) {
	// Overridden so instances made through createInstance are of this subclass.
	return new OutlookDistributionList(dispatch);
    }

    @Override
    public AttachmentsCollection getAttachments() {
	Dispatch d;

	// Null when COM returns no Attachments object.
	if ((d = this.mDispatch.invokeGetter("Attachments").getDispatch()) == null) { //$NON-NLS-1$
	    return null;
	}

	return new AttachmentsCollection(d);
    }

    @Override
    public OutlookAttachment createAttachment(final File file, final AttachmentType attachmentType) {

	// Relies on getAttachments being non-null; a null collection throws NullPointerException here.
	// A null result from Add is passed through to the caller.
	return this.getAttachments().add(file, attachmentType);
    }

    @Override
    public int getAttachmentsCount() {
	// Relies on a non-null collection in the same way as createAttachment.
	return this.getAttachments().getCount();
    }

    public String getBillingInformation() {
	return this.mDispatch.invokeGetter("BillingInformation").getString(); //$NON-NLS-1$
    }

    public void setBillingInformation(String billingInfo) {
	this.mDispatch.invokeSetter("BillingInformation", ComUtil.createVariant(billingInfo)); //$NON-NLS-1$
    }

    public String getBody() {
	return this.mDispatch.invokeGetter("Body").getString(); //$NON-NLS-1$
    }

    public void setBody(String body) {
	this.mDispatch.invokeSetter("Body", ComUtil.createVariant(body)); //$NON-NLS-1$
    }

    public String getCategories() {
	return this.mDispatch.invokeGetter("Categories").getString(); //$NON-NLS-1$
    }

    public void setCategories(String categories) {
	this.mDispatch.invokeSetter("Categories", ComUtil.createVariant(categories)); //$NON-NLS-1$
    }

    public String getCompanies() {
	return this.mDispatch.invokeGetter("Companies").getString(); //$NON-NLS-1$
    }

    public void setCompanies(String companies) {
	this.mDispatch.invokeSetter("Companies", ComUtil.createVariant(companies)); //$NON-NLS-1$
    }

    /**
     * Returns a String identifying the thread to which the item belongs. Thread assignment is based on similarity of
     * subject, as does the Find all option. Typically, the initial sender determines the content of the subject line,
     * so only items from that sender are included in the conversation. Read-only String.
     */
    public String getConversationIndex() {
	return this.mDispatch.invokeGetter("ConversationIndex").getString(); //$NON-NLS-1$
    }

    /**
     * Returns the topic of the conversation. Read-only String.
     */
    public String getConversationTopic() {
	return this.mDispatch.invokeGetter("ConversationTopic").getString(); //$NON-NLS-1$
    }

    /**
     * Returns a FormDescription object.
     */
    public FormDescription getFormDescription() {
	Dispatch d;
	// Null when COM returns no FormDescription, so callers must check.
	if ((d = this.mDispatch.invokeGetter("FormDescription").getDispatch()) == null) { //$NON-NLS-1$
	    return null;
	}

	return new FormDescription(d);
    }

    /**
     * Returns an Inspector object corresponding to the item whose window is open.
     */
    public Inspector getInspector() {
	Dispatch d;
	// The COM property is named GetInspector. Returns null when no object comes back.
	if ((d = this.mDispatch.invokeGetter("GetInspector").getDispatch()) == null) { //$NON-NLS-1$
	    return null;
	}

	return new Inspector(d);
    }

    /**
     * Indicates the importance of the item. (ImportanceType)
     */
    public ImportanceType getImportance() {
	return ImportanceType.getById(this.mDispatch.invokeGetter("Importance") //$NON-NLS-1$
		.getAsInt());
    }

    /**
     * Indicates the importance of the item. (ImportanceType)
     */
    public void setImportance(ImportanceType importance) {
	// The argument must not be null, and its type value is narrowed to int for the variant. The
	// same holds for setSensitivity, close and setMarkForDownload.
	this.mDispatch.invokeSetter("Importance", ComUtil //$NON-NLS-1$
		.createVariant((int) importance.getTypeValue()));
    }

    public String getMessageClass() {
	return this.mDispatch.invokeGetter("MessageClass").getString(); //$NON-NLS-1$
    }

    public void setMessageClass(String messageClass) {
	this.mDispatch.invokeSetter("MessageClass", ComUtil //$NON-NLS-1$
		.createVariant(messageClass));
    }

    public String getMileage() {
	return this.mDispatch.invokeGetter("Mileage").getString(); //$NON-NLS-1$
    }

    public void setMileage(String mileage) {
	this.mDispatch.invokeSetter("Mileage", ComUtil //$NON-NLS-1$
		.createVariant(mileage));
    }

    /**
     * Indicates that Item aging does not apply, and the item should never expire. Applies to any item in the Personal
     * Folders store.Read/write Boolean.
     */
    public boolean isNoAging() {
	return this.mDispatch.invokeGetter("NoAging").getBoolean(); //$NON-NLS-1$
    }

    /**
     * Indicates that Item aging does not apply, and the item should never expire. Applies to any item in the Personal
     * Folders store.Read/write Boolean.
     */
    public void setNoAging(boolean noAging) {
	this.mDispatch.invokeSetter("NoAging", ComUtil //$NON-NLS-1$
		.createVariant(noAging));
    }

    /**
     * Indicates whether a user has made changes to an item since it was saved. Read-only Boolean.
     */
    public boolean isSaved() {
	return this.mDispatch.invokeGetter("Saved").getBoolean(); //$NON-NLS-1$
    }

    /**
     * Returns a value indicating the sensitivity level as defined by the SensitivityType enumeration.
     */
    public SensitivityType getSensitivity() {
	return SensitivityType.getById(this.mDispatch.invokeGetter("Sensitivity") //$NON-NLS-1$
		.getAsInt());
    }

    /**
     * Set a value indicating the sensitivity level as defined by the SensitivityType enumeration.
     */
    public void setSensitivity(SensitivityType sensitivity) {
	this.mDispatch.invokeSetter("Sensitivity", ComUtil //$NON-NLS-1$
		.createVariant((int) sensitivity.getTypeValue()));
    }

    /**
     * Indicates the size (in bytes) of the item. Read-only Integer.
     */
    public int getSize() {
	return this.mDispatch.invokeGetter("Size").getInt(); //$NON-NLS-1$
    }

    /**
     * Indicates the subject of the item. Read/write String.
     */
    public String getSubject() {
	return this.mDispatch.invokeGetter("Subject").getString(); //$NON-NLS-1$
    }

    public void setSubject(String subject) {
	this.mDispatch.invokeSetter("Subject", ComUtil //$NON-NLS-1$
		.createVariant(subject));
    }

    /**
     * Indicates whether a mail message has been opened. Read/write Boolean.
     */
    public boolean isUnRead() {
	return this.mDispatch.invokeGetter("UnRead").getBoolean(); //$NON-NLS-1$
    }

    /**
     * Indicates whether a mail message has been opened. Read/write Boolean.
     */
    public void setUnRead(boolean unRead) {
	this.mDispatch.invokeSetter("UnRead", ComUtil //$NON-NLS-1$
		.createVariant(unRead));
    }

    /**
     * Returns a UserPropertiesCollection object.
     */
    public UserPropertiesCollection getUserProperties() {
	Dispatch d;
	if ((d = this.mDispatch.invokeGetter("UserProperties").getDispatch()) == null) { //$NON-NLS-1$
	    return null;
	}

	return new UserPropertiesCollection(d);
    }

    /**
     * Closes an inspector.
     */
    public void close(InspectorClose closeType) {

	this.mDispatch.invokeMethod("Close", new Variant[]{ //$NON-NLS-1$
		ComUtil.createVariant((int) closeType.getTypeValue())}
	);
    }

    public String getDLName() {
	return this.mDispatch.invokeGetter("DLName").getString(); //$NON-NLS-1$
    }

    public void setDLName(String dlName) {
	this.mDispatch.invokeSetter("DLName", ComUtil //$NON-NLS-1$
		.createVariant(dlName));
    }

    /**
     * Read-only Integer
     */
    public int getMemberCount() {
	return this.mDispatch.invokeGetter("MemberCount").getInt(); //$NON-NLS-1$
    }

    /**
     * Read-only Integer
     */
    public int getCheckSum() {
	return this.mDispatch.invokeGetter("CheckSum").getInt(); //$NON-NLS-1$
    }

    public void addMembers(RecipientsCollection recipients) {
	// Passes the whole recipients collection's dispatch in one COM call, so recipients must not be
	// null.
	this.mDispatch.invokeMethod("AddMembers", new Variant[]{ComUtil //$NON-NLS-1$
		.createVariant(recipients.getDispatch())});
    }

    public void removeMembers(RecipientsCollection recipients) {
	this.mDispatch.invokeMethod("RemoveMembers", new Variant[]{ComUtil //$NON-NLS-1$
		.createVariant(recipients.getDispatch())});
    }

    /**
     * Returns a Recipient object from the distribution list referenced by the collection.
     */
    public OutlookRecipient getMember(int index) {
	// COM collections are 1-based
	index += 1;

	// Callers use a 0-based index: getMember(0) asks COM for GetMember(1). Returns null when COM
	// returns no object.
	Dispatch dispatch = this.mDispatch.invokeMethod("GetMember", new Variant[]{ComUtil.createVariant(index)}).getDispatch(); //$NON-NLS-1$
	if (dispatch == null) {
	    return null;
	}

	// The recipient is created with the distribution-list item type.
	return OutlookRecipient.create(OutlookItemType.DISTRIBUTION_LIST, dispatch);
    }

    public DownloadState getDownloadState() {
	return DownloadState.getById(this.mDispatch.invokeGetter("DownloadState")
		.getAsInt());
    }

    public void showCategoriesDialog() {
	this.mDispatch.invokeMethod("ShowCategoriesDialog"); //$NON-NLS-1$
    }

    public void addMember(OutlookRecipient recipient) {
	// Single-recipient form of addMembers; recipient must not be null.
	this.mDispatch.invokeMethod("AddMember", new Variant[]{ComUtil.createVariant(recipient.getDispatch())}); //$NON-NLS-1$
    }

    public void removeMember(OutlookRecipient recipient) {
	this.mDispatch.invokeMethod("RemoveMember", new Variant[]{ComUtil.createVariant(recipient.getDispatch())}); //$NON-NLS-1$
    }

    /**
     * Returns an ItemPropertiesCollection object.
     */
    public ItemPropertiesCollection getItemProperties() {
	Dispatch d;
	if ((d = this.mDispatch.invokeGetter("ItemProperties").getDispatch()) == null) { //$NON-NLS-1$
	    return null;
	}

	return new ItemPropertiesCollection(d);
    }

    public RemoteStatus getMarkForDownload() {
	return RemoteStatus.getById(this.mDispatch.invokeGetter("MarkForDownload")
		.getAsInt());
    }

    public void setMarkForDownload(RemoteStatus remoteStatus) {
	this.mDispatch.invokeSetter("MarkForDownload", ComUtil //$NON-NLS-1$
		.createVariant((int) remoteStatus.getTypeValue()));
    }

    /**
     * Indicates whether the item is in conflict when synchronizing with remote mailboxes.
     */
    public boolean isConflict() {
	return this.mDispatch.invokeGetter("IsConflict").getBoolean(); //$NON-NLS-1$
    }

    /**
     * Indicates if the item has been resolved automatically.
     */
    public boolean isAutoResolvedWinner() {
	return this.mDispatch.invokeGetter("AutoResolvedWinner").getBoolean(); //$NON-NLS-1$
    }

    /**
     * Returns the ConflictsCollection object representing all of the items that are in conflict with this item.
     */
    public ConflictsCollection getConflicts() {
	Dispatch d;
	// Null when COM returns no Conflicts object.
	if ((d = this.mDispatch.invokeGetter("Conflicts").getDispatch()) == null) { //$NON-NLS-1$
	    return null;
	}

	return new ConflictsCollection(d);
    }
}
