package com.garrelio.connector.ms.outlook.meeting;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.appointment.OutlookAppointment;
import com.garrelio.connector.ms.outlook.attachment.AttachmentType;
import com.garrelio.connector.ms.outlook.attachment.AttachmentsCollection;
import com.garrelio.connector.ms.outlook.attachment.IAttachmentsContainer;
import com.garrelio.connector.ms.outlook.attachment.OutlookAttachment;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;
import com.garrelio.connector.ms.outlook.item.ConflictsCollection;
import com.garrelio.connector.ms.outlook.item.DownloadState;
import com.garrelio.connector.ms.outlook.item.FlagIcon;
import com.garrelio.connector.ms.outlook.item.FlagStatus;
import com.garrelio.connector.ms.outlook.item.ImportanceType;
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
 * Wrapper for an Outlook MeetingItem object.
 *
 */
public class OutlookMeeting extends OutlookItem implements IAttachmentsContainer {

	/**
	 * Constructs an OutlookMeeting connected to the specified OLE/COM object.
	 * Normally does not have to be called by the user.
	 *
	 * @param aDispatch the Dispatch representing a native Outlook MeetingItem object
	 */
	public OutlookMeeting(final Dispatch aDispatch) {
		// All later property reads and writes go through mDispatch, the inherited field set by
		// this call.
		super(aDispatch);
	}

	@Override
	public OutlookItemType getType() {
		// Every instance of this class reports the MEETING type, whatever the underlying object
		// holds.
		return OutlookItemType.MEETING;
	}

	@Override
	protected OutlookItem createInstance(final Dispatch aDispatch) {
		// Builds a wrapper of this same subtype around the given dispatch, so an item created from
		// a dispatch stays an OutlookMeeting.
		return new OutlookMeeting(aDispatch);
	}

	/**
	 * Get attachments collection for this Item
	 *
	 * @return Attachments collection for this Item
	 */
	@Override
    public AttachmentsCollection getAttachments() {

		final Dispatch dispatch = mDispatch.invokeGetter("Attachments").getDispatch();
		// A missing collection is reported as null rather than as a wrapper around a null
		// dispatch.
		if (dispatch == null) {
			return null;
		}

		return new AttachmentsCollection(dispatch);
	}

	/**
	 * Convenience method. Get attachments collection for this Item and add the given file to it.
	 *
	 * @param aFile The path of the file to be attached to this meeting
	 * @param aType Attachment type. The type of attachment represented by the new Attachment object.
	 * @return The new Attachment object
	 */
	@Override
    public OutlookAttachment createAttachment(final File aFile, final AttachmentType aType) {
		// Adds the file through the collection returned by getAttachments(), so the new attachment
		// belongs to this meeting's Attachments collection.
		return getAttachments().add(aFile, aType);
	}

	/**
	 * Returns the number of attachments of this item.
	 *
	 * @return The number of attachments of this item.
	 */
	@Override
    public int getAttachmentsCount() {

		// The count is read from a freshly fetched Attachments collection on each call.
		return getAttachments().getCount();
	}

	/**
	 * Returns a String value that represents the items billing information.
	 * Read/write.
	 */
	public String getBillingInformation() {

		return mDispatch.invokeGetter("BillingInformation").getString();
	}

	/**
	 * Returns a String value that represents the items billing information.
	 * Read/write.
	 *
	 * @param aBillingInformation the items billing information
	 */
	public void setBillingInformation(final String aBillingInformation) {
		mDispatch.invokeSetter("BillingInformation", ComUtil.createVariant(aBillingInformation));
	}

	/**
	 * Specifies the body text of the item. Read/write String.
	 */
	public String getBody() {

		return mDispatch.invokeGetter("Body").getString();
	}

	/**
	 * Returns or sets a String value that represents the body text of the item.
	 * (read/write)
	 *
	 * @param aBody the body of the item
	 */
	public void setBody(final String aBody) {
		mDispatch.invokeSetter("Body", ComUtil.createVariant(aBody));
	}

	/**
	 * Returns or sets a String value that represents the Microsoft Outlook
	 * categories assigned to the item. (read/write)
	 */
	public String getCategories() {
		return mDispatch.invokeGetter("Categories").getString();
	}

