package com.garrelio.util.thread;

/**
 * A per-thread flag that starts out false on every thread.
 */
public class ThreadLocalBoolean extends ThreadLocal<Boolean> {

	protected Boolean initialValue() {
		return Boolean.FALSE;
	}

	public boolean isTrue() {
		return get().booleanValue();
	}
}
