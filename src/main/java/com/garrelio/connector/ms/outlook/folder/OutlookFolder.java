package com.garrelio.connector.ms.outlook.folder;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.item.ItemType;
import com.garrelio.connector.ms.outlook.item.ItemsCollection;
import com.garrelio.connector.ms.outlook.item.OutlookItem;
import com.garrelio.connector.ms.outlook.ui.Explorer;
import com.garrelio.connector.ms.outlook.ui.FolderDisplayMode;
import com.garrelio.connector.ms.outlook.ui.View;
import com.garrelio.connector.ms.outlook.ui.ViewsCollection;
import com.garrelio.connector.ms.outlook.util.ObjectClass;

/**
 * <code>OutlookFolder</code> wraps an Outlook folder Dispatch object.
 */
public class OutlookFolder {

	/**
	 * The wrapped COM object. Every getter, setter and method here forwards to it, and no call
	 * checks it for null.
	 */
	private Dispatch dispatch = null;

	/**
	 * Creates an OutlookFolder object which wraps the specified Dispatch object.
	 * 
	 * @param dispatch A native Dispatch object.
	 */
	public OutlookFolder(Dispatch dispatch) {
		this.dispatch = dispatch;
	}
	
	/**
	 * Creates a new subfolder with the given name inside the parent folder.
	 */
	public OutlookFolder(OutlookFolder parentFolder, String newSubFolderName) {
		// getFolders returns null when the parent exposes no Folders object, so this constructor
		// needs a parent that has one.
		this.dispatch = parentFolder.getFolders().add(newSubFolderName).getDispatch();
	}
	
	/**
	 * Creates a new subfolder with the given name and type inside the parent folder.
	 */
	public OutlookFolder(OutlookFolder parentFolder, String newSubFolderName, FolderType folderType) {
		// The same rule applies as for the name-only constructor: the parent must expose a Folders
		// object.
		this.dispatch = parentFolder.getFolders().add(newSubFolderName, folderType).getDispatch();
	}
	
	/**
	 * Gets the native Dispatch object which is wrapped by this OutlookFolder instance.
	 * 
	 * @return A native Dispatch object.
	 */
	public Dispatch getDispatch() {
		return this.dispatch;
	}
	
	/**
	 * Gets the default item type of the folder.
	 * 
	 * @return An ItemType value.
	 */
	public ItemType getDefaultItemType() {
	    return ItemType.getById(this.dispatch.invokeGetter("DefaultItemType").getAsInt());
	}
	
	/**
	 * Gets the description of the folder.
	 * 
	 * @return The folder description.
	 */
	public String getDescription() {
	    return this.dispatch.invokeGetter("Description").getString();
	}

	/**
	 * Sets the description of the folder.
	 * 
	 * @param description The folder description.
	 */
	public void setDescription(String description) {
		this.dispatch.invokeSetter("Description", ComUtil.createVariant(description));
	}

	/**
	 * Returns an OutlookFolderID built from the folder's entry ID and store ID.
	 */
	public OutlookFolderID getFolderId() {
		// Makes two COM calls, one for each ID property.
		return new OutlookFolderID( getEntryId(), getStoreId() );
	}
	
	private String getEntryId() {
		return this.dispatch.invokeGetter("EntryID").getString();
	}

	private String getStoreId() {
		return this.dispatch.invokeGetter("StoreID").getString();
	}
	
	/**
	 * Returns the collection of subfolders contained in this folder.
	 * 
	 * @return A FoldersCollection, or null if the folder returns no Folders object.
	 * @throws ComponentObjectModelException 
	 */
	public FoldersCollection getFolders() throws ComponentObjectModelException {
		FoldersWrapper foldersWrapper = getFoldersWrapper();
		if (foldersWrapper == null) {
			return null;
		}
		
		return new FoldersCollection(foldersWrapper);
	}
	
	private FoldersWrapper getFoldersWrapper() {
		Dispatch dispatch = this.dispatch.invokeGetter("Folders").getDispatch();
		if (dispatch == null) {
			return null;
		}
		
		return new FoldersWrapper(dispatch);
	}
	
	/**
	 * Returns the collection of items contained in this folder.
	 * 
	 * @return An ItemsCollection, or null if the folder returns no Items object.
	 * @throws ComponentObjectModelException 
	 */
	public ItemsCollection getItems() throws ComponentObjectModelException {
		Dispatch dispatch = this.dispatch.invokeGetter("Items").getDispatch();
		if (dispatch == null) {
			return null;
		}
		
		return new ItemsCollection(this, dispatch);
	}
	
	/**
	 * Gets the name of the folder.
	 * @return A String value. 
	 */
	public String getName() {
	    return this.dispatch.invokeGetter("Name").getString();
	}

