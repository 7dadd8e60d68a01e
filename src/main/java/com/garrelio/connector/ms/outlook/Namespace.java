package com.garrelio.connector.ms.outlook;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.addressentry.AddressListsCollection;
import com.garrelio.connector.ms.outlook.contact.OutlookContact;
import com.garrelio.connector.ms.outlook.folder.FolderType;
import com.garrelio.connector.ms.outlook.folder.FoldersCollection;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;
import com.garrelio.connector.ms.outlook.item.OutlookItem;
import com.garrelio.connector.ms.outlook.recipient.OutlookRecipient;

import java.io.File;

/**
 * <p>
 * Java mapping of Outlook NameSpace object
 * </p>
 *
 */
final class Namespace {

    /** The wrapped COM Namespace instance. */
    private Dispatch dispatch;

    /**
     * Creates a new Namespace instance wrapping the provided Namespace dispatch.
     * @param dispatch The dispatch Outlook NameSpace object.
     */
    protected Namespace(Dispatch dispatch) {
        this.dispatch = dispatch;
    }

    /**
     * Wrapping of the MAPI CurrentUser property.
     * @return Returns a OutlookRecipient representing the currently logged on user.
     */
    public final OutlookRecipient getCurrentUser() {
        Dispatch dispatch;
        // Like the other getters here, this returns null instead of a wrapper when Outlook returns
        // no object. Callers must check for null.
        if ((dispatch = this.dispatch.invokeGetter("CurrentUser").getDispatch()) == null) {
            return null;
        }

        return OutlookRecipient.create(dispatch);
    }

    /**
     * Wrapping of the MAPI Folders Property.
     *
     * @return A FoldersCollection object representing all top-level folders inside the Outlook folder hierarchy.
     * @see FoldersCollection
     */
    public final FoldersCollection getFolders() {
        Dispatch dispatch;
        if ((dispatch = this.dispatch.invokeGetter("Folders").getDispatch()) == null) {
            return null;
        }

        return new FoldersCollection(dispatch);
    }

    /**
     * Wrapping of the MAPI AddressLists Property.
     *
     * @return A AddressListsCollection object.
     * @see AddressListsCollection
     */
    public final AddressListsCollection getAddressLists() {
        Dispatch dispatch;
        if ((dispatch = this.dispatch.invokeGetter("AddressLists").getDispatch()) == null) {
            return null;
        }

        return new AddressListsCollection(dispatch);
    }

    /**
     * Wrapping of the MAPI CreateRecipient Method.
     *
     * Creates a new recipient object with a specified name. Use the Resolve and ResolveAll methods to confirm that the recipients
     * are valid.
     *
     * @param recipient The name of the recipient.
     * @return a new OutlookRecipient object.
     * @see OutlookRecipient
     */
    public final OutlookRecipient createRecipient(String recipient) {
        Dispatch dispatch;
        // The name is passed as given. Whether it matches a real address is left to resolving the
        // recipient later.
        if ((dispatch = this.dispatch.invokeMethod("CreateRecipient", new Variant[] { ComUtil.createVariant(recipient) })
                .getDispatch()) == null) {
            return null;
        }

        return OutlookRecipient.create(dispatch);
    }

    /**
     * Wrapping of the MAPI GetDefaultFolder method.
     *
     * @param folderType The FolderType of the folder to find and return.
     * @return The OutlookFolder requested.
     * @see FolderType
     * @see OutlookFolder
     */
    public final OutlookFolder getDefaultFolder(FolderType folderType) {
        Dispatch dispatch;
        // The FolderType value is narrowed to int for the COM call, so type values must fit in an
        // int.
        if ((dispatch = this.dispatch.invokeMethod("GetDefaultFolder",
                new Variant[] { ComUtil.createVariant((int) folderType.getTypeValue()) }).getDispatch()) == null) {
            return null;
        }

        return new OutlookFolder(dispatch);
    }

