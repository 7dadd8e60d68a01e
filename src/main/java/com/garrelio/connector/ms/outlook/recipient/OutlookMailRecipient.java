/*
 * Wraps a mail item's recipient so its raw Type number is read and written as a MailRecipientType.
 */
package com.garrelio.connector.ms.outlook.recipient;

import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;

public class OutlookMailRecipient extends OutlookRecipient {
    public OutlookMailRecipient(Dispatch dispatch) {
        super(dispatch);
    }

    /**
     * Returns null when the stored number is not 0 to 3.
     */
    public MailRecipientType getType() throws ComponentObjectModelException {
        return MailRecipientType.getById(getTypeValue());
    }

    public void setType(MailRecipientType type) throws ComponentObjectModelException {
        setTypeValue((int) type.getTypeValue());
    }
}
