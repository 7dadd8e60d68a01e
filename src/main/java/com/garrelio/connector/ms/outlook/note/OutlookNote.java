package com.garrelio.connector.ms.outlook.note;

import com.garrelio.connector.com.ComUtil;
import com.garrelio.connector.com.ComponentObjectModelException;
import com.garrelio.connector.com.Dispatch;
import com.garrelio.connector.com.Variant;
import com.garrelio.connector.ms.outlook.Outlook;
import com.garrelio.connector.ms.outlook.folder.FolderType;
import com.garrelio.connector.ms.outlook.folder.OutlookFolder;
import com.garrelio.connector.ms.outlook.item.ConflictsCollection;
import com.garrelio.connector.ms.outlook.item.DownloadState;
import com.garrelio.connector.ms.outlook.item.ItemType;
import com.garrelio.connector.ms.outlook.item.OutlookItem;
import com.garrelio.connector.ms.outlook.item.OutlookItemType;
import com.garrelio.connector.ms.outlook.properties.ItemPropertiesCollection;
import com.garrelio.connector.ms.outlook.remote.RemoteStatus;
import com.garrelio.connector.ms.outlook.ui.Inspector;
import com.garrelio.connector.ms.outlook.ui.InspectorClose;

/**
 * This class handles the Microsoft Outlook Note items (NoteItem object)<br>
 */
public class OutlookNote extends OutlookItem {

	/**
	 * Creates a new note in the folder passed to this constructor.
	 * 
	 * @param aFolder Folder in which a new note will be created.
	 */
	public OutlookNote(final OutlookFolder aFolder) throws ComponentObjectModelException {
		
		// Create a new note.		
		mDispatch = aFolder.createItem(ItemType.NOTE).getDispatch();		
	}
	
	/**
	 * Creates a new note in the default Notes folder.
	 * 
	 * @param aApplication Microsoft Outlook application connector is connected to.
	 */
	public OutlookNote(final Outlook aApplication) throws ComponentObjectModelException {
		
		// Create a new note.		
		mDispatch = aApplication.getDefaultFolder(FolderType.NOTES).createItem(ItemType.NOTE).getDispatch();		
	}
	
	/**
	 * Constructor. Wraps the note with the specified dispatch object.
	 * 
	 * @param aDispatch Dispatch to use for this wrapper.
	 */
	public OutlookNote(final Dispatch aDispatch) {
		super(aDispatch);
	}

	/**
	 * Gets the type of the current item.
	 * 
	 * @return Type of this item.
	 */
	public OutlookItemType getType() {
		// This value is fixed for the class and does not read the item's MessageClass, which
		// setMessageClass can change.
		return OutlookItemType.NOTE;
	}

	/**
	 * Factory method from concrete implementation to use.
	 * 
	 * @param aDispatch Dispatch to use to create a new instance with.
	 * @return Newly created instance.
	 */
	protected OutlookItem createInstance(Dispatch aDispatch) {
		// Lets the shared OutlookItem code build wrappers of this concrete class from a raw
		// dispatch, so they keep the note-specific accessors.
		return new OutlookNote(aDispatch);
	}

	/**
	 * Gets the note text.
	 * 
	 * @return Note text.
	 */
	public String getBody() {
		return mDispatch.invokeGetter("Body").getString();
	}
	
	/**
	 * Sets the note text.
	 * 
	 * @param aValue Note text.
	 */
	public void setBody(final String aValue) {
		mDispatch.invokeSetter("Body", ComUtil.createVariant(aValue));
	}
	
	/**
	 * Gets the categories assigned to this note.
	 * 
	 * @return Note categories.
	 */
	public String getCategories() {
		return mDispatch.invokeGetter("Categories").getString();
	}
	
	/**
	 * Sets the categories assigned to this note.
	 * 
	 * @param aValue Note categories.
	 */
	public void setCategories(final String aValue) {
		mDispatch.invokeSetter("Categories", ComUtil.createVariant(aValue));
	}
	
