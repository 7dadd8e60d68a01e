package com.garrelio.connector.ms.outlook.mail;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.MapiProp;
import com.garrelio.connector.com.MapiPropertyValue;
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
import com.garrelio.connector.ms.outlook.item.FlagIcon;
import com.garrelio.connector.ms.outlook.item.FlagStatus;
import com.garrelio.connector.ms.outlook.item.ImportanceType;
import com.garrelio.connector.ms.outlook.item.ItemType;
import com.garrelio.connector.ms.outlook.item.OutlookItem;
import com.garrelio.connector.ms.outlook.item.OutlookItemType;
import com.garrelio.connector.ms.outlook.item.SensitivityType;
import com.garrelio.connector.ms.outlook.properties.ItemPropertiesCollection;
import com.garrelio.connector.ms.outlook.properties.UserPropertiesCollection;
import com.garrelio.connector.ms.outlook.recipient.RecipientsCollection;
import com.garrelio.connector.ms.outlook.remote.RemoteStatus;
import com.garrelio.connector.ms.outlook.ui.FormDescription;
import com.garrelio.connector.ms.outlook.ui.Inspector;
import com.garrelio.connector.ms.outlook.ui.InspectorClose;
import com.garrelio.connector.ms.outlook.util.Mapi;

import java.io.File;
import java.util.Date;

/**
 * Represents an Outlook MailItem.
 */
public class OutlookMail extends OutlookItem implements IAttachmentsContainer {

	/** MAPI property tag of the transport message headers. */
	private static final int PR_TRANSPORT_MESSAGE_HEADERS_TAG = 0x007D001E;

	/**
	 * Creates new instance of MailItem.
	 * @param folder Parent folder, where the item will be created. Item will be saved after creation.
	 * @throws ComponentObjectModelException
	 */
	public OutlookMail(OutlookFolder folder) throws ComponentObjectModelException {
		// Only the dispatch of the created item is kept, and the wrapper returned by createItem is
		// dropped. The implicit no-argument super constructor runs before this assignment.
		mDispatch = folder.createItem(ItemType.MAIL).getDispatch();
	}

	/**
	 * Creates new instance of MailItem.
	 * @param outlook Outlook instance. Item will be saved in the Outbox.
	 * @throws ComponentObjectModelException
	 */
	public OutlookMail(Outlook outlook) throws ComponentObjectModelException {
		// This works like the folder constructor, but the target is always the default Outbox of
		// the given Outlook instance.
		mDispatch = outlook.getDefaultFolder(FolderType.OUTBOX).createItem(ItemType.MAIL).getDispatch();
	}

	/**
	 * Constructor.
	 * @param dispatch to be used as a binding to MailItem.
	 */
	public OutlookMail(Dispatch dispatch) {
		// This wraps an existing MailItem dispatch and creates nothing in Outlook.
		super(dispatch);
	}

	@Override
	public OutlookItemType getType() {
		// This is fixed for the class, whatever MessageClass the wrapped item reports.
		return OutlookItemType.MAIL;
	}

	@Override
	protected OutlookItem createInstance(Dispatch dispatch) {
		// This hands back a mail wrapper around the given dispatch, so objects built through this
		// hook stay OutlookMail and not a plain OutlookItem.
		return new OutlookMail(dispatch);
	}

	/**
	 * Returns transport message headers of message.
	 * @return Transport headers.
	 * @throws ComponentObjectModelException
	 */
	public String getTransportMessageHeaders() throws ComponentObjectModelException {
		MapiProp mapiProp;
		// Either lookup can come back empty. A miss at either step makes this method return null
		// rather than throw, so callers must treat null as no headers available.
		if((mapiProp = Mapi.getMapiProp(this)) == null) return null;

		MapiPropertyValue propertyValue;
		// The tag goes to the MAPI property bag fetched above as a raw int. A property that is not
		// present on the item gives null here.
		if((propertyValue = mapiProp.getProperty(PR_TRANSPORT_MESSAGE_HEADERS_TAG)) == null) return null;

		// The value is read as a string. Unlike the getters below, it comes from the MAPI property
		// rather than a named Outlook property.
		return propertyValue.getString();
	}

	/**
	 * Returns Attachments collection.
	 * @return Attachments collection. 
	 */
	public AttachmentsCollection getAttachments() {
		final Dispatch dispatch;
		// A new AttachmentsCollection wrapper is built on every call, because nothing is cached on
		// this object. When Outlook gives no dispatch, the result is null.
		if((dispatch = mDispatch.invokeGetter("Attachments").getDispatch()) == null) return null;
		return new AttachmentsCollection(dispatch);
	}

	/**
	 * Creates attachment from file.
	 * @param attachmentPath specifies the file by path which will be used to as an attachment.
	 * @param attachmentType specifies type of adding attachment: file, item or OLE object.
	 * @return new created attachment item.
	 */
	public OutlookAttachment createAttachment(File attachmentPath, AttachmentType attachmentType) {
		// This fetches the Attachments collection anew through getAttachments. The attachment is
		// added through that fresh collection and not through any earlier one.
		return getAttachments().add(attachmentPath, attachmentType);
	}

	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.attachment.IAttachmentsContainer#getAttachmentsCount()
	 */
	@Override
	public int getAttachmentsCount() {
		// The count comes from a newly fetched collection each time, so it includes attachments
		// added since any earlier call.
		return getAttachments().getCount();
	}
	
	
	/**
	 * Returns or sets a String representing the billing information associated with the item. No managed code equivalent.
	 * @return a String representing the billing information.
	 */
	public String getBillingInformation() {
		return mDispatch.invokeGetter("BillingInformation").getString();
	}

	/**
	 * Returns or sets a String representing the billing information associated with the item. No managed code equivalent.
	 * @param billingInformation. a String representing the billing information.
	 */
	public void setBillingInformation(String billingInformation) {
		// The billing text is sent unchanged as a string variant.
		mDispatch.invokeSetter("BillingInformation", ComUtil.createVariant(billingInformation));
	}

	/**
	 * Returns or sets a String representing the message body.
	 * BodyFormat property must be defined in order to use Body property.
	 * @return String representing the message body.
	 */
	public String getBody() {
		return mDispatch.invokeGetter("Body").getString();
	}

