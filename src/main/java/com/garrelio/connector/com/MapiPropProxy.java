/*
 * Wraps a MapiPropImpl so that each call runs on the COM worker. Every method passes the wrapped
 * object, a method name, boxed arguments and their exact parameter types to
 * ComRuntime.invokeMethodByName. Parameter classes that have no primitive TYPE constant are loaded
 * once with loadClass and cached in the static fields. getProperty wraps a returned value in a
 * MapiPropertyValueProxy, whose accessors go through the runtime as well.
 */
package com.garrelio.connector.com;

final class MapiPropProxy implements MapiProp
{
    private MapiPropImpl impl;
    
    // ----- Local data definition -----
    static Class byteArrayClass;
    static Class mapiPropertyValueClass;
    
    protected MapiPropProxy(MapiPropImpl impl)
    {
        this.impl = impl;
    }
    
    // ----- Method definitions -----
    public final int getIdFromName(byte[] guid, int kindKey)
    {
        // "[B" is the Class.forName name for byte[]; it is cached in byteArrayClass on first use.
        return ((Integer)ComRuntime.getInstance().invokeMethodByName(impl, "getIdFromName",
                new Object[] { guid, new Integer(kindKey) },   // ..... parameters
                new Class[] { byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B")), Integer.TYPE } // ..... parameter types
                )).intValue();
    }
    
    public final void setProperty(int id, MapiPropertyValue value)
    {
        ComRuntime.getInstance().invokeMethodByName(impl, "setProperty",
                new Object[] { new Integer(id), value },   // ..... parameters
                new Class[] { Integer.TYPE,  mapiPropertyValueClass != null ? mapiPropertyValueClass : (mapiPropertyValueClass = loadClass("com.garrelio.connector.com.MapiPropertyValue")) } // ..... parameter types
                );
    }
        
    public final MapiPropertyValue getProperty(int id) {
        MapiPropertyValueImpl propertyValue;
        // A null result, from a missing method or a dropped request, is passed on as null instead
        // of being wrapped.
        if ((propertyValue = (MapiPropertyValueImpl)ComRuntime.getInstance().invokeMethodByName(impl, "getProperty",
                new Object[] { new Integer(id) },   // ..... parameters
                new Class[] { Integer.TYPE } // ..... parameter types
                )) != null) {
            return new MapiPropertyValueProxy(propertyValue);
        } else {
            return null;
        }
    }
   
    // Loads a class by name; a missing class is rethrown as NoClassDefFoundError
    static final Class loadClass(String name)
    {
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
