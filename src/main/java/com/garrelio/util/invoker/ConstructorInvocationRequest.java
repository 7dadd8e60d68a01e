/*
 * Wraps a reflective constructor call as an InvokeRequest, so an InvokerThread can create the
 * object on its own thread; perform unwraps what the constructor throws from the
 * InvocationTargetException.
 */
package com.garrelio.util.invoker;

import java.lang.reflect.Constructor;

/**
 * Creates an object through a constructor.
 */
public class ConstructorInvocationRequest extends InvokeRequest {

	private final Constructor constructor;
	private final Object[] params;

	public ConstructorInvocationRequest(Constructor constructor, Object[] params) {
		this.constructor = constructor;
		this.params = params;
	}

	protected Object invoke() throws Exception {
		return constructor.newInstance(params);
	}
}
