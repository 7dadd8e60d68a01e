/*
 * Fixes six response-status constants, each wrapping a numeric code from 0 to 5. getById turns a
 * raw code back into the matching constant, and the is* methods test an instance against one
 * constant through AbstractType.equals. OutlookAppointment.getResponseStatus reads the item's
 * "ResponseStatus" value as an int and passes it to getById.
 */
package com.garrelio.connector.ms.outlook.appointment;

import com.garrelio.util.AbstractType;

public class ResponseStatus
extends AbstractType {

    /**
     * No response
     */
    public static final ResponseStatus NONE = new ResponseStatus(0L);

    /**
     * Organized
     */
    public static final ResponseStatus ORGANIZED = new ResponseStatus(1L);

    /**
     * Tentative
     */
    public static final ResponseStatus TENTATIVE = new ResponseStatus(2L);

    /**
     * Accepted
     */
    public static final ResponseStatus ACCEPTED = new ResponseStatus(3L);

    /**
     * Declined
     */
    public static final ResponseStatus DECLINED = new ResponseStatus(4L);

    /**
     * Not Responded
     */
    public static final ResponseStatus NOT_RESPONDED = new ResponseStatus(5L);

    /**
     * Constructs a type instance based on a given typevalue.
     * 
     * @param typeValue
     */
    private ResponseStatus(long typeValue) {
        // The constructor is private, so the six constants above are the only instances, and
        // getById hands back one of them or null.
        super(typeValue);
    }

    public static ResponseStatus getById(final long respStatus) {
        
        if (NONE.mTypeValue == respStatus) {
            return NONE;
        } else if (ORGANIZED.mTypeValue == respStatus) {
            return ORGANIZED;
        } else if (TENTATIVE.mTypeValue == respStatus) {
            return TENTATIVE;
        } else if (ACCEPTED.mTypeValue == respStatus) {
            return ACCEPTED;
        } else if (DECLINED.mTypeValue == respStatus) {
            return DECLINED;
        } else if (NOT_RESPONDED.mTypeValue == respStatus) {
            return NOT_RESPONDED;
        }
        
        // Any code outside 0 to 5, for example 7, matches no constant and reaches here, so callers
        // must handle a null result.
        return null;
    }
    
    /**
     * Each predicate compares this instance with a single constant, so exactly one of the six is
     * true for any instance.
     */
    public boolean isNone() {
        return AbstractType.equals(this, NONE);
    }
    
    public boolean isOrganized() {
        return AbstractType.equals(this, ORGANIZED);
    }
    
    public boolean isTentative() {
        return AbstractType.equals(this, TENTATIVE);
    }
    
    public boolean isAccepted() {
        return AbstractType.equals(this, ACCEPTED);
    }
    
    public boolean isDeclined() {
        return AbstractType.equals(this, DECLINED);
    }
    
    public boolean isNotResponded() {
        return AbstractType.equals(this, NOT_RESPONDED);
    }
}
