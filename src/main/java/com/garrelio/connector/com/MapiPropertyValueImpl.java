/*
 * Holds a native MAPI property-value handle and reads or writes it as a string or an int through
 * native methods. The create factories allocate a fresh native value and then set it. The
 * protected constructor instead adopts a handle that was already returned, as
 * MapiPropImpl.getProperty does. Release follows the same rule as the property wrapper: it runs
 * natively only when ComRuntime is initialized, and otherwise the call is handed to the runtime.
 */
package com.garrelio.connector.com;

public class MapiPropertyValueImpl implements MapiPropertyValue
{
	private MapiManager manager;
	private long handle = 0;
	
	public static MapiPropertyValueImpl create(MapiManager manager, String value)
	{
		MapiPropertyValueImpl propertyValue = new MapiPropertyValueImpl(manager);
		
		propertyValue.setString(value);
		
		return propertyValue;
	}
	
	public static MapiPropertyValueImpl create(MapiManager manager, int value)
	{
		MapiPropertyValueImpl propertyValue = new MapiPropertyValueImpl(manager);
		
		propertyValue.setInt(value);
		
		return propertyValue;
	}

	protected MapiPropertyValueImpl(MapiManager manager, long handle)
	{
		super();
		
		this.manager = manager;
		this.handle = handle;
	}
	
	private MapiPropertyValueImpl(MapiManager manager)
	{
		super();
		
		this.manager = manager;
		
		// Allocating here means the setString or setInt call in the create factories receives the
		// new handle rather than 0.
		allocate();
	}
	
	private void allocate()
	{
		handle = createPropertyValue();
	}
	
	private native long createPropertyValue();
	
	public String getString()
	{
		return getStringImpl(handle);
	}
	
	private native String getStringImpl(long handle);
	
	public void setString(String value)
	{
		setStringImpl(handle, value);
	}
	
	private native void setStringImpl(long handle, String value);
	
	public int getInt()
	{
		return getIntImpl(handle);
	}
	
	private native int getIntImpl(long handle);
	
	public void setInt(int value)
	{
		setIntImpl(handle, value);
	}
	
	private native void setIntImpl(long handle, int value);
	
	public long getPointer()
	{
		return handle;
	}
	
	public void release()
	{
		if (handle != 0)
		{
			// check to see if we're using the ComRuntime
			ComRuntime comRuntime = ComRuntime.getInstance();
			
			if (comRuntime.isInitialized())
			{
				releaseImpl(manager.getPointer(), handle);
				
				// Reset to 0 so that a second release, or the one from finalize, does nothing.
				handle = 0;
			}
			else
				comRuntime.invokeNoArgMethodIfRunning(this, "release");
		}
	}
	
	private native void releaseImpl(long pointer, long handle);
	
	protected void finalize()
	{
		release();
	}
}
