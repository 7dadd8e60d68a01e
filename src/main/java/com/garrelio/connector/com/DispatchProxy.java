package com.garrelio.connector.com;

/**
 * Wraps a DispatchImpl and sends every call except getPointer through ComRuntime by method name
 * and parameter types. Those names and Class arrays must match the public methods of DispatchImpl
 * exactly; a renamed method or a changed parameter type fails only at run time, not at compile
 * time.
 */
@SuppressWarnings("unchecked")
public class DispatchProxy implements Dispatch {

    private DispatchImpl dispatchImpl;

    /**
     * Only creates the instance to be used.
     *
     * @param obj
     *            the implementation of the DispatchImpl
     */
    protected DispatchProxy(DispatchImpl obj) {
        super();

        dispatchImpl = obj;
    }

    /**
     * Creates an instance of a proxy for a COM object implemented by the
     * connector.
     *
     * @param progIdOrGuid
     *            the progId or Guid of the object to use
     */
    protected DispatchProxy(String progIdOrGuid) {
        // The DispatchImpl is built through the runtime rather than with new, so its native
        // creation takes the same path as the later calls.
        this((DispatchImpl) ComRuntime.getInstance().newInstance(
                DispatchImpl.class, new Object[] { progIdOrGuid },
                new Class[] { String.class }));
    }

    /**
     * returns the pointer to the native object. This can be used outside the
     * framework to use the native object
     *
     * @return the pointer of the native object
     */
    public long getPointer() {
        // Read directly from the wrapped object, without going through the runtime.
        return dispatchImpl.getPointer();
    }

    /**
     * Queries for a new interface based on the given ProgId.
     *
     * @param progId
     *            the progId or Guid of the interface
     * @return the new IDispatch to use
     */
    public Dispatch queryInterface(String progId) {
        DispatchImpl dispatchImpl = null;

        // The runtime returns a bare DispatchImpl; wrapping it in a new proxy keeps further calls
        // on the runtime path. When no interface is found, null is returned.
        if ((dispatchImpl = (DispatchImpl) ComRuntime.getInstance()
                .invokeMethodByName(this.dispatchImpl, "queryInterface",
                        new Object[] { progId },
                        new Class[] { String.class })) != null) {
            return new DispatchProxy(dispatchImpl);
        }

        return null;
    }

    /**
     * Gets the ID for a member of an Object.
     *
     * @param memberName
     *            the name of the member of the object
     * @return the id of the member of the IDispatch object
     */
    public int getIdOfName(String memberName) {
        // The id comes back boxed as an Integer; a null result would throw here on unboxing.
        return ((Integer) ComRuntime.getInstance().invokeMethodByName(
                dispatchImpl,
                "getIdOfName",
                new Object[] { memberName },
                new Class[] { String.class }))
                .intValue();
    }

    /**
     * Gets the ID for a member of an IDispatch.
     *
     * @param memberNames
     *            the names of the member of the IDispatch
     * @return the id's of the member of the IDispatch object
     */
    public int[] getIdsOfNames(String[] memberNames) {
        // String[].class is needed for the lookup to find the method taking an array.
        return (int[]) ComRuntime.getInstance().invokeMethodByName(
                dispatchImpl, "getIdsOfNames", new Object[] { memberNames },
                new Class[] { String[].class });
    }

    /**
     * Calls the Set implementation of the IDispatch with a value.
     *
     * @param methodName
     *            name of the member of the COM Object
     * @param value
     *            the value to set
     */
    public void invokeSetter(String methodName, Variant value) {
        // Variant.class selects the single-value overload; the next method passes Variant[].class
        // to select the array one.
        ComRuntime.getInstance().invokeMethodByName(
                dispatchImpl,
                "invokeSetter",
                new Object[] { methodName, value },
                new Class[] { String.class,
                        Variant.class });
    }

    /**
     * Calls the Set implementation of the IDispatch with the given parameters.
     *
     * @param methodName
     *            name of the member of the COM Object
     * @param parameters
     *            the parameters to send to the set implementation
     */
    public void invokeSetter(String methodName, Variant[] parameters) {
        ComRuntime.getInstance().invokeMethodByName(
                dispatchImpl,
                "invokeSetter",
                new Object[] { methodName, parameters },
                new Class[] { String.class,
                        Variant[].class });
    }

