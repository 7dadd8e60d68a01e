package com.garrelio.connector.ms.outlook.post;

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
import com.garrelio.connector.ms.outlook.mail.BodyFormat;
import com.garrelio.connector.ms.outlook.mail.OutlookMail;
import com.garrelio.connector.ms.outlook.properties.ItemPropertiesCollection;
import com.garrelio.connector.ms.outlook.properties.UserPropertiesCollection;
import com.garrelio.connector.ms.outlook.remote.RemoteStatus;
import com.garrelio.connector.ms.outlook.ui.FormDescription;
import com.garrelio.connector.ms.outlook.ui.Inspector;
import com.garrelio.connector.ms.outlook.ui.InspectorClose;

import java.io.File;
import java.util.Date;

/**
 * Post is an Outlook item that is used to replace conventional discussion groups.
 */
public class OutlookPost extends OutlookItem implements IAttachmentsContainer {
	
	/**
	 * Constructor.
	 */
	public OutlookPost(final Dispatch aDispatch) {
		super(aDispatch);
	}
		
	/**
	 * Gets the type of the current item.
	 * 
	 * @return Type of this item.
	 */
	public OutlookItemType getType() {
		// A fixed value for the class. It does not read MessageClass, which setMessageClass can
		// change.
		return OutlookItemType.POST;
	}
	
	/**
	 * Factory method from concrete implementation to use.
	 * 
	 * @param aDispatch Dispatch to use to create a new instance with.
	 * @return Newly created instance.
	 */
	protected OutlookItem createInstance(final Dispatch aDispatch) {
		// Lets the shared OutlookItem code produce post wrappers from a raw dispatch, keeping the
		// post-specific accessors.
		return new OutlookPost(aDispatch);
	}

	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.attachment.IAttachmentsContainer#getAttachments()
	 */
	public AttachmentsCollection getAttachments() {
		
		// Get the dispatch object for the attachments.
		Dispatch vDispatch = mDispatch.invokeGetter("Attachments").getDispatch();
		// No attachments dispatch yields null rather than an empty collection. Callers of
		// getAttachments must check for null.
		if (vDispatch == null) {
			return null;
		}
		
		// Return the attachment collection.
		return new AttachmentsCollection(vDispatch);
	}

	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.attachment.IAttachmentsContainer#createAttachment(java.io.File, com.garrelio.connector.ms.outlook.attachment.AttachmentType)
	 */
	public OutlookAttachment createAttachment(File aFile, AttachmentType aAttachmentType) {		
		// A fresh attachments collection is fetched from the dispatch on every call, and the file
		// is added to it with the given attachment type. The new attachment comes back from the
		// collection's add.
		return getAttachments().add(aFile, aAttachmentType);
	}
	
	/* (non-Javadoc)
	 * @see com.garrelio.connector.ms.outlook.attachment.IAttachmentsContainer#getAttachmentsCount()
	 */
	public int getAttachmentsCount() {
		// The count comes from a newly fetched collection, so attachments added through
		// createAttachment are included.
		return getAttachments().getCount();
	}
	
	/**
	 * Gets billing information associated with a Post item. A string value
	 * representing information about the item's billing information.
	 * 
	 * @return A string value representing information about the item's 
	 * billing information.
	 */
	public String getBillingInformation() {
		return mDispatch.invokeGetter("BillingInformation").getString();
	}
	
	/**
	 * Sets billing information associated with a Post item. A string value
	 * representing information about the item's billing information.
	 * 
	 * @param aBillingInformation A string value representing information about the item's 
	 * billing information.
	 */
	public void setBillingInformation(final String aBillingInformation) {
		mDispatch.invokeSetter("BillingInformation", ComUtil.createVariant(aBillingInformation));
	}	

	/**
	 * Gets the plain-text body of the item. The body is a string value.
	 * 
	 * @return The plain-text body of the item.
	 */
	public String getBody() {
		return mDispatch.invokeGetter("Body").getString();
	}
	
	/**
	 * Sets the plain-text body of the item. The body is a string value.
	 * 
	 * @param aBody The plain-text body of the item.
	 */
	public void setBody(final String aBody) {
		mDispatch.invokeSetter("Body", ComUtil.createVariant(aBody));
	}
	
	/**
	 * Gets the categories assigned to this item.
	 * 
	 * @return The categories assigned to this item.
	 */
	public String getCategories() {
		return mDispatch.invokeGetter("Categories").getString();
	}
	
