package com.garrelio.connector.ms.outlook;

import com.garrelio.connector.com.ComMemoryManager;
import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.exception.LibraryNotFoundException;
import com.garrelio.connector.ms.outlook.addressentry.AddressListsCollection;
import com.garrelio.connector.ms.outlook.contact.OutlookContact;
import com.garrelio.connector.ms.outlook.folder.FolderType;
import com.garrelio.connector.ms.outlook.folder.FoldersCollection;
import com.garrelio.connector.ms.outlook.folder.FoldersIterator;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;
import com.garrelio.connector.ms.outlook.folder.OutlookFolderID;
import com.garrelio.connector.ms.outlook.item.OutlookItem;
import com.garrelio.connector.ms.outlook.item.OutlookItemID;
import com.garrelio.connector.ms.outlook.recipient.OutlookRecipient;
import com.garrelio.connector.ms.outlook.reminder.RemindersCollection;
import com.garrelio.connector.ms.outlook.ui.Explorer;
import com.garrelio.connector.ms.outlook.ui.ExplorersCollection;
import com.garrelio.connector.ms.outlook.ui.Inspector;
import com.garrelio.connector.ms.outlook.ui.InspectorsCollection;
import com.garrelio.connector.ms.outlook.ui.OutlookWindow;
import com.garrelio.connector.ms.outlook.util.Mapi;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * Java mapping of Microsoft Outlook Application object
 * </p>
 * 
 */
public class Outlook {

	/** The name of the moyocore library. */
	protected static final String LIBRARY_NAME = "moyocore";

	/** An optional user-defined path to the binary library. */
	private static String libraryPath = null;

	/** Indicates whether the binary library has been loaded or not. */
	private static boolean libraryLoaded = false;

	/** Indicates whether the Outlook instance has been initialized or not. */
	private boolean initialized = false;

	/** The wrapped COM Application instance. */
	private Application application;

	/** The wrapped COM NameSpace instance. */
	private Namespace namespace;

	/**
	 * Specifies an optional path to the binary library.
	 * 
	 * @param libPath The full path to the binary library.
	 * @throws ComponentObjectModelException Thrown if the library is already loaded.
	 */
	public static void setLibraryPath(String libPath) throws ComponentObjectModelException {
		// The path only matters before the first load, because a loaded library stays linked to
		// the JVM. Once loading has succeeded, a new path is refused rather than silently ignored.
		if (libraryLoaded) {
			throw new ComponentObjectModelException("Unable to set the library path. The library is already loaded.");
		}
		libraryPath = libPath;
	}

	/**
	 * Attempts to load the binary library if it has not yet been loaded.
	 * 
	 * @throws LibraryNotFoundException Thrown if the binary library cannot be loaded.
	 */
	private synchronized static void loadLibrary() throws LibraryNotFoundException {
		// The library is loaded at most once per JVM. The flag is static and the method is
		// synchronized, so two constructors running at the same time cannot both load it.
		if (!libraryLoaded) {
			String attemptedLibraryName = null;
			try {
				// A user-set path must be a full file path, as System.load requires. Without one,
				// the short name "moyocore" is looked up on java.library.path, for example as
				// moyocore.dll on Windows.
				if (libraryPath != null) {
					attemptedLibraryName = libraryPath;
					System.load(attemptedLibraryName);
				} else {
					attemptedLibraryName = LIBRARY_NAME;
					System.loadLibrary(attemptedLibraryName);
				}
				libraryLoaded = true;
			} catch (UnsatisfiedLinkError ex) {
				ex.printStackTrace();
				libraryLoaded = false;
				throw new LibraryNotFoundException("Library '" + attemptedLibraryName + "' not loaded.",
						attemptedLibraryName);
			}
		}
	}

	public Outlook() throws ComponentObjectModelException, LibraryNotFoundException {
		this("", "", false, false);
	}

	public Outlook(String profileName, String password) throws ComponentObjectModelException, LibraryNotFoundException {
		this(profileName, password, false, false);
	}

