/*
 * Stands in for a VariantImpl on threads that have not initialized COM. The constructors build the
 * VariantImpl on the COM worker through ComRuntime.newInstance or invokeStaticNoArgMethod. Most
 * accessors forward to the wrapped object by name through invokeNoArgMethod or invokeMethodByName,
 * boxing arguments and naming exact parameter types so that getMethod finds the right overload.
 * getPointer, getDispatch and setDispatch instead call the wrapped object directly on the current
 * thread. Primitive getters cast and unbox the Object the runtime returns, and the Class objects
 * needed for lookups are loaded once with loadClass and cached in static fields.
 */
package com.garrelio.connector.com;

// ----- Class definition -----
public final class VariantProxy implements Variant
{
    /**
     * Target of every forwarded call; fixed by the constructor, and null when the runtime returned
     * no instance.
     */
    private VariantImpl impl;
    
    // ----- Local data definition -----
    static Class variantImplClass;
    /**
     * Each cached Class is filled on first use by the inline test-and-assign expressions below, so
     * Class.forName runs only while the field is still null.
     */
    static Class stringClass;
    static Class dateClass;
    static Class dispatchClass;
    /**
     * doubleClass is the boxed java.lang.Double, used by setDateValue and setDateValueByRef; the
     * other double setters name the primitive Double.TYPE.
     */
    static Class doubleClass;
    
    // ----- Protected Constructors -----
    protected VariantProxy(VariantImpl impl)
    {
        this.impl = impl;
    }
    /**
     * Builds the empty VariantImpl through its static createEmpty on the worker; a missing method
     * or a dropped request leaves impl null.
     */
    protected VariantProxy()
    {
        this((VariantImpl)ComRuntime.getInstance().invokeStaticNoArgMethod(
                    variantImplClass != null
                        ? variantImplClass
                        : (variantImplClass = loadClass("com.garrelio.connector.com.VariantImpl")),
                        "createEmpty"));
    }

    /**
     * Each typed constructor passes its value boxed, along with the exact parameter type that
     * selects a public VariantImpl constructor on the worker. For example, 42 becomes new
     * Integer(42) with Integer.TYPE, so getConstructor looks for VariantImpl(int); if nothing
     * matches, impl is null.
     */
    protected VariantProxy(int v)
    {
        this((VariantImpl)ComRuntime.getInstance().newInstance(
                variantImplClass != null
                    ? variantImplClass
                    : (variantImplClass = loadClass("com.garrelio.connector.com.VariantImpl")),
                new Object[] { new Integer(v) },     // ..... parameters
                new Class[] { Integer.TYPE } )); // ..... parameter types
    }

    /**
     * Double.TYPE picks a constructor declared with a primitive double parameter.
     */
    protected VariantProxy(double v)
    {
        this((VariantImpl)ComRuntime.getInstance().newInstance(
                variantImplClass != null
                    ? variantImplClass
                    : (variantImplClass = loadClass("com.garrelio.connector.com.VariantImpl")),
                new Object[] { new Double(v) },     // ..... parameters
                new Class[] { Double.TYPE } )); // ..... parameter types
    }

    protected VariantProxy(boolean v)
    {
        this((VariantImpl)ComRuntime.getInstance().newInstance(
                variantImplClass != null
                    ? variantImplClass
                    : (variantImplClass = loadClass("com.garrelio.connector.com.VariantImpl")),
                new Object[] { new Boolean(v) },     // ..... parameters
                new Class[] { Boolean.TYPE } )); // ..... parameter types
    }