	/**
	 * Returns or sets a String value that represents the Microsoft Outlook
	 * categories assigned to the item. (read/write).
	 *
	 * @param aCategories the microsoft categories assigned to this item seperated by ,
	 */
	public void setCategories(final String aCategories) {

		// The categories string is passed through unchanged, with no splitting or trimming on this
		// side.
		mDispatch.invokeSetter("Categories", ComUtil.createVariant(aCategories));
	}

	/**
	 * Gets the names of the companies associated with this item. (read/write)
	 */
	public String getCompanies() {

		return mDispatch.invokeGetter("Companies").getString();
	}

	/**
	 * Sets the names of the companies associated with this item, as plain text. (read/write)
	 *
	 * @param aCompanies the company names to be associated with the item
	 */
	public void setCompanies(final String aCompanies) {

		mDispatch.invokeSetter("Companies", ComUtil.createVariant(aCompanies));
	}

	/**
	 * Returns a String corresponding to the index of the conversation to
	 * which the item belongs. (read-only)
	 */
	public String getConversationIndex() {

		return mDispatch.invokeGetter("ConversationIndex").getString();
	}

	/**
	 * Returns the conversation topic for the Microsoft Outlook item. (read-only)
	 */
	public String getConversationTopic() {

		return mDispatch.invokeGetter("ConversationTopic").getString();
	}

	/**
	 * Returns a FormDescription object that represents the form description
	 * of the Microsoft Outlook item. (read-only)
	 */
	public FormDescription getFormDescription() {

		final Dispatch dispatch = mDispatch.invokeGetter("FormDescription").getDispatch();
		// The method returns null when Outlook gives no form description object.
		if (dispatch == null) {
			return null;
		}

		return new FormDescription(dispatch);
	}

	/**
	 * Returns an Inspector object for a selected Microsoft Outlook item.
	 * (read-only)
	 *
	 * @return An Inspector object for a selected Microsoft Outlook item
	 */
	public Inspector getInspector() {

		// GetInspector is read as a property, not invoked as a method, so the getter path is used
		// with that exact name.
		final Dispatch dispatch = mDispatch.invokeGetter("GetInspector").getDispatch();
		// The method returns null when no inspector object is returned.
		if (dispatch == null) {
			return null;
		}

		return new Inspector(dispatch);
	}

	/**
	 * Gets and sets the importance of the Microsoft Outlook item. (read-write)
	 */
	public ImportanceType getImportance() {
		// The raw integer from Outlook is mapped back to an ImportanceType through getById.
		return ImportanceType.getById(mDispatch.invokeGetter("Importance").getAsInt());
	}

	/**
	 * Returns or sets the importance of the Microsoft Outlook item. (read-write)
	 *
	 * @param aImportanceType importance level of the given item
	 */
	public void setImportance(final ImportanceType aImportanceType) {
		// The cast selects the int overload of createVariant, so Outlook receives the importance
		// as an integer enumeration value. A null argument throws NullPointerException here,
		// before any COM call is made.
		mDispatch.invokeSetter("Importance", ComUtil.createVariant((int) aImportanceType.getTypeValue()));
	}

	/**
	 * Returns or sets a String value that specifies the message class defined
	 * for a custom form. (read-write)
	 */
	public String getMessageClass() {
		return mDispatch.invokeGetter("MessageClass").getString();
	}

	/**
	 * Returns or sets a String value that specifies the message class defined for a custom form. (read-write)
	 *
	 * @param aMessageClass the message class for a custom form
	 */
	public void setMessageClass(final String aMessageClass) {

		mDispatch.invokeSetter("MessageClass", ComUtil.createVariant(aMessageClass));
	}

	/**
	 * Returns or sets a String value that represents the mileage for the
	 * Microsoft Outlook item. (read-write)
	 */
	public String getMileage() {
		return mDispatch.invokeGetter("Mileage").getString();
	}

