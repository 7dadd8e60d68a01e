package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;

/**
 * An Outlook bar.
 */
public class OutlookBarPane {
    /**
     * The COM pane object. Visibility and contents are read through it on each call.
     */
    private Dispatch paneDispatch;

    public OutlookBarPane(Dispatch paneDispatch) {
        this.paneDispatch = paneDispatch;
    }

    /**
     * Returns the OutlookBarStorage object of an Outlook bar pane in the UserInterface object.
     */
    public OutlookBarStorage getContents() {
        Dispatch dispatch;

        // Returns null when Contents yields no dispatch.
        if ((dispatch = paneDispatch.invokeGetter("Contents").getDispatch()) == null) {
            return null;
        }

        return new OutlookBarStorage(dispatch);
    }

    /**
     * Returns the current and active OutlookBarGroup object.
     */
    public OutlookBarGroup getCurrentGroup() {
        Dispatch dispatch;

        // Returns null when there is no current group dispatch, rather than wrapping nothing.
        if ((dispatch = paneDispatch.invokeGetter("CurrentGroup").getDispatch()) == null) {
            return null;
        }

        return new OutlookBarGroup(dispatch);
    }

    /**
     * Retrieves the internal name of an object.
     */
    public String getName() {
        return paneDispatch.invokeGetter("Name").getString();
    }

    /**
     * Returns True if the object is visible.
     */
    public boolean isVisible() {
        return paneDispatch.invokeGetter("Visible").getBoolean();
    }

    /**
     * Sets the visibility of an object.
     */
    public void setVisible(boolean visible) {
        // The boolean is sent as a variant. The effect shows only when the value is read again or
        // in the UI.
        paneDispatch.invokeSetter("Visible", ComUtil.createVariant(visible));
    }
}
