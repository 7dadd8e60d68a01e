package com.garrelio.connector.com;

/**
 * Component Object Model exception. Contains an HResult.
 *
 */
public class ComponentObjectModelException extends RuntimeException {
    // ====================
    // Variables
    // ====================
    private int hResult;

    /**
     * Constructors a basic Exception.
     */
    public ComponentObjectModelException() {
        // Constructors that take no hResult leave it at 0, which toString treats as absent. Being
        // a RuntimeException, it need not be declared by methods such as DispatchImpl.getIdOfName
        // that throw it.
        super();
    }

    /**
     * Constructs an Exception with the specified details message.
     *
     * @param message
     *            the details to provide to this object
     */
    public ComponentObjectModelException(String message) {
        super(message);
    }

    /**
     * Constructs an Exception with the specified message and details.
     *
     * @param message
     *            the message to send to this object
     * @param cause
     *            the exception that led to this exception being created
     */
    public ComponentObjectModelException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs an Exception with the specified hResult.
     *
     * @param hResult
     *            the hresult value to give to this object
     */
    public ComponentObjectModelException(int hResult) {
        super();
        this.hResult = hResult;
    }

    /**
     * Constructs an Exception with the specified message and hResult.
     *
     * @param message
     *            the details to provide to this object
     * @param hResult
     *            the hresult value to give to this object
     */
    public ComponentObjectModelException(String message, int hResult) {
        super(message);
        this.hResult = hResult;
    }

    /**
     * Constructs an Exception with the specified message, cause, and hResult.
     *
     * @param message
     *            the details to provide to this object
     * @param cause
     *            the exception that led to this one being sent
     * @param hResult
     *            the hresult of the source problem
     */
    public ComponentObjectModelException(String message, Throwable cause,
            int hResult) {
        super(message, cause);
        this.hResult = hResult;
    }

    /**
     * Gets the HResult to this object.
     *
     * @return the HRESULT
     */
    public int getHResult() {
        // Returns 0 when no HRESULT was given.
        return hResult;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        String s = super.toString();

        // A zero HRESULT adds nothing; any other value is appended as unsigned upper-case hex, so
        // -1 shows as " (FFFFFFFF)" and 255 as " (FF)".
        if (hResult != 0) {
            s = s + " (" + Integer.toHexString(hResult).toUpperCase() + ")";
        }

        return s;
    }
}