    /**
     * Wrapping of the MAPI GetFolderFromID Method.
     * Locates and returns the OutlookFolder in the current session if the IDs are valid.
     *
     * @param entryId The entry identifier of the folder.
     * @param storeId The unique identifier of the store
     * @return An OutlookFolder object.
     * @see OutlookFolder
     * @see #getItemFromId(String)
     */
    public final OutlookFolder getFolderFromId(String entryId, String storeId) {
        Dispatch dispatch;
        if ((dispatch = this.dispatch.invokeMethod("GetFolderFromID",
                new Variant[] { ComUtil.createVariant(entryId), ComUtil.createVariant(storeId) }).getDispatch()) == null) {
            return null;
        }

        return new OutlookFolder(dispatch);
    }

    /**
     * Wrapping of the MAPI GetItemFromID Method.
     * Locates and returns an OutlookItem object for the given entry identifier.
     *
     * @param entryId EntryID of the OutlookItem object
     * @return OutlookItem The item represented by entryId, null otherwise.
     * @see OutlookItem
     * @see #getFolderFromId(String, String)
     */
    public final OutlookItem getItemFromId(String entryId) {
        Dispatch dispatch;
        // The one-argument form of GetItemFromID searches without a store ID.
        if ((dispatch = this.dispatch.invokeMethod("GetItemFromID", new Variant[] { ComUtil.createVariant(entryId) })
                .getDispatch()) == null) {
            return null;
        }

        return OutlookItem.create(dispatch);
    }

    /**
     * Wrapping of the MAPI GetItemFromID Method.
     *
     * Locates and returns an OutlookItem object for the given entry and store identifiers.
     *
     * @param entryId The EntryID of the item.
     * @param storeId The StoreID of the item.
     * @return OutlookItem The item represented by entryId, null otherwise.
     * @see OutlookItem
     * @see #getItemFromId(String)
     * @see #getFolderFromId(String, String)
     */
    public final OutlookItem getItemFromStore(String entryId, String storeId) {
        Dispatch dispatch;
        // This uses the same COM method as getItemFromId, with a second argument that restricts
        // the lookup to one store.
        if ((dispatch = this.dispatch.invokeMethod("GetItemFromID",
                new Variant[] { ComUtil.createVariant(entryId), ComUtil.createVariant(storeId) }).getDispatch()) == null) {
            return null;
        }

        return OutlookItem.create(dispatch);
    }

    /**
     * Wrapping of the MAPI GetRecipientFromID Method.
     *
     * Returns an OutlookRecipient object corresponding to the recipient specified.
     *
     * @param id A string that uniquely identifies a recipient.
     * @return an OutlookRecipient object.
     * @see OutlookRecipient
     */
    public final OutlookRecipient getRecipientFromId(String id) {
        Dispatch dispatch;
        if ((dispatch = this.dispatch.invokeMethod("GetRecipientFromID", new Variant[] { ComUtil.createVariant(id) })
                .getDispatch()) == null) {
            return null;
        }

        return OutlookRecipient.create(dispatch);
    }

    /**
     * Wrapping of the MAPI GetSharedDefaultFolder Method.
     *
     * Retrieves a default folder from a different user's mailbox.
     *
     * @param recipient The recipient to fetch the folder from.
     * @param folderType The FolderType of the folder to return.
     * @return a OutlookFolder object.
     * @see OutlookFolder
     */
    public final OutlookFolder getSharedDefaultFolder(OutlookRecipient recipient, FolderType folderType) {
        Dispatch dispatch;
        // recipient must not be null, because its dispatch is passed as the first COM argument.
        if ((dispatch = this.dispatch.invokeMethod("GetSharedDefaultFolder",
                new Variant[] { ComUtil.createVariant(recipient.getDispatch()),
                        ComUtil.createVariant((int) folderType.getTypeValue()) }).getDispatch()) == null) {
            return null;
        }

        return new OutlookFolder(dispatch);
    }

