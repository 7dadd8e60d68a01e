package com.garrelio.connector.ms.outlook;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;
import com.garrelio.connector.ms.outlook.item.OutlookItem;
import com.garrelio.connector.ms.outlook.reminder.RemindersCollection;
import com.garrelio.connector.ms.outlook.ui.Explorer;
import com.garrelio.connector.ms.outlook.ui.ExplorersCollection;
import com.garrelio.connector.ms.outlook.ui.Inspector;
import com.garrelio.connector.ms.outlook.ui.InspectorsCollection;
import com.garrelio.connector.ms.outlook.ui.OutlookWindow;
import com.garrelio.connector.ms.outlook.util.ObjectClass;

/**
 * <p>
 * Java mapping of Outlook Application object.
 * </p>
 *
 */
final class Application {

    /** The wrapped COM Application instance. */
    private Dispatch dispatch;

    /**
     * Creates a new Application instance wrapping the provided Application dispatch.
     * 
     * @param dispatch The dispatch Application object.
     */
    protected Application(Dispatch dispatch) {
        this.dispatch = dispatch;
    }

    /**
     * Returns the wrapped dispatch itself, so callers share the same COM object.
     */
    public final Dispatch getDispatch() {
        return this.dispatch;
    }

    /**
     * Returns the version number of the Outlook application object specified.
     *
     * @return the version number of the Outlook application object specified.
     */
    public final String getVersion() {
        return this.dispatch.invokeGetter("Version").getString();
    }

    /**
     * Returns an Explorer object used to access the active window if the active window is an Explorer object.
     * @return an Explorer object.
     */
    public final Explorer getActiveExplorer() {
        Dispatch dispatch;
        // ActiveExplorer is called as a method, not read as a property. The result is null when
        // Outlook returns no explorer.
        if ((dispatch = this.dispatch.invokeMethod("ActiveExplorer").getDispatch()) == null) {
            return null;
        }

        return new Explorer(dispatch);
    }

    /**
     * Returns an Inspector object used to access the active window if the active window is an Inspector object.
     * @return an Inspector object used to access the active window if the active window is an Inspector object.
     * @see Application#getActiveWindow()
     */
    public final Inspector getActiveInspector() {
        Dispatch dispatch;
        if ((dispatch = this.dispatch.invokeMethod("ActiveInspector").getDispatch()) == null) {
            return null;
        }

        return new Inspector(dispatch);
    }

    /**
     * Creates a new OutlookItem from the provided template path.
     *
     * @param template The file to use as a template.
     * @return The newly created OutlookItem.
     */
    public final OutlookItem createItemFromTemplate(String template) {
        Dispatch dispatch;
        if ((dispatch = this.dispatch.invokeMethod("CreateItemFromTemplate",
                new Variant[] { ComUtil.createVariant(template) }).getDispatch()) == null) {
            return null;
        }

        return OutlookItem.create(dispatch);
    }

    /**
     * Creates a new OutlookItem from the provided template path.
     *
     * @param template The file to use as a template.
     * @param destination The folder to locate the new OutlookItem in.
     * @return The newly created OutlookItem.
     */
    public final OutlookItem createItemFromTemplateIn(String template, OutlookFolder destination) {
        Dispatch dispatch;
        // destination must not be null, because its dispatch is passed as the second COM argument.
        if ((dispatch = this.dispatch.invokeMethod("CreateItemFromTemplate",
                new Variant[] { ComUtil.createVariant(template), ComUtil.createVariant(destination.getDispatch()) })
                .getDispatch()) == null) {
            return null;
        }

        return OutlookItem.create(dispatch);
    }

    /**
     * Returns the Outlook Namespace object for the session.
     * @return the Outlook NameSpace object.
     * @see Namespace
     */
    public final Namespace getNamespace(String nsType) {
        Dispatch dispatch;
        // nsType is passed through unchanged. Outlook calls this with "MAPI".
        if ((dispatch = this.dispatch.invokeMethod("GetNamespace", new Variant[] { ComUtil.createVariant(nsType) })
                .getDispatch()) == null) {
            return null;
        }

        return new Namespace(dispatch);
    }

    /**
     * Quits the Outlook application.
     */
    public final void quit() {
        // Quit ends Outlook, but the dispatch held here is not cleared.
        this.dispatch.invokeMethod("Quit");
    }

    /**
     * Returns an Explorers object that represents all open Explorer objects for the current session.
     * @return an Explorers object that represents all open Explorer objects for the current session.
     *
     */
    public final ExplorersCollection getExplorers() {
        Dispatch dispatch;
        if ((dispatch = this.dispatch.invokeGetter("Explorers").getDispatch()) == null) {
            return null;
        }

        return new ExplorersCollection(dispatch);
    }

    /**
     * Returns an Inspectors object that represents all open Inspector objects for the current session.
     * @return an Inspectors object that represents all open Inspector objects for the current session.
     */
    public final InspectorsCollection getInspectors() {
        Dispatch dispatch;
        if ((dispatch = this.dispatch.invokeGetter("Inspectors").getDispatch()) == null) {
            return null;
        }

        return new InspectorsCollection(dispatch);
    }

    /**
     * Returns an OutlookWindow object used to represent the active window if the active window
     * is an Explorer or Inspector object.
     * @return an OutlookWindow object used to represent the active window if the active window is an Explorer or Inspector object, otherwise returns null.
     */
    public final OutlookWindow getActiveWindow() {
        Dispatch dispatch;
        if ((dispatch = this.dispatch.invokeMethod("ActiveWindow").getDispatch()) == null) {
            return null;
        }

        // The Class property decides which wrapper to build. A window that is neither an explorer
        // nor an inspector gives null, even though a dispatch was returned.
        int objType = dispatch.invokeGetter("Class").getInt();
        if (objType == (int) ObjectClass.EXPLORER.getTypeValue()) {
            return new Explorer(dispatch);
        } else if (objType == (int) ObjectClass.INSPECTOR.getTypeValue()) {
            return new Inspector(dispatch);
        }
        return null;
    }

    /**
     * Returns a RemindersCollection object that represents the reminders currently available for the Microsoft Outlook session.
     * @return a RemindersCollection object that represents the reminders currently available for the Microsoft Outlook session.
     */
    public final RemindersCollection getReminders() {
        Dispatch dispatch;
        if ((dispatch = this.dispatch.invokeGetter("Reminders").getDispatch()) == null) {
            return null;
        }

        return new RemindersCollection(dispatch);
    }

}
