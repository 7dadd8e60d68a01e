package com.garrelio.connector.ms.outlook.contact;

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
import com.garrelio.connector.ms.outlook.item.Gender;
import com.garrelio.connector.ms.outlook.item.ImportanceType;
import com.garrelio.connector.ms.outlook.item.ItemType;
import com.garrelio.connector.ms.outlook.item.OutlookItem;
import com.garrelio.connector.ms.outlook.item.OutlookItemType;
import com.garrelio.connector.ms.outlook.item.SensitivityType;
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
 * Represents a contact item and allows interaction with it.
 */
public class OutlookContact extends OutlookItem implements IAttachmentsContainer {

	/**
	 * Creates a proxy object that holds a pointer to an instance of a contact object
	 * that has been added to the specified folder.
	 * @param folder the folder in which the contact item is contained in.
	 */
	public OutlookContact(OutlookFolder folder) throws ComponentObjectModelException {
		// The item is created in the given folder before this proxy holds it, so a failure during
		// creation throws before mDispatch is assigned. Only the new item's handle is kept; the
		// wrapper returned by createItem is not retained.
		this.mDispatch = folder.createItem(ItemType.CONTACT).getDispatch();
	}
	
	/**
	 * Creates a proxy object that holds a pointer to an instance of a contact object
	 * that has been created in the default <code>Contacts</code> folder.
	 * @param outlook the instance of Outlook that is the owner of this contact item.
	 */
	public OutlookContact(Outlook outlook) throws ComponentObjectModelException {
		// The default contacts folder is looked up again on every construction, and each
		// construction adds a new item there. Only the new item's handle is kept, not the folder.
		// If any of the chained calls throws, no proxy is produced.
		this.mDispatch = outlook.getDefaultFolder(FolderType.CONTACTS).createItem(ItemType.CONTACT).getDispatch();
	}
	
	
	/**
	 * Creates a new instance of the proxy object using a handle to the object.
	 * @param dispatch a handle to the object.
	 */
	public OutlookContact(Dispatch dispatch) {
		// This wraps an existing handle without any COM call. Nothing here checks that the handle
		// really refers to a contact item.
		super(dispatch);
	}
	
	/**
	 * @return The type of this object.
	 */
	public OutlookItemType getType() {
		// This is a constant answer: the underlying COM object is not queried, so a proxy built
		// from a handle of another kind still reports CONTACT.
		return OutlookItemType.CONTACT;
	}
	
	/**
	 * This always produces a contact proxy for the given handle, whatever kind of item it refers
	 * to; no COM call is made.
	 */
	protected OutlookItem createInstance(Dispatch dispatch) {
		return new OutlookContact(dispatch);
	}

////////////////////////////////////////////////////////////////////////////////////
//	Methods of the IAttachmentsContainer interface
////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Retrieves the collection of attachments contains within this container.
	 * @return The collection of attachments of this container or <code>null</code> if no attachments collection has been found.
	 */
	public AttachmentsCollection getAttachments() {
		Dispatch ptr;
		// Each call fetches the collection through COM again; nothing is cached on this object.
		// When the property yields no object, the caller gets null rather than a wrapper around an
		// empty handle.
		if ((ptr = mDispatch.invokeGetter("Attachments").getDispatch()) == null) return null;
		return new AttachmentsCollection(ptr);
	}
	
	/**
	 * Adds an attachment information to this contact.
	 * @param file Path name of the attachment file.
	 * @param type The attachment type.
	 * @return An instance of <code>OutlookAttachment</code> which wraps the <code>Attachment</code> COM object.
	 * @see AttachmentType
	 */
	public OutlookAttachment createAttachment(final File file, final AttachmentType type) {
		// The collection is not checked for null here. If getAttachments returns null, this throws
		// NullPointerException instead of returning null. A fresh collection wrapper is fetched on
		// every call before the add.
		return getAttachments().add(file, type);
	}

	/**
	 * Retrieves the number of attachments in this contact item.
	 * @return The number of <code>OutlookAttachment</code> objects in this collection.
	 */
	public int getAttachmentsCount() {
		// This relies on getAttachments in the same way: a null collection ends in
		// NullPointerException, not a count of zero. The count is read live, so it includes
		// attachments added since any earlier call.
		return getAttachments().getCount();
	}
	
////////////////////////////////////////////////////////////////////////////////////
//	Methods of the _ContactItem interface
////////////////////////////////////////////////////////////////////////////////////	
	
	/**
	 * @return The optional billing information associated with the contact.
	 */
	public String getBillingInformation() {
		// Like every getter in this class, this reads the property from Outlook on each call. No
		// value is cached in the proxy, so two calls may return different values if the item
		// changes in between.
		return mDispatch.invokeGetter("BillingInformation").getString();
	}
	
	/**
	 * Sets the optional billing information associated with the contact.
	 * @param value Sets the optional billing information associated with the contact.
	 */
	public void setBillingInformation(final String value) {
		// Like every setter in this class, this sends the value to the live item at once. No
		// setter here saves the item, so persisting the change is left to the caller.
		mDispatch.invokeSetter("BillingInformation", ComUtil.createVariant(value));
	}
	
	/**
	 * Contains some part of the text of this item in plain text format. Returns empty string if there is no text.
	 * Setting this property overwrites previous text formatting for the object. In particular, this property 
	 * clears the Rich Text Format stream before new data is inserted. To preserve formatting, use the Body field
	 * or WordEditor property to add or modify text.
	 * @return The plain-text Body of the item.
	 */
	public String getBody() {
		return mDispatch.invokeGetter("Body").getString();
	}
	
	/**
	 * Contains some part of the text of this item in plain text format.
	 * @param value The new plain-text Body of the item.
	 */
	public void setBody(final String value) {
		mDispatch.invokeSetter("Body", ComUtil.createVariant(value));
	}
	
	/**
	 * A list of the categories assigned to the item
	 * To retrieve a list of the categories assigned to the item, use the Categories property. 
	 * The categories are returned as a String with each category separated by the system list 
	 * separator specified by the Regional dialog's List Separator label on which a system is 
	 * localized. For example, a list of categories might look like:
	 * Waiting;Big Customer;Expenses
	 * @return A list of the categories assigned to the item
	 */
	public String getCategories() {
		// The separator inside the returned string follows the system list separator, so code that
		// splits it must not hard-code a semicolon or a comma.
		return mDispatch.invokeGetter("Categories").getString();
	}
	
	/**
	 * A list of the categories assigned to the item
	 * To set a list for the item, use the Categories property. The categories must be 
	 * specified in a String, where each category is separated by the system list separator 
	 * specified by the Regional dialog's List Separator label on which a system is localized 
	 * (comma is default). For example, the string to give a list of categories to a 
	 * ContactItem might look like:
	 * Waiting;Big Customer;Expenses
	 * @param value A list of the categories assigned to the item
	 */
	public void setCategories(final String value) {
		// The string is passed through whole; this method does no splitting or joining of category
		// names.
		mDispatch.invokeSetter("Categories", ComUtil.createVariant(value));
	}
	
	/**
	 * Contact's company. Read/write.
	 * @return Contact's company directive.
	 */
	public String getCompanies() {
		return mDispatch.invokeGetter("Companies").getString();
	}
	
	/**
	 * Contact's company. Read/write.
	 * @param value Contact's company directive.
	 */
	public void setCompanies(final String value) {
		mDispatch.invokeSetter("Companies", ComUtil.createVariant(value));
	}
	
	/**
	 * Retrieves the conversation index of the contact message.
	 * @return The conversation index.
	 */
	public String getConversationIndex() {
		// The index comes back through getString with no decoding here. There is no setter for it
		// or for the topic below.
		return mDispatch.invokeGetter("ConversationIndex").getString();
	}
	
	/**
	 * Retrieves the conversation topic of the contact message.
	 * @return The conversation topic.
	 */
	public String getConversationTopic() {
		return mDispatch.invokeGetter("ConversationTopic").getString();
	}
	
	/**
	 * Returns a FormDescription object that corresponds to the form displayed modally or 
	 * in-place for the item.
	 * @return FormDescription object.
	 */
	public FormDescription getFormDescription() {
		Dispatch ptr;
		// When the property yields no object, null is returned rather than a FormDescription
		// wrapper.
		if ((ptr = mDispatch.invokeGetter("FormDescription").getDispatch()) == null) return null;
		return new FormDescription(ptr);
	}
	
	/**
	 * Returns an Inspector object corresponding to the inspector window for this item. You can use 
	 * this object to manipulate the inspector programmatically.
	 * @return The inspector window for this item.
	 */
	public Inspector getInspector() {
		Dispatch ptr;
		// The COM property is literally named "GetInspector", so the string keeps the Get prefix
		// even though the Java method name already has one. When the property yields no object,
		// null is returned instead of an Inspector wrapper.
		if ((ptr = mDispatch.invokeGetter("GetInspector").getDispatch()) == null) return null;
		return new Inspector(ptr);
	}
	
