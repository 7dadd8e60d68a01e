package com.garrelio.connector.com;

import com.garrelio.util.AbstractType;

/**
 * A representation of the COM threading model.
 */
public class ThreadingModel extends AbstractType {
    /**
     * "None" Threading model
     */
    public static final ThreadingModel NONE =
        new ThreadingModel(0L);

    /**
     * "Multi-threaded" Threading model
     */
    public static final ThreadingModel MULTITHREADED =
        new ThreadingModel(1L);

    /**
     * "Apartment-threaded" Threading model
     */
    public static final ThreadingModel APARTMENTTHREADED =
        new ThreadingModel(2L);

    /**
     * "Daemon-thread" Threading model
     */
    public static final ThreadingModel DAEMON_THREAD = new ThreadingModel(3L);
    
    /**
     * Default Constructor.
     *
     * @param value
     *            value of this ThreadingModel type.
     */
    private ThreadingModel(long value) {
        // The constructor is private, so these four constants are the only instances. Their
        // numbers are not what ComUtil passes to the native initialize: there multi-threaded is 0,
        // here it is 1.
        super(value);
    }
}
