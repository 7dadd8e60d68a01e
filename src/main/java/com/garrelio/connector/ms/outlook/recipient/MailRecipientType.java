/*
 * Defines the four recipient kinds of a mail item as shared constants built from the raw Type
 * numbers 0 to 3, and turns a raw number back into its constant. Because the constructor is
 * private, these are the only instances, so each is-method is a comparison with one constant.
 */
package com.garrelio.connector.ms.outlook.recipient;

import com.garrelio.util.AbstractType;

public class MailRecipientType extends AbstractType {
    public static final MailRecipientType ORIGINATOR = new MailRecipientType(0L);
    public static final MailRecipientType TO = new MailRecipientType(1L);
    public static final MailRecipientType CC = new MailRecipientType(2L);
    public static final MailRecipientType BCC = new MailRecipientType(3L);

    private MailRecipientType(long typeValue) {
        super(typeValue);
    }

    /**
     * Checks each constant in turn; any value outside 0 to 3, such as 4 or -1, falls through to
     * null rather than throwing.
     */
    public static MailRecipientType getById(long typeValue) {
        if (ORIGINATOR.mTypeValue == typeValue) {
            return ORIGINATOR;
        }
        if (TO.mTypeValue == typeValue) {
            return TO;
        }
        if (CC.mTypeValue == typeValue) {
            return CC;
        }
        if (BCC.mTypeValue == typeValue) {
            return BCC;
        }
        return null;
    }

    public boolean isOriginator() {
        return AbstractType.equals(this, ORIGINATOR);
    }

    public boolean isTo() {
        return AbstractType.equals(this, TO);
    }

    public boolean isCC() {
        return AbstractType.equals(this, CC);
    }

    public boolean isBCC() {
        return AbstractType.equals(this, BCC);
    }
}
