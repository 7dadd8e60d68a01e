package com.garrelio.connector.ms.outlook.ui;

import com.garrelio.util.AbstractType;

public class FolderDisplayMode extends AbstractType {

	/** Normal Explorer window display.Constant value is 0 */
	public static final FolderDisplayMode NORMAL = new FolderDisplayMode (0L);
	/** Displays only the folder or navigation pane in the indicated folder.Constant value is 1 */
	public static final FolderDisplayMode FOLDER_ONLY = new FolderDisplayMode (1L);
	/** Opens the indicated folder without the folder or navigation pane Constant value is 2 */
	public static final FolderDisplayMode NO_NAVIGATION = new FolderDisplayMode (2L);
	
	/**
	 * Just should not be used directly,use <code>getById</code> instead or the static final members
	 * @param value
	 */
	private FolderDisplayMode(long value) {
		// The constructor is private, so only NORMAL, FOLDER_ONLY and NO_NAVIGATION exist.
		// ExplorersCollection.add sends their value to COM as an int.
		super (value);
	}
	
	public static FolderDisplayMode getById (long value) {
		
		// Values outside 0 to 2 return null.
		if (NORMAL.getTypeValue() == value)
			return NORMAL;
		
		else if (FOLDER_ONLY.getTypeValue() == value)
			return FOLDER_ONLY;
		
		else if (NO_NAVIGATION.getTypeValue() == value)
			return NO_NAVIGATION;
		else
			return null;
	}
	
	/**
	 * Calling this on a null result from getById throws NullPointerException, so check for null
	 * first.
	 */
	public boolean isNormal() {
		return AbstractType.equals(this, NORMAL);
	}
	
	public boolean isFolderOnly() {
		return AbstractType.equals(this, FOLDER_ONLY);
	}
	
	public boolean isNoNavigation() {
		return AbstractType.equals(this, NO_NAVIGATION);
	}
}
