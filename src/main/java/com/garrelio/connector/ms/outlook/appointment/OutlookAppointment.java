package com.garrelio.connector.ms.outlook.appointment;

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
import com.garrelio.connector.ms.outlook.item.ImportanceType;
import com.garrelio.connector.ms.outlook.item.ItemType;
import com.garrelio.connector.ms.outlook.item.OutlookItem;
import com.garrelio.connector.ms.outlook.item.OutlookItemType;
import com.garrelio.connector.ms.outlook.item.SensitivityType;
import com.garrelio.connector.ms.outlook.mail.OutlookMail;
import com.garrelio.connector.ms.outlook.meeting.MeetingResponse;
import com.garrelio.connector.ms.outlook.meeting.MeetingStatus;
import com.garrelio.connector.ms.outlook.meeting.OutlookMeeting;
import com.garrelio.connector.ms.outlook.properties.ItemPropertiesCollection;
import com.garrelio.connector.ms.outlook.properties.UserPropertiesCollection;
import com.garrelio.connector.ms.outlook.recipient.RecipientsCollection;
import com.garrelio.connector.ms.outlook.recurrence.RecurrencePattern;
import com.garrelio.connector.ms.outlook.recurrence.RecurrenceState;
import com.garrelio.connector.ms.outlook.remote.RemoteStatus;
import com.garrelio.connector.ms.outlook.ui.FormDescription;
import com.garrelio.connector.ms.outlook.ui.Inspector;
import com.garrelio.connector.ms.outlook.ui.InspectorClose;
import com.garrelio.connector.ms.outlook.util.Mapi;

import java.io.File;
import java.util.Date;

/**
 * A Calendar item.
 * 
 * This implementation maps on the Outlook AppointmentItem interface.
 */