	/**
	 * Returns or sets a String representing the message body.
	 * BodyFormat property must be defined in order to use Body property.
	 * @param body String representing the message body.
	 */
	public void setBody(String body) {
		// The text is sent as given. Nothing here reads or sets BodyFormat first.
		mDispatch.invokeSetter("Body", ComUtil.createVariant(body));
	}

	/**
	 * Returns or sets a String representing the names of the categories assigned to the Outlook Item object.
	 * Multiple categories are separated by commas.
	 * @return String representing the names of the categories assigned to the Outlook Item object.
	 */
	public String getCategories() {
		return mDispatch.invokeGetter("Categories").getString();
	}

	/**
	 * Returns or sets a String representing the names of the categories assigned to the Outlook Item object.
	 * Multiple categories are separated by commas.
	 * @param categories String representing the names of the categories assigned to the Outlook Item object.
	 */
	public void setCategories(String categories) {
		// The comma-separated list is passed as one string, with no splitting or joining here.
		mDispatch.invokeSetter("Categories", ComUtil.createVariant(categories));
	}

	/**
	 * Returns or sets a String representing the names of the contacts assigned to the Outlook Item object.
	 * Multiple companies are separated by commas.
	 * @return String representing the names of the contacts assigned to the Outlook Item object.
	 */
	public String getCompanies() {
		return mDispatch.invokeGetter("Companies").getString();
	}

	/**
	 * Returns or sets a String representing the names of the contacts assigned to the Outlook Item object.
	 * Multiple companies are separated by commas.
	 * @param companies String representing the names of the contacts assigned to the Outlook Item object.
	 */
	public void setCompanies(String companies) {
		// Company names are passed as one comma-separated string, without parsing.
		mDispatch.invokeSetter("Companies", ComUtil.createVariant(companies));
	}

	/**
	 * Returns a String representing the Conversation Index thread identifier for the Outlook Item.
	 * @return String representing the Outlook Item.
	 */
	public String getConversationIndex() {
		return mDispatch.invokeGetter("ConversationIndex").getString();
	}

	/**
	 * Returns a String representing the Conversation Topic thread identifier for the Outlook Item.
	 * @return String representing the Outlook Item.
	 */
	public String getConversationTopic() {
		return mDispatch.invokeGetter("ConversationTopic").getString();
	}

	/**
	 * Returns a FormDescription instance representing the form description of the item associated with the inspector:
	 * compose form for in-memory items, display form for opened items, or read form for posted items in a folder.
	 * @return FormDescription instance representing the form description of the item associated with the inspector.
	 */
	public FormDescription getFormDescription() {
		final Dispatch dispatch;
		// This is null when Outlook returns no form description dispatch, and otherwise returns a
		// new FormDescription wrapper.
		if((dispatch = mDispatch.invokeGetter("FormDescription").getDispatch()) == null) return null;
		return new FormDescription(dispatch);
	}

	/**
	 * Returns an Outlook Inspector object for an item. 
	 * For in-memory items this will display a compose inspector.
	 * @return Inspector object for an item.
	 */
	public Inspector getInspector() {
		final Dispatch dispatch;
		// GetInspector is read as a property through invokeGetter, although its name reads like a
		// method call.
		if((dispatch = mDispatch.invokeGetter("GetInspector").getDispatch()) == null) return null;
		return new Inspector(dispatch);
	}

	/**
	 * Returns or sets a value representing the Message importance. 
	 * @return One of the ImportanceType values; the default value is olImportanceNormal.
	 */
	public ImportanceType getImportance() {
		// getAsInt converts the returned variant to int before the ImportanceType lookup.
		return ImportanceType.getById(mDispatch.invokeGetter("Importance").getAsInt());
	}

	/**
	 * Returns or sets a value representing the Message importance.
	 * Valid values are: olImportanceLow, olImportanceNormal, olImportanceHigh. 
	 * @param importanceType. One of the ImportanceType values; the default value is olImportanceNormal.
	 */
	public void setImportance(ImportanceType importanceType) {
		// importanceType must not be null, since its type value is read directly. The long is
		// narrowed to int for the COM call, and a value beyond int range would wrap.
		mDispatch.invokeSetter("Importance", ComUtil.createVariant((int)importanceType.getTypeValue()));
	}

	/**
	 * Returns or sets a String representing the message class associated with the Outlook Item object. 
	 * @return String representing the message class associated.
	 */
	public String getMessageClass() {
		return mDispatch.invokeGetter("MessageClass").getString();
	}

	/**
	 * Returns or sets a String representing the message class associated with the Outlook Item object.
	 * @param messageClass. String representing the message class associated.
	 */
	public void setMessageClass(String messageClass) {
		mDispatch.invokeSetter("MessageClass", ComUtil.createVariant(messageClass));
	}

	/**
	 * Returns or sets a String representing the mileage associated with the item.
	 * No managed code equivalent.
	 * @return a String representing the mileage.
	 */
	public String getMileage() {
		return mDispatch.invokeGetter("Mileage").getString();
	}

	/**
	 * Returns or sets a String representing the mileage associated with the item.
	 * No managed code equivalent.
	 * @param  mileage. a String representing the mileage.
	 */
	public void setMileage(String mileage) {
		mDispatch.invokeSetter("Mileage", ComUtil.createVariant(mileage));
	}

	/**
	 * Returns or sets a value indicating whether aging property is set for the Outlook Item object. 
	 * @return True if the Outlook object's aging property is set, False if not.
	 */
	public boolean isNoAging() {
		return mDispatch.invokeGetter("NoAging").getBoolean();
	}

	/**
	 * Returns or sets a value indicating whether aging property is set for the Outlook Item object.
	 * @param noAging. True to set the Outlook object's aging property, false to clear the property.
	 */
	public void setNoAging(boolean noAging) {
		mDispatch.invokeSetter("NoAging", ComUtil.createVariant(noAging));
	}

	/**
	 * Returns a value that indicates that the item has not been modified since the last save. Read-only.
	 * @return True of the item has not been modified since the last save. 
	 */
	public boolean isSaved() {
		return mDispatch.invokeGetter("Saved").getBoolean();
	}

	/**
	 * Returns a value representing the sensitivity of the item. 
	 * @return Value one of the SensitivityType values; the default value is olNormal.
	 */
	public SensitivityType getSensitivity() {
		// The variant is converted with getAsInt and then mapped through SensitivityType.
		return SensitivityType.getById(mDispatch.invokeGetter("Sensitivity").getAsInt());
	}

