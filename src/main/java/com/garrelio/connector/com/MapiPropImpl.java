/*
 * Wraps one native MAPI property-object handle and routes each operation to a native method,
 * passing the owning MapiManager's pointer first and this handle second. Property values read back
 * are wrapped as MapiPropertyValueImpl objects that share the same manager. Release runs natively
 * only when ComRuntime is initialized; otherwise the call is handed to the runtime.
 */
package com.garrelio.connector.com;

public class MapiPropImpl implements MapiProp
{
	private MapiManager manager;
	private long handle;
	
	protected MapiPropImpl(MapiManager manager, long handle)
	{
		super();
		
		this.manager = manager;
		this.handle = handle;
	}
	
	public int getIdFromName(String name)
	{
		return getIdFromNameImpl(manager.getPointer(), handle, name);
	}
	
	public int getIdFromName(byte[] guid, int id)
	{
		return getIdFromNameImpl(manager.getPointer(), handle, guid, id);
	}
	
	private native int getIdFromNameImpl(long pointer, long handle, String name);
	private native int getIdFromNameImpl(long pointer, long handle, byte[] guid, int id);
	
	public String getNameFromId(int id)
	{
		return getNameFromIdImpl(manager.getPointer(), handle, id);
	}	
	
	private native String getNameFromIdImpl(long pointer, long handle, int id);
	
	public void deleteProperty(int id)
	{
		
	}
		
	public void setProperty(int id, MapiPropertyValue value)
	{
		// A null value is sent to the native call as handle 0 instead of being dereferenced.
		setPropertyImpl(manager.getPointer(), handle, id, (value == null) ? 0 : value.getPointer());
	}
	
	private native void setPropertyImpl(long pointer, long handle, int id, long valueHandle);
		
	public MapiPropertyValue getProperty(int id)
	{		
		long valueHandle = 0;
		
		// A zero handle from the native call means there is no value, so null is returned instead
		// of a wrapper.
		if ((valueHandle = getPropertyImpl(manager.getPointer(), handle, id)) != 0)
			return new MapiPropertyValueImpl(manager, valueHandle);
		else
			return null;
	}
	
	private native long getPropertyImpl(long pointer, long handle, int id);
	
	public void saveChanges()
	{
		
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
				
				// Zeroing the handle makes later calls, including the one from finalize, skip the
				// native release.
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