	/**
	 * Instantiates a new Outlook COM object using the provided configuration.
	 * 
	 * @param profileName Name of the profile to logon to.
	 * @param password Password if one is required for the profile.
	 * @param showDialog If true, determines if the user should be presented with a dialog to select an alternative profile.
	 * @param newSession If true, forces Logon to start a new Outlook Session.
	 */
	public Outlook(String profileName, String password, boolean showDialog, boolean newSession)
			throws ComponentObjectModelException, LibraryNotFoundException {
		// All setup happens in initialize. If the library, the Application or the NameSpace cannot
		// be obtained, the constructor throws, so a constructed instance always holds both
		// wrappers.
		initialize(profileName, password, showDialog, newSession);
	}

	/**
	 * Internal method to initialize the application if it hasn't been yet.
	 * 
	 * @param profileName Name of the profile to logon to.
	 * @param password Password if one is required for the profile.
	 * @param showDialog If true, determines if the user should be presented with a dialog to select an alternative profile.
	 * @param newSession If true, forces Logon to start a new Outlook Session.
	 */
	private void initialize(String profileName, String password, boolean showDialog, boolean newSession)
			throws ComponentObjectModelException, LibraryNotFoundException {

		Calendar.getInstance(); 
		ComUtil.check1();

		// The native library is loaded before the first COM object is created below.
		loadLibrary();

		Dispatch dispatch;

		// Only an uninitialized instance creates the Application and NameSpace. Logon runs on
		// every call regardless.
		if (!initialized) {
			// "Outlook.Application" is the COM ProgID. A null dispatch means Outlook could not be
			// started or reached.
			if ((dispatch = ComUtil.createDispatch("Outlook.Application")) == null) {
				throw new ComponentObjectModelException("Unable to create the Outlook application object.");
			}
			this.application = new Application(dispatch);

			// Every session method goes through this namespace, so a null result is treated as a
			// failed construction.
			this.namespace = application.getNamespace("MAPI");
			if (this.namespace == null) {
				throw new ComponentObjectModelException("Unable to create the Outlook NameSpace object.");
			}

			// The flag is set only after both objects exist. A failed initialize therefore leaves
			// it false, and dispose then skips logoff.
			this.initialized = true;
		}

		// Logon comes after the namespace exists because it is a NameSpace method.
		logon(profileName, password, showDialog, newSession);
	}

	/**
	 * Wrapping of the MAPI Logon method.
	 * 
	 * @param profileName Name of the profile to logon to.
	 * @param password Password if one is required for the profile.
	 * @param showDialog If true, determines if the user should be presented with a dialog to select an alternative profile.
	 * @param newSession If true, forces Logon to start a new Outlook Session.
	 * @see Namespace#logon(String, String, boolean, boolean)
	 */
	public void logon(String profileName, String password, boolean showDialog, boolean newSession)
			throws ComponentObjectModelException {
		// This must not be called after dispose(), which sets namespace to null.
		this.namespace.logon(profileName, password, showDialog, newSession);
	}

	/**
	 * Wrapping of the MAPI Logoff method.
	 * 
	 * @see Namespace#logoff()
	 */
	public void logoff() throws ComponentObjectModelException {
		this.namespace.logoff();
	}

	/**
	 * Converts the FoldersIterator to a List of OutlookFolders.
	 * 
	 * @param iterator The iterator to convert.
	 * @return The converted iterator.
	 */
	private List toList(FoldersIterator iterator) {
		// Copies whatever the iterator yields, in order. An empty collection gives an empty list.
		List list = new ArrayList();
		while (iterator.hasNext()) {
			list.add(iterator.next());
		}
		return list;
	}

	/**
	 * @return The FoldersCollection of the top-level folders.
	 * @see Namespace#getFolders()
	 */
	public FoldersCollection getFolders() throws ComponentObjectModelException {
		return this.namespace.getFolders();
	}

	/**
	 * Returns a list of all top-level folders inside the Outlook folder hierarchy.
	 */
	public List getAllFolders() throws ComponentObjectModelException {
		FoldersCollection collection = this.namespace.getFolders();
		// When Outlook returns no Folders collection, the result is null, not an empty list.
		if (collection != null) {
			return toList(collection.iterator());
		}
		return null;
	}

