/*
 * Base for objects that own one native handle value, which subclasses free in release. The prev
 * and next accessors let a caller chain handles into a doubly linked list.
 */
package com.garrelio.connector.com;

// ----- Native Handle object -----
abstract class NativeHandle
{
    // ----- Declarations -----
    protected long           handle;
    private   NativeHandle   prev;
    private   NativeHandle   next;
    
    // ----- Constructors -----
    public NativeHandle(long handle)
    {
        this.handle = handle;
    }
    
    // ----- Data accessors -----
    public final long         getHandle()              { return this.handle; }
    public final NativeHandle getPrev()                { return this.prev;   }
    public final void         setPrev(NativeHandle ptr){ this.prev = ptr;    }
    public final NativeHandle getNext()                { return this.next;   }
    public final void         setNext(NativeHandle ptr){ this.next = ptr;    }
    
    // ----- Method definitions -----
    public abstract void release();
}
