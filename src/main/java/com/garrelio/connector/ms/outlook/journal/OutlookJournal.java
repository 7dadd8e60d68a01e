package com.garrelio.connector.ms.outlook.journal;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.Outlook;
import com.garrelio.connector.ms.outlook.attachment.AttachmentType;
import com.garrelio.connector.ms.outlook.attachment.AttachmentsCollection;
import com.garrelio.connector.ms.outlook.attachment.IAttachmentsContainer;
import com.garrelio.connector.ms.outlook.attachment.OutlookAttachment;
import com.garrelio.connector.ms.outlook.folder.FolderType;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;
import com.garrelio.connector.ms.outlook.item.ConflictsCollection;
import com.garrelio.connector.ms.outlook.item.DownloadState;
import com.garrelio.connector.ms.outlook.item.ImportanceType;
import com.garrelio.connector.ms.outlook.item.ItemType;
import com.garrelio.connector.ms.outlook.item.OutlookItem;
import com.garrelio.connector.ms.outlook.item.OutlookItemType;
import com.garrelio.connector.ms.outlook.item.SensitivityType;
import com.garrelio.connector.ms.outlook.mail.OutlookMail;
import com.garrelio.connector.ms.outlook.properties.ItemPropertiesCollection;
import com.garrelio.connector.ms.outlook.properties.UserPropertiesCollection;
import com.garrelio.connector.ms.outlook.recipient.RecipientsCollection;
import com.garrelio.connector.ms.outlook.remote.RemoteStatus;
import com.garrelio.connector.ms.outlook.ui.FormDescription;
import com.garrelio.connector.ms.outlook.ui.Inspector;
import com.garrelio.connector.ms.outlook.ui.InspectorClose;

import java.io.File;
import java.util.Date;

/**
 * A Journal Item represents an entry in the Outlook journal.
 */
public class OutlookJournal extends OutlookItem implements IAttachmentsContainer {

	/**
	 * A journal item contained within the supplied folder.
	 * 
	 * @param aFolder
	 *            The folder to which the item is to be added
	 * 
	 * @throws ComponentObjectModelException
	 *             If an error occurs whilst attempting to create the item.
	 */
	public OutlookJournal(final OutlookFolder aFolder)
			throws ComponentObjectModelException {
		// The implicit super() runs first, so mDispatch is assigned here from a new journal item
		// created in aFolder. A null aFolder throws NullPointerException.
		mDispatch = aFolder.createItem(ItemType.JOURNAL).getDispatch();
	}

	/**
	 * A journal item contained within the default journal folder.
	 * 
	 * @param aOutlook
	 *            Parent Outlook instance
	 * 
	 * @throws ComponentObjectModelException
	 *             If an error occurs whilst attempting to create the item.
	 */
	public OutlookJournal(final Outlook aOutlook)
			throws ComponentObjectModelException {
		// Same as the folder constructor, except that the item is created in the default folder
		// looked up with FolderType.JOURNAL.
		mDispatch = aOutlook.getDefaultFolder(FolderType.JOURNAL)
				.createItem(ItemType.JOURNAL).getDispatch();
	}

	/**
	 * An existing journal item, communicating with an existing dispatch object
	 * 
	 * @param aDispatch
	 *            Existing dispatch object to communicate with
	 */
	public OutlookJournal(final Dispatch aDispatch) {
		// Wraps an existing item. No new item is created.
		super(aDispatch);
	}

	/**
	 * What type of item is this - always returns the same constant value
	 * {@link OutlookItemType#JOURNAL}.
	 * 
	 * @return Just returns {@link OutlookItemType#JOURNAL}.
	 */
	public OutlookItemType getType() {
		// The constant is returned without asking COM what the dispatch actually wraps.
		return OutlookItemType.JOURNAL;
	}

	/**
	 * Creates a new journal wrapper around the given dispatch object.
	 * 
	 * @param aDispatch
	 *            The dispatch object to associate with this newly generated
	 *            instance
	 * 
	 * @return The newly created {@link OutlookJournal}
	 */
	protected OutlookItem createInstance(final Dispatch aDispatch) {
		// The new wrapper shares the given dispatch. It is not a copy of the item.
		return new OutlookJournal(aDispatch);
	}