	/**
	 * Sets the categories assigned to this item.
	 * 
	 * @param aCategories The categories assigned to this item.
	 */
	public void setCategories(final String aCategories) {
		mDispatch.invokeSetter("Categories", ComUtil.createVariant(aCategories));
	}			

	/**
	 * Gets the companies that are associated with a Post item.
	 * 
	 * @return The companies that are associated with a Post item.
	 */
	public String getCompanies() {
		return mDispatch.invokeGetter("Companies").getString();
	}
	
	/**
	 * Sets the companies that are associated with a Post item.
	 * 
	 * @param aCompanies The companies that are associated with a Post item.
	 */
	public void setCompanies(final String aCompanies) {
		mDispatch.invokeSetter("Companies", ComUtil.createVariant(aCompanies));
	}

	/**
	 * Returns a string value indicating an item's index within a Conversation view.
	 * 
	 * @return A string value indicating an item's index within a Conversation view.
	 */
	public String getConversationIndex() {
		return mDispatch.invokeGetter("ConversationIndex").getString();
	}
	
	/**
	 * Returns a string value indicating the topic of a conversation.
	 * 
	 * @return A string value indicating the topic of a conversation.
	 */
	public String getConversationTopic() {
		return mDispatch.invokeGetter("ConversationTopic").getString();
	}

	/**
	 * Returns the FormDescription object that represents the custom form. 
	 * 
	 * @return The FormDescription object that represents the custom form.
	 */
	public FormDescription getFormDescription() {
		
		// Get the dispatch object for the form description.
		Dispatch vDispatch = mDispatch.invokeGetter("FormDescription").getDispatch();
		// A null dispatch, such as on an item with no custom form, gives null instead of a
		// FormDescription.
		if (vDispatch == null) {
			return null;
		}
		
		// Return the form description.
		return new FormDescription(vDispatch);
	}
		
	/**
	 * Returns an Inspector object corresponding to the Post item. The inspector 
	 * object is used to add a custom form to display or edit the Post item.
	 * 
	 * @return An inspector object corresponding to the Post item.
	 */
	public Inspector getInspector() {
		
		// Get the dispatch object for the inspector.
		Dispatch vDispatch = mDispatch.invokeGetter("GetInspector").getDispatch();
		// No inspector dispatch gives null rather than a wrapper.
		if (vDispatch == null) {
			return null;
		}
		
		// Return the inspector.
		return new Inspector(vDispatch);
	}
			
	/**
	 * Gets the level of importance assigned to a Post item
	 *  
	 * @return The level of importance assigned to a Post item.
	 */
	public ImportanceType getImportance() {
		// The raw int is mapped through ImportanceType.getById, the same lookup pattern used for
		// the other enum-backed properties of this item.
		return ImportanceType.getById(mDispatch.invokeGetter("Importance").getAsInt());
	}
	
	/**
	 * Sets the level of importance assigned to a Post item.
	 * 
	 * @param aImportance The level of importance assigned to a Post item.
	 */
	public void setImportance(final ImportanceType aImportance) {
		// The enum's long type value is narrowed to int for the variant. aImportance must not be
		// null because its type value is read directly.
		mDispatch.invokeSetter("Importance", ComUtil.createVariant((int) aImportance.getTypeValue()));
	}
				
	/**
	 * Gets the message class (type) of an item.
	 * 
	 * @return The message class (type) of an item.
	 */
	public String getMessageClass() {
		return mDispatch.invokeGetter("MessageClass").getString();
	}
	
	/**
	 * Sets the message class (type) of an item.
	 * 
	 * @param aMessageClass The message class (type) of an item.
	 */
	public void setMessageClass(final String aMessageClass) {
		mDispatch.invokeSetter("MessageClass", ComUtil.createVariant(aMessageClass));
	}

	/**
	 * Gets the mileage associated with a Post item.	 
	 * 
	 * @return The mileage associated with a Post item. 
	 */
	public String getMileage() {
		return mDispatch.invokeGetter("Mileage").getString();
	}
	
	/**
	 * Sets the mileage associated with a Post item.	 
	 * 
	 * @param aMileage The mileage associated with a Post item. 
	 */
	public void setMileage(final String aMileage) {
		mDispatch.invokeSetter("Mileage", ComUtil.createVariant(aMileage));
	}
		
	/**
	 * Gets a value that indicates whether AutoArchive considers a Post item as 
	 * a candidate to be moved to an Archive Items folder.	 
	 * 
	 * @return true if the Post item is excluded from the AutoArchive process. 
	 */
	public boolean isNoAging() {
		// True means the item is left out of AutoArchive. The name is negative, so false means it
		// may be archived.
		return mDispatch.invokeGetter("NoAging").getBoolean();
	}
	
