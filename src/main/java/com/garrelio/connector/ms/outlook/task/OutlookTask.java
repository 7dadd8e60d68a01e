package com.garrelio.connector.ms.outlook.task;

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
import com.garrelio.connector.ms.outlook.properties.ItemPropertiesCollection;
import com.garrelio.connector.ms.outlook.properties.UserPropertiesCollection;
import com.garrelio.connector.ms.outlook.recipient.RecipientsCollection;
import com.garrelio.connector.ms.outlook.recurrence.RecurrencePattern;
import com.garrelio.connector.ms.outlook.remote.RemoteStatus;
import com.garrelio.connector.ms.outlook.ui.FormDescription;
import com.garrelio.connector.ms.outlook.ui.Inspector;
import com.garrelio.connector.ms.outlook.ui.InspectorClose;

import java.io.File;
import java.util.Date;

/**
 * A task item.
 */
public class OutlookTask extends OutlookItem implements IAttachmentsContainer{

	/**
	 * Constructs a new task.
	 * @param folder a folder in which task will be created.
	 * @throws ComponentObjectModelException
	 */
	public OutlookTask(OutlookFolder folder) throws ComponentObjectModelException {
		// Outlook creates the item inside the given folder and only the created item's dispatch is
		// kept. The wrapper returned by createItem is not retained. mDispatch is assigned here
		// instead of passed to super(dispatch), so the superclass no-argument constructor runs
		// first.
		mDispatch = folder.createItem(ItemType.TASK).getDispatch();
	}

	/**
	 * Constructs a new task and assigns to default tasks folder.
	 * @param app an Outlook session.
	 * @throws ComponentObjectModelException
	 */
	public OutlookTask(Outlook app) throws ComponentObjectModelException {
		// This is the same as the folder constructor, with the session's default tasks folder as
		// the target. A ComponentObjectModelException from the lookup or the creation reaches the
		// caller, and then no OutlookTask object is returned.
		mDispatch = app.getDefaultFolder(FolderType.TASKS).createItem(ItemType.TASK).getDispatch();
	}

	/**
	 * This wraps an existing Outlook dispatch as it is. Nothing here checks that the dispatch
	 * really is a task, so getType reports TASK for whatever was passed in.
	 */
	public OutlookTask(Dispatch dispatch){
		super(dispatch);
	}

	/**
	 * The kind comes from this class, not from Outlook, so it never changes for an OutlookTask
	 * instance.
	 */
	@Override
	public OutlookItemType getType(){
		return OutlookItemType.TASK;
	}

	/**
	 * This factory override makes any wrapper built through it from a dispatch an OutlookTask,
	 * with all the task accessors, rather than a plain item.
	 */
	@Override
	protected OutlookItem createInstance(Dispatch dispatch) {
		return new OutlookTask(dispatch);
	}
	
	/**
	 * Gets a collection that represent the attachments that are available for this item.
	 * @return the Attachments object.
	 */
	public AttachmentsCollection getAttachments(){
		// Every call asks Outlook for the collection again and nothing is cached in this wrapper.
		// A caller that needs the collection several times can keep the returned object.
		Dispatch dispatch = mDispatch.invokeGetter("Attachments").getDispatch();
		
		// Outlook may hand back no object. This accessor, like the other object-returning
		// accessors in this class, then returns null instead of a wrapper, so callers must check
		// the result.
		if(dispatch == null) {
			return null;
		}
		
		return new AttachmentsCollection(dispatch);
	}
	
	/**
	 * Create a new attachment.
	 * @param source the file to attach.
	 * @param type the attachment type.
	 */
	public OutlookAttachment createAttachment(File source, AttachmentType type){
		// There is no null check here. If getAttachments returns null, this line throws
		// NullPointerException before anything is attached.
		return getAttachments().add(source, type);
	}

	/**
	 * Gets a number of attachments.
	 * @see #getAttachments()
	 */
	public int getAttachmentsCount(){
		// This fetches a fresh collection on each call. When no collection is returned, it throws
		// the same NullPointerException.
		return getAttachments().getCount();
	}
	
