package com.garrelio.connector.ms.outlook.folder;

import com.garrelio.util.AbstractType;

/**
 * Specifies the types of folders available depending on the type of store the
 * folder belongs to.
 * 
 */
public class FolderStoreType extends AbstractType {

	/**
	 * Ids run from 1 to 3. No constant uses 0.
	 */
	public static final FolderStoreType PST_FILE = new FolderStoreType(0x01);
	public static final FolderStoreType EXCHANGE = new FolderStoreType(0x02);
	public static final FolderStoreType UNKNOWN = new FolderStoreType(0x03);
	
	private FolderStoreType(long folderStoreType) {
		super(folderStoreType);
	}
	
	/**
	 * Any id other than 1, 2 or 3 yields null rather than UNKNOWN, so callers must check for null.
	 */
	public static FolderStoreType getById(long id) {
		if (PST_FILE.mTypeValue == id) {
			return PST_FILE;
		} else if (EXCHANGE.mTypeValue == id) {
			return EXCHANGE;
		} else if (UNKNOWN.mTypeValue == id) {
			return UNKNOWN;
		} else {
			return null;
		}
	}

	
	/**
	 * Returns true if this type is PST_FILE
	 */
	public boolean isPstFile() {
		return AbstractType.equals(this,  PST_FILE);
	}

	/**
	 * Returns true if this type is EXCHANGE
	 */
	public boolean isExchange() {
		return AbstractType.equals(this,  EXCHANGE);
	}

	/**
	 * Returns true if this type is UNKNOWN
	 */
	public boolean isUnknown() {
		return AbstractType.equals(this,  UNKNOWN);
	}
}