	/**
	 * Sets a value that indicates whether AutoArchive considers a Post item as 
	 * a candidate to be moved to an Archive Items folder.	 
	 * 
	 * @param aValue true indicates that a Post item is excluded from the AutoArchive process. 
	 */
	public void setNoAging(boolean aValue) {
		// Passing true excludes the item from AutoArchive, and false makes it a candidate again.
		mDispatch.invokeSetter("NoAging", ComUtil.createVariant(aValue));
	}	
	
	/**
	 * Determines if the item has been saved to disk.
	 * 
	 * @return true if the Post item has been saved to disk; otherwise, false.
	 */
	public boolean isSaved() {
		return mDispatch.invokeGetter("Saved").getBoolean();
	}
	
	/**
	 * Gets a value indicating the sensitivity of an item.
	 * 
	 * @return A value indicating the sensitivity of an item.
	 */
	public SensitivityType getSensitivity() {
		// The raw int is mapped through SensitivityType.getById.
		return SensitivityType.getById( mDispatch.invokeGetter("Sensitivity").getAsInt());
	}
	
	/**
	 * Sets a value indicating the sensitivity of an item.
	 * 
	 * @param aSensitivity A value indicating the sensitivity of an item.
	 */
	public void setSensitivity(final SensitivityType aSensitivity) {
		// Same narrowing as setImportance. aSensitivity must be non-null.
		mDispatch.invokeSetter("Sensitivity", ComUtil.createVariant((int) aSensitivity.getTypeValue()));		
	}
	
	/**
	 * Gets the size (in bytes) of an item.
	 * 
	 * @return The size (in bytes) of an item.
	 */
	public int getSize() {
		return mDispatch.invokeGetter("Size").getInt();
	}
		
	/**
	 * Gets the subject (title) of an item.
	 * 
	 * @return The subject (title) of an item.
	 */
	public String getSubject() {
		return mDispatch.invokeGetter("Subject").getString();
	}
	
	/**
	 * Sets the subject (title) of an item.
	 * 
	 * @param aSubject The subject (title) of an item.
	 */
	public void setSubject(final String aSubject) {
		mDispatch.invokeSetter("Subject", ComUtil.createVariant(aSubject));
	}
	
	/**
	 * Gets a value indicating the state of the Post item displayed.
	 * 
	 * @return A value indicating the state of the Post item displayed. 
	 * True - indicates that a Post item hasn't been opened yet.
	 */
	public boolean isUnRead() {
		// True means the item has not been opened yet.
		return mDispatch.invokeGetter("UnRead").getBoolean();
	}
	
	/**
	 * Sets a value indicating the state of the Post item displayed.	 
	 * 
	 * @param aValue true indicates that a Post item hasn't been opened yet.
	 */
	public void setUnRead(boolean aValue) {
		// Passing false marks the item as read.
		mDispatch.invokeSetter("UnRead", ComUtil.createVariant(aValue));
	}
	
	/**
	 * Returns the collection of user-defined properties for an item.
	 * 
	 * @return The collection of user-defined properties for an item.
	 */
	public UserPropertiesCollection getUserProperties() {
		
		// Get the dispatch object for the user properties.
		Dispatch vDispatch = mDispatch.invokeGetter("UserProperties").getDispatch();
		// A missing user properties dispatch yields null, not an empty collection.
		if (vDispatch == null) {
			return null;
		}
		
		// Return the dispatch object for the user properties.
		return new UserPropertiesCollection(vDispatch);		
	}
	
	/**
	 * Closes an Post item.
	 * 
	 * @param  aSaveMode Specifies how changes to the Post item should be handled.
	 */
	public void close(final InspectorClose aSaveMode) {
		// Close takes one int argument, the InspectorClose type value, which sets whether pending
		// changes are saved, discarded or prompted for.
		mDispatch.invokeMethod("Close", new Variant[] { ComUtil.createVariant((int) aSaveMode.getTypeValue()) });		
	}
	
	/**
	 * Gets the date and time at which an Post item will no longer be current and 
	 * should be treated as expired.
	 * 
	 * @return The date and time at which an Post item will no longer be current and 
	 * should be treated as expired.
	 */
	public Date getExpiryTime() {
		// The variant is converted with getDate. setExpiryTime writes a Date through the same
		// variant type, so both accessors work in java.util.Date.
		return mDispatch.invokeGetter("ExpiryTime").getDate();	
	}
	
