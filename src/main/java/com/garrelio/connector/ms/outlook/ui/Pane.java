package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.util.AbstractType;

/**
 * Represents an Outlook UI pane or bar.
 */
public class Pane extends AbstractType {
    /**
     * Retrieves an OutlookBarPane object that represents the Outlook bar pane.
     */
    public static final Pane OUTLOOK_BAR = new Pane(1);

    /**
     * Retrieves an OutlookBarPane object that represents the folder list pane.
     */
    public static final Pane FOLDER_LIST = new Pane(2);

    /**
     * Retrieves an OutlookBarPane object that represents preview pane.
     */
    public static final Pane PREVIEW = new Pane(3);

    /**
     * Retrieves an OutlookBarPane object that represents current navigation pane.
     */
    public static final Pane NAVIGATION_PANE = new Pane(4);

    /**
     * Pane codes start at 1, not 0, unlike the other types in this package. The constructor is
     * private, so only these four constants exist.
     */
    private Pane(long paneValue) {
        super(paneValue);
    }

    /**
     * Get the Pane for the provided type id.
     *
     * @param id the type id.
     *
     * @return The Pane for the provided type id.
     */
    public static Pane getById(long id) {
        // Codes 1 through 4 map to OUTLOOK_BAR, FOLDER_LIST, PREVIEW and NAVIGATION_PANE, in that
        // order.
        if (OUTLOOK_BAR.mTypeValue == id) {
            return OUTLOOK_BAR;
        }

        if (FOLDER_LIST.mTypeValue == id) {
            return FOLDER_LIST;
        }

        if (PREVIEW.mTypeValue == id) {
            return PREVIEW;
        }

        if (NAVIGATION_PANE.mTypeValue == id) {
            return NAVIGATION_PANE;
        }

        // Any other code, including 0, gives null.
        return null;
    }

    /**
     * Determines if this instance represents an Outlook bar Pane.
     */
    public boolean isOutlookBar() {
        return equals(this, OUTLOOK_BAR);
    }

    /**
     * Determines if this instance represents a folder list Pane.
     */
    public boolean isFolderList() {
        return equals(this, FOLDER_LIST);
    }

    /**
     * Determines if this instance represents a preview Pane.
     */
    public boolean isPreview() {
        return equals(this, PREVIEW);
    }

    /**
     * Determines if this instance represents a navigation Pane.
     */
    public boolean isNavigationPane() {
        return equals(this, NAVIGATION_PANE);
    }
}