	/**
	 * Returns a value representing the sensitivity of the item. 
	 * @param sensitivityType. Value one of the SensitivityType values; the default value is olNormal.
	 */
	public void setSensitivity(SensitivityType sensitivityType) {
		// sensitivityType must not be null. Its long type value is cast to int before being sent.
		mDispatch.invokeSetter("Sensitivity", ComUtil.createVariant((int) sensitivityType.getTypeValue()));
	}

	/**
	 * Returns an Integer that represents the size (in bytes) of the Outlook Item object. Read-only.
	 * @return the size (in bytes) of the Outlook Item object.
	 */
	public int getSize() {
		// The size is read with getInt rather than through getAsInt.
		return mDispatch.invokeGetter("Size").getInt();
	}

	/**
	 * Returns or sets a String representing the subject of the item.
	 * @return String representing the subject of the item.
	 */
	public String getSubject() {
		return mDispatch.invokeGetter("Subject").getString();
	}

	/**
	 * Returns or sets a String representing the subject of the item. 
	 * @param subject. String representing the subject of the item.
	 */
	public void setSubject(String subject) {
		mDispatch.invokeSetter("Subject", ComUtil.createVariant(subject));
	}

	/**
	 * Returns or sets a value indicating whether the Outlook Item object has not been read.
	 * @return True if the Outlook Item object has not been read.
	 */
	public boolean isUnRead() {
		return mDispatch.invokeGetter("UnRead").getBoolean();
	}

	/**
	 * Returns or sets a value indicating whether the Outlook Item object has not been read.
	 * @param unRead. True if the Outlook Item object has not been read.
	 */
	public void setUnRead(boolean unRead) {
		mDispatch.invokeSetter("UnRead", ComUtil.createVariant(unRead));
	}

	/**
	 * Returns a UserProperties instance specifying the user-defined properties for an item.
	 * @return UserProperties instance specifying the user-defined properties for an item.
	 */
	public UserPropertiesCollection getUserProperties() {
		final Dispatch dispatch;
		// The user properties collection is rebuilt on every call, and it is null when Outlook
		// returns no dispatch.
		if((dispatch = mDispatch.invokeGetter("UserProperties").getDispatch()) == null) return null;
		return new UserPropertiesCollection(dispatch);
	}

	/**
	 * Closes an inspected item.
	 * @param inspectorClose Specifies the way the inspector closes, indicating whether to save the item.
	 */
	public void close(InspectorClose inspectorClose) {
		// The close mode goes as the single positional argument, with its long type value narrowed
		// to int. inspectorClose must not be null.
		mDispatch.invokeMethod("Close", new Variant[]{ComUtil.createVariant((int)inspectorClose.getTypeValue())});
	}

	/**
	 * Returns or sets a value indicating whether the Outlook MailItem can be resent 
	 * to an internet mail message recipient when the original delivery attempt fails.
	 * @return True if an alternate recipient is allowed. Default value is False.
	 */
	public boolean isAlternateRecipientAllowed() {
		return mDispatch.invokeGetter("AlternateRecipientAllowed").getBoolean();
	}

	/**
	 * Returns or sets a value indicating whether the Outlook MailItem can be resent 
	 * to an internet mail message recipient when the original delivery attempt fails.
	 * @param alternateRecipientAllowed. True if an alternate recipient is allowed. Default value is False.
	 */
	public void setAlternateRecipientAllowed(boolean alternateRecipientAllowed) {
		mDispatch.invokeSetter("AlternateRecipientAllowed", ComUtil.createVariant(alternateRecipientAllowed));
	}

	/**
	 * Returns or sets a value indicating whether rules should be allowed 
	 * to automatically forward Outlook items based on the current item.
	 * @return True if the item can be auto forwarded by rules; the default value is False.
	 */
	public boolean isAutoForwarded() {
		return mDispatch.invokeGetter("AutoForwarded").getBoolean();
	}

	/**
	 * Returns or sets a value indicating whether rules should be allowed 
	 * to automatically forward Outlook items based on the current item.
	 * @param autoForwarded. True if the item can be auto forwarded by rules; the default value is False.
	 */
	public void setAutoForwarded(boolean autoForwarded) {
		mDispatch.invokeSetter("AutoForwarded", ComUtil.createVariant(autoForwarded));
	}

	/**
	 * Returns or sets a String representing the display names of the blind carbon copy (BCC) recipients for the message.
	 * Multiple recipients are separated by a semicolon.
	 * @return String representing the display names of the blind carbon copy (BCC) recipients.
	 */
	public String getBCC() {
		return mDispatch.invokeGetter("BCC").getString();
	}

	/**
	 * Returns or sets a String representing the display names of the blind carbon copy (BCC) recipients for the message.
	 * Multiple recipients are separated by a semicolon.
	 * @param blindCarbonCopy String representing the display names of the blind carbon copy (BCC) recipients.
	 */
	public void setBCC(String blindCarbonCopy) {
		// BCC names are sent as one semicolon-separated string, without parsing.
		mDispatch.invokeSetter("BCC", ComUtil.createVariant(blindCarbonCopy));
	}

	/**
	 * Returns or sets a String representing the display names of the carbon copy (CC) recipients for the mail item.
	 * Multiple recipients are separated by a semicolon.
	 * @return String representing the display names of the CC recipients.
	 */
	public String getCC() {
		return mDispatch.invokeGetter("CC").getString();
	}

	/**
	 * Returns or sets a String representing the display names of the carbon copy (CC) recipients for the mail item.
	 * Multiple recipients are separated by a semicolon.
	 * @param carbonCopy. String representing the display names of the CC recipients.
	 */
	public void setCC(String carbonCopy) {
		// CC names are sent as one string, with no splitting here.
		mDispatch.invokeSetter("CC", ComUtil.createVariant(carbonCopy));
	}

	/**
	 * Returns or sets a Date specifying that delivery of the mail item should be delayed until the specified time.
	 * @return Date specifying that delivery of the mail item should be delayed until the specified time.
	 */
	public Date getDeferredDeliveryTime() {
		// The Date comes straight from the variant, with no conversion applied here.
		return mDispatch.invokeGetter("DeferredDeliveryTime").getDate();
	}