	/**
	 * Sets the date and time at which an Post item will no longer be current and 
	 * should be treated as expired.
	 * 
	 * @param  aValue The expiry date and time of the Post item.
	 */
	public void setExpiryTime(final Date aValue) {
		mDispatch.invokeSetter("ExpiryTime", ComUtil.createVariant(aValue));
	}
	
	/**
	 * Gets the HTML body of the Post item.
	 * 
	 * @return The HTML body of the Post item.
	 */
	public String getHTMLBody() {
		return mDispatch.invokeGetter("HTMLBody").getString();
	}
	
	/**
	 * Sets the HTML body of the Post item.
	 * 
	 * @param aValue The HTML body of the Post item.
	 */
	public void setHTMLBody(final String aValue) {
		mDispatch.invokeSetter("HTMLBody", ComUtil.createVariant(aValue));
	}	
	
	/**
	 * Gets the date and time when an item was received.
	 * 
	 * @return The date and time when an item was received.
	 */
	public Date getReceivedTime() {
		// Read-only because no setter exists for ReceivedTime. The value comes back as a Date
		// through the variant conversion.
		return mDispatch.invokeGetter("ReceivedTime").getDate();
	}
	
	/**
	 * Gets the display name of the sender or the author of a Post item.
	 * 
	 * @return The display name of the sender or the author of a Post item.
	 */
	public String getSenderName() {
		return mDispatch.invokeGetter("SenderName").getString();
	}
	
	/**
	 * Gets the date and time when an item was sent.
	 * 
	 * @return The date and time when an item was sent.
	 */
	public Date getSentOn() {
		// Read-only, like ReceivedTime, and converted the same way.
		return mDispatch.invokeGetter("SentOn").getDate();
	}
	
	/**
	 * Clears the conversation index for the current Post item.
	 */
	public void clearConversationIndex() {
		// Invoked with no arguments. Its result is ignored.
		mDispatch.invokeMethod("ClearConversationIndex");
	}
		
	/**
	 * Forwards the Post item.
	 * 
	 * @return The mail created for forwarding, or NULL if none was returned.
	 */
	public OutlookMail forward() {
		
		// Get the dispatch object for the forwarded mail.
		Dispatch vDispatch = mDispatch.invokeMethod("Forward").getDispatch();
		// The forward is wrapped as an OutlookMail, not an OutlookPost, because the result is
		// handled as a mail item. Null comes back when the call returns no dispatch.
		if (vDispatch == null) {
			return null;
		}		
		
		// Return the corresponding mail.
		return new OutlookMail(vDispatch);
	}
	
	/**
	 * Posts the item.
	 */
	public void post() {
		// Invoked with no arguments. Its result is ignored, so the caller gets no sign of whether
		// posting happened.
		mDispatch.invokeMethod("Post");
	}

	/**
	 * Creates a reply to the Post item.
	 */
	public OutlookMail reply() {
		
		// Get the dispatch object for the created reply.
		Dispatch vDispatch = mDispatch.invokeMethod("Reply").getDispatch();
		// As with forward, the reply is wrapped as an OutlookMail, and a missing dispatch gives
		// null.
		if (vDispatch == null) {
			return null;
		}
		
		// Return the corresponding mail.
		return new OutlookMail(vDispatch);
	}
	
	/**
	 * Provides access to the properties of the item.
	 * 
	 * @return Collection of the properties of the item.
	 */
	public ItemPropertiesCollection getItemProperties() {
		
		// Get the dispatch of the post properties.
		Dispatch vDispatch = mDispatch.invokeGetter("ItemProperties").getDispatch();
		// A missing properties dispatch yields null, so callers must test for it before use.
		if (vDispatch == null) {
			return null;
		}		

		// Create the post properties collection object.
		return new ItemPropertiesCollection(vDispatch);
	}
	
	/**
	 * Indicates the body text format for the specified Post object.
	 * 
	 * @return Indicates the body text format for the specified Post object.
	 */
	public BodyFormat getBodyFormat() {
		// The raw int is mapped through BodyFormat.getById. setBodyFormat writes the same int form
		// back.
		return BodyFormat.getById(mDispatch.invokeGetter("BodyFormat").getAsInt());
	}
	
	/**
	 * Indicates the body text format for the specified Post object.
	 * 
	 * @param aValue Indicates the body text format for the specified Post object.
	 */
	public void setBodyFormat(final BodyFormat aValue) {
		// Same int narrowing as the other enum setters. aValue must be non-null.
		mDispatch.invokeSetter("BodyFormat", ComUtil.createVariant((int)aValue.getTypeValue()));
	}
	
