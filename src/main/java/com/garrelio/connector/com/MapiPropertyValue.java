package com.garrelio.connector.com;

/**
 * The value of a MAPI property.
 */
public interface MapiPropertyValue {

	public String getString();

	public void setString(String value);

	public int getInt();

	public void setInt(int value);

	public long getPointer();
}
