package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;

import java.util.Date;

/**
 * Represents a single view in an Outlook folder.
 */
public class View {
    /**
     * The COM view object. Every method below acts on it directly.
     */
    private Dispatch viewDispatch;

    public View(Dispatch viewDispatch) {
        this.viewDispatch = viewDispatch;
    }

    /**
     * Retrieves the view's dispatch pointer.
     */
    public Dispatch getDispatch() {
        // Hands out the raw dispatch, which is also the handle that all the methods here use.
        return viewDispatch;
    }

    /**
     * Applies this view to a specified folder.
     */
    public void apply() {
        // Takes no arguments; it acts on the view this object wraps.
        viewDispatch.invokeMethod("Apply");
    }

    /**
     * Creates a copy of an existing view.
     *
     * @param name The name of the new view.
     */
    public View copy(String name) {
        Dispatch dispatch;

        // Only the name is sent. Returns null when Copy yields no dispatch, and otherwise wraps
        // the new view, not this one.
        if ((dispatch = viewDispatch.invokeMethod("Copy", new Variant[]{ComUtil.createVariant(name)}).getDispatch()) == null) {
            return null;
        }

        return new View(dispatch);
    }

    /**
     * Creates a copy of an existing view.
     *
     * @param name       The name of the new view.
     * @param saveOption Determines how a view is saved.
     */
    public View copy(String name, ViewSaveOption saveOption) {
        Dispatch dispatch;

        // The save option's long value is narrowed to int. The defined codes are 0 to 2, so
        // nothing is lost.
        if ((dispatch = viewDispatch.invokeMethod("Copy", new Variant[]{ComUtil.createVariant(name),
                ComUtil.createVariant((int) saveOption.getTypeValue())}).getDispatch()) == null) {
            return null;
        }

        return new View(dispatch);
    }

    /**
     * Deletes a view.
     */
    public void delete() {
        // After Delete, this object still holds the same dispatch; nothing here clears it.
        viewDispatch.invokeMethod("Delete");
    }

    /**
     * Resets all of the options for a view to their defaults.
     */
    public void reset() {
        viewDispatch.invokeMethod("Reset");
    }

    /**
     * Saves changes to the view.
     */
    public void save() {
        // Changes made through the setters are written with this call.
        viewDispatch.invokeMethod("Save");
    }

    /**
     * Returns the language code of the user interface elements for a view.
     */
    public String getLanguage() {
        return viewDispatch.invokeGetter("Language").getString();
    }

    /**
     * Sets the language code of the user interface elements for a view.
     *
     * @param language The language code of the user interface elements.
     */
    public void setLanguage(String language) {
        viewDispatch.invokeSetter("Language", ComUtil.createVariant(language));
    }

    /**
     * Prevents the current view from being applied to any folder.
     */
    public boolean isLockUserChanges() {
        return viewDispatch.invokeGetter("LockUserChanges").getBoolean();
    }

    /**
     * Prevents the current view from being applied to any folder.
     *
     * @param lockUserChange Whether to prevent the current view from being applied to any folder.
     */
    public void setLockUserChanges(boolean lockUserChange) {
        viewDispatch.invokeSetter("LockUserChanges", ComUtil.createVariant(lockUserChange));
    }

    /**
     * Retrieves the name of an object.
     */
    public String getName() {
        return viewDispatch.invokeGetter("Name").getString();
    }

    /**
     * Sets the name of an object.
     *
     * @param name The name of the object.
     */
    public void setName(String name) {
        viewDispatch.invokeSetter("Name", ComUtil.createVariant(name));
    }

    /**
     * Determines how a view is saved.
     */
    public ViewSaveOption getSaveOption() {
        // An unrecognised SaveOption code comes back as null.
        return ViewSaveOption.getById(viewDispatch.invokeGetter("SaveOption").getAsInt());
    }

    /**
     * Determines whether a view is a standard Outlook view.
     */
    public boolean isStandard() {
        return viewDispatch.invokeGetter("Standard").getBoolean();
    }

    /**
     * Determines a view type.
     */
    public ViewType getViewType() {
        // An unrecognised ViewType code comes back as null.
        return ViewType.getById(viewDispatch.invokeGetter("ViewType").getAsInt());
    }

    /**
     * Returns the Extensible Markup Language (XML) schema of a view.
     */
    public String getXML() {
        return viewDispatch.invokeGetter("XML").getString();
    }

    /**
     * Sets the Extensible Markup Language (XML) schema of a view.
     *
     * @param xmlString the Extensible Markup Language (XML) schema of a view.
     */
    public void setXML(String xmlString) {
        // The string is sent as it is; nothing here parses or checks the XML.
        viewDispatch.invokeSetter("XML", ComUtil.createVariant(xmlString));
    }

    /**
     * Scrolls to a date in a calendar folder view.
     *
     * @param date A Date value specifying the day to show.
     */
    public void goToDate(Date date) {
        // The Date is converted by ComUtil.createVariant before the call.
        viewDispatch.invokeMethod("GoToDate", new Variant[]{ComUtil.createVariant(date)});
    }
}