	/**
	 * A collection that represents all the attachments for the specified item.
	 * <p/>
	 * Will return <code>null</code> if unable to find the attachment collection.
	 */
	public AttachmentsCollection getAttachments() {

		// Dispatch will be the Attachments collection
		Dispatch d = null;
		// The collection is fetched from COM on every call, so two calls give two separate
		// wrappers.
		d = mDispatch.invokeGetter("Attachments").getDispatch();

		// A null dispatch is returned as null instead of being wrapped.
		if (null == d) {
			return null;
		} else {
			return new AttachmentsCollection(d);
		}
	}

	/**
	 * This creates an attachement object for this item. <br>
	 * <br>
	 * Convenience method, this delegates the creation of an attachment to the
	 * attachments collection of the item.
	 * 
	 * @param aAttachment
	 *            The file to be attached to this item
	 * @param aAttachmentType
	 *            The type of the attachment to create.
	 * 
	 * @return The newly created attachment
	 */
	public OutlookAttachment createAttachment(final File aAttachment,
			final AttachmentType aAttachmentType) {
		// getAttachments is called again here, so the attachment is added through a freshly
		// fetched collection.
		return getAttachments().add(aAttachment, aAttachmentType);
	}

	/**
	 * The number of attachments stored in the collection.
	 */
	public int getAttachmentsCount() {
		// The collection is fetched anew on each call, so the count reflects attachments added
		// since the last call.
		return getAttachments().getCount();
	}

	/**
	 * Returns or sets the billing information associated with the item.
	 */
	public String getBillingInformation() {
		return mDispatch.invokeGetter("BillingInformation").getString();
	}

	public void setBillingInformation(final String aBillingInformation) {
		mDispatch.invokeSetter("BillingInformation",
				ComUtil.createVariant(aBillingInformation));
	}

	/**
	 * The body of the item.
	 */
	public String getBody() {
		return mDispatch.invokeGetter("Body").getString();
	}

	public void setBody(final String aBody) {
		mDispatch.invokeSetter("Body", ComUtil.createVariant(aBody));
	}

	/**
	 * The categories assigned to the item.
	 */
	public String getCategories() {
		return mDispatch.invokeGetter("Categories").getString();
	}

	public void setCategories(final String aCategories) {
		mDispatch.invokeSetter("Categories", ComUtil.createVariant(aCategories));
	}

	/**
	 * This property returns or sets the companies associated with the journal.
	 * 
	 * @return Companies
	 */
	public String getCompanies() {
		return mDispatch.invokeGetter("Companies").getString();
	}

	public void setCompanies(final String aCompanies) {
		mDispatch.invokeSetter("Companies", ComUtil.createVariant(aCompanies));
	}

	/**
	 * The conversation index for the conversation that the item belongs to.
	 * 
	 * @return ConversationIndex The index for the conversation.
	 */
	public String getConversationIndex() {
		return mDispatch.invokeGetter("ConversationIndex").getString();
	}

	/**
	 * The topic of the conversation that the item belongs to.
	 * 
	 * @return The conversation topic for this item
	 */
	public String getConversationTopic() {
		return mDispatch.invokeGetter("ConversationTopic").getString();
	}

	/**
	 * Returns the {@link FormDescription} object that represents the form
	 * description of the item.
	 * 
	 * @return The form description, or <code>null</code> if none was returned
	 */
	public FormDescription getFormDescription() {

		// Dispatch will be the form description
		Dispatch d = null;
		d = mDispatch.invokeGetter("FormDescription").getDispatch();

		// Create the item we really want from this
		if (null == d) {
			return null;
		} else {
			return new FormDescription(d);
		}
	}

	/**
	 * The Inspector object that represents the inspector for the item.
	 * 
	 * @return {@link Inspector} The Inspector object that represents the
	 *         inspector for the item
	 */
	public Inspector getInspector() {

		// GetInspector is a COM property despite its method-like name, which is why it is read
		// with invokeGetter.
		Dispatch d = mDispatch.invokeGetter("GetInspector").getDispatch();

		if (null == d) {
			return null;
		}

		return new Inspector(d);
	}

	/**
	 * The status of the item to indicate how important it is.
	 */
	public ImportanceType getImportance() {
		// The value is read with getAsInt and mapped to a constant through ImportanceType.getById.
		return ImportanceType.getById(mDispatch.invokeGetter("Importance")
				.getAsInt());
	}

	public void setImportance(final ImportanceType aImportance) {
		// The type code is narrowed from long to int. A null aImportance throws
		// NullPointerException.
		mDispatch.invokeSetter("Importance",
				ComUtil.createVariant((int) aImportance.getTypeValue()));
	}