	/**
	 * Returns or sets a Date specifying that delivery of the mail item should be delayed until the specified time.
	 * Valid values are between 0 and 52 weeks from the time of posting.
	 * If a time is provided, this property takes precedence over DelayedDeliveryTimeOffset.
	 * @param deferredDeliveryTime. Date specifying that delivery of the mail item should be delayed until the specified time.
	 */
	public void setDeferredDeliveryTime(Date deferredDeliveryTime) {
		// The 0 to 52 week limit in the description is not checked here, and the Date goes to
		// Outlook as given.
		mDispatch.invokeSetter("DeferredDeliveryTime", ComUtil.createVariant(deferredDeliveryTime));
	}

	/**
	 * Returns or sets a value indicating whether the Outlook MailItem is deleted after submission.
	 * @return True if the mail item is deleted. The default value is False.
	 */
	public boolean isDeleteAfterSubmit() {
		return mDispatch.invokeGetter("DeleteAfterSubmit").getBoolean();
	}

	/**
	 * Returns or sets a value indicating whether the Outlook MailItem is deleted after submission.
	 * @param deleteAfterSubmit. True if the mail item is deleted. The default value is False.
	 */
	public void setDeleteAfterSubmit(boolean deleteAfterSubmit) {
		mDispatch.invokeSetter("DeleteAfterSubmit", ComUtil.createVariant(deleteAfterSubmit));
	}

	/**
	 * Returns or sets a Date indicating the expiry time for the Outlook MailItem.
	 * @return Date indicating the expiry time, or null if the Outlook MailItem expires on an unspecified date.
	 */
	public Date getExpiryTime() {
		return mDispatch.invokeGetter("ExpiryTime").getDate();
	}

	/**
	 * Returns or sets a Date indicating the expiry time for the Outlook MailItem.
	 * @param expiryTime. Date indicating the expiry time, or null if the Outlook MailItem expires on an unspecified date.
	 */
	public void setExpiryTime(Date expiryTime) {
		mDispatch.invokeSetter("ExpiryTime", ComUtil.createVariant(expiryTime));
	}

	/**
	 * Returns or sets a Date indicating the due by date and time for a task. 
	 * The due date and time is used with the StartDate property and the Reminder functionality to prompt the owner of the task at a specified time to complete the task by a specified date.
	 * @return Date representing the due date for a task.
	 */
	public Date getFlagDueBy() {
		return mDispatch.invokeGetter("FlagDueBy").getDate();
	}

	/**
	 * Returns or sets a Date indicating the due by date and time for a task.
	 * The due date and time is used with the StartDate property and the Reminder functionality to prompt the owner of the task at a specified time to complete the task by a specified date.
	 * @param flagDueBy. Date representing the due date for a task.
	 */
	public void setFlagDueBy(Date flagDueBy) {
		mDispatch.invokeSetter("FlagDueBy", ComUtil.createVariant(flagDueBy));
	}

	/**
	 * Returns or sets a String representing the text used to flag a contact item or a mail item. 
	 * If this property is equal to 'No Response', the contact or mail item has been flagged for no response. 
	 * If this property is equal to 'Call', the contact has been flagged for his or her telephone number.
	 * @return String "No Response", "Call" or user defined.
	 */
	public String getFlagRequest() {
		return mDispatch.invokeGetter("FlagRequest").getString();
	}

	/**
	 * Returns or sets a String representing the text used to flag a contact item or a mail item. 
	 * If this property is equal to 'No Response', the contact or mail item has been flagged for no response. 
	 * If this property is equal to 'Call', the contact has been flagged for his or her telephone number.
	 * @param flagRequest. String "No Response", "Call" or user defined.
	 */
	public void setFlagRequest(String flagRequest) {
		mDispatch.invokeSetter("FlagRequest", ComUtil.createVariant(flagRequest));
	}

	/**
	 * Returns a value indicating the follow-up status of the Outlook MailItem. 
	 * @return FlagStatus value representing the flag status.
	 */
	public FlagStatus getFlagStatus() {
		// The follow-up status arrives as a variant and is converted with getAsInt before the
		// FlagStatus lookup.
		return FlagStatus.getById(mDispatch.invokeGetter("FlagStatus").getAsInt());
	}

	/**
	 * Returns a value indicating the follow-up status of the Outlook MailItem. 
	 * @param flagStatus. FlagStatus value representing the flag status.
	 */
	public void setFlagStatus(FlagStatus flagStatus) {
		// flagStatus must not be null. Its long type value is narrowed to int for the COM setter.
		mDispatch.invokeSetter("FlagStatus", ComUtil.createVariant((int) flagStatus.getTypeValue()));
	}

	/**
	 * Returns a String representing the body of the Outlook item as HTML.
	 * @return String representing the body of the Outlook item as HTML.
	 */
	public String getHTMLBody() {
		return mDispatch.invokeGetter("HTMLBody").getString();
	}

	/**
	 * Returns a String representing the body of the Outlook item as HTML.
	 * HTML property must be defined in order to use HTMLBody property.
	 * @param html String representing the body of the Outlook item as HTML.
	 */
	public void setHTMLBody(String html) {
		// The HTML string passes through unchanged, and BodyFormat is neither checked nor changed
		// by this setter.
		mDispatch.invokeSetter("HTMLBody", ComUtil.createVariant(html));
	}

	/**
	 * Returns or sets a value indicating whether a delivery report for the original message is sent to the originating account. 
	 * @return True if a delivery report is not sent; False if the delivery report is sent. The default value is False.
	 */
	public boolean isOriginatorDeliveryReportRequested() {
		return mDispatch.invokeGetter("OriginatorDeliveryReportRequested").getBoolean();
	}

	/**
	 * Returns or sets a value indicating whether a delivery report for the original message is sent to the originating account. 
	 * @param originatorDeliveryReportRequested. True if a delivery report is not sent; False if the delivery report is sent. The default value is False.
	 */
	public void setOriginatorDeliveryReportRequested(boolean originatorDeliveryReportRequested) {
		mDispatch.invokeSetter("OriginatorDeliveryReportRequested", ComUtil.createVariant(originatorDeliveryReportRequested));
	}

	/**
	 * Returns or sets a value indicating whether a read receipt is requested for this Outlook MailItem. 
	 * @return True if a read receipt is requested. The default value is False.
	 */
	public boolean isReadReceiptRequested() {
		return mDispatch.invokeGetter("ReadReceiptRequested").getBoolean();
	}

	/**
	 * Returns or sets a value indicating whether a read receipt is requested for this Outlook MailItem. 
	 * @param readReceiptRequested. True if a read receipt is requested. The default value is False.
	 */
	public void setReadReceiptRequested(boolean readReceiptRequested) {
		mDispatch.invokeSetter("ReadReceiptRequested", ComUtil.createVariant(readReceiptRequested));
	}

