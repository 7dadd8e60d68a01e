package com.garrelio.connector.ms.outlook.remote;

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
import com.garrelio.connector.ms.outlook.ui.FormDescription;
import com.garrelio.connector.ms.outlook.ui.Inspector;
import com.garrelio.connector.ms.outlook.ui.InspectorClose;

import java.io.File;

/**
 * Outlook Remote Item.
 */
public class OutlookRemoteItem extends OutlookItem implements IAttachmentsContainer {
    
    /**
     * Create new Outlook Remote Item object.
     */
    public OutlookRemoteItem( final Dispatch dispatch) {
        // Every accessor below reads or writes a named COM property on this dispatch, so the
        // dispatch has to stay usable for as long as the wrapper is used.
        super(dispatch);
    }
    
    /**
     * Returns the item type.
     */
    public OutlookItemType getType() {
        return OutlookItemType.REMOTE_ITEM;
    }
    
    /**
     * Wraps another dispatch in this same subtype, so anything built through this hook stays an
     * OutlookRemoteItem rather than a plain OutlookItem.
     */
    protected OutlookItem createInstance(final Dispatch dispatch) {
        return new OutlookRemoteItem(dispatch);
    }
    
    /**
     * This property is read-only.
     */
    public AttachmentsCollection getAttachments() {
        // A missing collection comes back as null here, and createAttachment and
        // getAttachmentsCount use the result without checking it.
        final Dispatch dispatch = mDispatch.invokeGetter("Attachments").getDispatch();
        if(dispatch == null) {
            return null;
        }
        return new AttachmentsCollection(dispatch);
    }
    
    /**
     * Create and add a new attachment with specified file information.
     */
    public OutlookAttachment createAttachment(final File file, final AttachmentType type) {
        // If the item yields no Attachments collection, getAttachments returns null and this line
        // throws NullPointerException.
        return getAttachments().add(file, type);
    }
    
    /**
     * Read-only property. The number of attachments for the current item.
     */
    public int getAttachmentsCount() {
        // A new collection wrapper is fetched on each call, with the same NullPointerException
        // when no collection is returned.
        return getAttachments().getCount();
    }
    
    /**
     * The billing information associated with the item.
     */
    public String getBillingInformation() {
        return mDispatch.invokeGetter("BillingInformation").getString();
    }
    
    public void setBillingInformation(final String billingInformation) {
        mDispatch.invokeSetter("BillingInformation",ComUtil.createVariant(billingInformation));
    }
    
    public String getBody() {
        return mDispatch.invokeGetter("Body").getString();
    }
    
    public void setBody(final String body) {
        mDispatch.invokeSetter("Body",ComUtil.createVariant(body));
    }
    
    /**
     * Categories associated with the item.
     */
    public String getCategories() {
        return mDispatch.invokeGetter("Categories").getString();
    }
    
    public void setCategories(final String categories) {
        mDispatch.invokeSetter("Categories",ComUtil.createVariant(categories));
    }
    
    /**
     * Companies associated with the item.
     */
    public String getCompanies() {
        return mDispatch.invokeGetter("Companies").getString();
    }
    
    public void setCompanies(final String companies) {
        mDispatch.invokeSetter("Companies",ComUtil.createVariant(companies));
    }
    
    /**
     * Returns a unique identifier for the conversation that the item is part of.
     */
    public String getConversationIndex() {
        return mDispatch.invokeGetter("ConversationIndex").getString();
    }
    
    /**
     * Returns the topic of the conversation containing the item.
     */
    public String getConversationTopic() {
        return mDispatch.invokeGetter("ConversationTopic").getString();
    }
    
    /**
     * This property is read-only.
     */
    public FormDescription getFormDescription() {
        final Dispatch dispatch = mDispatch.invokeGetter("FormDescription").getDispatch();
        if(dispatch == null) {
            return null;
        }
        return(new FormDescription(dispatch));
    }
    
    /**
     * This property is read-only.
     */
    public Inspector getInspector() {
        // The COM property itself is named GetInspector, yet it is read with invokeGetter like any
        // other property rather than called as a method.
        final Dispatch dispatch = mDispatch.invokeGetter("GetInspector").getDispatch();
        if(dispatch == null) {
            return null;
        }
        return new Inspector(dispatch);
    }
    
    /**
     * The importance of the Outlook item.
     */
    public ImportanceType getImportance() {
        // Importance travels as an integer code and is mapped back to the matching ImportanceType
        // constant.
        return (ImportanceType.getById(mDispatch.invokeGetter("Importance").getAsInt()));
    }
    
    public void setImportance(final ImportanceType importance) {
        // The long type value is narrowed to int for the variant, and a null importance throws
        // NullPointerException before any COM call is made.
        mDispatch.invokeSetter("Importance",ComUtil.createVariant((int)importance.getTypeValue()));
    }
    
    /**
     * Returns or sets the message class for the item.
     */
    public String getMessageClass() {
        return mDispatch.invokeGetter("MessageClass").getString();
    }
    
    public void setMessageClass(final String messageClass) {
        mDispatch.invokeSetter("MessageClass",ComUtil.createVariant(messageClass));
    }
    