	/**
	 * Returns or sets a String value that represents the mileage for the Microsoft Outlook item. (read-write)
	 *
	 * @param aMileage the mileage for the Microsoft Outlook item
	 */
	public void setMileage(final String aMileage) {

		mDispatch.invokeSetter("Mileage", ComUtil.createVariant(aMileage));
	}

	/**
	 * Returns or sets a Boolean value that indicates whether AutoArchive will
	 * archive the item. (read-write)
	 */
	public boolean isNoAging() {
		return mDispatch.invokeGetter("NoAging").getBoolean();
	}

	/**
	 * Returns or sets a Boolean value that indicates whether AutoArchive will archive the item. (read-write)
	 *
	 * @param aNoAging a boolean flag
	 */
	public void setNoAging(final boolean aNoAging) {

		mDispatch.invokeSetter("NoAging", ComUtil.createVariant(aNoAging));
	}

	/**
	 * True if an item has been saved. Otherwise, False.
	 */
	public boolean isSaved() {
		return mDispatch.invokeGetter("Saved").getBoolean();
	}

	/**
	 * Gets the sensitivity of the Microsoft Outlook item.
	 * (read-write)
	 */
	public SensitivityType getSensitivity() {
		// The integer read from Outlook is mapped to a SensitivityType through getById.
		return SensitivityType.getById(mDispatch.invokeGetter("Sensitivity").getAsInt());
	}

	/**
	 * Returns or sets the sensitivity of the Microsoft Outlook item.
	 * (read-write)
	 *
	 * @param aSensitivityType sensitivity of an Outlook item
	 */
	public void setSensitivity(final SensitivityType aSensitivityType) {
		// The cast sends the sensitivity as an integer variant, as with importance. A null
		// argument fails with NullPointerException before the property is written.
		mDispatch.invokeSetter("Sensitivity", ComUtil.createVariant((int) aSensitivityType.getTypeValue()));
	}

	/**
	 * Gets the size of the Microsoft Outlook item.
	 * (read-only)
	 */
	public int getSize() {
		return mDispatch.invokeGetter("Size").getInt();
	}

	/**
	 * Returns or sets a String that specifies the subject of the item.
	 * (read-write)
	 */
	public String getSubject() {
		return mDispatch.invokeGetter("Subject").getString();
	}

	/**
	 * Returns or sets a String that specifies the subject of the item. (read-write)
	 *
	 * @param aSubject a subject line indicating the item
	 */
	public void setSubject(final String aSubject) {

		mDispatch.invokeSetter("Subject", ComUtil.createVariant(aSubject));
	}

	/**
	 * True if the item has not been previously opened. Otherwise,
	 * False. (read-write)
	 */
	public boolean isUnRead() {
		return mDispatch.invokeGetter("UnRead").getBoolean();
	}

	/**
	 * True if the item has not been previously opened. Otherwise,
	 * False. (read-write)
	 *
	 * @param aUnRead flag indicating whether the item has been opened before
	 */
	public void setUnRead(final boolean aUnRead) {

		mDispatch.invokeSetter("UnRead", ComUtil.createVariant(aUnRead));
	}

	/**
	 * Returns a UserPropertiesCollection object that represents all the
	 * customized properties of the given Microsoft Outlook item. (read-only)
	 */
	public UserPropertiesCollection getUserProperties() {

		final Dispatch dispatch = mDispatch.invokeGetter("UserProperties").getDispatch();
		// The method returns null when Outlook returns no UserProperties object.
		if (dispatch == null) {
			return null;
		}

		return new UserPropertiesCollection(dispatch);
	}

	/**
	 * Closes the item. Corresponds to the VBA method Close.
	 *
	 * @param aSaveMode OlInspectorClose enumeration constant describing how to
	 *            close the item.
	 */
	public void close(final InspectorClose aSaveMode) {
		// Close takes exactly one argument, the save mode as an integer variant. A null save mode
		// throws NullPointerException before the item is touched.
		mDispatch.invokeMethod("Close", new Variant[] {ComUtil.createVariant((int) aSaveMode.getTypeValue())});
	}

	/**
	 * True if the Microsoft Outlook item has been automatically forwarded.
	 * Otherwise, False. (read-write)
	 */
	public boolean isAutoForwarded() {
		return mDispatch.invokeGetter("AutoForwarded").getBoolean();
	}