	/**
	 * Returns a String representing the corresponds the msgRecipient to the delivery.
	 * @return String representing the corresponds the msgRecipient to the delivery.
	 */
	public String getReceivedByEntryID() {
		return mDispatch.invokeGetter("ReceivedByEntryID").getString();
	}

	/**
	 * Returns a String representing the display name for the corresponds to the msgRecipient the delivery.
	 * @return String representing the display name for the corresponds to the msgRecipient the delivery.
	 */
	public String getReceivedByName() {
		return mDispatch.invokeGetter("ReceivedByName").getString();
	}

	/**
	 * Returns a String representing the corresponds to the msgRecipient for whom the delivery has been received.
	 * @return String representing the corresponds to the msgRecipient for whom the delivery has been received.
	 */
	public String getReceivedOnBehalfOfEntryID() {
		return mDispatch.invokeGetter("ReceivedOnBehalfOfEntryID").getString();
	}

	/**
	 * Returns a String representing the display name for the corresponds to the msgRecipient for whom the delivery has been received.
	 * @return String representing the display name for the corresponds to the msgRecipient for whom the delivery has been received.
	 */
	public String getReceivedOnBehalfOfName() {
		return mDispatch.invokeGetter("ReceivedOnBehalfOfName").getString();
	}

	/**
	 * Returns a Date representing the date and time that the Outlook Item object was received.
	 * @return Date representing the date and time that the Outlook Mail Item object was received.
	 */
	public Date getReceivedTime() {
		return mDispatch.invokeGetter("ReceivedTime").getDate();
	}

	/**
	 * Returns or sets a value indicating whether the Outlook MailItem has had any of its recipients' assignments reassigned.
	 * @return True if the mail item has had any of its recipients reassigned; The default value is False.
	 */
	public boolean isRecipientReassignmentProhibited() {
		return mDispatch.invokeGetter("RecipientReassignmentProhibited").getBoolean();
	}

	/**
	 * Returns or sets a value indicating whether the Outlook MailItem has had any of its recipients' assignments reassigned.
	 * @param recipientReassignmentProhibited. True if the mail item has had any of its recipients reassigned; The default value is False.
	 */
	public void setRecipientReassignmentProhibited(boolean recipientReassignmentProhibited) {
		mDispatch.invokeSetter("RecipientReassignmentProhibited", ComUtil.createVariant(recipientReassignmentProhibited));
	}

	/**
	 * Returns a Recipients collection that represents all recipients for the item.
	 * @return Recipients collection that represents all recipients for the item.
	 */
	public RecipientsCollection getRecipients() {
		final Dispatch dispatch;
		if((dispatch = mDispatch.invokeGetter("Recipients").getDispatch()) == null) return null;
		// OutlookItemType.MAIL tells the collection which kind of item owns these recipients.
		return new RecipientsCollection(OutlookItemType.MAIL, dispatch);
	}

	/**
	 * Returns or sets a value indicating whether Outlook automatically determines the reminder time or displays a dialog box to prompt the user for this information.
	 * @return True if Outlook automatically determines the reminder time. The default value is False.
	 */
	public boolean isReminderOverrideDefault() {
		return mDispatch.invokeGetter("ReminderOverrideDefault").getBoolean();
	}

	/**
	 * Returns or sets a value indicating whether Outlook automatically determines the reminder time or displays a dialog box to prompt the user for this information.
	 * @param reminderOverrideDefault. True if Outlook automatically determines the reminder time. The default value is False.
	 */
	public void setReminderOverrideDefault(boolean reminderOverrideDefault) {
		mDispatch.invokeSetter("ReminderOverrideDefault", ComUtil.createVariant(reminderOverrideDefault));
	}

	/**
	 * Returns or sets a value indicating whether Outlook plays a sound when the reminder is displayed.
	 * The ReminderSoundFile property is used to customize the reminder sound.
	 * @return True if Outlook plays a sound when the reminder is displayed. The default value is True.
	 */
	public boolean isReminderPlaySound() {
		return mDispatch.invokeGetter("ReminderPlaySound").getBoolean();
	}

	/**
	 * Returns or sets a value indicating whether Outlook plays a sound when the reminder is displayed.
	 * The ReminderSoundFile property is used to customize the reminder sound.
	 * @param reminderPlaySound. True if Outlook plays a sound when the reminder is displayed. The default value is True.
	 */
	public void setReminderPlaySound(boolean reminderPlaySound) {
		mDispatch.invokeSetter("ReminderPlaySound", ComUtil.createVariant(reminderPlaySound));
	}

	/**
	 * Returns or sets a value indicating whether Outlook is notified using a dialog box when the Task reminder has been reached.
	 * @return True if a dialog box notification occurs. The default value is False.
	 */
	public boolean isReminderSet() {
		return mDispatch.invokeGetter("ReminderSet").getBoolean();
	}

	/**
	 * Returns or sets a value indicating whether Outlook is notified using a dialog box when the Task reminder has been reached.
	 * @param reminderSet. True if a dialog box notification occurs. The default value is False.
	 */
	public void setReminderSet(boolean reminderSet) {
		mDispatch.invokeSetter("ReminderSet", ComUtil.createVariant(reminderSet));
	}

	/**
	 * Returns or sets the name of the .wav, .mp3 or any sound file used for the AppointmentItem reminder alarm.
	 * The ReminderPlaySound property must be set to True for the reminder sound to play.
	 * @return The name of the .wav, .mp3 or any sound file used.
	 */
	public String getReminderSoundFile() {
		return mDispatch.invokeGetter("ReminderSoundFile").getString();
	}

	/**
	 * Returns or sets the name of the .wav, .mp3 or any sound file used for the AppointmentItem reminder alarm.
	 * The ReminderPlaySound property must be set to True for the reminder sound to play.
	 * @param reminderSoundFile. The name of the .wav, .mp3 or any sound file used.
	 */
	public void setReminderSoundFile(String reminderSoundFile) {
		mDispatch.invokeSetter("ReminderSoundFile", ComUtil.createVariant(reminderSoundFile));
	}

	/**
	 * Returns or sets a Date indicating the date and time of the reminder for the AppointmentItem.
	 * @return A Date indicating the date and time of the reminder.
	 */
	public Date getReminderTime() {
		return mDispatch.invokeGetter("ReminderTime").getDate();
	}

