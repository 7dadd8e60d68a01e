package com.garrelio.connector.com;

/**
 * Java CLass implementation of Dispatch/IDispatch.
 */
@SuppressWarnings("unchecked")
public class DispatchImpl implements Dispatch {
    // ====================
    // Variables
    // ====================
    /**
     * holds the reference to the native handle
     */
    private DispatchHandle entry;

    // ====================
    // Constructors
    // ====================
    /**
     * Creates an IDispatch object.
     *
     * @param pointer
     *            the pointer of the object
     * @return the IDispatch object
     */
    protected static DispatchImpl create(long pointer) {
        // Wraps a pointer that already exists, for example one returned by queryInterface; the
        // handle is registered with ComMemoryManager like any other.
        return new DispatchImpl(pointer);
    }

    /**
     * Creates an IDispatch object from the given pointer.
     *
     * @param pointer
     *            the pointer of the IDispatch object
     */
    private DispatchImpl(long pointer) {
        super();

        // Registering the handle lets ComMemoryManager.disposeAll release it even if release() is
        // never called on this object.
        entry = (DispatchHandle) ComMemoryManager.add(new DispatchHandle(
                pointer));
    }

    /**
     * Creates an IDispatch object from the given progId/Guid.
     *
     * @param progIdOrGuid
     *            the progId of guid of the object to use
     */
    public DispatchImpl(String progIdOrGuid) {
        super();
        
        // The native call creates the object from the progId or GUID; its pointer is then
        // registered the same way as a wrapped one.
        long pointer = createDispatch(progIdOrGuid);

        this.entry = (DispatchHandle) ComMemoryManager.add(new DispatchHandle(
                pointer));
    }

    /**
     * Creates the IDispatch object from the given progId or Guid.
     *
     * @param progIdOrGuid
     *            the progId of Guid of the object to use
     * @return the pointer of the Dispatch object based on the progId or Guid
     */
    private native long createDispatch(String progIdOrGuid);

    // ====================
    // Methods
    // ====================
    public long getPointer() {
        // Returns 0 once release() has cleared the entry.
        long pointer = 0;

        if (entry != null) {
            pointer = entry.getHandle();
        }

        return pointer;
    }

    public Dispatch queryInterface(String progIdOrGuid) {
        Dispatch dispatch = null;

        long pointer = 0;

        // A 0 pointer means the interface is not available, so null is returned rather than a
        // wrapper.
        if ((pointer = queryInterfaceImpl(getPointer(), progIdOrGuid)) != 0) {
            dispatch = new DispatchImpl(pointer);
        }

        return dispatch;
    }

    /**
     * The implementation for querying for an interface.
     *
     * @param pointer
     *            the pointer to the first interface
     * @param progIdOrGuid
     *            the progId or Guid of the new interface
     * @return the pointer of the new IDispatch object
     */
    private native long queryInterfaceImpl(long pointer, String progIdOrGuid);

    /**
     * Gets the ID of a member based on the name.
     *
     * @param memberName
     *            the member name of the function or property
     */
    public int getIdOfName(String memberName) {
        int id = 0;

        int[] ids = null;

        // 2048 is the LCID passed to the native calls (system default locale)
        if ((ids = getIdsOfNamesImpl(getPointer(), 2048, new String[] { memberName })) != null
                && ids.length == 1) {
            // One name must yield exactly one id; a null result or any other length throws.
            id = ids[0];
        } else {
            throw new ComponentObjectModelException(
                    "Unable to get the ID for '" + memberName + "'");
        }

        return id;
    }

    public int[] getIdsOfNames(String[] memberNames) {
        // Unlike getIdOfName, a null result from the native call is returned as is.
        return getIdsOfNamesImpl(getPointer(),
                2048, memberNames);
    }

    /**
     * The native implementation of getting an array of ids for an array of
     * names.
     *
     * @param pointer
     *            the pointer to the object to get the name from
     * @param lcid
     *            the LCID to use when getting the names
     * @param memberNames
     *            the names to use to get the ids
     * @return the array of ids to use with the dispatch interface.
     */
    private native int[] getIdsOfNamesImpl(long pointer, int lcid,
            String[] memberNames);

    // invoke flags: 1 = method, 2 = property get, 4 = property put, 8 = property put by reference
    public void invokeSetter(String memberName, Variant parameter) {
        invoke(memberName, 4,
                new Variant[] { parameter });
    }

    public void invokeSetter(String memberName, Variant[] parameters) {
        invoke(memberName, 4, parameters);
    }

    public void invokeSetterRef(String memberName, Variant[] parameters) {
        invoke(memberName, 8, parameters);
    }

    public Variant invokeGetter(String memberName) {
        return invoke(memberName, 2, null);
    }

    public Variant invokeGetter(String memberName, Variant[] parameters) {
        return invoke(memberName, 2, parameters);
    }

    public Variant invokeMethod(String memberName) {
        return invoke(memberName, 1, null);
    }

    public Variant invokeMethod(String memberName, Variant[] parameters) {
        return invoke(memberName, 1, parameters);
    }

    public Variant invoke(String memberName, int flags, Variant[] parameters) {
        // Each call by name does a fresh id lookup before the native invoke, and an unknown name
        // throws before anything is invoked.
        return invoke(getIdOfName(memberName), flags, parameters);
    }

    protected Variant invoke(int id, int flags, Variant[] parameters) {
        long pointerValue = 0;

        // A 0 result pointer means no value came back, so callers get null even from a successful
        // call.
        if ((pointerValue = invokeImpl(getPointer(), id,
                2048, flags, parameters)) != 0) {
            return VariantImpl.create(pointerValue);
        }

        return null;
    }

    /**
     * Invokes the method that matches the given id.
     *
     * @param pointer
     *            the pointer of the object to invoke
     * @param id
     *            the local dispatch id
     * @param lcid
     *            the LCID used during the invocation
     * @param flags
     *            the flags to send
     * @param parameters
     *            the parameters to send during the invocation
     * @return the result of the invocation
     */
    private native long invokeImpl(long pointer, int id, int lcid, int flags,
            Variant[] parameters);

    /**
     * Releases the native handle when the object is collected without release() having been
     * called.
     */
    protected void finalize() {
        release();
    }

    public void release() {
        // A second call passes a null entry, which ComMemoryManager.dispose ignores, so repeating
        // release does nothing.
        ComMemoryManager.dispose(entry);

        entry = null;
    }

    /**
     * Disposes of the given dispatch pointer.
     *
     * @param pointer
     *            the pointer to the dispatch object
     */
    static public void release(long pointer) {
        // A 0 pointer is ignored.
        if (pointer != 0) {
            ComRuntime comRuntime = ComRuntime.getInstance();

            if (comRuntime.isInitialized()) {
                releaseImpl(pointer);
            } else {
                // When the runtime is not initialized, this same method is looked up by its name
                // and a single long parameter, so renaming it or changing its parameter type
                // breaks the call at run time.
                comRuntime.invokeStaticMethodByName(DispatchImpl.class, "release", new Object[] { new Long(pointer)
                }, new Class[] { Long.TYPE });
            }
        }
    }

    /**
     * Native call to release the given Dispatch based on the pointer.
     *
     * @param pointer
     *            the pointer to the object to release
     */
    static private native void releaseImpl(long pointer);
}