	/**
	 * Used to get or set the message class of the item.
	 */
	public String getMessageClass() {
		return mDispatch.invokeGetter("MessageClass").getString();
	}

	public void setMessageClass(final String aMessageClass) {
		mDispatch.invokeSetter("MessageClass",
				ComUtil.createVariant(aMessageClass));
	}

	/**
	 * The mileage associated with the item.
	 */
	public String getMileage() {
		return mDispatch.invokeGetter("Mileage").getString();
	}

	public void setMileage(final String aMileage) {
		mDispatch.invokeSetter("Mileage", ComUtil.createVariant(aMileage));
	}

	/**
	 * Controls aging for the item. If it is <code>true</code>, then aging is
	 * turned off for the item.
	 * 
	 * @return <code>true</code> if aging is turned off for the item,
	 *         <code>false</code> otherwise
	 */
	public boolean isNoAging() {
		// true means aging is off for this item.
		return mDispatch.invokeGetter("NoAging").getBoolean();
	}

	public void setNoAging(final boolean aNoAging) {
		mDispatch.invokeSetter("NoAging", ComUtil.createVariant(aNoAging));
	}

	/**
	 * Returns the saved state of the item.
	 */
	public boolean isSaved() {
		// There is no setter, because the saved state changes through COM, not through this
		// wrapper.
		return mDispatch.invokeGetter("Saved").getBoolean();
	}

	/**
	 * The sensitivity of the item - one of {@link SensitivityType#NORMAL},
	 * {@link SensitivityType#PERSONAL}, {@link SensitivityType#PRIVATE} or
	 * {@link SensitivityType#CONFIDENTIAL} items.
	 */
	public SensitivityType getSensitivity() {
		// Any code outside 0 to 3 makes SensitivityType.getById return null, so callers must allow
		// for a null result.
		return SensitivityType.getById(mDispatch.invokeGetter("Sensitivity")
				.getAsInt());
	}

	public void setSensitivity(SensitivityType aSensitivity) {
		// The code is narrowed from long to int. A null aSensitivity throws NullPointerException.
		mDispatch.invokeSetter("Sensitivity",
				ComUtil.createVariant((int) aSensitivity.getTypeValue()));
	}

	/**
	 * The size of the item.
	 */
	public int getSize() {
		// The size is read-only and returned as the int that COM reports.
		return mDispatch.invokeGetter("Size").getInt();
	}

	/**
	 * The subject for the item
	 */
	public String getSubject() {
		return mDispatch.invokeGetter("Subject").getString();
	}

	public void setSubject(final String aSubject) {
		mDispatch.invokeSetter("Subject", ComUtil.createVariant(aSubject));
	}

	/**
	 * Returns a value that indicates whether the item has been read or not.
	 * 
	 * @return <code>true</code> if the item is unread, <code>false</code> if
	 *         read.
	 */
	public boolean isUnRead() {
		return mDispatch.invokeGetter("UnRead").getBoolean();
	}

	/**
	 * Sets the unread status, <code>true</code> for unread, <code>false</code>
	 * for read.
	 */
	public void setUnRead(final boolean aUnread) {
		// Passing false marks the item as read.
		mDispatch.invokeSetter("UnRead", ComUtil.createVariant(aUnread));
	}

	/**
	 * Returns a reference to an Outlook UserProperties collection that
	 * represents all the user properties for the item.
	 * 
	 * @return The collection of user properties for the item.
	 */
	public UserPropertiesCollection getUserProperties() {

		// Dispatch will be the user properties collection
		Dispatch d = null;
		d = mDispatch.invokeGetter("UserProperties").getDispatch();

		// Create the collection we really want from this
		if (null == d) {
			return null;
		} else {
			return new UserPropertiesCollection(d);
		}
	}

	/**
	 * This method closes the specified <code>Item</code>.
	 */
	public void close(final InspectorClose aClose) {

		// The InspectorClose code is sent as an int. A null aClose throws NullPointerException.
		mDispatch.invokeMethod("Close", new Variant[] { ComUtil
				.createVariant((int) aClose.getTypeValue()) });
	}

	/**
	 * This property returns or sets the contact names associated with the
	 * item.
	 * 
	 * @return The contact names associated with the journal item
	 */
	public String getContactNames() {
		return mDispatch.invokeGetter("ContactNames").getString();
	}

	public void setContactNames(final String aContactNames) {
		mDispatch.invokeSetter("ContactNames",
				ComUtil.createVariant(aContactNames));
	}

