package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;

/**
 * An item in the collection of OutlookBarGroup objects.
 */
public class OutlookBarGroup {
    /**
     * The COM group object. Name and view type are read and written through it on each call.
     */
    private Dispatch groupDispatch;

    public OutlookBarGroup(Dispatch groupDispatch) {
        this.groupDispatch = groupDispatch;
    }

    /**
     * Retrieves the name of an object.
     */
    public String getName() {
        return groupDispatch.invokeGetter("Name").getString();
    }

    /**
     * Sets the name of an object.
     */
    public void setName(String name) {
        groupDispatch.invokeSetter("Name", ComUtil.createVariant(name));
    }

    /**
     * A collection of the OutlookBarShortcut objects for a group in the Outlook bar.
     */
    public OutlookBarShortcutsCollection getShortcuts() {
        Dispatch dispatch;

        // Returns null, not an empty wrapper, when Shortcuts yields no dispatch.
        if ((dispatch = groupDispatch.invokeGetter("Shortcuts").getDispatch()) == null) {
            return null;
        }

        return new OutlookBarShortcutsCollection(dispatch);
    }

    /**
     * Determines the view type in the Outlook bar group to Large or Small Icon view.
     */
    public OutlookBarViewType getViewType() {
        // An unrecognised code comes back as null, since getById only knows the two defined
        // values.
        return OutlookBarViewType.getById(groupDispatch.invokeGetter("ViewType").getAsInt());
    }

    /**
     * Determines the view type in the Outlook bar group to Large or Small Icon view.
     */
    public void setViewType(OutlookBarViewType outlookBarViewType) {
        // The long type value is narrowed to int for the variant. The defined values are 0 and 1,
        // so nothing is lost.
        groupDispatch.invokeSetter("ViewType", ComUtil.createVariant((int) outlookBarViewType.getTypeValue()));
    }
}