public class OutlookAppointment
extends OutlookItem
implements IAttachmentsContainer {
    
    /**
     * The property set GUID used to look up the color label property.
     */
    private final static byte[] propertySetGuid = {0x0, 0x6, 0x20, 0x2, 0x0, 0x0, 0x0, 0x0, (byte) 0xc0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x46};

    /**
     * Constructs a new calendar item instance with
     * a given parent folder.
     * 
     * @param folder The parent folder
     * @throws ComponentObjectModelException If establishing this appointment failed.
     */
    public OutlookAppointment(final OutlookFolder folder) throws ComponentObjectModelException {
        // Asks the folder to create an appointment item and keeps only its dispatch; the wrapper
        // returned by createItem is discarded. The item belongs to the given folder, which need
        // not be the default calendar.
        mDispatch = folder.createItem(ItemType.APPOINTMENT).getDispatch();
    }

    /**
     * Constructs a new calendar appointment instance. The default outlook calendar
     * folder is used as the parent folder.
     * 
     * @param outlook The outlook application.
     * @throws ComponentObjectModelException If establishing this appointment failed.
     */
    public OutlookAppointment(final Outlook outlook) throws ComponentObjectModelException {
        // Same as the folder constructor, but it first resolves the default calendar folder. A COM
        // failure in either step surfaces as ComponentObjectModelException.
        mDispatch = outlook.getDefaultFolder(FolderType.CALENDAR).createItem(ItemType.APPOINTMENT).getDispatch();
    }

    /**
     * Internal constructor which is used by the SDK.
     * 
     * @param dispatch The dispatch pointer this wrapper shall point to.
     */
    public OutlookAppointment(final Dispatch dispatch) {
        // Creates nothing in Outlook; this wrapper only points at an existing dispatch.
        super(dispatch);
    }

    /**
     * Gets the type of item which is described by this instance.
     * 
     * @return The type of this item.
     */
    @Override
    public OutlookItemType getType() {

        // Always returns the same constant, whatever the dispatch actually refers to. The wrapper
        // class is chosen by the caller, so a dispatch of another item kind would still report
        // APPOINTMENT.
        return OutlookItemType.APPOINTMENT;
    }

    /**
     * Creates a new instance wrapping a new dispatch reference of this same item.
     * 
     * @param dispatch The dispatch reference of the new item.
     */
    @Override
    protected OutlookItem createInstance(final Dispatch dispatch) {

        // Must return this subclass, so that a new reference to the same item keeps the
        // appointment accessors and getType still answers APPOINTMENT.
        return new OutlookAppointment(dispatch);
    }

    /**
     * Gets the color label identifier.
     * 
     * @return The integer identifying this color label, or -1 if it cannot be read.
     * 
     * @throws ComponentObjectModelException
     */
    public int getColorLabel() throws ComponentObjectModelException {
        MapiProp mapiProp;
        MapiPropertyValue colorLabelMapiPropertyValue;

        // Null when the MAPI property interface cannot be obtained for this item. The method then
        // reports -1 instead of throwing.
        mapiProp = Mapi.getMapiProp(this);
        if (mapiProp == null) {
            return -1;
        }

        // Resolves the named property in the set given by propertySetGuid with identifier 0x8214,
        // then reads it. setColorLabel resolves the same pair. If only one of the two changes, the
        // setter writes a property the getter never reads.
        colorLabelMapiPropertyValue = mapiProp.getProperty(mapiProp.getIdFromName(propertySetGuid, 0x8214));
        // A missing value also gives -1, so a caller cannot tell an absent label from a stored
        // value of -1.
        if (colorLabelMapiPropertyValue == null) {
            return -1;
        }

        return colorLabelMapiPropertyValue.getInt();
    }

    /**
     * Sets the color label identifier. Does nothing if the MAPI properties are unavailable.
     * 
     * @param label The color label identifier.
     * 
     * @throws ComponentObjectModelException
     */
    public void setColorLabel(final int label) throws ComponentObjectModelException {
        MapiProp mapiProp;

        MapiPropertyValue mapiPropertyValue;

        // Unlike the getter, this method has no result to signal failure. A null MAPI interface or
        // a null property value makes it return without writing anything, and the caller is not
        // told.
        mapiProp = Mapi.getMapiProp(this);
        if (mapiProp == null) {
            return;
        }

        // The int label is wrapped into a MAPI value first. A null result stops the write before
        // any property id is resolved.
        mapiPropertyValue = Mapi.createPropertyValue(label);
        if (mapiPropertyValue == null) {
            return;
        }

        // Uses the same property set and identifier as getColorLabel; keep the two in step.
        mapiProp.setProperty(mapiProp.getIdFromName(propertySetGuid, 0x8214), mapiPropertyValue);
    }

    /*
     * --- Implementation of the IAttachmentsContainer ---
     */

    /*
     * (non-Javadoc)
     * 
     * @see com.garrelio.connector.ms.outlook.attachment.IAttachmentsContainer#getAttachments()
     */
    public AttachmentsCollection getAttachments() {
        Dispatch attachmentsDispatch;
        // Null when Outlook returns no dispatch for Attachments. Each call wraps a new
        // AttachmentsCollection; nothing is cached between calls.
        attachmentsDispatch = mDispatch.invokeGetter("Attachments").getDispatch();
        if (attachmentsDispatch == null) {
            return null;
        }

        return new AttachmentsCollection(attachmentsDispatch);
    }

    /**
     * Convenience method to create a new file attachment on this item.
     * See the method on the AttachmentsCollection implementation for details.
     */
    public OutlookAttachment createAttachment(final File file, final AttachmentType attachmentType) {
        // Fetches the attachments collection again on every call and adds to it; the collection is
        // not kept on this object.
        return getAttachments().add(file, attachmentType);
    }

    public int getAttachmentsCount() {
        return getAttachments().getCount();
    }

    /*
     * --- Revised ApplicationItem interface ---
     */

    /**
     * Gets the billing information associated with the item.
     * 
     * @return The billing information associated with the item.
     */
    public String getBillingInformation() {
        return mDispatch.invokeGetter("BillingInformation").getString();
    }

    /**
     * Sets the billing information associated with the item.
     * 
     * @param billingInformation The new billing information associated with the item.
     */
    public void setBillingInformation(String billingInformation) {
        mDispatch.invokeSetter("BillingInformation", ComUtil.createVariant(billingInformation));
    }

    /**
     * Gets the body of the item (in plain text). The text appears in the message body.
     * 
     * @return The body of the item.
     */
    public String getBody() {
        return mDispatch.invokeGetter("Body").getString();
    }

    /**
     * Sets the body of the item (in plain text). The text appears in the message body.
     * 
     * @param body The body of the item (in plain text). The text appears in the message body.
     */
    public void setBody(String body) {
        mDispatch.invokeSetter("Body", ComUtil.createVariant(body));
    }

    /**
     * Gets the categories assigned to this item. These categories can be any user-defined text strings.
     * Separate multiple categories with commas.
     * <br/>In order to update categories from /to the Outlook UI, use {@code #showCategoriesDialog()}
     *
     * @return The categories assigned to this item.
     */
    public String getCategories() {
        return mDispatch.invokeGetter("Categories").getString();
    }

    /**
     * Sets the categories assigned to this item. These categories can be any user-defined text strings.
     * Separate multiple categories with commas.
     * <br/>In order to update categories from /to the Outlook UI, use {@code #showCategoriesDialog()}
     * 
     * @param categories The categories assigned to this item.
     */
    public void setCategories(String categories) {
        // All categories travel as one string. Two categories are written as "Work, Travel", not
        // as separate values.
        mDispatch.invokeSetter("Categories", ComUtil.createVariant(categories));
    }

    /**
     * Gets the names of the companies associated with this item.
     * 
     * @return The names of the companies associated with this item.
     */
    public String getCompanies() {
        return mDispatch.invokeGetter("Companies").getString();
    }

    /**
     * Sets the names of the companies associated with this item.
     * 
     * @param companies The names of the companies associated with this item.
     */
    public void setCompanies(String companies) {
        mDispatch.invokeSetter("Companies", ComUtil.createVariant(companies));
    }

    /**
     * Gets the thread index of the item's conversation.
     * 
     * @return The thread index of the item's conversation.
     */
    public String getConversationIndex() {
        return mDispatch.invokeGetter("ConversationIndex").getString();
    }

    /**
     * Gets the topic of the item's conversation.
     * 
     * @return The topic of the item's conversation.
     */
    public String getConversationTopic() {
        return mDispatch.invokeGetter("ConversationTopic").getString();
    }

    /**
     * Gets an interface to the actual object which used to define the items' form if it is opened in an Inspector.
     * 
     * @return An interface to the actual object which used to define the items' form.
     */
    public FormDescription getFormDescription() {
        Dispatch formDispatch;
        // Null when no form dispatch is returned. Otherwise every call builds a fresh
        // FormDescription wrapper.
        formDispatch = mDispatch.invokeGetter("FormDescription").getDispatch();
        if (formDispatch == null) {
            return null;
        }

        return new FormDescription(formDispatch);
    }

    /**
     * Gets an inspector object for the item.
     * 
     * @return An inspector object for the item.
     */
    public Inspector getInspector() {
        Dispatch inspectorDispatch;

        // GetInspector is read as a property here, not invoked as a method; a null dispatch gives
        // a null Inspector.
        inspectorDispatch = mDispatch.invokeGetter("GetInspector").getDispatch();
        if (inspectorDispatch == null) {
            return null;
        }

        return new Inspector(inspectorDispatch);
    }

    /**
     * Gets the level of importance attached to the item.
     * 
     * @return The level of importance attached to the item.
     */
    public ImportanceType getImportance() {
        return ImportanceType.getById(mDispatch.invokeGetter("Importance").getAsInt());
    }

    /**
     * Sets the level of importance attached to the item.
     * 
     * @param importance The level of importance attached to the item.
     */
    public void setImportance(ImportanceType importance) {
        // The enum's type value is narrowed to int so the variant carries an integer.
        // getImportance maps that integer back through getById, so both sides must agree on the
        // numbering.
        mDispatch.invokeSetter("Importance", ComUtil.createVariant((int) importance.getTypeValue()));
    }

    /**
     * Gets the value that represents the message class for the Outlook item.
     * 
     * @return The value that represents the message class for the Outlook item.
     */
    public String getMessageClass() {
        return mDispatch.invokeGetter("MessageClass").getString();
    }

    /**
     * Sets the value that represents the message class for the Outlook item.
     * 
     * @param messageClass The value that represents the message class for the Outlook item.
     */
    public void setMessageClass(String messageClass) {
        mDispatch.invokeSetter("MessageClass", ComUtil.createVariant(messageClass));
    }

    /**
     * Gets the mileage associated with the item.
     * 
     * @return The mileage associated with the item.
     */
    public String getMileage() {
        return mDispatch.invokeGetter("Mileage").getString();

    }

    /**
     * Sets the mileage associated with the item.
     * 
     * @param mileage The mileage associated with the item.
     */
    public void setMileage(String mileage) {
        mDispatch.invokeSetter("Mileage", ComUtil.createVariant(mileage));
    }

    /**
     * Gets a value indicating whether to exclude the item from Outlook Auto Archiving.
     * 
     * @return A value indicating whether to exclude the item from Outlook Auto Archiving.
     */
    public boolean isNoAging() {
        return mDispatch.invokeGetter("NoAging").getBoolean();
    }

    /**
     * Sets a value indicating whether to exclude the item from Outlook Auto Archiving.
     * 
     * @param noAging A value indicating whether to exclude the item from Outlook Auto Archiving.
     */
    public void setNoAging(boolean noAging) {
        mDispatch.invokeSetter("NoAging", ComUtil.createVariant(noAging));
    }

    /**
     * Indicates whether the item has been saved since the last change.
     * 
     * @return Whether the item has been saved since the last change.
     */
    public boolean isSaved() {
        // Read-only here; there is no matching setter, because the flag reflects whether pending
        // changes exist.
        return mDispatch.invokeGetter("Saved").getBoolean();
    }

    public SensitivityType getSensitivity() {
        return SensitivityType.getById(mDispatch.invokeGetter("Sensitivity").getAsInt());
    }

    public void setSensitivity(SensitivityType sensitivity) {
        mDispatch.invokeSetter("Sensitivity", ComUtil.createVariant((int) sensitivity.getTypeValue()));
    }

    /**
     * Gets the size in bytes of the item.
     * 
     * @return The size in bytes of the item.
     */
    public int getSize() {
        return mDispatch.invokeGetter("Size").getInt();
    }

    /**
     * Gets the subject of the item.
     * 
     * @return The subject of the item.
     */
    public String getSubject() {
        return mDispatch.invokeGetter("Subject").getString();
    }

    /**
     * Sets the subject of the item.
     * 
     * @param subject The subject of the item.
     */
    public void setSubject(String subject) {
        mDispatch.invokeSetter("Subject", ComUtil.createVariant(subject));
    }

    /**
     * Indicates whether the item has not been read.
     * 
     * @return Whether the item has not been read.
     */
    public boolean isUnRead() {
        return mDispatch.invokeGetter("UnRead").getBoolean();
    }

    /**
     * Sets a value indicating whether the item has not been read.
     * 
     * @param unRead A value indicating whether the item has not been read.
     */
    public void setUnRead(boolean unRead) {
        mDispatch.invokeSetter("UnRead", ComUtil.createVariant(unRead));
    }

    /**
     * Gets the UserProperties collection for the item.
     * 
     * @return The UserProperties collection for the item.
     */
    public UserPropertiesCollection getUserProperties() {
        // Every call wraps a new collection; null comes back unchanged when Outlook supplies no
        // dispatch.
        Dispatch userPropsDispatch = mDispatch.invokeGetter("UserProperties").getDispatch();
        if (userPropsDispatch == null) {
            return null;
        }

        return new UserPropertiesCollection(userPropsDispatch);
    }

    /**
     * Closes the Inspector.
     * 
     * @param actionToTakeAfterClosing The action to take after {@code item.Close} is called.
     */
    public void close(InspectorClose actionToTakeAfterClosing) {
        // Close takes a single argument: the InspectorClose value narrowed to int, which tells
        // Outlook what to do with pending changes.
        mDispatch.invokeMethod("Close", new Variant[]{ComUtil.createVariant((int) actionToTakeAfterClosing.getTypeValue())});
    }

    /*
     * --- Revised AppointmentItem interface ---
     */

    /**
     * Indicates whether the appointment is an all-day event.
     * 
     * @return True if the AppointmentItem is an all-day event. False otherwise.
     */
    public boolean isAllDayEvent() {
        return mDispatch.invokeGetter("AllDayEvent").getBoolean();
    }

    /**
     * Sets whether the appointment is an all-day event.
     * 
     * @param allDayEvent True if the AppointmentItem should be all-day event. False otherwise.
     */
    public void setAllDayEvent(boolean allDayEvent) {
        mDispatch.invokeSetter("AllDayEvent", ComUtil.createVariant(allDayEvent));
    }

    /**
     * Gets a value indicating the busy status of the AppointmentItem.
     * 
     * @return A value indicating the busy status of the AppointmentItem.
     */
    public BusyStatus getBusyStatus() {

        return BusyStatus.getById(mDispatch.invokeGetter("BusyStatus").getAsInt());
    }

    /**
     * Sets a value indicating the busy status of the AppointmentItem.
     * 
     * @param busyStatus The busy status of the AppointmentItem.
     */
    public void setBusyStatus(BusyStatus busyStatus) {
        // Same narrowing to int as the other enum-backed setters; getBusyStatus reads the value
        // back through BusyStatus.getById.
        mDispatch.invokeSetter("BusyStatus", ComUtil.createVariant((int) busyStatus.getTypeValue()));
    }

    /**
     * Gets the duration of the AppointmentItem in minutes.
     * 
     * @return The duration of the AppointmentItem in minutes.
     */
    public int getDuration() {
        // Duration is in minutes; a value of 90 stands for one and a half hours.
        return mDispatch.invokeGetter("Duration").getInt();
    }

    /**
     * Sets the duration of the AppointmentItem in minutes.
     * 
     * @param duration The duration of the AppointmentItem in minutes.
     */
    public void setDuration(int duration) {
        mDispatch.invokeSetter("Duration", ComUtil.createVariant(duration));
    }

    /**
     * Gets the end date and time of the item.
     * 
     * @return End date and time of the item.
     */
    public Date getEnd() {
        return mDispatch.invokeGetter("End").getDate();
    }

    /**
     * Sets the end date and time of the item.
     * 
     * @param end End date and time of the item.
     */
    public void setEnd(Date end) {
        mDispatch.invokeSetter("End", ComUtil.createVariant(end));
    }

    /**
     * Gets a value that indicates the appointment is to be an online meeting.
     * 
     * @return A value that indicates the appointment is to be an online meeting.
     */
    public boolean isOnlineMeeting() {
        return mDispatch.invokeGetter("IsOnlineMeeting").getBoolean();
    }

    /**
     * Sets a value that indicates the appointment is to be an online meeting.
     * 
     * @param isOnlineMeeting A value that indicates the appointment is to be an online meeting.
     */
    public void setIsOnlineMeeting(boolean isOnlineMeeting) {
        mDispatch.invokeSetter("IsOnlineMeeting", ComUtil.createVariant(isOnlineMeeting));
    }

    /**
     * Same as {@link #isRecurring()}.
     * 
     * Gets a value indicating whether this AppointmentItem represents a recurring appointment.
     * 
     * @return True if the appointment recurs. False otherwise.
     */
    public boolean getIsRecurring() {
        // Delegates, so the two names for the same flag can never return different answers.
        return isRecurring();
    }

    /**
     * Gets a value indicating whether this AppointmentItem represents a recurring appointment.
     * 
     * @return True if the appointment recurs. False otherwise.
     */
    public boolean isRecurring() {
        return mDispatch.invokeGetter("IsRecurring").getBoolean();
    }

    /**
     * Gets the location (free form) of the appointment. It can be an internet conference URL or a place.
     * 
     * @return The location (free form) of the appointment.
     */
    public String getLocation() {
        return mDispatch.invokeGetter("Location").getString();
    }

    /**
     * Sets the location (free form) of the appointment. It can be an internet conference URL or a place.
     * 
     * @param location The location (free form) of the appointment.
     */
    public void setLocation(String location) {
        mDispatch.invokeSetter("Location", ComUtil.createVariant(location));
    }

    /**
     * Returns the status of the meeting for the AppointmentItem object.
     * 
     * @return The status of the meeting for the AppointmentItem object.
     */
    public MeetingStatus getMeetingStatus() {
        return MeetingStatus.getById(mDispatch.invokeGetter("MeetingStatus").getAsInt());
    }

    /**
     * Sets the status of the meeting for the AppointmentItem object.
     * 
     * @param meetingStatus The status of the meeting for the AppointmentItem object.
     */
    public void setMeetingStatus(MeetingStatus meetingStatus) {
        mDispatch.invokeSetter("MeetingStatus", ComUtil.createVariant((int) meetingStatus.getTypeValue()));
    }

    /**
     * Gets a value that indicates whether a NetMeeting will be started or rejoined when the appointment's reminder appears.
     * 
     * @return A value that indicates whether a NetMeeting will be started or rejoined when the appointment's reminder appears.
     */
    public boolean isNetMeetingAutoStart() {
        return mDispatch.invokeGetter("NetMeetingAutoStart").getBoolean();
    }

    /**
     * Sets a value that indicates whether a NetMeeting will be started or rejoined when the appointment's reminder appears.
     * 
     * @param autoStart A value that indicates whether a NetMeeting will be started or rejoined when the appointment's reminder appears.
     */
    public void setNetMeetingAutoStart(boolean autoStart) {
        mDispatch.invokeSetter("NetMeetingAutoStart", ComUtil.createVariant(autoStart));
    }

    /**
     * Gets the NetMeeting address for the appointment organizer.
     * 
     * @return The NetMeeting address for the appointment organizer.
     */
    public String getNetMeetingOrganizerAlias() {
        return mDispatch.invokeGetter("NetMeetingOrganizerAlias").getString();
    }

    /**
     * Sets the NetMeeting address for the appointment organizer.
     * 
     * @param organizerAlias The NetMeeting address for the appointment organizer.
     */
    public void setNetMeetingOrganizerAlias(String organizerAlias) {
        mDispatch.invokeSetter("NetMeetingOrganizerAlias", ComUtil.createVariant(organizerAlias));
    }

    /**
     * Gets the NetMeeting server to be used.
     * 
     * @return The NetMeeting server to be used
     */
    public String getNetMeetingServer() {
        return mDispatch.invokeGetter("NetMeetingServer").getString();
    }

    /**
     * Sets the NetMeeting server to be used.
     * 
     * @param netMeetingServer The NetMeeting server to be used
     */
    public void setNetMeetingServer(String netMeetingServer) {
        mDispatch.invokeSetter("NetMeetingServer", ComUtil.createVariant(netMeetingServer));
    }

    /**
     * Gets the NetMeeting protocol that used to join a meeting.
     * 
     * @return The NetMeeting protocol that used to join a meeting.
     */
    public NetMeetingType getNetMeetingType() {
        return NetMeetingType.getById(mDispatch.invokeGetter("NetMeetingType").getAsInt());
    }

    /**
     * Sets the NetMeeting protocol that used to join a meeting.
     * 
     * @param netMeetingType The NetMeeting protocol that used to join a meeting.
     */
    public void setNetMeetingType(NetMeetingType netMeetingType) {
        mDispatch.invokeSetter("NetMeetingType", ComUtil.createVariant((int) netMeetingType.getTypeValue()));
    }

    /**
     * Gets the optional attendees' names for the item.
     * 
     * @return The optional attendees' names for the item.
     */
    public String getOptionalAttendees() {
        return mDispatch.invokeGetter("OptionalAttendees").getString();
    }

    /**
     * Sets the optional attendees' names for the item.
     * 
     * @param optionalAttendees The optional attendees' names for the item.
     */
    public void setOptionalAttendees(String optionalAttendees) {
        mDispatch.invokeSetter("OptionalAttendees", ComUtil.createVariant(optionalAttendees));
    }

    /**
     * Returns the name of the organizer of the meeting for the AppointmentItem object.
     * 
     * @return The name of the organizer of the meeting for the AppointmentItem object.
     */
    public String getOrganizer() {
        return mDispatch.invokeGetter("Organizer").getString();
    }

    /**
     * Returns the Recipients collection for the AppointmentItem that represents all of the recipients for the appointment.
     * 
     * @return The Recipients collection for the AppointmentItem that represents all of the recipients for the appointment.
     */
    public RecipientsCollection getRecipients() {
        Dispatch recipients = mDispatch.invokeGetter("Recipients").getDispatch();
        if (recipients == null) {
            return null;
        }

        // The collection is created knowing it belongs to an appointment, not a mail or meeting
        // item.
        return new RecipientsCollection(OutlookItemType.APPOINTMENT, recipients);
    }

    /**
     * Returns the recurrence state of this item.
     * 
     * @return The recurrence state of this item.
     */
    public RecurrenceState getRecurrenceState() {
        return RecurrenceState.getById(mDispatch.invokeGetter("RecurrenceState").getAsInt());
    }

    /**
     * Gets the number of minutes before the start time of the item that the reminder is triggered.
     * 
     * @return The number of minutes before the start time of the item that the reminder is triggered.
     */
    public int getReminderMinutesBeforeStart() {
        // Counted back from Start. With Start at 10:00 and a value of 15, the reminder is due at
        // 09:45.
        return mDispatch.invokeGetter("ReminderMinutesBeforeStart").getInt();
    }

    /**
     * Sets the number of minutes before the start time of the item that the reminder is triggered.
     * 
     * @param minutes The number of minutes before the start time of the item that the reminder is triggered.
     */
    public void setReminderMinutesBeforeStart(final int minutes) {
        mDispatch.invokeSetter("ReminderMinutesBeforeStart", ComUtil.createVariant(minutes));
    }

    /**
     * Indicates whether an appointment item's reminder overrides default
     * reminder settings.
     * 
     * @return Whether the item's reminder overrides the default reminder settings.
     */
    public boolean isReminderOverrideDefault() {
        return mDispatch.invokeGetter("ReminderOverrideDefault").getBoolean();
    }

    /**
     * Sets a boolean value, indicating whether an appointment item's reminder overrides default
     * reminder settings.
     * 
     * @param reminderOverrideDefault Whether the item's reminder overrides the default reminder settings.
     */
    public void setReminderOverrideDefault(boolean reminderOverrideDefault) {
        mDispatch.invokeSetter("ReminderOverrideDefault", ComUtil.createVariant(reminderOverrideDefault));
    }

    public boolean isReminderPlaySound() {
        return mDispatch.invokeGetter("ReminderPlaySound").getBoolean();
    }

    public void setReminderPlaySound(boolean reminderPlaySound) {
        mDispatch.invokeSetter("ReminderPlaySound", ComUtil.createVariant(reminderPlaySound));
    }

    public boolean isReminderSet() {
        return mDispatch.invokeGetter("ReminderSet").getBoolean();
    }

    public void setReminderSet(boolean reminderSet) {
        mDispatch.invokeSetter("ReminderSet", ComUtil.createVariant(reminderSet));
    }

    /**
     * Indicates the reminder sound for the item.
     * 
     * @return The reminder sound file for the item.
     */
    public String getReminderSoundFile() {
        return mDispatch.invokeGetter("ReminderSoundFile").getString();
    }

    /**
     * Indicates the reminder sound for the item.
     * 
     * @param reminderSoundFile The reminder sound file for the item.
     */
    public void setReminderSoundFile(String reminderSoundFile) {
        mDispatch.invokeSetter("ReminderSoundFile", ComUtil.createVariant(reminderSoundFile));
    }

    public Date getReplyTime() {
        return mDispatch.invokeGetter("ReplyTime").getDate();
    }

    public void setReplyTime(Date replyTime) {
        mDispatch.invokeSetter("ReplyTime", ComUtil.createVariant(replyTime));
    }

    public String getRequiredAttendees() {
        return mDispatch.invokeGetter("RequiredAttendees").getString();
    }

    public void setRequiredAttendees(String requiredAttendees) {
        mDispatch.invokeSetter("RequiredAttendees", ComUtil.createVariant(requiredAttendees));
    }

    public String getResources() {
        return mDispatch.invokeGetter("Resources").getString();
    }

    public void setResources(String resources) {
        mDispatch.invokeSetter("Resources", ComUtil.createVariant(resources));
    }

    public boolean isResponseRequested() {
        return mDispatch.invokeGetter("ResponseRequested").getBoolean();
    }

    public void setResponseRequested(boolean responseRequested) {
        mDispatch.invokeSetter("ResponseRequested", ComUtil.createVariant(responseRequested));
    }

    public ResponseStatus getResponseStatus() {
        // ResponseStatus.getById returns null for any number outside 0 to 5, so this getter can
        // return null.
        return ResponseStatus.getById(mDispatch.invokeGetter("ResponseStatus").getAsInt());
    }

    /**
     * Gets the start time of the item.
     * 
     * @return The start time of the item.
     */
    public Date getStart() {
        return mDispatch.invokeGetter("Start").getDate();
    }

    /**
     * Sets the start time of the item.
     * 
     * @param start The start time of the item.
     */
    public void setStart(Date start) {
        mDispatch.invokeSetter("Start", ComUtil.createVariant(start));
    }

    /*
     * --- Revised AppointmentItem methods ---
     */

    /**
     * Clears the existing recurrence pattern from this appointment.
     */
    public void clearRecurrencePattern() {
        mDispatch.invokeMethod("ClearRecurrencePattern");
    }

    /**
     * Returns a MailItem representing the appointment laid out in vCalendar format.
     * 
     * @return The mail item, or null if none was returned.
     */
    public OutlookMail forwardAsVcal() {
        Dispatch mailDispatch;
        // ForwardAsVcal is invoked as a method. It returns a new mail item, which is wrapped only
        // when a dispatch came back.
        mailDispatch = mDispatch.invokeMethod("ForwardAsVcal").getDispatch();
        if (mailDispatch == null) {
            return null;
        }

        return new OutlookMail(mailDispatch);
    }

    /**
     * Gets the RecurrencePattern object associated with the AppointmentItem object.
     * 
     * @return The RecurrencePattern object associated with the AppointmentItem object.
     */
    public RecurrencePattern getRecurrencePattern() {
        Dispatch recurrencePatternDispatch;

        // GetRecurrencePattern is called as a method, not read as a property. Each call wraps a
        // new RecurrencePattern around the returned dispatch.
        recurrencePatternDispatch = mDispatch.invokeMethod("GetRecurrencePattern").getDispatch();
        if (recurrencePatternDispatch == null) {
            return null;
        }

        return new RecurrencePattern(recurrencePatternDispatch);
    }

    /**
     * Creates and returns a new MeetingItem object that acts as a response to the AppointmentItem object.
     * 
     * @param meetingResponse The type of response.
     * 
     * @return A new MeetingItem object that acts as a response to the AppointmentItem object.
     */
    public OutlookMeeting respond(MeetingResponse meetingResponse) {

        // Respond takes positional arguments, so each overload builds its array in a fixed order.
        // The response type always comes first, narrowed to int.
        Dispatch responseDispatch = mDispatch.invokeMethod("Respond", new Variant[]{ComUtil.createVariant((int) meetingResponse.getTypeValue())}).getDispatch();
        if (responseDispatch == null) {
            // A null dispatch from Respond is passed on as null; no OutlookMeeting is wrapped
            // around it.
            return null;
        }

        return new OutlookMeeting(responseDispatch);
    }

    /**
     * Creates and returns a new MeetingItem object that acts as a response to the AppointmentItem object.
     * 
     * @param meetingResponse The type of response.
     * @param sendResponseNow Passed as the second argument of Respond.
     * 
     * @return A new MeetingItem object that acts as a response to the AppointmentItem object.
     */
    public OutlookMeeting respond(MeetingResponse meetingResponse, boolean sendResponseNow) {

        // sendResponseNow is placed in the second position of the Respond call.
        Dispatch responseDispatch = mDispatch.invokeMethod("Respond", new Variant[]{ComUtil.createVariant((int) meetingResponse.getTypeValue()), ComUtil.createVariant(sendResponseNow)}).getDispatch();
        if (responseDispatch == null) {
            return null;
        }

        return new OutlookMeeting(responseDispatch);
    }

    /**
     * Creates and returns a new MeetingItem object that acts as a response to the AppointmentItem object.
     * 
     * @param meetingResponse The type of response.
     * @param allowUserModifyTheResponse Passed as the second argument of Respond.
     * @param sendResponseNow Passed as the third argument of Respond.
     * 
     * @return A new MeetingItem object that acts as a response to the AppointmentItem object.
     */
    public OutlookMeeting respond(MeetingResponse meetingResponse, boolean allowUserModifyTheResponse, boolean sendResponseNow) {

        // Three positional arguments, in this order: the response type,
        // allowUserModifyTheResponse, then sendResponseNow. Swapping the two booleans would
        // silently swap their meaning.
        Dispatch responseDispatch = mDispatch.invokeMethod("Respond", new Variant[]{ComUtil.createVariant((int) meetingResponse.getTypeValue()), ComUtil.createVariant(allowUserModifyTheResponse), ComUtil.createVariant(sendResponseNow)}).getDispatch();
        if (responseDispatch == null) {
            return null;
        }

        return new OutlookMeeting(responseDispatch);
    }

    /**
     * Sends the item to the specified recipients.
     */
    public void send() {
        mDispatch.invokeMethod("Send");
    }

    /*
     * --- Exchange specific stuff ---
     */

    public String getNetMeetingDocPathName() {
        return mDispatch.invokeGetter("NetMeetingDocPathName").getString();
    }

    public void setNetMeetingDocPathName(String netMeetingDocPathName) {
        mDispatch.invokeSetter("NetMeetingDocPathName", ComUtil.createVariant(netMeetingDocPathName));
    }

    public String getNetShowURL() {
        return mDispatch.invokeGetter("NetShowURL").getString();
    }

    public void setNetShowURL(String netShowURL) {
        mDispatch.invokeSetter("NetShowURL", ComUtil.createVariant(netShowURL));
    }

    public boolean isConferenceServerAllowExternal() {
        return mDispatch.invokeGetter("ConferenceServerAllowExternal").getBoolean();
    }

    public void setConferenceServerAllowExternal(boolean conferenceServerAllowExternal) {
        mDispatch.invokeSetter("ConferenceServerAllowExternal", ComUtil.createVariant(conferenceServerAllowExternal));
    }

    public String getConferenceServerPassword() {
        return mDispatch.invokeGetter("ConferenceServerPassword").getString();
    }

    public void setConferenceServerPassword(String conferenceServerPassword) {
        mDispatch.invokeSetter("ConferenceServerPassword", ComUtil.createVariant(conferenceServerPassword));
    }

    /*
     * --- Revised _AppointmentItem interface ---
     */

    /**
     * Returns the ItemProperties collection of the item.
     * 
     * @return The ItemProperties collection, or null if none was returned.
     */
    public ItemPropertiesCollection getItemProperties() {
        // Same pattern as the other collection getters: a new wrapper per call, or null when there
        // is no dispatch.
        Dispatch itemPropertiesDispatch = mDispatch.invokeGetter("ItemProperties").getDispatch();
        if (itemPropertiesDispatch == null) {
            return null;
        }

        return new ItemPropertiesCollection(itemPropertiesDispatch);
    }

    /*
     * --- Revised MeetingItem interface ---
     */

    /**
     * Returns the download state of the item.
     * 
     * @return A DownloadState value.
     */
    public DownloadState getDownloadState() {
        return DownloadState.getById(mDispatch.invokeGetter("DownloadState").getAsInt());
    }

    /*
     * --- Revised MailItem interface ---
     */

    /**
     * Displays the Color Categories dialog box so that the user can assign categories to the item.
     */
    public void showCategoriesDialog() {
        mDispatch.invokeMethod("ShowCategoriesDialog");
    }

    /**
     * Gets the Internet code page used by the item when it is converted to Internet format.
     * 
     * @return The Internet code page used by the item when it is converted to Internet format.
     */
    public int getInternetCodepage() {
        // The value is a numeric code page identifier, such as 65001 for UTF-8, passed through
        // unchanged.
        return mDispatch.invokeGetter("InternetCodepage").getInt();
    }

    public void setInternetCodepage(final int codepage) {
        mDispatch.invokeSetter("InternetCodepage", ComUtil.createVariant(codepage));
    }

    /*
     * --- Revised MailItem interface ---
     */

    /**
     * Indicates the status of the item in a remote mailbox.
     * 
     * @return The status of the item in a remote mailbox.
     */
    public RemoteStatus getMarkForDownload() {
        return RemoteStatus.getById(mDispatch.invokeGetter("MarkForDownload").getAsInt());
    }

    /**
     * Indicates the status of the item in a remote mailbox.
     * 
     * @param markForDownload The status of the item in a remote mailbox.
     */
    public void setMarkForDownload(RemoteStatus markForDownload) {
        // Narrowed to int like the other enum setters; getMarkForDownload maps the number back
        // through RemoteStatus.getById.
        mDispatch.invokeSetter("MarkForDownload", ComUtil.createVariant((int) markForDownload.getTypeValue()));
    }

    /**
     * Indicates whether the item is in conflict with other instances of this item.
     * 
     * @return Whether the item is in conflict.
     */
    public boolean isConflict() {
        return mDispatch.invokeGetter("IsConflict").getBoolean();
    }

    /**
     * Gets the URL for the Meeting Workspace.
     * 
     * @return The URL for the Meeting Workspace.
     */
    public String getMeetingWorkspaceURL() {
        return mDispatch.invokeGetter("MeetingWorkspaceURL").getString();
    }

    /**
     * Indicates whether an item was selected as the winner during the automatic conflict-resolution process.
     * 
     * @return Whether an item was selected as the winner during the automatic conflict-resolution process.
     */
    public boolean isAutoResolvedWinner() {
        return mDispatch.invokeGetter("AutoResolvedWinner").getBoolean();
    }

    /**
     * Gets the collection of conflict items for this item.
     * 
     * @return The collection of conflict items, or null if none was returned.
     */
    public ConflictsCollection getConflicts() {
        // A new ConflictsCollection wrapper on each call, or null when Outlook returns no
        // dispatch.
        Dispatch conflictingItems = mDispatch.invokeGetter("Conflicts").getDispatch();
        if (conflictingItems == null) {
            return null;
        }

        return new ConflictsCollection(conflictingItems);
    }

}
