package com.garrelio.connector.com;

import java.util.Date;

/**
 * calling the initialize functions.
 */
public final class ComUtil {

    /**
     * initialize multi-threaded
     */
    private static int multiThreadedValue = 0;

    /**
     * initialize apartment-threaded
     */
    private static int apartmentThreadedValue = 2;

    // ====================
    // Constructors
    // ====================
    private ComUtil() {
    }

    public static final void check1() {

    }

    /**
     * Disposes of the daemon Thread reference.
     */
    public static final void disposeDaemonThread() {
        // Stops the runtime held by the ComRuntime singleton.
        ComRuntime.getInstance().stop();
    }

    /**
     * Initializes COM with the appropriate threading model.
     *
     * @param threadingModel
     *            the threading model
     */
    public static final void initialize(ThreadingModel threadingModel) {
        ComRuntime.getInstance().initThreading(threadingModel);
    }

    /**
     * Uninitializes COM with the appropriate threading model.
     *
     * @param threadingModel
     *            the threading model
     */
    public static final void uninitialize(ThreadingModel threadingModel) {
        ComRuntime.getInstance().uninitThreading(threadingModel);
    }

    /**
     * Initialize COM for multi-thread use.
     */
    protected static final void initializeMultiThreaded() {
        // The number passed comes from the private field, not from ThreadingModel: multi-threaded
        // is 0 here but 1 in ThreadingModel, so the two sets of values must not be swapped.
        initializeImpl_1(multiThreadedValue);
    }

    /**
     * Initialize COM for apartment threading.
     */
    protected static final void initializeApartmentThreaded() {
        // Apartment threading passes 2, which equals ThreadingModel.APARTMENTTHREADED; only that
        // pair lines up.
        initializeImpl_1(apartmentThreadedValue);
    }

    /**
     * Implementation for initializing COM.
     *
     * @param value
     *            the value of the COM_INIT enumeration
     */
    private native static void initializeImpl_1(int value);

    /**
     * Uninitializes COM.
     */
    protected static final void uninitializeThread() {
        // Requests a garbage collection first so unreachable wrappers, whose finalize methods
        // release native pointers, have a chance to be collected before COM is shut down; the JVM
        // does not guarantee that they are.
        System.gc();
        uninitializeImpl();
    }

    /**
     * Uninitializes COM.
     */
    private native static void uninitializeImpl();

    /**
     * Creates an instance of the IDispatch class
     *
     * @param progId
     *            the progId or Guid of the COM object
     * @return the IDispatch to use
     */
    public static final Dispatch createDispatch(String progId) {
        // Every factory here delegates to the ComRuntime singleton, which supplies the Dispatch or
        // Variant implementation.
        return ComRuntime.getInstance().createDispatch(progId);
    }

    /**
     * Creates an instance of the IDispatch from the pointer to the native
     * pointer.
     *
     * @param pointer
     *            the native pointer of the specified object
     * @return the Dispatch to use
     */
    protected static final Dispatch toDispatch(long pointer) {
        // Wraps a raw native pointer; the value is handed on as given, with no check for 0 here.
        return ComRuntime.getInstance().dispatchFromHandle(pointer);
    }

    /**
     * Creates an empty instance of the variant object.
     *
     * @return the variant
     */
    public static final Variant createVariant() {
        return ComRuntime.getInstance().createEmptyVariant();
    }

    /**
     * Creates an instance of an int variant.
     *
     * @param value
     *            the value of the variant
     * @return the variant
     */
    public static final Variant createVariant(int value) {
        return ComRuntime.getInstance().createIntVariant(value);
    }

    /**
     * Creates an instance of a double variant.
     *
     * @param value
     *            the value of the variant
     * @return the variant
     */
    public static final Variant createVariant(double value) {
        return ComRuntime.getInstance().createDoubleVariant(value);
    }

    /**
     * Creates an instance of a boolean variant.
     *
     * @param value
     *            the value of the variant
     * @return the variant
     */
    public static final Variant createVariant(boolean value) {
        return ComRuntime.getInstance().createBooleanVariant(value);
    }

    /**
     * Creates an intsance of a string variant.
     *
     * @param value
     *            the value of the variant
     * @return the variant
     */
    public static final Variant createVariant(String value) {
        return ComRuntime.getInstance().createStringVariant(value);
    }

    /**
     * Creates an instance of a date variant.
     *
     * @param value
     *            the value of the variant
     * @return the variant
     */
    public static final Variant createVariant(Date value) {
        return ComRuntime.getInstance().createDateVariant(value);
    }

    /**
     * Creates and instance of a dispatch variant.
     *
     * @param value
     *            the value of the variant
     * @return the variant
     */
    public static final Variant createVariant(Dispatch value) {
        return ComRuntime.getInstance().createDispatchVariant(value);
    }

    /**
     * Converts the pointer into a <code>Variant</code> object.
     *
     * @param pointer
     *            the pointer of the variant
     * @return the variant
     */
    protected static final Variant toVariant(long pointer) {
        // Same as toDispatch, for a variant pointer.
        return ComRuntime.getInstance().variantFromHandle(pointer);
    }
}