    /**
     * Calls the set implementation of the IDispatch with the given parameters
     * and passes the parameters via reference (ByRef in VB).
     *
     * @param methodName
     *            name of the member of the COM Object
     * @param parameters
     *            the parameters to send to the set implementation
     */
    public void invokeSetterRef(String methodName, Variant[] parameters) {
        // Looked up with the Variant[] signature, the only one DispatchImpl declares for this
        // name.
        ComRuntime.getInstance().invokeMethodByName(
                dispatchImpl,
                "invokeSetterRef",
                new Object[] { methodName, parameters },
                new Class[] { String.class,
                        Variant[].class });
    }

    /**
     * Calls the get method of the IDispatch.
     *
     * @param methodName
     *            name of the member of the COM Object
     * @return the result of the get call
     */
    public Variant invokeGetter(String methodName) {
        VariantImpl variantImpl = null;

        if ((variantImpl = (VariantImpl) ComRuntime.getInstance()
                .invokeMethodByName(
                        dispatchImpl,
                        "invokeGetter",
                        new Object[] { methodName },
                        new Class[] { String.class }))   != null) {
            // The VariantImpl result is handed back wrapped in a VariantProxy; a null result stays
            // null.
            return new VariantProxy(variantImpl);
        }

        return null;
    }

    /**
     * Calls the get method of the IDispatch with the given parameters.
     *
     * @param methodName
     *            name of the member of the COM Object
     * @param parameters
     *            the parameters to send to the get implementation
     * @return the result of the get call
     */
    public Variant invokeGetter(String methodName, Variant[] parameters) {
        VariantImpl variantImpl = null;

        if ((variantImpl = (VariantImpl) ComRuntime.getInstance()
                .invokeMethodByName(
                        dispatchImpl,
                        "invokeGetter",
                        new Object[] { methodName, parameters },
                        new Class[] { String.class,
                                Variant[].class })) != null) {
            return new VariantProxy(variantImpl);
        }

        return null;
    }

    /**
     * Calls a method on the COM Object with no parameters.
     *
     * @param methodName
     *            name of the member of the COM Object
     * @return the result of the method call
     */
    public Variant invokeMethod(String methodName) {
        VariantImpl variantImpl = null;

        if ((variantImpl = (VariantImpl) ComRuntime.getInstance()
                .invokeMethodByName(
                        dispatchImpl,
                        "invokeMethod",
                        new Object[] { methodName },
                        new Class[] { String.class }))
                != null) {
            return new VariantProxy(variantImpl);
        }

        return null;
    }

    /**
     * Calls a method on the COM Object with the given parameters.
     *
     * @param methodName
     *            name of the member of the COM Object
     * @param parameters
     *            the parameters to send to the method call
     * @return the result of the method call
     */
    public Variant invokeMethod(String methodName, Variant[] parameters) {
        VariantImpl variantImpl = null;

        if ((variantImpl = (VariantImpl) ComRuntime.getInstance()
                .invokeMethodByName(
                        dispatchImpl,
                        "invokeMethod",
                        new Object[] { methodName, parameters },
                        new Class[] { String.class,
                                Variant[].class })) != null) {
            return new VariantProxy(variantImpl);
        }

        return null;
    }

    /**
     * Calls the invoke implementation of the COM Object.
     *
     * @param memberName
     *            name of the member of the COM Object
     * @param flags
     *            the flags of the invoke method
     * @param parameters
     *            the parameters to send to the invoke call
     * @return the result of the invoke call
     */
    public Variant invoke(String memberName, int flags, Variant[] parameters) {
        VariantImpl variantImpl = null;

        if ((variantImpl = (VariantImpl) ComRuntime.getInstance()
                .invokeMethodByName(
                        dispatchImpl,
                        "invoke",
                        new Object[] { memberName, new Integer(flags),
                                parameters },
                        new Class[] { String.class,
                                Integer.TYPE,
                                Variant[].class })) != null) {
            return new VariantProxy(variantImpl);
        }

        return null;
    }
}