	/**
	 * Returns or sets a Date indicating the date and time of the reminder for the AppointmentItem.
	 * @param reminderTime. A Date indicating the date and time of the reminder.
	 */
	public void setReminderTime(Date reminderTime) {
		mDispatch.invokeSetter("ReminderTime", ComUtil.createVariant(reminderTime));
	}

	/**
	 * Returns a RemoteStatus value indicating the status of the item.
	 * @return RemoteStatus value.
	 */
	public RemoteStatus getRemoteStatus() {
		return RemoteStatus.getById(mDispatch.invokeGetter("RemoteStatus").getAsInt());
	}

	/**
	 * Returns a RemoteStatus value indicating the status of the item.
	 * @param remoteStatus. RemoteStatus value.
	 */
	public void setRemoteStatus(RemoteStatus remoteStatus) {
		// remoteStatus must not be null. The long type value is cast to int, and a value beyond
		// int range would wrap.
		mDispatch.invokeSetter("RemoteStatus", ComUtil.createVariant((int) remoteStatus.getTypeValue()));
	}

	/**
	 * Returns a String containing the names of recipients to whom replies to this Outlook MailItem are directed. Read-only.
	 * @return String containing the names of recipients.
	 */
	public String getReplyRecipientNames() {
		return mDispatch.invokeGetter("ReplyRecipientNames").getString();
	}

	/**
	 * Returns a Recipients collection of recipients to whom replies to this Outlook MailItem are directed. Read-only.
	 * @return Recipients collection of recipients to whom replies to this Outlook MailItem are directed.
	 */
	public RecipientsCollection getReplyRecipients() {
		final Dispatch dispatch;
		if((dispatch = mDispatch.invokeGetter("ReplyRecipients").getDispatch()) == null) return null;
		// This uses the same owner type as getRecipients, because reply recipients also belong to
		// a mail item.
		return new RecipientsCollection(OutlookItemType.MAIL, dispatch);
	}

	/**
	 * Returns an OutlookFolder object indicating the Outlook folder
	 * where copies of the item are to be saved when the item is sent.
	 * @return Outlook folder where copies of the item are to be saved.
	 */
	public OutlookFolder getSaveSentMessageFolder() {
		final Dispatch dispatch;
		if((dispatch = mDispatch.invokeGetter("SaveSentMessageFolder").getDispatch()) == null) return null;
		// Each call wraps the folder dispatch in a new OutlookFolder. The result is null when
		// Outlook reports no folder.
		return new OutlookFolder(dispatch);
	}

	/**
	 * Returns a String representing the display name of the sender of this MailItem object. Read-only.
	 * @return String representing the display name of the sender of this MailItem object.
	 */
	public String getSenderName() {
		return mDispatch.invokeGetter("SenderName").getString();
	}

	/**
	 * Returns a value indicating that the item has been sent. Read-only.
	 * @return True if the item has been sent.
	 */
	public boolean isSent() {
		return mDispatch.invokeGetter("Sent").getBoolean();
	}

	/**
	 * Returns a Date representing the date and time that the item was sent. Read-only.
	 * @return Date representing the date and time that the item was sent. 
	 */
	public Date getSentOn() {
		return mDispatch.invokeGetter("SentOn").getDate();
	}

	/**
	 * Returns or sets a String representing the sent on behalf of account for the item.
	 * @return String representing the sent on behalf of account for the item.
	 */
	public String getSentOnBehalfOfName() {
		return mDispatch.invokeGetter("SentOnBehalfOfName").getString();
	}

	/**
	 * Returns or sets a String representing the sent on behalf of account for the item.
	 * @param sentOnBehalfOfName. String representing the sent on behalf of account for the item.
	 */
	public void setSentOnBehalfOfName(String sentOnBehalfOfName) {
		mDispatch.invokeSetter("SentOnBehalfOfName", ComUtil.createVariant(sentOnBehalfOfName));
	}

	/**
	 * Returns a value indicating that the item has been submitted.
	 * @return a value indicating that the item has been submitted.
	 */
	public boolean isSubmitted() {
		return mDispatch.invokeGetter("Submitted").getBoolean();
	}

	/**
	 * Returns or sets a String representing the display names of the primary recipients for the message.
	 * Multiple recipients are separated by a semicolon.
	 * @return String representing the display names of the primary recipients.
	 */
	public String getTo() {
		return mDispatch.invokeGetter("To").getString();
	}

	/**
	 * Returns or sets a String representing the display names of the primary recipients for the message.
	 * Multiple recipients are separated by a semicolon.
	 * @param to String representing the display names of the primary recipients.
	 */
	public void setTo(String to) {
		// Semicolon-separated names pass through as one string, and no recipient objects are built
		// here.
		mDispatch.invokeSetter("To", ComUtil.createVariant(to));
	}

	/**
	 * Returns or sets a String representing the display names of the recipients to whom are to receive the vote buttons assigned to this message.
	 * @return Returns or sets a String representing the display names of the recipients.
	 */
	public String getVotingOptions() {
		return mDispatch.invokeGetter("VotingOptions").getString();
	}

	/**
	 * Returns or sets a String representing the display names of the recipients to whom are to receive the vote buttons assigned to this message.
	 * @param votingOptions returns or sets a String representing the display names of the recipients.
	 */
	public void setVotingOptions(String votingOptions) {
		// Voting options are passed as a single string, exactly as supplied.
		mDispatch.invokeSetter("VotingOptions", ComUtil.createVariant(votingOptions));
	}

	/**
	 * Returns or sets a String representing the recipient's vote.
	 * If multiple recipients responded to a vote, this is a comma-separated list of their responses.
	 * The name of the response does not have to be one of the response names listed in the VotingOptions property.
	 * @return String representing the recipient's vote.
	 */
	public String getVotingResponse() {
		return mDispatch.invokeGetter("VotingResponse").getString();
	}

	/**
	 * Returns or sets a String representing the recipient's vote.
	 * If multiple recipients responded to a vote, this is a comma-separated list of their responses.
	 * The name of the response does not have to be one of the response names listed in the VotingOptions property.
	 * @param votingResponse String representing the recipient's vote.
	 */
	public void setVotingResponse(String votingResponse) {
		// The response string is not compared against VotingOptions here.
		mDispatch.invokeSetter("VotingResponse", ComUtil.createVariant(votingResponse));
	}