	/**
	 * Indicates whether the document of this entry has been posted.
	 * 
	 * @return <code>true</code> if the document has been posted,
	 *         <code>false</code> otherwise.
	 */
	public boolean isDocPosted() {
		return mDispatch.invokeGetter("DocPosted").getBoolean();
	}

	public void setDocPosted(final boolean aDocPosted) {
		mDispatch.invokeSetter("DocPosted", ComUtil.createVariant(aDocPosted));
	}

	/**
	 * Indicates whether the document of this entry has been printed.
	 * 
	 * @return <code>true</code> if the document has been printed,
	 *         <code>false</code> otherwise.
	 */
	public boolean isDocPrinted() {
		return mDispatch.invokeGetter("DocPrinted").getBoolean();
	}

	public void setDocPrinted(final boolean aDocPrinted) {
		mDispatch.invokeSetter("DocPrinted", ComUtil.createVariant(aDocPrinted));
	}

	/**
	 * Indicates whether the document of this entry has been routed.
	 * 
	 * @return <code>true</code> if the document was routed,
	 *         <code>false</code> otherwise.
	 */
	public boolean isDocRouted() {
		return mDispatch.invokeGetter("DocRouted").getBoolean();
	}

	public void setDocRouted(final boolean aDocRouted) {
		mDispatch.invokeSetter("DocRouted", ComUtil.createVariant(aDocRouted));
	}

	/**
	 * Indicates whether the document of this entry has been saved.
	 * 
	 * @return <code>true</code> if the document was saved,
	 *         <code>false</code> otherwise.
	 */
	public boolean isDocSaved() {
		return mDispatch.invokeGetter("DocSaved").getBoolean();
	}

	public void setDocSaved(final boolean aDocSaved) {
		mDispatch.invokeSetter("DocSaved", ComUtil.createVariant(aDocSaved));
	}

	/**
	 * Returns the duration for a journal entry.
	 * 
	 * @return The duration of the journal entry
	 */
	public int getDuration() {
		// The duration is passed through as an int without any unit conversion here.
		return mDispatch.invokeGetter("Duration").getInt();
	}

	public void setDuration(final int aDuration) {
		mDispatch.invokeSetter("Duration", ComUtil.createVariant(aDuration));
	}

	/**
	 * Returns the end time for a journal entry.
	 * 
	 * @return The end time of the journal entry
	 */
	public Date getEnd() {
		// Conversion from the COM date to java.util.Date is left to the Variant.
		return mDispatch.invokeGetter("End").getDate();
	}

	public void setEnd(final Date aEnd) {
		// Start and End are set separately, and nothing here checks that End is not before Start.
		mDispatch.invokeSetter("End", ComUtil.createVariant(aEnd));
	}

	/**
	 * Returns the type of journal entry.
	 * 
	 * @return The type of journal entry
	 */
	public String getJournalType() {
		// The COM property "Type" is exposed as getJournalType because getType already returns
		// this item's OutlookItemType. This value is a free-form string.
		return mDispatch.invokeGetter("Type").getString();
	}

	public void setJournalType(final String aJournalType) {
		mDispatch.invokeSetter("Type", ComUtil.createVariant(aJournalType));
	}

	/**
	 * This property returns a Recipients collection that represents all the
	 * recipients for the journal.
	 * 
	 * @return The recipients for the journal.
	 */
	public RecipientsCollection getRecipients() {

		// Dispatch will be the recipients collection
		Dispatch d = null;
		d = mDispatch.invokeGetter("Recipients").getDispatch();

		// Create the collection we really want from this
		if (null == d) {
			return null;
		} else {
			// OutlookItemType.JOURNAL tells the recipients collection which kind of item owns it.
			return new RecipientsCollection(OutlookItemType.JOURNAL, d);
		}
	}

	/**
	 * This property returns or sets the start time for a journal entry.
	 * 
	 * @return The start time of this journal entry
	 */
	public Date getStart() {
		return mDispatch.invokeGetter("Start").getDate();
	}

	public void setStart(final Date aStart) {
		mDispatch.invokeSetter("Start", ComUtil.createVariant(aStart));
	}

	/**
	 * Forwards the item and returns the resulting mail item.
	 * 
	 * @return The mail item created for forwarding, or <code>null</code>.
	 */
	public OutlookMail forward() {

		// Call the method on the COM object
		Dispatch d = null;
		// The COM result is always wrapped as OutlookMail, whatever the source item is.
		d = mDispatch.invokeMethod("Forward").getDispatch();

		// Create the collection we really want from this
		if (null == d) {
			return null;
		} else {
			return new OutlookMail(d);
		}
	}