	/**
	 * Gets the note color.
	 * 
	 * @return Note color. Can be NULL if the actual color is not supported by Connector.
	 */
	public NoteColor getColor() {
		// The raw Color value goes through NoteColor.getById. A color outside 0 to 4 therefore
		// comes back as null, as the Javadoc warns, and callers must check for it.
		return NoteColor.getById(mDispatch.invokeGetter("Color").getAsInt());
	}
	
	/**
	 * Sets the note color.
	 * 
	 * @param aValue Note color.
	 */
	public void setColor(final NoteColor aValue) {
		// The long type value is narrowed to int for the variant. The only instances hold 0 to 4,
		// so nothing is lost. aValue must not be null because its type value is read directly.
		mDispatch.invokeSetter("Color", ComUtil.createVariant((int)aValue.getTypeValue()));
	}
	
	/**
	 * Gets the Inspector object for the note.
	 * 
	 * @return Inspector object for the note.
	 */
	public Inspector getInspector() {
		
		// Get the dispatch object for the inspector (if any).
		Dispatch vDispatch = mDispatch.invokeGetter("GetInspector").getDispatch();
		// When the dispatch exposes no inspector, null is returned instead of an Inspector that
		// wraps nothing.
		if (vDispatch == null) {
			return null;
		}
		
		// Return the inspector object.
		return new Inspector(vDispatch);
	}
	
	/**
	 * Gets the height of the note in pixels, as displayed on the screen.
	 * 
	 * @return Note height.
	 */
	public int getHeight() {
		return mDispatch.invokeGetter("Height").getInt();
	}
	
	/**
	 * Sets the height of the note in pixels, as displayed on the screen.
	 * 
	 * @param aValue Note height.
	 */
	public void setHeight(final int aValue) {
		mDispatch.invokeSetter("Height", ComUtil.createVariant(aValue));
	}
	
	/**
	 * Gets the distance, in pixels, from the left edge of a screen to the
	 * left edge of the note.
	 * 
	 * @return Distance to the note left edge.
	 */
	public int getLeft() {
		return mDispatch.invokeGetter("Left").getInt();
	}
	
	/**
	 * Sets the distance, in pixels, from the left edge of a screen to the
	 * left edge of the note.
	 * 
	 * @param aValue Distance to the note left edge.
	 */
	public void setLeft(final int aValue) {
		mDispatch.invokeSetter("Left", ComUtil.createVariant(aValue));
	}
	
	/**
	 * Gets the class, or type, of the note.
	 * 
	 * @return Class, or type of the note.
	 */
	public String getMessageClass() {
		return mDispatch.invokeGetter("MessageClass").getString();
	}
	
	/**
	 * Sets the class, or type, of the note.
	 * 
	 * @param aValue Class, or type of the note.
	 */
	public void setMessageClass(final String aValue) {
		mDispatch.invokeSetter("MessageClass", ComUtil.createVariant(aValue));
	}
	
	/**
	 * Determines if the note has been saved to disk.
	 * 
	 * @return true if the note has been saved to disk; otherwise, false.
	 */
	public boolean isSaved() {
		// Read-only here because this class has no setter for Saved.
		return mDispatch.invokeGetter("Saved").getBoolean();
	}
	
	/**
	 * Gets the size (in bytes) of the note object.
	 * 
	 * @return Note size (in bytes).
	 */
	public int getSize() {
		return mDispatch.invokeGetter("Size").getInt();
	}
	
	/**
	 * Gets the subject of the note.
	 * 
	 * @return Note subject.
	 */
	public String getSubject() {
		return mDispatch.invokeGetter("Subject").getString();
	}
	
	/**
	 * Gets the distance, in pixels, from the top edge of the screen to the top
	 * edge of the note.
	 * 
	 * @return Distance to the note top edge.
	 */
	public int getTop() {
		return mDispatch.invokeGetter("Top").getInt();
	}
	
