package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.util.AbstractType;

/**
 * State of an Outlook window.
 */
public class WindowState extends AbstractType {
    /**
     * Maximize state.
     */
    public static final WindowState MAXIMIZED = new WindowState(0);

    /**
     * Minimize state.
     */
    public static final WindowState MINIMIZED = new WindowState(1);

    /**
     * Normal window state.
     */
    public static final WindowState NORMAL_WINDOW = new WindowState(2);

    /**
     * The constructor is private, so the three constants are the only instances, and getById
     * returns them.
     */
    private WindowState(long windowStateValue) {
        super(windowStateValue);
    }

    /**
     * Get the WindowState for the provided type id.
     *
     * @param id the type id.
     *
     * @return The WindowState for the provided type id.
     */
    public static WindowState getById(long id) {
        // Codes 0, 1 and 2 map to MAXIMIZED, MINIMIZED and NORMAL_WINDOW, in that order.
        if (MAXIMIZED.mTypeValue == id) {
            return MAXIMIZED;
        }

        if (MINIMIZED.mTypeValue == id) {
            return MINIMIZED;
        }

        if (NORMAL_WINDOW.mTypeValue == id) {
            return NORMAL_WINDOW;
        }

        // Any other code gives null rather than an exception.
        return null;
    }

    /**
     * Determines if this instance represents a maximized WindowState.
     */
    public boolean isMaximized() {
        return equals(this, MAXIMIZED);
    }

    /**
     * Determines if this instance represents a minimized WindowState.
     */
    public boolean isMinimized() {
        return equals(this, MINIMIZED);
    }

    /**
     * Determines if this instance represents a normal WindowState.
     */
    public boolean isNormalWindow() {
        return equals(this, NORMAL_WINDOW);
    }
}