	/**
	 * Retrieves the importance of a contact item.
	 * @return Importance enumeration value. Gets the importance of this item as a constant based on the settings in 
	 * the Importance field. The importance options are defined by the ImportanceType constants. The default value 
	 * is olNormalImportance.
	 */
	public ImportanceType getImportance() {
		// Outlook's integer is mapped back through getById, so the ids in ImportanceType must
		// equal the numbers Outlook uses for this property.
		return ImportanceType.getById(mDispatch.invokeGetter("Importance").getAsInt());
	}
	
	/**
	 * Sets the importance of a contact item.
	 * @param importanceType Importance setting. Sets the importance of this item. The importance options are 
	 * defined by the ImportanceType constants. The default value is olNormalImportance.
	 */
	public void setImportance(final ImportanceType importanceType) {
		// A null importanceType throws NullPointerException from getTypeValue before any COM call.
		// The cast makes Java select the int overload of createVariant, so the property always
		// receives an integer Variant.
		mDispatch.invokeSetter("Importance", ComUtil.createVariant((int) importanceType.getTypeValue()));
	}
	
	/**
	 * Retrieves the message class for this item.
	 * <p>Outlook can set the MessageClass property of InfoPath form templates. You will not be able to open 
	 * custom forms with InfoPath if the MessageClass property is set to an InfoPath message class.</p>
	 * <p>In order to programmatically set the MessageClass property of an InfoPath form, the InfoPath 
	 * security model for running Outlook code must be turned off. This can be accomplished by accessing the 
	 * Microsoft Office Button and choosing the InfoPath Form Options item. After the dialog appears, select 
	 * the Level tab and change the setting of the Outlook Developer using InfoPath from Partially Trusted 
	 * to Fully Trusted.</p>
	 * @return The message class of the item.
	 */
	public String getMessageClass() {
		return mDispatch.invokeGetter("MessageClass").getString();
	}
	
	/**
	 * Sets the message class for this item.
	 * <p>Outlook can set the MessageClass property of InfoPath form templates. You will not be able to open 
	 * custom forms with InfoPath if the MessageClass property is set to an InfoPath message class.</p>
	 * <p>In order to programmatically set the MessageClass property of an InfoPath form, the InfoPath 
	 * security model for running Outlook code must be turned off. This can be accomplished by accessing the 
	 * Microsoft Office Button and choosing the InfoPath Form Options item. After the dialog appears, select 
	 * the Level tab and change the setting of the Outlook Developer using InfoPath from Partially Trusted 
	 * to Fully Trusted.</p>
	 * @param messageClass The message class of the item.
	 */
	public void setMessageClass(final String messageClass) {
		mDispatch.invokeSetter("MessageClass", ComUtil.createVariant(messageClass));
	}
	
	/**
	 * The mileage for the contact item. Mileage can be used to help determine billing.
	 * @return The mileage for the contact item.
	 */
	public String getMileage() {
		return mDispatch.invokeGetter("Mileage").getString();
	}
	
	/**
	 * The mileage for the contact item. Mileage can be used to help determine billing.
	 * @param mileage The mileage for the contact item.
	 */
	public void setMileage(final String mileage) {
		mDispatch.invokeSetter("Mileage", ComUtil.createVariant(mileage));
	}
	
	/**
	 * Determines if the item should be included in AutoArchive or Archive operations.
	 * For objects other than Explorer or Folder objects, this property is read/write; 
	 * the default is False.
	 * @return <code>true</code> if AutoArchive Aging will be bypassed, <code>false</code> otherwise.
	 */
	public boolean isNoAging() {
		return mDispatch.invokeGetter("NoAging").getBoolean();
	}
	
	/**
	 * Determines if the item should be included in AutoArchive or Archive operations.
	 * For objects other than Explorer or Folder objects, this property is read/write; 
	 * the default is False.
	 * @param noAging The boolean value.
	 */
	public void setNoAging(final boolean noAging) {
		mDispatch.invokeSetter("NoAging", ComUtil.createVariant(noAging));
	}
	
	/**
	 * Determines whether the contact has been previously saved.
	 * @return <code>true</code> if the contact has been saved, <code>false</code> otherwise.
	 */
	public boolean isSaved() {
		// There is no setter. Outlook maintains this flag, and it is fetched live on every call.
		return mDispatch.invokeGetter("Saved").getBoolean();
	}
	
	/**
	 * Retrieves the level of sensitivity for an Outlook item.
	 * @return The level of sensitivity for an Outlook item.
	 */
	public SensitivityType getSensitivity() {
		// The integer from Outlook is mapped through getById, so the SensitivityType ids must
		// match Outlook's numbers.
		return SensitivityType.getById(mDispatch.invokeGetter("Sensitivity").getAsInt());
	}
	
	/**
	 * Sets the level of sensitivity for an Outlook item.
	 * @param sensitivity The level of sensitivity for an Outlook item.
	 */
	public void setSensitivity(final SensitivityType sensitivity) {
		// A null sensitivity throws NullPointerException before any COM call. The cast keeps the
		// int overload of createVariant.
		mDispatch.invokeSetter("Sensitivity", ComUtil.createVariant((int) sensitivity.getTypeValue()));
	}
	
	/**
	 * Retrieves the size of an object (in bytes).
	 * @return The size in bytes of the object, including attachments.
	 */
	public int getSize() {
		// The size is read with getInt into a Java int, so this method can only report sizes that
		// fit that type.
		return mDispatch.invokeGetter("Size").getInt();
	}
	
	/**
	 * Retrieves the subject of the item. Returns a String representing the subject of the item.
	 * @return The subject of the item.
	 */
	public String getSubject() {
		return mDispatch.invokeGetter("Subject").getString();
	}
	
	/**
	 * Sets the subject of the item.
	 * @param subject The subject of the item.
	 */
	public void setSubject(final String subject) {
		mDispatch.invokeSetter("Subject", ComUtil.createVariant(subject));
	}
	
	/**
	 * @return <code>true</code> if the item has not been opened, <code>false</code> otherwise
	 */
	public boolean isUnRead() {
		return mDispatch.invokeGetter("UnRead").getBoolean();
	}
	
	/**
	 * @param value Indicates if the item has not been opened
	 */
	public void setUnRead(final boolean value) {
		mDispatch.invokeSetter("UnRead", ComUtil.createVariant(value));
	}
	
	/**
	 * @return The UserProperties collection of a given object.
	 */
	public UserPropertiesCollection getUserProperties() {
		Dispatch ptr;
		// When the property yields no object, null is returned rather than a wrapper.
		if ((ptr = mDispatch.invokeGetter("UserProperties").getDispatch()) == null) return null;
		return new UserPropertiesCollection(ptr);
	}
	
	/**
	 * Closes the inspector and optionally saves the contact item.
	 * @param inspectorClose Defines how to close the inspector.
	 */
	public void close(final InspectorClose inspectorClose) {
		// The enum's value is the single positional argument to Close. A null inspectorClose
		// throws NullPointerException before the call. This proxy keeps its handle after the
		// close.
		mDispatch.invokeMethod("Close", new Variant[] {ComUtil.createVariant((int) inspectorClose.getTypeValue())});
	}

////////////////////////////////////////////////////////////////////////////////////
//	Getters and setters
////////////////////////////////////////////////////////////////////////////////////

	/**
	 * @return Specifies the Microsoft Exchange account for this contact item. String
	 */
	public String getAccount() {
		return mDispatch.invokeGetter("Account").getString();
	}
	
	/**
	 * @param account Specifies the Microsoft Exchange account for this contact item. String
	 */
	public void setAccount(final String account) {
		mDispatch.invokeSetter("Account", ComUtil.createVariant(account));
	}
	
	/**
	 * @return Specifies the anniversary date for this contact. Date
	 * @see java.util.Date
	 */
	public Date getAnniversary() {
		// The Date comes straight from the Variant. No unset or placeholder value is filtered out
		// here.
		return mDispatch.invokeGetter("Anniversary").getDate();
	}
	
	/**
	 * @param anniversary Specifies the anniversary date for this contact. Date
	 * @see java.util.Date
	 */
	public void setAnniversary(final Date anniversary) {
		mDispatch.invokeSetter("Anniversary", ComUtil.createVariant(anniversary));
	}
	
	/**
	 * @return The name of the contact's assistant. String
	 */
	public String getAssistantName() {
		return mDispatch.invokeGetter("AssistantName").getString();
	}
	
	/**
	 * @param assistantName The name of the contact's assistant. String
	 */
	public void setAssistantName(final String assistantName) {
		mDispatch.invokeSetter("AssistantName", ComUtil.createVariant(assistantName));
	}
	
	/**
	 * @return The assistant's telephone number. String
	 */
	public String getAssistantTelephoneNumber() {
		return mDispatch.invokeGetter("AssistantTelephoneNumber").getString();
	}
	
	/**
	 * @param assistantTelephoneNumber The assistant's telephone number. String
	 */
	public void setAssistantTelephoneNumber(final String assistantTelephoneNumber) {
		mDispatch.invokeSetter("AssistantTelephoneNumber", ComUtil.createVariant(assistantTelephoneNumber));
	}
	
	/**
	 * @return The birthday date for this contact. Date
	 * @see java.util.Date
	 */
	public Date getBirthday() {
		// The same applies here as for the anniversary: the value is passed through unfiltered.
		return mDispatch.invokeGetter("Birthday").getDate();
	}
	