    /**
     * Wrapping of the MAPI Logoff method.
     */
    public final void logoff() {
        this.dispatch.invokeMethod("Logoff");
    }

    /**
     * Wrapping of the MAPI Logon method.
     *
     * @param profileName Name of the profile to logon to.
     * @param password Password if one is required for the profile.
     * @param showDialog If true, determines if the user should be presented with a dialog to select an alternative profile.
     * @param newSession If true, forces Logon to start a new Outlook Session.
     */
    public final void logon(String profileName, String password, boolean showDialog, boolean newSession) {
        // The arguments follow the COM Logon order: profile, password, showDialog, newSession.
        // Reordering them would, for example, pass the password as the profile name.
        this.dispatch.invokeMethod("Logon", new Variant[] { ComUtil.createVariant(profileName),
                ComUtil.createVariant(password), ComUtil.createVariant(showDialog), ComUtil.createVariant(newSession) });
    }

    /**
     * Wrapping of the MAPI PickFolder method.
     *
     * @return The chosen OutlookFolder.
     * @see OutlookFolder
     */
    public final OutlookFolder pickFolder() {
        Dispatch dispatch;
        // PickFolder shows Outlook's folder dialog. A null result is returned when no folder comes
        // back.
        if ((dispatch = this.dispatch.invokeMethod("PickFolder").getDispatch()) == null) {
            return null;
        }
        return new OutlookFolder(dispatch);
    }

    /**
     * Wrapping of the MAPI AddStore Method.
     *
     * @param file The outlook data file to load.
     */
    public final void addStore(File file) {
        // A relative File is resolved against the JVM's working directory before Outlook receives
        // the path.
        addStorePath(file.getAbsolutePath());
    }

    /**
     * Wrapping of the MAPI AddStore Method.
     *
     * @param path The location of the Outlook data file to load.
     */
    protected final void addStorePath(String path) {
        this.dispatch.invokeMethod("AddStore", new Variant[] { ComUtil.createVariant(path) });
    }

    public final void removeStore(OutlookFolder folder) {
        // The folder's dispatch identifies the store to remove, so folder must not be null.
        this.dispatch.invokeMethod("RemoveStore", new Variant[] { ComUtil.createVariant(folder.getDispatch()) });
    }

    /**
     * Gets whether or not the Outlook session is offline.
     *
     * @return true if in offline mode, false otherwise.
     */
    public final boolean isOffline() {
        // No null handling applies here. The Offline property is read straight as a boolean.
        return this.dispatch.invokeGetter("Offline").getBoolean();
    }

    /**
     * Wrapping of the MAPI Dial method without a contact.
     *
     * @see Namespace#dialContact(OutlookContact)
     */
    public final void dial() {
        this.dispatch.invokeMethod("Dial");
    }

    /**
     * Wrapping of the MAPI Dial method.
     *
     * @param contact The contact to dial.
     */
    public final void dialContact(OutlookContact contact) {
        // This uses the same COM method as dial(), with the contact's dispatch as its only
        // argument. contact must not be null.
        this.dispatch.invokeMethod("Dial", new Variant[] { ComUtil.createVariant(contact.getDispatch()) });
    }

    /**
     * Wrapping of the MAPI AddStoreEx Method.
     *
     * @param file The outlook data file to load.
     * @param type The type of store to add.
     */
    public final void addStoreOfType(File file, StoreType type) {
        addStoreEx(file.getAbsolutePath(), type);
    }

    /**
     * Wrapping of the MAPI AddStoreEx Method.
     *
     * Loads an Outlook data file, allowing you to specify a store type other than the default.
     *
     * @param path The location of the Outlook data file to load.
     * @param type specifies the type of store to add.
     */
    protected final void addStoreEx(String path, StoreType type) {
        // The store type is narrowed to int. For example, UNICODE is passed as 2.
        this.dispatch.invokeMethod("AddStoreEx", new Variant[] { ComUtil.createVariant(path),
                ComUtil.createVariant((int) type.getTypeValue())});
    }

}
