/*
 * Wraps a COM dispatch for a report item and exposes its properties as typed Java getters and
 * setters. Each accessor reads or writes one named property, or calls one named method, through
 * the inherited mDispatch, converting values with Variant and ComUtil.createVariant. Enumerated
 * values are turned into integer ids with getTypeValue on the way out and mapped back with the
 * matching getById on the way in. Properties that hold COM objects are wrapped in their own
 * collection or UI classes, and null comes back when the property yields no dispatch.
 */
package com.garrelio.connector.ms.outlook.mail;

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
 * Reports are non-editable messages such as read receipts sent by other users.
 */
public class OutlookReport extends OutlookItem implements IAttachmentsContainer {

	/**
	 * The dispatch is handed to OutlookItem, which supplies the mDispatch field that every
	 * accessor below goes through.
	 */
	public OutlookReport(Dispatch dispatch) {
		super(dispatch);
	}
	
	public OutlookItemType getType() {
		return OutlookItemType.REPORT;
	}
	
	/**
	 * Produces a wrapper of this same report type around any given dispatch.
	 */
	protected OutlookItem createInstance(Dispatch dispatch) {
		return new OutlookReport(dispatch);
	}

	/**
	 * Returns null when the Attachments property yields no dispatch; otherwise wraps it, so each
	 * call builds a fresh collection object over the COM result.
	 */
	public AttachmentsCollection getAttachments() {
		Dispatch dispatch = mDispatch.invokeGetter("Attachments").getDispatch();
		if (dispatch == null)
			return null;
		return new AttachmentsCollection(dispatch);
	}

	/**
	 * Calls add directly on the result of getAttachments, so if that returns null this throws
	 * NullPointerException instead of returning null.
	 */
	public OutlookAttachment createAttachment(File file, AttachmentType type) {
		return getAttachments().add(file, type);
	}

	/**
	 * Fetches the collection again through COM just to read its count; a null collection makes
	 * this throw NullPointerException.
	 */
	public int getAttachmentsCount() {
		return getAttachments().getCount();
	}

	public String getBillingInformation() {
		return mDispatch.invokeGetter("BillingInformation").getString();
	}

	public void setBillingInformation(String value) {
		mDispatch.invokeSetter("BillingInformation", ComUtil.createVariant(value));
	}

	public String getBody() {
		return mDispatch.invokeGetter("Body").getString();
	}

	public void setBody(String value) {
		mDispatch.invokeSetter("Body", ComUtil.createVariant(value));
	}

	public String getCategories() {
		return mDispatch.invokeGetter("Categories").getString();
	}

	public void setCategories(String value) {
		mDispatch.invokeSetter("Categories", ComUtil.createVariant(value));
	}

	public String getCompanies() {
		return mDispatch.invokeGetter("Companies").getString();
	}

	public void setCompanies(String value) {
		mDispatch.invokeSetter("Companies", ComUtil.createVariant(value));
	}

	public String getConversationIndex() {
		return mDispatch.invokeGetter("ConversationIndex").getString();
	}

	public String getConversationTopic() {
		return mDispatch.invokeGetter("ConversationTopic").getString();
	}

	/**
	 * Same null-or-wrap pattern as getAttachments, applied to the FormDescription property.
	 */
	public FormDescription getFormDescription() {
		Dispatch dispatch = mDispatch.invokeGetter("FormDescription").getDispatch();
		if (dispatch == null)
			return null;
		return new FormDescription(dispatch);
	}

	/**
	 * Inspector is reached by reading GetInspector as a property, not through invokeMethod, and is
	 * wrapped only when a dispatch comes back.
	 */
	public Inspector getInspector() {
		Dispatch dispatch = mDispatch.invokeGetter("GetInspector").getDispatch();
		if (dispatch == null)
			return null;
		return new Inspector(dispatch);
	}

	/**
	 * The property's integer value, read with getAsInt, is mapped to the shared ImportanceType
	 * constant by getById.
	 */
	public ImportanceType getImportance() {
		return ImportanceType.getById(mDispatch.invokeGetter("Importance").getAsInt());
	}

	public void setImportance(ImportanceType importanceType) {
		// The type's long id is narrowed to int so the variant sent to COM carries an integer.
		mDispatch.invokeSetter("Importance", ComUtil.createVariant((int) importanceType.getTypeValue()));
	}

