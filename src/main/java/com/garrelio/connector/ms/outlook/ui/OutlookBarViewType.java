package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.util.AbstractType;

/**
 * The OlOutlookBarViewType enumeration defines how items are displayed in the Outlook bar.
 */
public class OutlookBarViewType extends AbstractType {
    /**
     * Items in the Outlook group are displayed using large icons.
     */
    public static final OutlookBarViewType LARGE_ICON = new OutlookBarViewType(0);

    /**
     * Items in the Outlook group are displayed using small icons.
     */
    public static final OutlookBarViewType SMALL_ICON = new OutlookBarViewType(1);

    /**
     * The constructor is private, so the two constants are the only instances, and getById returns
     * those same objects.
     */
    private OutlookBarViewType(long outlookBarViewTypeValue) {
        super(outlookBarViewTypeValue);
    }

    /**
     * Get the OutlookBarViewType for the provided type id.
     *
     * @param id the type id.
     *
     * @return The OutlookBarViewType for the provided type id.
     */
    public static OutlookBarViewType getById(long id) {
        // Matches on the numeric code: 0 gives LARGE_ICON and 1 gives SMALL_ICON.
        if (LARGE_ICON.mTypeValue == id) {
            return LARGE_ICON;
        }

        if (SMALL_ICON.mTypeValue == id) {
            return SMALL_ICON;
        }

        // Any other code gives null, so callers of getById must handle null.
        return null;
    }

    /**
     * Determines if this instance represents a large icon OutlookBarViewType.
     */
    public boolean isLargeIcon() {
        return equals(this, LARGE_ICON);
    }

    /**
     * Determines if this instance represents a small icon OutlookBarViewType.
     */
    public boolean isSmallIcon() {
        return equals(this, SMALL_ICON);
    }
}
