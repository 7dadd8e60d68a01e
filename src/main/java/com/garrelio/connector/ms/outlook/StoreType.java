package com.garrelio.connector.ms.outlook;

import com.garrelio.util.AbstractType;

/**
 * Type specifier for adding an Outlook data store.
 * 
 * @see com.garrelio.connector.ms.outlook.Namespace#addStoreEx(String, StoreType)
 */
public class StoreType extends AbstractType {
	
	/**
	 * The default store type.
	 */
	public static final StoreType DEFAULT = new StoreType(1);
	
	/**
	 * Unicode store type.
	 */
	public static final StoreType UNICODE = new StoreType(2);
	
	/**
	 * ANSI store type.
	 */
	public static final StoreType ANSI = new StoreType(3);
	
	/**
	 * Internal Constructor.
	 * 
	 * @param typeValue Type value of the StoreType. Used to determine the specified type of the object.
	 */
	private StoreType(long typeValue) {
		// The constructor is private, so DEFAULT, UNICODE and ANSI are the only instances. Their
		// values 1, 2 and 3 are sent to AddStoreEx unchanged.
		super(typeValue);
	}
	
	/**
	 * Retrieves a StoreType given an ID.
	 * 
	 * @param typeValue ID of the desired StoreType.
	 * @return The requested StoreType instance, or null if none matches.
	 */
	public static StoreType getById(long typeValue) {
	    // Only the three constants match. Any other value, such as 0 or 4, returns null.
	    if (DEFAULT.mTypeValue == typeValue) {
	        return DEFAULT;
        }
	    else if (UNICODE.mTypeValue == typeValue) {
	        return UNICODE;
        }
	    else if (ANSI.mTypeValue == typeValue) {
	        return ANSI;
        }
	    return null;
	}
	
	/**
	 * 
	 * @return true if this is the default store type, false otherwise.
	 */
	public boolean isDefault() {
		return AbstractType.equals(this, DEFAULT);
	}
	
	
	/**
	 * Check if the store type is Unicode.
	 * 
	 * @return true if the store type is Unicode, false otherwise
	 */
	public boolean isUnicode() {
		return AbstractType.equals(this, UNICODE);
	}
	
	
	/**
	 * Check if the store type is ANSI.
	 * 
	 * @return true if the store type is ANSI, false otherwise.
	 */
	public boolean isANSI() {
		return AbstractType.equals(this, ANSI);
	}

}
