package com.garrelio.connector.ms.outlook.ui;

/**
 * An Outlook window: an {@link Explorer} or an {@link Inspector}.
 */
public interface OutlookWindow {
}
