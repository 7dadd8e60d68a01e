/*
 * Names the two task recipient kinds as constants with raw Type numbers 2 and 3 and converts raw
 * numbers back to them; there is no constant for 0 or 1.
 */
package com.garrelio.connector.ms.outlook.recipient;

import com.garrelio.util.AbstractType;

public class TaskRecipientType extends AbstractType {
    public static final TaskRecipientType UPDATE = new TaskRecipientType(2L);
    public static final TaskRecipientType FINAL_STATUS = new TaskRecipientType(3L);

    private TaskRecipientType(long typeValue) {
        super(typeValue);
    }

    /**
     * Returns null for every number except 2 and 3.
     */
    public static TaskRecipientType getById(long typeValue) {
        if (UPDATE.mTypeValue == typeValue) {
            return UPDATE;
        }
        if (FINAL_STATUS.mTypeValue == typeValue) {
            return FINAL_STATUS;
        }
        return null;
    }

    public boolean isUpdate() {
        return AbstractType.equals(this, UPDATE);
    }

    public boolean isFinalStatus() {
        return AbstractType.equals(this, FINAL_STATUS);
    }
}