	/**
	 * Sets the name of the folder.
	 * @param name A String value. 
	 */
	public void setName(String name) {
	    this.dispatch.invokeSetter("Name", ComUtil.createVariant(name));
	}
	
	/**
	 * Returns a OutlookFolder object representing the parent folder of the current OutlookFolder object. 
	 * @return An OutlookFolder object, or null if the parent is not a folder.
	 */
	public OutlookFolder getParentFolder() {
	    // The parent of a top-level folder is not a folder, so the Class check below decides
	    // between wrapping it and returning null.
	    Dispatch dispatch = this.dispatch.invokeGetter("Parent").getDispatch();
	    if (dispatch == null) {
	        return null;
	    }

	    int classType = dispatch.invokeGetter("Class").getInt();
	    return classType == ObjectClass.FOLDER.getTypeValue() ? new OutlookFolder(dispatch) : null;
	}
	
	/**
	 * Determines the store type from the provider DLL name encoded in the store ID.
	 */
	public FolderStoreType getStoreType() {
		// Only the store ID is used, but getFolderId also fetches the entry ID. A null or empty
		// store ID gives null rather than UNKNOWN.
		String storeId = getFolderId().getStoreId();
		if (storeId == null || storeId.length() == 0) {
			return null;
		}
		
		return parseStoreType(storeId);
	}
	
	/**
	 * Returns the file path encoded in the store ID, or null if none is present.
	 */
	public String getStorePath() {
		// A null or empty store ID gives null here.
		String storeId = getFolderId().getStoreId();
		if (storeId == null || storeId.length() == 0) {
			return null;
		}

		return parseStorePath(storeId);
	}
	
	// The store ID is a hex string; the provider DLL name follows the first "0000" after position 9.
	private static FolderStoreType parseStoreType(String storeId) {
		// The search starts at offset 9, so a "0000" in the first nine characters is ignored. For
		// example, a match at 20 puts the provider name at 24.
		int provTypeIndex = storeId.indexOf("0000", 9);
		
		if (provTypeIndex < 0) {
			return FolderStoreType.UNKNOWN;
		} else {
			provTypeIndex += 4;
		}
		
		// The name ends at the next "00". An empty name, where index equals provTypeIndex, falls
		// through to UNKNOWN.
		int index = storeId.indexOf("00", provTypeIndex);
		
		if (index >= 0 && provTypeIndex < index) {
			String provType = storeId.substring(provTypeIndex, index);
			String hexName = null;
			// Each character takes two hex digits, so "6D73" decodes to "ms". Lowercasing and
			// trimming make the comparison ignore case and padding.
			String str = decodeHex(provType, 2);
			hexName = str.toLowerCase().trim();	

			// Only these provider names are recognized, and any other name yields UNKNOWN.
			if ("mspst.dll".equals(hexName) || "pstprx.dll".equals(hexName)) {
				for (int i = storeId.length() - 1; i >= 0; --i) {
					if (storeId.charAt(i) != '0') {
						return FolderStoreType.PST_FILE;
					}
				}
				return FolderStoreType.UNKNOWN;
			} else if ("msncon.dll".equals(hexName))  {
				for (int i = storeId.length() - 1; i >= 0; --i) {
					if (storeId.charAt(i) != '0') {
						return FolderStoreType.PST_FILE;
					}
				}
				return FolderStoreType.UNKNOWN;
			} else if ("emsmdb.dll".equals(hexName)) {
				return FolderStoreType.EXCHANGE;
			} else {
				return FolderStoreType.UNKNOWN;
			}
		} else {
			return FolderStoreType.UNKNOWN;
		}
	}
	
	// Extracts the hex-encoded path at the end of the store ID, ignoring trailing zeros.
	private static String parseStorePath(String storeId) {
		// This uses the same provider lookup as parseStoreType, so both methods agree on which
		// store IDs they recognize.
		int provTypeIndex = storeId.indexOf("0000", 9);
		
		if (provTypeIndex < 0) {
			return null;
		} else {
			provTypeIndex += 4;
		}
		
		int index = storeId.indexOf("00", provTypeIndex);
		
		if (index >= 0 && provTypeIndex < index) {
			String provType = storeId.substring(provTypeIndex, index);
			String hexName = null;
			String str = decodeHex(provType, 2);
			hexName = str.toLowerCase().trim();
			
			if ("mspst.dll".equals(hexName) || "pstprx.dll".equals(hexName)) {
				// Trailing '0' characters are dropped before the path is located, and an ID made
				// only of zeros gives null.
				for (int i = storeId.length()-1; i >= 0; --i) {
					if (storeId.charAt(i) != '0') {
						int end = i + 1;
						String value = storeId.substring(0, end);
						// The path is the hex after the last run of six zeros. For example,
						// "...000000433A" yields "C:".
						int pathStart = value.lastIndexOf("000000") + 6;
						String hexStr = value.substring(pathStart);
						
						return decodeHex(hexStr, 2);
					} 
				}
				return null;
			} else if ("msncon.dll".equals(hexName))  {
				for (int i = storeId.length()-1; i >= 0; --i) {
					if(storeId.charAt(i) != '0') {
						int end = i + 1;
						String value = storeId.substring(0, end);
						// For this provider the path starts after the last "00" instead.
						int pathStart = value.lastIndexOf("00") + 2;
						String hexStr = value.substring(pathStart);
						
						return decodeHex(hexStr, 2);
					} 
				}
				return null;
			} else if ("emsmdb.dll".equals(hexName)) {
				return null;
			} else {
				return null; 
			}
		} else {
			return null;
		}
	}

