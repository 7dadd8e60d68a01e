package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.util.AbstractType;

/**
 * Defines the Outlook view type.
 */
public class ViewType extends AbstractType {
    /**
     * Message list view.
     */
    public static final ViewType TABLE_VIEW = new ViewType(0);

    /**
     * Business card view.
     */
    public static final ViewType CARD_VIEW = new ViewType(1);

    /**
     * Day, week, or month view.
     */
    public static final ViewType CALENDAR_VIEW = new ViewType(2);

    /**
     * Icon view.
     */
    public static final ViewType ICON_VIEW = new ViewType(3);

    /**
     * Timeline view.
     */
    public static final ViewType TIMELINE_VIEW = new ViewType(4);

    /**
     * The constructor is private, so the five constants are the only instances, and getById
     * returns those same objects.
     */
    private ViewType(long viewTypeValue) {
        super(viewTypeValue);
    }

    /**
     * Get the ViewType for the provided type id.
     *
     * @param id the type id.
     *
     * @return The ViewType for the provided type id.
     */
    public static ViewType getById(long id) {
        // Codes 0 to 4 map to TABLE, CARD, CALENDAR, ICON and TIMELINE views, in that order.
        if (TABLE_VIEW.mTypeValue == id) {
            return TABLE_VIEW;
        }

        if (CARD_VIEW.mTypeValue == id) {
            return CARD_VIEW;
        }

        if (CALENDAR_VIEW.mTypeValue == id) {
            return CALENDAR_VIEW;
        }

        if (ICON_VIEW.mTypeValue == id) {
            return ICON_VIEW;
        }

        if (TIMELINE_VIEW.mTypeValue == id) {
            return TIMELINE_VIEW;
        }

        // Any other code gives null, which View.getViewType passes straight on to its caller.
        return null;
    }

    /**
     * Determines if this instance represents a message list view ViewType.
     */
    public boolean isTableView() {
        return equals(this, TABLE_VIEW);
    }

    /**
     * Determines if this instance represents a business card view ViewType.
     */
    public boolean isCardView() {
        return equals(this, CARD_VIEW);
    }

    /**
     * Determines if this instance represents a day, week, or month view ViewType.
     */
    public boolean isCalendarView() {
        return equals(this, CALENDAR_VIEW);
    }

    /**
     * Determines if this instance represents an icon view ViewType.
     */
    public boolean isIconView() {
        return equals(this, ICON_VIEW);
    }

    /**
     * Determines if this instance represents a timeline view ViewType.
     */
    public boolean isTimelineView() {
        return equals(this, TIMELINE_VIEW);
    }
}