	/**
	 * True if the Microsoft Outlook item has been automatically forwarded. Otherwise, False. (read-write)
	 *
	 * @param aAutoForwarded boolean flag indicating that the item has been automatically forwarded
	 */
	public void setAutoForwarded(final boolean aAutoForwarded) {

		mDispatch.invokeSetter("AutoForwarded", ComUtil.createVariant(aAutoForwarded));
	}

	/**
	 * Returns or Sets a Date indicating the date the item is to be delivered. (read-write)
	 */
	public Date getDeferredDeliveryTime() {
		return mDispatch.invokeGetter("DeferredDeliveryTime").getDate();
	}

	/**
	 * Returns or Sets a Date indicating the date the item is to be delivered. (read-write)
	 *
	 * @param aDeferredDeliveryTime date when the item is to be delivered
	 */
	public void setDeferredDeliveryTime(final Date aDeferredDeliveryTime) {

		// The Date is handed to createVariant as is, with no time zone conversion in this method.
		mDispatch.invokeSetter("DeferredDeliveryTime", ComUtil.createVariant(aDeferredDeliveryTime));
	}

	/**
	 * True if the Microsoft Outlook item will be deleted after submission.
	 * Otherwise, False. (read-write)
	 */
	public boolean isDeleteAfterSubmit() {
		return mDispatch.invokeGetter("DeleteAfterSubmit").getBoolean();
	}

	/**
	 * True if the Microsoft Outlook item will be deleted after submission. Otherwise, False. (read-write)
	 *
	 * @param aDeleteAfterSubmit flag indicating whether to delete item after submission
	 */
	public void setDeleteAfterSubmit(final boolean aDeleteAfterSubmit) {

		mDispatch.invokeSetter("DeleteAfterSubmit", ComUtil.createVariant(aDeleteAfterSubmit));
	}

	/**
	 * Returns or Sets a Date indicating the date and time that the Microsoft Outlook item expires.
	 * (read-write)
	 */
	public Date getExpiryTime() {
		return mDispatch.invokeGetter("ExpiryTime").getDate();
	}

	/**
	 * Returns or Sets a Date indicating the time that the Microsoft Outlook item expires. (read-write)
	 *
	 * @param aExpiryTime time of expiry of this item
	 */
	public void setExpiryTime(final Date aExpiryTime) {

		mDispatch.invokeSetter("ExpiryTime", ComUtil.createVariant(aExpiryTime));
	}

	/**
	 * Returns or sets the due date and time for a Microsoft Outlook item.
	 * (read-write)
	 */
	public Date getFlagDueBy() {
		return mDispatch.invokeGetter("FlagDueBy").getDate();
	}

	/**
	 * Returns or sets the due date and time for a Microsoft Outlook item.
	 * (read-write)
	 *
	 * @param aFlagDueBy the due date and time for a Microsoft Outlook item
	 */
	public void setFlagDueBy(final Date aFlagDueBy) {

		mDispatch.invokeSetter("FlagDueBy", ComUtil.createVariant(aFlagDueBy));
	}

	/**
	 * Returns or sets a String value that specifies the text of the Microsoft
	 * Outlook reminder on an Outlook item. (read-write)
	 */
	public String getFlagRequest() {
		return mDispatch.invokeGetter("FlagRequest").getString();
	}

	/**
	 * Returns or sets a String value that specifies the text of the Microsoft
	 * Outlook reminder on an Outlook item. (read-write)
	 *
	 * @param aFlagRequest the text of the Microsoft Outlook reminder
	 */
	public void setFlagRequest(final String aFlagRequest) {

		mDispatch.invokeSetter("FlagRequest", ComUtil.createVariant(aFlagRequest));
	}

	/**
	 * Returns or sets an OlFlagStatus that specifies the last flag setting of an Outlook item.
	 * (read-write)
	 */
	public FlagStatus getFlagStatus() {
		// The stored integer is converted back to a FlagStatus.
		return FlagStatus.getById(mDispatch.invokeGetter("FlagStatus").getAsInt());
	}

