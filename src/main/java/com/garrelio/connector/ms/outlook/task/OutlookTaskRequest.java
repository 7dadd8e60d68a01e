package com.garrelio.connector.ms.outlook.task;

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
 * A task request item.
 */
public class OutlookTaskRequest extends OutlookItem implements IAttachmentsContainer {

	/**
	 * This class is only built around a dispatch already obtained from Outlook. Nothing checks
	 * that the dispatch is a task request.
	 */
	public OutlookTaskRequest(Dispatch dispatch){
		super(dispatch);
	}

	/**
	 * The kind comes from this class, not from Outlook, so it is always TASK_REQUEST.
	 */
	@Override
	public OutlookItemType getType(){
		return OutlookItemType.TASK_REQUEST;
	}
	
	/**
	 * This factory override makes any wrapper built through it from a dispatch keep the request
	 * class.
	 */
	@Override
	protected OutlookItem createInstance(Dispatch dispatch) {
		return new OutlookTaskRequest(dispatch);
	}
	
	/**
	 * Gets a collection that represent the attachments that are available for this item.
	 * @return the Attachments object.
	 */
	public AttachmentsCollection getAttachments(){
		// Every call asks Outlook for the collection again and nothing is cached here.
		Dispatch dispatch = mDispatch.invokeGetter("Attachments").getDispatch();
		
		// Outlook may hand back no object. This accessor, like the other object-returning
		// accessors in this class, then returns null, so callers must check the result.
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
		// This fetches a fresh collection on each call and throws the same NullPointerException
		// when no collection is returned.
		return getAttachments().getCount();
	}
	
	/**
	 * Returns or sets a string value representing the information used to bill
	 * the contact or client company that is responsible for the item associated with
	 * this TaskItem.
	 * @return String value.
	 */
	public String getBillingInformation() {
		// Each property is resolved by its name string when called. A misspelt name compiles and
		// only fails at run time.
		return mDispatch.invokeGetter("BillingInformation").getString();
	}

	/**
	 * Sets a string value representing the information used to bill
	 * the contact or client company that is responsible for the item associated with
	 * this TaskItem.
	 */
	public void setBillingInformation(String value) {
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
		// All categories come back as one comma-separated string, such as "Red, Work".
		return mDispatch.invokeGetter("Categories").getString();
	}

	/**
	 * Sets a string that contains the categories assigned to
	 * the item.
	 * @see #getCategories()
	 */
	public void setCategories(String value) {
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
		// The raw number is mapped through ImportanceType.getById.
		return ImportanceType.getById(mDispatch.invokeGetter("Importance").getAsInt());
	}

	/**
	 * Sets a value that indicates the relative importance of an item.
	 * @see #getImportance()
	 */
	public void setImportance(ImportanceType value) {
		// value must not be null, or value.getTypeValue() throws NullPointerException. The cast
		// picks the int overload of createVariant.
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
		return SensitivityType.getById(mDispatch.invokeGetter("Sensitivity").getAsInt());
	}

	/**
	 * Sets a value that indicates how the sender of a
	 * message wants the message to be treated when it appears in the
	 * recipient's Inbox.
	 * @see #getSensitivity()
	 */
	public void setSensitivity(SensitivityType value) {
		// value must not be null, or value.getTypeValue() throws NullPointerException.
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
	 * Returns a corresponding TaskItem given a TaskRequestItem.
	 * @param create a Boolean value passed to GetAssociatedTask.
	 * @return a corresponding TaskItem given a TaskRequestItem.
	 */
	public OutlookTask getAssociatedTask(boolean create) {
		// create is passed unchanged as the only argument of GetAssociatedTask. The returned item
		// is wrapped as an OutlookTask, so all the task accessors apply to it.
		Dispatch dispatch = mDispatch.invokeMethod("GetAssociatedTask", new Variant[] {ComUtil.createVariant(create)}).getDispatch();
		
		// The result is null when Outlook returns no associated task.
		if(dispatch == null) {
			return null;
		}
		
		return new OutlookTask(dispatch);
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