	/**
	 * @param birthday The birthday date for this contact. Date
	 * @see java.util.Date
	 */
	public void setBirthday(final Date birthday) {
		mDispatch.invokeSetter("Birthday", ComUtil.createVariant(birthday));
	}
	
	/**
	 * @return The second business telephone number of the contact. String
	 */
	public String getBusiness2TelephoneNumber() {
		return mDispatch.invokeGetter("Business2TelephoneNumber").getString();
	}
	
	/**
	 * @param business2TelephoneNumber The second business telephone number of the contact. String
	 */
	public void setBusiness2TelephoneNumber(final String business2TelephoneNumber) {
		mDispatch.invokeSetter("Business2TelephoneNumber", ComUtil.createVariant(business2TelephoneNumber));
	}
	
	/**
	 * @return The business street address of the contact. String
	 */
	public String getBusinessAddress() {
		return mDispatch.invokeGetter("BusinessAddress").getString();
	}
	
	/**
	 * @param businessAddress The business street address of the contact. String
	 */
	public void setBusinessAddress(final String businessAddress) {
		mDispatch.invokeSetter("BusinessAddress", ComUtil.createVariant(businessAddress));
	}
	
	/**
	 * @return The business address city of the contact. String
	 */
	public String getBusinessAddressCity() {
		return mDispatch.invokeGetter("BusinessAddressCity").getString();
	}
	
	/**
	 * @param businessAddressCity The business address city of the contact. String
	 */
	public void setBusinessAddressCity(final String businessAddressCity) {
		mDispatch.invokeSetter("BusinessAddressCity", ComUtil.createVariant(businessAddressCity));
	}

	/**
	 * @return The business address country of the contact. String
	 */
	public String getBusinessAddressCountry() {
		return mDispatch.invokeGetter("BusinessAddressCountry").getString();
	}
	
	/**
	 * @param businessAddressCountry The business address country of the contact. String
	 */
	public void setBusinessAddressCountry(final String businessAddressCountry) {
		mDispatch.invokeSetter("BusinessAddressCountry", ComUtil.createVariant(businessAddressCountry));
	}
	
	/**
	 * @return The business address postal code of the contact. String
	 */
	public String getBusinessAddressPostalCode() {
		return mDispatch.invokeGetter("BusinessAddressPostalCode").getString();
	}
	
	/**
	 * @param businessAddressPostalCode The business address postal code of the contact. String
	 */
	public void setBusinessAddressPostalCode(final String businessAddressPostalCode) {
		mDispatch.invokeSetter("BusinessAddressPostalCode", ComUtil.createVariant(businessAddressPostalCode));
	}
	
	/**
	 * @return The business address post office box of the contact. String
	 */
	public String getBusinessAddressPostOfficeBox() {
		return mDispatch.invokeGetter("BusinessAddressPostOfficeBox").getString();
	}
	
	/**
	 * @param businessAddressPostOfficeBox The business address post office box of the contact. String
	 */
	public void setBusinessAddressPostOfficeBox(final String businessAddressPostOfficeBox) {
		mDispatch.invokeSetter("BusinessAddressPostOfficeBox", ComUtil.createVariant(businessAddressPostOfficeBox));
	}
	
	/**
	 * @return The business address state of the contact. String
	 */
	public String getBusinessAddressState() {
		return mDispatch.invokeGetter("BusinessAddressState").getString();
	}
	
	/**
	 * @param businessAddressState The business address state of the contact. String
	 */
	public void setBusinessAddressState(final String businessAddressState) {
		mDispatch.invokeSetter("BusinessAddressState", ComUtil.createVariant(businessAddressState));
	}
	
	/**
	 * @return The business street of the contact. String
	 */
	public String getBusinessAddressStreet() {
		return mDispatch.invokeGetter("BusinessAddressStreet").getString();
	}
	
	/**
	 * @param businessAddressStreet The business street of the contact. String
	 */
	public void setBusinessAddressStreet(final String businessAddressStreet) {
		mDispatch.invokeSetter("BusinessAddressStreet", ComUtil.createVariant(businessAddressStreet));
	}
	
	/**
	 * @return The business fax number of the contact. String
	 */
	public String getBusinessFaxNumber() {
		return mDispatch.invokeGetter("BusinessFaxNumber").getString();
	}
	
	/**
	 * @param businessFaxNumber The business fax number of the contact. String
	 */
	public void setBusinessFaxNumber(final String businessFaxNumber) {
		mDispatch.invokeSetter("BusinessFaxNumber", ComUtil.createVariant(businessFaxNumber));
	}
	
	/**
	 * @return The business home page of the contact. String
	 */
	public String getBusinessHomePage() {
		return mDispatch.invokeGetter("BusinessHomePage").getString();
	}
	
	/**
	 * @param businessHomePage The business home page of the contact. String
	 */
	public void setBusinessHomePage(final String businessHomePage) {
		mDispatch.invokeSetter("BusinessHomePage", ComUtil.createVariant(businessHomePage));
	}
	
	/**
	 * @return The contact's business telephone number. String
	 */
	public String getBusinessTelephoneNumber() {
		return mDispatch.invokeGetter("BusinessTelephoneNumber").getString();
	}
	
	/**
	 * @param businessTelephoneNumber The contact's business telephone number. String
	 */
	public void setBusinessTelephoneNumber(final String businessTelephoneNumber) {
		mDispatch.invokeSetter("BusinessTelephoneNumber", ComUtil.createVariant(businessTelephoneNumber));
	}
	
	/**
	 * @return The contact's callback telephone number. String
	 */
	public String getCallbackTelephoneNumber() {
		return mDispatch.invokeGetter("CallbackTelephoneNumber").getString();
	}
	
	/**
	 * @param callbackTelephoneNumber The contact's callback telephone number. String
	 */
	public void setCallbackTelephoneNumber(final String callbackTelephoneNumber) {
		mDispatch.invokeSetter("CallbackTelephoneNumber", ComUtil.createVariant(callbackTelephoneNumber));
	}
	
	/**
	 * @return The contact's car telephone number. String
	 */
	public String getCarTelephoneNumber() {
		return mDispatch.invokeGetter("CarTelephoneNumber").getString();
	}
	
	/**
	 * @param carTelephoneNumber The contact's car telephone number. String
	 */
	public void setCarTelephoneNumber(final String carTelephoneNumber) {
		mDispatch.invokeSetter("CarTelephoneNumber", ComUtil.createVariant(carTelephoneNumber));
	}
	
	/**
	 * @return The name of the contact's children. String
	 */
	public String getChildren() {
		return mDispatch.invokeGetter("Children").getString();
	}
	
	/**
	 * @param children The name of the contact's children. String
	 */
	public void setChildren(final String children) {
		mDispatch.invokeSetter("Children", ComUtil.createVariant(children));
	}
	
	/**
	 * @return A String representing a concatenation of the CompanyName, FullName, and FileAs fields, and the CompanyName field cannot determine a last-name-first format based on the user's language. The format is based on the NameOrderType property. String
	 */
	public String getCompanyAndFullName() {
		// This value is read-only. Outlook composes it from other name fields, so there is no
		// setter; change the source fields instead.
		return mDispatch.invokeGetter("CompanyAndFullName").getString();
	}
	
	/**
	 * @return A String representing a combination of the CompanyName and YomiCompanyName properties. String
	 */
	public String getCompanyLastFirstNoSpace() {
		// This value is read-only and composed by Outlook from the company fields.
		return mDispatch.invokeGetter("CompanyLastFirstNoSpace").getString();
	}
	
	/**
	 * @return A String representing a combination of the CompanyName and YomiCompanyName properties, with yomi company name first. String
	 */
	public String getCompanyLastFirstSpaceOnly() {
		// This value is read-only and composed by Outlook from the company fields.
		return mDispatch.invokeGetter("CompanyLastFirstSpaceOnly").getString();
	}
	
	/**
	 * @return The contact's main telephone number. String
	 */
	public String getCompanyMainTelephoneNumber() {
		return mDispatch.invokeGetter("CompanyMainTelephoneNumber").getString();
	}
	
	/**
	 * @param companyMainTelephoneNumber The contact's main telephone number. String
	 */
	public void setCompanyMainTelephoneNumber(final String companyMainTelephoneNumber) {
		mDispatch.invokeSetter("CompanyMainTelephoneNumber", ComUtil.createVariant(companyMainTelephoneNumber));
	}
	
	/**
	 * @return The company name of the contact. String
	 */
	public String getCompanyName() {
		return mDispatch.invokeGetter("CompanyName").getString();
	}
	
	/**
	 * @param companyName The company name of the contact. String
	 */
	public void setCompanyName(final String companyName) {
		mDispatch.invokeSetter("CompanyName", ComUtil.createVariant(companyName));
	}
	
	/**
	 * @return The computer network name of the contact. String
	 */
	public String getComputerNetworkName() {
		return mDispatch.invokeGetter("ComputerNetworkName").getString();
	}
	
	/**
	 * @param computerNetworkName The computer network name of the contact. String
	 */
	public void setComputerNetworkName(final String computerNetworkName) {
		mDispatch.invokeSetter("ComputerNetworkName", ComUtil.createVariant(computerNetworkName));
	}
	
