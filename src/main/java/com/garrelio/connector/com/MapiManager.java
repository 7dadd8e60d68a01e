package com.garrelio.connector.com;

/**
 * This class controls the flow of the MAPI system.
 *
 */
public final class MapiManager
{
	/**
	 * 0 means not initialized or already uninitialized; initialize and uninitialize check it, so
	 * repeated calls do nothing.
	 */
	private long handle = 0;
	
	/**
	 * Creates an instance to the MAPI system.
	 */
	public MapiManager()
	{
		super();		
	
		// initialize system
		initialize();		
	}
	
	/**
	 * Initializes the system
	 */
	public final void initialize()
	{
		// When the runtime is not initialized, this same method is invoked again by name through
		// the runtime, so "initialize" must keep its name.
		if (handle == 0)
		{
			// check to see if we're using the ComRuntime, if not, then delegate the call to the runtime
			if (ComRuntime.getInstance().isInitialized())
				handle = initializeImpl();			
			else
				ComRuntime.getInstance().invokeNoArgMethod(this, "initialize");
		}
	}
	
	private native long initializeImpl();
	
	public final void uninitialize()
	{
		if (handle != 0)
		{
			// check to see if we're using the ComRuntime, if not, then delegate the call to the runtime
			if (ComRuntime.getInstance().isInitialized())
			{
				uninitializeImpl(handle);
				
				// Cleared after the native release so a later uninitialize or the finalizer skips
				// it.
				handle = 0;
			}
			else
				ComRuntime.getInstance().invokeNoArgMethod(this, "uninitialize");
		}
	}
	
	private native void uninitializeImpl(long handle);
	
	/**
	 * Whether a plain implementation or a proxy is returned depends on the runtime state at the
	 * moment of the call.
	 */
	public final MapiProp createProperty(long entryId)
	{		
		// check to see if we're using the ComRuntime
		if (ComRuntime.getInstance().isInitialized())
			return new MapiPropImpl(this, entryId);
		else
			return new MapiPropProxy(new MapiPropImpl(this, entryId));
	}
	
	public final MapiPropertyValue createPropertyValue(String value)
	{
		// check to see if we're using the ComRuntime
		if (ComRuntime.getInstance().isInitialized())
			return MapiPropertyValueImpl.create(this, value);
		else
			return MapiPropertyValueProxy.createFromName(this, value);
	}

	public final MapiPropertyValue createPropertyValue(int value)
	{
		// check to see if we're using the ComRuntime
		if (ComRuntime.getInstance().isInitialized())
			return MapiPropertyValueImpl.create(this, value);
		else
			return MapiPropertyValueProxy.createFromId(this, value);
	}
	
	/**
	 * MapiPropImpl and MapiPropertyValueImpl pass this pointer to their native calls, so after
	 * uninitialize they receive 0.
	 */
	protected final long getPointer()
	{
		return handle;
	}
	
	protected final void dispose()
	{
		uninitialize();
	}
	
	protected final void finalize()
	{
		dispose();
	}
}