	/**
	 * Returns or sets an OlFlagStatus that specifies the last flag setting of an Outlook item.
	 * (read-write)
	 *
	 * @param aFlagStatus status flag to be used to mark this item
	 */
	public void setFlagStatus(final FlagStatus aFlagStatus) {
		// The cast sends the flag status as an integer variant. A null argument fails with
		// NullPointerException, and the flag is left unchanged.
		mDispatch.invokeSetter("FlagStatus", ComUtil.createVariant((int) aFlagStatus.getTypeValue()));
	}

	/**
	 * True if the sender has requested a delivery report. Otherwise, False. (read-write)
	 */
	public boolean isOriginatorDeliveryReportRequested() {
		return mDispatch.invokeGetter("OriginatorDeliveryReportRequested").getBoolean();
	}

	/**
	 * True if the sender has requested a delivery report. Otherwise, False. (read-write)
	 *
	 * @param aOriginatorDeliveryReportRequested true if sender wishes to be notified when the item is received, false otherwise
	 */
	public void setOriginatorDeliveryReportRequested(final boolean aOriginatorDeliveryReportRequested) {

		mDispatch.invokeSetter("OriginatorDeliveryReportRequested", ComUtil.createVariant(aOriginatorDeliveryReportRequested));
	}

	/**
	 * Returns or Sets a Date indicating the date when the Microsoft Outlook item is delivered.
	 * (read-write)
	 */
	public Date getReceivedTime() {
		return mDispatch.invokeGetter("ReceivedTime").getDate();
	}

	/**
	 * Returns or Sets a Date indicating the date when the Microsoft Outlook item is delivered. (read-write)
	 *
	 * @param aReceivedTime the time at which the item was received
	 */
	public void setReceivedTime(final Date aReceivedTime) {

		mDispatch.invokeSetter("ReceivedTime", ComUtil.createVariant(aReceivedTime));
	}

	/**
	 * Returns a Recipients object that represents a collection of recipients
	 * for this item.
	 */
	public RecipientsCollection getRecipients() {

		final Dispatch dispatch = mDispatch.invokeGetter("Recipients").getDispatch();
		if (dispatch == null) {
			return null;
		}

		// The owning item type is passed along with the dispatch so the collection knows its
		// recipients belong to a meeting.
		return new RecipientsCollection(OutlookItemType.MEETING, dispatch);
	}

	/**
	 * Returns or sets a Boolean value that indicates whether the reminder is set for this item.
	 * (read-write)
	 */
	public boolean isReminderSet() {
		return mDispatch.invokeGetter("ReminderSet").getBoolean();
	}

	/**
	 * Returns or sets a Boolean value that indicates whether the reminder is set for this item.
	 * (read-write)
	 *
	 * @param aReminderSet specifies whether the reminder for this item has been set
	 */
	public void setReminderSet(final boolean aReminderSet) {

		mDispatch.invokeSetter("ReminderSet", ComUtil.createVariant(aReminderSet));
	}

	/**
	 * Returns or sets a Date value that represents the date and time that the reminder is to be displayed.
	 * (read-write)
	 */
	public Date getReminderTime() {
		return mDispatch.invokeGetter("ReminderTime").getDate();
	}

	/**
	 * Returns or sets a Date value that represents the date and time that the reminder is to be displayed.
	 * (read-write)
	 *
	 * @param aReminderTime the date and time that the reminder is to be displayed
	 */
	public void setReminderTime(final Date aReminderTime) {

		mDispatch.invokeSetter("ReminderTime", ComUtil.createVariant(aReminderTime));
	}

	/**
	 * Returns a Recipients object that represents a collection of reply
	 * recipients for this item. (read-only)
	 */
	public RecipientsCollection getReplyRecipients() {

		final Dispatch dispatch = mDispatch.invokeGetter("ReplyRecipients").getDispatch();
		if (dispatch == null) {
			return null;
		}

		// The reply recipients use the same MEETING item type as getRecipients().
		return new RecipientsCollection(OutlookItemType.MEETING, dispatch);
	}

