package com.garrelio.connector.com;

/**
 * Java implementation of Dispatch/IDispatch.
 */
public interface Dispatch {

    /**
     * returns the pointer to the native object. This can be used outside the
     * framework to use the native object
     *
     * @return the pointer of the native object
     */
    public long getPointer();

    /**
     * Queries for a new interface based on the given ProgId.
     *
     * @param progId
     *            the progId or Guid of the interface
     * @return the new IDispatch to use
     */
    public Dispatch queryInterface(String progId);

    /**
     * Gets the ID for a member of an Object.
     *
     * @param memberName
     *            the name of the member of the object
     * @return the id of the member of the IDispatch object
     */
    public int getIdOfName(String memberName);

    /**
     * Gets the ID for a member of an IDispatch.
     *
     * @param memberNames
     *            the names of the member of the IDispatch
     * @return the id's of the member of the IDispatch object
     */
    public int[] getIdsOfNames(String[] memberNames);

    /**
     * Calls the Set implementation of the IDispatch with a value.
     *
     * @param methodName
     *            name of the member of the COM Object
     * @param value
     *            the value to set
     */
    public void invokeSetter(String methodName, Variant value);

    /**
     * Calls the Set implementation of the IDispatch with the given parameters.
     *
     * @param methodName
     *            name of the member of the COM Object
     * @param params
     *            the parameters to send to the set implementation
     */
    public void invokeSetter(String methodName, Variant[] params);

    /**
     * Calls the set implementation of the IDispatch with the given parameters
     * and passes the parameters via reference (ByRef in VB).
     *
     * @param methodName
     *            name of the member of the COM Object
     * @param params
     *            the parameters to send to the set implementation
     */
    public void invokeSetterRef(String methodName, Variant[] params);

    /**
     * Calls the get method of the IDispatch.
     *
     * @param methodName
     *            name of the member of the COM Object
     * @return the result of the get call
     */
    public Variant invokeGetter(String methodName);

    /**
     * Calls the get method of the IDispatch with the given parameters.
     *
     * @param methodName
     *            name of the member of the COM Object
     * @param params
     *            the parameters to send to the get implementation
     * @return the result of the get call
     */
    public Variant invokeGetter(String methodName, Variant[] params);

    /**
     * Calls a method on the COM Object with no parameters.
     *
     * @param methodName
     *            name of the member of the COM Object
     * @return the result of the method call
     */
    public Variant invokeMethod(String methodName);

    /**
     * Calls a method on the COM Object with the given parameters.
     *
     * @param methodName
     *            name of the member of the COM Object
     * @param params
     *            the parameters to send to the method call
     * @return the result of the method call
     */
    public Variant invokeMethod(String methodName, Variant[] params);

    /**
     * Calls the invoke implementation of the COM Object.
     *
     * @param memberName
     *            name of the member of the COM Object
     * @param flags
     *            the flags of the invoke method
     * @param params
     *            the parameters to send to the invoke call
     * @return the result of the invoke call
     */
    public Variant invoke(String memberName, int flags, Variant[] params);
}