	/**
	 * Sets the distance, in pixels, from the top edge of the screen to the top
	 * edge of the note.
	 * 
	 * @param aValue Distance to the note top edge.
	 */
	public void setTop(final int aValue) {
		mDispatch.invokeSetter("Top", ComUtil.createVariant(aValue));
	}
	
	/**
	 * Gets the width of the note.
	 * 
	 * @return Width of the note.
	 */
	public int getWidth() {
		return mDispatch.invokeGetter("Width").getInt();
	}
	
	/**
	 * Sets the width of the note.
	 * 
	 * @param aValue Width of the note.
	 */
	public void setWidth(final int aValue) {
		mDispatch.invokeSetter("Width", ComUtil.createVariant(aValue));
	}
	
	/**
	 * Closes the note.
	 * 
	 * @param aParam Specifies how changes to the note should be handled.
	 */
	public void close(final InspectorClose aParam) {
		// Close takes exactly one int argument, the InspectorClose type value, which decides how
		// pending changes to the note are handled.
		mDispatch.invokeMethod("Close", new Variant[] {ComUtil.createVariant((int)aParam.getTypeValue())});
	}
	
	/**
	 * Indicates whether or not the entire item is available offline.
	 * 
	 * @return Indicates whether or not the entire item is available offline.
	 */
	public DownloadState getDownloadState() {
		// The raw int is mapped through DownloadState.getById, the same way getColor maps the
		// color.
		return DownloadState.getById(mDispatch.invokeGetter("DownloadState").getAsInt());
	}
	
	/**
	 * Provides access to the properties of the item.
	 * 
	 * @return Collection of the properties of the item, or NULL if none is available.
	 */
	public ItemPropertiesCollection getItemProperties() {
		
		// Get the dispatch of the note properties.
		Dispatch vDispatch = mDispatch.invokeGetter("ItemProperties").getDispatch();
		// A missing properties dispatch gives null, not an empty collection, so callers must test
		// for null before iterating.
		if (vDispatch == null) {
			return null;
		}		

		// Create the note properties collection object.
		return new ItemPropertiesCollection(vDispatch);
	}
	
	/**
	 * Specifies if the item should be available offline.
	 * 
	 * @return Indicates whether or not the item is marked for download for 
	 * offline use and its offline availability status.
	 */
	public RemoteStatus getMarkForDownload() {
		return RemoteStatus.getById(mDispatch.invokeGetter("MarkForDownload").getAsInt());
	}
	
	/**
	 * Specifies if the item should be available offline.
	 * 
	 * @param aValue Indicates whether or not the item is marked for download for 
	 * offline use and its offline availability status.
	 */
	public void setMarkForDownload(final RemoteStatus aValue) {
		// Same narrowing as setColor. aValue must be non-null.
		mDispatch.invokeSetter("MarkForDownload", ComUtil.createVariant((int) aValue.getTypeValue()));
	}
	
	/**
	 * Returns true if the item is in conflict.
	 *
	 * @return true if the item is in conflict,or false otherwise.
	 */
	public boolean isConflict() {
		return mDispatch.invokeGetter("IsConflict").getBoolean();
	}
	
	/**
	 * Returns true if the item is in conflict but has automatically been
	 * resolved to accept the current item over any other conflicting item.
	 *
	 * @return true if the item is in conflict and automatically resolved
	 * to the this item or false if the current item is not automatically
	 * resolved.
	 */
	public boolean isAutoResolvedWinner() {
		return mDispatch.invokeGetter("AutoResolvedWinner").getBoolean();
	}
		
	/**
	 * Gets the collection of Outlook items that conflict with this item.
	 * 
	 * @return Collection of Outlook items that conflict with this items.
	 */
	public ConflictsCollection getConflicts() {
				
		// Get the dispatch of the note conflicts.
		Dispatch vDispatch = mDispatch.invokeGetter("Conflicts").getDispatch();
		// As with the properties, no conflicts dispatch yields null rather than an empty
		// ConflictsCollection.
		if (vDispatch == null) {
			return null;
		}		
		
		// Create the note conflicts collection object.
		return new ConflictsCollection(vDispatch);
	}
}
