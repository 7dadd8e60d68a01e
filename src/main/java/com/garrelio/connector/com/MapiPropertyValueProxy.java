/*
 * Wraps a MapiPropertyValueImpl so that its string and int accessors run on the COM worker through
 * ComRuntime's reflective calls, while getPointer reads the wrapped object directly. The two
 * factories call the static MapiPropertyValueImpl.create overload that matches the given parameter
 * types, a String name or an int id, through invokeStaticMethodIfRunning, and wrap a non-null
 * result. Class objects for the reflective lookups are loaded lazily with loadClass and cached in
 * static fields.
 */
package com.garrelio.connector.com;

final class MapiPropertyValueProxy implements MapiPropertyValue 
{
    private MapiPropertyValueImpl impl;
    
    // ----- Local data definition -----
    static Class mapiPropertyValueImplClass;
    static Class mapiManagerClass;
    static Class stringClass;
    
    protected final static MapiPropertyValue createFromName(MapiManager mapiManager, String name) {
        MapiPropertyValueImpl impl;
        // A null from the runtime, when create is missing or the request is dropped, gives a null
        // result instead of a proxy.
        if ((impl = (MapiPropertyValueImpl)ComRuntime.getInstance().invokeStaticMethodIfRunning(
                mapiPropertyValueImplClass != null ? mapiPropertyValueImplClass : (mapiPropertyValueImplClass = loadClass("com.garrelio.connector.com.MapiPropertyValueImpl")),
                "create",
                new Object[] { mapiManager, name },
                new Class[] { mapiManagerClass != null ? mapiManagerClass : (mapiManagerClass = loadClass("com.garrelio.connector.com.MapiManager")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))})) != null) {
            return new MapiPropertyValueProxy(impl);
        } else {
            return null;
        }
    }

    protected final static MapiPropertyValue createFromId(MapiManager mapiManager, int id) {
        MapiPropertyValueImpl impl;
        // Same path as createFromName; Integer.TYPE selects the create overload that takes a
        // primitive int.
        if ((impl = (MapiPropertyValueImpl)ComRuntime.getInstance().invokeStaticMethodIfRunning(
                mapiPropertyValueImplClass != null ? mapiPropertyValueImplClass : (mapiPropertyValueImplClass = loadClass("com.garrelio.connector.com.MapiPropertyValueImpl")),
                "create",
                new Object[] { mapiManager, new Integer(id) },
                new Class[] { mapiManagerClass != null ? mapiManagerClass : (mapiManagerClass = loadClass("com.garrelio.connector.com.MapiManager")), Integer.TYPE})) != null) {
            return new MapiPropertyValueProxy(impl);
        } else {
            return null;
        }
    }

    protected MapiPropertyValueProxy(MapiPropertyValueImpl impl) {
        this.impl = impl;
    }
    
    public final String getString() {
        return (String)ComRuntime.getInstance().invokeNoArgMethod(impl, "getString");
    }
    
    public final void setString(String value) {
        ComRuntime.getInstance().invokeMethodByName(
                impl, 
                "setString",
                new Object[] { value },
                new Class[] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))});
    }
    
    public final int getInt() {
        return ((Integer)ComRuntime.getInstance().invokeNoArgMethod(impl, "getInt")).intValue();
    }
    
    public final void setInt(int value) {
        ComRuntime.getInstance().invokeMethodByName(
                impl, 
                "setInt",
                new Object[] { new Integer(value) },
                new Class[] { Integer.TYPE});
    }
    
    /**
     * Unlike the other accessors, this calls the wrapped object on the current thread, bypassing
     * the runtime.
     */
    public final long getPointer() {
        return impl.getPointer();
    }
    
    // Loads a class by name; a missing class is rethrown as NoClassDefFoundError
    static final Class loadClass(String name) {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException error)
        {
            throw new NoClassDefFoundError(error.getMessage());
        }
    }
}