	// Decodes a hex string into characters, skipping zero values.
	private static String decodeHex(String hexStr, int digitsPerChar) {
		StringBuffer sb = new StringBuffer();
		// The length of hexStr must be a multiple of digitsPerChar, or substring throws. A non-hex
		// digit makes parseInt throw NumberFormatException.
		for (int i = 0; i < hexStr.length(); i += digitsPerChar) {
			String hex = hexStr.substring(i, i + digitsPerChar);
			int dec = Integer.parseInt(hex, 16);
			// Zero values are dropped, so "410042" decodes to "AB".
			if(dec > 0)
				sb.append((char)dec);
		}
		return sb.toString();
	}

	/**
	 * Gets the number of unread items in this folder.
	 * @return The unread item count.
	 */
	public int getUnReadItemCount() {
		Variant returnVal = this.dispatch.invokeGetter("UnReadItemCount");
		return returnVal.getInt();
	}

	/**
	 * Copies the current Folder object to a new location.
	 * @param outlookFolder The new parent folder to which the Folder object is copied.
	 * @return A new Folder object representing the folder copy.
	 */
	public OutlookFolder copyTo(OutlookFolder outlookFolder) {
		// A null dispatch from CopyTo gives null instead of a wrapper.
		Dispatch dispatch = this.dispatch.invokeMethod("CopyTo", new Variant[] { ComUtil.createVariant(outlookFolder.getDispatch())}).getDispatch();
		if (dispatch == null) {
			return null;
		}
		return new OutlookFolder(dispatch);
	}

	/**
	 * Deletes the Folder object.
	 */
	public void delete() {
		this.dispatch.invokeMethod("Delete");
	}

	/**
	 * Displays the folder in a Microsoft Office Outlook window.
	 */
	public void display() {
		this.dispatch.invokeMethod("Display");
	}

	/**
	 * Generates an Explorer object for the current folder.
	 * @return An Explorer object for the current folder.
	 */
	public Explorer getExplorer() {
		Dispatch dispatch = this.dispatch.invokeMethod("GetExplorer").getDispatch();
		return dispatch == null ? null : new Explorer(dispatch);
	}

	public Explorer getExplorer(FolderDisplayMode folderDisplayMode) {
		// The type value is narrowed to int before it is passed as the COM argument.
		Dispatch dispatch = this.dispatch.invokeMethod("GetExplorer", new Variant[] {ComUtil.createVariant((int) folderDisplayMode.getTypeValue())}).getDispatch();
		return dispatch == null ? null : new Explorer(dispatch);
	}

	/**
	 * Moves the current Folder object to a new location.
	 * @param mapiFolder Value of the new parent folder to which the Folder object is moved.
	 */
	public void moveTo(OutlookFolder mapiFolder) {
		this.dispatch.invokeMethod("MoveTo", new Variant[] { ComUtil.createVariant(mapiFolder.getDispatch())} );
	}

	public boolean isWebViewOn() {
		return this.dispatch.invokeGetter("WebViewOn").getBoolean();
	}

	public void setWebViewOn(boolean webViewOn) {
		this.dispatch.invokeSetter("WebViewOn", ComUtil.createVariant(webViewOn));
	}
	
	public String getWebViewURL() {
		return this.dispatch.invokeGetter("WebViewURL").getString();
	}
	
	public void setWebViewURL(String webViewURL) {
		this.dispatch.invokeSetter("WebViewURL", ComUtil.createVariant(webViewURL));
	}
	
	public boolean isWebViewAllowNavigation() {
		return this.dispatch.invokeGetter("WebViewAllowNavigation").getBoolean();
	}
	
	public void setWebViewAllowNavigation(boolean webViewAllowNavigation) {
		this.dispatch.invokeSetter("WebViewAllowNavigation", ComUtil.createVariant(webViewAllowNavigation));
	}

	public void addToPFFavorites() {
		this.dispatch.invokeMethod("AddToPFFavorites");
	}

	public String getAddressBookName() {
		return this.dispatch.invokeGetter("AddressBookName").getString();
	}

	public void setAddressBookName(String addressBookName) {
		this.dispatch.invokeSetter("AddressBookName", ComUtil.createVariant(addressBookName));
	}