	/**
	 * Returns a list of all top-level folders inside the Outlook folder hierarchy.
	 */
	public List getRootFolders() throws ComponentObjectModelException {
		FoldersCollection collection = this.namespace.getFolders();
		if (collection != null) {
			return toList(collection.iterator());
		}
		return null;
	}

	/**
	 * @param id The ID of the folder to locate
	 * @return Given an OutlookFolderID, this method locates and returns the OutlookFolder in the current session if the ID is valid.
	 * @see Namespace#getFolderFromId(String, String)
	 */
	public OutlookFolder getFolder(OutlookFolderID id) throws ComponentObjectModelException {
		// id must not be null. Both its entry ID and its store ID are passed to the lookup.
		return this.namespace.getFolderFromId(id.getEntryId(), id.getStoreId());
	}

	/**
	 * @param type The type of folder to fetch an ID for.
	 * @return The OutlookFolderID of the specificed type.
	 * @see #getDefaultFolder(FolderType)
	 */
	public OutlookFolderID getDefaultFolderId(FolderType type) throws ComponentObjectModelException {
		// getDefaultFolder returns null when Outlook returns no folder. In that case this line
		// throws NullPointerException.
		return getDefaultFolder(type).getFolderId();
	}

	/**
	 * @param type The FolderType of the folder to find and return.
	 * @return The OutlookFolder requested.
	 * @see Namespace#getDefaultFolder(FolderType)
	 */
	public OutlookFolder getDefaultFolder(FolderType type) throws ComponentObjectModelException {
		return this.namespace.getDefaultFolder(type);
	}

	/**
	 * @param folderId The ID of the folder whose store is searched.
	 * @param itemId The ID of the item to locate.
	 * @return The OutlookItem requested.
	 * @see Namespace#getItemFromStore(String, String)
	 */
	public OutlookItem getItem(OutlookFolderID folderId, OutlookItemID itemId) throws ComponentObjectModelException {
		// Only the store ID of folderId is used. The item is found by its own entry ID within that
		// store.
		return this.namespace.getItemFromStore(itemId.getEntryId(), folderId.getStoreId());
	}

	/**
	 * @param id The OutlookItemID to return the OutlookItem from.
	 * @return The OutlookItem represented by OutlookItemID.
	 * @see Namespace#getItemFromId(String)
	 */
	public OutlookItem getItem(OutlookItemID id) throws ComponentObjectModelException {
		return this.namespace.getItemFromId(id.getEntryId());
	}

	/**
	 * @return Returns a OutlookRecipient representing the currently logged on user.
	 * @see Namespace#getCurrentUser()
	 */
	public OutlookRecipient getCurrentUser() throws ComponentObjectModelException {
		return this.namespace.getCurrentUser();
	}

	/**
	 * Creates a new recipient object with a specified name. Use the Resolve and ResolveAll methods to confirm that the recipients are
	 * valid.
	 * 
	 * @param name The name of the recipient.
	 * @return a new OutlookRecipient object.
	 */
	public OutlookRecipient createRecipient(String name) throws ComponentObjectModelException {
		return this.namespace.createRecipient(name);
	}

	/**
	 * Retrieves a default folder from a different user's mailbox.
	 * 
	 * @param user The recipient to fetch the folder from.
	 * @param folderType The FolderType of the folder to return.
	 */
	public OutlookFolder getSharedDefaultFolder(OutlookRecipient user, FolderType folderType)
			throws ComponentObjectModelException {
		return this.namespace.getSharedDefaultFolder(user, folderType);
	}

	/**
	 * Gets the version of Outlook being used by the application.
	 * 
	 * @return The version number of the Outlook application object specified by application.
	 */
	public String getOutlookVersion() {
		// This and the other application calls need a live instance, because dispose() sets
		// application to null.
		return application.getVersion();
	}

	/**
	 * Returns an Explorer object used to access the active window if the active window is an Explorer object.
	 */
	public Explorer getActiveExplorer() {
		return application.getActiveExplorer();
	}

	/**
	 * Returns an Inspector object used to access the active window if the active window is an Inspector object.
	 * 
	 * @see #getActiveWindow()
	 */
	public Inspector getActiveInspector() {
		return application.getActiveInspector();
	}

	/**
	 * Quits the Outlook application.
	 */
	public void quitApplication() {
		application.quit();
	}