	/**
	 * @return The customer ID number (also known as account number) associated with the contact. String
	 */
	public String getCustomerID() {
		return mDispatch.invokeGetter("CustomerID").getString();
	}
	
	/**
	 * @param customerID The customer ID number (also known as account number) associated with the contact. String
	 */
	public void setCustomerID(final String customerID) {
		mDispatch.invokeSetter("CustomerID", ComUtil.createVariant(customerID));
	}
	
	/**
	 * @return The department name of the contact. String
	 */
	public String getDepartment() {
		return mDispatch.invokeGetter("Department").getString();
	}
	
	/**
	 * @param department The department name of the contact. String
	 */
	public void setDepartment(final String department) {
		mDispatch.invokeSetter("Department", ComUtil.createVariant(department));
	}
	
	/**
	 * @return The first e-mail address of the contact. String
	 */
	public String getEmail1Address() {
		return mDispatch.invokeGetter("Email1Address").getString();
	}
	
	/**
	 * @param email1Address The first e-mail address of the contact. String
	 */
	public void setEmail1Address(String email1Address) {
		mDispatch.invokeSetter("Email1Address", ComUtil.createVariant(email1Address));
	}

	/**
	 * Retrieves the address type for the first e-mail address. 
	 * @return The first e-mail address type of the contact. String
	 */
	public String getEmail1AddressType() {
		return mDispatch.invokeGetter("Email1AddressType").getString();
	}
	
	/**
	 * Sets the address type for the first e-mail address. 
	 * One of the default values (EX, FAX, MAPIPDL, MSN, SMTP), or any other, if the 
	 * address type is provided by some other provider (that is supported by a third 
	 * party on this computer). To use the SMTP address type, the PidNameContentType 
	 * property must be set to olSmtpAddress.
	 * 
	 * @param email1AddressType The first e-mail address type of the contact. String
	 */
	public void setEmail1AddressType(String email1AddressType) {
		mDispatch.invokeSetter("Email1AddressType", ComUtil.createVariant(email1AddressType));
	}
	
	/**
	 * @return The first e-mail display name of the contact. String
	 */
	public String getEmail1DisplayName() {
		// The setter for this property is setEmail1DisplayName, placed further down, not next to
		// this getter.
		return mDispatch.invokeGetter("Email1DisplayName").getString();
	}
	
	/**
	 * @return The first e-mail entry ID of the contact. String
	 */
	public String getEmail1EntryID() {
		// The entry ID is read-only here; none of the three entry IDs has a setter.
		return mDispatch.invokeGetter("Email1EntryID").getString();
	}
	
	/**
	 * @return The second e-mail address of the contact. String
	 */
	public String getEmail2Address() {
		return mDispatch.invokeGetter("Email2Address").getString();
	}
	
	/**
	 * @param email2Address The second e-mail address of the contact. String
	 */
	public void setEmail2Address(String email2Address) {
		mDispatch.invokeSetter("Email2Address", ComUtil.createVariant(email2Address));
	}

	/**
	 * Retrieves the address type for the second e-mail address. 
	 * @return The second e-mail address type of the contact. String
	 */
	public String getEmail2AddressType() {
		return mDispatch.invokeGetter("Email2AddressType").getString();
	}
	
	/**
	 * Sets the address type for the second e-mail address. 
	 * One of the default values (EX, FAX, MAPIPDL, MSN, SMTP), or any other, if the 
	 * address type is provided by some other provider (that is supported by a third 
	 * party on this computer). To use the SMTP address type, the PidNameContentType 
	 * property must be set to olSmtpAddress.
	 * 
	 * @param email2AddressType The second e-mail address type of the contact. String
	 */
	public void setEmail2AddressType(String email2AddressType) {
		mDispatch.invokeSetter("Email2AddressType", ComUtil.createVariant(email2AddressType));
	}
	
	/**
	 * @return The second e-mail display name of the contact. String
	 */
	public String getEmail2DisplayName() {
		// The setter for this property is setEmail2DisplayName, further down.
		return mDispatch.invokeGetter("Email2DisplayName").getString();
	}
	
	/**
	 * @return The second e-mail entry ID of the contact. String
	 */
	public String getEmail2EntryID() {
		return mDispatch.invokeGetter("Email2EntryID").getString();
	}
	
	/**
	 * @return The third e-mail address of the contact. String
	 */
	public String getEmail3Address() {
		return mDispatch.invokeGetter("Email3Address").getString();
	}
	
	/**
	 * @param email3Address The third e-mail address of the contact. String
	 */
	public void setEmail3Address(String email3Address) {
		mDispatch.invokeSetter("Email3Address", ComUtil.createVariant(email3Address));
	}

	/**
	 * Retrieves the address type for the third e-mail address. 
	 * @return The third e-mail address type of the contact. String
	 */
	public String getEmail3AddressType() {
		return mDispatch.invokeGetter("Email3AddressType").getString();
	}
	
	/**
	 * Sets the address type for the third e-mail address. 
	 * One of the default values (EX, FAX, MAPIPDL, MSN, SMTP), or any other, if the 
	 * address type is provided by some other provider (that is supported by a third 
	 * party on this computer). To use the SMTP address type, the PidNameContentType 
	 * property must be set to olSmtpAddress.
	 * 
	 * @param email3AddressType The third e-mail address type of the contact. String
	 */
	public void setEmail3AddressType(String email3AddressType) {
		mDispatch.invokeSetter("Email3AddressType", ComUtil.createVariant(email3AddressType));
	}
	
	/**
	 * @return The third e-mail display name of the contact. String
	 */
	public String getEmail3DisplayName() {
		// The setter for this property is setEmail3DisplayName, further down.
		return mDispatch.invokeGetter("Email3DisplayName").getString();
	}
	
	/**
	 * @return The third e-mail entry ID of the contact. String
	 */
	public String getEmail3EntryID() {
		return mDispatch.invokeGetter("Email3EntryID").getString();
	}
	
	/**
	 * @return The string that represents how to file a contact item. String
	 */
	public String getFileAs() {
		return mDispatch.invokeGetter("FileAs").getString();
	}
	
	/**
	 * @param fileAs The string that represents how to file a contact item. String
	 */
	public void setFileAs(final String fileAs) {
		mDispatch.invokeSetter("FileAs", ComUtil.createVariant(fileAs));
	}
	
	/**
	 * @return The first name of the contact. String
	 */
	public String getFirstName() {
		return mDispatch.invokeGetter("FirstName").getString();
	}

	/**
	 * @param firstName The first name of the contact. String
	 */
	public void setFirstName(final String firstName) {
		mDispatch.invokeSetter("FirstName", ComUtil.createVariant(firstName));
	}
	
	/**
	 * @return The contact's FTP site. String
	 */
	public String getFTPSite() {
		return mDispatch.invokeGetter("FTPSite").getString();
	}
	
	/**
	 * @param ftpSite The contact's FTP site. String
	 */
	public void setFTPSite(final String ftpSite) {
		mDispatch.invokeSetter("FTPSite", ComUtil.createVariant(ftpSite));
	}
	
	/**
	 * @return The contact's full name. String 
	 */
	public String getFullName() {
		return mDispatch.invokeGetter("FullName").getString();
	}
	
	/**
	 * @param fullName The contact's full name. String 
	 */
	public void setFullName(final String fullName) {
		mDispatch.invokeSetter("FullName", ComUtil.createVariant(fullName));
	}
	
	/**
	 * @return The contact's full name and company name. String
	 */
	public String getFullNameAndCompany() {
		// This value is read-only and composed by Outlook from the name and company fields.
		return mDispatch.invokeGetter("FullNameAndCompany").getString();
	}
	
	/**
	 * @return The gender enumeration for this contact. Gender
	 */
	public Gender getGender() {
		// Outlook's integer is mapped through getById, so the Gender ids must equal Outlook's
		// numbers.
		return Gender.getById(mDispatch.invokeGetter("Gender").getAsInt());
	}
	
	/**
	 * @param gender The gender enumeration for this contact. Gender
	 */
	public void setGender(final Gender gender) {
		// A null gender throws NullPointerException before any COM call. The cast keeps the int
		// overload.
		mDispatch.invokeSetter("Gender", ComUtil.createVariant((int) gender.getTypeValue()));
	}
	
	/**
	 * @return The contact's government ID number. String
	 */
	public String getGovernmentIDNumber() {
		return mDispatch.invokeGetter("GovernmentIDNumber").getString();
	}
	
	/**
	 * @param governmentIDNumber The contact's government ID number. String
	 */
	public void setGovernmentIDNumber(final String governmentIDNumber) {
		mDispatch.invokeSetter("GovernmentIDNumber", ComUtil.createVariant(governmentIDNumber));
	}
	
	/**
	 * @return The contact's hobbies. String
	 */
	public String getHobby() {
		return mDispatch.invokeGetter("Hobby").getString();
	}
	
	/**
	 * @param hobby The contact's hobbies. String
	 */
	public void setHobby(final String hobby) {
		mDispatch.invokeSetter("Hobby", ComUtil.createVariant(hobby));
	}
	