    /**
     * The mileage associated with the item.
     */
    public String getMileage() {
        return mDispatch.invokeGetter("Mileage").getString();
    }
    
    public void setMileage(final String mileage) {
        mDispatch.invokeSetter("Mileage",ComUtil.createVariant(mileage));
    }
    
    /**
     * Whether AutoArchive excludes this item.
     */
    public boolean isNoAging() {
        return mDispatch.invokeGetter("NoAging").getBoolean();
        
    }
    
    public void setNoAging(final boolean noAging) {
        mDispatch.invokeSetter("NoAging",ComUtil.createVariant(noAging));
    }
    
    /**
     * Indicates whether the current item has been modified since it was last saved to disk.
     */
    public boolean isSaved() {
        return mDispatch.invokeGetter("Saved").getBoolean();
    }
    
    /**
     * The sensitivity for the Outlook item.
     */
    public SensitivityType getSensitivity() {
        return (SensitivityType.getById(mDispatch.invokeGetter("Sensitivity").getAsInt()));
    }
    
    public void setSensitivity(final SensitivityType sensitivity) {
        mDispatch.invokeSetter("Sensitivity",ComUtil.createVariant((int)sensitivity.getTypeValue()));
    }
    
    /**
     * Size of the item in bytes.
     */
    public int getSize() {
        return mDispatch.invokeGetter("Size").getInt();
    }
    
    /**
     * Subject of the Outlook item.
     */
    public String getSubject() {
        return mDispatch.invokeGetter("Subject").getString();
    }
    
    public void setSubject(final String subject) {
        mDispatch.invokeSetter("Subject",ComUtil.createVariant(subject));
    }
    
    /**
     * Whether the item has been opened. Read/write.
     */
    public boolean isUnRead() {
        return mDispatch.invokeGetter("UnRead").getBoolean();
    }
    
    public void setUnRead(final boolean unRead) {
        mDispatch.invokeSetter("UnRead",ComUtil.createVariant(unRead));
    }
    
    /**
     * This property is read-only.
     */
    public UserPropertiesCollection getUserProperties() {
        final Dispatch dispatch = mDispatch.invokeGetter("UserProperties").getDispatch();
        if(dispatch == null) {
            return null;
        }
        return new UserPropertiesCollection(dispatch);
    }
    
    public void close(final InspectorClose saveMode) {
        // The save mode goes to Close as its integer code, the only argument passed.
        mDispatch.invokeMethod("Close", new Variant[] {ComUtil.createVariant((int)saveMode.getTypeValue())});
    }
    
    /**
     * Indicate whether the item contains attachments. Read-only.
     */
    public boolean isHasAttachment() {
        return mDispatch.invokeGetter("HasAttachment").getBoolean();
    }
    
    public String getRemoteMessageClass() {
        return mDispatch.invokeGetter("RemoteMessageClass").getString();
    }
    
    /**
     * Transfer size of the item in bytes. Read-only.
     */
    public int getTransferSize() {
        return mDispatch.invokeGetter("TransferSize").getInt();
    }
    
    public int getTransferTime() {
        return mDispatch.invokeGetter("TransferTime").getInt();
    }
    
    public DownloadState getDownloadState() {
        return DownloadState.getById(mDispatch.invokeGetter("DownloadState").getAsInt());
    }
    
    public void showCategoriesDialog() {
        mDispatch.invokeMethod("ShowCategoriesDialog");
    }
    
    /**
     * Returns the ItemProperties collection of the item. Read-only.
     */
    public ItemPropertiesCollection getItemProperties() {
        final Dispatch dispatch = mDispatch.invokeGetter("ItemProperties").getDispatch();
        if(dispatch == null) {
            return null;
        }
        return new ItemPropertiesCollection(dispatch);
    }
    
    /**
     * Returns the download mark status of the remote item.
     */
    public RemoteStatus getMarkForDownload() {
        // RemoteStatus.getById returns null for any code other than 0 through 4, so an unexpected
        // value reaches the caller as null.
        return RemoteStatus.getById(mDispatch.invokeGetter("MarkForDownload").getAsInt());
    }
    
    public void setMarkForDownload(final RemoteStatus value) {
        // Codes 0 to 4 fit in an int, so the narrowing cast loses nothing, and a null value throws
        // NullPointerException.
        mDispatch.invokeSetter("MarkForDownload",ComUtil.createVariant((int)value.getTypeValue()));
    }
    
    /**
     * Returns TRUE if the item is in conflict with another item.
     */
    public boolean isConflict() {
        return mDispatch.invokeGetter("IsConflict").getBoolean();
    }
    
    public boolean isAutoResolvedWinner() {
        return mDispatch.invokeGetter("AutoResolvedWinner").getBoolean();
    }
    
    /**
     * Returns the ConflictsCollection representing the set of conflicting items.
     */
    public ConflictsCollection getConflicts() {
        // Returns null rather than an empty collection when no Conflicts dispatch is returned.
        final Dispatch dispatch = mDispatch.invokeGetter("Conflicts").getDispatch();
        if(dispatch == null) {
            return null;
        }
        return new ConflictsCollection(dispatch);
    }
    
}