	/**
	 * Returns an Explorers object that represents all open Explorer objects for the current session.
	 */
	public ExplorersCollection getExplorers() {
		return application.getExplorers();
	}

	/**
	 * Returns an Inspectors object that represents all open Inspector objects for the current session.
	 */
	public InspectorsCollection getInspectors() {
		return application.getInspectors();
	}

	/**
	 * Returns an OutlookWindow object used to represent the active window if the active window is an Explorer or Inspector object.
	 */
	public OutlookWindow getActiveWindow() {
		return application.getActiveWindow();
	}

	/**
	 * Returns a RemindersCollection object that represents the reminders currently available for the Microsoft Outlook session.
	 */
	public RemindersCollection getReminders() {
		return application.getReminders();
	}

	/**
	 * Returns an AddressListsCollection object.
	 */
	public AddressListsCollection getAddressLists() {
		return this.namespace.getAddressLists();
	}

	public OutlookFolder pickFolder() {
		return this.namespace.pickFolder();
	}

	public void addStore(File file) {
		this.namespace.addStore(file);
	}

	/**
	 * @param file The outlook data file to load.
	 * @param typeSpec The type of store to add.
	 */
	public void addStore(File file, StoreType typeSpec) {
		this.namespace.addStoreOfType(file, typeSpec);
	}

	public void removeStore(OutlookFolder folder) {
		this.namespace.removeStore(folder);
	}

	public boolean isOffline() {
		return this.namespace.isOffline();
	}

	/**
	 * Invokes the Dial method without a contact.
	 * 
	 * @see #dial(OutlookContact)
	 */
	public void dial() {
		this.namespace.dial();
	}

	/**
	 * Dials the provided contact.
	 * 
	 * @param contact The contact to dial.
	 */
	public void dial(OutlookContact contact) {
		this.namespace.dialContact(contact);
	}

	/**
	 * Create a new OutlookItem from a template.
	 * 
	 * @param template A file object pointing to the template to use.
	 * @return the newly created OutlookItem from the provided template.
	 */
	public OutlookItem createItemFromTemplate(File template) {
		// The path is made absolute against the JVM's working directory before Outlook receives
		// it. template must not be null.
		return this.application.createItemFromTemplate(template.getAbsolutePath());
	}

	/**
	 * Create a new OutlookItem from a template.
	 * 
	 * @param template A file object pointing to the template to use.
	 * @param destination The folder to locate the new OutlookItem in.
	 * @return the newly created OutlookItem from the provided template located in the provided folder.
	 */
	public OutlookItem createItemFromTemplate(File template, OutlookFolder destination) {
		return this.application.createItemFromTemplateIn(template.getAbsolutePath(), destination);
	}

	/**
	 * Returns an OutlookRecipient object corresponding to the recipient specified by id.
	 * 
	 * @param id A string that uniquely identifies a recipient.
	 * @return an OutlookRecipient object.
	 */
	public OutlookRecipient getRecipientFromID(String id) {
		return this.namespace.getRecipientFromId(id);
	}

	/**
	 * Returns the inner dispatch object representing the Application object.
	 * 
	 * @return The inner dispatch object representing the Application object.
	 */
	public Dispatch getApplicationDispatch() {
		return this.application.getDispatch();
	}

	/**
	 * Disconnects the Outlook object from the local com object and dispose all native resources.
	 */
	public void dispose() {
		// MAPI is uninitialized before logoff. Any error here is ignored so that logoff and COM
		// cleanup still run.
		try {
			Mapi.uninitialize();
		} catch (Throwable th) {
		}

		// Logoff is attempted only after a complete initialize. Its errors are swallowed so
		// disposal always finishes.
		if (this.initialized) {
			// Log off and dispose of the connection
			try {
				logoff();
			} catch (Exception ex) {
			}
			this.initialized = false;
		}

		// After this, every method that uses application or namespace throws NullPointerException.
		this.application = null;
		this.namespace = null;

		// A garbage collection is requested before the remaining COM objects are released in bulk.
		System.gc();

		// dispose any remaining Com objects
		ComMemoryManager.disposeAll();
	}

	protected void finalize() throws Throwable {
	}
}