	/**
	 * @return The contact's second home telephone number. String
	 */
	public String getHome2TelephoneNumber() {
		return mDispatch.invokeGetter("Home2TelephoneNumber").getString();
	}
	
	/**
	 * @param home2TelephoneNumber The contact's second home telephone number. String
	 */
	public void setHome2TelephoneNumber(final String home2TelephoneNumber) {
		mDispatch.invokeSetter("Home2TelephoneNumber", ComUtil.createVariant(home2TelephoneNumber));
	}
	
	/**
	 * @return The contact's home address. String
	 */
	public String getHomeAddress() {
		return mDispatch.invokeGetter("HomeAddress").getString();
	}
	
	/**
	 * @param homeAddress The contact's home address. String
	 */
	public void setHomeAddress(final String homeAddress) {
		mDispatch.invokeSetter("HomeAddress", ComUtil.createVariant(homeAddress));
	}
	
	/**
	 * @return The contact's home address city. String
	 */
	public String getHomeAddressCity() {
		return mDispatch.invokeGetter("HomeAddressCity").getString();
	}
	
	/**
	 * @param homeAddressCity The contact's home address city. String
	 */
	public void setHomeAddressCity(final String homeAddressCity) {
		mDispatch.invokeSetter("HomeAddressCity", ComUtil.createVariant(homeAddressCity));
	}
	
	/**
	 * @return The contact's home address country. String
	 */
	public String getHomeAddressCountry() {
		return mDispatch.invokeGetter("HomeAddressCountry").getString();
	}
	
	/**
	 * @param homeAddressCountry The contact's home address country. String
	 */
	public void setHomeAddressCountry(final String homeAddressCountry) {
		mDispatch.invokeSetter("HomeAddressCountry", ComUtil.createVariant(homeAddressCountry));
	}
	
	/**
	 * @return The contact's home address postal code. String
	 */
	public String getHomeAddressPostalCode() {
		return mDispatch.invokeGetter("HomeAddressPostalCode").getString();
	}
	
	/**
	 * @param homeAddressPostalCode The contact's home address postal code. String
	 */
	public void setHomeAddressPostalCode(final String homeAddressPostalCode) {
		mDispatch.invokeSetter("HomeAddressPostalCode", ComUtil.createVariant(homeAddressPostalCode));
	}
	
	/**
	 * @return The contact's home address post office box. String
	 */
	public String getHomeAddressPostOfficeBox() {
		return mDispatch.invokeGetter("HomeAddressPostOfficeBox").getString();
	}
	
	/**
	 * @param homeAddressPostOfficeBox The contact's home address post office box. String
	 */
	public void setHomeAddressPostOfficeBox(final String homeAddressPostOfficeBox) {
		mDispatch.invokeSetter("HomeAddressPostOfficeBox", ComUtil.createVariant(homeAddressPostOfficeBox));
	}
	
	/**
	 * @return The contact's home address state. String
	 */
	public String getHomeAddressState() {
		return mDispatch.invokeGetter("HomeAddressState").getString();
	}
	
	/**
	 * @param homeAddressState The contact's home address state. String
	 */
	public void setHomeAddressState(final String homeAddressState) {
		mDispatch.invokeSetter("HomeAddressState", ComUtil.createVariant(homeAddressState));
	}
	
	/**
	 * @return The contact's home address street. String
	 */
	public String getHomeAddressStreet() {
		return mDispatch.invokeGetter("HomeAddressStreet").getString();
	}
	
	/**
	 * @param homeAddressStreet The contact's home address street. String
	 */
	public void setHomeAddressStreet(final String homeAddressStreet) {
		mDispatch.invokeSetter("HomeAddressStreet", ComUtil.createVariant(homeAddressStreet));
	}
	
	/**
	 * @return The contact's home fax number. String
	 */
	public String getHomeFaxNumber() {
		return mDispatch.invokeGetter("HomeFaxNumber").getString();
	}
	
	/**
	 * @param homeFaxNumber The contact's home fax number. String
	 */
	public void setHomeFaxNumber(final String homeFaxNumber) {
		mDispatch.invokeSetter("HomeFaxNumber", ComUtil.createVariant(homeFaxNumber));
	}
	
	/**
	 * @return The contact's home telephone number. String
	 */
	public String getHomeTelephoneNumber() {
		return mDispatch.invokeGetter("HomeTelephoneNumber").getString();
	}
	
	/**
	 * @param homeTelephoneNumber The contact's home telephone number. String
	 */
	public void setHomeTelephoneNumber(final String homeTelephoneNumber) {
		mDispatch.invokeSetter("HomeTelephoneNumber", ComUtil.createVariant(homeTelephoneNumber));
	}
	
	/**
	 * @return The contact's first name initial and middle name initial. String
	 */
	public String getInitials() {
		return mDispatch.invokeGetter("Initials").getString();
	}
	
	/**
	 * @param initials The contact's first name initial and middle name initial. String
	 */
	public void setInitials(final String initials) {
		mDispatch.invokeSetter("Initials", ComUtil.createVariant(initials));
	}
	
	/**
	 * @return The contact's Internet free busy address. String
	 */
	public String getInternetFreeBusyAddress() {
		return mDispatch.invokeGetter("InternetFreeBusyAddress").getString();
	}
	
	/**
	 * @param internetFreeBusyAddress The contact's Internet free busy address. String
	 */
	public void setInternetFreeBusyAddress(final String internetFreeBusyAddress) {
		mDispatch.invokeSetter("InternetFreeBusyAddress", ComUtil.createVariant(internetFreeBusyAddress));
	}
	
	/**
	 * @return The Contact's ISDN number. String
	 */
	public String getISDNNumber() {
		return mDispatch.invokeGetter("ISDNNumber").getString();
	}
	
	/**
	 * @param iSDNNumber The Contact's ISDN number. String
	 */
	public void setISDNNumber(final String iSDNNumber) {
		mDispatch.invokeSetter("ISDNNumber", ComUtil.createVariant(iSDNNumber));
	}
	
	/**
	 * @return The contact's job title. String
	 */
	public String getJobTitle() {
		return mDispatch.invokeGetter("JobTitle").getString();
	}
	
	/**
	 * @param jobTitle The contact's job title. String
	 */
	public void setJobTitle(final String jobTitle) {
		mDispatch.invokeSetter("JobTitle", ComUtil.createVariant(jobTitle));
	}
	
	/**
	 * @return <code>true</code>: Specifies whether Microsoft Outlook journals interactions with the corresponding contact item, <code>false</code> otherwise.
	 */
	public boolean isJournal() {
		return mDispatch.invokeGetter("Journal").getBoolean();
	}
	
	/**
	 * @param journal Specifies whether Microsoft Outlook journals interactions with the corresponding contact item. Boolean
	 */
	public void setJournal(final boolean journal) {
		mDispatch.invokeSetter("Journal", ComUtil.createVariant(journal));
	}

	/**
	 * @return The contact's primary language. String
	 */
	public String getLanguage() {
		return mDispatch.invokeGetter("Language").getString();
	}

	/**
	 * @param language The contact's primary language. String
	 */
	public void setLanguage(final String language) {
		mDispatch.invokeSetter("Language", ComUtil.createVariant(language));
	}
	
	/**
	 * @return A String representing a combination of the LastNameAndFirstName field and suffix. The LastNameAndFirstName field determines the ordering of names (as last or first name first) based on the user's language. String
	 */
	public String getLastFirstAndSuffix() {
		// This value is read-only and composed by Outlook; the setters for the name parts are the
		// way to change it.
		return mDispatch.invokeGetter("LastFirstAndSuffix").getString();
	}
	
	/**
	 * @return A String representing a combination of the LastName field and FirstName field. String
	 */
	public String getLastFirstNoSpace() {
		// This value is read-only and composed from LastName and FirstName.
		return mDispatch.invokeGetter("LastFirstNoSpace").getString();
	}
	
	/**
	 * @return A String representing a combination of the LastName field, FirstName field, and CompanyName field. The LastNameAndFirstName field determines the ordering of names (as last or first name first) based on the user's language. String
	 */
	public String getLastFirstNoSpaceCompany() {
		// This value is read-only and composed from the name and company fields.
		return mDispatch.invokeGetter("LastFirstNoSpaceCompany").getString();
	}
	
	/**
	 * @return A String representing a combination of the LastName field, FirstName field, and suffix (suffixes are in parentheses). String
	 */
	public String getLastFirstSpaceOnly() {
		// This value is read-only and composed from the name fields and the suffix.
		return mDispatch.invokeGetter("LastFirstSpaceOnly").getString();
	}
	
	/**
	 * @return A String representing a combination of the LastNameAndFirstName field, suffix, and CompanyName field. The LastNameAndFirstName field determines the ordering of names (as last or first name first) based on the user's language. String
	 */
	public String getLastFirstSpaceOnlyCompany() {
		// This value is read-only and composed from the name, suffix and company fields.
		return mDispatch.invokeGetter("LastFirstSpaceOnlyCompany").getString();
	}
	
	/**
	 * @return The contact's last name. String
	 */
	public String getLastName() {
		return mDispatch.invokeGetter("LastName").getString();
	}
	