	public boolean isShowAsOutlookAB() {
		return this.dispatch.invokeGetter("ShowAsOutlookAB").getBoolean();
	}

	public void setShowAsOutlookAB(boolean showAsOutlookAB) {
		this.dispatch.invokeSetter("ShowAsOutlookAB", ComUtil.createVariant(showAsOutlookAB));
	}

	public String getFolderPath() {
		return this.dispatch.invokeGetter("FolderPath").getString();
	}

	public void addToFavorites() {
		this.dispatch.invokeMethod("AddToFavorites");
	}

	public void addToFavorites(boolean allFoldersInAnonymousRecipients) {
		this.dispatch.invokeMethod("AddToFavorites", new Variant[] {ComUtil.createVariant(allFoldersInAnonymousRecipients)} );
	}

	public void addToFavorites(boolean allFoldersInAnonymousRecipients, String sharedFolderOwnerEmailAddress) {
		this.dispatch.invokeMethod("AddToFavorites", new Variant[] {ComUtil.createVariant(allFoldersInAnonymousRecipients), ComUtil.createVariant(sharedFolderOwnerEmailAddress)} );
	}
	
	public boolean isInAppFolderSyncObject() {
		return this.dispatch.invokeGetter("InAppFolderSyncObject").getBoolean();
	}

	public void setInAppFolderSyncObject(boolean inAppFolderSyncObject) {
		this.dispatch.invokeSetter("InAppFolderSyncObject", ComUtil.createVariant(inAppFolderSyncObject));
	}
	
	public View getCurrentView() {
		Dispatch dispatch = this.dispatch.invokeGetter("CurrentView").getDispatch();
		return dispatch == null ? null : new View(dispatch);
	}

	public boolean isCustomViewsOnly() {
		return this.dispatch.invokeGetter("CustomViewsOnly").getBoolean();
	}
	
	public void setCustomViewsOnly(boolean customViewsOnly) {
		this.dispatch.invokeSetter("CustomViewsOnly", ComUtil.createVariant(customViewsOnly));
	}
	
	public ViewsCollection getViews() {
		Dispatch dispatch = this.dispatch.invokeGetter("Views").getDispatch();
		return dispatch == null ? null : new ViewsCollection(dispatch);
	}
	
	public String getFullFolderPath() {
		return this.dispatch.invokeGetter("FullFolderPath").getString();
	}
	
	public boolean isSharePointFolder() {
		return this.dispatch.invokeGetter("IsSharePointFolder").getBoolean();
	}
	
	public ShowItemCount getShowItemCount() {
		// getById returns null for any value other than 0, 1 or 2.
		return ShowItemCount.getById(this.dispatch.invokeGetter("ShowItemCount").getAsInt());
	}

	public void setShowItemCount(ShowItemCount showItemCount) {
		// The type value is narrowed to int before it is stored.
		this.dispatch.invokeSetter("ShowItemCount", ComUtil.createVariant((int) showItemCount.getTypeValue()));
	}
	
	/**
	 * Convenience method for creating a child Folder inside the current Folder.
	 */
	public OutlookFolder createFolder(String newFolderName, FolderType folderType) throws ComponentObjectModelException {
		// This needs a folder that has a Folders object, because getFolders returns null
		// otherwise.
		FoldersCollection folders = this.getFolders();
		return folders.add(newFolderName, folderType);
	}
	
	/**
	 * Creates a new outlook item based on the ItemType of this folder.
	 * 
	 * @return A new OutlookItem or one of its derivatives based on 
	 *         the item type of this folder.
	 * 
	 * @throws ComponentObjectModelException
	 */
	public OutlookItem createItem() throws ComponentObjectModelException {
		// This needs a folder that has an Items object, because getItems returns null otherwise.
		ItemsCollection items = this.getItems();
		return items.createNew();
	}
	
	/**
	 * Creates a new outlook item based on the given ItemType.
	 * 
	 * @param itemType The type of item to create.
	 * @return A new OutlookItem or one of it's derivatives based on itemType.
	 * @throws ComponentObjectModelException
	 */
	public OutlookItem createItem(ItemType itemType) throws ComponentObjectModelException {
		ItemsCollection items = this.getItems();
		return items.createNew(itemType);
	}
	
	/**
	 * Returns the number of subfolders, or 0 if the folder returns no Folders object.
	 */
	public int getFoldersCount() {
		// A folder without a Folders object counts as having no subfolders, so hasChildren is
		// false for it.
		FoldersWrapper foldersWrapper = this.getFoldersWrapper();
		if (foldersWrapper != null)
			return foldersWrapper.getCount(); 
		else {
			return 0;
		}
	}
	
	/**
	 * Reports whether this folder has subfolders.
	 */
	public boolean hasChildren() {
		if (getFoldersCount() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
}