	/**
	 * Creates a reply to the item and returns the resulting mail item.
	 * 
	 * @return The mail item created for the reply, or <code>null</code>.
	 */
	public OutlookMail reply() {

		// Call the method on the COM object
		Dispatch d = null;
		// The reply is wrapped as OutlookMail, the same as for forward.
		d = mDispatch.invokeMethod("Reply").getDispatch();

		// Create the collection we really want from this
		if (null == d) {
			return null;
		} else {
			return new OutlookMail(d);
		}
	}

	/**
	 * Creates a reply to all recipients of the item and returns the resulting
	 * mail item.
	 * 
	 * @return The mail item created for the reply, or <code>null</code>.
	 */
	public OutlookMail replyAll() {

		// Call the method on the COM object
		Dispatch d = null;
		// Same wrapping as reply, but COM addresses every recipient of the item.
		d = mDispatch.invokeMethod("ReplyAll").getDispatch();

		// Create the collection we really want from this
		if (null == d) {
			return null;
		} else {
			return new OutlookMail(d);
		}
	}

	/**
	 * Starts the timer on the journal entry.
	 */
	public void startTimer() {
		// The timer runs on the COM item until stopTimer is called.
		mDispatch.invokeMethod("StartTimer");
	}

	/**
	 * Stops the timer on the journal entry.
	 */
	public void stopTimer() {
		mDispatch.invokeMethod("StopTimer");
	}

	/**
	 * Retrieves the download state of the item.
	 * 
	 * @return The current download state
	 */
	public DownloadState getDownloadState() {
		// The COM value is read with getAsInt and mapped through DownloadState.getById.
		return DownloadState.getById(mDispatch
				.invokeGetter("DownloadState").getAsInt());
	}

	/**
	 * Shows the categories dialog box for the item.
	 */
	public void showCategoriesDialog() {
		mDispatch.invokeMethod("ShowCategoriesDialog");
	}

	/**
	 * ItemProperties represents all the properties for the item.
	 * 
	 * @return The collection item properties.
	 */
	public ItemPropertiesCollection getItemProperties() {

		// Dispatch will be the item properties collection
		Dispatch d = null;
		d = mDispatch.invokeGetter("ItemProperties").getDispatch();

		// Create the collection we really want from this
		if (null == d) {
			return null;
		} else {
			return new ItemPropertiesCollection(d);
		}
	}

	/**
	 * Retrieves or sets the mark for download.
	 * 
	 * @return One of the {@link RemoteStatus} constants.
	 */
	public RemoteStatus getMarkForDownload() {
		// The COM value is read with getAsInt and mapped through RemoteStatus.getById.
		return RemoteStatus.getById(mDispatch
				.invokeGetter("MarkForDownload").getAsInt());
	}

	public void setMarkForDownload(final RemoteStatus aRemoteStatus) {
		// The status code is narrowed from long to int. A null aRemoteStatus throws
		// NullPointerException.
		mDispatch.invokeSetter("MarkForDownload",
				ComUtil.createVariant((int) aRemoteStatus.getTypeValue()));
	}

	/**
	 * Returns a <code>boolean</code> value indicating whether this item is in
	 * conflict with another item.
	 * 
	 * @return <code>true</code>if conflict, <code>false</code> otherwise.
	 */
	public boolean isConflict() {
		return mDispatch.invokeGetter("IsConflict").getBoolean();
	}

	/**
	 * Returns a <code>boolean</code> value indicating whether this item won an
	 * automatically resolved conflict.
	 * 
	 * @return <code>true</code> if the item is the auto-resolved winner,
	 *         <code>false</code> otherwise.
	 */
	public boolean isAutoResolvedWinner() {
		return mDispatch.invokeGetter("AutoResolvedWinner").getBoolean();
	}

	/**
	 * Returns the collection of conflicts corresponding to this item.
	 * 
	 * @return The collection of conflict entries
	 */
	public ConflictsCollection getConflicts() {

		// Dispatch will be the conflicts collection
		Dispatch d = null;
		// Like the other collection getters, this returns null when COM supplies no dispatch.
		d = mDispatch.invokeGetter("Conflicts").getDispatch();

		// Create the collection we really want from this
		if (null == d) {
			return null;
		} else {
			return new ConflictsCollection(d);
		}
	}
}
