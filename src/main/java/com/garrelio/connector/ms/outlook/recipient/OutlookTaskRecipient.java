/*
 * Wraps a task item's recipient, reading and writing its Type number as a TaskRecipientType.
 */
package com.garrelio.connector.ms.outlook.recipient;

import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;

public class OutlookTaskRecipient extends OutlookRecipient {
    public OutlookTaskRecipient(Dispatch dispatch) {
        super(dispatch);
    }

    /**
     * Only 2 and 3 map to constants; any other stored number, including 0 or 1, yields null.
     */
    public TaskRecipientType getType() throws ComponentObjectModelException {
        return TaskRecipientType.getById(getTypeValue());
    }

    public void setType(TaskRecipientType type) throws ComponentObjectModelException {
        setTypeValue((int) type.getTypeValue());
    }
}
