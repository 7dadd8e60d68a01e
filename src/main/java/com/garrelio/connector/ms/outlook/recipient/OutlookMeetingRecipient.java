/*
 * Wraps a meeting item's recipient, giving typed access to its Type number through
 * MeetingRecipientType and publicly exposing the response status that the base class keeps
 * protected.
 */
package com.garrelio.connector.ms.outlook.recipient;

import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.ms.outlook.appointment.ResponseStatus;

public class OutlookMeetingRecipient extends OutlookRecipient {
    public OutlookMeetingRecipient(Dispatch dispatch) {
        super(dispatch);
    }

    public MeetingRecipientType getType() throws ComponentObjectModelException {
        return MeetingRecipientType.getById(getTypeValue());
    }

    /**
     * The constant's long value is narrowed to int; the defined values 0 to 3 fit unchanged.
     */
    public void setType(MeetingRecipientType type) throws ComponentObjectModelException {
        setTypeValue((int) type.getTypeValue());
    }

    public ResponseStatus getResponseStatus() throws ComponentObjectModelException {
        return getMeetingResponseStatus();
    }
}
