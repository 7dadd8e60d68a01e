package com.garrelio.util.invoker;

import java.lang.reflect.InvocationTargetException;

/**
 * A call run by an {@link InvokerThread}. It keeps its outcome for the submitter.
 */
public abstract class InvokeRequest {

	private Object result;
	private Throwable error;

	/** Set by the invoker thread, under its lock, once the request has run. */
	boolean done = false;

	protected abstract Object invoke() throws Exception;

	/**
	 * Runs the call and keeps its outcome; an InvocationTargetException is unwrapped so that the
	 * submitter gets what the invoked code threw.
	 */
	final void perform() {
		try {
			result = invoke();
		} catch (InvocationTargetException e) {
			error = e.getCause();
		} catch (Throwable e) {
			error = e;
		}
	}

	final Object getResult() throws Throwable {
		if (error != null) {
			throw error;
		}
		return result;
	}
}
