/*
 * Names the four recipient kinds of a meeting item, organizer, required, optional and resource, as
 * constants holding raw Type numbers 0 to 3. getById turns a number read from a recipient back
 * into one of these, and the private constructor keeps them the only instances the is-methods
 * compare against.
 */
package com.garrelio.connector.ms.outlook.recipient;

import com.garrelio.util.AbstractType;

public class MeetingRecipientType extends AbstractType {
    public static final MeetingRecipientType ORGANIZER = new MeetingRecipientType(0L);
    public static final MeetingRecipientType REQUIRED = new MeetingRecipientType(1L);
    public static final MeetingRecipientType OPTIONAL = new MeetingRecipientType(2L);
    public static final MeetingRecipientType RESOURCE = new MeetingRecipientType(3L);

    private MeetingRecipientType(long typeValue) {
        super(typeValue);
    }

    /**
     * Unknown numbers return null rather than throwing, so callers of getType must handle a null
     * result.
     */
    public static MeetingRecipientType getById(long typeValue) {
        if (ORGANIZER.mTypeValue == typeValue) {
            return ORGANIZER;
        }
        if (REQUIRED.mTypeValue == typeValue) {
            return REQUIRED;
        }
        if (OPTIONAL.mTypeValue == typeValue) {
            return OPTIONAL;
        }
        if (RESOURCE.mTypeValue == typeValue) {
            return RESOURCE;
        }
        return null;
    }

    public boolean isOrganizer() {
        return AbstractType.equals(this, ORGANIZER);
    }

    public boolean isRequired() {
        return AbstractType.equals(this, REQUIRED);
    }

    public boolean isOptional() {
        return AbstractType.equals(this, OPTIONAL);
    }

    public boolean isResource() {
        return AbstractType.equals(this, RESOURCE);
    }
}
