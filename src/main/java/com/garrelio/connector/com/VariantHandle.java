/*
 * Owns one native variant handle and passes it to VariantImpl.release at most once, zeroing the
 * field first.
 */
package com.garrelio.connector.com;

// ----- Variant Handle object -----
final class VariantHandle extends NativeHandle
{
    public VariantHandle(long handle)
    {
        super(handle);
    }
    
    public final void release()
    {
        if(handle != 0L)
        {
            long ptr = handle;
            handle = 0L;
            VariantImpl.release(ptr);
        }
    }
}
