/*
 * Owns one native dispatch handle and passes it to DispatchImpl.release at most once, zeroing the
 * field before the call.
 */
package com.garrelio.connector.com;

// ----- Dispatch Handle object -----
final class DispatchHandle extends NativeHandle
{
    // ----- Constructors -----
    public DispatchHandle(long handle)
    {
        super(handle);
    }
    
    // ----- Method definitions -----
    public final void release()
    {
        if(handle != 0L)
        {
            long ptr = handle;
            handle = 0L;
            DispatchImpl.release(ptr);
        }
    }
}