	/**
	 * Returns or sets a string value representing the information used to bill
	 * the contact or client company that is responsible for the item associated with
	 * this TaskItem.
	 * @return String value.
	 */
	public String getBillingInformation() {
		// Each property is resolved by its name string when called. A misspelt name still compiles
		// and only fails at run time, so the string must match the Outlook property exactly.
		return mDispatch.invokeGetter("BillingInformation").getString();
	}

	/**
	 * Sets a string value representing the information used to bill
	 * the contact or client company that is responsible for the item associated with
	 * this TaskItem.
	 */
	public void setBillingInformation(String value) {
		// The value is written straight to the Outlook object. This wrapper keeps no copy of it.
		mDispatch.invokeSetter("BillingInformation", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets the plain text body of the item.
	 * @return String value.
	 */
	public String getBody() {
		return mDispatch.invokeGetter("Body").getString();
	}

	/**
	 * Sets the plain text body of the item.
	 * @see #getBody()
	 */
	public void setBody(String value) {
		mDispatch.invokeSetter("Body", ComUtil.createVariant(value));
	}

	/**
	 * Returns or sets a string that contains the categories assigned to
	 * the item.
	 * @return List of categories in format "value1, value2, value3".
	 */
	public String getCategories() {
		// All categories come back as one comma-separated string, such as "Red, Work". Splitting
		// it is left to the caller.
		return mDispatch.invokeGetter("Categories").getString();
	}

	/**
	 * Sets a string that contains the categories assigned to
	 * the item.
	 * @see #getCategories()
	 */
	public void setCategories(String value) {
		// The string is passed unchanged. The caller joins several categories with ", " itself,
		// for example "Red, Work".
		mDispatch.invokeSetter("Categories", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets a list of companies that correspond to this item.
	 * @return List of companies in format "value1, value2, value3".
	 */
	public String getCompanies() {
		return mDispatch.invokeGetter("Companies").getString();
	}

	/**
	 * Sets a list of companies that correspond to this item.
	 * @see #getCompanies()
	 */
	public void setCompanies(String value) {
		mDispatch.invokeSetter("Companies", ComUtil.createVariant(value));
	}

	/**
	 * Returns an index for this TaskItem.
	 */
	public String getConversationIndex() {
		return mDispatch.invokeGetter("ConversationIndex").getString();
	}

	/**
	 * Returns the topic that is used to identify conversations that relate
	 * to this task item.
	 */
	public String getConversationTopic() {
		return mDispatch.invokeGetter("ConversationTopic").getString();
	}

	/**
	 * Returns a FormDescription object corresponding to the form description
	 * for which the current item was created.
	 * @return an instance of the {@link FormDescription} object.
	 */
	public FormDescription getFormDescription() {
		Dispatch dispatch = mDispatch.invokeGetter("FormDescription").getDispatch();
		
		if(dispatch == null) {
			return null;
		}
		
		return new FormDescription(dispatch);
	}
	
	/**
	 * Returns an Inspector object for the TaskItem.
	 * @return an instance of the {@link Inspector} object.
	 */
	public Inspector getInspector() {
		// The Outlook property is named GetInspector, but it is read as a property here, not
		// called as a method.
		Dispatch dispatch = mDispatch.invokeGetter("GetInspector").getDispatch();
		
		if(dispatch == null) {
			return null;
		}
		
		return new Inspector(dispatch);
	}
	
	/**
	 * Returns or sets a value that indicates the relative importance of an item.
	 * @return an instance of the {@link ImportanceType} object.
	 */
	public ImportanceType getImportance() {
		// The raw number is mapped through ImportanceType.getById. What comes back for a number
		// that type does not know depends on getById.
		return ImportanceType.getById(mDispatch.invokeGetter("Importance").getAsInt());
	}

	/**
	 * Sets a value that indicates the relative importance of an item.
	 * @see #getImportance()
	 */
	public void setImportance(ImportanceType value) {
		// value must not be null, or value.getTypeValue() throws NullPointerException before
		// Outlook is touched. The cast sends the number through the int overload of createVariant.
		mDispatch.invokeSetter("Importance", ComUtil.createVariant((int) value.getTypeValue()));
	}
	
	/**
	 * Returns or sets a String value specifying the message class or type.
	 * @return a String value specifying the message class or type.
	 */
	public String getMessageClass() {
		return mDispatch.invokeGetter("MessageClass").getString();
	}

	/**
	 * Sets a String value specifying the message class or type.
	 * @see #getMessageClass()
	 */
	public void setMessageClass(String value) {
		mDispatch.invokeSetter("MessageClass", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets a string that represents the total mileage associated
	 * with this item.
	 * @return a String value that represents the total mileage associated with this item.
	 */
	public String getMileage() {
		return mDispatch.invokeGetter("Mileage").getString();
	}

	/**
	 * Sets a string that represents the total mileage associated
	 * with this item.
	 * @see #getMileage()
	 */
	public void setMileage(String value) {
		mDispatch.invokeSetter("Mileage", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets a Boolean value that indicates whether Outlook should
	 * time stamp the item the next time it is saved.
	 * @return a Boolean value that indicates whether Outlook should time stamp the item the next time it is saved.
	 */
	public boolean isNoAging() {
		return mDispatch.invokeGetter("NoAging").getBoolean();
	}

	/**
	 * Sets a Boolean value that indicates whether Outlook should
	 * time stamp the item the next time it is saved.
	 * @see #isNoAging()
	 */
	public void setNoAging(boolean value) {
		mDispatch.invokeSetter("NoAging", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns a Boolean value that indicates that the item has not been
	 * changed since the last time it was saved. 
	 * @return a Boolean value that indicates that the item has not been changed since the last time it was saved.
	 */
	public boolean isSaved() {
		return mDispatch.invokeGetter("Saved").getBoolean();
	}

	/**
	 * Returns or sets a value that indicates how the sender of a
	 * message wants the message to be treated when it appears in the
	 * recipient's Inbox.
	 * @return an instance of the {@link SensitivityType} object.
	 */
	public SensitivityType getSensitivity() {
		// The raw number is mapped through SensitivityType.getById, like importance.
		return SensitivityType.getById(mDispatch.invokeGetter("Sensitivity").getAsInt());
	}

	/**
	 * Sets a value that indicates how the sender of a
	 * message wants the message to be treated when it appears in the
	 * recipient's Inbox.
	 * @see #getSensitivity()
	 */
	public void setSensitivity(SensitivityType value) {
		// This follows the same rule as setImportance: a null value throws NullPointerException
		// here.
		mDispatch.invokeSetter("Sensitivity", ComUtil.createVariant((int) value.getTypeValue()));
	}
	
	/**
	 * Returns a value that represents the size (in bytes) of the item.
	 * @return a value that represents the size (in bytes) of the item.
	 */
	public int getSize() {
		return mDispatch.invokeGetter("Size").getInt();
	}

	/**
	 * Returns or sets a value that represents the subject of the item.
	 * @return a value that represents the subject of the item.
	 */
	public String getSubject() {
		return mDispatch.invokeGetter("Subject").getString();
	}

	/**
	 * Sets a value that represents the subject of the item.
	 * @see #getSubject()
	 */
	public void setSubject(String value) {
		mDispatch.invokeSetter("Subject", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets a Boolean that indicates whether the item has been read.
	 * @return a Boolean value that indicates whether the item has been read.
	 */
	public boolean isUnRead() {
		return mDispatch.invokeGetter("UnRead").getBoolean();
	}

	/**
	 * Sets a Boolean that indicates whether the item has been read.
	 * @see #isUnRead()
	 */
	public void setUnRead(boolean value) {
		mDispatch.invokeSetter("UnRead", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns a collection of the current item's user-defined properties.
	 * @return an instance of the {@link UserPropertiesCollection} object.
	 */
	public UserPropertiesCollection getUserProperties() {
		Dispatch dispatch = mDispatch.invokeGetter("UserProperties").getDispatch();
		
		if(dispatch == null) {
			return null;
		}
		
		return new UserPropertiesCollection(dispatch);
	}

	/**
	 * Closes window of the item.
	 * @param saveMode indicates changes should be saved before closing the window. 
	 */
	public void close(InspectorClose saveMode) {
		// saveMode must not be null. Its numeric value is sent as the only argument of Close.
		mDispatch.invokeMethod("Close", new Variant[] {ComUtil.createVariant((int) saveMode.getTypeValue())});
	}

	/**
	 * Returns or sets the actual amount of work done on the task in minutes; 0, if not used.
	 * @return a number of minutes.
	 */
	public int getActualWork() {
		// The value is in minutes, not hours: 2.5 hours of work reads as 150, and 0 means the
		// field is not used.
		return mDispatch.invokeGetter("ActualWork").getInt();
	}

	/**
	 * Sets the actual amount of work done on the task in minutes; 0, if not used.
	 * @see #getActualWork()
	 */
	public void setActualWork(int value) {
		// Pass minutes. For example, a full 8-hour day is 480.
		mDispatch.invokeSetter("ActualWork", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets a unique identifier that the sender and the receiver use to
	 * store a reference to the task on the host systems.
	 * @return a String value.
	 */
	public String getCardData() {
		return mDispatch.invokeGetter("CardData").getString();
	}

	/**
	 * Sets a unique identifier that the sender and the receiver use to
	 * store a reference to the task on the host systems.
	 * @see #getCardData()
	 */
	public void setCardData(String value) {
		mDispatch.invokeSetter("CardData", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets a value that indicates whether the TaskItem
	 * is marked complete.
	 * @return a Boolean value.
	 */
	public boolean isComplete() {
		return mDispatch.invokeGetter("Complete").getBoolean();
	}

	/**
	 * Sets a value that indicates whether the TaskItem
	 * is marked complete.
	 * @see #isComplete()
	 */
	public void setComplete(boolean value) {
		mDispatch.invokeSetter("Complete", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets names associated with the TaskItem.
	 * @return a String value.
	 */
	public String getContacts() {
		return mDispatch.invokeGetter("Contacts").getString();
	}

	/**
	 * Sets names associated with the TaskItem.
	 * @see #getContacts()
	 */
	public void setContacts(String value) {
		mDispatch.invokeSetter("Contacts", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets one or more contact names for this TaskItem.
	 * @return a String value.
	 */
	public String getContactNames() {
		return mDispatch.invokeGetter("ContactNames").getString();
	}

	/**
	 * Sets one or more contact names for this TaskItem.
	 * @see #getContactNames()
	 */
	public void setContactNames(String value) {
		mDispatch.invokeSetter("ContactNames", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets a Date value that represents the date and time that the item was completed.
	 * @return a Date value.
	 */
	public Date getDateCompleted() {
		return mDispatch.invokeGetter("DateCompleted").getDate();
	}

	/**
	 * Sets a Date value that represents the date and time that the item was completed.
	 * @see #getDateCompleted()
	 */
	public void setDateCompleted(Date value) {
		mDispatch.invokeSetter("DateCompleted", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns a value indicating the task's current delegation state.
	 * @return an instance of the {@link TaskDelegationState} object.
	 */
	public TaskDelegationState getDelegationState() {
		// The number is mapped through TaskDelegationState.getById. This class only reads the
		// state.
		return TaskDelegationState.getById(mDispatch.invokeGetter("DelegationState").getAsInt());
	}
	
	/**
	 * Returns a string representing the name of the delegator.
	 * @return a String value.
	 */
	public String getDelegator() {
		return mDispatch.invokeGetter("Delegator").getString();
	}
	
	/**
	 * Returns or sets a Date value that represents the deadline for the task to be completed.
	 * @return a Date value.
	 */
	public Date getDueDate() {
		return mDispatch.invokeGetter("DueDate").getDate();
	}

	/**
	 * Sets a Date value that represents the deadline for the task to be completed.
	 * @see #getDueDate()
	 */
	public void setDueDate(Date value) {
		mDispatch.invokeSetter("DueDate", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns a Boolean value that is true if the TaskItem is recurring.
	 * @return a Boolean value.
	 */
	public boolean isRecurring() {
		return mDispatch.invokeGetter("IsRecurring").getBoolean();
	}
	
	/**
	 * Returns or sets the ordinal for the TaskItem.
	 * @return an int value.
	 */
	public int getOrdinal() {
		return mDispatch.invokeGetter("Ordinal").getInt();
	}

	/**
	 * Sets the ordinal for the TaskItem.
	 * @see #getOrdinal()
	 */
	public void setOrdinal(int value) {
		mDispatch.invokeSetter("Ordinal", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets the name of the owner of this TaskItem.
	 * @return a String value.
	 */
	public String getOwner() {
		return mDispatch.invokeGetter("Owner").getString();
	}

	/**
	 * Sets the name of the owner of this TaskItem.
	 * @see #getOwner()
	 */
	public void setOwner(String value) {
		mDispatch.invokeSetter("Owner", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns a value that indicates the relationship between the current user
	 * and the owner of the TaskItem.
	 * @return an instance of the {@link TaskOwnership} object.
	 */
	public TaskOwnership getOwnership() {
		// The number is mapped through TaskOwnership.getById. This class only reads the ownership.
		return TaskOwnership.getById(mDispatch.invokeGetter("Ownership").getAsInt());
	}
	
	/**
	 * Returns or sets an integer value that represents the percentage of the
	 * task that has been completed.
	 * @return a int value.
	 */
	public int getPercentComplete() {
		return mDispatch.invokeGetter("PercentComplete").getInt();
	}

	/**
	 * Sets an integer value that represents the percentage of the
	 * task that has been completed.
	 * @see #getPercentComplete()
	 */
	public void setPercentComplete(int value) {
		// No range check is done here and the number goes to Outlook unchanged. Half done is
		// passed as 50, not 0.5.
		mDispatch.invokeSetter("PercentComplete", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns a collection representing the recipients for this task item.
	 * @return an instance of the {@link RecipientsCollection} object.
	 */
	public RecipientsCollection getRecipients() {
		Dispatch dispatch = mDispatch.invokeGetter("Recipients").getDispatch();
		
		if(dispatch == null) {
			return null;
		}
		
		// The owning item kind is handed to the collection as TASK, together with the dispatch.
		return new RecipientsCollection(OutlookItemType.TASK, dispatch);
	}
	
	/**
	 * Sets or gets local date and time when a reminder should be displayed for the TaskItem.
	 * @return a Date value.
	 */
	public Date getReminderTime() {
		return mDispatch.invokeGetter("ReminderTime").getDate();
	}

	/**
	 * Sets local date and time when a reminder should be displayed for the TaskItem.
	 * @see #getReminderTime()
	 */
	public void setReminderTime(Date value) {
		mDispatch.invokeSetter("ReminderTime", ComUtil.createVariant(value));
	}
	
	/**
	 * Gets or sets a Boolean value that indicates whether the reminder overrides
	 * the default reminder behavior.
	 * @return a Boolean value.
	 */
	public boolean isReminderOverrideDefault() {
		return mDispatch.invokeGetter("ReminderOverrideDefault").getBoolean();
	}

	/**
	 * Sets a Boolean value that indicates whether the reminder overrides
	 * the default reminder behavior.
	 * @see #isReminderOverrideDefault()
	 */
	public void setReminderOverrideDefault(boolean value) {
		mDispatch.invokeSetter("ReminderOverrideDefault", ComUtil.createVariant(value));
	}
	
	/**
	 * Gets or sets a Boolean value that determines whether Outlook plays a sound when
	 * the reminder appears. True if Outlook plays a sound stored in a WAV file specified by ReminderSoundFile when 
	 * the reminder appears; False if it does not play a sound.
	 * @return a Boolean value.
	 */
	public boolean isReminderPlaySound() {
		return mDispatch.invokeGetter("ReminderPlaySound").getBoolean();
	}

	/**
	 * Gets or sets a Boolean value that determines whether Outlook plays a sound when
	 * the reminder appears. True if Outlook plays a sound stored in a WAV file specified by ReminderSoundFile when 
	 * the reminder appears; False if it does not play a sound.
	 * @see #isReminderPlaySound()
	 */
	public void setReminderPlaySound(boolean value) {
		mDispatch.invokeSetter("ReminderPlaySound", ComUtil.createVariant(value));
	}
	
	/**
	 * Gets or sets a Boolean value that indicates whether or not a reminder will be set for the TaskItem.
	 * @return a Boolean value.
	 */
	public boolean isReminderSet() {
		return mDispatch.invokeGetter("ReminderSet").getBoolean();
	}

	/**
	 * Gets or sets a Boolean value that indicates whether or not a reminder will be set for the TaskItem.
	 * @see #isReminderSet()
	 */
	public void setReminderSet(boolean value) {
		mDispatch.invokeSetter("ReminderSet", ComUtil.createVariant(value));
	}
	
	/**
	 * Gets or sets a String value that represents the full path to a WAV file.
	 * @return a String value.
	 */
	public String getReminderSoundFile() {
		return mDispatch.invokeGetter("ReminderSoundFile").getString();
	}

	/**
	 * Gets or sets a String value that represents the full path to a WAV file.
	 * @see #getReminderSoundFile()
	 */
	public void setReminderSoundFile(String value) {
		mDispatch.invokeSetter("ReminderSoundFile", ComUtil.createVariant(value));
	}
	
	/**
	 * Gets a type indicating the task item's response state.
	 * @return an instance of the {@link TaskResponseType} object.
	 */
	public TaskResponseType getResponseState() {
		// The number is mapped through TaskResponseType.getById. The same type is used as the
		// argument of respond.
		return TaskResponseType.getById(mDispatch.invokeGetter("ResponseState").getAsInt());
	}
	
	/**
	 * Returns or sets a String that represents the job responsibilities of
	 * the task's owner.
	 * @return a String value.
	 */
	public String getRole() {
		return mDispatch.invokeGetter("Role").getString();
	}

	/**
	 * Sets a String that represents the job responsibilities of
	 * the task's owner.
	 * @see #getRole()
	 */
	public void setRole(String value) {
		mDispatch.invokeSetter("Role", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns a value representing the Microsoft Schedule+ priority label
	 * corresponding to the importance of this task item.
	 * @return a String value.
	 */
	public String getSchedulePlusPriority() {
		return mDispatch.invokeGetter("SchedulePlusPriority").getString();
	}

	/**
	 * Sets a value representing the Microsoft Schedule+ priority label
	 * corresponding to the importance of this task item.
	 * @see #getSchedulePlusPriority()
	 */
	public void setSchedulePlusPriority(String value) {
		mDispatch.invokeSetter("SchedulePlusPriority", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets a Date value that represents the start date of the task.
	 * @return a Date value.
	 */
	public Date getStartDate() {
		return mDispatch.invokeGetter("StartDate").getDate();
	}

	/**
	 * Sets a Date value that represents the start date of the task.
	 * @see #getStartDate()
	 */
	public void setStartDate(Date value) {
		mDispatch.invokeSetter("StartDate", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets the current status of a task.
	 * @return an instance of the {@link TaskStatus} object.
	 */
	public TaskStatus getStatus() {
		return TaskStatus.getById(mDispatch.invokeGetter("Status").getAsInt());
	}

	/**
	 * Sets the current status of a task.
	 * @see #getStatus()
	 */
	public void setStatus(TaskStatus value) {
		// value must not be null, or value.getTypeValue() throws NullPointerException. The cast
		// picks the int overload of createVariant.
		mDispatch.invokeSetter("Status", ComUtil.createVariant((int) value.getTypeValue()));
	}
	
	/**
	 * If the task is assigned, StatusOnCompletionRecipients will be set to a
	 * semicolon separated list of addresses to receive status emails when
	 * the task is completed.
	 * @return a String value.
	 */
	public String getStatusOnCompletionRecipients() {
		return mDispatch.invokeGetter("StatusOnCompletionRecipients").getString();
	}

	/**
	 * Sets a semicolon separated list of addresses to receive status emails when
	 * the task is completed.
	 * @see #getStatusOnCompletionRecipients()
	 */
	public void setStatusOnCompletionRecipients(String value) {
		// The string is passed unchanged. Entries are separated by semicolons, in the same form
		// the getter returns.
		mDispatch.invokeSetter("StatusOnCompletionRecipients", ComUtil.createVariant(value));
	}
	
	/**
	 * If the task is assigned, StatusUpdateRecipients will be set to a
	 * semicolon separated list of addresses to receive regular status emails.
	 * @return a String value.
	 */
	public String getStatusUpdateRecipients() {
		return mDispatch.invokeGetter("StatusUpdateRecipients").getString();
	}

	/**
	 * Sets a semicolon separated list of addresses to receive regular status emails.
	 * @see #getStatusUpdateRecipients()
	 */
	public void setStatusUpdateRecipients(String value) {
		mDispatch.invokeSetter("StatusUpdateRecipients", ComUtil.createVariant(value));
	}
	
	/**
	 * Gets or sets a value that is true if the task will be assigned more than once.
	 * @return a Boolean value.
	 */
	public boolean isTeamTask() {
		return mDispatch.invokeGetter("TeamTask").getBoolean();
	}

	/**
	 * Sets a value that is true if the task will be assigned more than once.
	 * @see #isTeamTask()
	 */
	public void setTeamTask(boolean value) {
		mDispatch.invokeSetter("TeamTask", ComUtil.createVariant(value));
	}
	
	/**
	 * Returns or sets the total amount of work that must be completed
	 * to finish the task, measured in minutes; 0 if not used.
	 * @return an int value.
	 */
	public int getTotalWork() {
		// The value is in minutes, the same unit as ActualWork. Against a TotalWork of 480, an
		// ActualWork of 240 is half the planned work.
		return mDispatch.invokeGetter("TotalWork").getInt();
	}

	/**
	 * Sets the total amount of work that must be completed
	 * to finish the task, measured in minutes; 0 if not used.
	 * @see #getTotalWork()
	 */
	public void setTotalWork(int value) {
		// Pass minutes. For example, two 8-hour days are 960.
		mDispatch.invokeSetter("TotalWork", ComUtil.createVariant(value));
	}

	/**
	 * Assigns the task.
	 * @return a TaskItem representing the assigned task. 
	 */
	public OutlookTask assign() {
		// The item returned by Assign is wrapped as a new OutlookTask, separate from this wrapper.
		// The result is null when Outlook returns no object.
		Dispatch dispatch = mDispatch.invokeMethod("Assign").getDispatch();
		
		if(dispatch == null) {
			return null;
		}
		
		return new OutlookTask(dispatch);
	}

	/**
	 * Cancels the response state of the task.
	 */
	public void cancelResponseState() {
		mDispatch.invokeMethod("CancelResponseState");
	}
	
	/**
	 * Removes the recurrence pattern from this task item.
	 */
	public void clearRecurrencePattern() {
		mDispatch.invokeMethod("ClearRecurrencePattern");
	}

	/**
	 * Returns a RecurrencePattern object representing the recurrence pattern
	 * for all of the recurring tasks represented by this TaskItem.
	 * @return an instance of the {@link RecurrencePattern} object.
	 */
	public RecurrencePattern getRecurrencePattern() {
		// The pattern is obtained through a method call, not a property read. The result is null
		// when no pattern object comes back.
		Dispatch dispatch = mDispatch.invokeMethod("GetRecurrencePattern").getDispatch();
		
		if(dispatch == null) {
			return null;
		}
		
		return new RecurrencePattern(dispatch);
	}

	/**
	 * Marks a task as complete.
	 */
	public void markComplete() {
		mDispatch.invokeMethod("MarkComplete");
	}

	/**
	 * Responds to the task.
	 * @param response the response type.
	 * @return the resulting TaskItem.
	 */
	public OutlookTask respond(TaskResponseType response, boolean fromRecurring, boolean createLocal) {
		// The arguments are positional and must stay in this order: response value, fromRecurring,
		// createLocal. response must not be null, or getTypeValue throws NullPointerException
		// before Outlook is called.
		Dispatch dispatch = mDispatch.invokeMethod("Respond", new Variant[] {
				ComUtil.createVariant((int) response.getTypeValue()),
				ComUtil.createVariant(fromRecurring),
				ComUtil.createVariant(createLocal)
		}).getDispatch();
		
		// The result is null when Respond returns no item. Otherwise the resulting item is wrapped
		// as a new OutlookTask.
		if(dispatch == null) {
			return null;
		}
		
		return new OutlookTask(dispatch);
	}

	/**
	 * Saves and sends the TaskItem object.
	 */
	public void send() {
		mDispatch.invokeMethod("Send");
	}
	
	/**
	 * Skips the next occurrence of this recurring TaskItem.
	 * @return a Boolean value that indicates whether or not the next occurrence of this recurring TaskItem was skipped.
	 */
	public boolean skipRecurrence() {
		// The Boolean result of SkipRecurrence is returned as it is.
		return mDispatch.invokeMethod("SkipRecurrence").getBoolean();
	}

	/**
	 * Returns a value that describes the extent of the amount of an Outlook
	 * item that has been downloaded into the current profile on this computer.
	 * @return an instance of the {@link DownloadState} object.
	 */
	public DownloadState getDownloadState() {
		// The number is mapped through DownloadState.getById.
		return DownloadState.getById(mDispatch.invokeGetter("DownloadState").getAsInt());
	}
	
	/**
	 * Displays the categories dialog box for the item.
	 */
	public void showCategoriesDialog() {
		mDispatch.invokeMethod("ShowCategoriesDialog");
	}
	
	/**
	 * Returns a collection of all the named item property objects for existing item properties.
	 * @return an instance of the {@link ItemPropertiesCollection} object.
	 */
	public ItemPropertiesCollection getItemProperties() {
		Dispatch dispatch = mDispatch.invokeGetter("ItemProperties").getDispatch();
		
		if(dispatch == null) {
			return null;
		}
		
		return new ItemPropertiesCollection(dispatch);
	}

	/**
	 * Returns or sets the code page value for encoding of an Internet-formatted item.
	 * @return an int value.
	 */
	public int getInternetCodepage() {
		return mDispatch.invokeGetter("InternetCodepage").getInt();
	}

	/**
	 * Sets the code page value for encoding of an Internet-formatted item.
	 * @see #getInternetCodepage()
	 */
	public void setInternetCodepage(int value) {
		mDispatch.invokeSetter("InternetCodepage", ComUtil.createVariant(value));
	}

	/**
	 * Returns or sets the remote status of an item.
	 * @return an instance of the {@link RemoteStatus} object.
	 */
	public RemoteStatus getMarkForDownload() {
		// The MarkForDownload number is mapped through RemoteStatus.getById.
		return RemoteStatus.getById(mDispatch.invokeGetter("MarkForDownload").getAsInt());
	}

	/**
	 * Sets the remote status of an item.
	 * @see #getMarkForDownload()
	 */
	public void setMarkForDownload(RemoteStatus value) {
		// value must not be null, or value.getTypeValue() throws NullPointerException.
		mDispatch.invokeSetter("MarkForDownload", ComUtil.createVariant((int) value.getTypeValue()));
	}

	/**
	 * Returns an indication of whether there is a conflict on the current item.
	 * @return a Boolean value.
	 */
	public boolean isConflict() {
		return mDispatch.invokeGetter("IsConflict").getBoolean();
	}

	/**
	 * Returns a Boolean value that indicates whether the chosen version of an item was
	 * automatically merged when two users made changes to the same item concurrently.
	 * @return a Boolean value.
	 */
	public boolean isAutoResolvedWinner() {
		return mDispatch.invokeGetter("AutoResolvedWinner").getBoolean();
	}
	
	/**
	 * Returns a collection object that represents all items in conflict with the current item.
	 * @return an instance of the {@link ConflictsCollection} object. 
	 */
	public ConflictsCollection getConflicts() {
		Dispatch dispatch = mDispatch.invokeGetter("Conflicts").getDispatch();
		
		if(dispatch == null) {
			return null;
		}
		
		return new ConflictsCollection(dispatch);
	}
}
