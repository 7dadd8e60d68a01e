/*
 * Wraps a recipient of a journal item so its raw Type number is read and written as a
 * JournalRecipientType instead of a bare integer.
 */
package com.garrelio.connector.ms.outlook.recipient;

import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;

public class OutlookJournalRecipient extends OutlookRecipient {
    public OutlookJournalRecipient(Dispatch dispatch) {
        super(dispatch);
    }

    public JournalRecipientType getType() throws ComponentObjectModelException {
        return JournalRecipientType.getById(getTypeValue());
    }

    /**
     * Passing null throws a NullPointerException before anything is sent.
     */
    public void setType(JournalRecipientType type) throws ComponentObjectModelException {
        setTypeValue((int) type.getTypeValue());
    }
}