	/**
	 * Indicates whether or not the entire item is available offline.
	 * 
	 * @return Indicates whether or not the entire item is available offline.
	 */
	public DownloadState getDownloadState() {
		return DownloadState.getById(mDispatch.invokeGetter("DownloadState").getAsInt());
	}
	
	/**
	 * Displays the Categories dialog box for the specified Post object.
	 */
	public void showCategoriesDialog() {
		// Invoked with no arguments. Its result is ignored.
		mDispatch.invokeMethod("ShowCategoriesDialog");
	}
	
	/**
	 * Returns the code page that will be used on outgoing messages 
	 * from the Post object.
	 * 
	 * @return The code page that will be used on outgoing messages 
	 * from the Post object.
	 */
	public int getInternetCodepage() {
		return mDispatch.invokeGetter("InternetCodepage").getInt();
	}
	
	/**
	 * Sets the code page that will be used on outgoing messages 
	 * from the Post object.
	 * 
	 * @param aValue The code page that will be used on outgoing messages 
	 * from the Post object.
	 */
	public void setInternetCodepage(final int aValue) {
		// The code page is passed through as a bare int with no range check here.
		mDispatch.invokeSetter("InternetCodepage", ComUtil.createVariant(aValue));
	}
					
	/**
	 * Specifies if the item should be available offline.
	 * 
	 * @return Indicates whether or not the item is marked for download for 
	 * offline use and its offline availability status.
	 */
	public RemoteStatus getMarkForDownload() {
		return RemoteStatus.getById(mDispatch.invokeGetter("MarkForDownload").getAsInt());
	}
	
	/**
	 * Specifies if the item should be available offline.
	 * 
	 * @param aValue Indicates whether or not the item is marked for download for 
	 * offline use and its offline availability status.
	 */
	public void setMarkForDownload(final RemoteStatus aValue) {
		// Same int narrowing as the other enum setters. aValue must be non-null.
		mDispatch.invokeSetter("MarkForDownload", ComUtil.createVariant((int) aValue.getTypeValue()));
	}	
	
	/**
	 * Sets the access control lists for the specified Post object.
	 * 
	 * @return True if the method completes successfully; false otherwise.
	 */
	public boolean setACLs() {
		// Unlike the plain setters, SetACLs is invoked as a method, and its boolean result reports
		// whether it completed.
		return mDispatch.invokeMethod("SetACLs").getBoolean();
	}
	
	/**
	 * Returns true if the item is in conflict.
	 *
	 * @return true if the item is in conflict,or false otherwise.
	 */
	public boolean isConflict() {
		return mDispatch.invokeGetter("IsConflict").getBoolean();
	}
	
	/**
	 * Returns true if the item is in conflict but has automatically been
	 * resolved to accept the current item over any other conflicting item.
	 *
	 * @return true if the item is in conflict and automatically resolved
	 * to the this item or false if the current item is not automatically
	 * resolved.
	 */
	public boolean isAutoResolvedWinner() {
		return mDispatch.invokeGetter("AutoResolvedWinner").getBoolean();
	}
	
	/**
	 * Gets the collection of Outlook items that conflict with this item.
	 * 
	 * @return Collection of Outlook items that conflict with this items.
	 */
	public ConflictsCollection getConflicts() {
				
		// Get the dispatch of the post conflicts.
		Dispatch vDispatch = mDispatch.invokeGetter("Conflicts").getDispatch();
		// No conflicts dispatch gives null rather than an empty ConflictsCollection.
		if (vDispatch == null) {
			return null;
		}		
		
		// Create the post conflicts collection object.
		return new ConflictsCollection(vDispatch);
	}
	
	/**
	 * Returns a String that represents the SMTP address of the sender. 
	 * 
	 * @return A String that represents the SMTP address of the sender. 
	 */
	public String getSenderEmailAddress() {
		// Read-only because this class has no setter for the sender address.
		return mDispatch.invokeGetter("SenderEmailAddress").getString();
	}	
	
	/**
	 * Returns a String indicating the address type of the sender, when 
	 * the sender is represented by an address object.
	 * 
	 * @return A String indicating the address type of the sender, when 
	 * the sender is represented by an address object.
	 */
	public String getSenderEmailType() {
		// Read-only, paired with getSenderEmailAddress.
		return mDispatch.invokeGetter("SenderEmailType").getString();
	}	
}