	/**
	 * @param lastName The contact's last name. String
	 */
	public void setLastName(final String lastName) {
		mDispatch.invokeSetter("LastName", ComUtil.createVariant(lastName));
	}
	
	/**
	 * @return A String that combines the LastName field with the FirstName field with a linefeed between them. String
	 */
	public String getLastNameAndFirstName() {
		// This value is read-only. It is composed by Outlook with a line break between the two
		// names, so callers should expect a multi-line string.
		return mDispatch.invokeGetter("LastNameAndFirstName").getString();
	}

	/**
	 * @return The contact's mailing address. String
	 */
	public String getMailingAddress() {
		// The Mailing* fields follow whichever address the selected mailing address names. After
		// changing that selection, these getters may return different values.
		return mDispatch.invokeGetter("MailingAddress").getString();
	}

	/**
	 * @param mailingAddress The contact's mailing address. String
	 */
	public void setMailingAddress(final String mailingAddress) {
		mDispatch.invokeSetter("MailingAddress", ComUtil.createVariant(mailingAddress));
	}

	/**
	 * @return The contact's mailing address city. String
	 */
	public String getMailingAddressCity() {
		return mDispatch.invokeGetter("MailingAddressCity").getString();
	}

	/**
	 * @param mailingAddressCity The contact's mailing address city. String
	 */
	public void setMailingAddressCity(final String mailingAddressCity) {
		mDispatch.invokeSetter("MailingAddressCity", ComUtil.createVariant(mailingAddressCity));
	}

	/**
	 * @return The contact's mailing address country. String
	 */
	public String getMailingAddressCountry() {
		return mDispatch.invokeGetter("MailingAddressCountry").getString();
	}

	/**
	 * @param mailingAddressCountry The contact's mailing address country. String
	 */
	public void setMailingAddressCountry(final String mailingAddressCountry) {
		mDispatch.invokeSetter("MailingAddressCountry", ComUtil.createVariant(mailingAddressCountry));
	}

	/**
	 * @return The contact's mailing address postal code. String
	 */
	public String getMailingAddressPostalCode() {
		return mDispatch.invokeGetter("MailingAddressPostalCode").getString();
	}

	/**
	 * @param mailingAddressPostalCode The contact's mailing address postal code. String
	 */
	public void setMailingAddressPostalCode(final String mailingAddressPostalCode) {
		mDispatch.invokeSetter("MailingAddressPostalCode", ComUtil.createVariant(mailingAddressPostalCode));
	}

	/**
	 * @return The contact's mailing address post office box. String
	 */
	public String getMailingAddressPostOfficeBox() {
		return mDispatch.invokeGetter("MailingAddressPostOfficeBox").getString();
	}

	/**
	 * @param mailingAddressPostOfficeBox The contact's mailing address post office box. String
	 */
	public void setMailingAddressPostOfficeBox(final String mailingAddressPostOfficeBox) {
		mDispatch.invokeSetter("MailingAddressPostOfficeBox", ComUtil.createVariant(mailingAddressPostOfficeBox));
	}

	/**
	 * @return The contact's mailing address state. String
	 */
	public String getMailingAddressState() {
		return mDispatch.invokeGetter("MailingAddressState").getString();
	}

	/**
	 * @param mailingAddressState The contact's mailing address state. String
	 */
	public void setMailingAddressState(final String mailingAddressState) {
		mDispatch.invokeSetter("MailingAddressState", ComUtil.createVariant(mailingAddressState));
	}

	/**
	 * @return The contact's mailing address street. String
	 */
	public String getMailingAddressStreet() {
		return mDispatch.invokeGetter("MailingAddressStreet").getString();
	}

	/**
	 * @param mailingAddressStreet The contact's mailing address street. String
	 */
	public void setMailingAddressStreet(final String mailingAddressStreet) {
		mDispatch.invokeSetter("MailingAddressStreet", ComUtil.createVariant(mailingAddressStreet));
	}

	/**
	 * @return The contact's manager's name. String
	 */
	public String getManagerName() {
		return mDispatch.invokeGetter("ManagerName").getString();
	}

	/**
	 * @param managerName The contact's manager's name. String
	 */
	public void setManagerName(final String managerName) {
		mDispatch.invokeSetter("ManagerName", ComUtil.createVariant(managerName));
	}

	/**
	 * @return The contact's middle name. String
	 */
	public String getMiddleName() {
		return mDispatch.invokeGetter("MiddleName").getString();
	}

	/**
	 * @param middleName The contact's middle name. String
	 */
	public void setMiddleName(final String middleName) {
		mDispatch.invokeSetter("MiddleName", ComUtil.createVariant(middleName));
	}

	/**
	 * @return The contact's mobile telephone number. String
	 */
	public String getMobileTelephoneNumber() {
		return mDispatch.invokeGetter("MobileTelephoneNumber").getString();
	}

	/**
	 * @param mobileTelephoneNumber The contact's mobile telephone number. String
	 */
	public void setMobileTelephoneNumber(final String mobileTelephoneNumber) {
		mDispatch.invokeSetter("MobileTelephoneNumber", ComUtil.createVariant(mobileTelephoneNumber));
	}

	/**
	 * @return The contact's NetMeeting alias. String
	 */
	public String getNetMeetingAlias() {
		return mDispatch.invokeGetter("NetMeetingAlias").getString();
	}

	/**
	 * @param netMeetingAlias The contact's NetMeeting alias. String
	 */
	public void setNetMeetingAlias(final String netMeetingAlias) {
		mDispatch.invokeSetter("NetMeetingAlias", ComUtil.createVariant(netMeetingAlias));
	}

	/**
	 * @return The contact's NetMeeting server. String
	 */
	public String getNetMeetingServer() {
		return mDispatch.invokeGetter("NetMeetingServer").getString();
	}

	/**
	 * @param netMeetingServer The contact's NetMeeting server. String
	 */
	public void setNetMeetingServer(final String netMeetingServer) {
		mDispatch.invokeSetter("NetMeetingServer", ComUtil.createVariant(netMeetingServer));
	}

	/**
	 * @return The contact's nickname. String
	 */
	public String getNickName() {
		return mDispatch.invokeGetter("NickName").getString();
	}

	/**
	 * @param nickName The contact's nickname. String
	 */
	public void setNickName(final String nickName) {
		mDispatch.invokeSetter("NickName", ComUtil.createVariant(nickName));
	}

	/**
	 * @return An ItemProperties collection. ItemProperties
	 */
	public ItemPropertiesCollection getItemProperties() {
		Dispatch ptr;
		// The same null rule applies as for the other collection getters; the else changes nothing
		// in behavior.
		if ((ptr = mDispatch.invokeGetter("ItemProperties").getDispatch()) == null) return null;
		else return new ItemPropertiesCollection(ptr);
	}

	/**
	 * @return The office location of the contact. String
	 */
	public String getOfficeLocation() {
		return mDispatch.invokeGetter("OfficeLocation").getString();
	}

	/**
	 * @param officeLocation The office location of the contact. String
	 */
	public void setOfficeLocation(String officeLocation) {
		mDispatch.invokeSetter("OfficeLocation", ComUtil.createVariant(officeLocation));
	}

	/**
	 * @return The organizational ID number of the contact. String
	 */
	public String getOrganizationalIDNumber() {
		return mDispatch.invokeGetter("OrganizationalIDNumber").getString();
	}

	/**
	 * @param organizationalIDNumber The organizational ID number of the contact. String
	 */
	public void setOrganizationalIDNumber(String organizationalIDNumber) {
		mDispatch.invokeSetter("OrganizationalIDNumber", ComUtil.createVariant(organizationalIDNumber));
	}

	/**
	 * @return Other undefined address field of the contact. String
	 */
	public String getOtherAddress() {
		return mDispatch.invokeGetter("OtherAddress").getString();
	}

	/**
	 * @param otherAddress Other undefined address field of the contact. String
	 */
	public void setOtherAddress(String otherAddress) {
		mDispatch.invokeSetter("OtherAddress", ComUtil.createVariant(otherAddress));
	}

	/**
	 * @return Other undefined address city field of the contact. String
	 */
	public String getOtherAddressCity() {
		return mDispatch.invokeGetter("OtherAddressCity").getString();
	}

	/**
	 * @param otherAddressCity Other undefined address city field of the contact. String
	 */
	public void setOtherAddressCity(String otherAddressCity) {
		mDispatch.invokeSetter("OtherAddressCity", ComUtil.createVariant(otherAddressCity));
	}

	/**
	 * @return Other undefined address country field of the contact. String
	 */
	public String getOtherAddressCountry() {
		return mDispatch.invokeGetter("OtherAddressCountry").getString();
	}

	/**
	 * @param otherAddressCountry Other undefined address country field of the contact. String
	 */
	public void setOtherAddressCountry(String otherAddressCountry) {
		mDispatch.invokeSetter("OtherAddressCountry", ComUtil.createVariant(otherAddressCountry));
	}

	/**
	 * @return Other undefined address postal code field of the contact. String
	 */
	public String getOtherAddressPostalCode() {
		return mDispatch.invokeGetter("OtherAddressPostalCode").getString();
	}

