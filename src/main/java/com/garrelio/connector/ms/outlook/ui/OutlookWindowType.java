package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.util.AbstractType;

/**
 * Represents the type of Outlook window.
 */
public class OutlookWindowType extends AbstractType {
    /**
     * An explorer window.
     */
    public static final OutlookWindowType EXPLORER = new OutlookWindowType(0);

    /**
     * An inspector window.
     */
    public static final OutlookWindowType INSPECTOR = new OutlookWindowType(1);

    /**
     * The constructor is private, so EXPLORER and INSPECTOR are the only instances, and getById
     * returns them.
     */
    private OutlookWindowType(long outlookWindowTypeValue) {
        super(outlookWindowTypeValue);
    }

    /**
     * Get the OutlookWindowType for the provided type id.
     *
     * @param id the type id.
     *
     * @return The OutlookWindowType for the provided type id.
     */
    public static OutlookWindowType getById(long id) {
        // Matches on the numeric code: 0 gives EXPLORER and 1 gives INSPECTOR.
        if (EXPLORER.mTypeValue == id) {
            return EXPLORER;
        }

        if (INSPECTOR.mTypeValue == id) {
            return INSPECTOR;
        }

        // Any other code gives null rather than an exception.
        return null;
    }

    /**
     * Determines if this instance represents an explorer OutlookWindowType.
     */
    public boolean isExplorer() {
        return equals(this, EXPLORER);
    }

    /**
     * Determines if this instance represents an inspector OutlookWindowType.
     */
    public boolean isInspector() {
        return equals(this, INSPECTOR);
    }
}