	/**
	 * Returns the folder in which a copy of the item is saved after it has been sent. (read-only)
	 */
	public OutlookFolder getSaveSentMessageFolder() {

		final Dispatch dispatch = mDispatch.invokeGetter("SaveSentMessageFolder").getDispatch();
		// The method returns null when no save folder is set on the item.
		if (dispatch == null) {
			return null;
		}

		return new OutlookFolder(dispatch);
	}

	/**
	 * Returns a String value that represents the display name of the sender for this item.
	 * (read-only)
	 */
	public String getSenderName() {
		return mDispatch.invokeGetter("SenderName").getString();
	}

	/**
	 * True if the item has been sent. Otherwise, False. (read-only)
	 */
	public boolean isSent() {
		return mDispatch.invokeGetter("Sent").getBoolean();
	}

	/**
	 * Returns a Date value corresponding to when a Microsoft Outlook item is sent. (read-only)
	 */
	public Date getSentOn() {
		return mDispatch.invokeGetter("SentOn").getDate();
	}

	/**
	 * True if the message has been submitted. Otherwise, False. (read-only)
	 */
	public boolean isSubmitted() {
		return mDispatch.invokeGetter("Submitted").getBoolean();
	}

	/**
	 * Creates a new MeetingItem instance that forwards the contents of the
	 * Microsoft Outlook MeetingItem object.
	 *
	 * @return A new MeetingItem instance that forwards the contents of the Microsoft Outlook MeetingItem
	 *         object
	 */
	public OutlookMeeting forward() {

		final Dispatch dispatch = mDispatch.invokeMethod("Forward").getDispatch();
		if (dispatch == null) {
			return null;
		}

		// Unlike reply(), the result of Forward is wrapped as another OutlookMeeting.
		return new OutlookMeeting(dispatch);
	}

	/**
	 * Returns an AppointmentItem associated with a MeetingItem object.
	 *
	 * @param aFullOpen whether the associated appointment should be fully opened
	 * @return OutlookAppointment An appointment associated with a MeetingItem object
	 */
	public OutlookAppointment getAssociatedAppointment(final boolean aFullOpen) {

		// The full-open flag is passed as the only argument of GetAssociatedAppointment, as a
		// boolean variant.
		final Dispatch dispatch = mDispatch.invokeMethod("GetAssociatedAppointment",
				new Variant[] {ComUtil.createVariant(aFullOpen)}).getDispatch();
		if (dispatch == null) {
			return null;
		}

		// The associated appointment is wrapped as OutlookAppointment, not as a meeting.
		return new OutlookAppointment(dispatch);
	}

	/**
	 * Creates a new MailItem instance that replies to the sender of this meeting item.
	 *
	 * @return A new mail item that replies to the sender of the message
	 */
	public OutlookMail reply() {

		final Dispatch dispatch = mDispatch.invokeMethod("Reply").getDispatch();
		if (dispatch == null) {
			return null;
		}

		// Reply on a meeting item produces a mail item, not a meeting, so the result is wrapped as
		// OutlookMail. When Outlook returns no dispatch, the method returns null instead of an
		// empty wrapper.
		return new OutlookMail(dispatch);
	}

	/**
	 * Creates a new MailItem instance that replies to the sender of this meeting item
	 * and all recipients of the original message.
	 *
	 * @return A new mail item that replies to the sender and all recipients of the message
	 */
	public OutlookMail replyAll() {

		final Dispatch dispatch = mDispatch.invokeMethod("ReplyAll").getDispatch();
		if (dispatch == null) {
			return null;
		}

		// As with reply(), the reply-all result is a mail item and is wrapped as OutlookMail.
		return new OutlookMail(dispatch);
	}

	/**
	 * Sends the meeting item.
	 */
	public void send() {

		// Send takes no arguments, and its return value is not used.
		mDispatch.invokeMethod("Send");
	}

	/**
	 * Returns the download state of the item. (read-only)
	 */
	public DownloadState getDownloadState() {

		// The integer download state is mapped to a DownloadState through getById.
		return DownloadState.getById(mDispatch.invokeGetter("DownloadState").getAsInt());
	}

