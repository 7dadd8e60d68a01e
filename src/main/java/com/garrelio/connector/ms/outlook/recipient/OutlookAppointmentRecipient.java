package com.garrelio.connector.ms.outlook.recipient;

import com.garrelio.connector.com.Dispatch;

/**
 * OutlookRecipient.create returns this class for APPOINTMENT items. Appointment recipients use the
 * same types and responses as meeting recipients.
 */
public class OutlookAppointmentRecipient extends OutlookMeetingRecipient {
    public OutlookAppointmentRecipient(Dispatch dispatch) {
        super(dispatch);
    }
}