	/**
	 * Clears the conversation index so that a new conversation will begin when the item is sent. Once the item has been sent, you cannot clear the ConversationIndex property.
	 */
	public void clearConversationIndex() {
		// This is invoked without arguments, and its return value is discarded.
		mDispatch.invokeMethod("ClearConversationIndex");
	}

	/**
	 * Forwards this item to another party by returning a new forwarded MailItem.
	 * The caller must set any text in the body of the Response
	 * before sending the item. If there are existing attachments in the original item, such as file, OLE, or embedded item attachments,
	 * these attachments are also forwarded with the item.
	 * The VotingResponse property for the new forwarded item is an empty string.
	 * @return new forwarded item.
	 */
	public OutlookMail forward() {
		final Dispatch dispatch;
		// Forward is invoked as a method, and the dispatch it returns is wrapped as a new
		// OutlookMail. A missing dispatch yields null instead of a wrapper.
		if((dispatch = mDispatch.invokeMethod("Forward").getDispatch()) == null) return null;
		return new OutlookMail(dispatch);
	}

	/**
	 * Replies to the sender of this item by creating a response item and populating the item with the sender and subject.
	 * It doesn't include the original item's recipients. The original sender and recipients are not notified unless
	 * the response item is sent. If there are existing attachments, such as file, OLE, or embedded item attachments,
	 * these attachments are also forwarded with the item. The VotingResponse property for the new forwarded item is an empty string.
	 * @return Response item if sent, or Null if the item has been changed since the user last clicked Send & Receive All.
	 */
	public OutlookMail reply() {
		final Dispatch dispatch;
		// As with forward, the response is wrapped as a separate OutlookMail, and null is returned
		// when Outlook gives no dispatch.
		if((dispatch = mDispatch.invokeMethod("Reply").getDispatch()) == null) return null;
		return new OutlookMail(dispatch);
	}

	/**
	 * Replies to all recipients of this item to say that the caller will add attachments. 
	 * Sets the body, the message subject, the recipients, and the attachments, and then forwards 
	 * these to all intended recipients (depending on how the message is marked). If there are existing attachments, 
	 * such as file, OLE, or embedded item attachments, these attachments remain with the item. 
	 * The VotingResponse property for the new forwarded item is an empty string.
	 * @return Response item if sent, or Null if the response item has been changed since the last Send.
	 */
	public OutlookMail replyAll() {
		final Dispatch dispatch;
		// This is handled the same way as reply. The returned item is a new wrapper, distinct from
		// this object.
		if((dispatch = mDispatch.invokeMethod("ReplyAll").getDispatch()) == null) return null;
		return new OutlookMail(dispatch);
	}

	/**
	 * Performs the default action associated with the item, depending on what form is associated with the item.
	 */
	public void send() {
		// The value returned by the Send call is discarded.
		mDispatch.invokeMethod("Send");
	}

	/**
	 * Returns a ItemProperties collection to access the properties of an item. No managed code equivalent.
	 * @return ItemProperties collection.
	 */
	public ItemPropertiesCollection getItemProperties() {
		final Dispatch dispatch;
		// This returns null when Outlook supplies no dispatch, and otherwise builds a new
		// collection wrapper on each call.
		if((dispatch = mDispatch.invokeGetter("ItemProperties").getDispatch()) == null) return null;
		return new ItemPropertiesCollection(dispatch);
	}

	/**
	 * Gets or sets an OlBodyFormat constant indicating the format of the body text. Read/write.
	 * @return OlBodyFormat constant indicating the format of the body text.
	 */
	public BodyFormat getBodyFormat() {
		// Outlook's integer is mapped through BodyFormat.getById, which returns null for any value
		// outside 0 to 3. This getter can therefore return null.
		return BodyFormat.getById(mDispatch.invokeGetter("BodyFormat").getAsInt());
	}

	/**
	 * Gets or sets an OlBodyFormat constant indicating the format of the body text. Read/write.
	 * @param bodyFormat OlBodyFormat constant indicating the format of the body text.
	 */
	public void setBodyFormat(BodyFormat bodyFormat) {
		// bodyFormat must not be null, since its type value is read directly. The long is narrowed
		// to int for the COM property; PLAIN's 1L becomes 1.
		mDispatch.invokeSetter("BodyFormat", ComUtil.createVariant((int)bodyFormat.getTypeValue()));
	}

	/**
	 * Gets an OlDownloadState constant that indicates the level of download from the server for an Outlook item.
	 * Read-only. No managed code equivalent.
	 * @see DownloadState for a list of values.
	 * @return OlDownloadState constant.
	 */
	public DownloadState getDownloadState() {
		return DownloadState.getById(mDispatch.invokeGetter("DownloadState").getAsInt());
	}

	/**
	 * Shows the Color Categories dialog box to assign categories to an item. No managed code equivalent.
	 */
	public void showCategoriesDialog() {
		mDispatch.invokeMethod("ShowCategoriesDialog");
	}

	/**
	 * Gets or sets the code page used to mark the item for a Multipurpose Internet Mail Extensions (MIME) message. No managed code equivalent.
	 * @return Integer specifying the Internet code page.
	 */
	public int getInternetCodepage() {
		// This is read with getInt, like getSize. The enum-backed getters use getAsInt instead.
		return mDispatch.invokeGetter("InternetCodepage").getInt();
	}

	/**
	 * Gets or sets the code page used to mark the item for a Multipurpose Internet Mail Extensions (MIME) message. No managed code equivalent.
	 * @param  internetCodepage. Integer specifying the Internet code page.
	 */
	public void setInternetCodepage(int internetCodepage) {
		// The code page is passed through as an int, and no range is checked here.
		mDispatch.invokeSetter("InternetCodepage", ComUtil.createVariant(internetCodepage));
	}

	/**
	 * Gets or sets an OlRemoteStatus constant indicating the status of the item in relation to the server when the Cached Exchange Mode is in use. No managed code equivalent.
	 * @return OlRemoteStatus constant.
	 */
	public RemoteStatus getMarkForDownload() {
		// MarkForDownload uses the same RemoteStatus mapping as getRemoteStatus.
		return RemoteStatus.getById(mDispatch.invokeGetter("MarkForDownload").getAsInt());
	}