    /**
     * A null v is forwarded as the argument; the lookup type is always String, so the same
     * constructor is chosen whatever the value.
     */
    protected VariantProxy(String v)
    {
        this((VariantImpl)ComRuntime.getInstance().newInstance(
                variantImplClass != null
                      ? variantImplClass
                      : (variantImplClass = loadClass("com.garrelio.connector.com.VariantImpl")),
                new Object[] { v },                                // ..... parameters
                new Class[] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) } )); // ..... parameter types
    }

    protected VariantProxy(java.util.Date d)
    {
        this((VariantImpl)ComRuntime.getInstance().newInstance(
                variantImplClass != null
                    ? variantImplClass
                    : (variantImplClass = loadClass("com.garrelio.connector.com.VariantImpl")),
                new Object[] { d },                    // ..... parameters
                new Class[] { dateClass != null ? dateClass : (dateClass = loadClass("java.util.Date")) } )); // ..... parameter types
    }

    /**
     * The lookup names the Dispatch interface, so it matches a constructor declared with a
     * Dispatch parameter whatever implementation disp is.
     */
    protected VariantProxy(Dispatch disp)
    {
        this((VariantImpl)ComRuntime.getInstance().newInstance(
                variantImplClass != null
                    ? variantImplClass
                    : (variantImplClass = loadClass("com.garrelio.connector.com.VariantImpl")),
                new Object[] { disp },                     // ..... parameters
                new Class[] { dispatchClass != null ? dispatchClass : (dispatchClass = loadClass("com.garrelio.connector.com.Dispatch")) } )); // ..... parameter types
    }

    // ----- Public data accessors -----
    
    public final long getPointer()
    {
        // Read from the wrapped object on the current thread, not through the runtime.
        return impl.getPointer();
    }
    
    // ---- Generic
    public final void setEmpty()
    {
        // As in the other setters, the Object the runtime returns is discarded, so a null from a
        // missing method or a dropped request is not seen here.
        ComRuntime.getInstance().invokeNoArgMethod(impl, "setEmpty");
    }

    public final boolean isEmpty()    
    {
        // State is queried from the wrapped object at call time; nothing is cached in this proxy.
        return ((Boolean)ComRuntime.getInstance().invokeNoArgMethod(impl, "isEmpty")).booleanValue();
    }

    public final void setNull()
    {
        ComRuntime.getInstance().invokeNoArgMethod(impl, "setNull");
    }

    public final boolean isNull()    
    {
        return ((Boolean)ComRuntime.getInstance().invokeNoArgMethod(impl, "isNull")).booleanValue();
    }

    // ---- Boolean
    public final void setBoolean(boolean b)
    {
        // Uses the shared Boolean.TRUE and Boolean.FALSE instances instead of allocating;
        // Boolean.TYPE matches a primitive boolean parameter.
        ComRuntime.getInstance().invokeMethodByName(impl, "setBoolean",
                    new Object[] { (b ? Boolean.TRUE : Boolean.FALSE) },       // ..... parameters
                    new Class[] { Boolean.TYPE }     // ..... parameter types
                     );
    }
    public final void setBooleanByRef(boolean by)
    {
        ComRuntime.getInstance().invokeMethodByName(impl, "setBooleanByRef",
                    new Object[] { (by ? Boolean.TRUE : Boolean.FALSE) },    // ..... parameters
                    new Class[] { Boolean.TYPE }); // ..... parameter types
    }
    
    public final boolean getBoolean()
    {
        return ((Boolean)ComRuntime.getInstance().invokeNoArgMethod(impl, "getBoolean")).booleanValue();
    }

    public final boolean getBooleanByRef()
    {
        return ((Boolean)ComRuntime.getInstance().invokeNoArgMethod(impl, "getBooleanByRef")).booleanValue();
    }

    public final boolean getAsBoolean()
    {
        return ((Boolean)ComRuntime.getInstance().invokeNoArgMethod(impl, "getAsBoolean")).booleanValue();
    }

    // ---- Byte
    public final void setByte(byte b)
    {
        // Byte.TYPE, Short.TYPE and the other primitive TYPE constants in these setters match
        // primitive parameters; naming a wrapper class instead would make getMethod look for a
        // different signature.
        ComRuntime.getInstance().invokeMethodByName(impl, "setByte",
                new Object[] { new Byte(b) },    // ..... parameters
                new Class[] { Byte.TYPE } // ..... parameter types
                );
    }

    public final void setByteByRef(byte by)
    {
        ComRuntime.getInstance().invokeMethodByName(impl, "setByteByRef",
                new Object[] { new Byte(by) },    // ..... parameters
                new Class[] { Byte.TYPE } // ..... parameter types
                );
    }

    public final byte getByte()
    {
        // The returned Object is cast to Byte before unboxing, so any other type from the wrapped
        // getByte raises ClassCastException here.
        return ((Byte)ComRuntime.getInstance().invokeNoArgMethod(impl, "getByte")).byteValue();
    }

    public final byte getByteByRef()
    {
        return ((Byte)ComRuntime.getInstance().invokeNoArgMethod(impl, "getByteByRef")).byteValue();
    }

    public final byte getAsByte()
    {
        return ((Byte)ComRuntime.getInstance().invokeNoArgMethod(impl, "getAsByte")).byteValue();
    }

    // ---- Short
    public final void setShort(short s)
    {
        ComRuntime.getInstance().invokeMethodByName(impl, "setShort",
                new Object[] { new Short(s) },    // ..... parameters
                new Class[] { Short.TYPE } // ..... parameter types
                );
    }

    /**
     * ByRef setters are looked up by their own names, with the same primitive type as their plain
     * twins.
     */
    public final void setShortByRef(short s)
    {
        ComRuntime.getInstance().invokeMethodByName(impl, "setShortByRef",
                new Object[] { new Short(s) },    // ..... parameters
                new Class[] { Short.TYPE } // ..... parameter types
                );
    }

    public final short getShort()
    {
        return ((Short)ComRuntime.getInstance().invokeNoArgMethod(impl, "getShort")).shortValue();
    }

    public final short getShortByRef()
    {
        return ((Short)ComRuntime.getInstance().invokeNoArgMethod(impl, "getShortByRef")).shortValue();
    }

    public final short getAsShort()
    {
        return ((Short)ComRuntime.getInstance().invokeNoArgMethod(impl, "getAsShort")).shortValue();
    }

    // ---- Int
    public final void setInt(int i)
    {
        // Example: setInt(7) asks getMethod for setInt with parameter types {int} and passes new
        // Integer(7) as the argument.
        ComRuntime.getInstance().invokeMethodByName(impl, "setInt",
                new Object[] { new Integer(i) },    // ..... parameters
                new Class[] { Integer.TYPE } // ..... parameter types
                );
    }
    public final void setIntByRef(int i)
    {    
        ComRuntime.getInstance().invokeMethodByName(impl, "setIntByRef",
                new Object[] { new Integer(i) },    // ..... parameters
                new Class[] { Integer.TYPE } // ..... parameter types
                );
    }
    public final int getInt()
    {
        // Path of a getter: invokeNoArgMethod, then invokeMethodByName with null types, then
        // getMethod("getInt"), then invokeMethod and dispatchRequest. The call may therefore start
        // the worker, and the boxed result comes back from invokeAndWait.
        return ((Integer)ComRuntime.getInstance().invokeNoArgMethod(impl, "getInt")).intValue();
    }

    public final int getIntByRef()
    {
        return ((Integer)ComRuntime.getInstance().invokeNoArgMethod(impl, "getIntByRef")).intValue();
    }

    public final int getAsInt()
    {
        return ((Integer)ComRuntime.getInstance().invokeNoArgMethod(impl, "getAsInt")).intValue();
    }

    // ---- Double
    public final void setDouble(double d)
    {
        // setDouble names the primitive Double.TYPE, unlike setDateValue further down.
        ComRuntime.getInstance().invokeMethodByName(impl, "setDouble",
                new Object[] { new Double(d) },    // ..... parameters
                new Class[] { Double.TYPE } // ..... parameter types
                );
    }

    public final void setDoubleByRef(double d)
    {
        ComRuntime.getInstance().invokeMethodByName(impl, "setDoubleByRef",
                new Object[] { new Double(d) },    // ..... parameters
                new Class[] { Double.TYPE } // ..... parameter types
                );
    }

    public final double getDouble()
    {
        return ((Double)ComRuntime.getInstance().invokeNoArgMethod(impl, "getDouble")).doubleValue();
    }

    public final double getDoubleByRef()
    {
        return ((Double)ComRuntime.getInstance().invokeNoArgMethod(impl, "getDoubleByRef")).doubleValue();
    }

    public final double getAsDouble()
    {
        return ((Double)ComRuntime.getInstance().invokeNoArgMethod(impl, "getAsDouble")).doubleValue();
    }

    // ---- Float

    public final void setFloat(float f)
    {
        // Float values are boxed as Float and matched by Float.TYPE, so getMethod looks for
        // setFloat(float).
        ComRuntime.getInstance().invokeMethodByName(impl, "setFloat",
                new Object[] { new Float(f) },    // ..... parameters
                new Class[] { Float.TYPE } // ..... parameter types
                );
    }

    public final void setFloatByRef(float f)
    {
        ComRuntime.getInstance().invokeMethodByName(impl, "setFloatByRef",
                new Object[] { new Float(f) },    // ..... parameters
                new Class[] { Float.TYPE } // ..... parameter types
                );
    }

    public final float getFloat()
    {
        return ((Float)ComRuntime.getInstance().invokeNoArgMethod(impl, "getFloat")).floatValue();
    }

    public final float getFloatByRef()
    {
        return ((Float)ComRuntime.getInstance().invokeNoArgMethod(impl, "getFloatByRef")).floatValue();
    }

    public final float getAsFloat()
    {
        return ((Float)ComRuntime.getInstance().invokeNoArgMethod(impl, "getAsFloat")).floatValue();
    }

    // ---- Currency
    public final void setCurrency(long c)
    {
        // Currency is boxed as Long and matched by Long.TYPE.
        ComRuntime.getInstance().invokeMethodByName(this.impl, "setCurrency",
                new Object[] { new Long(c) },     // ..... parameters
                new Class[] { Long.TYPE } // ..... parameter types
                );
    }

    public final void setCurrencyByRef(long c)
    {
        ComRuntime.getInstance().invokeMethodByName(impl, "setCurrencyByRef",
                new Object[] { new Long(c) },     // ..... parameters
                new Class[] { Long.TYPE } // ..... parameter types
                );
    }

    public final long getCurrency()
    {
        return ((Long)ComRuntime.getInstance().invokeNoArgMethod(impl, "getCurrency")).longValue();
    }

    public final long getCurrencyByRef()
    {
        return ((Long)ComRuntime.getInstance().invokeNoArgMethod(impl, "getCurrencyByRef")).longValue();
    }

    public final long getAsCurrency()
    {
        return ((Long)ComRuntime.getInstance().invokeNoArgMethod(impl, "getAsCurrency")).longValue();
    }

    // ---- Error
    public final void setError(int err)
    {
        // Error codes are ints, boxed and matched exactly as in setInt.
        ComRuntime.getInstance().invokeMethodByName(this.impl, "setError",
                new Object[] { new Integer(err) },  // ..... parameters
                new Class[] { Integer.TYPE } // ..... parameter types
                );
    }

    public final void setErrorByRef(int err)
    {
        ComRuntime.getInstance().invokeMethodByName(this.impl, "setErrorByRef",
                new Object[] { new Integer(err) },  // ..... parameters
                new Class[] { Integer.TYPE } // ..... parameter types
                );
    }

    public final int getError()
    {
        return ((Integer)ComRuntime.getInstance().invokeNoArgMethod(impl, "getError")).intValue();
    }

    public final int getErrorByRef()
    {
        return ((Integer)ComRuntime.getInstance().invokeNoArgMethod(impl, "getErrorByRef")).intValue();
    }

    public final int getAsError()
    {
        return ((Integer)ComRuntime.getInstance().invokeNoArgMethod(impl, "getAsError")).intValue();
    }

    // ---- Date
    public final void setDate(java.util.Date d)
    {
        // Date is matched by its class object, so this finds setDate(java.util.Date) and not the
        // double-based setDateValue.
        ComRuntime.getInstance().invokeMethodByName(impl, "setDate",
                new Object[] { d },                     // ..... parameters
                new Class[] { dateClass != null ? dateClass : (dateClass = loadClass("java.util.Date")) } // ..... parameter types
                );
    }
    
    public final void setDateValue(double d)
    {
        ComRuntime.getInstance().invokeMethodByName(impl, "setDateValue",
                new Object[] { new Double(d) },                 // parameter
                new Class[] { doubleClass != null ? doubleClass : (doubleClass = loadClass("java.lang.Double")) } // ..... parameter types
                );
    }
    
    public final void setDateByRef(java.util.Date d)
    {
        ComRuntime.getInstance().invokeMethodByName(impl, "setDateByRef",
                new Object[] { d },                                  // ..... parameters
                new Class[] { dateClass != null ? dateClass : (dateClass = loadClass("java.util.Date")) } // ..... parameter types
                );
    }
    
    public final void setDateValueByRef(double d)
    {
        ComRuntime.getInstance().invokeMethodByName(impl, "setDateValueByRef",
                new Object[] { new Double(d) },                 // parameter
                new Class[] { doubleClass != null ? doubleClass : (doubleClass = loadClass("java.lang.Double")) } // ..... parameter types
                );
    }
    
    public final java.util.Date getDate()
    {
        // The cast accepts null, so a null from the runtime, such as for a missing method, reaches
        // the caller as a null Date.
        return (java.util.Date)ComRuntime.getInstance().invokeNoArgMethod(impl, "getDate");
    }
    
    public final double getDateValue()
    {
        // The Double is unboxed, whereas the Date getters return the object unchanged.
        return ((Double)ComRuntime.getInstance().invokeNoArgMethod(impl, "getDateValue")).doubleValue();
    }
    
    public final java.util.Date getDateByRef()
    {
        return (java.util.Date)ComRuntime.getInstance().invokeNoArgMethod(impl, "getDateByRef");
    }
    
    public final double getDateValueByRef()
    {
        return ((Double)ComRuntime.getInstance().invokeNoArgMethod(impl, "getDateValueByRef")).doubleValue();
    }
    
    public final java.util.Date getAsDate()
    {
        return (java.util.Date)ComRuntime.getInstance().invokeNoArgMethod(impl, "getAsDate");
    }

    public final double getAsDateValue()
    {
        return ((Double)ComRuntime.getInstance().invokeNoArgMethod(impl, "getAsDateValue")).doubleValue();
    }
    
    // ---- String
    public final void setString(String s)
    {
        // String setters match java.lang.String by class and forward a null s unchanged.
        ComRuntime.getInstance().invokeMethodByName(impl, "setString",
                new Object[] { s },                     // ..... parameters
                new Class[] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) } // ..... parameter types
                );
    }
    
    public final void setStringByRef(String s)
    {
        ComRuntime.getInstance().invokeMethodByName(impl, "setStringByRef",
                new Object[] { s },                     // ..... parameters
                new Class[] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) } // ..... parameter types
                );
    }
    
    public final String getString()
    {
        // String getters only cast, so a null result reaches the caller as null.
        return (String)ComRuntime.getInstance().invokeNoArgMethod(impl, "getString");
    }
    
    public final String getStringByRef()
    {
        return (String)ComRuntime.getInstance().invokeNoArgMethod(impl, "getStringByRef");
    }
    
    public final String getAsString()
    {
        return (String)ComRuntime.getInstance().invokeNoArgMethod(impl, "getAsString");
    }

    // ---- Dispatch
    public final Dispatch getDispatch()
    {
        // getDispatch and setDispatch call the wrapped object on the current thread, instead of
        // going through the worker like the accessors around them.
        return impl.getDispatch();
    }
    
    public final void setDispatch(Dispatch disp)
    {
        impl.setDispatch(disp);
    }
    
    // ---- Common
    public final long getUnknown()
    {
        // The boxed Long from the worker is unboxed into the long result.
        return ((Long)ComRuntime.getInstance().invokeNoArgMethod(impl, "getUnknown")).longValue();
    }
    
    public final int getVariantType()
    {
        // Forwarded like the other getters, so the type is read from the wrapped object at the
        // time of the call.
        return ((Integer)ComRuntime.getInstance().invokeNoArgMethod(impl, "getVariantType")).intValue();
    }
    
    // Loads a class by name; a missing class is rethrown as NoClassDefFoundError
    static final Class loadClass(String name)
    {
        try
        {
            // Class.forName(String) uses the loader of this class and initializes the named class
            // if needed.
            return Class.forName(name);
        }
        catch(ClassNotFoundException error)
        {
            throw new NoClassDefFoundError(error.getMessage());
        }
    }
}
