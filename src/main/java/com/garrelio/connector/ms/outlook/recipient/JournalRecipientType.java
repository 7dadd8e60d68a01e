/*
 * Maps a journal recipient's raw Type number to a typed constant; only 1 has a constant,
 * ASSOCIATED_CONTACT, and getById returns null for any other number, which
 * OutlookJournalRecipient.getType passes on unchanged.
 */
package com.garrelio.connector.ms.outlook.recipient;

import com.garrelio.util.AbstractType;

public class JournalRecipientType extends AbstractType {
    public static final JournalRecipientType ASSOCIATED_CONTACT = new JournalRecipientType(1L);

    private JournalRecipientType(long typeValue) {
        super(typeValue);
    }

    public static JournalRecipientType getById(long typeValue) {
        if (ASSOCIATED_CONTACT.mTypeValue == typeValue) {
            return ASSOCIATED_CONTACT;
        }
        return null;
    }

    public boolean isAssociatedContact() {
        return AbstractType.equals(this, ASSOCIATED_CONTACT);
    }
}