	/**
	 * @param otherAddressPostalCode Other undefined address postal code field of the contact. String
	 */
	public void setOtherAddressPostalCode(String otherAddressPostalCode) {
		mDispatch.invokeSetter("OtherAddressPostalCode", ComUtil.createVariant(otherAddressPostalCode));
	}

	/**
	 * @return Other undefined address post office box field of the contact. String
	 */
	public String getOtherAddressPostOfficeBox() {
		return mDispatch.invokeGetter("OtherAddressPostOfficeBox").getString();
	}

	/**
	 * @param otherAddressPostOfficeBox Other undefined address post office box field of the contact. String
	 */
	public void setOtherAddressPostOfficeBox(String otherAddressPostOfficeBox) {
		mDispatch.invokeSetter("OtherAddressPostOfficeBox", ComUtil.createVariant(otherAddressPostOfficeBox));
	}

	/**
	 * @return Other undefined address state field of the contact. String
	 */
	public String getOtherAddressState() {
		return mDispatch.invokeGetter("OtherAddressState").getString();
	}

	/**
	 * @param otherAddressState Other undefined address state field of the contact. String
	 */
	public void setOtherAddressState(String otherAddressState) {
		mDispatch.invokeSetter("OtherAddressState", ComUtil.createVariant(otherAddressState));
	}

	/**
	 * @return Other undefined address street field of the contact. String
	 */
	public String getOtherAddressStreet() {
		return mDispatch.invokeGetter("OtherAddressStreet").getString();
	}

	/**
	 * @param otherAddressStreet Other undefined address street field of the contact. String
	 */
	public void setOtherAddressStreet(String otherAddressStreet) {
		mDispatch.invokeSetter("OtherAddressStreet", ComUtil.createVariant(otherAddressStreet));
	}

	/**
	 * @return The other undefined fax number of the contact. String
	 */
	public String getOtherFaxNumber() {
		return mDispatch.invokeGetter("OtherFaxNumber").getString();
	}

	/**
	 * @param otherFaxNumber The other undefined fax number of the contact. String
	 */
	public void setOtherFaxNumber(String otherFaxNumber) {
		mDispatch.invokeSetter("OtherFaxNumber", ComUtil.createVariant(otherFaxNumber));
	}

	/**
	 * @return The other undefined telephone number of the contact. String
	 */
	public String getOtherTelephoneNumber() {
		return mDispatch.invokeGetter("OtherTelephoneNumber").getString();
	}

	/**
	 * @param otherTelephoneNumber The other undefined telephone number of the contact. String
	 */
	public void setOtherTelephoneNumber(String otherTelephoneNumber) {
		mDispatch.invokeSetter("OtherTelephoneNumber", ComUtil.createVariant(otherTelephoneNumber));
	}

	/**
	 * @return The contact's pager number. String
	 */
	public String getPagerNumber() {
		return mDispatch.invokeGetter("PagerNumber").getString();
	}

	/**
	 * @param pagerNumber The contact's pager number. String
	 */
	public void setPagerNumber(String pagerNumber) {
		mDispatch.invokeSetter("PagerNumber", ComUtil.createVariant(pagerNumber));
	}

	/**
	 * @return The contact's Web page. String
	 */
	public String getPersonalHomePage() {
		return mDispatch.invokeGetter("PersonalHomePage").getString();
	}

	/**
	 * @param personalHomePage The contact's Web page. String
	 */
	public void setPersonalHomePage(String personalHomePage) {
		mDispatch.invokeSetter("PersonalHomePage", ComUtil.createVariant(personalHomePage));
	}

	/**
	 * @return The primary telephone number of the contact. String
	 */
	public String getPrimaryTelephoneNumber() {
		return mDispatch.invokeGetter("PrimaryTelephoneNumber").getString();
	}

	/**
	 * @param primaryTelephoneNumber The primary telephone number of the contact. String
	 */
	public void setPrimaryTelephoneNumber(String primaryTelephoneNumber) {
		mDispatch.invokeSetter("PrimaryTelephoneNumber", ComUtil.createVariant(primaryTelephoneNumber));
	}

	/**
	 * @return The contact's profession. String
	 */
	public String getProfession() {
		return mDispatch.invokeGetter("Profession").getString();
	}

	/**
	 * @param profession The contact's profession. String
	 */
	public void setProfession(String profession) {
		mDispatch.invokeSetter("Profession", ComUtil.createVariant(profession));
	}

	/**
	 * @return The contact's radio telephone number. String
	 */
	public String getRadioTelephoneNumber() {
		return mDispatch.invokeGetter("RadioTelephoneNumber").getString();
	}

	/**
	 * @param radioTelephoneNumber The contact's radio telephone number. String
	 */
	public void setRadioTelephoneNumber(String radioTelephoneNumber) {
		mDispatch.invokeSetter("RadioTelephoneNumber", ComUtil.createVariant(radioTelephoneNumber));
	}

	/**
	 * @return The contact's referred by name. String
	 */
	public String getReferredBy() {
		return mDispatch.invokeGetter("ReferredBy").getString();
	}

	/**
	 * @param referredBy The contact's referred by name. String
	 */
	public void setReferredBy(String referredBy) {
		mDispatch.invokeSetter("ReferredBy", ComUtil.createVariant(referredBy));
	}
	
	/**
	 * Retrieves the MailingAddressType enumeration specifying which address field is currently selected as the MailingAddress fields.
	 * @return The MailingAddressType enumeration.
	 * @see MailingAddressType
	 */
	public MailingAddressType getSelectedMailingAddress() {
		// MailingAddressType needs no import because it is in this same package. The integer is
		// mapped through getById, so its ids must match Outlook's numbers.
		return MailingAddressType.getById(mDispatch.invokeGetter("SelectedMailingAddress").getAsInt());
	}
	
	/**
	 * Sets the MailingAddressType enumeration specifying which address field is currently selected as the MailingAddress fields.
	 * @param mailingAddressType The MailingAddressType enumeration.
	 * @see MailingAddressType
	 */
	public void setSelectedMailingAddress(final MailingAddressType mailingAddressType) {
		// Changing the selection changes which address the Mailing* getters reflect. A null
		// argument throws NullPointerException before any COM call.
		mDispatch.invokeSetter("SelectedMailingAddress", ComUtil.createVariant((int) mailingAddressType.getTypeValue()));
	}

	/**
	 * @return The contact's spouse's name. String
	 */
	public String getSpouse() {
		return mDispatch.invokeGetter("Spouse").getString();
	}
	
	/**
	 * @param spouse The contact's spouse's name. String
	 */
	public void setSpouse(String spouse) {
		mDispatch.invokeSetter("Spouse", ComUtil.createVariant(spouse));
	}

	/**
	 * @return The contact's suffix. String
	 */
	public String getSuffix() {
		return mDispatch.invokeGetter("Suffix").getString();
	}
	
	/**
	 * @param suffix The contact's suffix. String
	 */
	public void setSuffix(String suffix) {
		mDispatch.invokeSetter("Suffix", ComUtil.createVariant(suffix));
	}

	/**
	 * @return The contact's telex number. String
	 */
	public String getTelexNumber() {
		return mDispatch.invokeGetter("TelexNumber").getString();
	}
	
	/**
	 * @param telexNumber The contact's telex number. String
	 */
	public void setTelexNumber(String telexNumber) {
		mDispatch.invokeSetter("TelexNumber", ComUtil.createVariant(telexNumber));
	}

	/**
	 * @return The contact's title. String
	 */
	public String getTitle() {
		return mDispatch.invokeGetter("Title").getString();
	}
	
	/**
	 * @param title The contact's title. String
	 */
	public void setTitle(String title) {
		mDispatch.invokeSetter("Title", ComUtil.createVariant(title));
	}

	/**
	 * @return The contact's TTY/TDD telephone number. String
	 */
	public String getTTYTDDTelephoneNumber() {
		return mDispatch.invokeGetter("TTYTDDTelephoneNumber").getString();
	}
	
	/**
	 * @param tTYTDDTelephoneNumber The contact's TTY/TDD telephone number. String
	 */
	public void setTTYTDDTelephoneNumber(String tTYTDDTelephoneNumber) {
		mDispatch.invokeSetter("TTYTDDTelephoneNumber", ComUtil.createVariant(tTYTDDTelephoneNumber));
	}

	/**
	 * @return The contact's user 1 field. String
	 */
	public String getUser1() {
		return mDispatch.invokeGetter("User1").getString();
	}
	
	/**
	 * @param user1 The contact's user 1 field. String
	 */
	public void setUser1(String user1) {
		mDispatch.invokeSetter("User1", ComUtil.createVariant(user1));
	}

	/**
	 * @return The contact's user 2 field. String
	 */
	public String getUser2() {
		return mDispatch.invokeGetter("User2").getString();
	}
	
	/**
	 * @param user2 The contact's user 2 field. String
	 */
	public void setUser2(String user2) {
		mDispatch.invokeSetter("User2", ComUtil.createVariant(user2));
	}

	/**
	 * @return The contact's user 3 field. String
	 */
	public String getUser3() {
		return mDispatch.invokeGetter("User3").getString();
	}
	
