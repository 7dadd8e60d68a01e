package com.garrelio.connector.ms.outlook.util;

import com.garrelio.connector.com.MapiManager;
import com.garrelio.connector.com.MapiProp;
import com.garrelio.connector.com.MapiPropertyValue;
import com.garrelio.connector.ms.outlook.item.OutlookItem;

/**
 * Access to the MAPI properties of Outlook items through one shared {@link MapiManager}, created on
 * first use.
 */
public final class Mapi {

	private static MapiManager manager = null;

	private static synchronized MapiManager getManager() {
		if (manager == null) {
			manager = new MapiManager();
		}
		return manager;
	}

	/**
	 * Returns the MAPI properties behind the item's MAPIOBJECT, or null if it has none.
	 */
	public static MapiProp getMapiProp(OutlookItem item) {
		long mapiObject = item.getDispatch().invokeGetter("MAPIOBJECT").getUnknown();
		return mapiObject == 0 ? null : getManager().createProperty(mapiObject);
	}

	public static MapiPropertyValue createPropertyValue(int value) {
		return getManager().createPropertyValue(value);
	}

	/**
	 * Releases the MAPI system if it was used; the next use initializes it again.
	 */
	public static synchronized void uninitialize() {
		if (manager != null) {
			manager.uninitialize();
			manager = null;
		}
	}
}