	/**
	 * Displays the Categories dialog box. The Categories dialog box allows the user to
	 * classify and retrieve items using custom categories.
	 */
	public void showCategoriesDialog() {

		// Opens a dialog in Outlook. The call takes no arguments and its result is ignored.
		mDispatch.invokeMethod("ShowCategoriesDialog");
	}

	/**
	 * Returns an ItemProperties object that represents built-in properties of the item. (read-only)
	 */
	public ItemPropertiesCollection getItemProperties() {

		final Dispatch dispatch = mDispatch.invokeGetter("ItemProperties").getDispatch();
		// The method returns null when Outlook returns no ItemProperties object.
		if (dispatch == null) {
			return null;
		}

		return new ItemPropertiesCollection(dispatch);
	}

	/**
	 * Specifies whether the remote message will be marked for deletion or marked
	 * for download. Read/Write property.
	 */
	public RemoteStatus getMarkForDownload() {

		// The integer read from Outlook is mapped to a RemoteStatus.
		return RemoteStatus.getById(mDispatch.invokeGetter("MarkForDownload").getAsInt());
	}

	/**
	 * Set the value to delete remote or to download remote.
	 *
	 * @param aMarkForDownload Specifies whether the remote message will be marked for download.
	 */
	public void setMarkForDownload(final RemoteStatus aMarkForDownload) {

		// The remote status is written as its integer type value. A null argument fails with
		// NullPointerException before the setter is invoked.
		mDispatch.invokeSetter("MarkForDownload", ComUtil.createVariant((int) aMarkForDownload.getTypeValue()));
	}

	/**
	 * True if there is an editing conflict between multiple items in the Conflicts collection
	 * for this item; otherwise, False. Read-only.
	 */
	public boolean isConflict() {

		// The COM property name is IsConflict, while the Java method follows the isXxx naming.
		return mDispatch.invokeGetter("IsConflict").getBoolean();
	}

	/**
	 * Returns a String that specifies the URL of the Meeting Workspace server for this meeting.
	 */
	public String getMeetingWorkspaceURL() {

		return mDispatch.invokeGetter("MeetingWorkspaceURL").getString();
	}

	/**
	 * Specifies the kind of mail flag icon assigned to the Outlook item.
	 */
	public FlagIcon getFlagIcon() {

		// The stored integer is converted back to a FlagIcon.
		return FlagIcon.getById(mDispatch.invokeGetter("FlagIcon").getAsInt());
	}

	/**
	 * Specifies the kind of mail flag icon assigned to the Outlook item.
	 *
	 * @param aFlagIcon Specifies the kind of mail flag icon assigned to the Outlook item
	 */
	public void setFlagIcon(final FlagIcon aFlagIcon) {

		// The flag icon is written as an integer variant. A null argument fails with
		// NullPointerException before Outlook is called.
		mDispatch.invokeSetter("FlagIcon", ComUtil.createVariant((int) aFlagIcon.getTypeValue()));
	}

	/**
	 * True if Microsoft Exchange Server's automatic conflict resolution mechanism has decided that this item
	 * is the winner of the conflict and that this item will be saved on the server accordingly.
	 */
	public boolean isAutoResolvedWinner() {

		return mDispatch.invokeGetter("AutoResolvedWinner").getBoolean();
	}

	/**
	 * Returns a ConflictsCollection collection that represents items in user's mailbox that have caused an editing conflict for this item.
	 */
	public ConflictsCollection getConflicts() {

		final Dispatch dispatch = mDispatch.invokeGetter("Conflicts").getDispatch();
		// The method returns null when Outlook returns no Conflicts object.
		if (dispatch == null) {
			return null;
		}

		return new ConflictsCollection(dispatch);
	}

	/**
	 * Returns a String corresponding to the e-mail address of the sender. (read-only).
	 */
	public String getSenderEmailAddress() {

		return mDispatch.invokeGetter("SenderEmailAddress").getString();
	}

	/**
	 * Returns a String corresponding to a sender's e-mail address type. (read-only).
	 */
	public String getSenderEmailType() {

		return mDispatch.invokeGetter("SenderEmailType").getString();
	}
}