	public String getMessageClass() {
		return mDispatch.invokeGetter("MessageClass").getString();
	}

	public void setMessageClass(String value) {
		mDispatch.invokeSetter("MessageClass", ComUtil.createVariant(value));
	}

	public String getMileage() {
		return mDispatch.invokeGetter("Mileage").getString();
	}

	public void setMileage(String value) {
		mDispatch.invokeSetter("Mileage", ComUtil.createVariant(value));
	}

	public boolean isNoAging() {
		return mDispatch.invokeGetter("NoAging").getBoolean();
	}

	public void setNoAging(boolean value) {
		mDispatch.invokeSetter("NoAging", ComUtil.createVariant(value));

	}

	/**
	 * Saved is only read here; this class exposes no setter for it.
	 */
	public boolean isSaved() {
		return mDispatch.invokeGetter("Saved").getBoolean();
	}

	/**
	 * Same id round trip as importance: getAsInt on read, getTypeValue narrowed to int on write.
	 */
	public SensitivityType getSensitivity() {
		return SensitivityType.getById(mDispatch.invokeGetter("Sensitivity").getAsInt());
	}

	public void setSensitivity(SensitivityType sensitivity) {
		mDispatch.invokeSetter("Sensitivity", ComUtil.createVariant((int) sensitivity.getTypeValue()));
	}

	public int getSize() {
		return mDispatch.invokeGetter("Size").getInt();
	}

	public String getSubject() {
		return mDispatch.invokeGetter("Subject").getString();
	}

	public void setSubject(String value) {
		mDispatch.invokeSetter("Subject", ComUtil.createVariant(value));
	}

	public boolean isUnRead() {
		return mDispatch.invokeGetter("UnRead").getBoolean();
	}

	public void setUnRead(boolean value) {
		mDispatch.invokeSetter("UnRead", ComUtil.createVariant(value));
	}

	public UserPropertiesCollection getUserProperties() {
		Dispatch dispatch = mDispatch.invokeGetter("UserProperties").getDispatch();
		if (dispatch == null)
			return null;
		return new UserPropertiesCollection(dispatch);
	}

	/**
	 * Close takes exactly one argument, the chosen option's type value narrowed to int.
	 */
	public void close(InspectorClose how) {
		mDispatch.invokeMethod("Close", new Variant[] { ComUtil.createVariant((int) how.getTypeValue()) });
	}

	/**
	 * Read-only here: the integer property is mapped to a DownloadState constant and no setter is
	 * offered.
	 */
	public DownloadState getDownloadState() {
		return DownloadState.getById(mDispatch.invokeGetter("DownloadState").getAsInt());
	}

	/**
	 * Invoked with no arguments and returns nothing to the caller.
	 */
	public void showCategoriesDialog() {
		mDispatch.invokeMethod("ShowCategoriesDialog");
	}

	public ItemPropertiesCollection getItemProperties() {
		Dispatch dispatch = mDispatch.invokeGetter("ItemProperties").getDispatch();	
		if (dispatch == null)
			return null;
		return new ItemPropertiesCollection(dispatch);
	}

	/**
	 * MarkForDownload uses the same integer round trip through RemoteStatus ids as the other
	 * enumerated properties.
	 */
	public RemoteStatus getMarkForDownload() {
		return RemoteStatus.getById(mDispatch.invokeGetter("MarkForDownload").getAsInt());
	}

	public void setMarkForDownload(RemoteStatus status) {
		mDispatch.invokeSetter("MarkForDownload", ComUtil.createVariant((int) status.getTypeValue()));

	}

	public boolean isConflict() {
		return mDispatch.invokeGetter("IsConflict").getBoolean();
	}

	public boolean isAutoResolvedWinner() {
		return mDispatch.invokeGetter("AutoResolvedWinner").getBoolean();
	}

	/**
	 * Conflicts follows the same pattern: null when no dispatch is returned, otherwise a new
	 * ConflictsCollection over it.
	 */
	public ConflictsCollection getConflicts() {
		Dispatch dispatch = mDispatch.invokeGetter("Conflicts").getDispatch();
		if (dispatch == null)
			return null;
		return new ConflictsCollection(dispatch);
	}

}
