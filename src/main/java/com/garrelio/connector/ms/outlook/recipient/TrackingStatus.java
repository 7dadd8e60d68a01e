/*
 * Defines the eight tracking states a recipient can report, as constants holding raw numbers 0
 * through 7, and converts a number read from a recipient back into its constant. OutlookRecipient
 * uses getById when reading TrackingStatus and the constant's number when writing it. The private
 * constructor means these eight are the only instances, so each is-method is a plain comparison
 * with one constant.
 */
package com.garrelio.connector.ms.outlook.recipient;

import com.garrelio.util.AbstractType;

public class TrackingStatus extends AbstractType {
    public static final TrackingStatus NONE = new TrackingStatus(0L);
    public static final TrackingStatus DELIVERED = new TrackingStatus(1L);
    public static final TrackingStatus NOT_DELIVERED = new TrackingStatus(2L);
    public static final TrackingStatus NOT_READ = new TrackingStatus(3L);
    public static final TrackingStatus RECALL_FAILURE = new TrackingStatus(4L);
    public static final TrackingStatus RECALL_SUCCESS = new TrackingStatus(5L);
    public static final TrackingStatus READ = new TrackingStatus(6L);
    public static final TrackingStatus REPLIED = new TrackingStatus(7L);

    private TrackingStatus(long typeValue) {
        super(typeValue);
    }

    /**
     * Tests the constants in ascending order and returns the first match; a number outside 0 to 7,
     * for example 8 or -1, returns null, which getTrackingStatus passes straight to its caller.
     */
    public static TrackingStatus getById(long typeValue) {
        if (NONE.mTypeValue == typeValue) {
            return NONE;
        }
        if (DELIVERED.mTypeValue == typeValue) {
            return DELIVERED;
        }
        if (NOT_DELIVERED.mTypeValue == typeValue) {
            return NOT_DELIVERED;
        }
        if (NOT_READ.mTypeValue == typeValue) {
            return NOT_READ;
        }
        if (RECALL_FAILURE.mTypeValue == typeValue) {
            return RECALL_FAILURE;
        }
        if (RECALL_SUCCESS.mTypeValue == typeValue) {
            return RECALL_SUCCESS;
        }
        if (READ.mTypeValue == typeValue) {
            return READ;
        }
        if (REPLIED.mTypeValue == typeValue) {
            return REPLIED;
        }
        return null;
    }

    /**
     * NONE holds 0, so a status of zero is reported as NONE rather than null.
     */
    public boolean isNone() {
        return AbstractType.equals(this, NONE);
    }

    public boolean isDelivered() {
        return AbstractType.equals(this, DELIVERED);
    }

    public boolean isNotDelivered() {
        return AbstractType.equals(this, NOT_DELIVERED);
    }

    public boolean isNotRead() {
        return AbstractType.equals(this, NOT_READ);
    }

    public boolean isRecallFailure() {
        return AbstractType.equals(this, RECALL_FAILURE);
    }

    public boolean isRecallSuccess() {
        return AbstractType.equals(this, RECALL_SUCCESS);
    }

    public boolean isRead() {
        return AbstractType.equals(this, READ);
    }

    public boolean isReplied() {
        return AbstractType.equals(this, REPLIED);
    }
}
