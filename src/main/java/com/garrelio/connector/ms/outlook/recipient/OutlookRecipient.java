/*
 * Wraps one recipient dispatch and turns each property read or write into a named getter or setter
 * call on it, converting the returned variant to a Java type or a typed constant. The static
 * create factories choose the wrapper class from the owning item's kind, so a caller that knows
 * the kind gets a subclass whose getType and setType use a typed constant. Those subclasses reach
 * the shared Type property only through the protected getTypeValue and setTypeValue.
 */
package com.garrelio.connector.ms.outlook.recipient;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.addressentry.AddressEntry;
import com.garrelio.connector.ms.outlook.appointment.ResponseStatus;
import com.garrelio.connector.ms.outlook.item.DisplayType;
import com.garrelio.connector.ms.outlook.item.OutlookItemType;

import java.util.Date;

public class OutlookRecipient {
    /**
     * Set only by the constructor and never replaced, so every call on this wrapper goes to the
     * same recipient.
     */
    private Dispatch dispatch;

    public String getAddress() {
        return this.dispatch.invokeGetter("Address").getString();
    }

    /**
     * Returns null when the AddressEntry property yields no dispatch, so callers must check before
     * use.
     */
    public AddressEntry getAddressEntry() {
        Dispatch addressEntryDispatch = this.dispatch.invokeGetter("AddressEntry").getDispatch();
        if (addressEntryDispatch == null) {
            return null;
        }
        return new AddressEntry(addressEntryDispatch);
    }

    public String getAutoResponse() {
        return this.dispatch.invokeGetter("AutoResponse").getString();
    }

    public void setAutoResponse(String autoResponse) {
        this.dispatch.invokeSetter("AutoResponse", ComUtil.createVariant(autoResponse));
    }

    public DisplayType getDisplayType() {
        return DisplayType.getById(this.dispatch.invokeGetter("DisplayType").getAsInt());
    }

    public String getEntryId() {
        return this.dispatch.invokeGetter("EntryID").getString();
    }

    public int getIndex() {
        return this.dispatch.invokeGetter("Index").getInt();
    }

    protected ResponseStatus getMeetingResponseStatus() {
        return ResponseStatus.getById(this.dispatch.invokeGetter("MeetingResponseStatus").getAsInt());
    }

    public String getName() {
        return this.dispatch.invokeGetter("Name").getString();
    }

    public boolean isResolved() {
        return this.dispatch.invokeGetter("Resolved").getBoolean();
    }

    /**
     * An integer outside 0 to 7 makes TrackingStatus.getById return null, which is returned as is.
     */
    public TrackingStatus getTrackingStatus() {
        return TrackingStatus.getById(this.dispatch.invokeGetter("TrackingStatus").getAsInt());
    }

    /**
     * The status's long value is narrowed to int; a null status throws NullPointerException before
     * the setter is called.
     */
    public void setTrackingStatus(TrackingStatus status) {
        this.dispatch.invokeSetter("TrackingStatus", ComUtil.createVariant((int) status.getTypeValue()));
    }

    public Date getTrackingStatusTime() {
        return this.dispatch.invokeGetter("TrackingStatusTime").getDate();
    }

    public void setTrackingStatusTime(Date date) {
        this.dispatch.invokeSetter("TrackingStatusTime", ComUtil.createVariant(date));
    }

    protected int getTypeValue() {
        return this.dispatch.invokeGetter("Type").getInt();
    }

    protected void setTypeValue(int typeValue) {
        this.dispatch.invokeSetter("Type", ComUtil.createVariant(typeValue));
    }

    /**
     * A null dispatch returns null before type is read; otherwise the item type's number is
     * compared with APPOINTMENT, JOURNAL, MAIL, MEETING and TASK in order to build the matching
     * subclass, and any other kind gets a plain OutlookRecipient.
     */
    public static OutlookRecipient create(OutlookItemType type, Dispatch dispatch) {
        if (dispatch == null) {
            return null;
        }
        long typeValue = type.getTypeValue();
        if (typeValue == OutlookItemType.APPOINTMENT.getTypeValue()) {
            return new OutlookAppointmentRecipient(dispatch);
        }
        if (typeValue == OutlookItemType.JOURNAL.getTypeValue()) {
            return new OutlookJournalRecipient(dispatch);
        }
        if (typeValue == OutlookItemType.MAIL.getTypeValue()) {
            return new OutlookMailRecipient(dispatch);
        }
        if (typeValue == OutlookItemType.MEETING.getTypeValue()) {
            return new OutlookMeetingRecipient(dispatch);
        }
        if (typeValue == OutlookItemType.TASK.getTypeValue()) {
            return new OutlookTaskRecipient(dispatch);
        }
        return new OutlookRecipient(dispatch);
    }

    /**
     * Always builds the base class, so getType and setType are not available on the result.
     */
    public static OutlookRecipient create(Dispatch dispatch) {
        if (dispatch == null) {
            return null;
        }
        return new OutlookRecipient(dispatch);
    }

    protected OutlookRecipient(Dispatch dispatch) {
        this.dispatch = dispatch;
    }

    public Dispatch getDispatch() {
        return this.dispatch;
    }

    public void delete() {
        this.dispatch.invokeMethod("Delete");
    }

    /**
     * Sends the start date and the minutes each character covers to FreeBusy and returns its
     * string; the overload below adds a third argument, completeFormat.
     */
    public String freeBusy(Date start, int minPerChar) {
        return this.dispatch.invokeMethod("FreeBusy", new Variant[]{ComUtil.createVariant(start), ComUtil.createVariant(minPerChar)}).getString();
    }

    public String freeBusy(Date start, int minPerChar, boolean completeFormat) {
        return this.dispatch.invokeMethod("FreeBusy", new Variant[]{ComUtil.createVariant(start), ComUtil.createVariant(minPerChar), ComUtil.createVariant(completeFormat)}).getString();
    }

    public boolean resolve() {
        return this.dispatch.invokeMethod("Resolve").getBoolean();
    }
}
