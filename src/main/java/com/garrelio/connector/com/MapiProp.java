package com.garrelio.connector.com;

/**
 * The MAPI properties of an Outlook item.
 */
public interface MapiProp {

	public int getIdFromName(byte[] guid, int id);

	public void setProperty(int id, MapiPropertyValue value);

	public MapiPropertyValue getProperty(int id);
}