	/**
	 * @param user3 The contact's user 3 field. String
	 */
	public void setUser3(String user3) {
		mDispatch.invokeSetter("User3", ComUtil.createVariant(user3));
	}

	/**
	 * @return The contact's user 4 field. String
	 */
	public String getUser4() {
		return mDispatch.invokeGetter("User4").getString();
	}
	
	/**
	 * @param user4 The contact's user 4 field. String
	 */
	public void setUser4(String user4) {
		mDispatch.invokeSetter("User4", ComUtil.createVariant(user4));
	}

	/**
	 * @return The contact's user certificate. String
	 */
	public String getUserCertificate() {
		return mDispatch.invokeGetter("UserCertificate").getString();
	}
	
	/**
	 * @param userCertificate The contact's user certificate. String
	 */
	public void setUserCertificate(String userCertificate) {
		mDispatch.invokeSetter("UserCertificate", ComUtil.createVariant(userCertificate));
	}

	/**
	 * @return The contact's web page. String
	 */
	public String getWebPage() {
		return mDispatch.invokeGetter("WebPage").getString();
	}
	
	/**
	 * @param webPage The contact's web page. String
	 */
	public void setWebPage(String webPage) {
		mDispatch.invokeSetter("WebPage", ComUtil.createVariant(webPage));
	}

	/**
	 * @return A Phonetic guide to how to pronounce the company name. String
	 */
	public String getYomiCompanyName() {
		return mDispatch.invokeGetter("YomiCompanyName").getString();
	}
	
	/**
	 * @param yomiCompanyName A Phonetic guide to how to pronounce the company name. String
	 */
	public void setYomiCompanyName(String yomiCompanyName) {
		mDispatch.invokeSetter("YomiCompanyName", ComUtil.createVariant(yomiCompanyName));
	}

	/**
	 * @return A Phonetic guide to how to pronounce the first name. String
	 */
	public String getYomiFirstName() {
		return mDispatch.invokeGetter("YomiFirstName").getString();
	}
	
	/**
	 * @param yomiFirstName A Phonetic guide to how to pronounce the first name. String
	 */
	public void setYomiFirstName(String yomiFirstName) {
		mDispatch.invokeSetter("YomiFirstName", ComUtil.createVariant(yomiFirstName));
	}

	/**
	 * @return A Phonetic guide to how to pronounce the last name. String
	 */
	public String getYomiLastName() {
		return mDispatch.invokeGetter("YomiLastName").getString();
	}
	
	/**
	 * @param yomiLastName A Phonetic guide to how to pronounce the last name. String
	 */
	public void setYomiLastName(String yomiLastName) {
		mDispatch.invokeSetter("YomiLastName", ComUtil.createVariant(yomiLastName));
	}
	
	/**
	 * @return A forwarded contact item as an attachment of a different item type. OutlookMail
	 */
	public OutlookMail forwardAsVcard() {
		Dispatch ptr;
		// ForwardAsVcard is invoked as a method with no arguments, not read as a property. The
		// resulting mail item is only wrapped here; this method does not send it. Null is returned
		// when no object comes back.
		if ((ptr = mDispatch.invokeMethod("ForwardAsVcard").getDispatch()) == null) return null;
		return new OutlookMail(ptr);
	}

	/**
	 * @return A String representing a combination of the LastName field, FirstName field and suffix, without space. String
	 */
	public String getLastFirstNoSpaceAndSuffix() {
		// This value is read-only and composed by Outlook from the name fields and the suffix.
		return mDispatch.invokeGetter("LastFirstNoSpaceAndSuffix").getString();
	}

	/**
	 * @return The flag for the status of an item that has been marked for downloading with the Download or DownloadPrefetchHeader enumeration. DownloadState
	 */
	public DownloadState getDownloadState() {
		// This value is read-only. The integer is mapped through getById, so the DownloadState ids
		// must match Outlook's numbers.
		return DownloadState.getById(mDispatch.invokeGetter("DownloadState").getAsInt());
	}
	
	/**
	 * Displays the Categories dialog box, allowing the assignment of Categories to an item.
	 */
	public void showCategoriesDialog() {
		// This opens a dialog in the Outlook user interface. Nothing is returned to Java, and the
		// chosen categories can be read afterwards with getCategories.
		mDispatch.invokeMethod("ShowCategoriesDialog");
	}

	/**
	 * Contact's IM address. Read/write. String
	 * @return Contact's IM address.
	 */
	public String getIMAddress() {
		return mDispatch.invokeGetter("IMAddress").getString();
	}

	/**
	 * Contact's IM address. Read/write. String
	 * @param value Contact's IM address.
	 */
	public void setIMAddress(final String value) {
		mDispatch.invokeSetter("IMAddress", ComUtil.createVariant(value));
	}

	/**
	 * Gets the mark for item downloading.
	 * @return The RemoteStatus value.
	 */
	public RemoteStatus getMarkForDownload() {
		// The integer is mapped through getById, so the RemoteStatus ids must match Outlook's
		// numbers.
		return RemoteStatus.getById(mDispatch.invokeGetter("MarkForDownload").getAsInt());
	}

	/**
	 * Sets the mark for item downloading.
	 * @param value The RemoteStatus value.
	 */
	public void setMarkForDownload(final RemoteStatus value) {
		// A null value throws NullPointerException before any COM call. The cast keeps the int
		// overload.
		mDispatch.invokeSetter("MarkForDownload", ComUtil.createVariant((int) value.getTypeValue()));
	}

	/**
	 * Sets the display name of the e-mail address in the first e-mail button on the Address Details Card.
	 * @param value The new display name.
	 */
	public void setEmail1DisplayName(final String value) {
		// This is the counterpart of getEmail1DisplayName, which sits with the other first-address
		// getters.
		mDispatch.invokeSetter("Email1DisplayName", ComUtil.createVariant(value));
	}

	/**
	 * Sets the display name of the e-mail address in the second e-mail button on the Address Details Card.
	 * @param value The new display name.
	 */
	public void setEmail2DisplayName(final String value) {
		// This is the counterpart of getEmail2DisplayName.
		mDispatch.invokeSetter("Email2DisplayName", ComUtil.createVariant(value));
	}

	/**
	 * Sets the display name of the e-mail address in the third e-mail button on the Address Details Card.
	 * @param value The new display name.
	 */
	public void setEmail3DisplayName(final String value) {
		// This is the counterpart of getEmail3DisplayName.
		mDispatch.invokeSetter("Email3DisplayName", ComUtil.createVariant(value));
	}

	/**
	 * Indicates if the item is involved in a conflict.
	 * @return <code>true</code> if the item is involved in a conflict, <code>false</code> otherwise.
	 */
	public boolean isConflict() {
		// The COM name keeps its "Is" prefix ("IsConflict"), unlike "Saved" or "UnRead", whose
		// Java getters add the prefix themselves. The string must not be shortened to match the
		// Java method name.
		return mDispatch.invokeGetter("IsConflict").getBoolean();
	}
	
	/**
	 * Indicates that the item is the automatically resolved winner of a conflict.
	 * @return <code>true</code> if the item won the conflict, <code>false</code> otherwise.
	 */
	public boolean isAutoResolvedWinner() {
		// This property name has no "Is" prefix, although the Java getter has one.
		return mDispatch.invokeGetter("AutoResolvedWinner").getBoolean();
	}
	
	/**
	 * Retrieves the conflicts associated with this item.
	 * @return The collection of items in conflict with this item, or <code>null</code> if none is returned.
	 * @see ConflictsCollection
	 */
	public ConflictsCollection getConflicts() {
		Dispatch ptr;
		// When the property yields no object, null is returned rather than an empty collection
		// wrapper.
		if ((ptr = mDispatch.invokeGetter("Conflicts").getDispatch()) == null) return null;
		return new ConflictsCollection(ptr);
	}
	
	/**
	 * Adds a contact picture.
	 * @param file Picture file to include.
	 */
	public void addPicture(final File file) {
		// The path is made absolute before it is passed to Outlook as a string. Outlook runs in
		// its own process and would not resolve a relative path against this JVM's working
		// directory. A null file throws NullPointerException here, before any COM call.
		addPicture(file.getAbsolutePath());
	}
	
	/**
	 * Adds a contact picture.
	 * @param filePath Picture file to include.
	 */
	protected void addPicture(final String filePath) {
		// Being protected, this overload is reachable only from the package and subclasses. The
		// string goes to AddPicture exactly as given, with no conversion to an absolute path, so a
		// relative path here does not get the treatment the File overload gives.
		mDispatch.invokeMethod("AddPicture", new Variant[] {ComUtil.createVariant(filePath)});
	}
	
	/**
	 * Removes the contact picture.
	 */
	public void removePicture() {
		// No check is made first that a picture exists; hasPicture can be consulted beforehand.
		mDispatch.invokeMethod("RemovePicture");
	}
	
	/**
	 * Specifies whether the contact item has been associated with a picture.
	 * @return <code>true</code> if the contact has been associated with a picture, <code>false</code> otherwise.
	 */
	public boolean hasPicture() {
		// The flag is read live, so it reflects addPicture and removePicture calls made just
		// before.
		return mDispatch.invokeGetter("HasPicture").getBoolean();
	}

}