	/**
	 * Gets or sets an OlRemoteStatus constant indicating the status of the item in relation to the server when the Cached Exchange Mode is in use. No managed code equivalent.
	 * @param markForDownload OlRemoteStatus constant.
	 */
	public void setMarkForDownload(RemoteStatus markForDownload) {
		// markForDownload must not be null, since its type value is read and narrowed to int here.
		mDispatch.invokeSetter("MarkForDownload", ComUtil.createVariant((int)markForDownload.getTypeValue()));
	}

	/**
	 * Indicates whether the Item object is in conflict with another Item object. No managed code equivalent.
	 * @return True if the Item object is in conflict.
	 */
	public boolean isConflict() {
		// The COM property is named IsConflict, so this getter's name does not match it word for
		// word.
		return mDispatch.invokeGetter("IsConflict").getBoolean();
	}

	/**
	 * Gets a value that indicates whether the item is received from an Internet Fax gateway server.
	 * @return True if the item is from an Internet Fax gateway server.
	 */
	public boolean isIPFax() {
		return mDispatch.invokeGetter("IsIPFax").getBoolean();
	}

	/**
	 * Gets or sets a value that indicates whether this item is intended to be submitted as an Internet Fax message. No managed code equivalent.
	 * @param isIPFax
	 */
	public void setIsIPFax(boolean isIPFax) {
		// The setter writes the same IsIPFax property that isIPFax reads.
		mDispatch.invokeSetter("IsIPFax", ComUtil.createVariant(isIPFax));
	}
	
	
	/**
	 * Gets or sets an icon associated with a MailItem object. No managed code equivalent.
	 * Can be one of  OlFlagIcon constants found in FlagIcon.
	 * @return OlFlagIcon constant specifying the icon.
	 */
	public FlagIcon getFlagIcon() {
		return FlagIcon.getById(mDispatch.invokeGetter("FlagIcon").getAsInt());
	}
	
	/**
	 * Gets or sets an icon associated with a MailItem object. No managed code equivalent.
	 * Can be one of  OlFlagIcon constants found in FlagIcon.
	 * @param flagIcon OlFlagIcon constant specifying the icon.
	 */
	public void setFlagIcon(FlagIcon flagIcon) {
		// flagIcon must not be null. Its type value is cast from long to int before the call.
		mDispatch.invokeSetter("FlagIcon", ComUtil.createVariant((int)flagIcon.getTypeValue()));
	}
	
	/**
	 * Gets a Boolean value that indicates whether a fax cover sheet was added to the item. No managed code equivalent.
	 * Read-only.
	 * @return True if a cover sheet was added.
	 */
	public boolean isHasCoverSheet() {
		// The COM property is HasCoverSheet, and the getter adds an is prefix to that name.
		return mDispatch.invokeGetter("HasCoverSheet").getBoolean();
	}

	/**
	 * Gets or sets a Boolean value that indicates whether a fax cover sheet should be added to the item. No managed code equivalent.
	 */
	public void setHasCoverSheet(boolean hasCoverSheet) {
		mDispatch.invokeSetter("HasCoverSheet", ComUtil.createVariant(hasCoverSheet));
	}
	
	/**
	 * Indicates whether the winning remote item was automatically chosen in a conflict. No managed code equivalent.
	 * @return True if the winning remote item was automatically chosen by MAPI.
	 */
	public boolean isAutoResolvedWinner() {
		return mDispatch.invokeGetter("AutoResolvedWinner").getBoolean();
	}
	
	/**
	 * Returns a Conflicts collection object that represents all of the items in conflict for an item. No managed code equivalent.
	 * @return ConflictsCollection collection object.
	 */
	public ConflictsCollection getConflicts() {
		final Dispatch dispatch;
		if((dispatch = mDispatch.invokeGetter("Conflicts").getDispatch()) == null) return null;
		// This returns null when there is no Conflicts dispatch, and otherwise returns a fresh
		// ConflictsCollection per call.
		return new ConflictsCollection(dispatch);
	}
	
	/**
	 * Indicates the e-mail address of the sender of the e-mail message. No managed code equivalent.
	 * @return E-mail address of the sender of the e-mail message if known.
	 */
    public String getSenderEmailAddress() {
        return mDispatch.invokeGetter("SenderEmailAddress").getString();
    }
    
    /**
	 * Indicates the e-mail address type of the sender of the e-mail message. No managed code equivalent.
	 * @return E-mail address type of the e-mail message's sender if known.
	 */
    public String getSenderEmailType() {
        return mDispatch.invokeGetter("SenderEmailType").getString();
    }
    
    /**
	 * Returns or sets a Boolean value that determines whether shared attachments are allowed in a MailItem. No managed code equivalent.
	 * @return True if shared attachments are allowed in a MailItem.
	 */
	public boolean isEnableSharedAttachments() {
		return mDispatch.invokeGetter("EnableSharedAttachments").getBoolean();
	}

	/**
	 * Returns or sets a Boolean value that determines whether shared attachments are allowed in a MailItem. No managed code equivalent.
	 * @param enableSharedAttachments True if shared attachments are allowed in a MailItem.
	 */
	public void setEnableSharedAttachments(boolean enableSharedAttachments) {
		mDispatch.invokeSetter("EnableSharedAttachments", ComUtil.createVariant(enableSharedAttachments));
	}

	/**
	 * Returns the access permissions of the message. No managed code equivalent.
	 * @return Permission constant.
	 */
	public Permission getPermission() {
		return Permission.getById(mDispatch.invokeGetter("Permission").getAsInt());
	}
	
	/**
	 * Returns or sets the access permissions of the message. No managed code equivalent.
	 * @param permission Permission constant.
	 */
	public void setPermission(Permission permission) {
		// permission must not be null. Its long type value is narrowed to int for the COM
		// property.
		mDispatch.invokeSetter("Permission", ComUtil.createVariant((int)permission.getTypeValue()));
	}
	
	/**
	 * Returns the service used to process the permission settings for an item. No managed code equivalent.
	 * @return PermissionService constant.
	 */
	public PermissionService getPermissionService() {
		return PermissionService.getById(mDispatch.invokeGetter("PermissionService").getAsInt());
	}

	/**
	 * Returns or sets the service used to process the permission settings for an item. No managed code equivalent.
	 * @param permissionService PermissionService constant.
	 */
	public void setPermissionService(PermissionService permissionService) {
		// permissionService must not be null. Its type value is cast to int exactly as for the
		// other enum-backed setters.
		mDispatch.invokeSetter("PermissionService", ComUtil.createVariant((int)permissionService.getTypeValue()));
	}
}
